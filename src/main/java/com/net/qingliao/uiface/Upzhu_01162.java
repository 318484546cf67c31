/*
 * Shows a fixed screen with three actions: copy puts the name view's text on the clipboard and
 * asks the user to add that contact, the agreement link opens Videochat_agreement_01162, and back
 * closes the screen.
 */
package com.net.qingliao.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.qingliao.R;

//申请做主播
public class Upzhu_01162 extends Activity implements View.OnClickListener {
	private TextView copy, name, xieyi;
	private RelativeLayout btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_for_anchor);
		copy = (TextView) findViewById(R.id.copy);
		copy.setOnClickListener(this);

		name = (TextView) findViewById(R.id.name);

		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		 
		xieyi = (TextView) findViewById(R.id.xieyi);
		xieyi.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.copy:
			// Uses android.content.ClipboardManager, whose setText stores the CharSequence as
			// plain text.
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(name.getText());
			Toast.makeText(this,
					"已复制到剪贴板,请添加该微信联系人,并完成主播认证", Toast.LENGTH_SHORT).show();
			break;
		case R.id.xieyi:
			Intent intent = new Intent();
			intent.setClass(this, Videochat_agreement_01162.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

}
