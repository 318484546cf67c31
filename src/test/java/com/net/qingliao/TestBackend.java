package com.net.qingliao;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.net.qingliao.interface3.UsersThread_01160;
import com.net.qingliao.util.Util;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import backend.Server;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once per sandbox on a free port, in its seed state for each test. */
public final class TestBackend {

    private static Server server;

    public static synchronized Server start() throws Exception {
        if (server == null) {
            server = Server.start(0);
        } else {
            server.reset();
        }
        Util.url = server.base;
        return server;
    }

    /** Runs a UsersThread_01160 request (a gift, an order) as the app does; answers its "success". */
    public static String transfer(String mode, String... params) throws Exception {
        Object[] reply = new Object[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = msg.obj;
            }
        };
        new Thread(new UsersThread_01160(mode, params, handler).runnable).start();
        waitFor(() -> reply[0] != null);
        return new JSONObject((String) reply[0]).getString("success");
    }

    /** Idles the main looper until the condition holds (worker threads post back), at most ~10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
