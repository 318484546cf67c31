/*
 * Plays the caller's side of a video call through the relay while the app, logged in as anchor
 * 10000002, responds. The incoming invite opens the zhubo screen and rings, and the tests then
 * accept, refuse, or let the caller hang up. ring() is the shared first step; each test goes on
 * with the screen it returns, reads the caller's replies with await, and reads the anchor's online
 * state from the server's store.
 */
package com.net.qingliao.uiface;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lazysellers.sellers.Peer;
import com.net.qingliao.R;
import com.net.qingliao.TestBackend;
import com.net.qingliao.im.IMManager;
import com.net.qingliao.interface4.MusicUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import backend.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The anchor's side of a call: the test plays the caller through the relay. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    /**
     * Fields are split on 卍. The fourth is the caller's nickname that the ringing screen shows,
     * and the head picture URL points at loopback port 1, the address other tests in this package
     * use to make requests fail.
     */
    private static final String INVITE = "邀0请1视2频卍com.android.one.invite卍2026-12-16 21:00:00卍小明卍http://127.0.0.1:1/img/imgheadpic/1.png";
    private Server server;
    private Peer caller;
    private IMManager im;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // the ring tone as the device's player would take it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        im = Peer.login("10000002", "小美", "1");
        caller = new Peer("10000001");
    }

    @After
    public void tearDown() {
        // Both connections are closed so that the next test logs in afresh.
        im.xmppDisconnect();
        caller.close();
    }

    private zhubo ring() throws Exception {
        caller.send("10000002", INVITE);
        // The invite arrives on a background connection, so the screen is started from the
        // application; peek waits without consuming the intent, and get then takes it.
        TestBackend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(zhubo.class.getName(), intent.getComponent().getClassName());
        assertEquals("10000001", intent.getStringExtra("yid_zhubo"));
        zhubo z = Robolectric.buildActivity(zhubo.class, intent).setup().get();
        assertEquals("小明", ((TextView) z.findViewById(R.id.nickname)).getText().toString());
        assertTrue(MusicUtil.isPlaying());
        // While the screen rings, the server holds the anchor's online state at 2; the refuse and
        // hang-up tests expect it to return to 1.
        TestBackend.waitFor(() -> "2".equals(server.store.user("10000002").optString("online")));
        assertEquals("2", server.store.user("10000002").optString("online"));
        return z;
    }

    @Test
    public void acceptThenTheCallersStartOpensTheCall() throws Exception {
        zhubo z = ring();
        z.findViewById(R.id.exit_login).performClick();
        assertTrue(caller.await(1).startsWith("接0通1视2频卍com.android.one.invite卍"));
        assertTrue(!MusicUtil.isPlaying());

        // The third field of the start message is the room id, which is handed on to the call
        // screen.
        caller.send("10000002", "开0始1视2频卍com.android.one.invite卍room42卍小明卍");
        TestBackend.waitFor(z::isFinishing);
        Intent call = shadowOf(z).getNextStartedActivity();
        assertEquals(VideoChatViewActivity_zhubo.class.getName(), call.getComponent().getClassName());
        assertEquals("room42", call.getStringExtra("roomid"));
        assertEquals("10000001", call.getStringExtra("yid_zhubo"));
        assertEquals("小明", call.getStringExtra("guke_name"));
    }

    @Test
    public void refuseAnswersClosesAndTheAnchorCanBeCalledAgain() throws Exception {
        zhubo z = ring();
        z.findViewById(R.id.exit_tuichu).performClick();
        assertTrue(z.isFinishing());
        assertTrue(caller.await(1).startsWith("拒0绝1邀2请卍"));
        TestBackend.waitFor(() -> "1".equals(server.store.user("10000002").optString("online")));
        assertEquals("1", server.store.user("10000002").optString("online"));
        // Dropping any starts left over makes the second ring() wait for a new one.
        shadowOf(app).clearNextStartedActivities();
        ring();
    }

    @Test
    public void callerHangingUpClosesAndPutsTheAnchorBackOnline() throws Exception {
        zhubo z = ring();
        // The caller's hang-up closes the ringing screen with a toast and puts the anchor back at
        // 1.
        caller.send("10000002", "挂0断1邀2请卍com.android.one.invite卍2026-12-16 21:00:05卍小明卍");
        TestBackend.waitFor(z::isFinishing);
        assertTrue(z.isFinishing());
        assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.store.user("10000002").optString("online"));
    }
}
