/*
 * Sends feedback text typed by the user to the server. Clicking the confirm view reads the input;
 * empty text just closes the screen, otherwise the user id and text go out in mode
 * "Meijian_yijianfankui" on a background thread through UsersThread_01168. The reply arrives at
 * requestHandler as message 200 with a JSON string, and its "success" field decides whether the
 * screen closes or a retry toast appears.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.qingliao.R;
import com.net.qingliao.interface3.UsersThread_01168;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class Meijian_yijianfankui_01168 extends Activity implements View.OnClickListener{
	
	
	private ImageView fanhui;//返回
	private TextView queren;//确认
	private LinearLayout fanhuizong;//返回整体
	private EditText wenben;//输入框
	private String neirong;//输入框内容
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.meijian_yijianfankui_01168);
		
		fanhui=(ImageView)findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		
		queren=(TextView)findViewById(R.id.queren);
		queren.setOnClickListener(this);
		
		wenben=(EditText)findViewById(R.id.wenben);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			Meijian_yijianfankui_01168.this.finish();
			
			break;

		case R.id.queren:
			
			// Empty text means nothing to send: the screen closes and no request is made.
			if(wenben.getText().toString().equals("")){
				Meijian_yijianfankui_01168.this.finish();
				return;
			}
			// The text is not trimmed, so whitespace-only input is still sent.
			neirong=wenben.getText().toString();
			
			String mode = "Meijian_yijianfankui";
			String[] inparams = { Util.userid, neirong };
			UsersThread_01168 usersThread = new UsersThread_01168(
					mode, inparams, requestHandler);
			Thread t = new Thread(usersThread.runnable);
			LogDetect.send(LogDetect.DataType.specialType, "提交意见反馈",
					t);
			t.start();
			
			
			
			break;
		}
	
		
	}
	
	
	private Handler requestHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				
			case 200: {
				JSONObject jsonobject = null;
				// For code 200 the reply is expected as a String holding a JSON object.
				String result = (String) msg.obj;
				LogDetect.send(LogDetect.DataType.specialType,
						"Meijian_yijianfankui_01168请求209：a", result);
				try {
				
					jsonobject = new JSONObject(result);
					String success=jsonobject.getString("success");
					
					
					// Only "success" equal to "1" closes the screen. Any other value, a missing key
					// or an unparsable reply keeps the text so the user can retry.
					if(success.equals("1")){
						Toast.makeText(Meijian_yijianfankui_01168.this, "提交成功", Toast.LENGTH_SHORT).show();
						Meijian_yijianfankui_01168.this.finish();
					}else{
						Toast.makeText(Meijian_yijianfankui_01168.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
						
					}
					
				} catch (JSONException e) {
					// A malformed reply is handled like a failed submission: a toast is shown and
					// the screen stays open with the text kept.
					e.printStackTrace();
					Toast.makeText(Meijian_yijianfankui_01168.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				
			}
				break;
				

			// Other message codes are ignored.
			default:
				break;
			}
		}

	};
}
