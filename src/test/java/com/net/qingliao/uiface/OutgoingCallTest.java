/*
 * Plays the anchor through the relay while the app, logged in as caller 10000001, handles the
 * anchor's answer to its invite. An accept leads to the call screen, after which either side may
 * end the call, and a refusal shows a toast. A receiver counts each isopen broadcast the app
 * sends, and the hang-up and refusal tests each expect exactly one.
 */
package com.net.qingliao.uiface;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.lazysellers.sellers.Peer;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The caller's side of a call: the test plays the anchor through the relay. */
@RunWith(RobolectricTestRunner.class)
public class OutgoingCallTest {

    private Peer anchor;
    private IMManager im;
    private Application app;
    /**
     * Holds the number of isopen broadcasts received since setUp.
     */
    private final AtomicInteger isopen = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        im = Peer.login("10000001", "小明", "0");
        anchor = new Peer("10000002");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                isopen.incrementAndGet();
            }
        }, new IntentFilter("isopen"));
    }

    @After
    public void tearDown() {
        im.xmppDisconnect();
        anchor.close();
    }

    private VideoChatViewActivity_zhubo accepted() throws Exception {
        // The app answers an accept with a start message whose third field is the room id, and the
        // intent it starts must carry the same id.
        anchor.send("10000001", "接0通1视2频卍com.android.one.invite卍2026-12-16 21:00:00卍小美卍");
        String[] start = anchor.await(1).split("卍");
        assertEquals("开0始1视2频", start[0]);
        TestBackend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoChatViewActivity_zhubo.class.getName(), intent.getComponent().getClassName());
        assertEquals(start[2], intent.getStringExtra("roomid"));
        assertEquals("10000002", intent.getStringExtra("yid_zhubo"));
        // The call screen shows the name taken from the accept message.
        VideoChatViewActivity_zhubo call = Robolectric.buildActivity(VideoChatViewActivity_zhubo.class, intent).setup().get();
        assertEquals("小美", ((TextView) call.findViewById(R.id.call_name)).getText().toString());
        return call;
    }

    @Test
    public void acceptStartsTheCallAndHangUpEndsItOnTheOtherSide() throws Exception {
        VideoChatViewActivity_zhubo call = accepted();
        call.findViewById(R.id.call_hangup).performClick();
        assertTrue(call.isFinishing());
        // Hanging up finishes the screen, sends an end message to the anchor, and causes one
        // isopen broadcast.
        assertTrue(anchor.await(2).startsWith("结0束1视2频卍"));
        TestBackend.waitFor(() -> isopen.get() > 0);
        assertEquals(1, isopen.get());
    }

    @Test
    public void theOtherSidesEndClosesTheCall() throws Exception {
        VideoChatViewActivity_zhubo call = accepted();
        // An end message from the anchor closes the call screen on the app's side.
        anchor.send("10000001", "结0束1视2频卍com.android.one.invite卍2026-12-16 21:05:00卍小美卍");
        TestBackend.waitFor(call::isFinishing);
        assertTrue(call.isFinishing());
    }

    @Test
    public void refusalShowsTheToastAndFreesTheCallButton() throws Exception {
        // No call screen opens for a refusal; the app shows a toast and sends one isopen
        // broadcast.
        anchor.send("10000001", "拒0绝1邀2请卍com.android.one.invite卍2026-12-16 21:00:00卍小美卍");
        TestBackend.waitFor(() -> isopen.get() > 0);
        assertEquals("对方拒绝了您的视频邀请", ShadowToast.getTextOfLatestToast());
        assertEquals(1, isopen.get());
    }
}
