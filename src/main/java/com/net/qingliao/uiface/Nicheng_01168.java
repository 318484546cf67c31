/*
 * Lets the user enter a nickname and hands it back to the calling activity. The back icon and the
 * hardware back key run the same steps: empty text closes the screen without setting a result,
 * otherwise the text is put in a Bundle under "nicheng" and returned with result code 201 before
 * the screen finishes. requestHandler handles no message codes.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.net.qingliao.R;
import com.net.qingliao.interface4.LogDetect;

public class Nicheng_01168 extends Activity implements View.OnClickListener{

	private ImageView fanhui;
	private EditText edittext;
	private String neirong;
	private Intent intent=new Intent();
	Bundle bundle;
	String nickname="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.nicheng_1165);
		
		edittext=(EditText)findViewById(R.id.edittext);
		
		fanhui=(ImageView)findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
	}

	private Handler requestHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			default:
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			
			// With empty input no result is set, so the caller receives the default canceled
			// result.
			if(edittext.getText().toString().equals("")){
				Nicheng_01168.this.finish();
				return;
			}
			LogDetect.send(LogDetect.DataType.specialType, "Nicheng_01168", "Edittext中有内容");
			
			// The text is not trimmed, so leading or trailing spaces are returned as typed.
			nickname=""+edittext.getText().toString();
			LogDetect.send(LogDetect.DataType.specialType, "获取昵称a：", nickname);
			bundle=new Bundle();
			bundle.putString("nicheng", nickname);
			intent.putExtras(bundle);
			// The caller must check for code 201, not RESULT_OK, to read the "nicheng" extra.
			setResult(201, intent);
			
			Nicheng_01168.this.finish();
			
			break;
		}
		
	}

	/**
	 * For the back key super.onKeyUp is not called, so only this code decides what is returned;
	 * any other key goes to the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consumed=false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			
			if(edittext.getText().toString().equals("")){
				Nicheng_01168.this.finish();
				return true;
			}
			LogDetect.send(LogDetect.DataType.specialType, "Nicheng_01168", "Edittext中有内容");
			
			nickname=""+edittext.getText().toString();
			LogDetect.send(LogDetect.DataType.specialType, "获取昵称a：", nickname);
			bundle=new Bundle();
			bundle.putString("nicheng", nickname);
			intent.putExtras(bundle);
			setResult(201, intent);
			
			Nicheng_01168.this.finish();
			consumed = true;
			break;

		default:
			consumed = super.onKeyUp(keyCode, event);
			break;
		}
		return consumed;
	}
}
