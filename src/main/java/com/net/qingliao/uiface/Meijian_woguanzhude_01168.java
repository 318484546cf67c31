/*
 * Lists users from UsersThread_01168 in the mode held by the fields at the top, and reloads on
 * every onResume. A reply whose what equals code gets a fresh Meijian_yonghuAdapter_01168. A row
 * tap opens meijian_profile_01178 with that user's id. Meijian_wodefensi_01168 reuses all of this
 * by changing the four fields in its constructor.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.getset.Meijian1_01168;
import com.net.qingliao.interface3.UsersThread_01168;
import com.net.qingliao.interface4.Meijian_yonghuAdapter_01168;
import com.net.qingliao.util.Util;

import java.util.ArrayList;

/** 我的关注: a row per user (woguanzhude); a row opens that user's profile. 我的粉丝 is the same list. */
public class Meijian_woguanzhude_01168 extends Activity {

    /**
     * Protected and not final so that a subclass constructor can replace them. The constructor
     * runs before onCreate, so the subclass values are the ones used.
     */
    protected String title = "我的关注", emptyText = "还没有关注任何人", mode = "woguanzhude";
    /**
     * The what value a reply must carry to be shown; any other message is ignored.
     */
    protected int code = 201;

    private ListView list;
    private ArrayList<Meijian1_01168> users = new ArrayList<Meijian1_01168>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meijian_yonghu_01168);
        ((TextView) findViewById(R.id.biaoti)).setText(title);
        ((TextView) findViewById(R.id.empty)).setText(emptyText);
        findViewById(R.id.fanhui).setOnClickListener(v -> finish());
        list = (ListView) findViewById(R.id.list);
        list.setEmptyView(findViewById(R.id.empty));
        // position indexes users directly, because the list has no header.
        list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            Intent intent = new Intent(this, meijian_profile_01178.class);
            Bundle bundle = new Bundle();
            // The profile screen receives the row's user_id under the key "id".
            bundle.putString("id", users.get(position).getUser_id());
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so changes made on a profile show up; params hold
        // only the user id.
        new Thread(new UsersThread_01168(mode, new String[]{Util.userid}, handler).runnable).start();
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == code) {
                // Replaces the list and builds a new adapter each time instead of notifying the
                // old one.
                users = (ArrayList<Meijian1_01168>) msg.obj;
                list.setAdapter(new Meijian_yonghuAdapter_01168(users, Meijian_woguanzhude_01168.this));
            }
        }
    };
}
