/*
 * Runs one recording screen through the activity lifecycle. onResume checks camera and microphone
 * permission, openCamera opens and configures the camera, and the surface callbacks attach the
 * preview once both camera and surface exist. A tap on the record button toggles between
 * startRecording and stopRecording, which lend the camera to MediaRecorder and take it back.
 * handler ticks the elapsed time, stops the take at the longest duration and, on the upload's
 * answer, refreshes the square and closes. onPause ends any take and releases the camera, so the
 * camera is reopened on each resume.
 */
package com.net.qingliao.videorecorder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.net.qingliao.R;
import com.net.qingliao.interface3.UploadFileTask;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.uiface.Fragment_guangchang_01150;
import com.net.qingliao.util.Util;

import java.io.File;

/**
 * 拍摄小视频：camera preview and recording with Android's Camera and MediaRecorder, as the given
 * AliyunSnapVideoParam says (camera, flash, size, frame rate, quality, shortest and longest take).
 * A finished take is written to StorageUtils.getCacheDirectory, uploaded with UploadFileTask (it
 * then shows in the square), and the square is refreshed.
 */
public class AliyunVideoRecorder extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
    private static final String PARAM = "AliyunSnapVideoParam";
    /**
     * Video heights chosen by resolution mode 0 to 3. Modes outside that range are clamped to the
     * nearest end.
     */
    private static final int[] HEIGHTS = {360, 480, 540, 720};
    // 码率（bit/s），按 VideoQuality 顺序 SSD HD SD LD PD EPD
    private static final int[] BITRATES = {4000000, 2000000, 1200000, 800000, 500000, 300000};
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private AliyunSnapVideoParam param;
    private Camera camera;
    private int cameraId;
    private SurfaceHolder holder;
    /**
     * A non-null recorder means a take is running, and onClick relies on this to choose between
     * start and stop.
     */
    MediaRecorder recorder;
    /**
     * The current take's output file, which is deleted when the take is not kept.
     */
    File file;
    /**
     * Start time on the elapsed-realtime clock, which changes to the wall clock do not shift.
     */
    private long startedAt;
    private TextView record, time;

    public static void startRecord(Context context, AliyunSnapVideoParam param) {
        Intent intent = new Intent(context, AliyunVideoRecorder.class);
        intent.putExtra(PARAM, param);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aliyun_recorder_01150);
        // A missing extra falls back to the builder's defaults, so later code can read param
        // without null checks.
        param = (AliyunSnapVideoParam) getIntent().getSerializableExtra(PARAM);
        if (param == null) {
            param = new AliyunSnapVideoParam.Builder().build();
        }
        ((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(this);
        record = (TextView) findViewById(R.id.record);
        record.setOnClickListener(this);
        time = (TextView) findViewById(R.id.time);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Below Android 6 the permissions come with installation. From 6 on, one missing
        // permission triggers a request for both, and opening the camera waits for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String p : PERMISSIONS) {
                if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(PERMISSIONS, 1);
                    return;
                }
            }
        }
        openCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denied permission shows a message and closes the screen.
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "需要相机和录音权限", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A take still running when the screen is left is discarded, because the recorder holds
        // the camera that is released next.
        if (recorder != null) {
            stopRecording(false);
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void openCamera() {
        // onResume runs on every return to the screen, and a camera that is already open is kept.
        if (camera != null) {
            return;
        }
        int facing = param.getCameraType() == CameraType.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Falls back to camera 0 when no camera faces the requested way.
        cameraId = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Camera.Parameters ps = camera.getParameters();
        // FlashType.ON maps to torch mode so the light stays on for the whole take. A mode is set
        // only if the camera lists it as supported.
        String flash = param.getFlashType() == FlashType.ON ? Camera.Parameters.FLASH_MODE_TORCH
                : param.getFlashType() == FlashType.AUTO ? Camera.Parameters.FLASH_MODE_AUTO : Camera.Parameters.FLASH_MODE_OFF;
        if (ps.getSupportedFlashModes() != null && ps.getSupportedFlashModes().contains(flash)) {
            ps.setFlashMode(flash);
            camera.setParameters(ps);
        }
        // Turns the preview a quarter turn for a portrait screen. The recorded file gets its
        // rotation separately, through setOrientationHint.
        camera.setDisplayOrientation(90);
        startPreview();
    }

    private void startPreview() {
        // The camera and the surface become ready in either order, so openCamera and
        // surfaceCreated both call this. Only a call made when both exist starts the preview.
        if (camera != null && holder != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                LogDetect.send(LogDetect.DataType.exceptionType, "AliyunVideoRecorder", e);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder h) {
        holder = h;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder h) {
        // Forgets the destroyed surface so a later preview or recording does not attach to it.
        holder = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            finish();
        } else if (recorder == null) {
            // With no take running, the record button starts one; otherwise it stops and keeps the
            // take.
            startRecording();
        } else {
            stopRecording(true);
        }
    }

    private void startRecording() {
        if (camera == null) {
            return;
        }
        file = new File(StorageUtils.getCacheDirectory(this), "record_" + System.currentTimeMillis() + ".mp4");
        // The resolution mode picks the height, for example mode 2 gives 540. The width follows
        // the ratio: 540 for 1:1, 720 for 3:4, otherwise 540*16/9 = 960.
        int h = HEIGHTS[Math.min(Math.max(param.getResolutionMode(), 0), 3)];
        int w = param.getRatioMode() == AliyunSnapVideoParam.RATIO_MODE_1_1 ? h
                : param.getRatioMode() == AliyunSnapVideoParam.RATIO_MODE_3_4 ? h * 4 / 3 : h * 16 / 9;
        recorder = new MediaRecorder();
        // The camera must be unlocked before MediaRecorder can use it, and it is locked again
        // after the recorder is released.
        camera.unlock();
        recorder.setCamera(camera);
        // MediaRecorder needs its sources set before the output format, and the format before the
        // file, encoders and size. Changing the order of these calls makes them throw.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(file.getPath());
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoSize(w, h);
        recorder.setVideoFrameRate(param.getFrameRate());
        // An explicit bitrate takes priority. Otherwise the quality's position in VideoQuality
        // indexes BITRATES, so the third quality gives 1200000.
        recorder.setVideoEncodingBitRate(param.getVideoBitrate() > 0 ? param.getVideoBitrate() : BITRATES[param.getVideoQuality().ordinal()]);
        // The rotation written into the file: 270 degrees for the front camera and 90 for the back
        // one, matching a portrait hold.
        recorder.setOrientationHint(param.getCameraType() == CameraType.FRONT ? 270 : 90);
        if (holder != null) {
            recorder.setPreviewDisplay(holder.getSurface());
        }
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Undoes the setup so the screen returns to idle with the camera locked and the
            // preview usable.
            LogDetect.send(LogDetect.DataType.exceptionType, "AliyunVideoRecorder", e);
            recorder.release();
            recorder = null;
            camera.lock();
            Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
            return;
        }
        startedAt = SystemClock.elapsedRealtime();
        record.setText("停止");
        // Starts the one-second ticks and schedules an automatic stop after getMaxDuration, which
        // is treated as milliseconds.
        handler.sendEmptyMessageDelayed(1, 1000);
        handler.sendEmptyMessageDelayed(2, param.getMaxDuration());
    }

    /** Ends the take; a kept take at least the shortest duration long is uploaded. */
    private void stopRecording(boolean keep) {
        // Removing the pending tick and the scheduled stop first keeps a late message from
        // stopping a recorder that is already gone.
        handler.removeMessages(1);
        handler.removeMessages(2);
        long took = SystemClock.elapsedRealtime() - startedAt;
        try {
            // MediaRecorder.stop throws when no valid data was recorded, for example on a tap
            // right after starting. The take is then dropped.
            recorder.stop();
        } catch (RuntimeException e) {
            keep = false; // nothing was recorded
        }
        recorder.release();
        recorder = null;
        camera.lock();
        record.setText("录制");
        time.setText("");
        // getMinDuration is compared in milliseconds. For example, with a minimum of 2000 a take
        // of 1500 ms is discarded with a message.
        if (keep && took < param.getMinDuration()) {
            Toast.makeText(this, "录制时间太短", Toast.LENGTH_SHORT).show();
            keep = false;
        }
        if (!keep) {
            file.delete();
            return;
        }
        // The upload answers through handler.
        new UploadFileTask(this, handler).execute(file.getPath(), Util.userid);
    }

    // 1 每秒更新时长，2 到最长时长自动停止，101 上传成功
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Shows whole seconds, so 3.7 s elapsed shows 3". Each tick schedules the next one
                // until stopRecording removes it.
                time.setText((SystemClock.elapsedRealtime() - startedAt) / 1000 + "\"");
                sendEmptyMessageDelayed(1, 1000);
            } else if (msg.what == 2) {
                stopRecording(true);
            } else if (msg.what == 101) {
                Fragment_guangchang_01150.freshList();
                finish();
            }
        }
    };
}
