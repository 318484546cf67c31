/*
 * Search screen that loads a tag grid on start and looks up one user by an eight-character ID.
 * onCreate starts a background thread with the shared handler, and onClick starts another one for
 * the ID lookup. The handler treats what = 100 as a list of tags for the grid and what = 201 as a
 * JSON string of matches. For a match it opens either a chat screen or a profile screen, depending
 * on the first match's iszhubo flag. The grid adapter receives this activity and the same handler.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.net.qingliao.R;
import com.net.qingliao.getset.Page_01165;
import com.net.qingliao.interface3.Label_Adapter_01165;
import com.net.qingliao.interface3.UsersThread_01066;
import com.net.qingliao.interface3.UsersThread_01165;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面
 */
public class Activity_search_01066 extends Activity implements View.OnClickListener {

    private String biaoqian;
    private Intent intent;
    private Bundle bundle;
    private EditText sousuoe;
    private TextView sousuot;
    private GridView gridView;
    private ListView listView;
    /**
     * The handler is created during field initialisation on the main thread, so its messages run
     * on the UI thread. That is why results posted from the worker threads can touch the views
     * directly.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 100://标签列表
                    // This is an unchecked cast, so the sender must put an ArrayList of Page_01165
                    // in obj. An empty list leaves the grid with no adapter and its layout's
                    // visibility.
                    ArrayList<Page_01165> ms = (ArrayList<Page_01165>) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType,"所有的标签： ", ms.toString());
                    if (ms.size()!=0){
                        gridView.setVisibility(View.VISIBLE);
                        Label_Adapter_01165 adapter = new Label_Adapter_01165(Activity_search_01066.this, gridView, Activity_search_01066.this, ms, handler);
                        gridView.setAdapter(adapter);
                    }
                    break;
                case 201:
                    String tiao6 = (String) msg.obj;
                    // An empty response string means no match, so the handler shows the toast and
                    // returns without parsing.
                    if (tiao6.isEmpty()){
                        Toast.makeText(Activity_search_01066.this,"抱歉，您搜索的用户不存在或已注销！",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    try {
                        JSONArray jsonArray = new JSONArray(tiao6);
                        // Only the first match is used; an empty array such as "[]" makes
                        // getJSONObject throw, which is caught below, so nothing opens and the
                        // not-found message is shown.
                        JSONObject jsonObject0 = jsonArray.getJSONObject(0);
                        String id = jsonObject0.getString("id");
                        String name = jsonObject0.getString("nickname");
                        String headpic = jsonObject0.getString("photo");
                        // The gender value is discarded, but reading it still throws JSONException
                        // if the key is missing, which leads to the not-found toast.
                        jsonObject0.getString("gender");
                        String zhubo= jsonObject0.getString("iszhubo");
                        // Only the exact string "0" opens the chat screen. Any other iszhubo
                        // value, for example "1", opens the profile screen with just the id.
                        if(zhubo.equals("0")){//普通用户
                            Intent intentthis=new Intent(Activity_search_01066.this, com.lazysellers.sellers.uiface.ChatActivity.class);
                            intentthis.putExtra("id",id);
                            intentthis.putExtra("name",name);
                            intentthis.putExtra("headpic", headpic);
                            startActivity(intentthis);
                        }else{//主播
                            Intent intent = new Intent(Activity_search_01066.this, meijian_profile_01178.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", id);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Activity_search_01066.this,"抱歉，您搜索的用户不存在或已注销！",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_01066);
        sousuoe = (EditText) findViewById(R.id.sousuoe);
        sousuot = (TextView) findViewById(R.id.sousuot);
        sousuot.setOnClickListener(this);
        ImageView fanhui = (ImageView) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridview);
        listView = (ListView) findViewById(R.id.listview);

        // The tags are requested for the current user id held in Util, and the handler expects the
        // reply under what = 100.
        String type ="label_search";
        String[] params = {Util.userid};
        UsersThread_01165 usersThread = new UsersThread_01165(type, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;
            case R.id.sousuot:
                String id = sousuoe.getText().toString();
                // Only the length is checked, so any eight characters pass, including letters or
                // spaces, while a seven-digit entry is rejected here.
                if (id.length()!=8){
                    Toast.makeText(this,"请输入正确的青聊ID",Toast.LENGTH_SHORT).show();
                    return;
                }
                String type ="sousuoid";
                // The parameters are the fixed value "1" followed by the typed id, and the handler
                // expects the reply under what = 201.
                String[] params = {"1",id};
                UsersThread_01066 usersThread = new UsersThread_01066(type, params, handler);
                Thread thread = new Thread(usersThread.runnable);
                thread.start();
                break;
        }
    }

    //跳转到标签结果列表
    public void biaoqian_search(String biaoqian){
        // Each call stores a new intent and bundle in the fields and passes the chosen tag under
        // the key "biaoqian".
        intent = new Intent();
        intent.setClass(this,null);
        bundle = new Bundle();
        bundle.putString("biaoqian",biaoqian);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
