/*
 * Covers promotion income, withdrawals and payment orders through UsersThread_01152, using
 * UsersThread_01165 to read balances and PayThread to create orders. call picks the runnable by
 * the class token passed in, with null meaning UsersThread_01152. It runs that runnable on a new
 * thread and waits for the handler to record a reply. The message is kept in the reply field, so a
 * test can check reply.what after call returns. Each test's calls run in order and depend on the
 * store changes made by the calls before them.
 */
package com.net.qingliao.interface3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.net.qingliao.TestBackend;
import com.net.qingliao.getset.Member_01152;
import com.net.qingliao.getset.Page_01165;
import com.net.qingliao.getset.Page_1165_1;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UsersThread_01152Test {

    private Server server;
    private Message reply;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    private Object call(Object thread, String mode, String... params) throws Exception {
        reply = null;
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied with Message.obtain because the looper recycles the dispatched message
                // after handleMessage returns.
                reply = Message.obtain(msg);
            }
        };
        Runnable r = thread == PayThread.class ? new PayThread(mode, params, handler).runnable
                : thread == UsersThread_01165.class ? new UsersThread_01165(mode, params, handler).runnable
                : new UsersThread_01152(mode, params, handler).runnable;
        new Thread(r).start();
        TestBackend.waitFor(() -> reply != null);
        // Only obj is returned; the message code stays readable in reply until the next call.
        return reply.obj;
    }

    private String success(String json) throws Exception {
        return new JSONObject(json).getString("success");
    }

    @Test
    public void promotionAndMoveToWallet() throws Exception {
        Member_01152 stats = ((List<Member_01152>) call(null, "tuiguang", "10000001")).get(0);
        assertEquals(200, reply.what);
        assertEquals(1, stats.getInvite_num());
        assertEquals(5.0, stats.getInvite_price(), 0);
        Member_01152 row = ((List<Member_01152>) call(null, "xiaofei", "10000001")).get(0);
        assertEquals(210, reply.what);
        assertEquals("阿强", row.getNicheng());
        assertEquals(5.0, row.getIncome(), 0);
        assertEquals("1", success((String) call(null, "zhuanru", "10000001")));
        assertEquals(202, reply.what);
        // After zhuanru the promotion balance reads 0.0, and the balance read through
        // UsersThread_01165 is checked next.
        assertEquals(0.0, ((List<Member_01152>) call(null, "tuiguang", "10000001")).get(0).getInvite_price(), 0);
        assertEquals("150", ((List<Page_01165>) call(UsersThread_01165.class, "yue", "", "10000001")).get(0).getMoney());
        // A second zhuanru with nothing left to move is refused with "0".
        assertEquals("0", success((String) call(null, "zhuanru", "10000001")));
    }

    @Test
    public void withdrawalsLowerTheBalance() throws Exception {
        JSONObject fees = new JSONArray((String) call(null, "tixian", "10000002")).getJSONObject(0);
        assertEquals("10", fees.getString("cash_lower"));
        assertEquals("0.01", fees.getString("cash_fee"));
        // Sets a balance of 100 so the amounts below can be checked against it.
        server.store.user("10000002").put("shouyi", "100");
        // 101.0 is more than the balance of 100, so the request is expected to be refused.
        assertEquals("0", success((String) call(null, "qianbaotixian", "10000002", "支付宝", "a@b.cn", "101.0", "王芳", "100.0")));
        // Same account and amounts as the accepted call below, but with an empty name, and it is
        // refused.
        assertEquals("0", success((String) call(null, "qianbaotixian", "10000002", "支付宝", "a@b.cn", "50.5", "", "50.0")));
        assertEquals("1", success((String) call(null, "qianbaotixian", "10000002", "支付宝", "a@b.cn", "50.5", "王芳", "50.0")));
        assertEquals(201, reply.what);
        Page_1165_1 me = ((Page_1165_1) call(UsersThread_01165.class, "gerenzhongxin", "", "10000002")).getList().get(0);
        // 100 - 50.5 = 49.5, so the full amount leaves the balance; the stored fee is 50.5 - 50.0
        // = 0.5, which is also 50.0 x 0.01 at the fee rate read above.
        assertEquals("49.5", me.getShouyi());
        assertEquals("0.5", server.store.first("withdrawals", "user_id", "10000002").getString("fee"));
        // tixian1 is expected to refuse both requests; the first asks for 5.0, and the second
        // leaves the account empty.
        assertEquals("0", success((String) call(null, "tixian1", "10000001", "支付宝", "a@b.cn", "5.05", "0.01", "5.0")));
        assertEquals("0", success((String) call(null, "tixian1", "10000001", "支付宝", "", "10.1", "0.01", "10.0")));
    }

    @Test
    public void alipayOrderForTheChosenAmount() throws Exception {
        String json = (String) call(PayThread.class, "zfbpay", "10000001", "充值", "30", "支付宝", "300");
        assertEquals(300, reply.what);
        String order = new JSONObject(json).getString("orderInfo");
        // The order string must carry the chosen amount 30 in URL-encoded JSON; the whole string
        // is the failure message, so a mismatch shows it.
        assertTrue(order, order.contains("method=alipay.trade.app.pay") && order.contains("%22total_amount%22%3A%2230%22"));
        JSONObject stored = server.store.first("pay_orders", "user_id", "10000001");
        // The store keeps the last parameter, 300, as num, and marks the order with paid "0".
        assertEquals("300", stored.getString("num"));
        assertEquals("0", stored.getString("paid"));
        // An empty amount gives an empty reply instead of an order.
        assertEquals("", call(PayThread.class, "zfbpay", "10000001", "充值", "", "支付宝", "300"));
    }
}
