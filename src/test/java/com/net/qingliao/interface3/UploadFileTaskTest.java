/*
 * Runs the upload tasks UploadFileTask, UploadFileTask_photo and UploadFileTask_v_01168 against
 * the test backend. Each test writes bytes to a file in the activity's cache directory and
 * executes the task with the file path and a user id. It waits for the task to finish and takes
 * the URL from the first message the task posts to the handler. Where a URL comes back, the bytes
 * are fetched from it and the backend's store is checked for the row the upload should create.
 * Failures are read from the latest toast, since no message is posted for them.
 */
package com.net.qingliao.interface3;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.net.qingliao.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UploadFileTaskTest {

    private Server server;
    private Activity activity;
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain copies the message because the looper recycles the original once
            // handleMessage returns.
            messages.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The tasks take an activity as context; a bare one built through Robolectric is enough.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private File file(String name, byte[] data) throws Exception {
        File f = new File(activity.getCacheDir(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    private String upload(android.os.AsyncTask<String, Void, String> task, File f, String user) throws Exception {
        task.execute(f.getPath(), user);
        // waitFor idles the main looper, so the task's main-thread result step can run and the
        // status can reach FINISHED.
        TestBackend.waitFor(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
        // Null when the task posted nothing, which is how a failed upload shows here.
        return messages.isEmpty() ? null : (String) messages.get(0).obj;
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void albumUploadStoresPictureAndVideoAndServesThemBack() throws Exception {
        byte[] data = {1, 2, 3, 4, 5};
        String url = upload(new UploadFileTask(activity, handler), file("a.jpg", data), "10000001");
        assertEquals(101, messages.get(0).what);
        // The posted text is a URL on the backend that serves the same five bytes back.
        assertArrayEquals(data, get(url));
        assertEquals(1, server.store.where("photos", "user_id", "10000001", "url", url).size());
        // Cleared so that the next upload's URL is again messages.get(0).
        messages.clear();
        String video = upload(new UploadFileTask(activity, handler), file("v.mp4", data), "10000001");
        assertEquals(1, server.store.where("videos", "user_id", "10000001", "url", video).size());
        // The success toast is read after the second upload, so it belongs to the video upload.
        assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarUploadSetsThePhoto() throws Exception {
        String url = upload(new UploadFileTask_photo(activity, handler), file("me.png", new byte[]{9, 8}), "10000002");
        // The avatar upload is checked only through the user's photo field, which must equal the
        // returned URL.
        assertEquals(url, server.store.user("10000002").getString("photo"));
    }

    @Test
    public void verificationUploadIsStored() throws Exception {
        String url = upload(new UploadFileTask_v_01168(activity, handler), file("id.png", new byte[]{7}), "10000003");
        assertArrayEquals(new byte[]{7}, get(url));
        // The verification upload is matched by user id alone; the stored URL is not compared.
        assertEquals(1, server.store.where("renzheng", "user_id", "10000003").size());
    }

    @Test
    public void unknownUserGetsFailureToastAndNoMessage() throws Exception {
        // 99999999 is expected to be refused as a user, which gives the failure toast and posts no
        // message.
        upload(new UploadFileTask(activity, handler), file("b.jpg", new byte[]{1}), "99999999");
        assertTrue(messages.isEmpty());
        assertEquals("上传失败!", ShadowToast.getTextOfLatestToast());
        // no reply at all (the file is gone): the same failure toast
        ShadowToast.reset();
        // This file was never written, so the task has nothing to send and still ends in the same
        // failure toast.
        upload(new UploadFileTask_v_01168(activity, handler), new File(activity.getCacheDir(), "gone.png"), "10000003");
        assertTrue(messages.isEmpty());
        assertEquals("上传失败!", ShadowToast.getTextOfLatestToast());
    }
}
