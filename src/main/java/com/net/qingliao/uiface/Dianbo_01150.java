/*
 * Plays one video and, when a video row id is given, runs its social panel. onCreate reads every
 * setting from the Intent extras through extra(), starts playback and, for a row id, loads comment
 * page 1. Each button sends one request on a new UsersThread_01150 thread through request(). Every
 * answer comes back to the same handler by message code, which updates the like and follow state
 * and the comment list and shows a toast. The comments live in pinglun, which the handler, the
 * scroll listener and the inner adapter share.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.net.qingliao.R;
import com.net.qingliao.getset.Member_01150;
import com.net.qingliao.getset.Page;
import com.net.qingliao.interface3.UsersThread_01150;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播 player, opened by DianboUtil: plays the video (extra videoid, its address), shows the
 * uploader, and offers like, follow/unfollow, the comments with a box to add one, and report.
 * Without a video row id (extra id, as from DianboUtil.playVideo) it only plays.
 */
public class Dianbo_01150 extends Activity implements View.OnClickListener {

    private String videoid, id, user_id, is_zan, is_guanzhu;
    private VideoView video;
    private TextView dianzan, guanzhu, jubao, fasong;
    private EditText pinglun_text;
    private final List<Member_01150> pinglun = new ArrayList<Member_01150>();
    private PinglunAdapter adapter;
    /** The comments' last loaded page and page count; one page request at a time. */
    private int pageno = 1, totlepage = 1;
    /**
     * This is false while a comment page request is out and is set back only when a page answer
     * (what 200) arrives. Stopping on the last row again therefore does not send a second request.
     */
    private boolean canPull = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dianbo_01150);
        // videoid holds the playback address itself and is parsed as a URI further down.
        videoid = extra("videoid");
        id = extra("id");
        user_id = extra("user_id");
        is_zan = extra("is_zan");
        is_guanzhu = extra("is_guanzhu");

        findViewById(R.id.fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.nicheng)).setText(extra("nickname"));
        if (!extra("photo").equals("")) {
            ImageLoader.getInstance().displayImage(extra("photo"), (ImageView) findViewById(R.id.touxiang));
        }
        dianzan = (TextView) findViewById(R.id.dianzan);
        guanzhu = (TextView) findViewById(R.id.guanzhu);
        jubao = (TextView) findViewById(R.id.jubao);
        fasong = (TextView) findViewById(R.id.fasong);
        pinglun_text = (EditText) findViewById(R.id.pinglun_text);
        dianzan.setOnClickListener(this);
        guanzhu.setOnClickListener(this);
        jubao.setOnClickListener(this);
        fasong.setOnClickListener(this);
        adapter = new PinglunAdapter(this);
        ListView list = (ListView) findViewById(R.id.pinglun_list);
        list.setAdapter(adapter);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // stopped on the last comment: the next page
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() + 1 == adapter.getCount()
                        && pageno < totlepage && canPull) {
                    // For example, with pageno 1, totlepage 3 and ten comments, stopping with row
                    // 9 last visible gives 9 + 1 == 10, so page 2 is requested. On the last page,
                    // pageno < totlepage fails and nothing is sent.
                    canPull = false;
                    request("pinglun1", new String[]{id, "" + (pageno + 1)});
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // An empty id means there is no row to like, follow or comment on, so the whole social
        // panel is hidden and no comments load.
        if (id.equals("")) {
            findViewById(R.id.shejiao).setVisibility(View.GONE);
        } else {
            // The follow button is hidden for an unknown uploader and for the user's own video.
            if (user_id.equals("") || user_id.equals(Util.userid)) {
                guanzhu.setVisibility(View.GONE);
            }
            showZan();
            showGuanzhu();
            request("pinglun1", new String[]{id, "1"});
        }

        video = (VideoView) findViewById(R.id.video);
        video.setVideoURI(Uri.parse(videoid));
        video.start();
        LogDetect.send(LogDetect.DataType.specialType, "Dianbo_01150", videoid);
    }

    private String extra(String key) {
        String s = getIntent().getStringExtra(key);
        // A missing extra and the literal text null both become an empty string, so the fields set
        // from extras are never null.
        return s == null || s.equals("null") ? "" : s;
    }

    private void showZan() {
        dianzan.setText("1".equals(is_zan) ? "已赞" : "点赞");
    }

    private void showGuanzhu() {
        guanzhu.setText("1".equals(is_guanzhu) ? "已关注" : "关注");
    }

    private void request(String mode, String[] params) {
        new Thread(new UsersThread_01150(mode, params, handler).runnable).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.dianzan:
                // A video that is already liked only gets a toast; no unlike request exists.
                if ("1".equals(is_zan)) {
                    Toast.makeText(this, "已经赞过了", Toast.LENGTH_SHORT).show();
                } else {
                    request("dianzan", new String[]{Util.userid, id});
                }
                break;
            case R.id.guanzhu:
                // The same button follows or unfollows, depending on the current is_guanzhu value.
                request("1".equals(is_guanzhu) ? "quxiaoguanzhu" : "guanzhu", new String[]{Util.userid, user_id});
                break;
            case R.id.fasong: {
                String text = pinglun_text.getText().toString().trim();
                // Blank or whitespace-only text sends nothing.
                if (text.equals("")) {
                    Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    request("pinglun2", new String[]{Util.userid, id, text});
                }
                break;
            }
            case R.id.jubao: {
                final EditText reason = new EditText(this);
                reason.setHint("举报理由");
                new AlertDialog.Builder(this).setTitle("举报").setView(reason)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("提交", (d, w) -> {
                            String text = reason.getText().toString().trim();
                            // An empty reason closes the dialog without sending a report.
                            if (!text.equals("")) {
                                request("jubao", new String[]{Util.userid, id, text});
                            }
                        }).show();
                break;
            }
        }
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // guanzhu, quxiaoguanzhu, pinglun2 and jubao answer "1" on success; dianzan its new state
            boolean ok = "1".equals(msg.obj);
            switch (msg.what) {
                case 200:
                    Page page = (Page) msg.obj;
                    // A missing page or page 1 replaces the list, and any later page is appended.
                    // Reloading after a new comment therefore starts the list afresh.
                    if (page == null || page.getCurrent() <= 1) {
                        pinglun.clear();
                    }
                    if (page != null) {
                        pageno = page.getCurrent();
                        totlepage = page.getTotlePage();
                        pinglun.addAll(page.getList());
                    }
                    // canPull is set back even when the page is null, so scrolling can ask again.
                    canPull = true;
                    adapter.notifyDataSetChanged();
                    break;
                case 202: {
                    String zan_num = "";
                    try {
                        JSONObject o = new JSONObject((String) msg.obj);
                        // The like reply is JSON. It counts as success only when is_zan is 1, and
                        // the new count from zan_num is appended after the label, as in 已赞 12.
                        ok = "1".equals(o.optString("is_zan"));
                        zan_num = o.optString("zan_num");
                    } catch (Exception e) {
                        // A reply that is not JSON counts as a failed like.
                        ok = false;
                    }
                    if (ok) {
                        is_zan = "1";
                        showZan();
                        dianzan.append(" " + zan_num);
                    }
                    toast(ok ? "点赞成功" : "点赞失败");
                    break;
                }
                case 203:
                case 207:
                    if (ok) {
                        // 203 answers a follow and 207 an unfollow. The state changes only on
                        // success, while the toast names the action either way.
                        is_guanzhu = msg.what == 203 ? "1" : "0";
                        showGuanzhu();
                    }
                    toast((msg.what == 203 ? "关注" : "取消关注") + (ok ? "成功" : "失败"));
                    break;
                case 204:
                    if (ok) {
                        pinglun_text.setText("");
                        // After a successful comment the box is cleared and page 1 is requested
                        // again, so the new comment appears.
                        request("pinglun1", new String[]{id, "1"});
                    }
                    toast(ok ? "评论成功" : "评论失败");
                    break;
                case 205:
                    toast(ok ? "举报成功" : "举报失败");
                    break;
            }
        }
    };

    private void toast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the activity's pinglun list directly, so the handler's changes show after
     * notifyDataSetChanged. Each row shows the commenter's nickname and the comment text.
     */
    private class PinglunAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        PinglunAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return pinglun.size();
        }

        public Object getItem(int position) {
            return pinglun.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dianbo_pinglun_item_01150, parent, false);
            }
            Member_01150 m = pinglun.get(position);
            ((TextView) convertView.findViewById(R.id.pl_nicheng)).setText(m.getNickname());
            ((TextView) convertView.findViewById(R.id.pl_neirong)).setText(m.getContent());
            return convertView;
        }
    }
}
