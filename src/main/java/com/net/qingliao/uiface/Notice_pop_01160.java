/*
 * Pops up an incoming-message notice over the lock screen, showing the sender's name, head picture
 * and text taken from the launching intent, and opens ChatActivity for that sender when the row is
 * tapped. onCreate sets window flags that show it while locked, dismiss the keyguard and turn the
 * screen on and keep it on, then reads the extras and fills the views. onResume repeats the
 * listener, name, picture and delayed-text setup from the current fields, so values stored by
 * onNewIntent are shown when the activity resumes. onNewIntent replaces those fields and briefly
 * wakes the screen only when the screen is off; with the screen on, the new intent is ignored.
 */
package com.net.qingliao.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lazysellers.sellers.infocenter.view.CircleImageView;
import com.lazysellers.sellers.uiface.ChatActivity;
import com.net.qingliao.R;
import com.net.qingliao.interface4.LogDetect;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

@SuppressLint("SimpleDateFormat")
public class Notice_pop_01160 extends Activity implements View.OnClickListener{
	private CircleImageView user_head;
	private TextView user_name;
	/**
	 * Passed on to ChatActivity under "id".
	 */
	private String YOU;//对方id
	private String name;
	private String logo;
	private String content;
	private TextView content1;
	private RelativeLayout rl;
	private DisplayImageOptions options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.notice_pop_01160);
		
		Window win = this.getWindow();
        // These flags let the notice appear and light the screen even when the device is locked;
        // the screen stays on while this window is visible.
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |//在锁屏显示Activity
        			 WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |//解除锁屏
        			 WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |//打开屏幕
        			 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );//保持开屏
        
        // Images are cached in memory and on disc, scaled exactly to the view and decoded as
        // RGB_565, which uses two bytes per pixel; moren is shown while loading.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.moren).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// Each value comes from an intent extra; a missing extra yields null.
		YOU=this.getIntent().getStringExtra("id");//对方id
		name=this.getIntent().getStringExtra("name");
		logo=this.getIntent().getStringExtra("headpic");
		content=this.getIntent().getStringExtra("content");
		LogDetect.send(LogDetect.DataType.noType, "01160 content notice_pop", content);
		
		content1=(TextView)findViewById(R.id.content);
		
		user_name=(TextView)findViewById(R.id.user_name);//昵称
		user_head=(CircleImageView)findViewById(R.id.user_head);//头像
		
		final KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		rl=(RelativeLayout)findViewById(R.id.rl);//条目
		rl.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// When the keyguard still restricts input, the toast asks the user to unlock, but
				// ChatActivity is started either way.
				if(km.inKeyguardRestrictedInputMode()){
	                   Toast.makeText(Notice_pop_01160.this, "解锁屏幕后将和他聊天哦", Toast.LENGTH_SHORT).show();//是否是开屏
	             }
				Intent intent=new Intent(Notice_pop_01160.this, ChatActivity.class);
				intent.putExtra("id", YOU);
				intent.putExtra("name", name);
				intent.putExtra("headpic", logo);
				startActivity(intent);
			}
		});
		
		user_name.setText(name);
		// The head picture is loaded only for a non-empty URL, trimmed first.
		if(logo!=null&&!logo.isEmpty()){
    		
    		ImageLoader.getInstance().displayImage(logo.trim(), user_head,
    				options);
    	}
		// The message text is set one second later through requestHandler, not immediately.
		requestHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				content1.setText(content);
			}
		}, 1000);
	}
	

	@Override
	public void onClick(View arg0) {
		
	}
	
	@Override
	public void onResume(){
		super.onResume();
		LogDetect.send(LogDetect.DataType.noType, "01160 ", "resume1");
		final KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		// The same listener is reinstalled and the views are redrawn from the fields, so values
		// changed in onNewIntent take effect here.
		rl.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if(km.inKeyguardRestrictedInputMode()){
	                   Toast.makeText(Notice_pop_01160.this, "解锁屏幕后将和他聊天哦", Toast.LENGTH_SHORT).show();//是否是开屏
	             }
				Intent intent=new Intent(Notice_pop_01160.this, ChatActivity.class);
				intent.putExtra("id", YOU);
				intent.putExtra("name", name);
				intent.putExtra("headpic", logo);
				startActivity(intent);
			}
		});
		user_name.setText(name);
		if(logo!=null&&!logo.isEmpty()){
    		
    		ImageLoader.getInstance().displayImage(logo.trim(), user_head,
    				options);
    	}
		// Each resume posts another one-second text update.
		requestHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				content1.setText(content);
			}
		}, 1000);
		LogDetect.send(LogDetect.DataType.noType, "01160 ", "resume2");
	}
	
	
	/**
	 * The Callback returns false for every message, so messages would still reach the Handler's
	 * own handleMessage; here the handler serves mainly for postDelayed.
	 */
	private Handler requestHandler = new Handler(new Handler.Callback() {
		@SuppressLint("NewApi")
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			default:
				break;
			}
			return false;
		}
	});
	
	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    LogDetect.send(LogDetect.DataType.noType, "01160", "notice 再调");
	    PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
	     boolean isScreenOn = pm.isScreenOn();// 如果为true，则表示屏幕“亮”了，否则屏幕“暗”了。
	
	     // With the screen on, the new intent's extras are ignored and the notice keeps showing
	     // the earlier sender.
	     if (!isScreenOn) {
	    	 // setIntent makes later getIntent calls return this new intent.
	    	 setIntent(intent);
	    	 YOU=intent.getStringExtra("id");//对方id
	 		 name=intent.getStringExtra("name");
	 		 logo=intent.getStringExtra("headpic");
	 		 content=intent.getStringExtra("content");
	 		 LogDetect.send(LogDetect.DataType.noType, "01160 content notice_pop", content);
	         // A bright wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired; it
	         // is released right away, so it only wakes the screen, and keeping it on is left to
	         // the window flag.
	         PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
	         // 点亮屏幕
	         wl.acquire();
	         // 释放
	         wl.release();
	      }
	}

}
