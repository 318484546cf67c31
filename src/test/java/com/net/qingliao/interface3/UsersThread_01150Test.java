/*
 * Calls UsersThread_01150 modes against the test backend and checks both the replies and the store
 * behind them. call starts the runnable on a new thread, waits until the handler has recorded a
 * message and returns it. The list is cleared first so each call sees only its own reply. Tests
 * chain calls, so later assertions depend on the state earlier calls left in the store, and coins
 * adds rows directly to shape the boards. The last test points Util.url at a port with no server
 * to see how each mode reports a failed request.
 */
package com.net.qingliao.interface3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.net.qingliao.TestBackend;
import com.net.qingliao.getset.Member_01150;
import com.net.qingliao.getset.Page;
import com.net.qingliao.util.Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Server;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UsersThread_01150Test {

    private Server server;
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    private Message call(String mode, String... params) throws Exception {
        messages.clear();
        new Thread(new UsersThread_01150(mode, params, handler).runnable).start();
        TestBackend.waitFor(() -> !messages.isEmpty());
        // messages.get(0) is this call's reply because the list was cleared before the thread
        // started.
        return messages.get(0);
    }

    @SuppressWarnings("unchecked")
    private List<Member_01150> list(Message m) {
        // Unchecked because the Page's element type is not known statically; callers use it only
        // on modes that return Member_01150 rows.
        return ((Page) m.obj).getList();
    }

    private void coins(String from, String to, int num, String time) throws Exception {
        // num is stored as a string, like the other fields.
        server.store.insert("coins", new JSONObject().put("user_id", from).put("to_id", to).put("num", String.valueOf(num)).put("time", time));
    }

    @Test
    public void squareLikeFollowCommentAndReport() throws Exception {
        Message m = call("guangchang", "10000001", "1");
        assertEquals(201, m.what);
        Member_01150 v = list(m).get(0);
        assertEquals("小美", v.getNickname());
        assertEquals("1", v.getIs_guanzhu());
        assertEquals("0", v.getIs_zan());
        assertEquals("3", v.getZan_num());
        // The picture URL is built from server.base, so it follows the port the server was started
        // on.
        assertEquals(server.base + "/img/video/2.png", v.getVippicture());
        assertEquals(1, list(m).size());

        assertEquals(202, call("dianzan", "10000001", v.getId()).what);
        // A second dianzan by the same user must not count again: the count goes from 3 to 4, not
        // 5.
        call("dianzan", "10000001", v.getId());
        assertEquals(207, call("quxiaoguanzhu", "10000001", "10000002").what);
        v = list(call("guangchang", "10000001", "1")).get(0);
        assertEquals("1", v.getIs_zan());
        assertEquals("4", v.getZan_num());
        assertEquals("0", v.getIs_guanzhu());
        // guanzhu answers "1" for an existing user and "0" for the unknown id 99.
        assertEquals("1", call("guanzhu", "10000001", "10000002").obj);
        assertEquals("1", list(call("guangchang", "10000001", "1")).get(0).getIs_guanzhu());
        assertEquals("0", call("guanzhu", "10000001", "99").obj);

        // A comment made of a single space is refused with "0".
        assertEquals("0", call("pinglun2", "10000001", v.getId(), " ").obj);
        Message c = call("pinglun2", "10000004", v.getId(), "好看");
        assertEquals(204, c.what);
        assertEquals("1", c.obj);
        m = call("pinglun1", v.getId(), "1");
        assertEquals(200, m.what);
        assertEquals("阿强", list(m).get(0).getNickname());
        assertEquals("好看", list(m).get(0).getContent());

        assertEquals(205, call("jubao", "10000001", v.getId(), "广告").what);
        // The report row names the video's owner, 10000002, as target, not the reporting user.
        assertEquals("10000002", server.store.first("reports", "video_id", v.getId()).getString("target_id"));
    }

    @Test
    public void vipZoneAndRechargeFlagAndPaging() throws Exception {
        assertEquals("0", new JSONObject((String) call("is_chongzhi", "10000001").obj).getString("is_chongzhi"));
        assertEquals("1", new JSONObject((String) call("is_chongzhi", "10000004").obj).getString("is_chongzhi"));
        List<Member_01150> vip = list(call("vip_video", "10000004", "1"));
        assertEquals(1, vip.size());
        assertEquals("小丽", vip.get(0).getNickname());

        // Seven extra videos with rising times; the latest, u6, heads page 1.
        for (int i = 0; i < 7; i++) {
            server.store.insert("videos", new JSONObject().put("user_id", "10000003").put("url", "u" + i)
                    .put("video_photo", "p" + i).put("zan", "0").put("time", "2026-12-10 10:0" + i + ":00").put("vip", "0"));
        }
        Page p1 = (Page) call("guangchang", "10000001", "1").obj;
        assertEquals(2, p1.getTotlePage());
        // Eight in all with the video already there; page 2 holds 2, so page 1 holds 8 - 2 = 6.
        assertEquals(8, p1.getTotle());
        assertEquals("u6", ((Member_01150) p1.getList().get(0)).getVideo_id());
        Page p2 = (Page) call("guangchang", "10000001", "2").obj;
        assertEquals(2, p2.getCurrent());
        assertEquals(2, p2.getList().size());
    }

    @Test
    public void boardsRankByCoinsReceivedOrSpentInThePeriod() throws Exception {
        coins("10000001", "10000003", 50, Store.now());
        coins("10000004", "10000002", 30, Store.now());
        // The fixed older time keeps this row out of both periods, so 10000002's total in period 1
        // is 30 + 25 = 55.
        coins("10000004", "10000002", 40, "2026-01-01 10:00:00");
        coins("10000004", "10000002", 25, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() - 3L * 24 * 3600 * 1000)));

        // Board 1, period 1 ranks by coins received: 10000002 at 55 leads 10000003 at 50.
        Message m = call("bangdan", "10000001", "1", "1");
        assertEquals(200, m.what);
        List<Member_01150> charm = (List<Member_01150>) m.obj;
        assertEquals("10000002", charm.get(0).getId());
        assertEquals("55", charm.get(0).getNum());
        assertEquals("10000003", charm.get(1).getId());
        assertEquals(5, charm.size());
        List<Member_01150> daily = (List<Member_01150>) call("bangdan", "10000001", "1", "2").obj;
        // In period 2 the three-day-old row drops out as well, leaving 10000002 at 30, behind
        // 10000003 at 50.
        assertEquals("10000003", daily.get(0).getId());
        List<Member_01150> rich = (List<Member_01150>) call("bangdan", "10000001", "2", "1").obj;
        // Board 2 ranks by coins spent: 10000004 spent 30 + 25 = 55 in period 1, ahead of
        // 10000001's 50.
        assertEquals("阿强", rich.get(0).getNickname());
        assertEquals("55", rich.get(0).getNum());
    }

    @Test
    public void noServerGivesNullListsAndEmptyText() throws Exception {
        // Nothing listens on port 1, so every request fails; TestBackend.start sets Util.url again
        // before the next test.
        Util.url = "http://127.0.0.1:1";
        // List modes report a failed request as a null obj, and the text mode reports it as an
        // empty string.
        assertNull(call("bangdan", "10000001", "1", "1").obj);
        assertNull(call("guangchang", "10000001", "1").obj);
        assertEquals("", call("is_chongzhi", "10000001").obj);
    }
}
