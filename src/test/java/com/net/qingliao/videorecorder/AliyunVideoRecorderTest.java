/*
 * Tests recording and importing videos from the square screen. A fragment hosted in a plain
 * FragmentActivity shows a grid, and its record button opens a popup leading to
 * AliyunVideoRecorder or MediaActivity. Each successful upload adds an item to the grid. setUp
 * grants camera, audio and storage permissions and registers a back and a front camera before the
 * fragment is attached. squareVideos counts videos as the grid's items minus three, so it reads 1
 * with four items.
 */
package com.net.qingliao.videorecorder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.TestBackend;
import com.net.qingliao.uiface.Fragment_guangchang_01150;
import com.net.qingliao.util.Util;
import com.net.qingliao.videoimport.MediaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AliyunVideoRecorderTest {

    private Server server;
    private FragmentActivity host;
    private Fragment_guangchang_01150 square;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Acts as 10000002 with iszhubo set to "1", and uploads are counted under this id.
        Util.userid = "10000002";
        Util.iszhubo = "1";
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Camera 0 faces the back and camera 1 faces the front, and the recorder is later expected
        // to open id 1.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            ShadowCamera.addCameraInfo(id, info);
        }
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        square = new Fragment_guangchang_01150();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        grid = (RecyclerView) square.getView().findViewById(R.id.theme_grre);
        TestBackend.waitFor(() -> grid.getAdapter() != null);
    }

    /**
     * Advances the main looper in 50 ms steps so delayed work fires in order. Any remainder is
     * dropped, so 120 gives two steps and 30 gives none.
     */
    private void idle(int ms) {
        for (int i = 0; i < ms / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Opens the record popup and taps one of its choices; returns the screen it started. */
    private Intent choose(int id) {
        square.getView().findViewById(R.id.btn_record).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        // The recorder or media screen is started from the host, so the host's shadow records the
        // intent.
        return shadowOf(host).getNextStartedActivity();
    }

    private int squareVideos() {
        // Three grid items are not videos, so for example 4 items means 1 video.
        return grid.getAdapter().getItemCount() - 3;
    }

    @Test
    public void anchorRecordsAndImportsVideosThatShowInTheSquare() throws Exception {
        assertEquals(1, squareVideos());
        AliyunVideoRecorder rec = Robolectric.buildActivity(AliyunVideoRecorder.class, choose(R.id.xiangji)).setup().get();
        TextView record = (TextView) rec.findViewById(R.id.record);

        // A one-second recording is rejected as too short and leaves no file behind.
        record.performClick();
        idle(1000);
        record.performClick();
        assertEquals("录制时间太短", ShadowToast.getTextOfLatestToast());
        assertFalse(rec.file.exists());

        record.performClick();
        assertEquals("停止", record.getText().toString());
        // The recording goes to rec.file and uses the front camera.
        assertEquals(rec.file.getPath(), shadowOf(rec.recorder).getOutputPath());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        idle(3000);
        // Puts bytes in the output file, so stopping finds content to upload.
        Files.write(rec.file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        record.performClick();
        // Stopping uploads the video and closes the screen, and the square refreshes to two
        // videos.
        TestBackend.waitFor(() -> rec.isFinishing() && squareVideos() == 2);
        // The store now holds one more video for this user than before the recording.
        assertEquals(1, server.store.where("videos", "user_id", "10000002").size() - 1);
        // Position 2 is a video item showing the uploader's nickname.
        assertEquals("小美", ((TextView) itemView(2).findViewById(R.id.nicheng)).getText().toString());

        Intent open = choose(R.id.xiangce);
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, open).setup().get();
        // MediaActivity starts a video pick as soon as it is created.
        ShadowActivity.IntentForResult pick = shadowOf(media).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("video/*", pick.intent.getType());
        File picked = new File(media.getCacheDir(), "picked.mp4");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(media).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestBackend.waitFor(() -> media.isFinishing() && squareVideos() == 3);
        assertEquals(3, squareVideos());

        MediaActivity cancelled = Robolectric.buildActivity(MediaActivity.class, choose(R.id.xiangce)).setup().get();
        // Cancelling the pick closes the screen without an upload, so the store stays at three
        // videos.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(3, server.store.where("videos", "user_id", "10000002").size());
    }

    private View itemView(int position) {
        // Idling lets pending layout run, so a holder exists for the position.
        idle(500);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
