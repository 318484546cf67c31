/*
 * Tests the profile, follow, block and report modes of UsersThread_01178. call and obj mirror the
 * helpers in UsersThread_01168Test, and profile wraps the heInformation mode to return the first
 * profile as one viewer sees it. The follow test checks both sides through
 * UsersThread_01168Test.call, which reads the fan and follow lists from the same backend.
 */
package com.net.qingliao.interface3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.net.qingliao.TestBackend;
import com.net.qingliao.getset.Meijian1_01168;
import com.net.qingliao.getset.meijian_heInformation_01178;
import com.net.qingliao.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Server;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UsersThread_01178Test {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    private static Message call(String mode, String... params) throws Exception {
        List<Message> got = new ArrayList<>();
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };
        new Thread(new UsersThread_01178(mode, params, h).runnable).start();
        TestBackend.waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> T obj(Message m, int what) {
        assertEquals(what, m.what);
        return (T) m.obj;
    }

    private static meijian_heInformation_01178 profile(String id, String viewer) throws Exception {
        // heInformation takes the profile's id and then the viewer's id. An unknown id gives an
        // empty list, on which get(0) would throw.
        ArrayList<meijian_heInformation_01178> list = obj(call("heInformation", id, viewer), 22);
        return list.get(0);
    }

    @Test
    public void followAndUnfollowChangeTheFollowLists() throws Exception {
        // After the follow, the viewer sees a non-zero attent_id on the profile, the target's fans
        // start with the follower, and the follower's list grows from 1 to 2. Unfollowing restores
        // attent_id 0 and a size of 1.
        assertEquals("{\"success\":\"1\"}", obj(call("myattention", "10000003", "10000001", "addguanzhu"), 23));
        assertEquals(false, "0".equals(profile("10000003", "10000001").getAttent_id()));
        ArrayList<Meijian1_01168> fans = obj(UsersThread_01168Test.call("wodefensi", "10000003"), 202);
        assertEquals("10000001", fans.get(0).getUser_id());
        assertEquals(2, ((ArrayList<?>) obj(UsersThread_01168Test.call("woguanzhude", "10000001"), 201)).size());
        assertEquals("{\"success\":\"1\"}", obj(call("myattention", "10000003", "10000001", "delguanzhu"), 23));
        assertEquals("0", profile("10000003", "10000001").getAttent_id());
        assertEquals(1, ((ArrayList<?>) obj(UsersThread_01168Test.call("woguanzhude", "10000001"), 201)).size());
        // Following oneself is refused with success 0.
        assertEquals("{\"success\":\"0\"}", obj(call("myattention", "10000001", "10000001", "addguanzhu"), 23));
    }

    @Test
    public void noReplyAndRefusals() throws Exception {
        String url = Util.url;
        Util.url = "http://127.0.0.1:1";
        try {
            assertEquals(0, ((ArrayList<?>) obj(call("hisvideo", "10000002", "10000001"), 26)).size());
            // The block request fails here with empty text. No block therefore exists when
            // cancel_block_his is sent below, and it answers success 0.
            assertEquals("", obj(call("block_his", "10000002", "10000001", "拉黑"), 24));
        } finally {
            Util.url = url;
        }
        assertEquals(0, ((ArrayList<?>) obj(call("heInformation", "99999999", "10000001"), 22)).size());
        assertEquals("{\"success\":\"0\"}", obj(call("cancel_block_his", "10000002", "10000001", "取消拉黑"), 27));
        // A report whose reason is blank is refused.
        assertEquals("{\"success\":\"0\"}", obj(call("reportcheck", "10000001", "10000002", " "), 25));
    }
}
