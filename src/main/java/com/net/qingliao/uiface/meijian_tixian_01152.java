/*
 * Lets the user withdraw from a balance passed in under the invite_price extra. onCreate shows
 * that balance, attaches a TextWatcher that turns each amount in jine into a rounded fee string
 * fei, and starts a background tixian request. The what 200 reply, handled on the main thread by
 * requestHandler, sets the rate cash_fee and the raw minimum text cash_lower. On a querentixian
 * click, onClick checks the account fields, balance and minimum in a fixed order, then sends a
 * tixian1 request. A what 201 reply with success equal to "1" closes the screen.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.net.qingliao.R;
import com.net.qingliao.interface3.UsersThread_01152;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.util.Util;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class meijian_tixian_01152 extends Activity implements View.OnClickListener{
    private ImageView back;
    private TextView xiane,querentixian;
    private TextView fee;
    private EditText zhifubao;
    private EditText zhifubaohao;
    private EditText jine;
    private EditText wechat;
    private TextView money;
    Intent intent;
    ListView lv;
    /**
     * Fee for the current amount as text, set by the TextWatcher and added to the amount at
     * submit.
     */
    private String fei;
    private String yue1;
    /**
     * Minimum text exactly as the reply gave it; it is parsed only at submit, and null means the
     * reply has not been handled yet.
     */
    private String cash_lower;
    /**
     * Rate applied to each amount; it stays 0.0 until the reply arrives, so fees shown before then
     * are zero.
     */
    private double cash_fee;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_01152);
        LogDetect.send(LogDetect.DataType.specialType,"============================：","=====================");
        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(this);
        zhifubao = (EditText) findViewById(R.id.zhifubao);
        fee = (TextView) findViewById(R.id.fee);
        jine = (EditText) findViewById(R.id.jine);

        // Second account field, which must equal zhifubao before anything is sent.
        zhifubaohao = (EditText) findViewById(R.id.zhifubao_hao);
        money = (TextView) findViewById(R.id.money);
        querentixian = (TextView) findViewById(R.id.querentixian);
        querentixian.setOnClickListener(this);

        LogDetect.send(LogDetect.DataType.specialType,"============================：","===========1==========");

        Bundle b = getIntent().getExtras();
        LogDetect.send(LogDetect.DataType.specialType,"============================：","===========1.1==========");
        // Balance from the invite_price extra, shown as text and parsed again on every submit.
        yue1 = b.getString("invite_price")+"";
        LogDetect.send(LogDetect.DataType.specialType,"============================：",yue1);
        money.setText(yue1);

        //监听输入框
        jine.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Fires on every edit, including the handler's setText; for example, an amount of
                // 100 at cash_fee 0.006 rounds to a fee of 0.6, shown as 0.6 and stored in fei.
                if(!jine.getText().toString().equals("")) {
                    String feis = (Double.parseDouble(jine.getText().toString()))*cash_fee + "";
                    // The product goes through a String so the half-up rounding to two places
                    // works on its printed decimal form; 1.2345 becomes 1.23.
                    double fee1 = new BigDecimal(feis)
                            .setScale(2, BigDecimal.ROUND_HALF_UP)
                            .doubleValue();
                    fee.setText("手续费：" + fee1);
                    fei = fee1 + "";
                }else{
                    fee.setText("手续费："+"0.00");
                    fei = "0.00";
                }
            }
        });



        LogDetect.send(LogDetect.DataType.specialType,"============================：","============2=========");


        LogDetect.send(LogDetect.DataType.specialType,"============================：","============3=========");
        //提现手续费
        String type = "tixian";
        // Only the user id is sent for the rate; requestHandler lets the result come back to the
        // main thread.
        String[] args = {Util.userid};
        UsersThread_01152 ut = new UsersThread_01152(type,args,requestHandler);
        Thread t = new Thread(ut.runnable);
        // A new thread keeps the request off the main thread, so the screen stays usable while the
        // rate is pending.
        t.start();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:  //返回

                finish();
                break;
            case R.id.querentixian:  //确认提现

                LogDetect.send(LogDetect.DataType.specialType,"==============确认提现==============：","============1=========");
                LogDetect.send(LogDetect.DataType.specialType,"==============确认提现==============：",jine.getText().toString());

                String jineText = jine.getText().toString();
                // An empty amount is refused before any parsing of jine.
                if(jineText.equals("")){
                    Toast.makeText(this,"请输入提现金额",Toast.LENGTH_SHORT).show();
                }else{
                    // jinem is the amount plus fee and jinem1 is the amount alone; 100 with fei
                    // 0.6 gives "100.6" and "100.0".
                    String jinem = Double.parseDouble(jine.getText()
                            .toString()) + Double.parseDouble(fei) + "";
                    String jinem1 = Double.parseDouble(jine.getText()
                            .toString()) + "";
                    String yue = Double.parseDouble(yue1) + "";
                    double yue2 = Double.parseDouble(yue);
                    // cash_lower is parsed only here; until the what 200 reply has filled it
                    // nothing goes on.
                    if (cash_lower == null) {
                        Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Parsed only after the null check, so this line runs once the rate reply has
                    // set the text.
                    double lowerLimit = Double.parseDouble(cash_lower);

                    LogDetect.send(LogDetect.DataType.specialType,"==============确认提现==============：","============2=========");
                    // The checks run in order (account missing, accounts differ, over balance,
                    // under minimum); the first match shows a toast and ends the click.
                    if (zhifubao.getText().toString().equals("")
                            && zhifubaohao.getText().toString().equals("")) {
                        LogDetect.send(LogDetect.DataType.specialType,"==============确认提现==============：","============3.1=========");
                        Toast.makeText(meijian_tixian_01152.this, "请输入您的支付宝账号", Toast.LENGTH_SHORT).show();
                    } else if (!zhifubaohao.getText().toString()
                            .equals(zhifubao.getText().toString())) {
                        // equals is exact, so even one differing character between the two account
                        // fields stops the request.
                        Toast.makeText(meijian_tixian_01152.this,
                                "账号不一致", Toast.LENGTH_SHORT).show();
                    } else if (Double.parseDouble(jinem) > yue2) {
                        // Amount plus fee above the balance stops here: with a balance of 100, an
                        // amount of 100 and a fee of 0.6 give 100.6.
                        LogDetect.send(LogDetect.DataType.specialType,"==============确认提现==============：","============3.1=========");
                        Toast.makeText(meijian_tixian_01152.this,
                                "可提现金额不足",
                                Toast.LENGTH_SHORT).show();
                    } else if (Double.parseDouble(jinem) < lowerLimit) {
                        // The fee counts toward the minimum because jinem is compared, not the
                        // bare amount.
                        LogDetect.send(LogDetect.DataType.specialType,"==============确认提现==============：","============3.2=========");
                        Toast.makeText(meijian_tixian_01152.this,
                                "最低限额为" + lowerLimit + "元"
                                , Toast.LENGTH_SHORT).show();
                    } else if (!zhifubao.getText().toString()
                            .equals("")
                            && jine.getText().toString()
                            .equals("")) {
                        Toast.makeText(meijian_tixian_01152.this,
                                "请填写可提现金额",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        //发出请求
                        String type1 = "tixian1";
                        // Arguments in order: user id, a fixed method label, the account, amount
                        // plus fee, the rate as text (for example 0.006), and the amount alone.
                        String[] args1 = {Util.userid,"支付宝",zhifubao.getText().toString(),jinem+"",cash_fee+"",jinem1+""};
                        UsersThread_01152 ut1 = new UsersThread_01152(type1,args1,requestHandler);
                        Thread t1 = new Thread(ut1.runnable);
                        t1.start();
                    }
                }
                break;
        }


    }

    /**
     * Built as a field with the no-argument constructor during activity creation, so it runs on
     * the main thread and may update the views.
     */
    private Handler requestHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 200:
                    String json1 = (String) msg.obj;
                    // An empty reply is reported and skipped before any JSON parsing.
                    if(json1.equals("")){
                        Toast.makeText(meijian_tixian_01152.this,"返回的json1为空",Toast.LENGTH_SHORT).show();
                    }else {
                        LogDetect.send(LogDetect.DataType.specialType,"meijian_tixian_01152——提现：返回数值：",json1);
                        try {
                            JSONArray arr = new JSONArray(json1);
                            JSONObject obj = arr.getJSONObject(0);
                            // The minimum is kept as given and parsed only at submit; the rate is
                            // parsed right away.
                            cash_lower = obj.getString("cash_lower");
                            LogDetect.send(LogDetect.DataType.specialType,"meijian_tixian_01152——提现：cash_lower：",cash_lower);
                            cash_fee = Double.parseDouble(obj.getString("cash_fee"));
                            LogDetect.send(LogDetect.DataType.specialType,"meijian_tixian_01152——提现：cash_fee：",cash_fee);
                            // An amount typed before the rate arrived gets its fee again.
                            jine.setText(jine.getText());
                            // setText leaves the cursor at the start, so it is moved back to the
                            // end.
                            jine.setSelection(jine.length());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(meijian_tixian_01152.this,"请检查网络连接",Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 201:
                    // The withdrawal reply is expected as a JSON object with a success field.
                    String json = (String)msg.obj;
                    if(json.equals("")){
                        Toast.makeText(meijian_tixian_01152.this,"返回的状态为空",Toast.LENGTH_SHORT).show();
                    }else {
                        LogDetect.send(LogDetect.DataType.specialType,"meijian_tixian_01152——提现：返回数值：",json);
                        if(json!=null){
                            try {
                                JSONObject json2 = new JSONObject(json);
                                String str = json2.getString("success");
                                // Only a success value of "1" confirms and closes; other values,
                                // and replies that fail to parse, leave the screen as it is with
                                // no toast.
                                if(str.equals("1")){
                                    Toast.makeText(meijian_tixian_01152.this,"已提现",Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    };
}
