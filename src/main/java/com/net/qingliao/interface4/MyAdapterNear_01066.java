/*
 * Feeds a RecyclerView with a header slot, user rows read from articles, and a trailing footer.
 * Each user row can open a profile screen or start a call request. The call button runs
 * UsersThread_01158 on a new thread, and the reply is posted to requestHandler. A "1" reply sends
 * an XMPP invite on another thread to the user remembered in useridStr. The click flag blocks
 * repeat requests until a non-success reply or enabled() resets it. The zhubo value read from
 * shared preferences decides whether the button sends anything at all.
 */
package com.net.qingliao.interface4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lazysellers.sellers.core.Utils;
import com.lazysellers.sellers.infocenter.hengexa1.smack.XMPPException;
import com.lazysellers.sellers.infocenter.hengexa2.smack.SmackException;
import com.net.qingliao.R;
import com.net.qingliao.core.UsersManage_01066;
import com.net.qingliao.getset.User_data;
import com.net.qingliao.interface3.UsersThread_01158;
import com.net.qingliao.uiface.meijian_profile_01178;
import com.net.qingliao.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class MyAdapterNear_01066 extends 
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<String> datas;
	/**
	 * View type codes returned by getItemViewType and tested in onCreateViewHolder; the three
	 * values must stay distinct.
	 */
	private int normalType = 0;
	private int footType = 1;
	private int headType = 2;
	private Context context;
	private int pos = 0;
	private boolean hasMore = true;
	private boolean fadeTips = false;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private List<User_data> articles;
	private DisplayImageOptions options;
	/**
	 * Replaced in the constructor by the stored "zhubo" preference, which defaults to an empty
	 * string. Only the value "0" lets the call button send a request.
	 */
	private String zhubo="0";
	private View mHeaderView;

	public MyAdapterNear_01066(List<String> datas, Context context,
			boolean hasMore, List<User_data> articles) {
		this.datas = datas;
		this.context = context;
		this.hasMore = hasMore;
		this.articles = articles;
		// Photos are cached in memory and on disc, decoded as RGB_565 and drawn with rounded
		// corners of radius 20.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(20)).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		SharedPreferences sp = context.getSharedPreferences("Acitivity",
				context.MODE_PRIVATE);
		zhubo = sp.getString("zhubo", "");
	}

	/**
	 * Cleared when a call request starts so repeated taps send nothing. It is set again by
	 * enabled() or by requestHandler on a non-success reply.
	 */
	private boolean click = true;

	public void enabled() {
		click = true;
	}

	public void setHeaderView(View headerView) {
		mHeaderView = headerView;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Any type other than normal or header falls through to the footer layout.
		if (viewType == normalType) {
			return new NormalHolder(LayoutInflater.from(context).inflate(
					R.layout.item_xunyuan_01066, null));
		} else if (viewType == headType) {
			// The header holder wraps the single view given to setHeaderView, so that call must
			// come before the list first lays out.
			return new HeadHolder(mHeaderView);
		}
		return new FootHolder(LayoutInflater.from(context).inflate(
				R.layout.footview_01066, null));

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		// The header gets no binding. Every other holder is either a user row or the footer.
		if (!(holder instanceof HeadHolder)) {
			// Listeners are attached again on every bind and capture that bind's position. A row
			// tap opens meijian_profile_01178 with the user's id under the key "id".
			if (holder instanceof NormalHolder) {
				((NormalHolder) holder).xyitem.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context,meijian_profile_01178.class);
						Bundle bundle = new Bundle();
						bundle.putString("id",articles.get(position).getId()+"");
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
					
				});
				((NormalHolder) holder).jieting.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						// Any zhubo value other than "0", including the empty default, only shows
						// a toast.
						if(zhubo.equals("0")){
							if (click) {
								String mode1 = "zhubo_online";
								// Sent under mode "zhubo_online" with an empty first slot, the
								// target user's id and the current Util.userid.
								String[] paramsMap1 = { "",
										articles.get(position).getId() + "", Util.userid };
								UsersThread_01158 useracceptThread = new UsersThread_01158(
										mode1, paramsMap1, requestHandler);
								Thread thread = new Thread(useracceptThread.runnable);
								thread.start();
								// Kept for the success branch of requestHandler, which invites
								// this user; each later request overwrites it.
								useridStr = articles.get(position).getId() + "";
								click = false;
							}
						}else{
							Toast.makeText(context, "主播暂时没有此功能", Toast.LENGTH_SHORT).show();
						}
					}
					
				});
				
				// An identify_check of 0 hides the smrz badge, and any other value shows it.
				if(articles.get(position).getIdentify_check()==0){
					((NormalHolder) holder).smrz.setVisibility(View.GONE);
				}else{
					((NormalHolder) holder).smrz.setVisibility(View.VISIBLE);
				}

				// When no_disturb matches this text, online 0 shows lixian and any other value
				// shows wurao. Otherwise online 1 shows yk, 2 shows zailiao and any other value
				// shows lixian.
				if (articles.get(position).getNo_disturb().equals("勿打扰")) {
					if (articles.get(position).getOnline() == 0) {
						((NormalHolder) holder).staus
							.setBackgroundResource(R.drawable.lixian);
					} else {
						((NormalHolder) holder).staus
								.setBackgroundResource(R.drawable.wurao);
					}
				} else {
					if (articles.get(position).getOnline() == 1) {
						((NormalHolder) holder).staus
								.setBackgroundResource(R.drawable.yk);
					} else if (articles.get(position).getOnline() == 2) {
						((NormalHolder) holder).staus
								.setBackgroundResource(R.drawable.zailiao);
					} else {
						((NormalHolder) holder).staus
								.setBackgroundResource(R.drawable.lixian);
					}
				}

				// 城市
				((NormalHolder) holder).username.setText(articles.get(position)
						.getAddress());
				((NormalHolder) holder).age.setText(articles.get(position)
						.getAge());
				LogDetect.send(LogDetect.DataType.specialType, "01165__年龄:",
						articles.get(position).getAge());
				
				// 价格
				((NormalHolder) holder).money.setText(articles.get(position)
						.getPrice());
				((NormalHolder) holder).city.setText(articles.get(position)
						.getAddress());

				((NormalHolder) holder).note.setText(articles.get(position).getSignature() + "\n");
				LogDetect.send(LogDetect.DataType.specialType, "01165__签名:",
						articles.get(position).getSignature() + "\n");

				ImageLoader.getInstance().displayImage(
						articles.get(position).getPhoto(),
						((NormalHolder) holder).photo, options);
			} else {
				((FootHolder) holder).tips.setVisibility(View.VISIBLE);
				// The footer is always shown, but its text only changes when fadeTips is true, so
				// a change made with setFadeTips appears only once the footer is bound again.
				if (fadeTips) {
					((FootHolder) holder).tips.setText("——我也是有底线的——");
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		// One slot is added for the footer. With three articles the count is four: position 0 is
		// the header, positions 1 and 2 read articles[1] and articles[2], and position 3 is the
		// footer. An empty list gives a count of one, and that single position is the footer
		// because the footer test comes first in getItemViewType.
		return articles.size()+1;
	}

	/**
	 * position serves both as the index into articles and as the adapter position that is redrawn.
	 */
	public void updateList(int position) {
		User_data articles1 = articles.get(position);
		articles1.setIslike(1);
		notifyItemChanged(position);
	}

	// 显示底部文字
	public boolean isFadeTips() {
		return fadeTips;
	}

	public void setFadeTips(boolean fadeTips) {
		this.fadeTips = fadeTips;
	}

	@Override
	public int getItemViewType(int position) {
		// 最后一个item设置为footType
		return position == (getItemCount() - 1) ? footType
				: position == 0 ? headType : normalType;
	}

	class FootHolder extends RecyclerView.ViewHolder {
		private TextView tips;

		public FootHolder(View itemView) {
			super(itemView);
			tips = (TextView) itemView.findViewById(R.id.tips);
		}
	}

	class HeadHolder extends RecyclerView.ViewHolder {
		private TextView tips;

		public HeadHolder(View itemView) {
			super(itemView);
			tips = (TextView) itemView.findViewById(R.id.tips);
		}
	}

	class NormalHolder extends RecyclerView.ViewHolder {
		private ImageView photo;
		private ImageView smrz;
		private ImageView staus;
		private ImageView jieting;
		private TextView textView;
		private TextView username;
		private TextView age;
		private TextView note;
		private TextView baifenbi;
		private TextView money;
		private TextView city;
		private RelativeLayout xyitem;

		public NormalHolder(View convertView) {
			super(convertView);
			xyitem = (RelativeLayout) convertView.findViewById(R.id.userinfo);
			photo = (ImageView) convertView.findViewById(R.id.headpic);
			smrz = (ImageView) convertView.findViewById(R.id.renzheng);
			staus = (ImageView) convertView.findViewById(R.id.staus);
			username = (TextView) convertView.findViewById(R.id.nickname);
			age = (TextView) convertView.findViewById(R.id.age);
			note = (TextView) convertView.findViewById(R.id.notice);
			jieting=(ImageView) convertView.findViewById(R.id.jieting);
			baifenbi = (TextView) convertView.findViewById(R.id.baifenbi);
			money = (TextView) convertView.findViewById(R.id.money);
			city = (TextView) convertView.findViewById(R.id.city);
		}
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		// Only grid layouts are changed. With two columns, header and footer each fill a whole row
		// while user rows take one cell each.
		if (manager instanceof GridLayoutManager) {
			final GridLayoutManager gridManager = ((GridLayoutManager) manager);
			gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// header and footer take two spans
					return (position == getItemCount() - 1 || position == 0) ? 2 : 1;
				}
			});
		}
	}

	/**
	 * In the background it sends a like for articles[pos] together with the current Util.userid
	 * through UsersManage_01066. onPostExecute then runs on the main thread and, when the reply
	 * text contains "OK", marks that entry liked through updateList.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			UsersManage_01066 goodsmanage = new UsersManage_01066();
			Date d = new Date();
			
			String[] paramsMap = { Util.userid,
					articles.get(pos).getId() + "" };
			String page = goodsmanage.like(paramsMap);
			LogDetect.send(LogDetect.DataType.specialType,
					"Faxian_ActAdapter_01150 ——（）返回数据 " + "page: ", page);
			return page;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.contains("OK")) {
				MyAdapterNear_01066.this.updateList(pos);
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the adapter. Only message code 230 is handled, and it carries a JSON string whose "success"
	 * field picks the outcome.
	 */
	private Handler requestHandler = new Handler() {
		public void handleMessage(Message msg) {
			String result = "";
			switch (msg.what) {
			case 230:
				result = (String) msg.obj;
				// An empty reply does nothing, so click stays false until enabled() is called.
				if (!result.isEmpty()) {
					LogDetect.send(LogDetect.DataType.specialType, "01160:",
							msg);
					// A parse error or a missing "success" field is only printed, and click is
					// left unchanged.
					try {
						JSONObject msgObj = new JSONObject(result);
						LogDetect.send(LogDetect.DataType.specialType,
								"01160:", msgObj);
						String success_ornot;

						success_ornot = msgObj.getString("success");
						LogDetect.send(LogDetect.DataType.specialType,
								"01160:", success_ornot);
						// On "1", click stays false. The invite joins a fixed prefix, an action
						// name, the current time as yyyy-MM-dd HH:mm:ss, Util.nickname and
						// Util.headpic, separated by "卍".
						if (success_ornot.equals("1")) {

							SimpleDateFormat sd = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");

							String message = "邀0请1视2频" + "卍"
									+ "com.android.one.invite" + "卍"
									+ sd.format(new java.util.Date()) + "卍"
									+ Util.nickname + "卍" + Util.headpic;
							final String messages = message;
							// Utils.sendmessage goes through Utils.xmppConnection on its own
							// thread, keeping the network call off the handler's thread.
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										LogDetect.send(
												LogDetect.DataType.noType,
												"这是什么YouId",
												useridStr);
										Utils.sendmessage(Utils.xmppConnection,
												messages, useridStr);
									} catch (XMPPException e) {
										e.printStackTrace();
										Looper.prepare();
										Looper.loop();
									} catch (SmackException.NotConnectedException e) {
										e.printStackTrace();
										Looper.prepare();
										Looper.loop();
									}
								}
							}).start();

						} else if (success_ornot.equals("2")) {
							// The codes "2", "0" and "3", and any other value, each show their own
							// toast and make the button usable again.
							click = true;
							Toast.makeText(context, "主播忙碌",
									Toast.LENGTH_SHORT).show();
						} else if (success_ornot.equals("0")) {
							Toast.makeText(context, "您的余额不足",
									Toast.LENGTH_SHORT).show();
							click = true;
						} else if (success_ornot.equals("3")) {
							Toast.makeText(context, "主播设置勿打扰",
									Toast.LENGTH_SHORT).show();
							click = true;
						} else {
							Toast.makeText(context, "主播不在线",
									Toast.LENGTH_SHORT).show();
							click = true;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Written on the main thread when a request starts and read later by the invite-sending
	 * thread.
	 */
	private String useridStr;

}
