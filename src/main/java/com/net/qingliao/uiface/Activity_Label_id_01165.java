/*
 * Shows the users who carry one label. onCreate reads the label from the biaoqian extra, shows it
 * as the title and starts a background UsersThread_01165 request, label_zhubo_search, with the
 * user id and the label. The answer reaches the handler on the main thread as what 200 with an
 * ArrayList. The handler then sets the empty-state text and installs a new adapter over that list.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.getset.Page_01165;
import com.net.qingliao.interface3.Activity_Label_id_Adapter_01165;
import com.net.qingliao.interface3.UsersThread_01165;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.util.Util;

import java.util.ArrayList;

/**
 * The users with one label (extra "biaoqian"), from label_zhubo_search; a row opens the profile.
 */
public class Activity_Label_id_01165 extends Activity {

    private ListView listView;
    private TextView empty;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other code, or a result that is not an ArrayList, is ignored, and the list keeps
            // what it showed.
            if (msg.what == 200 && msg.obj instanceof ArrayList) {
                ArrayList<Page_01165> list = (ArrayList<Page_01165>) msg.obj;
                LogDetect.send(LogDetect.DataType.specialType, "Activity_Label_id_01165", list);
                // An empty result shows the empty text, and the list still gets an adapter, over
                // zero rows.
                empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setAdapter(new Activity_Label_id_Adapter_01165(Activity_Label_id_01165.this, listView,
                        Activity_Label_id_01165.this, list, handler));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_id_01165);
        // Without extras the label is empty, and the search is still sent with that empty label.
        String label = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("biaoqian", "");
        ((TextView) findViewById(R.id.title_label_01165)).setText(label);
        listView = (ListView) findViewById(R.id.list_label_01165);
        empty = (TextView) findViewById(R.id.empty_label_01165);
        findViewById(R.id.back_label_01165).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String[] params = {Util.userid, label};
        new Thread(new UsersThread_01165("label_zhubo_search", params, handler).runnable).start();
    }
}
