/*
 * Accepts a per-call price typed by the user and submits it to the server. On submit the text must
 * parse as an integer from 2 to 200; only then is a background request started with the user id
 * and the raw text. The reply, a JSON string, comes back to requestHandler, and a "success" value
 * of "1" resets the screen and confirms.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.net.qingliao.R;
import com.net.qingliao.interface3.UsersThread_01165;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接价格 
 *
 */
public class Call_price_01165 extends Activity implements View.OnClickListener {
	private ImageView back;
	private TextView submit;
	private EditText editText;
	String priceStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_price_01165);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		submit = (TextView) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		editText = (EditText) findViewById(R.id.edittext);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			finish();
			break;
		case R.id.submit:
			priceStr = editText.getText().toString();
			LogDetect.send(LogDetect.DataType.specialType, "聊天价格__editText.getText().toString()： ", editText.getText().toString());
			LogDetect.send(LogDetect.DataType.specialType, "聊天价格__password： ", priceStr);
			if (priceStr.equals("")) {
				Toast.makeText(this, "请输入价格", Toast.LENGTH_SHORT).show();
			} else {
				int price;
				try {
					// Text that is not an integer, such as "2.5", becomes -1 so the range check
					// below rejects it.
					price = Integer.parseInt(priceStr);
				} catch (NumberFormatException e) {
					// 无法解析的输入按超出范围处理
					price = -1;
				}
				LogDetect.send(LogDetect.DataType.specialType, "聊天价格__price： ", price);
				if (price < 2 || price > 200) {
					Toast.makeText(this, "请输入2青币到200青币之间的价格", Toast.LENGTH_SHORT).show();
				} else {
					// 接价格接口
					String URL_NAME = "call_price_submit";
					// The original text is sent, not the parsed number, so "007" passes as 7 but
					// goes out as "007".
					String[] params = { Util.userid, priceStr };
					UsersThread_01165 usersThread = new UsersThread_01165(URL_NAME, params, requestHandler);
					Thread thread = new Thread(usersThread.runnable);
					thread.start();
				}
			}
			break;
		default:
			break;
		}
	}

	private Handler requestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				String content = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(content);
					LogDetect.send(LogDetect.DataType.specialType, "接单成功_____： ", jsonObject.getString("success"));
					// A missing "success" key throws JSONException, which is only printed, so no
					// toast appears.
					if (jsonObject.getString("success").equals("1")) {
						refresh();
						Toast.makeText(Call_price_01165.this, "提交成功，等待审核", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(Call_price_01165.this, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	public void refresh() {
		// Calling onCreate again re-inflates the layout and rebinds the views, which leaves the
		// input field empty.
		onCreate(null);
	}
}
