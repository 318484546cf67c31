package com.net.qingliao.interface3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.net.qingliao.TestBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UsersThread_01156Test {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private static Message run(String mode, String... params) throws Exception {
        Message[] got = new Message[1];
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = Message.obtain(msg);
            }
        };
        new Thread(new UsersThread_01156(mode, params, h).runnable).start();
        TestBackend.waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void loginAndBalance() throws Exception {
        assertEquals(200, run("login", "1", "13800000004", "123456").what);
        assertEquals("[]", run("login", "1", "13800000004", "").obj);
        Message m = run("balance_init", "10000004");
        assertEquals(201, m.what);
        assertEquals("5", new JSONObject((String) m.obj).getString("money"));
        assertEquals("", run("balance_init", "1").obj);
    }
}
