/*
 * Shows a leaderboard screen with two boards, chosen by the meilibang and tuhaobang tabs, each
 * with a weekly or daily range chosen from a popup. Each tab or range choice sets status (board)
 * and status1 (range), starts a UsersThread_01150 "bangdan" request on a new thread, and posts
 * message 19 carrying Util.bang to requestHandler. The reply arrives on the same handler as
 * message 200. The first three members fill the three podium avatars and nicknames, and the rest
 * feed the list adapter. Util.bang is shared static state that decides whether avatar and row taps
 * open meijian_profile_01178 or ChatActivity.
 */
package com.net.qingliao.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lazysellers.sellers.uiface.ChatActivity;
import com.net.qingliao.R;
import com.net.qingliao.getset.Member_01150;
import com.net.qingliao.interface3.UsersThread_01150;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.interface4.bangdanAdapter_01150;
import com.net.qingliao.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class Charm_main_01150 extends Activity implements OnClickListener {
	private ImageView back;
	// 魅力榜
	private TextView meilibang;
	// 土豪榜
	private TextView tuhaobang;
	// 魅力榜线
	private ImageView xian1;
	// 土豪榜线
	private ImageView xian2;
	// 选择榜
	private LinearLayout bang;
	/**
	 * Holds the popup built by the latest showPopupspWindow call; the week and day listeners
	 * dismiss it through this field.
	 */
	private PopupWindow popupWindow;
	// 排行榜
	private TextView bang1;
	// 周榜
	private TextView zhoubang;
	// 日榜
	private TextView ribang;
	// 头像
	private ImageView touxiang1;
	private ImageView touxiang2;
	private ImageView touxiang3;
	// 昵称
	private TextView nicheng1;
	private TextView nicheng2;
	private TextView nicheng3;
	// listview
	private ListView listview;
	private Intent intent;
	// 排行榜
	private ArrayList<Member_01150> list = new ArrayList<Member_01150>();
	/**
	 * Null until the first message 200 arrives, so a message 19 handled before that attaches no
	 * adapter to the list.
	 */
	private bangdanAdapter_01150 adapter;
	// 1魅力榜 2土豪榜
	String status = "1";
	// 日榜/周榜 -- 1周榜 2日榜
	String status1 = "1";
	// 加载头像图片
	private DisplayImageOptions options;
	private String str; // 魅力榜或者土豪榜
	private String thisstr; // 同上
	private String gender; // 性别
	private String zhubo; // 是否是主播

	/**
	 * Id, nickname and photo of ranks 1 to 3, copied in message 200 before those entries are
	 * removed from list, so avatar taps can still reach those members.
	 */
	private String it1;
	private String nt1;
	private String pt1;
	private String it2;
	private String nt2;
	private String pt2;
	private String it3;
	private String nt3;
	private String pt3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bangdan_head_01150);
		back = (ImageView) findViewById(R.id.back); // 返回
		back.setOnClickListener(this);

		meilibang = (TextView) findViewById(R.id.meilibang); // 魅力榜
		meilibang.setOnClickListener(this);
		tuhaobang = (TextView) findViewById(R.id.tuhaobang); // 土豪榜
		tuhaobang.setOnClickListener(this);

		xian1 = (ImageView) findViewById(R.id.xian1);
		xian2 = (ImageView) findViewById(R.id.xian2);

		bang = (LinearLayout) findViewById(R.id.bang); // 选择榜或者是日榜
		bang.setOnClickListener(this);

		bang1 = (TextView) findViewById(R.id.bang1); // 选择榜或者是日榜
		bang1.setOnClickListener(this);

		touxiang1 = (ImageView) findViewById(R.id.dan).findViewById(
				R.id.touxiang1);
		touxiang2 = (ImageView) findViewById(R.id.dan).findViewById(
				R.id.touxiang2);
		touxiang3 = (ImageView) findViewById(R.id.dan).findViewById(
				R.id.touxiang3);
		nicheng1 = (TextView) findViewById(R.id.dan).findViewById(R.id.nicheng1);
		nicheng2 = (TextView) findViewById(R.id.dan).findViewById(R.id.nicheng2);
		nicheng3 = (TextView) findViewById(R.id.dan).findViewById(R.id.nicheng3);
		listview = (ListView) findViewById(R.id.dan).findViewById(
				R.id.listview); // listview

		// Missing keys read as "", which matches none of the later checks, so such a user gets no
		// chat on tuhaobang and is treated as not "女" on meilibang rows.
		SharedPreferences sharedPreferences = getSharedPreferences("Acitivity",
				MODE_PRIVATE);
		zhubo = sharedPreferences.getString("zhubo", ""); // 主播
		gender = sharedPreferences.getString("sex", ""); // 性别

		touxiang1.setOnClickListener(this);
		touxiang2.setOnClickListener(this);
		touxiang3.setOnClickListener(this);

		// The launching intent must carry a "str" extra: "1" opens on tuhaobang, "2" on meilibang.
		// performClick runs onClick at once, which sets status, status1 and Util.bang and starts
		// the first request. Any other value leaves Util.bang as it was.
		str = getIntent().getExtras().getString("str");
		if (str.equals("1")) {
			Util.bang = "1";
			thisstr = "土豪榜";
			tuhaobang.performClick(); // 点击土豪榜
		} else if (str.equals("2")) {
			Util.bang = "2";
			thisstr = "魅力榜";
			meilibang.performClick(); // 点击魅力榜
		}

		// Posts message 19 with the Util.bang just set by the click, so the row listener matches
		// the board that was opened.
		requestHandler.sendMessage(requestHandler.obtainMessage(19, Util.bang));
		// 加载头像图片
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	// 隐藏线
	public void hideheixian() {
		// Resets both tabs to unselected by hiding both underlines and whitening both labels; the
		// clicked tab then highlights itself.
		xian1.setVisibility(View.GONE);
		xian2.setVisibility(View.GONE);
		meilibang.setTextColor(getResources().getColor(R.color.white));
		tuhaobang.setTextColor(getResources().getColor(R.color.white));
	}

	/*
	 * ******** 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back:
			finish();
			break;
		// 魅力榜
		case R.id.meilibang: {
			hideheixian();
			thisstr = "魅力榜";
			xian1.setVisibility(View.VISIBLE);
			meilibang.setTextColor(getResources().getColor(R.color.bangdan));
			status = "1";
			status1 = "1";
			bang1.setText("周榜");
			Util.bang = "2";
			UsersThread_01150 usersThread = new UsersThread_01150("bangdan",
					new String[] { Util.userid, status, status1 }, requestHandler);
			new Thread(usersThread.runnable).start();
			requestHandler.sendMessage(requestHandler.obtainMessage(19,
					Util.bang));
			break;
		}
		// 土豪榜
		case R.id.tuhaobang: {
			hideheixian();
			thisstr = "土豪榜";
			xian2.setVisibility(View.VISIBLE);
			tuhaobang.setTextColor(getResources().getColor(R.color.bangdan));
			status = "2";
			status1 = "1";
			bang1.setText("周榜");
			Util.bang = "1";
			requestHandler.sendMessage(requestHandler.obtainMessage(19,
					Util.bang));
			UsersThread_01150 usersThread = new UsersThread_01150("bangdan",
					new String[] { Util.userid, status, status1 }, requestHandler);
			new Thread(usersThread.runnable).start();
			break;
		}
		// 弹出层
		case R.id.bang:
			showPopupspWindow(bang);
			break;

		// Avatar taps use the stored rank fields. With Util.bang "2" they open that member's
		// profile, and with "1" they open a chat only when zhubo is "1". Otherwise nothing
		// happens.
		case R.id.touxiang2:
			if (Util.bang.equals("2")) {
				intent = new Intent(Charm_main_01150.this, // 2美简Activity
						meijian_profile_01178.class);
				intent.putExtra("id", it2);
				startActivity(intent);
			} else if (Util.bang.equals("1") && zhubo.equals("1")) {
				intent = new Intent(Charm_main_01150.this, // 土豪榜
						ChatActivity.class);
				intent.putExtra("id", it2);
				intent.putExtra("name", nt2);
				intent.putExtra("headpic", pt2);
				startActivity(intent);
			}
			break;
		case R.id.touxiang1:
			if (Util.bang.equals("2")) {

				intent = new Intent(Charm_main_01150.this, // 2美简Activity
						meijian_profile_01178.class);
				intent.putExtra("id", it1);
				startActivity(intent);
			} else if (Util.bang.equals("1") && zhubo.equals("1")) {
				intent = new Intent(Charm_main_01150.this, // 土豪榜
						ChatActivity.class);
				intent.putExtra("id", it1);
				intent.putExtra("name", nt1);
				intent.putExtra("headpic", pt1);
				startActivity(intent);
			}
			break;
		case R.id.touxiang3:
			if (Util.bang.equals("2")) {

				intent = new Intent(Charm_main_01150.this, // 2美简Activity
						meijian_profile_01178.class);
				intent.putExtra("id", it3);
				startActivity(intent);
			} else if (Util.bang.equals("1") && zhubo.equals("1")) {
				intent = new Intent(Charm_main_01150.this, // 土豪榜
						ChatActivity.class);
				intent.putExtra("id", it3);
				intent.putExtra("name", nt3);
				intent.putExtra("headpic", pt3);
				startActivity(intent);
			}

			break;
		}

	}

	/**
	 * Created on the main thread, so both messages run there and may touch views. Message 19 sets
	 * the row-click rule for the board in msg.obj, and message 200 receives the ranking list.
	 */
	private Handler requestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 19:
				String bang = (String) msg.obj;
				listview.setAdapter(adapter);
				// A "女" user opens the profile from any row. Any other user opens it only while
				// thisstr is "魅力榜" and otherwise gets a toast. gender and thisstr are read at tap
				// time, not when the listener is set.
				if (bang.equals("2")) { // 魅力榜
					listview.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							if (gender.equals("女")) { // 女
								intent = new Intent(Charm_main_01150.this, // 2美简Activity
										meijian_profile_01178.class);
								// position indexes list, which after message 200 holds only rank 4
								// onward, matching the adapter rows.
								intent.putExtra("id", list.get(position)
										.getId() + "");
								startActivity(intent);
							} else { // 男
								if (thisstr.equals("魅力榜")) {
									intent = new Intent(Charm_main_01150.this, // 2美简Activity
											meijian_profile_01178.class);
									intent.putExtra("id", list.get(position)
											.getId() + "");
									startActivity(intent);
								} else {
									Toast.makeText(Charm_main_01150.this,
											"您没有权限", Toast.LENGTH_SHORT).show();
								}

							}
						}
					});

				} else if (bang.equals("1")) { // 土豪榜
					// On the rich board, rows only open a chat when zhubo is "1"; otherwise they do nothing.
					if (zhubo.equals("1")) {
						listview
								.setOnItemClickListener(new OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
										intent = new Intent(Charm_main_01150.this,
												ChatActivity.class);
										intent.putExtra("id", list.get(position)
												.getId()
												+ "");
										intent.putExtra("name", list
												.get(position).getNickname());
										intent.putExtra("headpic", list
												.get(position).getPhoto());

										startActivity(intent);
									}
								});
					} else {
						// Clearing the listener drops any chat listener left from an earlier board
						// choice.
						listview.setOnItemClickListener(null);
					}

				}

				break;

			case 200:

				// A null list produces a toast asking the user to check the network.
				list = (ArrayList<Member_01150>) msg.obj;
				if (list != null) {
					// Reading indexes 0 to 2 needs a list with at least three members.
					it1 = list.get(0).getId() + "";
					nt1 = list.get(0).getNickname();
					pt1 = list.get(0).getPhoto();
					it2 = list.get(1).getId() + "";
					nt2 = list.get(1).getNickname();
					pt2 = list.get(1).getPhoto();
					it3 = list.get(2).getId() + "";
					nt3 = list.get(2).getNickname();
					pt3 = list.get(2).getPhoto();

					LogDetect.send(LogDetect.DataType.specialType, "it1", it1); // 测试

					LogDetect.send(LogDetect.DataType.specialType, "榜单=========Handler===list",
							list);
					ImageLoader.getInstance().displayImage(
							list.get(0).getPhoto(), touxiang1, options);
					nicheng1.setText(list.get(0).getNickname());
					ImageLoader.getInstance().displayImage(
							list.get(1).getPhoto(), touxiang2, options);
					nicheng2.setText(list.get(1).getNickname());
					ImageLoader.getInstance().displayImage(
							list.get(2).getPhoto(), touxiang3, options);
					nicheng3.setText(list.get(2).getNickname());

					// Each remove(0) shifts the list left, so three calls drop the podium entries.
					// For example, a 10-member reply leaves 7 rows, with rank 4 at row 0.
					list.remove(0);
					list.remove(0);
					list.remove(0);
					// A new adapter is built for each reply and replaces the field, so the next
					// message 19 reattaches these rows.
					adapter = new bangdanAdapter_01150(Charm_main_01150.this, listview, list);
					listview.setAdapter(adapter);
				} else {
					Toast.makeText(Charm_main_01150.this, "请检查网络连接",
							Toast.LENGTH_SHORT).show();
				}

				break;
			}
		}
	};

	// 周榜/日榜弹出层
	public void showPopupspWindow(View parentView) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.bangdan_tanchu_01150, null);
		LogDetect.send(LogDetect.DataType.specialType, "榜单=========",
				"周榜----------弹出层--布局OK");
		zhoubang = (TextView) view.findViewById(R.id.zhoubang);
		zhoubang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keeps the current board (status), maps it back to Util.bang, sets the range to
				// week, re-requests and closes the popup, which also runs the dismiss listener.
				bang1.setText("周榜");
				if (status.equals("1")) {
					Util.bang = "2";
				} else if (status.equals("2")) {
					Util.bang = "1";
				}
				status1 = "1";

				UsersThread_01150 usersThread = new UsersThread_01150("bangdan",
						new String[] { Util.userid, status, status1 }, requestHandler);
				new Thread(usersThread.runnable).start();
				requestHandler.sendMessage(requestHandler.obtainMessage(19,
						Util.bang));
				popupWindow.dismiss();
			}
		});

		ribang = (TextView) view.findViewById(R.id.ribang);
		ribang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as the week entry, but with status1 "2" so the request asks for the
				// daily range.
				bang1.setText("日榜");
				status1 = "2";
				if (status.equals("1")) {
					Util.bang = "2";
				} else if (status.equals("2")) {
					Util.bang = "1";
				}
				UsersThread_01150 usersThread = new UsersThread_01150("bangdan",
						new String[] { Util.userid, status, status1 }, requestHandler);
				new Thread(usersThread.runnable).start();
				requestHandler.sendMessage(requestHandler.obtainMessage(19,
						Util.bang));
				popupWindow.dismiss();
			}
		});
		// Focusable together with the background drawable set below lets outside touches and the
		// back key dismiss the popup.
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Alpha 0.4 dims the whole activity window while the popup is open.
		lp.alpha = 0.4f;
		this.getWindow().setAttributes(lp);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int xPos = windowManager.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;

		popupWindow.showAtLocation(parentView, Gravity.RIGHT | Gravity.TOP,
				252, 0);
		popupWindow.showAsDropDown(parentView, 0, 0);

		// Sets window alpha back to 1 after any dismissal, whether from an entry, an outside touch
		// or the back key.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});
		// Touches that reach the popup's root view dismiss it; returning false leaves the event
		// unconsumed.
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});

	}

}
