/*
 * Exercises the user listings of UsersThread_01066 by mode. Each listing runs on its own thread
 * through UsersThread_01158Test.run, and the test reads the Page it returns along with its message
 * code. Listings are checked after users are added to the store, and again after a like made
 * through UsersManage_01066, which the next listing must show. The id search returns raw JSON text
 * rather than a Page.
 */
package com.net.qingliao.interface3;

import android.os.Message;

import com.net.qingliao.TestBackend;
import com.net.qingliao.core.UsersManage_01066;
import com.net.qingliao.getset.Page;
import com.net.qingliao.getset.User_data;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Server;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UsersThread_01066Test {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    private static Message run(String mode, String... params) throws Exception {
        return UsersThread_01158Test.run(h -> new UsersThread_01066(mode, params, h).runnable);
    }

    @SuppressWarnings("unchecked")
    private static List<User_data> rows(int code, String mode, String... params) throws Exception {
        // The code is asserted before the cast, so a wrong mode fails with a code mismatch rather
        // than a cast error.
        Message m = run(mode, params);
        assertEquals(code, m.what);
        return ((Page) m.obj).getList();
    }

    @Test
    public void listsPageAndShowLikes() throws Exception {
        // Eleven extra users push the listing onto a second page; the first row is the last one
        // inserted, so the newest comes first.
        for (int i = 0; i < 11; i++) {
            server.store.insert("users", new JSONObject().put("nickname", "男" + i).put("gender", "男").put("iszhubo", "0"));
        }
        Message m = run("newman", "10000001", "1");
        Page page = (Page) m.obj;
        assertEquals(2, page.getTotlePage());
        assertEquals("男10", ((User_data) page.getList().get(0)).getNickname());
        // The second page holds 2 rows and carries its own message code, 203.
        assertEquals(2, rows(203, "newman", "10000001", "2").size());
        assertEquals("10000002", rows(200, "xunyuan_01066", "10000001", "1").get(0).getId());
        // Islike starts at 0 and reads 1 after the like below, so each listing call reads the
        // current like state.
        assertEquals(0, rows(200, "xunyuan_01066", "10000001", "1").get(0).getIslike());
        assertEquals("OK", new UsersManage_01066().like(new String[]{"10000001", "10000002"}));
        assertEquals(1, rows(200, "xunyuan_01066", "10000001", "1").get(0).getIslike());
        assertEquals("10000004", rows(204, "fujinman", "10000001", "1").get(0).getId());
        assertEquals(10, rows(202, "remenman", "10000002", "1").size());
    }

    @Test
    public void searchById() throws Exception {
        Message m = run("sousuoid", "1", "10000002");
        assertEquals(201, m.what);
        assertEquals("1", new JSONArray((String) m.obj).getJSONObject(0).getString("iszhubo"));
        // An unknown id gives an empty string rather than an empty array.
        assertEquals("", run("sousuoid", "1", "99999999").obj);
    }
}
