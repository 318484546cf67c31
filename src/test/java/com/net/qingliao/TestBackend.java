package com.net.qingliao;

import android.os.Looper;

import com.net.qingliao.util.Util;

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

    /** Idles the main looper until the condition holds (worker threads post back), at most ~10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
