/*
 * Runs UsersThread_01158 and UsersThread_01156 modes against the test backend. run hands a handler
 * to a factory, starts the runnable it returns on a new thread and waits until a message arrives.
 * UsersThread_01066Test reuses run, which is why it is static and package-visible. reply also
 * asserts the message code and returns obj as text. The tests cover login by password, wxlogin
 * registration with invite crediting and the later wxlogin_1 lookup, and the call-state code
 * returned for pairs of users as the callee's flags change.
 */
package com.net.qingliao.interface3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.net.qingliao.TestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Function;

import backend.Server;

import static org.junit.Assert.assertEquals;

/** UsersThread_01158 and UsersThread_01156 against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UsersThread_01158Test {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    /** Starts the thread's runnable as the screens do and returns the message it posts. */
    static Message run(Function<Handler, Runnable> task) throws Exception {
        Message[] got = new Message[1];
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied with Message.obtain because the looper recycles the dispatched message;
                // the one-slot array lets the anonymous handler set a value that the method
                // returns.
                got[0] = Message.obtain(msg);
            }
        };
        new Thread(task.apply(h)).start();
        // waitFor gives up after about 10 s, so got[0] can then still be null.
        TestBackend.waitFor(() -> got[0] != null);
        return got[0];
    }

    static String reply(int code, String mode, String... params) throws Exception {
        Message m = run(h -> new UsersThread_01158(mode, params, h).runnable);
        assertEquals(code, m.what);
        return (String) m.obj;
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        JSONObject u = new JSONArray(reply(200, "login", "1", "13800000001", "123456")).getJSONObject(0);
        assertEquals("10000001", u.getString("id"));
        assertEquals("AB1001", u.getString("invite_num"));
        // A wrong password still answers code 200, but with an empty array.
        assertEquals("[]", reply(200, "login", "1", "13800000001", "654321"));
    }

    @Test
    public void wechatRegistrationCreditsTheInviterAndLogsInByOpenid() throws Exception {
        assertEquals("[]", reply(202, "wxlogin_1", "wx_new"));
        // An unknown invite code gives an empty array.
        assertEquals("[]", reply(201, "wxlogin", "wx_new", "新人", "h.png", "2", "NOCODE"));
        JSONObject u = new JSONArray(reply(201, "wxlogin", "wx_new", "新人", "h.png", "2", "AB1002")).getJSONObject(0);
        // The gender argument "2" is stored as 女.
        assertEquals("女", u.getString("gender"));
        assertEquals("10000002", u.getString("inviter"));
        // The inviter is credited 5 in invite_income, keyed by the new user's id.
        assertEquals("5", server.store.first("invite_income", "user_id", "10000002", "from_id", u.getString("id")).getString("price"));
        // wxlogin_1 now finds the account created above under the same first argument.
        assertEquals(u.getString("id"), new JSONArray(reply(202, "wxlogin_1", "wx_new")).getJSONObject(0).getString("id"));
    }

    @Test
    public void callStateFollowsBusyDisturbAndBalance() throws Exception {
        String caller = "10000001";
        assertEquals("1", success("10000002", caller));
        // The same caller gets "1" for 10000002 and "4" for 10000003, and caller 10000004 gets "0"
        // for 10000002.
        assertEquals("4", success("10000003", caller));
        assertEquals("0", success("10000002", "10000004"));
        // After mod_mang the code for 10000002 becomes "2".
        reply(261, "mod_mang", "10000002");
        assertEquals("2", success("10000002", caller));
        reply(260, "mod_online", "10000002", "10000002", "0", "1");
        // Each xiugai call flips the reply text, and the code follows: "3" after the first call
        // and back to "1" after the second.
        assertEquals("勿打扰", reply(113, "xiugai", "", "10000002"));
        assertEquals("3", success("10000002", caller));
        assertEquals("可视频", reply(113, "xiugai", "", "10000002"));
        assertEquals("1", success("10000002", caller));
    }

    private static String success(String anchor, String caller) throws Exception {
        // zhubo_online takes an empty first parameter, then the callee and the caller, and answers
        // with code 230.
        return new JSONObject(reply(230, "zhubo_online", "", anchor, caller)).getString("success");
    }

    @Test
    public void thread01156LogsInAndReadsTheBalance() throws Exception {
        assertEquals(200, run(h -> new UsersThread_01156("login", new String[]{"1", "13800000004", "123456"}, h).runnable).what);
        Message m = run(h -> new UsersThread_01156("balance_init", new String[]{"10000004"}, h).runnable);
        assertEquals(201, m.what);
        // balance_init reports money "5" for 10000004 and an empty string for the unknown id 1.
        assertEquals("5", new JSONObject((String) m.obj).getString("money"));
        assertEquals("", run(h -> new UsersThread_01156("balance_init", new String[]{"1"}, h).runnable).obj);
    }
}
