/*
 * Shows a two-column grid of items loaded page by page from background requests, and lets a user
 * flagged by Util.iszhubo record or import a video from a popup. Each request runs
 * UsersThread_01150 on a new thread with a mode string and parameters, and the reply comes back
 * through requestHandler. Case 201 carries a Page of Member_01150 items; case 202 carries a JSON
 * string whose is_chongzhi field is copied into Util.is_chongzhi. A page-1 reply rebuilds the
 * adapter and scroll listener, and a later page is appended to the list. pageno, totlepage and
 * canPull are shared between the scroll listener, which asks for the next page, and the handler,
 * which settles it.
 */
package com.net.qingliao.uiface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.net.qingliao.R;
import com.net.qingliao.getset.Member_01150;
import com.net.qingliao.getset.Page;
import com.net.qingliao.interface3.UsersThread_01150;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.interface4.guangchangAdapter_150;
import com.net.qingliao.util.Util;
import com.net.qingliao.videoimport.MediaActivity;
import com.net.qingliao.videorecorder.AliyunVideoRecorder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment_guangchang_01150 extends Fragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
    /**
     * Built anew around the reply's list on every page-1 reply; later pages only notify it.
     */
    guangchangAdapter_150 adapter;
    /**
     * Set at the end of onCreateView; until then freshList does nothing.
     */
    public static Fragment_guangchang_01150 instance=null;
    SwipeRefreshLayout refreshLayout;
    private RecyclerView gridView;
    /**
     * Replaced by the page-1 list; later pages add their items to it before the adapter is
     * notified.
     */
    private List<Member_01150> articles = new ArrayList<>();
    private Intent intent;
    private DisplayImageOptions options;
    /**
     * Page last requested or received: the scroll listener raises it before a request, and the
     * handler overwrites it with the page number carried in each reply.
     */
    private int pageno = 1;
    /**
     * Total page count from the latest reply; no more pages are requested once pageno equals it.
     */
    private int totlepage = 0;
    /**
     * False while a next-page request is pending; the scroll listener only loads more when it is
     * true.
     */
    private boolean canPull = true;
    private int pos;
    private Context mContext;
    private View view;
    private RelativeLayout user_pic;
    private ImageView photo;
    private ImageView zan_pic;
    private ImageView vip_video;
    private ImageView touxiang;
    private TextView zan_num;
    private TextView nicheng;
    private ImageView tiaoyue;
    private ImageView meili;
    private EditText sousuoyh;
    private ImageView tuhao;
    private TextView btnRecord;
    //动态权限申请
    private String[] permissions = {
    		Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    private GridLayoutManager mLayoutManager;
    /**
     * Adapter position of the last visible cell, updated on every scroll and compared with the
     * item count when scrolling stops.
     */
    private int lastVisibleItem = 0;
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.guangchang_01150, null);
        btnRecord = (TextView) view.findViewById(R.id.btn_record);
        // Read once per view creation: for any value other than "1" the record button is hidden
        // and gets no click listener.
        if("1".equals(Util.iszhubo)){
        	btnRecord.setOnClickListener(this);
        }else{
        	btnRecord.setVisibility(View.GONE);
        }
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);//刷新监听
        gridView = (RecyclerView) view.findViewById(R.id.theme_grre);
        // Both requests start before instance is set and before the grid has an adapter; their
        // replies fill the grid later through requestHandler.
        freshListFromNetRequest(pageno, requestHandler);

        String mode = "is_chongzhi";
        String[] params = {Util.userid};
        UsersThread_01150 b = new UsersThread_01150( mode,params,requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();

        //定义ImageLoader选项
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        instance=this;

        return view;
    }

    //动态广场列表静态刷新
    public static void freshList(){
        if (instance!=null){
            instance.freshListFromNetRequest(1, instance.requestHandler);
        }
    }
    /**
     * The pageno parameter shadows the field, so the field stays as it is until the reply sets it
     * from the Page it carries.
     */
    public void freshListFromNetRequest(int pageno, Handler requestHandler){
        String mode = "guangchang";
        String[] params = {Util.userid,""+ pageno};
        UsersThread_01150 b = new UsersThread_01150(mode,params,requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    /**
     * Requests the page held in the pageno field, which callers set first: onRefresh sets it to 1
     * and the scroll listener to the next page.
     */
    public void initdata(){
        String mode = "guangchang";
        String[] params = {Util.userid,""+pageno};
        UsersThread_01150 b = new UsersThread_01150( mode,params,requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();

    }

    //刷新监听
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Resetting before the request sends the reply through the page-1 branch, which replaces
        // the list instead of appending to it.
        pageno = 1;
        initdata();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_record:
                showPopupspWindow(btnRecord);
                break;
            default:
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {

            }
        }
    }
    /**
     * The no-argument constructor binds this handler to the looper of the thread that builds the
     * fragment, so handleMessage runs there and can change views while the worker threads only
     * post to it.
     */
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //刷新列表
                case 201:
                    // Runs before any check, so the refresh spinner also stops on failed replies.
                    refreshLayout.setRefreshing(false);
                    Page list = (Page) msg.obj;
                    if(list==null){
                        LogDetect.send(LogDetect.DataType.exceptionType, "01150", "list == null");
                        // A failed next page gives its number back, so the next scroll asks again.
                        if (!canPull) {
                            pageno--;
                            canPull=true;
                        }
                        return;
                    }
                    // Taken from the reply, not the request. Example with 3 pages: page 1 arrives,
                    // the user scrolls to the end, canPull goes false and page 2 is requested; its
                    // reply sets pageno to 2, is appended and sets canPull true; after page 3
                    // arrives pageno equals totlepage, so no further request is made.
                    pageno = list.getCurrent();
                    totlepage = list.getTotlePage();

                    // Every page-1 reply, whether from first load, refresh, resume or freshList,
                    // builds a new adapter and a new two-column layout manager.
                    if (pageno==1) {
                        articles = list.getList();

                        // A null list leaves the previous adapter and its items on screen.
                        if(articles==null){
                            LogDetect.send(LogDetect.DataType.exceptionType,"01150","articles == null");
                            return;
                        }

                        adapter = new guangchangAdapter_150(null,mContext,false,articles);
                        // With a single page nothing more can load, so fade tips are turned on at
                        // once.
                        if (totlepage==1) {
                                adapter.setFadeTips(true);

                        }else {
                            adapter.setFadeTips(false);
                        }
                        mLayoutManager = new GridLayoutManager(mContext, 2);
                        gridView.setLayoutManager(mLayoutManager);
                        gridView.setAdapter(adapter);
                        gridView.setItemAnimator(new DefaultItemAnimator());
                        // Removes the listener added by an earlier page-1 reply, so repeated
                        // rebuilds never stack listeners that would each start a load.
                        gridView.clearOnScrollListeners();
                        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                /**
                                 * 在这里可以得到RecyclerView滚动的状态
                                 */
                                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem+1 == adapter.getItemCount() && pageno!=totlepage&&canPull) {
                                    // Stays false until the appended page is handled at the end of
                                    // the else branch or its request fails, so a second idle event
                                    // cannot request the same page twice.
                                    canPull=false;
                                    // The condition above needs the scroll to be idle with the
                                    // last adapter position visible, a page still left and no load
                                    // pending; pageno then names the page that initdata requests.
                                    pageno++;
                                    initdata();
                                }
                            }


                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // Recorded here because onScrollStateChanged receives no
                                // positions; the idle check uses the value from the latest scroll.
                                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                            }
                        });
                    }else {//加载下一页，追加到列表
                        // The empty list created here is discarded at once; only the reply's items
                        // are added, in their order.
                        List<Member_01150> newArticles = new ArrayList<Member_01150>();
                        newArticles = list.getList();
                        for (int i = 0; i < newArticles.size(); i++) {
                            articles.add(newArticles.get(i));
                        }
                        adapter.notifyDataSetChanged();
                        canPull=true;
                        // Fade tips switch on only when the appended page is the last one.
                        if (totlepage==pageno) {
                            adapter.setFadeTips(true);
                        }else {
                            adapter.setFadeTips(false);
                        }
                    }
                    break;

                case 202:
                    String json=(String) msg.obj;
                    // An empty string is only logged, and Util.is_chongzhi keeps its previous
                    // value.
                    if (json.isEmpty()){
                        LogDetect.send(LogDetect.DataType.specialType, "01150", "是否充值过：网络请求异常 json2为空");
                    }else {
                        LogDetect.send(LogDetect.DataType.specialType, "是否充值过：返回数值：", json);
                        if (json!=null) {
                            try {
                                // A value of "1" sets the flag to "1" and any other value sets
                                // "0"; a missing field or malformed JSON throws, is caught, and
                                // leaves the flag unchanged.
                                JSONObject jb2=new JSONObject(json);
                                if (jb2.getString("is_chongzhi").equals("1")) {
                                    Util.is_chongzhi="1";
                                }else {
                                    Util.is_chongzhi="0";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens a centred popup offering camera recording or import from storage, and dims the
     * activity window while it is shown.
     */
    public void showPopupspWindow(View parent) {
        //加载弹出菜单
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupWindow_view = inflater.inflate(R.layout.aiba_tanchu3_01150, null,
                false); // 加载菜单
        // 创建PopupWindow对象，指定宽度和高度
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView xiangji = (TextView)popupWindow_view.findViewById(R.id.xiangji);
        xiangji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The popup closes even when recordVideo only requested permissions and returned,
                // so the user must open it again after granting them.
                recordVideo();

                popupWindow.dismiss();
            }
        });
        TextView xiangce = (TextView)popupWindow_view.findViewById(R.id.xiangce);
        xiangce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Checks each permission in turn; the first one not granted requests all three
                // under code 321 and returns, leaving the popup open and the import not started.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permission;
                    for (String permission_ : permissions) {
                        permission = ContextCompat.checkSelfPermission(getActivity(), permission_);
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), permissions, 321);
                            return;
                        }
                    }
                }

                //启动导入模块
                MediaActivity.startImport(getActivity());
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true); // 使其聚集
        //设置背景变暗
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Alpha 0.4 on the window attributes dims the whole activity behind the popup; the dismiss
        // listener sets it back to 1.0.
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

        //设置popupWindow显示的位置，参数依次是参照View，对齐方式，x轴的偏移量，y轴的偏移量
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int xPos = manager.getDefaultDisplay().getWidth()/2
                - popupWindow.getWidth()/2;
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);//在屏幕中间

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp=getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }
    /**
     * 启动录制界面
     */
    private void recordVideo() {
        // Same gate as the import choice: below API 23 the loop is skipped, and otherwise any
        // missing permission sends a request for all three and nothing is recorded this time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission;
            for (String permission_ : permissions) {
                permission = ContextCompat.checkSelfPermission(getActivity(), permission_);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), permissions, 321);
                    return;
                }
            }
        }
        // Ends with a separator so the filter folder names below can be appended directly.
        String path = StorageUtils.getCacheDirectory(getActivity()).getAbsolutePath() + File.separator + "AliyunEditorDemo" + File.separator;
        Log.e("TT", "path: " + path);
        // Sixteen entries: a null first entry followed by fifteen filter folders under path.
        String[] eff_dirs = {null, path + "filter/chihuang", path + "filter/fentao", path + "filter/hailan", path + "filter/hongrun", path + "filter/huibai", path + "filter/jingdian", path + "filter/maicha",
                path + "filter/nonglie", path + "filter/rourou", path + "filter/shanyao", path + "filter/xianguo", path + "filter/xueli", path + "filter/yangguang", path + "filter/youya",
                path + "filter/zhaoyang"};
        //使用setMinVideoDuration和setMaxVideoDuration设置录制时长限制
        //setMinCropDuration设置最小裁剪时长
        AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                .setResulutionMode(AliyunSnapVideoParam.RESOLUTION_540P)
                .setRatioMode(AliyunSnapVideoParam.RATIO_MODE_9_16)
                .setRecordMode(AliyunSnapVideoParam.RECORD_MODE_AUTO)
                .setFilterList(eff_dirs)
                .setBeautyLevel(80)
                .setBeautyStatus(true)
                .setCameraType(CameraType.FRONT)
                .setFlashType(FlashType.ON)
                .setNeedClip(true)
                .setMaxDuration(30 * 1000)  //设置最长录制时间 单位毫秒
                .setMinDuration(2* 1000)   //设置最短录制时间 单位毫秒
                .setVideQuality(VideoQuality.HD)
                .setGop(5)
                .setVideoBitrate(0)
                .setMinVideoDuration(4*1000)
                .setMaxVideoDuration(29*1000)
                .setMinCropDuration(3*1000)
                .setFrameRate(25)
                .setCropMode(ScaleMode.PS)
                .build();
        // All durations are in milliseconds: recording runs from 2000 to 30000 ms, a clip is
        // accepted from 4000 to 29000 ms and cropping cannot go below 3000 ms, with 540p 9:16
        // output at 25 frames per second from the front camera.
        AliyunVideoRecorder.startRecord(getActivity(),recordParam);

    }
    /**
     * Runs on every resume. On first display this repeats both requests made in onCreateView, and
     * whichever reply arrives last wins. It asks for page 1, so the grid is rebuilt, not appended to.
     */
    @Override
    public void onResume() {
        super.onResume();
        String mode = "guangchang";
        // The page is the literal "1" rather than pageno, so deeper pages loaded before leaving
        // are dropped when this reply arrives.
        String[] params = {Util.userid,"1"};
        UsersThread_01150 b = new UsersThread_01150( mode,params,requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();

        String mode1 = "is_chongzhi";
        String[] params1 = {Util.userid};
        UsersThread_01150 b1 = new UsersThread_01150( mode1,params1,requestHandler);
        Thread thread1 = new Thread(b1.runnable);
        thread1.start();
    }
}
