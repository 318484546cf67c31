/*
 * Exercises the UsersThread_01165 modes for the personal centre, balance, label search, call
 * price, invite codes and payment orders. Each call builds its own main-looper handler that keeps
 * a copy of the posted message in reply. It then runs the thread on a new thread and returns the
 * message payload once reply is set. Outcomes are checked through the what code and the typed
 * payload: Page_1165_1 pages, lists of Page_01165, or raw JSON text.
 */
package com.net.qingliao.interface3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.net.qingliao.TestBackend;
import com.net.qingliao.getset.Page_01165;
import com.net.qingliao.getset.Page_1165_1;
import com.net.qingliao.util.Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UsersThread_01165Test {

    private Message reply;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private Object call(String mode, String... params) throws Exception {
        reply = null;
        // A fresh handler is built for each call. It copies the message because the looper
        // recycles the original after dispatch.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply = Message.obtain(msg);
            }
        };
        new Thread(new UsersThread_01165(mode, params, handler).runnable).start();
        TestBackend.waitFor(() -> reply != null);
        return reply.obj;
    }

    @Test
    public void personalCentreAndBalance() throws Exception {
        // For these modes the user id is the second parameter, and the first is passed empty.
        Page_1165_1 page = (Page_1165_1) call("gerenzhongxin", "", "10000001");
        assertEquals(100, reply.what);
        assertEquals(1, page.getTotlePage());
        // Here getTotle follows the anchor flag: it is 0 for this plain user and 1 for the anchor
        // 10000002 below.
        assertEquals(0, page.getTotle());
        Page_1165_1 me = page.getList().get(0);
        assertEquals("小明", me.getNicheng());
        assertEquals("男", me.getGender());
        assertEquals("100", me.getMoney());
        assertEquals("0", me.getShouyi());
        assertEquals(0, me.getIszhubo());
        assertEquals("10000001", me.getMl_id());
        page = (Page_1165_1) call("gerenzhongxin", "", "10000002");
        assertEquals(1, page.getTotle());
        assertEquals(1, page.getList().get(0).getIszhubo());
        List<Page_01165> yue = (List<Page_01165>) call("yue", "", "10000002");
        assertEquals(200, reply.what);
        assertEquals("50", yue.get(0).getMoney());
    }

    @Test
    public void callPriceChangesWhatTheLabelSearchShows() throws Exception {
        List<Page_01165> labels = (List<Page_01165>) call("label_search", "10000001");
        assertEquals(100, reply.what);
        assertEquals("温柔", labels.get(0).getLabel());
        List<Page_01165> hosts = (List<Page_01165>) call("label_zhubo_search", "10000001", "可爱");
        assertEquals(2, hosts.size());
        assertEquals("小美", hosts.get(0).getNicheng());
        assertEquals("10", hosts.get(0).getMoney());
        assertEquals("杭州", hosts.get(0).getMl_id());
        // A price of 201 is refused with success 0. A price of 35 is accepted and then appears as
        // the host's money in the next label search.
        assertEquals("{\"success\":\"0\"}", call("call_price_submit", "10000002", "201"));
        assertEquals("{\"success\":\"1\"}", call("call_price_submit", "10000002", "35"));
        hosts = (List<Page_01165>) call("label_zhubo_search", "10000001", "温柔");
        assertEquals(1, hosts.size());
        assertEquals("35", hosts.get(0).getMoney());
    }

    @Test
    public void inviteCodeAndWeChatOrder() throws Exception {
        assertEquals("0", new JSONObject((String) call("modinvite", "10000004", "AB1002")).getString("success"));
        assertEquals(118, reply.what);
        // Binding AB1003 to 10000002 succeeds, but a second code for the same user is answered
        // with 0.
        assertEquals("1", new JSONObject((String) call("modinvite", "10000002", "AB1003")).getString("success"));
        assertEquals("0", new JSONObject((String) call("modinvite", "10000002", "AB1001")).getString("success"));
        // The pay reply is a JSON object whose orderInfo field is checked, and it arrives under
        // what code 119.
        assertEquals("1", new JSONObject((String) call("pay", "10000001", "充值", "30", "微信", "300")).getString("orderInfo"));
        assertEquals(119, reply.what);
    }

    @Test
    public void noBackendGivesEmptyResults() throws Exception {
        // Port 9 is unreachable. Text modes reply with an empty string, list modes with an empty
        // list, and the personal centre with a page whose list is empty rather than null.
        Util.url = "http://127.0.0.1:9";
        assertEquals("", call("call_price_submit", "10000002", "35"));
        assertTrue(((List<?>) call("yue", "", "10000001")).isEmpty());
        Page_1165_1 page = (Page_1165_1) call("gerenzhongxin", "", "10000001");
        assertTrue(page.getList().isEmpty());
    }
}
