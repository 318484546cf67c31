/*
 * Checks the UsersThread_01168 modes for the host flag, the portrait, the nine-grid titles, the
 * anchor home lists, and a set of refused or unreachable requests. call runs one mode on a new
 * thread and returns the first message its main-looper handler copies. obj then asserts the what
 * code and casts the payload to whatever type the caller assigns it to. Both helpers are static,
 * so UsersThread_01178Test reuses call to read the follow lists.
 */
package com.net.qingliao.interface3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.net.qingliao.TestBackend;
import com.net.qingliao.getset.Meijian1_01168;
import com.net.qingliao.getset.Page;
import com.net.qingliao.getset.User_data;
import com.net.qingliao.util.Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UsersThread_01168Test {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    /**
     * Messages are collected in a list so the wait can test for the first arrival. Each one is
     * copied with Message.obtain because the looper recycles it after dispatch.
     */
    static Message call(String mode, String... params) throws Exception {
        List<Message> got = new ArrayList<>();
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };
        new Thread(new UsersThread_01168(mode, params, h).runnable).start();
        TestBackend.waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> T obj(Message m, int what) {
        assertEquals(what, m.what);
        return (T) m.obj;
    }

    @Test
    public void hostCheckPortraitAndNineGridTitles() throws Exception {
        assertEquals("1", ((ArrayList<Meijian1_01168>) obj(call("iszhubo", "10000002"), 206)).get(0).getCertified_host());
        assertEquals("0", ((ArrayList<Meijian1_01168>) obj(call("iszhubo", "10000001"), 206)).get(0).getCertified_host());
        assertTrue(new JSONObject((String) obj(call("myportrait", "10000001"), 304)).getString("photo").endsWith("/1.png"));
        // Writing the title returns success 1, and my_info then reads the same text back, so both
        // modes work on the same stored info field.
        assertEquals("{\"success\":\"1\"}", obj(call("mod_info", "10000001", "九宫格"), 208));
        assertEquals("九宫格", new JSONObject((String) obj(call("my_info", "10000001"), 207)).getString("info"));
    }

    @Test
    public void homeListsOfAnchors() throws Exception {
        Page mengxin = obj(call("mengxin", "10000001", "1"), 210);
        assertEquals(2, mengxin.getList().size());
        assertEquals("10000003", ((User_data) mengxin.getList().get(0)).getId());
        Page remen = obj(call("remen", "10000001", "1"), 209);
        User_data hot = (User_data) remen.getList().get(0);
        assertEquals("10000002", hot.getId());
        assertEquals(1, hot.getIslike());
        assertEquals("10", hot.getPrice());
        // The store is changed before the call so that the fujin list sees the new address, and
        // 10000003 then comes first.
        server.store.user("10000003").put("address", "上海");
        assertEquals("10000003", ((User_data) ((Page) obj(call("fujin", "10000001", "1"), 211)).getList().get(0)).getId());
        Page guanzhu = obj(call("guanzhu", "10000001", "1"), 212);
        assertEquals(1, guanzhu.getList().size());
        assertEquals("小美", ((User_data) guanzhu.getList().get(0)).getNickname());
    }

    @Test
    public void noReplyAndRefusals() throws Exception {
        // The address is saved and restored in finally, so the refusals after the block reach the
        // live backend even if an assertion inside it fails.
        String url = Util.url;
        Util.url = "http://127.0.0.1:1";
        try {
            assertEquals(0, ((ArrayList<?>) obj(call("woguanzhude", "10000001"), 201)).size());
            assertEquals(0, ((ArrayList<?>) obj(call("heInformation", "10000001"), 22)).size());
            assertEquals(0, ((Page) obj(call("remen", "10000001", "1"), 209)).getList().size());
            // With no backend, list modes still post an empty list or page under their usual what
            // code, and baocun posts empty text.
            assertEquals("", obj(call("baocun", "10000001", "a", "b", "c,"), 101));
        } finally {
            Util.url = url;
        }
        // An unknown id yields an empty profile list. Each refusal after it is answered with
        // success 0: a blank first field in baocun, empty feedback text, and 10000001 deleting a
        // video or photo that belongs to 10000002.
        assertEquals(0, ((ArrayList<?>) obj(call("heInformation", "99999999"), 22)).size());
        assertEquals("{\"success\":\"0\"}", obj(call("baocun", "10000001", " ", "x", "温柔,"), 101));
        assertEquals("{\"success\":\"0\"}", obj(call("Meijian_yijianfankui", "10000001", ""), 200));
        String video = server.store.first("videos", "user_id", "10000002").getString("id");
        assertEquals("{\"success\":\"0\"}", obj(call("shanchushipin", "10000001", video), 306));
        // The photo row is inserted without an id, so its id is read back from the store before
        // the delete.
        server.store.insert("photos", new JSONObject().put("user_id", "10000002").put("url", "u"));
        String photo = server.store.first("photos", "user_id", "10000002").getString("id");
        assertEquals("{\"success\":\"0\"}", obj(call("shanchu", "10000001", photo), 102));
    }
}
