/*
 * Shows the signed-in user's profile page. Profile data is read on background threads and applied
 * to the views on the main thread through one Handler, and row taps open the app's other screens.
 * onCreateView binds every view before it starts the first fetch, and onResume starts another, so
 * the handler's view updates depend on that binding having happened first. Taps go through
 * onClick, which either starts an activity or opens one of two dimmed confirmation popups that
 * share the popupWindow field. Changing the avatar runs in order: picker result, path lookup,
 * optional shrinking, then upload.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lazysellers.sellers.uiface.ChatActivity;
import com.net.qingliao.R;
import com.net.qingliao.getset.Page_1165_1;
import com.net.qingliao.interface3.UploadFileTask_photo;
import com.net.qingliao.interface3.UsersThread_01158;
import com.net.qingliao.interface3.UsersThread_01165;
import com.net.qingliao.interface4.CleanCacheManager;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.interface4.ShareHelp;
import com.net.qingliao.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as its own click listener: every clickable row registers this instance, and onClick
 * dispatches on the view id.
 */
public class FragmentGerenzhognxin_1165 extends Fragment implements View.OnClickListener {
    private View mBaseView;
    private Context mContext;
    private RelativeLayout bianji,xiugaiyemian,chongzhi0_lyout,chongzhi_layout;
    private TextView xingbie_text,tixian,daraotext;
    private ImageView touxiang,share_money_image,xingbie,kaiguan;
    private TextView chongzhi,chongzhi0,nicheng,age,user_id,shouyi,xingzuo,money,money0,dengji;
    private TextView myattention_number, myfans_number;
    private View as_host_view,wurap_view,xiangce_view,wodeshipin_view,setprice_view;
    private Button cancel,confirm;
    /**
     * Uri of the last picked image, set and read only in upimg.
     */
    private Uri photoUri;
    /**
     * Cache size text shown in the clear-cache popup; it is empty at first and keeps its last
     * value when the size lookup throws.
     */
    private String los = "";
    /**
     * Shared by the onClick branches; each branch replaces it before starting an activity.
     */
    private Intent intent;
    private LinearLayout beijing,myfans,myattention,xiangce,share_money,guanyumeijian,
            qingchuhuancun,tuichudenglu,fankui,as_host,wodeshipin,setprice,kefu;
    /**
     * Display options handed to the image loader when the avatar is shown.
     */
    private DisplayImageOptions options;
    /**
     * Holds whichever popup was created last; the cancel and confirm buttons dismiss through this
     * field, so they act on the most recently created popup.
     */
    private PopupWindow popupWindow;
    /**
     * Bound to the Looper of the thread that creates the fragment; the worker threads and the
     * upload task are given this handler, so their results and the view updates below happen on
     * that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Message codes: 113 carries a state string, 101 asks for a refetch and 100 carries
            // the profile page; other codes are ignored.
            switch (msg.what) {
                case 113:
                    String state1 = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.basicType, "113查看状态",state1);

                    // An empty state, or any text other than the two known ones, leaves the switch
                    // icon and its label as they were.
                    if (!state1.equals("")){
                        if (state1.equals("勿打扰")){
                            kaiguan.setBackgroundResource(R.drawable.me_icon_disturb_off);
                            daraotext.setText("请勿打扰");
                        }else if (state1.equals("可视频")){
                            kaiguan.setBackgroundResource(R.drawable.me_icon_disturb_on);
                            daraotext.setText("视频聊天");
                        }
                    }

                    break;
                case 101:

                    //重新获取个人中心数据
                    String mode = "gerenzhongxin";
                    // Same request as in onCreateView and onResume: mode gerenzhongxin, an empty
                    // first parameter and the current user id.
                    String[] params = {"",Util.userid};
                    UsersThread_01165 usersThread = new UsersThread_01165(mode, params, handler);
                    Thread thread = new Thread(usersThread.runnable);
                    thread.start();
                    break;

                case 100://用户信息
                    Page_1165_1 page = (Page_1165_1) msg.obj;
                    // A null page is logged and the method returns before any view is touched.
                    if (page == null) {
                        LogDetect.send(LogDetect.DataType.specialType, "01165", "page == null");
                        return;
                    }
                    LogDetect.send(LogDetect.DataType.specialType, "page", page);
                    // The two counters come from the page itself, not from its list: getTotlePage
                    // fills the attention count and getTotle the fan count.
                    myattention_number.setText(page.getTotlePage() + "");
                    myfans_number.setText(page.getTotle() + "");
                    ArrayList<Page_1165_1> list = (ArrayList<Page_1165_1>) page.getList();
                    // Only the first list entry is used; a null or empty list is logged and
                    // returns, leaving the counters above updated but every other field unchanged.
                    if(list!= null && list.size() > 0){

                        shouyi.setText(list.get(0).getShouyi() + "");
                        LogDetect.send(LogDetect.DataType.specialType, "list", list.get(0));
                        // The avatar loads asynchronously through the image loader singleton.
                        ImageLoader.getInstance().displayImage(list.get(0).getTouxiang(), touxiang, options);
                        nicheng.setText(list.get(0).getNicheng() + "");
                        age.setText(list.get(0).getAge() + "");
                        xingzuo.setText(list.get(0).getXingzuo() + "");
                        user_id.setText(list.get(0).getMl_id() + "");
                        money.setText(list.get(0).getMoney() + "");
                        money0.setText(list.get(0).getMoney0() + "");
                        // Host flag kept as a string for the equals test below, while the female
                        // branch compares the same value as a number.
                        String zhubo1 = list.get(0).getIszhubo() + "";

                        // An empty constellation hides its view; the text is set before this check
                        // either way.
                        if (list.get(0).getXingzuo().equals("")){
                            xingzuo.setVisibility(View.GONE);
                        }else {
                            xingzuo.setVisibility(View.VISIBLE);
                        }



                        // Level text gets a space on each side, so a level of 5 is shown as " 5 ".
                        if (list.get(0).getLevel().equals("")){
                            dengji.setVisibility(View.GONE);

                        }else {
                            dengji.setVisibility(View.VISIBLE);
                            dengji.setText(" "+list.get(0).getLevel()+" ");
                        }




                        // For a host, the apply-to-host row is hidden and the album row shown;
                        // this branch never changes those rows the other way.
                        if (zhubo1.equals("1")) {
                            as_host.setVisibility(View.GONE);
                            as_host_view.setVisibility(View.GONE);
                            xiangce.setVisibility(View.VISIBLE);
                            xiangce_view.setVisibility(View.VISIBLE);
                        }
                        String gender = list.get(0).getGender();
                        // Any gender other than the exact string 男 takes the female branch, an
                        // empty one included.
                        if (gender.equals("男")) {

                            xingbie.setImageResource(R.drawable.boy);

                            // Male users get the chongzhi_layout recharge row and the
                            // lanseyuanjiao2 background, and the host application row is hidden
                            // for them.
                            chongzhi_layout.setVisibility(View.VISIBLE);
                            beijing.setBackgroundResource(R.drawable.lanseyuanjiao2);
                            as_host.setVisibility(View.GONE);
                            as_host_view.setVisibility(View.GONE);
                        } else {//女
                            // Only female hosts see the wurap row, and only for them is the saved
                            // disturb state restored, with the same mapping as case 113.
                            if (list.get(0).getIszhubo() == 1) {//女主播
                                LinearLayout wurap = (LinearLayout) mBaseView.findViewById(R.id.wurap);
                                wurap.setVisibility(View.VISIBLE);
                                wurap_view.setVisibility(View.VISIBLE);

                                /**
                                 * 状态 恢复
                                 */
                                String state = list.get(0).getNo_disturb();
                                LogDetect.send(LogDetect.DataType.basicType, "112查看状态",state);

                                if (!state.equals("")){
                                    if (state.equals("勿打扰")){
                                        kaiguan.setBackgroundResource(R.drawable.me_icon_disturb_off);
                                        daraotext.setText("请勿打扰");
                                    }else if (state.equals("可视频")){
                                        kaiguan.setBackgroundResource(R.drawable.me_icon_disturb_on);
                                        daraotext.setText("视频聊天");
                                    }
                                }

                            }

                            // Every user in this branch, host or not, gets the girl icon, the
                            // chognzhi0_layout recharge row and the hongseyuanjiao2 background.
                            xingbie.setImageResource(R.drawable.girl);
                            chongzhi0_lyout.setVisibility(View.VISIBLE);
                            beijing.setBackgroundResource(R.drawable.hongseyuanjiao2);

                        }
                    }else{
                        LogDetect.send(LogDetect.DataType.specialType, "01165", "list error: " + list);
                        return;
                    }
                    break;
            }
        }
    };
    String mImagePath = "";

    /**
     * Binds every view first and only then starts the profile fetch, because the handler writes to
     * these fields when the result arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mBaseView=inflater.inflate(R.layout.gerenzhongxin_1165, null);

        /**
         * dengji
         */
        dengji= (TextView) mBaseView.findViewById(R.id.dengji);

        as_host_view=mBaseView.findViewById(R.id.as_host_view);
        wurap_view=mBaseView.findViewById(R.id.wurap_view);
        xiangce_view=mBaseView.findViewById(R.id.xiangce_view);
        wodeshipin_view=mBaseView.findViewById(R.id.wodeshipin_view);

        //退出登陆
        tuichudenglu = (LinearLayout) mBaseView.findViewById(R.id.tuichudenglu);
        tuichudenglu.setOnClickListener(this);
        //清除缓存
        qingchuhuancun = (LinearLayout) mBaseView.findViewById(R.id.qingchuhuancun);
        qingchuhuancun.setOnClickListener(this);
        fankui=(LinearLayout) mBaseView.findViewById(R.id.fankui);
        wodeshipin=(LinearLayout) mBaseView.findViewById(R.id.wodeshipin);

        setprice=(LinearLayout) mBaseView.findViewById(R.id.setprice);
        setprice_view=mBaseView.findViewById(R.id.setprice_view);
        setprice.setOnClickListener(this);

        // The price-setting and my-videos rows stay visible only when the global Util.iszhubo is
        // exactly "1"; this reads the flag as it stands at creation time, not the fetched profile.
        if (!Util.iszhubo.equals("1")){
            setprice.setVisibility(View.GONE);
            setprice_view.setVisibility(View.GONE);
        }

        if ( !Util.iszhubo.equals("1")){
            wodeshipin.setVisibility(View.GONE);
            wodeshipin_view.setVisibility(View.GONE);
        }

        wodeshipin.setOnClickListener(this);
        fankui.setOnClickListener(this);
        guanyumeijian=(LinearLayout) mBaseView.findViewById(R.id.guanyumeijian);
        guanyumeijian.setOnClickListener(this);
        //客服
        kefu=(LinearLayout) mBaseView.findViewById(R.id.kefu);
        kefu.setOnClickListener(this);

        //分享赚金额
        share_money = (LinearLayout) mBaseView.findViewById(R.id.share_money);
        share_money.setOnClickListener(this);
        //申请主播
        as_host =(LinearLayout) mBaseView.findViewById(R.id.as_host);
        as_host.setOnClickListener(this);
        //我的粉丝
        myfans = (LinearLayout) mBaseView.findViewById(R.id.myfans);
        myfans.setOnClickListener(this);
        //我的关注
        myattention = (LinearLayout) mBaseView.findViewById(R.id.myattention);
        myattention.setOnClickListener(this);
        bianji = (RelativeLayout) mBaseView.findViewById(R.id.bianji);
        bianji.setOnClickListener(this);
        //修改资料
        xiugaiyemian = (RelativeLayout) mBaseView.findViewById(R.id.xiugaiyemian);
        xiugaiyemian.setOnClickListener(this);
        //相册
        xiangce = (LinearLayout) mBaseView.findViewById(R.id.xiangce);
        xiangce.setOnClickListener(this);
        //充值
        chongzhi = (TextView) mBaseView.findViewById(R.id.chongzhi);
        chongzhi.setOnClickListener(this);
        //充值
        chongzhi0 = (TextView) mBaseView.findViewById(R.id.chongzhi0);
        chongzhi0.setOnClickListener(this);
        tixian = (TextView) mBaseView.findViewById(R.id.tixian);
        tixian.setOnClickListener(this);
        touxiang = (ImageView) mBaseView.findViewById(R.id.touxiang);
        touxiang.setOnClickListener(this);

        share_money_image = (ImageView) mBaseView.findViewById(R.id.share_money_image);
        share_money_image.setOnClickListener(this);

        xingbie = (ImageView) mBaseView.findViewById(R.id.xingbie);
        xingbie_text = (TextView) mBaseView.findViewById(R.id.xingbie_text);
        chongzhi0_lyout = (RelativeLayout) mBaseView.findViewById(R.id.chognzhi0_layout);
        chongzhi_layout = (RelativeLayout) mBaseView.findViewById(R.id.chongzhi_layout);
        beijing = (LinearLayout) mBaseView.findViewById(R.id.beijing);
        nicheng = (TextView) mBaseView.findViewById(R.id.nicheng);
        age = (TextView) mBaseView.findViewById(R.id.age);
        xingzuo = (TextView) mBaseView.findViewById(R.id.xingzuo);
        user_id = (TextView) mBaseView.findViewById(R.id.user_id);
        money = (TextView) mBaseView.findViewById(R.id.money);
        money0 = (TextView) mBaseView.findViewById(R.id.money0);


        shouyi = (TextView) mBaseView.findViewById(R.id.shouyi);

        myattention_number = (TextView) mBaseView.findViewById(R.id.myattention_number);
        myfans_number = (TextView) mBaseView.findViewById(R.id.myfans_number);

        kaiguan= (ImageView) mBaseView.findViewById(R.id.kaiguan);
        kaiguan.setOnClickListener(this);
        daraotext = (TextView) mBaseView.findViewById(R.id.daraotext);

        // First fetch; it runs on a plain new thread and reports back only through handler.
        String mode = "gerenzhongxin";
        String[] params = {"",Util.userid};
        UsersThread_01165 usersThread = new UsersThread_01165(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
        return mBaseView;
    }

    @Override
    public void onResume() {
        // Fetches again on every resume, so coming back from the edit, recharge or album screens
        // refreshes the page; on first display this adds a second request after the one from
        // onCreateView.
        super.onResume();
        String mode = "gerenzhongxin";
        String[] params = {"",Util.userid};
        UsersThread_01165 usersThread = new UsersThread_01165(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();


    }

    /**
     * Sets only the male icon, without the row and background changes that case 100 makes for male
     * users.
     */
    @SuppressWarnings("deprecation")
    public void gender_man() {

        xingbie.setImageResource(R.drawable.boy);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends whatever the shouyi view shows at tap time as the money extra, so a displayed
            // 12.5 is sent as the string 12.5; before the first result arrives, that is the
            // layout's own text.
            case R.id.tixian://提现
                intent = new Intent();
                intent.setClass(getActivity(), meijian_moneytixian_01152.class);
                Bundle bundle = new Bundle();
                bundle.putString("money",shouyi.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.xiangce://相册
                intent = new Intent();
                intent.setClass(getActivity(), Photo_album_01168.class);
                startActivity(intent);
                break;
            case R.id.touxiang://头像
                touxiang();
                break;
            case R.id.xiugaiyemian://修改资料

                intent = new Intent();
                intent.setClass(getActivity(), meijian_profile_01165.class);
                startActivity(intent);
                break;
            // Both recharge buttons open the same screen; which one is visible depends on the
            // gender branch in case 100.
            case R.id.chongzhi://充值
                intent = new Intent();
                intent.setClass(getActivity(), Chongzhi_1165.class);
                startActivity(intent);
                break;
            case R.id.chongzhi0://充值
                intent = new Intent();
                intent.setClass(getActivity(), Chongzhi_1165.class);
                startActivity(intent);
                break;
            case R.id.myattention://关注
                intent = new Intent();
                intent.setClass(getActivity(), Meijian_woguanzhude_01168.class);
                startActivity(intent);
                break;
            case R.id.myfans://粉丝
                intent = new Intent();
                intent.setClass(getActivity(), Meijian_wodefensi_01168.class);
                startActivity(intent);
                break;
            case R.id.as_host://申请主播
                intent = new Intent();
                intent.setClass(getActivity(), Upzhu_01162.class);
                startActivity(intent);
                break;

            case R.id.wodeshipin://我的视频
                intent = new Intent();
                intent.setClass(getActivity(), Meijian_shipin_01168.class);
                startActivity(intent);
                break;

            case R.id.setprice://接听价格
                intent = new Intent();
                intent.setClass(getActivity(), Call_price_01165.class);
                startActivity(intent);
                break;

            case R.id.share_money://推广赚金额
                intent = new Intent();
                intent.setClass(getActivity(), meijian_tuiguang_01152.class);
                startActivity(intent);
                break;
            case R.id.share_money_image://推广赚金额用图片点击
                intent = new Intent();
                intent.setClass(getActivity(), meijian_tuiguang_01152.class);
                startActivity(intent);
                break;

            case R.id.kefu://客服

                 // Opens the chat screen with a fixed contact id, a display name and an avatar URL
                 // built from Util.url.
                 intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("id","40");
                intent.putExtra("name","青聊小秘书");
                intent.putExtra("headpic",Util.url + "/img/imgheadpic/516.png");
                startActivity(intent);
                break;




            case R.id.guanyumeijian://关于我们
                intent = new Intent();
                intent.setClass(getActivity(), Guanyumeijian_01168.class);
                startActivity(intent);
                break;

            case R.id.fankui://意见反馈

                intent = new Intent();
                intent.setClass(getActivity(), Meijian_yijianfankui_01168.class);
                startActivity(intent);
                break;

            case R.id.qingchuhuancun://弹出清除缓存
                showPopupspWindow_huancun(v);
                break;
            // The switch icon is not changed on tap; it changes only when the handler gets a state
            // in case 113 or a profile in case 100.
            case R.id.kaiguan://开关
                xiugai();

                break;


            case R.id.tuichudenglu://弹出退出登陆
                showPopupspWindow_tuichu(v);
                break;

        }
    }

    /**
     * Sends the toggle request in mode xiugai with the user id on a new thread; any reply reaches
     * the shared handler.
     */
    private void xiugai() {
        String mode = "xiugai";
        String[] params = {"", Util.userid};
        UsersThread_01158 usersThread = new UsersThread_01158(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();

    }

    /**
     * 弹出清除缓存
     */
    public void showPopupspWindow_huancun(View v) {
        // Builds the clear-cache dialog: it reads the cache size, fills in the question text,
        // wires both buttons, then shows the dialog over a dimmed window.
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.qingchuhuancun_1165, null);
        TextView content = (TextView) layout.findViewById(R.id.content);

        //清除缓存

        try {
              // A failed size lookup is only printed; the text then uses the previous value of
              // los.
              los = CleanCacheManager.getTotalCacheSize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For a size string of 3.2 the text reads 确定要删除3.2M缓存么?; the M is appended here, not by
        // the size lookup.
        content.setText("确定要删除" + los + "M缓存么?");
        Button cancel = (Button) layout.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        Button confirm = (Button) layout.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The cache is cleared before the toast and the dismissal; the size is not
                // recomputed here, and the next popup reads it again.
                CleanCacheManager.clearAllCache(getActivity());
                Toast.makeText(getActivity() , "缓存已清空", Toast.LENGTH_LONG).show();
                popupWindow.dismiss();
            }
        });

        // Focusable popup that fills the width and wraps its height; focus lets it receive the
        // back key.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);

        // 设置屏幕半透明
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the host window to 0.4 alpha while the popup is up; onDismiss restores 1.
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        // A background drawable is set so that, on older platforms, touches outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // 获取屏幕宽、高
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int popupX = manager.getDefaultDisplay().getWidth() / 2
                - popupWindow.getWidth() / 2;
        // Centered in the anchor view's window, with a fixed horizontal offset of 252 pixels.
        popupWindow.showAtLocation(v, Gravity.CENTER, 252, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full opacity on every dismissal, whether by button, outside touch or
                // back key.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * 弹出退出登陆
     */
    public void showPopupspWindow_tuichu(View v) {
        // Builds the logout dialog with the same sizing, dimming and dismissal handling as the
        // clear-cache one.
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.tuichudenglu_1165, null);
        Button cancel = (Button) layout.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        Button confirm = (Button) layout.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Overwrites rather than removes the saved login fields: id, username, photo,
                // gender and age become 0 and openid becomes empty, each written with its own
                // synchronous commit.
                SharedPreferences share = getActivity().getSharedPreferences(
                        "Acitivity", getActivity().MODE_PRIVATE);
                share.edit().putString("id", "0").commit();
                share.edit().putString("username", "0").commit();
                share.edit().putString("photo", "0").commit();
                share.edit().putString("openid", "").commit();
                share.edit().putString("gender", "0").commit();
                share.edit().putString("age", "0").commit();
                LogDetect.send(LogDetect.DataType.specialType, "share: ", share.getString("userid", ""));
                //删除userid
                Util.imManager.xmppDisconnect();
                Util.userid = "0";


                //微信
                ShareHelp shareHelp = new ShareHelp();
                // Calls wx_delete on a fresh ShareHelp instance.
                shareHelp.wx_delete();

                Toast.makeText(getActivity(), "退出成功", Toast.LENGTH_SHORT).show();
                // Opens the login screen and finishes the host activity, so back does not return
                // to this page.
                Intent intent = new Intent();
                intent.setClass(getActivity(), ActivityLogin_01158.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);

        // 设置屏幕半透明
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // 获取屏幕宽、高
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int popupX = manager.getDefaultDisplay().getWidth() / 2
                - popupWindow.getWidth() / 2;
        popupWindow.showAtLocation(v, Gravity.CENTER, 252, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Opens a picker for any image type; request code 3 is what onActivityResult matches before it
     * starts the upload.
     */
    private void touxiang() {
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks do nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Any other request code gets no handling here beyond the call to super.
            if (requestCode == 3) {
                upimg(data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns the picked image into a file path, shrinks it if it is large, and starts
     * UploadFileTask_photo with that path and the user id. The path comes from the media DATA
     * column first, then from a media-store lookup for document URIs, then from the URI's own
     * encoded path.
     */
    protected void upimg(Intent data) {
        String mImagePath = "";
        // A null result, or one without a Uri, shows a toast and uploads nothing.
        if (data == null) {
            Toast.makeText(getActivity(), "未选择图片", Toast.LENGTH_LONG).show();
        } else {
            photoUri = data.getData();
            if (photoUri == null) {
                Toast.makeText(getActivity(), "选择图片文件出错", Toast.LENGTH_LONG).show();
            } else {
                Cursor cursor = null;
                String encodedPath = null;
                String[] proj = {MediaStore.Images.Media.DATA};
                // Asks only for the DATA column, which holds a file path when the provider has
                // one.
                cursor = getActivity().managedQuery(photoUri, proj, null, null, null);
                if (cursor != null) {
                    int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    encodedPath = cursor.getString(colunm_index);
                    LogDetect.send(LogDetect.DataType.specialType, "更换头像-01168:", encodedPath);
                    // Document-provider URIs can return a null DATA column. Their document id
                    // looks like "image:42" (or just "42"), and the part after the last ':' is
                    // the row _ID looked up in external images.
                    if (encodedPath == null && DocumentsContract.isDocumentUri(getActivity(), photoUri)) {
                        // 路径为空时，按文档ID到媒体库中查询图片路径
                        String id = DocumentsContract.getDocumentId(photoUri);
                        String[] split = id.split(":");
                        String path1 = "";

                        path1 = split[split.length - 1];
                        String selection = MediaStore.Images.Media._ID + "=?";
                        String[] selectionArgs = {path1};
                        // Looks the id up in external images; when no row matches, encodedPath
                        // stays null and the fallback below applies.
                        cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                proj, selection, selectionArgs, null);
                        if (cursor.moveToFirst()) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            encodedPath = cursor.getString(column_index);
                        }
                        cursor.close();

                    }
                    // Still no path: the URI's encoded path is used, as without a cursor below.
                    if (encodedPath == null) {
                        encodedPath = photoUri.getEncodedPath();
                    }
                    LogDetect.send(LogDetect.DataType.specialType, "更换头像，压缩图片并保存: ", encodedPath);

                    mImagePath = compressPic(encodedPath);
                } else {

                    // Without a cursor, the media lookup is skipped entirely.
                    encodedPath = data.getData().getEncodedPath();
                    mImagePath = compressPic(encodedPath);
                }


                LogDetect.send(LogDetect.DataType.specialType, "更换头像，开始进入UploadFileTask_photo: ", mImagePath);
                // 上传头像
                UploadFileTask_photo uploadFileTask = new UploadFileTask_photo(getActivity(), handler);
                uploadFileTask.execute(new String[]{mImagePath, Util.userid});

            }
        }
    }

    /**
     * 图片压缩并保存
     *
     * @param path 路径
     * @return 新路径
     */
    private String compressPic(String path) {
        LogDetect.send(LogDetect.DataType.specialType, "更换头像，压缩图片并保存: ", "进图压缩图片方法");
        File fileTemp = new File(path);// 根据图片的filepath获取到一个File对象
        // 判断文件是否大于200k
        long fileS = fileTemp.length();
        // Files up to 200 * 1024 = 204800 bytes are returned unchanged; only larger ones are
        // decoded and rewritten.
        if (fileS > 200 * 1024) {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            // This first decode only fills the bounds fields of newOpts and returns no bitmap.
            BitmapFactory.decodeFile(path, newOpts);  //此时返回bm为空
            newOpts.inJustDecodeBounds = false;
            // A fixed sample size of 4 decodes a quarter of each side whatever the original size,
            // so a 4000 x 3000 photo becomes 1000 x 750, a sixteenth of the pixels.
            newOpts.inSampleSize = 4;// 设置缩放比例//返回的bitmap是Bitmap压缩后的大小
            // 重新读入图片，注意此时已经把outJustDecodeBounds 设为false了
            Bitmap bitmap11 = BitmapFactory.decodeFile(path, newOpts);
            // 压缩好比例大小后再进行质量压缩
            FileOutputStream fos = null;
            try {

                // If a file with this name already exists in the storage root, the JPEG goes to
                // the app's cache, so that no existing picture is written over. Otherwise it goes
                // to the root. The new path is returned.
                File filepath = new File(Environment.getExternalStorageDirectory() + "/" + fileTemp.getName());
                if (filepath.exists()) {
                    path = getActivity().getCacheDir() + "/" + fileTemp.getName();
                    fos = new FileOutputStream(new File(path));
                } else {
                    path = Environment.getExternalStorageDirectory() + "/" + fileTemp.getName();
                    fos = new FileOutputStream(new File(path));
                }
                // Writes JPEG at quality 80 whatever the source format, while keeping the source's
                // file name.
                bitmap11.compress(Bitmap.CompressFormat.JPEG,
                        80, fos);
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                // If the target can't be opened, the original path is returned and the upload gets
                // the unshrunk file.
                e.printStackTrace();
                // 无法写入时上传原图
                path = fileTemp.getPath();
            } finally {
                // The decoded bitmap is recycled whether or not writing succeeded; only the
                // returned path is used afterwards.
                if (bitmap11 != null && !bitmap11.isRecycled()) {
                    bitmap11.recycle();
                    System.gc();
                }

            }

        }
        LogDetect.send(LogDetect.DataType.specialType, "更换头像，压缩图片方法结束 ", path);
        return path;
    }

    /**
     * When external storage is mounted, returns the storage root as a string, the same root that
     * compressPic writes into.
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        if (sdCardExist)
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录

        return sdDir.toString();

    }

}
