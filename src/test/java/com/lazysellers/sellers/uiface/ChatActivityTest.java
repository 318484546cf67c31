/*
 * Drives the chat screen end to end against the test backend: user 10000001 is logged in through
 * Peer.login, and a second Peer acts as 10000002 on the other side. The test types and sends a
 * text, then checks that the peer receives it in the 卍-separated wire form. The peer then answers,
 * and the test checks the open screen, the message table and the session row. setUp must run
 * before the activity is built, since the login and Util.url come from it.
 */
package com.lazysellers.sellers.uiface;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lazysellers.sellers.Peer;
import com.lazysellers.sellers.infocenter.db.ChatMsgDao;
import com.lazysellers.sellers.infocenter.db.SessionDao;
import com.net.qingliao.R;
import com.net.qingliao.TestBackend;
import com.net.qingliao.im.IMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private Peer peer;
    private IMManager im;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        im = Peer.login("10000001", "小明", "0");
        peer = new Peer("10000002");
    }

    @After
    public void tearDown() {
        im.xmppDisconnect();
        peer.close();
    }

    @Test
    public void textGoesToPeerAndAnswerShowsInOpenChat() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("id", "10000002").putExtra("name", "小美").putExtra("headpic", "");
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ((TextView) a.findViewById(R.id.chat_input)).setText("你好呀");
        a.findViewById(R.id.chat_send).performClick();
        // The sent text is the first 卍-separated field and the message type the second; only this
        // prefix is checked, so the later fields are free to change.
        assertTrue(peer.await(1).startsWith("你好呀卍chat_text卍"));

        peer.send("10000001", "在的卍chat_text卍2026-12-16 10:00:00卍小美卍");
        ListView list = (ListView) a.findViewById(R.id.chat_list);
        // Two rows means the sent message plus the answer; waitFor idles the main looper so that
        // work posted back by worker threads reaches the adapter.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, new ChatMsgDao(a).queryMsg("10000002", "10000001").size());
        // read while on screen: no unread count
        assertEquals("在的", new SessionDao(a).getSession("10000002", "10000001").getContent());
        // An empty string, not "0", is the expected unread count while the chat with the sender is
        // open.
        assertEquals("", new SessionDao(a).getSession("10000002", "10000001").getNotReadCount());
    }
}
