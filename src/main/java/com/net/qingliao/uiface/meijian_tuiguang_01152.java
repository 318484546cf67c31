/*
 * Shows the user's invitation earnings screen: onCreate binds the buttons and starts two
 * background requests ("tuiguang" and "xiaofei") through UsersThread_01152, and onResume sends
 * "tuiguang" again. Each reply comes back to requestHandler on the UI thread under a message code.
 * Code 200 fills the invite count and amount and keeps the amount in invitePrice. Code 210
 * rebuilds the list adapter, and code 202 reads the JSON reply to the "zhuanru" request sent by
 * the tixian button. The tiqu button opens meijian_tixian_01152 and passes it the last stored
 * invitePrice.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.qingliao.R;
import com.net.qingliao.getset.Member_01152;
import com.net.qingliao.interface3.UsersThread_01152;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.interface4.ShareHelp;
import com.net.qingliao.interface4.tuiguang_Adapter_01152;
import com.net.qingliao.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class meijian_tuiguang_01152 extends Activity implements View.OnClickListener{
	private ListView listview;	
	private List<Member_01152> articles;  
	private tuiguang_Adapter_01152 adapter;	
	private ArrayList<Member_01152> list;
	private RelativeLayout back;
	private Intent intent;
	private TextView fenxiang,tixian,tiqu,num,money;
	private ImageView photo;	
	private NumberPicker numberpicker;	
	private PopupWindow mPopWindow;
    private LinearLayout pengyouquan,weixin_share,erweimaxiazai;
	/**
	 * Stays 0 until a code-200 reply arrives, so tapping tiqu before then forwards the text "0.0"
	 * ("" + 0.0).
	 */
	double invitePrice=0;	
	/**
	 * Balance taken from the first member of a code-200 reply, converted to text by string
	 * concatenation.
	 */
	private String yue1;
	 /**
	  * Created during field initialisation on the Activity's thread, so its callbacks run on the
	  * UI thread and may touch views directly.
	  */
	 private Handler requestHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 200:
					LogDetect.send(LogDetect.DataType.specialType, "meijian_tuiguang_01152:", "集合======");
					// Only the first element is read; its invite count, invite price and money
					// drive the whole header.
					list = (ArrayList<Member_01152>)  msg.obj;		
					// A null list and an empty list both end in the same network-error toast, and
					// the header keeps its previous values.
					if (list!=null&&list.size()!=0) {
						num.setText(list.get(0).getInvite_num()+"人");
						 LogDetect.send(LogDetect.DataType.specialType, "meijian_tuiguang_01152:",list.get(0).getInvite_num());
						money.setText(list.get(0).getInvite_price()+"元");
						yue1=list.get(0).getMoney()+"";
						invitePrice=list.get(0).getInvite_price();						
					} else {
						// 网络异常
						Toast.makeText(meijian_tuiguang_01152.this, "网络异常,请稍后重试",
								Toast.LENGTH_SHORT).show();
					}				
					break;
			
				case 202:
				
					// The reply is a JSON string. An empty string gives a toast, success "1" gives
					// a toast and closes the screen, and any other value gives no feedback.
					String uui = (String) msg.obj;
					if (uui.equals("")){
						Toast.makeText(meijian_tuiguang_01152.this, "返回的状态为空", Toast.LENGTH_SHORT).show();
					}else {
						LogDetect.send(LogDetect.DataType.specialType, "meijian_tuiguang_01152——转入钱包：", uui);
						try {
							if (uui != null) {
								JSONObject json = new JSONObject(uui);
								String success = json.getString("success");
								if (success.equals ("1")){
									Toast.makeText(meijian_tuiguang_01152.this, "已转入", Toast.LENGTH_SHORT).show();
									finish();
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();

						}
					}
					break;
				case 210:
					LogDetect.send(LogDetect.DataType.specialType, "meijian_tuiguang_01152:", "适配器集合======");											    			    		
					@SuppressWarnings("unchecked")
                    ArrayList<Member_01152> mass1 =(ArrayList<Member_01152>)msg.obj;
					
					// Each reply replaces the adapter with a new one. An empty list still installs
					// an empty adapter, and only null shows the error toast.
					if (mass1!=null) {				
						LogDetect.send(LogDetect.DataType.specialType, "meijian_tuiguang_01152:", mass1);
						adapter=new tuiguang_Adapter_01152(meijian_tuiguang_01152.this,listview,mass1);
                    	listview.setAdapter(adapter);
                    	LogDetect.send(LogDetect.DataType.specialType, "meijian_tuiguang_01152:",mass1);		
					}else{
						// 网络异常
						Toast.makeText(meijian_tuiguang_01152.this, "网络异常,请稍后重试",
								Toast.LENGTH_SHORT).show();
					}					
					break;
				}
			}
		};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogDetect.send(LogDetect.DataType.specialType, "meijian_tuiguang_01152:", "布局开始");
		setContentView(R.layout.activity_tuiguang_01152);
		LogDetect.send(LogDetect.DataType.specialType, "meijian_tuiguang_01152:", "开始=====");
		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		fenxiang= (TextView) findViewById(R.id.fenxiang);
		fenxiang.setOnClickListener(this);
		tixian= (TextView) findViewById(R.id.tixian);
		tixian.setOnClickListener(this);		
		tiqu= (TextView) findViewById(R.id.tiqu);
		tiqu.setOnClickListener(this);
		photo =(ImageView) findViewById(R.id.photo);
		num=(TextView) findViewById(R.id.num);
		money=(TextView) findViewById(R.id.money);
		listview=(ListView) findViewById(R.id.listview);		
		LogDetect.send(LogDetect.DataType.specialType, "meijian_tuiguang_01152:", "结束=====");				
        // The two requests run on separate threads, so their replies can arrive in either order.
        // Each reply is told apart by its message code, not by arrival order.
        String method1 = "tuiguang";    
		String[] param = new String[] { Util.userid };
		LogDetect.send(LogDetect.DataType.specialType, "meijian_tuiguang_01152:", "参数=====");		
		UsersThread_01152 a1 = new UsersThread_01152(method1, param, requestHandler);
		Thread t1 = new Thread(a1.runnable);
		t1.start();	
		String method2 = "xiaofei";
		String[] param2 = new String[] { Util.userid };
		LogDetect.send(LogDetect.DataType.specialType, "meijian_tuiguang_01152:", "参数结束=====");
		UsersThread_01152 a2 = new UsersThread_01152(method2, param2, requestHandler);
		Thread t2 = new Thread(a2.runnable);
		t2.start();					
	
	}
	@Override
	public void onResume() {
		super.onResume();		
		String method1 = "tuiguang";    
		String[] param = new String[] { Util.userid };
		LogDetect.send(LogDetect.DataType.specialType, "meijian_tuiguang_01152:", "参数=====");		
		UsersThread_01152 a1 = new UsersThread_01152(method1, param, requestHandler);
		Thread t1 = new Thread(a1.runnable);
		t1.start();		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.fenxiang:
             ShareHelp shareHelp=new ShareHelp();
             // Shares using the global Util.invite_num value.
             shareHelp.showShare(meijian_tuiguang_01152.this,Util.invite_num);
			break;		
		case R.id.tixian:	//邀请收益转入钱包
			// Sends the transfer request with only the user id. The reply goes back to
			// requestHandler, where the code-202 branch closes this screen on success.
			UsersThread_01152 a3 = new UsersThread_01152("zhuanru", new String[] { Util.userid }, requestHandler);
			new Thread(a3.runnable).start();
			break;
		case R.id.tiqu:	
			intent=new Intent();
			intent.setClass(meijian_tuiguang_01152.this,meijian_tixian_01152.class);
			Bundle bundle=new  Bundle();
			// The amount is passed as text, so the receiving screen gets a string such as "12.5",
			// not a double.
			bundle.putString("invite_price", "" + invitePrice);
			intent.putExtras(bundle);
			startActivity(intent);					
			break;			
		default:
			break;
		}
	}
	
}
