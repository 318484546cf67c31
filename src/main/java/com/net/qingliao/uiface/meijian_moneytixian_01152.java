/*
 * Lets the user ask to withdraw part of a balance handed in through the starting Intent. onCreate
 * wires the views, shows that balance and starts a background request of type tixian;
 * requestHandler reads the reply and sets the fee rate cash_fee and the minimum cash_lower. A
 * TextWatcher on jine recomputes the fee string fei on every edit. onClick reads fei, cash_lower
 * and the balance yue1, runs a chain of checks and then starts a second background request of type
 * qianbaotixian. Both fields are set from the server only inside the handler, so a submit before
 * the first reply is turned away, and a successful second reply closes the screen.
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
import android.widget.RelativeLayout;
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

public class meijian_moneytixian_01152 extends Activity implements View.OnClickListener{
    private ImageView back;
    private TextView fee;
    private EditText zhifubao;
    private EditText zhifubao_hao;
    private EditText jine;
    private EditText name;
    private TextView money;
    Intent intent;
    private RelativeLayout RR5;
    ListView lv;
    /**
     * Fee for the current amount as text, written by the TextWatcher and added to the amount at
     * submit; it is null until jine is first edited.
     */
    private String fei;
    /**
     * Balance text from the Intent extra money; it is shown in money and parsed again on each
     * submit to compare with amount plus fee.
     */
    private String yue1;
    /**
     * Minimum withdrawal from the rate reply, stored after a round trip through
     * Double.parseDouble; onClick reads null here as "reply not yet arrived" and refuses.
     */
    private String cash_lower;
    /**
     * Rate multiplied by the amount; it stays 0.0 until the reply arrives, so a fee computed
     * earlier is zero.
     */
    private double cash_fee;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_01152);
        LogDetect.send(LogDetect.DataType.specialType,"============================：","=====================");
        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(this);
        fee = (TextView) findViewById(R.id.fee);
        zhifubao = (EditText) findViewById(R.id.zhifubao);
        zhifubao_hao = (EditText) findViewById(R.id.zhifubao_hao);
        jine = (EditText) findViewById(R.id.jine);
        name = (EditText) findViewById(R.id.name);
        money = (TextView) findViewById(R.id.money);

        RR5 = (RelativeLayout) findViewById(R.id.RR5);
        RR5.setOnClickListener(this);


        LogDetect.send(LogDetect.DataType.specialType,"============================：","===========1==========");

        // The Bundle comes from the starting Intent; the balance under the key money is kept as
        // text rather than a number.
        Bundle b = getIntent().getExtras();
        LogDetect.send(LogDetect.DataType.specialType,"============================：","===========1.1==========");
        yue1 = b.getString("money")+"";
        LogDetect.send(LogDetect.DataType.specialType,"============================：",yue1);
        money.setText(yue1);

        LogDetect.send(LogDetect.DataType.specialType,"============================：","============2=========");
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
                // Runs after every edit, including the programmatic setText in the handler; for
                // example, an amount of 200 at cash_fee 0.005 gives 1.0, so the label reads 1.0
                // and fei becomes "1.0".
                if(!jine.getText().toString().equals("")) {
                    String feis = (Double.parseDouble(jine.getText().toString())) * cash_fee + "";
                    // The product goes through a String so BigDecimal rounds its printed decimal
                    // form half up to two places (1.2345 becomes 1.23); doubleValue then drops
                    // trailing zeros, so 1.00 shows as 1.0.
                    double fee1 = new BigDecimal(feis).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    fee.setText("手续费：" + fee1);
                    fei = fee1 + "";
                }else{
                    // Clearing the field resets both the label and fei, so no fee from an earlier
                    // amount lingers.
                    fee.setText("手续费：0.00");
                    fei="0.00";
                }
            }
        });


        LogDetect.send(LogDetect.DataType.specialType,"============================：","============3=========");
        //提现手续费
        String type = "tixian";
        // Only the user id goes with the rate request; requestHandler is passed so the result can
        // reach the main thread, where the what 200 branch parses it.
        String[] args = {Util.userid};
        UsersThread_01152 ut = new UsersThread_01152(type,args,requestHandler);
        // The network work runs on a new plain Thread so onCreate returns at once; the screen
        // works with a zero fee until the reply lands.
        Thread t = new Thread(ut.runnable);
        t.start();


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:  //返回

                finish();
                break;
            case R.id.RR5:  //确认提现

                String zhi = zhifubao.getText().toString();
                String zhi_hao = zhifubao_hao.getText().toString();

                LogDetect.send(LogDetect.DataType.specialType,"==============确认提现==============：","============1=========");
                LogDetect.send(LogDetect.DataType.specialType,"==============确认提现==============：",jine.getText().toString());

                String jineText = jine.getText().toString();
                // cash_lower is filled by the "tixian" reply; until it has arrived nothing goes on.
                if (cash_lower == null) {
                    Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    break;
                }
                double lowerLimit = Double.parseDouble(cash_lower);
                // The empty amount is caught before anything parses jine.
                if(jineText.equals("")){
                    Toast.makeText(this,"请输入提现金额",Toast.LENGTH_SHORT).show();
                }else{
                    // jinem is the amount plus fee and jinem1 is the amount alone; an amount of
                    // 200 with fei 1.0 gives jinem "201.0" and jinem1 "200.0".
                    String jinem = Double.parseDouble(jine.getText()
                            .toString()) + Double.parseDouble(fei) + "";
                    String jinem1 = Double.parseDouble(jine.getText()
                            .toString())+"";
                    // The balance text is parsed twice; yue2 is the value compared with jinem.
                    String yue = Double.parseDouble(yue1)+"";
                    double yue2 = Double.parseDouble(yue);

                    LogDetect.send(LogDetect.DataType.specialType,"==============确认提现==============：","============2=========");
                    // The checks below run top to bottom; the first one that matches shows its
                    // toast and ends the click, and the request goes out only when none matches.
                    if (name.getText().toString()
                            .equals("")
                            && jine.getText().toString().equals("")
                            && zhifubao.getText().toString().equals("")
                            && zhifubao_hao.getText().toString()
                            .equals("")) {
                        LogDetect.send(LogDetect.DataType.specialType,"==============确认提现==============：","============3.1=========");
                        Toast.makeText(meijian_moneytixian_01152.this,
                                "请正确填写格式",
                                Toast.LENGTH_SHORT).show();
                    } else if (Double.parseDouble(jinem) > yue2) {
                        // Reached when the amount plus fee exceeds the balance: with a balance of
                        // 200, an amount of 200 and a fee of 1.0 give 201.0 and stop here.
                        LogDetect.send(LogDetect.DataType.specialType,"==============确认提现==============：","============3.1=========");
                        Toast.makeText(meijian_moneytixian_01152.this,
                                "可提现金额不足",
                                Toast.LENGTH_SHORT).show();
                    } else if (zhifubao.getText()
                            .toString().equals("")
                            && zhifubao_hao.getText()
                            .toString().equals("")) {

                        LogDetect.send(LogDetect.DataType.specialType,"==============确认提现==============：","============3.3=========");
                        Toast.makeText(
                                meijian_moneytixian_01152.this,
                                "请输入您的支付宝账号", Toast.LENGTH_SHORT).show();
                    } else if (!zhifubao.getText().toString()
                            .equals("")
                            && !zhifubao_hao.getText().toString()
                            .equals("")
                            && !name.getText().toString()
                            .equals("")
                            && jine.getText().toString()
                            .equals("")) {

                        Toast.makeText(meijian_moneytixian_01152.this,
                                "请填写可提现金额",
                                Toast.LENGTH_SHORT).show();

                    }
                    else if (Double.parseDouble(jinem) < lowerLimit) {
                        // The minimum is tested against jinem, so the fee counts toward it: with a
                        // minimum of 100, an amount of 99.5 and a fee of 0.5 give 100.0, which
                        // passes.
                        LogDetect.send(LogDetect.DataType.specialType,"==============确认提现==============：","============3.2=========");
                        Toast.makeText(meijian_moneytixian_01152.this,
                                "最低限额为" + lowerLimit + "元"
                                , Toast.LENGTH_SHORT).show();
                    }  else if (!zhifubao.getText()
                            .toString().equals("")
                            && !zhifubao_hao.getText()
                            .toString().equals("")
                            && name.getText().toString()
                            .equals("")
                            && !jine.getText().toString()
                            .equals("")) {

                        Toast.makeText(meijian_moneytixian_01152.this,
                                "请填写真实姓名",
                                Toast.LENGTH_SHORT).show();
                    } else if (!zhi.equals(zhi_hao)) {
                        // Both account fields must match exactly; equals is case-sensitive and
                        // does not trim spaces.
                        Toast.makeText(
                                meijian_moneytixian_01152.this,
                                "输入账户不一致", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!zhifubao.getText().toString().equals("")) {
                            //确认提现
                            String type = "qianbaotixian";
                            // Arguments in order: user id, a fixed method label, the account,
                            // amount plus fee, the name, and the amount alone.
                            String[] args = {Util.userid,"支付宝",zhifubao.getText().toString(),jinem+"",name.getText().toString(),jinem1+""};
                            UsersThread_01152 ut = new UsersThread_01152(type,args,requestHandler);
                            Thread t = new Thread(ut.runnable);
                            t.start();


                        }

                    }
                }
                break;
        }
    }
    /**
     * Created as a field with the no-argument Handler constructor while the activity is built, so
     * it is tied to the main thread's Looper and its branches may touch the views.
     */
    private Handler requestHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 200:
                    // The rate reply is expected as a JSON array whose first object holds cash_fee
                    // and cash_lower as strings.
                    String st = (String)msg.obj;
                    LogDetect.send(LogDetect.DataType.basicType,"01162----查询提现手续费相关",st);
                    try {
                        JSONArray arr = new JSONArray(st);
                        JSONObject obj = arr.getJSONObject(0);
                        cash_fee = Double.parseDouble(obj.getString("cash_fee"));
                        cash_lower = Double.parseDouble(obj.getString("cash_lower"))+"";
                        // An amount typed before the rate arrived gets its fee again.
                        jine.setText(jine.getText());
                        // setText moves the cursor to the start, so it is put back at the end for
                        // further typing.
                        jine.setSelection(jine.length());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogDetect.send(LogDetect.DataType.basicType,"01162----JSON解析异常",e);
                        // A reply that fails to parse leaves cash_lower null, so every later
                        // submit shows the network toast instead of proceeding.
                        Toast.makeText(meijian_moneytixian_01152.this,"请检查网络连接",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 201:
                    // The withdrawal reply is expected as a JSON object whose success field
                    // decides the outcome.
                    String json = (String)msg.obj;
                    if(json.equals("")){
                        Toast.makeText(meijian_moneytixian_01152.this,"返回的状态为空",Toast.LENGTH_SHORT).show();
                    }else {
                        LogDetect.send(LogDetect.DataType.specialType,"meijian_tixian_01152——提现：返回数值：",json);
                        if(json!=null){
                            try {
                                JSONObject json1 = new JSONObject(json);
                                String str = json1.getString("success");
                                // Only a success value of "1" shows the toast and closes the
                                // screen; any other value leaves it open with no message.
                                if(str.equals("1")){
                                    Toast.makeText(meijian_moneytixian_01152.this,"申请成功",Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply that is not an object with a success field shows the
                                // failure toast.
                                Toast.makeText(meijian_moneytixian_01152.this,"申请失败",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
            }
        }
    };
}
