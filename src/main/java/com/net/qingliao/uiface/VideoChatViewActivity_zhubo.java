/*
 * Runs the call screen for both sides. The front camera starts when the preview surface is created
 * and is released when the surface goes away or the activity is destroyed. Hanging up sends the
 * end marker over the XMPP connection on a worker thread and then calls end(true). An incoming
 * broadcast whose body starts with the marker calls end(false). end runs once, sends mod_online
 * for an anchor, broadcasts isopen only for the own hang-up, and finishes.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lazysellers.sellers.core.Utils;
import com.lazysellers.sellers.infocenter.hengexa1.smack.XMPPException;
import com.lazysellers.sellers.infocenter.hengexa2.smack.SmackException;
import com.net.qingliao.R;
import com.net.qingliao.interface3.UsersThread_01158;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The in-call screen of both sides (extras roomid, yid_zhubo = the other side's id, guke_name =
 * the other side's name): the own camera preview and who is on the other end. No real-time video
 * service is rebuilt: a plain area stands for the other side's picture. Hang-up sends 结0束1视2频
 * to the other side, puts an anchor back online and closes; the other side's end closes it too.
 */
public class VideoChatViewActivity_zhubo extends Activity {

    private String yid;
    private Camera camera;
    /**
     * Set by the first end call, so a hang-up and an incoming end marker cannot both run the
     * teardown.
     */
    private boolean ended;
    /**
     * Only a target for the mod_online reply; no message is handled here.
     */
    private final Handler handler = new Handler();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String body = intent.getStringExtra("oneuponeinvite");
            // Only bodies that start with the end marker close the call; other invite broadcasts
            // are ignored.
            if (body != null && body.startsWith("结0束1视2频")) {
                end(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.video_chat_01160);
        yid = getIntent().getStringExtra("yid_zhubo");
        ((TextView) findViewById(R.id.call_name)).setText(getIntent().getStringExtra("guke_name"));
        ((TextView) findViewById(R.id.call_room)).setText("房间 " + getIntent().getStringExtra("roomid"));
        SurfaceView preview = (SurfaceView) findViewById(R.id.call_preview);
        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // Opens camera id 0 by the CAMERA_FACING_FRONT constant, and it stays open
                    // until releaseCamera.
                    camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                    // Rotates the preview by 90 degrees for a portrait layout.
                    camera.setDisplayOrientation(90);
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (Exception e) {
                    LogDetect.send(LogDetect.DataType.exceptionType, "VideoChatViewActivity_zhubo", e);
                    // Frees a camera that opened but failed to start its preview; the screen stays
                    // without a picture.
                    releaseCamera();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Release here matters because the surface can be destroyed while the activity
                // still runs.
                releaseCamera();
            }
        });
        findViewById(R.id.call_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are split by 卍: the marker, the action string, the current time, the own
                // nickname and the head picture.
                final String body = "结0束1视2频卍com.android.one.invite卍" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                        + "卍" + Util.nickname + "卍" + Util.headpic;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs off the main thread because sending over the XMPP connection is
                            // network work. A failure is only logged.
                            Utils.sendmessage(Utils.xmppConnection, body, yid);
                        } catch (XMPPException | SmackException.NotConnectedException e) {
                            LogDetect.send(LogDetect.DataType.exceptionType, "VideoChatViewActivity_zhubo", e);
                        }
                    }
                }).start();
                // Runs without waiting for the send, so the screen closes even if the message
                // never leaves.
                end(true);
            }
        });
        registerReceiver(receiver, new IntentFilter("com.android.one.invite"));
    }

    private void end(boolean own) {
        if (ended) {
            return;
        }
        ended = true;
        // Only an anchor (iszhubo "1") sends mod_online, with the user id twice, then "0" and "1".
        if (Util.iszhubo.equals("1")) {
            new Thread(new UsersThread_01158("mod_online", new String[]{Util.userid, Util.userid, "0", "1"}, handler).runnable).start();
        }
        // isopen is what HomeList_01066 listens for to call adapter.enabled(). The other side's
        // end does not send it.
        if (own) {
            sendBroadcast(new Intent("isopen"));
        }
        finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            // Stops the preview before release, and nulling the field makes a second call do
            // nothing.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration at the end of onCreate.
        unregisterReceiver(receiver);
        releaseCamera();
        super.onDestroy();
    }
}
