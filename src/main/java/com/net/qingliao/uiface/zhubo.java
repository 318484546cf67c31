/*
 * Shows an incoming video-call invitation: a full-screen page with the screen kept on, a ringing
 * sound, a front-camera preview and the caller's name and photo, all read from the "msgbody" extra
 * split on 卍. Accept and decline each send a 卍-joined text over XMPP to yid on a background
 * thread. Decline then posts code 200 and closes the page. A broadcast receiver on
 * "com.android.one.invite" turns incoming texts into handler messages: the hang-up marker gives
 * 200 (an "mod_online" request) and the start-video marker gives 201, which opens
 * VideoChatViewActivity_zhubo. Pressing back twice within two seconds also posts 200. The receiver
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.net.qingliao.uiface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lazysellers.sellers.core.Utils;
import com.lazysellers.sellers.infocenter.hengexa1.smack.XMPPException;
import com.lazysellers.sellers.infocenter.hengexa2.smack.SmackException;
import com.net.qingliao.R;
import com.net.qingliao.interface3.UsersThread_01158;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.interface4.MusicUtil;
import com.net.qingliao.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class zhubo extends Activity  {
    /**
     * Peer id every outgoing XMPP text is addressed to, read from the "yid_zhubo" extra.
     */
    public String yid;
    private ImageView photo;
    public String msgbody;
    private TextView nickname;
    /**
     * Last text received by the broadcast receiver, or the text carried by a 201 message. It stays
     * null until one arrives.
     */
    private String msgBody;
	private DisplayImageOptions options = null;
	private SimpleDateFormat sd;
	private SurfaceView surfaceView;
	private Camera camera;
	private LinearLayout exit_queding;
	private LinearLayout exit_del;
	private RelativeLayout layout;
    private TextView user_exit;
    private MsgOperReciver msgOperReciver;
	
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);			
			Window window = getWindow();
			// requestWindowFeature has to come before setContentView, or the framework throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
			setContentView(R.layout.tonghuabohao_01146);		
			// The ringing started here is stopped through MusicUtil.stopPlay on accept, on decline
			// and in the 201 and 260 branches.
			MusicUtil.playSound(2, 100);						
			surfaceView = (SurfaceView) findViewById(R.id.surfaceview);		
			Display display = this.getWindowManager().getDefaultDisplay();			
			// Display height and width are passed in swapped order, matching the 90-degree preview
			// rotation set in surfaceCreated.
			surfaceView.getHolder().setFixedSize(display.getHeight(), display.getWidth()); 
			surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设缓冲
            // The camera is opened only once the surface exists, inside
            // SurfaceCallback.surfaceCreated.
            surfaceView.getHolder().addCallback(new SurfaceCallback());//初始化SurfaceHolder并绑定回调
			yid = getIntent().getStringExtra("yid_zhubo");
            msgbody = getIntent().getStringExtra("msgbody");
            Log.e("jj", yid+"++++++++++"+msgbody);
            LogDetect.send(LogDetect.DataType.basicType, "查看一下主播接受页面的信息", msgbody);
            options = new DisplayImageOptions.Builder()
    				.cacheInMemory(true).cacheOnDisc(true)
    				.bitmapConfig(Bitmap.Config.RGB_565).build();		        
            // The name comes from index 3 and the photo from index 4, so msgbody needs at least
            // five 卍-separated fields.
            String[] parts =msgbody.split("卍");
            int frame = parts.length;	  
			photo = (ImageView) findViewById(R.id.photo);
            nickname = (TextView) findViewById(R.id.nickname);
            // Both branches load parts[4] with the same call, so the first-letter test does not
            // change what is shown.
            if (parts[4].substring(0,1).equals("h")){
            	ImageLoader.getInstance().displayImage(parts[4], photo, options);
            }else{
            	ImageLoader.getInstance().displayImage(parts[4], photo, options);
            }
            nickname = (TextView) findViewById(R.id.nickname);
            nickname.setText("" + parts[3]);
            user_exit=(TextView) findViewById(R.id.exit_jieshao);
            user_exit.setText("");
            user_exit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
            exit_queding= (LinearLayout) findViewById(R.id.exit_login);
            exit_queding.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
				SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			     	// The fields are the accept marker, the action name that matches this screen's
			     	// broadcast filter, the current time, the own nickname and the own head
			     	// picture, joined with 卍.
			     	final	String message1= 	"接0通1视2频卍com.android.one.invite卍"+ sd.format(new Date())+"卍"+Util.nickname+"卍"+Util.headpic	;				
						// Sent on a new thread so the click handler does not wait on the XMPP
						// connection.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {												  								
									Utils.sendmessage(Utils.xmppConnection, message1, yid);
								} catch (XMPPException | SmackException.NotConnectedException e) {									
									e.printStackTrace();
									Looper.prepare();
									Looper.loop();
								}
							}
						}).start();					
					
					// Accepting does not leave the page; navigation waits for the start-video
					// marker, which the receiver turns into a 201 message.
					MusicUtil.stopPlay();
				    
				}
			});
            exit_del= (LinearLayout) findViewById(R.id.exit_tuichu);
            exit_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					SimpleDateFormat   sd=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
					 final	String message1= 	"拒0绝1邀2请卍com.android.one.invite卍"+ sd.format(new Date())+"卍"+Util.nickname+"卍"+Util.headpic	;				
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {												  								
									Utils.sendmessage(Utils.xmppConnection, message1, yid);
								} catch (XMPPException | SmackException.NotConnectedException e) {									
									e.printStackTrace();
									Looper.prepare();
									Looper.loop();
								}
							}
						}).start();							
					
					 MusicUtil.stopPlay();
					 // The 200 branch ignores msg.obj and starts the "mod_online" request on its
					 // own thread, which keeps running after finish().
					 handler.sendMessage(handler.obtainMessage(200, msgBody));
				     zhubo.this.finish();
				
				}
			});
            // Sent when the page opens; its reply comes back to the same handler.
            String method2 = "mod_mang";
            String[] param12 = new String[] {Util.userid};
            UsersThread_01158 a2 = new UsersThread_01158(method2, param12, handler);
            Thread t111 = new Thread(a2.runnable);
            t111.start();
            msgOperReciver = new MsgOperReciver();
            // Matches the action name embedded in the outgoing texts, so the peer's replies reach
            // this receiver.
            IntentFilter filter = new IntentFilter("com.android.one.invite");
            registerReceiver(msgOperReciver, filter);
            // On API 23 and above, a single missing permission triggers one request for the whole
            // array with code 321, and the early return stops the loop there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String str : permissions
                        ) {
                    if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 321);
                        return;
                    }
                }
            }
		 }		 

	@Override
	protected void onDestroy() {
		unregisterReceiver(msgOperReciver);
		super.onDestroy();
	}
	//下方为 挂断接口	
		@SuppressLint("HandlerLeak")
	    private Handler handler = new Handler(){			

	   public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
	    	case 200 :
	    		
	    			 LogDetect.send(LogDetect.DataType.specialType, "01160 改为在线:", "");
				         String method2 = "mod_online";
				         String[] param12 = new String[] {Util.userid, Util.userid, "0", "1"};
				         UsersThread_01158 a2 = new UsersThread_01158(method2, param12, handler);
				         Thread t111 = new Thread(a2.runnable);
				         t111.start();
				     
	    		break;

             case 201 :
           	     
                 // The 201 branch needs a non-null string in msg.obj; an empty string is ignored.
                 msgBody = (String) msg.obj;
            	 if (!msgBody.equals("")) {            		 
	       		    // Field index 2 of the incoming text is forwarded as "roomid".
	       		    String[] parts = msgBody.split("卍");
		       		Intent intent_bo = new Intent(zhubo.this, VideoChatViewActivity_zhubo.class);
		    		intent_bo.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);            	  
		    	    intent_bo.putExtra("roomid", parts[2]);
		    		intent_bo.putExtra("yid_zhubo", yid);
		    		// The caller name already shown on this page goes to the video screen as
		    		// "guke_name".
		    		intent_bo.putExtra("guke_name", nickname.getText().toString());
		    		startActivity(intent_bo);		    		
		    		finish();
		    		MusicUtil.stopPlay();
		    		finish(); 
            	 }
            	 break;
             case 260 :
           	 Toast.makeText(zhubo.this, "对方已挂断", Toast.LENGTH_SHORT).show();
         		
        		MusicUtil.stopPlay();
        		finish();
        		
        	 break;	         
           
           }
	    	}
	    };		
	    
   //监听
	private class MsgOperReciver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {			
			// The invitation text arrives in the "oneuponeinvite" extra.
			msgBody = intent.getStringExtra("oneuponeinvite");			  		 			 		
			Log.e("jj", "---------"+msgBody);
			
            // Markers are tested in this order and the first match wins. Only the hang-up marker
            // (sent on as 200) and the start-video marker (sent on as 201) trigger actions; the
            // other branches do nothing.
            if (msgBody.contains("挂0断1邀2请")) {             	
            	LogDetect.send(LogDetect.DataType.specialType, "01160 主播挂断 invite:", msgBody);
            	handler.sendMessage(handler.obtainMessage(200, msgBody));
        	}else if (msgBody.contains("拒0绝1邀2请")){
        	}else if (msgBody.contains("接0通1视2频")) {
        		
        	}else if (msgBody.contains("开0始1视2频")){               		
        		 handler.sendMessage(handler.obtainMessage(201, msgBody));			
        		  
			}else if (msgBody.contains("结0束1视2频")) {
        		
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean t = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long secondTime = System.currentTimeMillis();
			  // Because firstTime starts at 0, the first press always shows the hint. Example: a
			  // press at t=10000 ms shows the hint, and a press at 11500 ms (1500 ≤ 2000) posts
			  // 200. The 200 branch only sends the status request and does not close the page.
			  if (secondTime - firstTime >2000){
				
				  Toast.makeText(zhubo.this, "再按一次可以挂断", Toast.LENGTH_SHORT).show();
				  firstTime = secondTime;
			  }else {				
				handler.sendMessage(handler.obtainMessage(200, msgBody));				
			  }
			break;
		default:
			// Other keys keep the framework's default handling and return value.
			t = super.onKeyUp(keyCode, event);
			break;
		}
		return t;
	}  
	
	/**
	 * Time of the last back press that showed the hint, used by onKeyUp for the two-second window.
	 */
	private long firstTime = 0;	
	private final class SurfaceCallback implements SurfaceHolder.Callback {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
								   int height) {

		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {			
			try {
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
				// Picks the supported preview size with the most pixels. Example: between 640x480
				// (307200) and 1280x720 (921600), it keeps 1280x720.
				Camera.Parameters parameters = camera.getParameters();
				List<Camera.Size> sizeList = camera.getParameters()
						.getSupportedPreviewSizes();
				// 设置预览照片的大小
				Camera.Size cs = sizeList.get(0);
				for (int i = 1; i < sizeList.size(); i++) {
					if (sizeList.get(i).width * sizeList.get(i).height > cs.width
							* cs.height) {
						cs = sizeList.get(i);
					}
				}
				parameters.setPreviewSize(cs.width, cs.height);
				camera.setParameters(parameters);
				// Rotates the preview 90 degrees for the portrait page.
				camera.setDisplayOrientation(90);
				camera.startPreview();
				camera.setPreviewDisplay(surfaceView.getHolder());
			} catch (IOException | RuntimeException e) {
				// Camera.open throws a RuntimeException without the camera permission.
				if (camera != null) {
					camera.release();
				}
				camera = null;
				e.printStackTrace();
			}

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Releases the camera when the surface goes away so other apps can open it.
			if (camera != null) {
				camera.stopPreview();
				camera.release();
			}

		}

	}
    //定义的动态请求的权限值为常量
    private String[] permissions = new String[]{Manifest.permission.CAMERA};

	@Override
	public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {			
		switch (requestCode) {
		case 321:
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				LogDetect.send(LogDetect.DataType.noType, "01160", "再次权限");

			} else {

				Toast.makeText(this, "Permissions succeeded", Toast.LENGTH_SHORT)
						.show();
			}
			return;
		}
	}
   

}
