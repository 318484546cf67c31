/*
 * Runs UsersThread_01160 on a background thread for each mode and checks the message it posts
 * back. Each check covers the message's what code and its payload, which is either a Page of call
 * records or a JSON reply whose success field gives the outcome. Every call goes through run,
 * which clears the shared reply field, starts the thread's runnable and waits until the
 * main-looper handler has stored a copy. The tests also read the backend's in-memory store
 * directly to check balances, earnings and records after each reply.
 */
package com.net.qingliao.interface3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.net.qingliao.TestBackend;
import com.net.qingliao.getset.NoticeJB_01160;
import com.net.qingliao.getset.Page;
import com.net.qingliao.util.Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UsersThread_01160Test {

    private Server server;
    private Message reply;
    /**
     * The message is copied with Message.obtain because the looper recycles the original once
     * handleMessage returns, so its fields could not be read afterwards.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            reply = Message.obtain(msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    private Object run(String mode, String... params) throws Exception {
        // Cleared first so that the wait below cannot be satisfied by the previous call's reply.
        reply = null;
        new Thread(new UsersThread_01160(mode, params, handler).runnable).start();
        TestBackend.waitFor(() -> reply != null);
        // The payload depends on the mode: a Page for the paged list, JSON text for actions, and
        // null or empty text when the backend cannot be reached.
        return reply.obj;
    }

    private String success(String mode, String... params) throws Exception {
        return new JSONObject((String) run(mode, params)).getString("success");
    }

    private String money(String id) {
        return server.store.user(id).optString("money");
    }

    @Test
    public void callRecordsArePagedForBothSidesAndDeleteRemovesOne() throws Exception {
        Page p1 = (Page) run("video_notes", "10000001", "1", "0");
        assertEquals(204, reply.what);
        // User 10000001 has 12 records and a page holds 10, so page 1 reports 2 pages and page 2
        // holds the remaining 2.
        assertEquals(2, p1.getTotlePage());
        List<NoticeJB_01160> rows = p1.getList();
        assertEquals(10, rows.size());
        NoticeJB_01160 first = rows.get(0);
        assertEquals("2026-12-12 20:11:00", first.getTime());
        assertEquals("10000003", first.getId());
        assertEquals("小丽", first.getName());
        assertEquals(2, ((Page) run("video_notes", "10000001", "2", "0")).getList().size());
        // the anchor sees the callers' names
        List<NoticeJB_01160> anchor = ((Page) run("video_notes", "10000002", "1", "1")).getList();
        assertEquals(7, anchor.size());
        assertEquals("阿强", anchor.get(0).getName());

        // A user who does not own the record gets 2 and nothing is removed. The owner then gets 1,
        // and the total drops from 12 to 11.
        assertEquals("2", success("del_notes", "10000004", first.getVideo_id()));
        assertEquals("1", success("del_notes", "10000001", first.getVideo_id()));
        assertEquals(207, reply.what);
        assertEquals(11, ((Page) run("video_notes", "10000001", "1", "0")).getTotle());
    }

    @Test
    public void orderTakesThePriceAndIsPaidToEarningsOrRefundedOnce() throws Exception {
        String order = success("search_qian", "10000001", "10000002", "88.8", "2026-12-16 10:00:00", "2026-12-16 16:00:00");
        assertEquals(208, reply.what);
        // Placing an order deducts the price at once, so the starting 100 minus 88.8 leaves 11.2.
        // A price above the balance is answered with -2 and leaves the balance unchanged.
        assertEquals("11.2", money("10000001"));
        assertEquals("-2", success("search_qian", "10000001", "10000002", "188.8", "", ""));
        assertEquals("11.2", money("10000001"));

        assertEquals("1", success("mod_videoid", order, "7"));
        assertEquals("7", server.store.first("orders_01160", "id", order).optString("video_id"));
        // Paying out adds a tenth of the price to the anchor's earnings (88.8 gives 8.88) while
        // the anchor's money remains 50, and it writes a coins row. A refund after payout is
        // refused with 2, so the buyer stays at 11.2.
        assertEquals("1", success("give_qian", order));
        assertEquals("50", money("10000002"));
        assertEquals("8.88", server.store.user("10000002").getString("shouyi"));
        assertEquals("私人订制", server.store.first("coins", "user_id", "10000001", "to_id", "10000002").getString("type"));
        assertEquals("2", success("huan_qian", order));
        assertEquals("11.2", money("10000001"));

        // A new unpaid order of 5 takes the balance from 11.2 to 6.2. Refunding it returns 1 and
        // restores 11.2.
        String second = success("search_qian", "10000001", "10000002", "5", "", "");
        assertEquals("1", success("huan_qian", second));
        assertEquals(210, reply.what);
        assertEquals("11.2", money("10000001"));
    }

    @Test
    public void giftPaysTheAnchorsEarningsAndShortBalanceIsRefused() throws Exception {
        // The gift of 5 empties a balance of exactly 5, and the receiver's earnings gain a tenth
        // of it, 0.5. A further gift of 1 is then refused with -2.
        assertEquals("1", success("songli", "10000004", "10000003", "5"));
        assertEquals(206, reply.what);
        assertEquals("0", money("10000004"));
        assertEquals("20", money("10000003"));
        assertEquals("0.5", server.store.user("10000003").getString("shouyi"));
        assertEquals("5", server.store.first("coins", "user_id", "10000004", "to_id", "10000003", "type", "礼物").getString("num"));
        assertEquals("-2", success("songli", "10000004", "10000003", "1"));
    }

    @Test
    public void noBackendGivesEmptyTextAndNoPage() throws Exception {
        // Nothing listens on port 1, so every request fails. The action mode replies with empty
        // text, while the paged mode replies with no Page at all.
        Util.url = "http://127.0.0.1:1";
        assertEquals("", run("del_notes", "10000001", "1"));
        assertNull(run("video_notes", "10000001", "1", "0"));
    }
}
