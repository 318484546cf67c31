/*
 * Loads the user's own videos once in onCreate through UsersThread_01168 and shows them in a
 * BaseAdapter list. One handler takes both replies: what 305 replaces the list, and what 306
 * settles a delete started from a row's button. A row tap hands the video id to
 * DianboUtil.playVideo. The field deleting links a delete click to its reply, because the reply
 * does not say which row it was for.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.net.qingliao.R;
import com.net.qingliao.getset.Meijian1_01168;
import com.net.qingliao.interface3.UsersThread_01168;
import com.net.qingliao.util.DianboUtil;
import com.net.qingliao.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.ArrayList;

/** 我的视频 (shipin): a row per own video; a tap plays it, 删除 deletes it (shanchushipin). */
public class Meijian_shipin_01168 extends Activity {

    /**
     * Not final, because the 305 reply swaps in a whole new list. The adapter reads this field on
     * every call, so it sees the new list after notifyDataSetChanged.
     */
    private ArrayList<Meijian1_01168> videos = new ArrayList<Meijian1_01168>();
    private final VideoAdapter adapter = new VideoAdapter();
    /**
     * Set by the most recent delete tap. A successful 306 reply removes whichever row it holds at
     * that moment.
     */
    private Meijian1_01168 deleting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meijian_yonghu_01168);
        ((TextView) findViewById(R.id.biaoti)).setText("我的视频");
        ((TextView) findViewById(R.id.empty)).setText("还没有视频");
        findViewById(R.id.fanhui).setOnClickListener(v -> finish());
        ListView list = (ListView) findViewById(R.id.list);
        list.setEmptyView(findViewById(R.id.empty));
        list.setAdapter(adapter);
        // The list has no header, so position indexes videos directly.
        list.setOnItemClickListener((parent, view, position, id) ->
                DianboUtil.playVideo(this, videos.get(position).getVideo_id()));
        // Runs only here, so the list does not reload on resume.
        new Thread(new UsersThread_01168("shipin", new String[]{Util.userid}, handler).runnable).start();
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 305 carries the video list as msg.obj and 306 carries the raw delete reply string.
            if (msg.what == 305) {
                videos = (ArrayList<Meijian1_01168>) msg.obj;
                adapter.notifyDataSetChanged();
            } else if (msg.what == 306) {
                // optString returns "" when the key is missing, so only a success value of exactly
                // "1" takes the success branch.
                String success = "";
                try {
                    success = new JSONObject((String) msg.obj).optString("success");
                } catch (Exception e) {
                    // no reply: a failure below
                }
                if (success.equals("1")) {
                    // Drops the row locally instead of reloading the list from the server.
                    videos.remove(deleting);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(Meijian_shipin_01168.this, "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Meijian_shipin_01168.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Every method reads the outer videos field, never a copy, so a reassignment at the 305 reply
     * shows after a notify.
     */
    private class VideoAdapter extends BaseAdapter {
        public int getCount() {
            return videos.size();
        }

        public Object getItem(int position) {
            return videos.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.meijian_shipin_item_01168, parent, false);
            }
            final Meijian1_01168 m = videos.get(position);
            ImageView img = (ImageView) convertView.findViewById(R.id.fengmian);
            // An empty cover address skips the image load for this row.
            if (!m.getVideo_photo().equals("")) {
                ImageLoader.getInstance().displayImage(m.getVideo_photo(), img);
            }
            ((TextView) convertView.findViewById(R.id.shijian)).setText(m.getTime());
            ((TextView) convertView.findViewById(R.id.zan)).setText("赞 " + m.getZan());
            // The listener is set again on every bind so that it captures this position's m, even
            // when convertView is a recycled row.
            convertView.findViewById(R.id.shanchu).setOnClickListener(v -> {
                deleting = m;
                // Sends the user id and the video's own id; the reply comes back on handler as
                // what 306.
                new Thread(new UsersThread_01168("shanchushipin", new String[]{Util.userid, m.getId()}, handler).runnable).start();
            });
            return convertView;
        }
    }
}
