/*
 * Lets the user pick exactly three labels from a list fetched from the server, then hands the
 * chosen labels back to the calling screen. onCreate starts a background request, the handler
 * builds the list adapter when the reply arrives, and the adapter's click callback toggles labels
 * in the comma-terminated string bq while sum counts them. The back key and the back_1 image both
 * return bq with result code 203, but only when sum is 3; otherwise they show a hint and the
 * screen stays open.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.qingliao.R;
import com.net.qingliao.getset.Page_01165;
import com.net.qingliao.interface3.Label_2_Adapter_01165;
import com.net.qingliao.interface3.UsersThread_01165;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.util.Util;

import java.util.ArrayList;
import java.util.List;

public class Biaoqian_01168 extends Activity implements View.OnClickListener {

	private Intent intent = new Intent();
	private ImageView back_1, img;
	private ListView listView;
	private TextView labels;
	private List<Page_01165> list;
	private LinearLayout biao, biao1, biao2, biao3, biao4, biao5, biao6, biao7, biao8, biao9;
	private ImageView biaozhong1, biaozhong2, biaozhong3, biaozhong4, biaozhong5, biaozhong6, biaozhong7, biaozhong8, biaozhong9;
	private ImageView biaozhong_img;
	String unselectedText = "未选中";
	String selectedText = "已选中";
	int sum = 0;
	String bq = "";
	private RelativeLayout fanhuizong;

	private boolean isSelected = false;
	Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.label__01165);
		back_1 = (ImageView) findViewById(R.id.back_1);
		back_1.setOnClickListener(this);
		// 获取所有的标签数据
		listView = (ListView) findViewById(R.id.listview);
		labels = (TextView) findViewById(R.id.labels);
		String URL_NAME = "label_search";
		String[] params = { Util.userid };
		// The request runs on its own thread and posts its reply to handler; handler is a field
		// initialiser, so it already exists when onCreate runs.
		UsersThread_01165 usersThread = new UsersThread_01165(URL_NAME, params, handler);
		Thread thread = new Thread(usersThread.runnable);
		thread.start();
	}

	@SuppressWarnings("unchecked")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				// This local list shadows the field of the same name and is final so the click
				// listener below can read labels by position from it.
				final ArrayList<Page_01165> list = (ArrayList<Page_01165>) msg.obj;
				LogDetect.send(LogDetect.DataType.specialType, "所有的标签： ", list.toString());
				if (list.size() != 0) {
					listView.setVisibility(View.VISIBLE);
					Label_2_Adapter_01165 adapter = new Label_2_Adapter_01165(Biaoqian_01168.this, listView, Biaoqian_01168.this, list, handler);
					listView.setAdapter(adapter);
					adapter.setOnClickMyTextView(new Label_2_Adapter_01165.onClickMyTextView() {
						@Override
						public void myTextViewClick(int position, View view) {
							Toast.makeText(Biaoqian_01168.this, list.get(position).getLabel(), Toast.LENGTH_SHORT).show();
							String label = list.get(position).getLabel();
							LogDetect.send(LogDetect.DataType.specialType, "Biaoqian_01168——adapter：", label);
							if (sum < 3) {
								// Prefixing a comma makes the match cover whole labels only, so
								// label "B" is not found in bq "AB,".
								if (("," + bq).contains("," + label + ",")) {
									//存在的情况下
									LogDetect.send(LogDetect.DataType.specialType, "Biaoqian——01168bq中有label：", bq);
									// Removes the whole label together with its trailing comma:
									// "A,B," without B gives "A,", and "AB," keeps its B.
									bq = ("," + bq).replace("," + label + ",", ",").substring(1);
									sum--;
								} else {
									//不存在的情况下
									LogDetect.send(LogDetect.DataType.specialType, "Biaoqian——01168bq中没有label：", bq);
									// Each label is appended with a trailing comma, so a non-empty
									// bq always ends in "," and the lookup above keeps working.
									bq = bq + label + ",";
									sum++;
								}
								LogDetect.send(LogDetect.DataType.specialType, "Biaoqian-------——01165bq中labels：", bq);
								// Removing the only label leaves an empty string: "A," becomes
								// ",A," and then "," and then "", so a prompt is shown instead of
								// a blank.
								if (bq.equals("")) {
									labels.setText("请选择标签！");
								} else {
									labels.setText(bq);
								}

							} else {
								//已选满3个标签的情况下
								if (("," + bq).contains("," + label + ",")) {
									LogDetect.send(LogDetect.DataType.specialType, "Biaoqian——01168bq中有label：", bq);
									bq = ("," + bq).replace("," + label + ",", ",").substring(1);
									sum--;
								} else {
									/**
									 * bq中不包含该标签时不再添加，只作提示
									 */
									Toast.makeText(Biaoqian_01168.this, "只能选中三个标签", Toast.LENGTH_SHORT).show();
								}

								LogDetect.send(LogDetect.DataType.specialType, "Biaoqian-------——01165bq中labels：", bq);
								if (bq.equals("")) {
									labels.setText("请选择标签！");
								} else {
									labels.setText(bq);
								}

							}
							LogDetect.send(LogDetect.DataType.specialType, "Biaoqian——01168bq中有已含有label---：", bq);
						}
					});
				}

				break;
			default:
				break;
			}

		}
	};

	/**
	 * 添加回退键事件
	 * 
	 * @param keyCode
	 * @param event
	 * @return boolean
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is always consumed here; not calling super keeps the default back handling
		// from closing the screen without a result.
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			/**
			 * 然后点击回退键，bq中的数据传回标签页面
			 */
			if (sum != 3) {
				Toast.makeText(this, "请选择三个标签", Toast.LENGTH_SHORT).show();
			} else {
				LogDetect.send(LogDetect.DataType.specialType, "Biaoqian——01168（）个人说明_bq：", bq);
				intent.putExtra("biaoqian", bq);
				// The caller receives the labels under the extra "biaoqian", still ending in a
				// comma.
				setResult(203, intent);
				finish();
				flag = true;
			}

			break;
		default:
			flag = super.onKeyUp(keyCode, event);
		}

		return flag;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		case R.id.back_1:
			/**
			 * 然后点击回退键，bq中的数据传回标签页面
			 */
			if (sum != 3) {
				Toast.makeText(this, "请选择三个标签", Toast.LENGTH_SHORT).show();
			} else {
				LogDetect.send(LogDetect.DataType.specialType, "Biaoqian——01168（）个人说明_bq：", bq);
				intent.putExtra("biaoqian", bq);
				setResult(203, intent);
				finish();
			}

			break;

		default:
			break;
		}
	}

}
