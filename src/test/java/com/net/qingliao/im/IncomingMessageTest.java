/*
 * Checks what happens when 10000002 sends to the logged-in 10000001 while no chat is open. A plain
 * FragmentActivity hosts News_01160 so its session list can be read. A receiver counts broadcasts
 * on the filtered action, and that count is the signal that the message was processed. The screen
 * is set non-interactive so the pop-up path is taken. The first test follows the message from the
 * database to the list row, then into Notice_pop_01160 and from its click to ChatActivity; the
 * second disconnects first and expects nothing stored and no live connection.
 */
package com.net.qingliao.im;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.lazysellers.sellers.Peer;
import com.lazysellers.sellers.infocenter.db.ChatMsgDao;
import com.lazysellers.sellers.uiface.ChatActivity;
import com.net.qingliao.R;
import com.net.qingliao.TestBackend;
import com.net.qingliao.uiface.News_01160;
import com.net.qingliao.uiface.Notice_pop_01160;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncomingMessageTest {

    private Peer peer;
    private IMManager im;
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        im = Peer.login("10000001", "小明", "0");
        peer = new Peer("10000002");
    }

    @After
    public void tearDown() {
        im.xmppDisconnect();
        peer.close();
    }

    @Test
    public void messageIsStoredListedAndWithScreenOffPopsUpAndOpensTheChat() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its list view exists before the message
        // arrives.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new News_01160()).commitNow();
        AtomicInteger broadcasts = new AtomicInteger();
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                broadcasts.incrementAndGet();
            }
        }, new IntentFilter("com.android.qq.msgoper"));
        // With the device reported as non-interactive, the incoming message is expected to start
        // the pop-up activity as well as update the list.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);

        peer.send("10000001", "晚上好卍chat_text卍2026-12-16 20:00:00卍小美卍");
        // Waiting on the broadcast count rather than on the list lets the test go on only after
        // the receiving path has finished; the database and the list are read right after.
        TestBackend.waitFor(() -> broadcasts.get() == 1);
        assertEquals("晚上好", new ChatMsgDao(app).queryMsg("10000002", "10000001").get(0).getContent());
        ListView list = (ListView) host.findViewById(R.id.news_list);
        assertEquals(1, list.getAdapter().getCount());
        // Builds row 0 from the adapter to read the fields the session row shows; one unread
        // message gives an unread text of "1".
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("小美", ((TextView) row.findViewById(R.id.session_name)).getText().toString());
        assertEquals("晚上好", ((TextView) row.findViewById(R.id.session_content)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.session_unread)).getText().toString());

        // Takes the intent the incoming message started; the pop-up is then built from it by hand,
        // because Robolectric records started activities without launching them.
        Intent pop = shadowOf(app).getNextStartedActivity();
        assertEquals(Notice_pop_01160.class.getName(), pop.getComponent().getClassName());
        Notice_pop_01160 notice = Robolectric.buildActivity(Notice_pop_01160.class, pop).setup().get();
        // Advances the main looper by one second, so work the pop-up posted with a delay of up to
        // a second runs before its fields are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("小美", ((TextView) notice.findViewById(R.id.user_name)).getText().toString());
        assertEquals("晚上好", ((TextView) notice.findViewById(R.id.content)).getText().toString());
        notice.findViewById(R.id.rl).performClick();
        // Clicking the rl view is expected to open the chat with the sender, whose id travels in
        // the "id" extra, the same extra ChatActivityTest sets by hand.
        Intent chat = shadowOf(notice).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10000002", chat.getStringExtra("id"));
    }

    @Test
    public void afterDisconnectNothingIsDelivered() throws Exception {
        // The disconnect comes before the send, so the peer's message has no receiving session.
        im.xmppDisconnect();
        peer.send("10000001", "还在吗卍chat_text卍2026-12-16 20:00:00卍小美卍");
        // With no event to wait for, a fixed pause plus one idle gives a late delivery the chance
        // to show up before the database is checked.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new ChatMsgDao(app).queryMsg("10000002", "10000001").size());
        // The shared connection field is expected to be cleared once xmppDisconnect has run.
        assertNull(com.lazysellers.sellers.core.Utils.xmppConnection);
    }
}
