/*
 * Shows another user's profile. onCreate reads the "id" extra and starts a "heInformation" request
 * on a background thread. The reply arrives as message 22 on requestHandler, which fills the
 * views, the tag labels, the follow state and the photo banner, then requests "hisvideo" (message
 * 26) to fill the video grid. Click handlers and two popups send follow (23), block (24), unblock
 * (27), report (25) and video-call check (230) requests, and every reply comes back through the
 * same handler on the main thread. The `click` flag stops repeated video-call checks until a
 * failure reply or an "isopen" broadcast clears it.
 */
package com.net.qingliao.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lazysellers.sellers.core.Utils;
import com.lazysellers.sellers.infocenter.hengexa1.smack.XMPPException;
import com.lazysellers.sellers.infocenter.hengexa2.smack.SmackException;
import com.lazysellers.sellers.uiface.ChatActivity;
import com.net.qingliao.R;
import com.net.qingliao.getset.meijian_heInformation_01178;
import com.net.qingliao.interface3.UsersThread_01158;
import com.net.qingliao.interface3.UsersThread_01178;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.interface4.MyGridview;
import com.net.qingliao.interface4.YuanJiaoImageView_01178;
import com.net.qingliao.interface4.myvideo_adapter;
import com.net.qingliao.util.DianboUtil;
import com.net.qingliao.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看他人资料的界面
 */
public class meijian_profile_01178 extends Activity implements View.OnClickListener {

    /**
     * Tapping this image opens the bottom sheet with block, report and cancel actions.
     */
    private ImageView xltck;
    /**
     * Filled only in message 22, from the first entry of the profile list; until then they keep
     * their layout text.
     */
    private TextView nicheng, age, xingzuo, idnum, neiyong, job, addr, place, biaoqian, biaoqian2, biaoqian3, zbVedioPrice,
            head_text;
    private LinearLayout liaotian, shipin, guanzhu, btn_back, vl1, vl2;
    /**
     * Visible means the viewed user is not yet followed; hidden means followed. Message 22 and the
     * guanzhu click keep it in step with guanzhuflag.
     */
    private ImageView guanzhuimg;
    /**
     * Hidden together with the video button when the viewed user is not an anchor (zhubo "0").
     */
    private RelativeLayout price;
    private ImageView videobutton;
    private MyGridview mygridview;
    /**
     * Plays a tapped entry of the video grid in message 26.
     */
    DianboUtil dianbo;
    String[] imagebuf;
    /**
     * Banner photo URLs, appended in message 22 from the comma-separated xltck1 field.
     */
    ArrayList<String> listimage = new ArrayList<String>();
    Context context;
    private ViewPager viewPager;
    private ArrayList<View> pageview;
    /**
     * Display options passed to every Universal Image Loader call in this class, including the
     * banner loader and MyAdapter.
     */
    private DisplayImageOptions options;
    /**
     * Id of the viewed user, from the intent extra "id". Most requests send it as their first
     * parameter; the report request sends it second.
     */
    String useridStr = "";
    /**
     * Block state from the profile's blacktype, later overwritten by the popup label the user
     * taps. "拉黑" makes the next popup offer "取消拉黑".
     */
    String blackStr = "";
    /**
     * Either "addguanzhu" or "delguanzhu". It is set before the follow request so that message 23
     * can choose the matching toast.
     */
    String myattentionstatu = "";
    String photoStr = "";
    String[] biaoqianStr;
    String xltck1Str = "";
    /**
     * True while the viewed user is treated as followed. It is flipped locally in onClick before
     * the server answers.
     */
    boolean guanzhuflag = false;
    /**
     * "1" marks the viewed user as an anchor. It stays "0" until message 22 replaces it from the
     * profile.
     */
    private String zhubo = "0";
    private String shipinId = "";
    private String shipinImg = "";
    private String video_rz_id = "";
    private String video_rz_photo = "";
    String videoid1 = "", videoid2 = "", videoid3 = "", videoid4 = "", videoid5 = "", videoid6 = "";
    String rz_id, user_id, photo, nickname;
    String[] pictureBuffer;
    String[] video_img_Buffer;
    String pictureStr = "";
    int itemnum = 0;
    String imagepos = "";
    /**
     * Empty until message 22 sets it to the profile's idnum. The chat, video and follow handlers
     * compare it with Util.userid to refuse actions on oneself.
     */
    String targetid = "";
    /**
     * True when a new video-call check may be sent. The shipin click sets it false. Message 230
     * resets it for every reply code except "1", and so does the "isopen" receiver.
     */
    private boolean click = true;
    int photonum = 0;
    /**
     * popupWindow is the bottom action sheet and popupWindow1 the centered report dialog. Message
     * 25 dismisses popupWindow1 after a successful report.
     */
    public PopupWindow popupWindow, popupWindow1;
    MyAdapter myadapter;
    private MsgOperReciver msgOperReciver;
    /**
     * Profile entries from message 22; only index 0 is read, both here and when opening chat.
     */
    private ArrayList<meijian_heInformation_01178> list;
    /**
     * Index of the grid image drawn with the red border in MyAdapter. The value -1 means position
     * 0 gets it.
     */
    int banum = -1;
    @SuppressLint("HandlerLeak")
    private Handler requestHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {

            String jsonData = "";
            switch (msg.what) {
                case 22:
                    // A null or empty list leaves every view unchanged and skips the video-list
                    // request that the end of this case would send.
                    list = (ArrayList<meijian_heInformation_01178>) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "--meijian_profile_01178-list-:", list);
                    if (list != null && !list.isEmpty()) {
                        user_id = list.get(0).getIdnum();
                        photo = list.get(0).getPhoto();
                        nickname = list.get(0).getNicheng();
                        rz_id = list.get(0).getRz_id();
                        zhubo = list.get(0).getIszhubo();
                        targetid = list.get(0).getIdnum();
                        // Non-anchors get the video button INVISIBLE, which keeps its layout
                        // space, while the price row is removed with GONE.
                        if (zhubo.equals("0")) {
                            shipin.setVisibility(View.INVISIBLE);
                            price.setVisibility(View.GONE);
                        }

                        // An empty price shows "0" instead of a blank field.
                        if (!"".equals(list.get(0).getPrice())) {
                            zbVedioPrice.setText(list.get(0).getPrice());
                        } else {
                            zbVedioPrice.setText("0");
                        }
                        nicheng.setText(list.get(0).getNicheng());

                        // An empty age or constellation hides its view rather than showing an
                        // empty label; for example an age of "25" shows as "25岁".
                        if (!"".equals(list.get(0).getAge())) {
                            age.setText(list.get(0).getAge() + "岁");
                        } else {
                            age.setVisibility(View.GONE);
                        }
                        if (!"".equals(list.get(0).getXingzuo())) {
                            xingzuo.setText(list.get(0).getXingzuo());
                        } else {
                            xingzuo.setVisibility(View.GONE);
                        }
                        idnum.setText(list.get(0).getMl_id());
                        neiyong.setText(list.get(0).getNeiyong());
                        job.setText(list.get(0).getJob());
                        addr.setText(list.get(0).getAddr());
                        place.setText(list.get(0).getPlace());

                        // An attent_id of "0" means not followed, so the follow icon is shown and
                        // the flag cleared; any other value counts as followed.
                        if ("0".equals(list.get(0).getAttent_id())) {
                            guanzhuimg.setVisibility(View.VISIBLE);
                            guanzhuflag = false;
                        } else {
                            guanzhuimg.setVisibility(View.GONE);
                            guanzhuflag = true;
                        }

                        // Tags are comma-separated and only counts of one to three are shown. For
                        // example "a,b," splits to ["a","b"] because split drops trailing empty
                        // strings, so only biaoqian and biaoqian2 appear. Four or more tags match
                        // no branch and show none.
                        if (!"".equals(list.get(0).getLabel())) {
                            biaoqianStr = (list.get(0).getLabel()).split(",");
                            if (biaoqianStr.length == 1) {
                                biaoqian.setVisibility(View.VISIBLE);
                                biaoqian.setText(biaoqianStr[0]);
                            } else if (biaoqianStr.length == 2) {
                                biaoqian.setVisibility(View.VISIBLE);
                                biaoqian.setText(biaoqianStr[0]);

                                biaoqian2.setVisibility(View.VISIBLE);
                                biaoqian2.setText(biaoqianStr[1]);
                            } else if (biaoqianStr.length == 3) {
                                biaoqian.setVisibility(View.VISIBLE);
                                biaoqian.setText(biaoqianStr[0]);

                                biaoqian2.setVisibility(View.VISIBLE);
                                biaoqian2.setText(biaoqianStr[1]);

                                biaoqian3.setVisibility(View.VISIBLE);
                                biaoqian3.setText(biaoqianStr[2]);

                            }
                        }

                        // Read later by showPopupspWindow to decide whether the sheet offers block
                        // or unblock.
                        blackStr = list.get(0).getBlacktype();

                        pageview = new ArrayList<View>();

                        LayoutInflater inflater = getLayoutInflater();
                        // Photo URLs are comma-separated and empty pieces are skipped, so "u1,,u2"
                        // adds two images to listimage.
                        xltck1Str = list.get(0).getXltck1();
                        if (!"".equals(xltck1Str)) {
                            imagebuf = xltck1Str.split(",");

                            for (int i = 0; i < imagebuf.length; i++) {
                                LogDetect.send(LogDetect.DataType.specialType, "--meijian_profile_01178--:", imagebuf[i]);
                                if (!imagebuf[i].equals("")) {
                                    listimage.add(imagebuf[i]);
                                }
                            }

                        }

                        // The banner shows listimage through GlideImageLaoder on a black
                        // background, autoplays every 3000 ms and centers its indicator.
                        Banner banner = (Banner) findViewById(R.id.header);
                        banner.setFocusable(true);
                        banner.setImages(listimage);
                        banner.setImageLoader(new GlideImageLaoder());
                        banner.setBannerAnimation(Transformer.Default);
                        banner.setDelayTime(3000);
                        banner.setBackgroundColor(Color.parseColor("#000000"));
                        banner.setIndicatorGravity(BannerConfig.CENTER);
                        banner.start();

                        // The video list is requested only after a non-empty profile arrives.
                        // onResume sends the same request, so the grid can be filled more than
                        // once.
                        String mode = "hisvideo";
                        String[] params = {useridStr, Util.userid};
                        UsersThread_01178 usersThread = new UsersThread_01178(mode, params, requestHandler);
                        Thread t = new Thread(usersThread.runnable);
                        t.start();
                    }

                    break;


                // The reply is expected as JSON with a "success" field. If parsing fails, the raw
                // text is compared instead. Only a toast is shown, because the icon and
                // guanzhuflag were already switched in onClick.
                case 23:
                    String attentionjson = (String) msg.obj;
                    // An empty reply produces no toast at all.
                    if (!attentionjson.isEmpty()) {
                        LogDetect.send(LogDetect.DataType.specialType, "handleMessage01178--attentionjson-:", attentionjson);
                        try {
                            JSONObject object = new JSONObject(attentionjson);
                            attentionjson = object.getString("success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogDetect.send(LogDetect.DataType.specialType, "handleMessage01178--attentionjson-:", attentionjson);
                        if ("1".equals(attentionjson)) {
                            if ("addguanzhu".equals(myattentionstatu)) {
                                Toast.makeText(meijian_profile_01178.this, "关注成功", Toast.LENGTH_SHORT).show();
                            } else if ("delguanzhu".equals(myattentionstatu)) {
                                Toast.makeText(meijian_profile_01178.this, "删除关注成功", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if ("addguanzhu".equals(myattentionstatu)) {
                                Toast.makeText(meijian_profile_01178.this, "关注成功失败", Toast.LENGTH_SHORT).show();
                            } else if ("delguanzhu".equals(myattentionstatu)) {
                                Toast.makeText(meijian_profile_01178.this, "删除关注成功失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;


                // Reply to "block_his". Only "1" counts as success; any other value or unparsable
                // text shows the failure toast.
                case 24:
                    String laheijson = (String) msg.obj;
                    if (!laheijson.isEmpty()) {
                        LogDetect.send(LogDetect.DataType.specialType, "handleMessage01178--reportjson-:", laheijson);
                        try {
                            JSONObject object = new JSONObject(laheijson);
                            laheijson = object.getString("success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogDetect.send(LogDetect.DataType.specialType, "handleMessage01178--reportjson-:", laheijson);
                        if ("1".equals(laheijson)) {
                            Toast.makeText(meijian_profile_01178.this, "拉黑成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(meijian_profile_01178.this, "拉黑失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;


                // Reply to "reportcheck". Success closes the report dialog; on failure the dialog
                // stays open so the text can be sent again.
                case 25:
                    String reportcheckjson = (String) msg.obj;
                    if (!reportcheckjson.isEmpty()) {
                        LogDetect.send(LogDetect.DataType.specialType, "handleMessage01178--reportcheckjson-:", reportcheckjson);
                        try {
                            JSONObject object = new JSONObject(reportcheckjson);
                            reportcheckjson = object.getString("success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogDetect.send(LogDetect.DataType.specialType, "handleMessage01178--reportcheckjson-:", reportcheckjson);
                        if ("1".equals(reportcheckjson)) {
                            Toast.makeText(meijian_profile_01178.this, "举报成功", Toast.LENGTH_SHORT).show();
                            popupWindow1.dismiss();
                        } else {
                            Toast.makeText(meijian_profile_01178.this, "举报失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Reply to "hisvideo". A new adapter replaces the grid's previous one on each
                // arrival, for example after every onResume.
                case 26:
                    LogDetect.send(LogDetect.DataType.specialType, "--meijian_profile_01178--:", "meijian_profile_01178");
                    final ArrayList<meijian_heInformation_01178> list2 = (ArrayList<meijian_heInformation_01178>) msg.obj;

                    LogDetect.send(LogDetect.DataType.specialType, "--meijian_profile_01178-list-:", list2);
                    myvideo_adapter adapter = new myvideo_adapter(list2, meijian_profile_01178.this);
                    mygridview.setAdapter(adapter);
                    mygridview.setFocusable(true);
                    mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            LogDetect.send(LogDetect.DataType.basicType, "01162", list2);
                            // Uses `context` as it is at tap time. That is the activity until the
                            // first onClick, which replaces it with getBaseContext().
                            dianbo.playVideo1(context, list2.get(i).getShipinid(), list2.get(i).getIdnum(),
                                    list2.get(i).getUser_id(), list2.get(i).getPhoto(), list2
                                            .get(i).getNicheng(), list2.get(i).getVideoRzPphoto(),
                                    list2.get(i).getIs_zan(), list2.get(i).getIs_guanzhu());

                        }
                    });
                    break;
                // Reply to "cancel_block_his", read the same way as the block reply.
                case 27:
                    String canclelahei = (String) msg.obj;
                    if (!canclelahei.isEmpty()) {
                        LogDetect.send(LogDetect.DataType.specialType, "handleMessage01178--canclelahei-:", canclelahei);
                        try {
                            JSONObject obj = new JSONObject(canclelahei);
                            canclelahei = obj.getString("success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogDetect.send(LogDetect.DataType.specialType, "handleMessage01178--canclelahei-:", canclelahei);
                        if ("1".equals(canclelahei)) {
                            Toast.makeText(meijian_profile_01178.this, "取消拉黑成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(meijian_profile_01178.this, "取消拉黑失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Reply to the "zhubo_online" check. "1" sends a call invite; "2" means busy, "0"
                // low balance, "3" do-not-disturb, and anything else offline. Every code but "1"
                // re-enables `click`. A JSON error leaves it false until an "isopen" broadcast
                // arrives.
                case 230:
                    jsonData = (String) msg.obj;


                    if (!jsonData.isEmpty()) {

                        LogDetect.send(LogDetect.DataType.specialType, "01160:", msg);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonData);
                            LogDetect.send(LogDetect.DataType.specialType, "01160:", jsonObject);
                            String success_ornot = jsonObject.getString("success");
                            LogDetect.send(LogDetect.DataType.specialType, "01160:", success_ornot);
                            if (success_ornot.equals("1")) {
                                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // Fields are joined with 卍: a fixed invite marker and identifier,
                                // the current time as yyyy-MM-dd HH:mm:ss, and the caller's own
                                // nickname and head picture.
                                final String message = "邀0请1视2频卍com.android.one.invite卍" + sd.format(new Date()) + "卍" + Util.nickname + "卍" + Util.headpic;

                                // The XMPP send runs off the main thread to the viewed user's id.
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            LogDetect.send(LogDetect.DataType.noType, "这是什么YouId", useridStr);
                                            Utils.sendmessage(Utils.xmppConnection, message, useridStr);
                                        } catch (XMPPException e) {
                                            e.printStackTrace();
                                            // On a send failure the worker thread prepares a
                                            // Looper and then blocks in Looper.loop(), so that
                                            // thread does not end.
                                            Looper.prepare();
                                            Looper.loop();
                                        } catch (SmackException.NotConnectedException e) {
                                            e.printStackTrace();
                                            Looper.prepare();
                                            Looper.loop();
                                        }
                                    }
                                }).start();
                            } else if (success_ornot.equals("2")) {
                                click = true;
                                Toast.makeText(meijian_profile_01178.this, "主播忙碌", Toast.LENGTH_SHORT).show();
                            } else if (success_ornot.equals("0")) {
                                Toast.makeText(meijian_profile_01178.this, "您的余额不足", Toast.LENGTH_SHORT).show();
                                click = true;
                            } else if (success_ornot.equals("3")) {
                                Toast.makeText(meijian_profile_01178.this, "主播设置勿打扰", Toast.LENGTH_SHORT).show();
                                click = true;
                            } else {
                                Toast.makeText(meijian_profile_01178.this, "主播不在线", Toast.LENGTH_SHORT).show();
                                click = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The order of steps matters: views are bound before the profile request starts, so the
     * handler's case 22 finds them ready.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.meijian_profile_01178);
        this.context = this;


        @SuppressWarnings("unused")
        SharedPreferences sharedPreferences = getSharedPreferences("Acitivity",
                Context.MODE_PRIVATE);

        vl1 = (LinearLayout) findViewById(R.id.vl1);
        vl2 = (LinearLayout) findViewById(R.id.vl2);

        liaotian = (LinearLayout) findViewById(R.id.liaotian);
        liaotian.setOnClickListener(this);
        shipin = (LinearLayout) findViewById(R.id.shipin);
        shipin.setOnClickListener(this);
        guanzhu = (LinearLayout) findViewById(R.id.guanzhu);
        guanzhu.setOnClickListener(this);
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        price = (RelativeLayout) findViewById(R.id.price);
        xltck = (ImageView) findViewById(R.id.xltck);
        xltck.setOnClickListener(this);

        guanzhuimg = (ImageView) findViewById(R.id.guanzhuimg);

        videobutton = (ImageView) findViewById(R.id.videobutton);
        videobutton.setOnClickListener(this);

        nicheng = (TextView) findViewById(R.id.nicheng);
        age = (TextView) findViewById(R.id.age);
        xingzuo = (TextView) findViewById(R.id.xingzuo);
        idnum = (TextView) findViewById(R.id.idnum);
        neiyong = (TextView) findViewById(R.id.neiyong);
        job = (TextView) findViewById(R.id.job);
        addr = (TextView) findViewById(R.id.addr);
        place = (TextView) findViewById(R.id.place);
        biaoqian = (TextView) findViewById(R.id.biaoqian);
        biaoqian2 = (TextView) findViewById(R.id.biaoqian2);
        biaoqian3 = (TextView) findViewById(R.id.biaoqian3);
        head_text = (TextView) findViewById(R.id.head_text);
        head_text.setVisibility(View.GONE);
        zbVedioPrice = (TextView) findViewById(R.id.ymprice);

        banum = -1;
        mygridview = (MyGridview) findViewById(R.id.mygridview);


        // The starting intent must carry extras containing "id". Without extras, getExtras()
        // returns null and this line throws.
        useridStr = getIntent().getExtras().getString("id");
        LogDetect.send(LogDetect.DataType.specialType, "meijian_profile_01178--useridStr--:", useridStr);
        // The params are the viewed id, then the current user's id; the answer arrives as message
        // 22.
        String mode = "heInformation";
        String[] params = {useridStr, Util.userid};
        UsersThread_01178 usersThread = new UsersThread_01178(mode, params, requestHandler);
        Thread t = new Thread(usersThread.runnable);
        t.start();

        // Registered here and unregistered in onDestroy. The pair must stay matched, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        msgOperReciver = new MsgOperReciver();
        IntentFilter intentFilter = new IntentFilter("isopen");
        registerReceiver(msgOperReciver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(msgOperReciver);
        super.onDestroy();
    }

    /**
     * Any "isopen" broadcast re-enables the video-call button by setting `click` true.
     */
    private class MsgOperReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            click = true;

        }

    }

    /**
     * Replaces the activity context with the base context before dispatching. This affects later
     * uses of `context`, such as video playback from the grid.
     */
    @Override
    public void onClick(View v) {
        this.context = getBaseContext();
        switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;

            case R.id.xltck:
                showPopupspWindow(v);
                break;
            // Only logs video_rz_id, which stays empty in this class.
            case R.id.videobutton:
                LogDetect.send(LogDetect.DataType.specialType, "meijian_profile_01178--video_rz_id--:", video_rz_id);
                break;
            case R.id.liaotian:
                // Text chat is refused when both the viewed user and the current user are anchors.
                // The chat intent is built from the first entry of the loaded profile, so a tap
                // before the profile has arrived does nothing.
                if (zhubo.equals("1") && Util.iszhubo.equals("1")) {
                    Toast.makeText(this, "主播暂时没有此功能", Toast.LENGTH_SHORT).show();
                } else {
                    if (Util.userid.equals(targetid)) {
                        Toast.makeText(this, "您不可与自己发送文字信息",
                                Toast.LENGTH_SHORT).show();
                    } else if (list != null && !list.isEmpty()) {

                        Intent intentthis = new Intent(this, ChatActivity.class);
                        intentthis.putExtra("id", list.get(0).getIdnum() + "");
                        intentthis.putExtra("name", list.get(0).getNicheng() + "");
                        intentthis.putExtra("headpic", list.get(0).getPhoto() + "");
                        startActivity(intentthis);
                    }
                }
                break;
            case R.id.shipin:

                // A viewer with iszhubo "0" sends at most one "zhubo_online" check until `click`
                // is reset, with params {"", viewed id, own id}. An anchor viewer is refused. Any
                // other iszhubo value only gets the self-call toast when targetid matches.
                if (Util.iszhubo.equals("0")) {
                    if (click) {
                        String mode1 = "zhubo_online"; //mode参数
                        String[] paramsMap1 = {"", useridStr, Util.userid};
                        UsersThread_01158 onlineThread = new UsersThread_01158(mode1, paramsMap1, requestHandler);
                        Thread onlineTask = new Thread(onlineThread.runnable);
                        onlineTask.start();
                        click = false;
                    }
                } else if (Util.iszhubo.equals("1")) {
                    Toast.makeText(this, "主播暂时没有此功能", Toast.LENGTH_SHORT).show();
                } else {
                    //不能与自己通话
                    if (Util.userid.equals(targetid)) {
                        Toast.makeText(this, "您不可与自己通话",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // The follow state is toggled locally first, then "myattention" is sent with the
            // action string as its third parameter. Before the profile loads, targetid is empty,
            // so the self check passes.
            case R.id.guanzhu:
                if (!targetid.equals(Util.userid)) {
                    if (!guanzhuflag) {//没关注
                        guanzhuflag = true;
                        guanzhuimg.setVisibility(View.GONE);
                        myattentionstatu = "addguanzhu";
                    } else {
                        if (guanzhuflag) {//已经关注
                            guanzhuflag = false;
                            guanzhuimg.setVisibility(View.VISIBLE);
                            myattentionstatu = "delguanzhu";
                        }
                    }

                    LogDetect.send(LogDetect.DataType.specialType, "meijian_profile_01178--useridStr--:", useridStr);
                    String mode = "myattention";
                    String[] params = {useridStr, Util.userid, myattentionstatu};
                    UsersThread_01178 usersThread = new UsersThread_01178(mode, params, requestHandler);
                    Thread t = new Thread(usersThread.runnable);
                    t.start();
                } else {
                    Toast.makeText(this, "不可关注自己", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the bottom action sheet. While it shows, the activity window alpha is 0.4, and the
     * dismiss listener restores 1.0.
     */
    @SuppressLint("InlinedApi")
    public void showPopupspWindow(View parent) {
        LogDetect.send(LogDetect.DataType.specialType, "Ai8Activity01178--showPopupspWindow-:", "showPopupspWindow");
        // 一个自定义的布局，作为显示的内容
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 引用弹窗布局
        View view = inflater.inflate(R.layout.he_popup_layout_01178, null);
        LogDetect.send(LogDetect.DataType.specialType, "Ai8Activity01178--showPopupspWindow-:", "he_popup_layout_01178");


        // 拉黑
        final TextView he_lahei = (TextView) view.findViewById(R.id.he_lahei);
        // For example, when blackStr is "拉黑" the label reads "取消拉黑", so the sheet offers unblock;
        // any other value, including an empty one, offers block.
        if ("拉黑".equals(blackStr)) {
            he_lahei.setText("取消拉黑");
            LogDetect.send(LogDetect.DataType.specialType, "meijian_profile_01178--blackText--:", "取消拉黑");
        } else {
            he_lahei.setText("拉黑");
            LogDetect.send(LogDetect.DataType.specialType, "meijian_profile_01178--blackText--:", "拉黑");
        }

        he_lahei.setOnClickListener(this);
        // Reads the label back into blackStr and sends "block_his" or "cancel_block_his" with the
        // matching action text. After a block, blackStr holds "拉黑", so the next sheet offers
        // unblock.
        he_lahei.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                blackStr = he_lahei.getText().toString();
                LogDetect.send(LogDetect.DataType.specialType, "meijian_profile_01178--blackStr--:", blackStr);
                if ("拉黑".equals(blackStr)) {
                    LogDetect.send(LogDetect.DataType.specialType, "meijian_profile_01178--useridStr--:", useridStr);
                    String mode = "block_his";
                    String[] params = {useridStr, Util.userid, "拉黑"};
                    UsersThread_01178 usersThread = new UsersThread_01178(mode, params, requestHandler);
                    Thread t = new Thread(usersThread.runnable);
                    t.start();
                    popupWindow.dismiss();
                } else if ("取消拉黑".equals(blackStr)) {
                    LogDetect.send(LogDetect.DataType.specialType, "meijian_profile_01178--useridStr--:", "取消拉黑");
                    String mode = "cancel_block_his";
                    String[] params = {useridStr, Util.userid, "取消拉黑"};
                    UsersThread_01178 usersThread = new UsersThread_01178(mode, params, requestHandler);
                    Thread t = new Thread(usersThread.runnable);
                    t.start();
                    popupWindow.dismiss();
                }
            }
        });

        // 举报
        TextView he_popup_black = (TextView) view.findViewById(R.id.he_popup_black);
        he_popup_black.setOnClickListener(this);
        // Closes the sheet first, so only the report dialog stays on screen.
        he_popup_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
                LogDetect.send(LogDetect.DataType.specialType, "Ai8Activity01178--he_popup_black-:", "he_popup_black");
                showReportPopupspWindow(arg0);
            }
        });


        // 取消
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        // Full width and wrap height, focusable so it takes focus and key input while shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);

        // Dims the whole activity window while the sheet is open; onDismiss sets alpha back to
        // 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        WindowManager manager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        int i1 = manager.getDefaultDisplay().getWidth() / 2
                - popupWindow.getWidth() / 2;

        // Anchored to the bottom edge of the screen with no offset.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Shows the centered report dialog. Empty text simply closes it. Non-empty text sends
     * "reportcheck" with params {own id, viewed id, text}, and the dialog stays open until message
     * 25 reports success.
     */
    public void showReportPopupspWindow(View parent) {
        LayoutInflater inflater_report = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater_report.inflate(R.layout.report_dialog_01178, null);
        LogDetect.send(LogDetect.DataType.specialType, "--report_dialog_01178--:", "report_dialog_01178");

        ImageView exit = (ImageView) view.findViewById(R.id.exit);
        exit.setOnClickListener(this);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow1.dismiss();
            }
        });


        final EditText jubao = (EditText) view.findViewById(R.id.jubao);

        TextView report_enter = (TextView) view.findViewById(R.id.report_enter);
        report_enter.setOnClickListener(this);
        report_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String rc_content_str = jubao.getText().toString();
                if ("".equals(rc_content_str)) {
                    popupWindow1.dismiss();

                } else {
                    String mode = "reportcheck";
                    String[] params = {Util.userid, useridStr, rc_content_str};
                    LogDetect.send(LogDetect.DataType.specialType, "--report_dialog_01178--params--:", params);
                    UsersThread_01178 usersThread = new UsersThread_01178(mode, params, requestHandler);
                    Thread t = new Thread(usersThread.runnable);
                    t.start();
                }
            }
        });

        // Sized to its content and focusable so the EditText can take keyboard input.
        popupWindow1 = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow1.setFocusable(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        popupWindow1.setBackgroundDrawable(new BitmapDrawable(null, ""));
        WindowManager manager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        int i1 = manager.getDefaultDisplay().getWidth() / 2
                - popupWindow1.getWidth() / 2;

        popupWindow1.showAtLocation(view, Gravity.CENTER, 0, 0);

        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }


    /**
     * Grid adapter over image URLs that draws a red border on the selected index, banum. getItem
     * returns the position, not the URL.
     */
    class MyAdapter extends BaseAdapter {
        private ArrayList<String> listimage;
        private Context context;

        MyAdapter(Context context, ArrayList<String> listimage) {
            this.context = context;
            this.listimage = listimage;
        }

        public int getCount() {
            return listimage.size();
        }

        public Object getItem(int item) {
            return item;
        }

        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated only when there is no recycled view, and its holder is kept in
            // the view tag for reuse.
            if (convertView == null) {
                convertView = ((Activity) context).getLayoutInflater().inflate(
                        R.layout.youmi_gridview_item_ima_01178, parent,
                        false);
                holder = new ViewHolder();
                holder.image = (YuanJiaoImageView_01178) convertView
                        .findViewById(R.id.image);
                holder.r1 = (RelativeLayout) convertView
                        .findViewById(R.id.r1);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LogDetect.send(LogDetect.DataType.specialType, "相册b(): ", listimage.get(position));
            LogDetect.send(LogDetect.DataType.specialType, "position: ", position);
            // Records the URL of the row bound most recently, not necessarily the selected one.
            imagepos = listimage.get(position);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                    listimage.get(position), holder.image, options);
            // With banum -1 only position 0 gets the border. With banum 2, for example, position 2
            // is bordered and every other row's background is cleared to 0.
            if (banum == -1) {
                if (position == 0) {
                    holder.r1.setBackgroundResource(R.drawable.redborder_01178);
                }
            } else {
                if (position == banum) {
                    holder.r1.setBackgroundResource(R.drawable.redborder_01178);
                } else {
                    holder.r1.setBackgroundResource(0);
                }
            }

            return convertView;
        }

        private class ViewHolder {
            YuanJiaoImageView_01178 image;
            RelativeLayout r1;
        }
    }

    /**
     * Runs after every onCreate and return to the screen. On the first launch the video list is
     * therefore requested here and again after the profile reply arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String mode = "hisvideo";
        String[] params = {useridStr, Util.userid};
        UsersThread_01178 usersThread = new UsersThread_01178(mode, params, requestHandler);
        Thread t = new Thread(usersThread.runnable);
        t.start();
    }

    /**
     * Banner image loader. The banner's path must be a String, which is cast and passed to
     * Universal Image Loader together with `options`.
     */
    public class GlideImageLaoder extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                    (String) path, imageView, options);
        }

        @Override
        public ImageView createImageView(Context context) {
            //返回null，由轮播控件自行创建ImageView
            return null;
        }

    }
}
