/*
 * Edits the signed-in user's nickname, intro and labels. onCreate asks UsersThread_01168 for
 * bianjiziliao, and its answer (what 100) fills three string fields and the avatar. Tapping a row
 * opens an editor, and the text it returns replaces the matching field; every change is shown
 * through show(). Saving sends the three fields with the user id as baocun. The answer (what 101)
 * is JSON, and a success of 1 updates Util.nickname and reopens the profile screen.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.net.qingliao.R;
import com.net.qingliao.getset.Meijian1_01168;
import com.net.qingliao.interface3.UsersThread_01168;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 编辑资料: loads the own profile (bianjiziliao), takes a new nickname (Nicheng_01168, result 201),
 * intro (Gerenshuoming_01168, 202) and three labels (Biaoqian_01168, 203), and saves them (baocun);
 * after saving, the own profile is opened afresh.
 */
public class Bianjiziliao_1165 extends Activity implements View.OnClickListener {

    private TextView nicheng, shuoming, biaoqian;
    /**
     * These are the values that show() displays and baocun sends. They start empty, so a save
     * before the profile has loaded fails the nickname check.
     */
    private String nichengStr = "", shuomingStr = "", biaoqianStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bianjiziliao_1165);
        nicheng = (TextView) findViewById(R.id.nicheng);
        shuoming = (TextView) findViewById(R.id.shuoming);
        biaoqian = (TextView) findViewById(R.id.biaoqian);
        findViewById(R.id.fanhui).setOnClickListener(this);
        findViewById(R.id.baocun).setOnClickListener(this);
        findViewById(R.id.r_nicheng).setOnClickListener(this);
        findViewById(R.id.r_shuoming).setOnClickListener(this);
        findViewById(R.id.r_biaoqian).setOnClickListener(this);
        new Thread(new UsersThread_01168("bianjiziliao", new String[]{Util.userid}, handler).runnable).start();
    }

    /**
     * The labels are only ever written from these strings, so a change must set the field first
     * and then call show().
     */
    private void show() {
        nicheng.setText(nichengStr);
        shuoming.setText(shuomingStr);
        biaoqian.setText(biaoqianStr);
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
                    ArrayList<Meijian1_01168> list = (ArrayList<Meijian1_01168>) msg.obj;
                    // An empty list is treated as a network failure, and the fields keep their
                    // empty values.
                    if (list.isEmpty()) {
                        Toast.makeText(Bianjiziliao_1165.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Only the first profile in the list is used.
                    Meijian1_01168 m = list.get(0);
                    nichengStr = m.getNickname();
                    shuomingStr = m.getSignature();
                    biaoqianStr = m.getLabel();
                    if (!m.getPhoto().equals("")) {
                        ImageLoader.getInstance().displayImage(m.getPhoto(), (ImageView) findViewById(R.id.touxiang));
                    }
                    show();
                    break;
                }
                case 101: {
                    String success = "";
                    try {
                        // A reply that is not JSON is logged and leaves success empty, which
                        // counts as a failed save.
                        success = new JSONObject((String) msg.obj).optString("success");
                    } catch (Exception e) {
                        LogDetect.send(LogDetect.DataType.exceptionType, "Bianjiziliao_1165", msg.obj);
                    }
                    if (success.equals("1")) {
                        Util.nickname = nichengStr;
                        Toast.makeText(Bianjiziliao_1165.this, "保存成功", Toast.LENGTH_SHORT).show();
                        // CLEAR_TOP closes the activities above an existing profile screen in the
                        // task so that screen is not stacked twice, and finish closes this editor.
                        startActivity(new Intent(Bianjiziliao_1165.this, meijian_profile_01165.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else {
                        Toast.makeText(Bianjiziliao_1165.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.r_nicheng:
                startActivityForResult(new Intent(this, Nicheng_01168.class), 1);
                break;
            case R.id.r_shuoming:
                startActivityForResult(new Intent(this, Gerenshuoming_01168.class), 2);
                break;
            case R.id.r_biaoqian:
                startActivityForResult(new Intent(this, Biaoqian_01168.class), 3);
                break;
            case R.id.baocun:
                // A nickname made only of spaces counts as empty, and nothing is sent.
                if (nichengStr.trim().equals("")) {
                    Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                new Thread(new UsersThread_01168("baocun",
                        new String[]{Util.userid, nichengStr, shuomingStr, biaoqianStr}, handler).runnable).start();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An editor closed without returning an Intent, for example with the back key, leaves the
        // fields unchanged.
        if (data == null) {
            return;
        }
        // The branch depends on the resultCode each editor sets (201 nickname, 202 intro, 203
        // labels), not on the request codes 1 to 3 used to open the editors.
        if (resultCode == 201) {
            nichengStr = data.getExtras().getString("nicheng");
        } else if (resultCode == 202) {
            shuomingStr = data.getStringExtra("gerenshuoming");
        } else if (resultCode == 203) {
            biaoqianStr = data.getStringExtra("biaoqian");
        }
        show();
    }
}
