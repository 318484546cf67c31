/*
 * Runs a recharge screen where the user picks one of six coin tiers and pays for it through WeChat
 * Pay or Alipay, and it shows the current balance. onCreate binds the views, selects the first
 * tier and starts a background balance query whose reply reaches `handler`. On submit, the Alipay
 * branch starts a `PayThread`, while the WeChat branch fetches prepay parameters over HTTP and
 * posts them to `handler` as message 1000. `handler` then either starts the Alipay SDK, whose
 * result goes to `mHandler`, or sends a `PayReq` through the WeChat API. A successful Alipay
 * result, or a broadcast with action "2", reloads the balance.
 */
package com.net.qingliao.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.net.qingliao.R;
import com.net.qingliao.getset.Meijian1_01168;
import com.net.qingliao.getset.Page_01165;
import com.net.qingliao.interface3.PayThread;
import com.net.qingliao.interface3.UsersThread_01165;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.interface4.PayResult;
import com.net.qingliao.util.Util;
import com.net.qingliao.wxapi.WXUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for every clickable view, so `onClick` is the one place that
 * changes the chosen tier and payment channel.
 */
public class Chongzhi_1165 extends Activity implements View.OnClickListener{
	private ImageView back_1,zhifubao_img,weixin_img;
	private TextView yue,zhifu_number,coin1,coin2,coin3,coin4,coin5,coin6;
	private TextView shouyimingxi,zhichumingxi;
	private LinearLayout weixin,zhifubao,submit;
	Intent intent1;
	/**
	 * `count` holds the coin amount sent as `num` and `true_num` holds the price sent as `price`.
	 * In every tier `count` is ten times `true_num`, and submit reads both from these fields.
	 */
	private String count="1",pay_way="weixin";
	String is_zb="0";
	/**
	 * Built once in onCreate and used only when message 1000 delivers prepay parameters, where
	 * `sendReq` hands the request to the WeChat app.
	 */
	private IWXAPI api;
	private String true_num="";
    /**
     * `what` code for the Alipay result that the pay thread posts to `mHandler`.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chongzhi_1165);
		//实例化微信支付api
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");	
		back_1=(ImageView) findViewById(R.id.back_1);
		back_1.setOnClickListener(this);
		zhifubao_img=(ImageView) findViewById(R.id.zhifubao_img);
		weixin_img=(ImageView) findViewById(R.id.weixin_img);
		
		yue=(TextView) findViewById(R.id.yue);
		zhifu_number=(TextView) findViewById(R.id.zhifu_number);
		
		coin1=(TextView) findViewById(R.id.coin1);
		coin2=(TextView) findViewById(R.id.coin2);
		coin3=(TextView) findViewById(R.id.coin3);
		coin4=(TextView) findViewById(R.id.coin4);
		coin5=(TextView) findViewById(R.id.coin5);
		coin6=(TextView) findViewById(R.id.coin6);
		coin1.setOnClickListener(this);
		coin2.setOnClickListener(this);
		coin3.setOnClickListener(this);
		coin4.setOnClickListener(this);
		coin5.setOnClickListener(this);
		coin6.setOnClickListener(this);
		
		zhichumingxi=(TextView) findViewById(R.id.zhichumingxi);
		zhichumingxi.setOnClickListener(this);
		shouyimingxi=(TextView) findViewById(R.id.shouyimingxi);
		shouyimingxi.setOnClickListener(this);
		
		weixin=(LinearLayout) findViewById(R.id.weixin);
		weixin.setOnClickListener(this);
		zhifubao=(LinearLayout) findViewById(R.id.zhifubao);
		zhifubao.setOnClickListener(this);
		submit=(LinearLayout) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		

		
		zhifu_number=(TextView) findViewById(R.id.zhifu_number);
		// Any broadcast with action "2" makes the receiver show a success toast and query the
		// balance again.
		reciever reviever = new reciever();
        IntentFilter filter1 = new IntentFilter("2");
        registerReceiver(reviever, filter1);
		
		
		// Sets the same state as the coin1 case in `onClick`, so the screen opens with the first
		// tier chosen. Change both together if the tiers change.
		count="100";
		true_num="10";
		zhifu_number.setText(true_num);
		coin1.setBackgroundResource(R.drawable.lanseyuanjiao_1);
		coin2.setBackgroundResource(R.drawable.baiseyuanjiao);
		coin3.setBackgroundResource(R.drawable.baiseyuanjiao);
		coin4.setBackgroundResource(R.drawable.baiseyuanjiao);
		coin5.setBackgroundResource(R.drawable.baiseyuanjiao);
		coin6.setBackgroundResource(R.drawable.baiseyuanjiao);
		if(count==null)
		{
			zhifu_number.setText("0");
		}else{zhifu_number.setText(true_num);}
		
		//先判断是不是主播  
		if(Util.iszhubo.equals("1"))
		{
			// When `Util.iszhubo` is "1", the income-detail link is shown and the spending-detail
			// link is hidden. Message 206 can later set the same two views from
			// `getCertified_host()`.
			shouyimingxi.setVisibility(View.VISIBLE);
			zhichumingxi.setVisibility(View.GONE);
			
		}else {
		shouyimingxi.setVisibility(View.GONE);	
		zhichumingxi.setVisibility(View.VISIBLE);	
			
			
		}
		
		//查询用户余额
		String mode="yue";
		// The balance query takes an empty first element and the user id. It runs off the main
		// thread, and `handler` receives its reply, where case 200 expects a list of `Page_01165`.
		String[] params= new String[]{"",Util.userid};
		UsersThread_01165 b = new UsersThread_01165(mode,params,handler);
	    Thread thread = new Thread(b.runnable);
	    thread.start();					
				
	}
	//刷新值
	public void refresh() {
		//查询用户余额
		String mode="yue";
		// Repeats the balance query from onCreate. The Alipay success path calls it so the new
		// total appears without reopening the screen.
		String[] params= new String[]{"",Util.userid};
		UsersThread_01165 b = new UsersThread_01165(mode,params,handler);
	    Thread thread = new Thread(b.runnable);
	    thread.start();		
		
	}
	@Override
	public void onClick(View arg0) {
		// Each view id selects one branch. Tier and channel clicks only change fields and
		// backgrounds or icons, and nothing is requested until submit.
		int id = arg0.getId();
		switch(id){
		case R.id.back_1:
			finish();
			break;
		case R.id.coin1:
			// Each tier case sets both amounts, shows the price and gives only its own chip the
			// `lanseyuanjiao_1` background. For example, coin2 sets `count` "300" and `true_num`
			// "30".
			count="100";
			true_num="10";
			zhifu_number.setText(true_num);;
			coin1.setBackgroundResource(R.drawable.lanseyuanjiao_1);
			coin2.setBackgroundResource(R.drawable.baiseyuanjiao);
			coin3.setBackgroundResource(R.drawable.baiseyuanjiao);
			coin4.setBackgroundResource(R.drawable.baiseyuanjiao);
			coin5.setBackgroundResource(R.drawable.baiseyuanjiao);
			coin6.setBackgroundResource(R.drawable.baiseyuanjiao);
			break;
		case R.id.coin2:
			count="300";			
			true_num="30";
			zhifu_number.setText(true_num);
			coin1.setBackgroundResource(R.drawable.baiseyuanjiao);
		coin2.setBackgroundResource(R.drawable.lanseyuanjiao_1);
		coin3.setBackgroundResource(R.drawable.baiseyuanjiao);
		coin4.setBackgroundResource(R.drawable.baiseyuanjiao);
		coin5.setBackgroundResource(R.drawable.baiseyuanjiao);
		coin6.setBackgroundResource(R.drawable.baiseyuanjiao);
			break;
		case R.id.coin3:
			count="500";			
			true_num="50";
			zhifu_number.setText(true_num);
			coin1.setBackgroundResource(R.drawable.baiseyuanjiao);
	     coin2.setBackgroundResource(R.drawable.baiseyuanjiao);
		 coin3.setBackgroundResource(R.drawable.lanseyuanjiao_1);
		 coin4.setBackgroundResource(R.drawable.baiseyuanjiao);
		coin5.setBackgroundResource(R.drawable.baiseyuanjiao);
		coin6.setBackgroundResource(R.drawable.baiseyuanjiao);
			break;
			
		case R.id.coin4:
			count="1000";			
			true_num="100";
			zhifu_number.setText(true_num);
			coin1.setBackgroundResource(R.drawable.baiseyuanjiao);
       coin2.setBackgroundResource(R.drawable.baiseyuanjiao);
	  coin3.setBackgroundResource(R.drawable.baiseyuanjiao);
	  coin4.setBackgroundResource(R.drawable.lanseyuanjiao_1);
	 coin5.setBackgroundResource(R.drawable.baiseyuanjiao);
	coin6.setBackgroundResource(R.drawable.baiseyuanjiao);
			break;
			
		case R.id.coin5:
			count="3000";			
			true_num="300";
			zhifu_number.setText(true_num);
			coin1.setBackgroundResource(R.drawable.baiseyuanjiao);
			coin2.setBackgroundResource(R.drawable.baiseyuanjiao);
			coin3.setBackgroundResource(R.drawable.baiseyuanjiao);
			coin4.setBackgroundResource(R.drawable.baiseyuanjiao);
			coin5.setBackgroundResource(R.drawable.lanseyuanjiao_1);
			coin6.setBackgroundResource(R.drawable.baiseyuanjiao);
			break;
			
		case R.id.coin6:
			count="10000";			
			true_num="1000";
			zhifu_number.setText(true_num);
			coin1.setBackgroundResource(R.drawable.baiseyuanjiao);
			coin2.setBackgroundResource(R.drawable.baiseyuanjiao);
			coin3.setBackgroundResource(R.drawable.baiseyuanjiao);
			coin4.setBackgroundResource(R.drawable.baiseyuanjiao);
			coin5.setBackgroundResource(R.drawable.baiseyuanjiao);
			coin6.setBackgroundResource(R.drawable.lanseyuanjiao_1);
			break;
		case R.id.zhichumingxi:
             // Opens the spending-detail screen, and the shouyimingxi case opens the income-detail
             // screen. The reused `intent1` field is replaced on every click.
             intent1=new Intent();
             intent1.setClass(this, Meijian_wodezhichu_01168.class);
             startActivity(intent1);
			
			break; 		
		case R.id.shouyimingxi:
             intent1=new Intent();
             intent1.setClass(this, Meijian_shouyimingxi_01168.class);
             startActivity(intent1);
			break; 
			
		case R.id.weixin:
			// Only the fields and icons change here. The default "weixin" matches the field
			// initializer, so submit works before any channel is tapped.
			pay_way="weixin";
			zhifubao_img.setImageResource(R.drawable.ic_pay_normal);
			weixin_img.setImageResource(R.drawable.ic_pay_selected);
			break;
			
		case R.id.zhifubao:
			pay_way="zhifubao";
			zhifubao_img.setImageResource(R.drawable.ic_pay_selected);
			weixin_img.setImageResource(R.drawable.ic_pay_normal);
			break;
		case R.id.submit:
			LogDetect.send(LogDetect.DataType.specialType, "------submit——1165:--01178--", "点击确认按钮");
			// Both fields start non-null and every branch assigns them literals, so this toast
			// guards only against a null assignment.
			if(count==null||pay_way==null)
			{
				Toast.makeText(this, "请选择价格和支付方式，，，", Toast.LENGTH_SHORT).show();
			}else {
				//下订单
				//支付宝支付
		        if(pay_way.equals("zhifubao")){
		        	LogDetect.send(LogDetect.DataType.specialType, "---submit---pay_way——1165:--01178--", pay_way);
		        	//下支付宝订单
		        	//拼接固定的格式
		        	String[] params1= new String[]{Util.userid,"充值",true_num,"支付宝",count};
		        	// The Alipay order parameters are, in order: user id, the recharge label,
		        	// price (`true_num`), the channel label and coin count (`count`). `PayThread`
		        	// runs the "zfbpay" request with `handler`, and case 300 then expects JSON
		        	// carrying `orderInfo`.
		        	LogDetect.send(LogDetect.DataType.specialType, "---submit---params1——1165:--01178--", params1);
		    	    String mode1="zfbpay";
		    	    PayThread pay =new PayThread(mode1,params1,handler);
	 				Thread thread= new Thread(pay.runnable);
	 				thread.start();
	 				Toast.makeText(this, "支付宝获取订单中...", Toast.LENGTH_SHORT).show();	
		        }else if (pay_way.equals("weixin"))
		        {
		        	
		        	// Built by plain string concatenation from the chosen tier. For coin2 the URL
		        	// ends in `price=30&wz=微信&num=300`.
		        	String add_urldingdan=Util.url+"/uiface/pay?mode=A-user-add&mode2=wxpay&userid="+Util.userid+"&type=充值&price="+true_num+"&wz=微信&num="+count  ;
		        	Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();	
		        	try {
	        	    	Thread thread2= new Thread(new Runnable(){
	        				@Override
	        				public void run() {
	        					// Runs on its own thread because it does network I/O. A non-empty
	        					// body is posted as message 1000, but a null or empty one is only
	        					// logged, so the user sees no further toast.
	        					byte[] buf = WXUtil.httpGet(add_urldingdan);
	        					if (buf != null && buf.length > 0) {
	        						String content = new String(buf);
	        						handler.sendMessage(handler.obtainMessage(1000, content));
	        					} else {
	        						Log.d("PAY_GET", "服务器请求错误");
	        					}				
	        				}   					
	        			});
	        			thread2.start(); //线程开始执行
	        		} catch (Exception e) {
	        			Log.e("PAY_GET", "异常："+e.getMessage());
	        		}
		        }
			}
			break;			
		}		
	}
	   private class reciever extends BroadcastReceiver{
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            // Runs on the main thread, so it can show the toast and start the balance query
	            // directly.
	            Toast.makeText(Chongzhi_1165.this,"充值成功",Toast.LENGTH_LONG).show();
	            //查询用户余额
	    		String mode="yue";
	    		String[] params= new String[]{"",Util.userid};
	    		UsersThread_01165 b = new UsersThread_01165(mode,params,handler);
	    	    Thread thread = new Thread(b.runnable);
	    	    thread.start();
	        }
	    }
	   /**
	    * Runs on the main thread and dispatches on `what`, so every view update from the
	    * background threads goes through it. Codes without a case are ignored.
	    */
	   private Handler handler = new Handler(){

			public void handleMessage(final Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case 200:
					//查询用户余额
					LogDetect.send(LogDetect.DataType.specialType, "余额_01165：", "返回数据");
					// An empty or null list only logs an exception entry and leaves the balance
					// text as it was.
					ArrayList<Page_01165> list11 = (ArrayList<Page_01165>) msg.obj;
					if(list11!=null&&list11.size()>0){
						LogDetect.send(LogDetect.DataType.specialType, "余额_01165_yue_list11:", list11);
					   String yue1=list11.get(0).getMoney();
					   LogDetect.send(LogDetect.DataType.specialType, "余额_01165_yue:", yue1);
					   // A null or empty money value shows "0" rather than a blank balance.
					   if(yue1==null||yue1.equals("")){
						   yue.setText("0");
					   }else {
						   yue.setText(yue1);
					   }			   
					}else {
						LogDetect.send(LogDetect.DataType.exceptionType, "01165", "list11 error: "+list11);
					}				
					break;
				case 206:
					//是否认证主播
					LogDetect.send(LogDetect.DataType.specialType, "余额_01165：", "返回数据");
					ArrayList<Meijian1_01168> list22 = (ArrayList<Meijian1_01168>) msg.obj;
					if(list22!=null&&list22.size()>0){
					   // Appending "" makes a null value the string "null", which falls to the
					   // non-host branch.
					   String iszb1=list22.get(0).getCertified_host()+"";
					   if(iszb1.equals("1"))
					   {
						   //zhubo 
						   shouyimingxi.setVisibility(View.VISIBLE);
						   zhichumingxi.setVisibility(View.GONE);
					   }
					   else {
						   shouyimingxi.setVisibility(View.GONE);
						   zhichumingxi.setVisibility(View.VISIBLE);	   
						   }					   
					}else {
						LogDetect.send(LogDetect.DataType.exceptionType, "01165", "list22 error: "+list22);
					}					
					break;
				case 300:  //支付宝
					// Case 300 handles the Alipay order reply. An empty reply shows a network
					// toast. If JSON parsing fails, `orderInfoStr` keeps its empty value and that
					// value is passed on.
					String json2 = (String)msg.obj;				
					String orderInfoStr="";
					if (!json2.equals("")) {
						try {
							JSONObject jsonObject = new JSONObject(json2);
							orderInfoStr = jsonObject.getString("orderInfo");
	    				} catch (JSONException e) {
	    					e.printStackTrace();
	    				}
						final String orderInfo = orderInfoStr;   // 订单信息
						// `payV2` waits until the Alipay payment flow ends, so it runs on a new
						// thread and returns its result map to `mHandler` as `SDK_PAY_FLAG`.
						Runnable payRunnable = new Runnable() {
		    				@Override
		    				public void run() {
		    					PayTask alipay = new PayTask(Chongzhi_1165.this);
		    					Map<String, String> result = alipay.payV2(orderInfo, true);
		    					Log.i("msp", result.toString());	
		    					Message msg = new Message();   
		    	                msg.what = SDK_PAY_FLAG;  
		    	                msg.obj = result;    				
		    	                mHandler.sendMessage(msg);
		    				}
		    			};
		    			Thread payThread = new Thread(payRunnable);
		    			payThread.start();
					} else {
						Toast.makeText(Chongzhi_1165.this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
					}					
					break;
					
				case 1000:  //微信
			  		String content = (String)msg.obj;
			  		Log.e("get server pay params:",content);
			  		// A reply with no `retcode` key is treated as prepay data. Each key (appId,
			  		// partnerid, prepayid, nonceStr, timeStamp, sign) must match the server's
			  		// spelling exactly, because a missing key throws `JSONException` before
			  		// `sendReq`.
			  		if (!content.equals("")) {
			  			try {
				  			JSONObject json = new JSONObject(content);
							if(null != json && !json.has("retcode") ){
								PayReq req = new PayReq();							
		                        req.appId			= json.getString("appId");
		                        req.partnerId		= json.getString("partnerid");
		                        req.prepayId		= json.getString("prepayid");
		                        req.nonceStr		= json.getString("nonceStr");
		                        req.timeStamp		= json.getString("timeStamp");
		                        // A fixed value rather than one read from the server JSON.
		                        req.packageValue	= "Sign=WXPay";
		                        req.sign			= json.getString("sign");
								Toast.makeText(Chongzhi_1165.this, "正常调起支付", Toast.LENGTH_SHORT).show();
								api.sendReq(req);
							}else{
								// With `retcode` present, the reply is expected to carry `retmsg`.
								// If it is missing, `getString` throws and only the stack trace is
								// printed.
								LogDetect.send(LogDetect.DataType.specialType, "onResp", "返回错误"+json.getString("retmsg"));
								Log.d("PAY_GET", "返回错误"+json.getString("retmsg"));
							}
			  			} catch (JSONException e) {
							e.printStackTrace();
						}			  			
			        } else {
			        	Toast.makeText(Chongzhi_1165.this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
			        }
			  	break;
				case 119:
					LogDetect.send(LogDetect.DataType.specialType, "---case 119——1165:--01178--", "119");
					// Case 119 reads `orderInfo`, and only the exact string "1" shows the toast. A
					// parse failure leaves `jsonmodinvite` empty, so nothing is shown.
					String json3 = (String)msg.obj;	
					String jsonmodinvite="";
					try {
						JSONObject jsonObject2 = new JSONObject(json3);
						jsonmodinvite = jsonObject2.getString("orderInfo");		
						LogDetect.send(LogDetect.DataType.specialType, "---jsonmodinvite——1165:--01178--", jsonmodinvite);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if("1".equals(jsonmodinvite)){
						Toast.makeText(Chongzhi_1165.this, "成功将微信订单插入数据库", Toast.LENGTH_SHORT).show();	
					}
					break;
				}
			};
		};
		
		/**
		 * A separate handler that gets only the Alipay result. `SDK_PAY_FLAG` is its single code,
		 * and anything else falls to default.
		 */
		@SuppressLint("HandlerLeak")
		private Handler mHandler = new Handler() {  
	        @SuppressWarnings("unused")  
	        public void handleMessage(Message msg) {  
	            switch (msg.what) {  
	                case SDK_PAY_FLAG: {  
	                    @SuppressWarnings("unchecked")  
	                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);  
	                    String resultInfo = payResult.getResult();
	                    // Only status "9000" counts as success and triggers `refresh()`. Every
	                    // other status, including an empty one, shows the failure toast.
	                    String resultStatus = payResult.getResultStatus();  
	                    // 判断resultStatus 为9000则代表支付成功  
	                    if (TextUtils.equals(resultStatus, "9000")) {  
	                    	Toast.makeText(Chongzhi_1165.this, "支付成功", Toast.LENGTH_SHORT).show();   
	                    	
	                        refresh();//刷新金额
	                    } else {  
	                        Toast.makeText(Chongzhi_1165.this, "支付失败", Toast.LENGTH_SHORT).show();  
	                    }  
	                    break;  
	                }  
	               
	                default:  
	                    break;  
	            }  
	        };  
	    };  
	
	
	
}
