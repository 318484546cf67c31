/*
 * Shows a user profile screen filled from two background requests, both keyed by Util.userid.
 * onCreate binds the views and starts the "heInformation" request. The handler's case 22 fills the
 * text fields and labels, builds one pager page per picture URL, and only then starts the
 * "hisvideo" request. Case 26 then fills up to six video thumbnails and stores their ids. onClick
 * reads the stored ids, and the pager adapter reads the page list, video_rz_id and video_rz_photo.
 * Data set inside the handler therefore only takes effect on clicks and page loads that happen
 * after the matching message has arrived.
 */
package com.net.qingliao.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.getset.meijian_heInformation_01168;
import com.net.qingliao.interface3.UsersThread_01168;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.util.DianboUtil;
import com.net.qingliao.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One OnClickListener serves the edit button, the back button and all six thumbnails; onClick
 * tells them apart by view id.
 */
public class meijian_profile_01165 extends Activity implements View.OnClickListener {
    private LinearLayout btn_back, vl1, vl2;
    private ImageView videoimg1, videoimg2, videoimg3, videoimg4, videoimg5, videoimg6, guanzhuimg;
    private TextView bianji, nicheng, age, xingzuo, idnum, neiyong, job, addr, place, biaoqian, biaoqian2, biaoqian3;
    private RelativeLayout r_biaoqian;
    private DisplayImageOptions options;
    public PopupWindow popupWindow, popupWindow1;
    private ViewPager viewPager;
    private ArrayList<View> pageview;
    /**
     * Picture URLs split from pictureStr, one per pager page; page i displays pictureBuffer[i].
     */
    String[] pictureBuffer;
    String[] video_img_Buffer;
    /**
     * Comma-split profile labels; only arrays of length 1 to 3 are shown.
     */
    String[] biaoqianStr;
    String useridStr = "";
    String blackStr = "";
    String myattentionstatu = "";
    String photoStr = "";
    String xltck1Str = "";
    String pictureStr = "";
    boolean guanzhuflag = false;
    private String zhubo = "0";
    /**
     * videoid1..videoid6 stay "" until case 26 fills them from the video list, and onClick treats
     * "" as "no video in this slot". video_rz_id is likewise "" when the profile reports "0".
     */
    private String shipinId = "", shipinImg = "", video_rz_id = "", video_rz_photo = "",videoid1 = "",videoid2 = "",videoid3 = "",videoid4 = "",videoid5 = "",videoid6 = "";
    DianboUtil dianbo;
    /**
     * Profile records from case 22; only the first element is read.
     */
    private ArrayList<meijian_heInformation_01168> list;

    /**
     * Set to the activity in onCreate but replaced by the base context on every click.
     */
    Context context;

    /**
     * Created on the thread that builds the activity, so handleMessage runs there and may update
     * views directly. The request runnables only hand results back through this handler.
     */
    @SuppressLint("HandlerLeak")
	private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // profile data arrived
                case 22: {

                    LogDetect.send(LogDetect.DataType.specialType, "--meijian_profile_01178--:","meijian_profile_01178");

                    // Unchecked cast; a case-22 message is assumed to carry an ArrayList of
                    // profile records.
                    list = (ArrayList<meijian_heInformation_01168>) msg.obj;

                    // A null or empty list only logs, so the second ("hisvideo") request is never
                    // started and the video row keeps its layout state.
                    if(null != list && list.size()>0){

                        LogDetect.send(LogDetect.DataType.specialType, "--meijian_profile_01178-list-:", list);

                        nicheng.setText(list.get(0).getNicheng());
                        // An empty age hides the view instead of showing a bare suffix; otherwise
                        // the suffix is appended to the value.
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
                        idnum.setText(list.get(0).getIdnum());
                        neiyong.setText(list.get(0).getNeiyong());
                        job.setText(list.get(0).getJob());
                        addr.setText(list.get(0).getAddr());
                        place.setText(list.get(0).getPlace());
                        // Blacktype "1" shows the r_biaoqian block; any other value hides it.
                        if (list.get(0).getBlacktype().equals("1")) {
                            r_biaoqian.setVisibility(View.VISIBLE);
                        } else {
                            r_biaoqian.setVisibility(View.GONE);
                        }
                        // Splitting on commas: "a,b" gives two entries and fills biaoqian and
                        // biaoqian2. With four or more entries no branch matches, and all three
                        // label views keep whatever visibility the layout gave them.
                        if (!"".equals(list.get(0).getLabel())) {
                            biaoqianStr = list.get(0).getLabel().split(",");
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
                        // Kept in a field because case 26 runs later and the views no longer hold
                        // it.
                        blackStr = list.get(0).getBlacktype();
                        video_rz_id = list.get(0).getVideoRzId();
                        // "0" is turned into "" so the page-0 click check has a single empty value
                        // to look for; that check also rejects "0".
                        if ("0".equals(video_rz_id)) {
                            video_rz_id = "";
                        }
                        video_rz_photo = list.get(0).getVideoRzPphoto();
                        // A new page list on each profile message, so pages are never appended to
                        // an older list.
                        pageview = new ArrayList<View>();

                        LayoutInflater inflater = getLayoutInflater();

                        photoStr = list.get(0).getPhoto();
                        xltck1Str = list.get(0).getXltck1();
                        // Example: video_rz_photo "v.jpg", photo "a.jpg", xltck1 "b.jpg,c.jpg"
                        // gives "v.jpg,a.jpg,b.jpg,c.jpg" and four pages. When video_rz_photo is
                        // "0", only photo and xltck1 are joined, so page 0 is the profile photo.
                        if (!"0".equals(video_rz_photo)) {
                            pictureStr = video_rz_photo + "," + photoStr + "," + xltck1Str;
                        } else if ("0".equals(video_rz_photo)) {
                            pictureStr = photoStr + "," + xltck1Str;
                        }
                        // A trailing or doubled comma in xltck1 yields empty URL entries, which
                        // still get a page each, except that Java's split drops trailing empty
                        // strings.
                        pictureBuffer = pictureStr.split(",");
                        LogDetect.send(LogDetect.DataType.specialType, "--meijian_profile_01178--:", pictureBuffer);
                        for (int i = 0; i < pictureBuffer.length; i++) {
                            LogDetect.send(LogDetect.DataType.specialType, "--美见个人主页_01178--:", "进入head_item01_01178");
                            // Inflated with no parent because instantiateItem later adds the view
                            // to the pager itself.
                            View view = inflater.inflate(R.layout.head_item01_01178, null);
                            ImageView like = (ImageView) view.findViewById(R.id.images);
                            ImageLoader.getInstance().displayImage(pictureBuffer[i], like, options);
                            pageview.add(view);
                        }
                        LogDetect.send(LogDetect.DataType.specialType, "handleMessage01178--pictureBuffer-:",pictureBuffer);
                        // The adapter must be attached only after pageview is built, because
                        // getCount dereferences pageview.
                        viewPager.setAdapter(mPagerAdapter);
                        viewPager.setOnPageChangeListener(new GuidePageChangeListener());

                        LogDetect.send(LogDetect.DataType.specialType, "--meijian_profile_01178--:","meijian_profile_01178");

                        // The video request is chained here rather than started in onCreate, so
                        // case 26 always arrives after the profile fields are filled.
                        UsersThread_01168 usersThread = new UsersThread_01168("hisvideo", new String[]{Util.userid}, requestHandler);
                        Thread thread = new Thread(usersThread.runnable);
                        thread.start();
                    }else {
                        LogDetect.send(LogDetect.DataType.exceptionType, "01165", "list error: " + list);
                    }

                    break;
                }

                // video list arrived
                case 26: {

                	LogDetect.send(LogDetect.DataType.specialType, "--meijian_profile_01168--:", "meijian_profile_01178");
                	
                    // Unchecked cast, as in case 22; null only logs and leaves the thumbnails
                    // untouched.
                    ArrayList<meijian_heInformation_01168> list2 = (ArrayList<meijian_heInformation_01168>) msg.obj;
                    
                    if(null != list2){

                    	LogDetect.send(LogDetect.DataType.specialType, "--meijian_profile_01168-list-:", list2);
                    	// Both checks test the same condition; with no videos both thumbnail rows
                    	// are hidden.
                    	if (list2.size() == 0 || list2.isEmpty()) {
                            vl1.setVisibility(View.GONE);
                            vl2.setVisibility(View.GONE);
                        }
                        // Sizes 1 to 3 hide the second row vl2, since only videoimg1..3 are used;
                        // each size fills exactly that many ids and thumbnails.
                        if (list2.size() == 1) {
                            videoid1 = list2.get(0).getShipinid();
                            LogDetect.send(LogDetect.DataType.specialType, "--meijian_profile_01168--:", videoid1);
                            ImageLoader.getInstance().displayImage(list2.get(0).getShipinimg(), videoimg1, options);
                            videoimg1.setVisibility(View.VISIBLE);
                            vl2.setVisibility(View.GONE);

                        } else if (list2.size() == 2) {
                            videoid1 = list2.get(0).getShipinid();
                            videoid2 = list2.get(1).getShipinid();
                            LogDetect.send(LogDetect.DataType.specialType, "--meijian_profile_01168--:", videoid1 + "," + videoid2);
                            ImageLoader.getInstance().displayImage(list2.get(0).getShipinimg() + "", videoimg1, options);
                            ImageLoader.getInstance().displayImage(list2.get(1).getShipinimg() + "", videoimg2, options);
                            videoimg1.setVisibility(View.VISIBLE);
                            videoimg2.setVisibility(View.VISIBLE);
                            vl2.setVisibility(View.GONE);

                        } else if (list2.size() == 3) {
                            videoid1 = list2.get(0).getShipinid();
                            videoid2 = list2.get(1).getShipinid();
                            videoid3 = list2.get(2).getShipinid();
                            LogDetect.send(LogDetect.DataType.specialType, "--meijian_profile_01168--:", videoid1 + "," + videoid2 + "," + videoid3);
                            ImageLoader.getInstance().displayImage(list2.get(0).getShipinimg() + "", videoimg1, options);
                            ImageLoader.getInstance().displayImage(list2.get(1).getShipinimg() + "", videoimg2, options);
                            ImageLoader.getInstance().displayImage(list2.get(2).getShipinimg() + "", videoimg3, options);
                            videoimg1.setVisibility(View.VISIBLE);
                            videoimg2.setVisibility(View.VISIBLE);
                            videoimg3.setVisibility(View.VISIBLE);
                            vl2.setVisibility(View.GONE);

                        } else if (list2.size() == 4) {
                            videoid1 = list2.get(0).getShipinid();
                            videoid2 = list2.get(1).getShipinid();
                            videoid3 = list2.get(2).getShipinid();
                            videoid4 = list2.get(3).getShipinid();
                            LogDetect.send(LogDetect.DataType.specialType, "--meijian_profile_01178--:", videoid1 + "," + videoid2 + "," + videoid3 + "," + videoid4);
                            ImageLoader.getInstance().displayImage(list2.get(0).getShipinimg() + "", videoimg1, options);
                            ImageLoader.getInstance().displayImage(list2.get(1).getShipinimg() + "", videoimg2, options);
                            ImageLoader.getInstance().displayImage(list2.get(2).getShipinimg() + "", videoimg3, options);
                            ImageLoader.getInstance().displayImage(list2.get(3).getShipinimg() + "", videoimg4, options);
                            videoimg1.setVisibility(View.VISIBLE);
                            videoimg2.setVisibility(View.VISIBLE);
                            videoimg3.setVisibility(View.VISIBLE);
                            videoimg4.setVisibility(View.VISIBLE);


                        } else if (list2.size() == 5) {
                            videoid1 = list2.get(0).getShipinid();
                            videoid2 = list2.get(1).getShipinid();
                            videoid3 = list2.get(2).getShipinid();
                            videoid4 = list2.get(3).getShipinid();
                            videoid5 = list2.get(4).getShipinid();
                            LogDetect.send(LogDetect.DataType.specialType, "--meijian_profile_01178--:", videoid1 + "," + videoid2 + "," + videoid3 + "," + videoid4 + "," + videoid5);
                            ImageLoader.getInstance().displayImage(list2.get(0).getShipinimg() + "", videoimg1, options);
                            ImageLoader.getInstance().displayImage(list2.get(1).getShipinimg() + "", videoimg2, options);
                            ImageLoader.getInstance().displayImage(list2.get(2).getShipinimg() + "", videoimg3, options);
                            ImageLoader.getInstance().displayImage(list2.get(3).getShipinimg() + "", videoimg4, options);
                            ImageLoader.getInstance().displayImage(list2.get(4).getShipinimg() + "", videoimg5, options);
                            videoimg1.setVisibility(View.VISIBLE);
                            videoimg2.setVisibility(View.VISIBLE);
                            videoimg3.setVisibility(View.VISIBLE);
                            videoimg4.setVisibility(View.VISIBLE);
                            videoimg5.setVisibility(View.VISIBLE);

                        } else if (list2.size() == 6) {
                            videoid1 = list2.get(0).getShipinid();
                            videoid2 = list2.get(1).getShipinid();
                            videoid3 = list2.get(2).getShipinid();
                            videoid4 = list2.get(3).getShipinid();
                            videoid5 = list2.get(4).getShipinid();
                            videoid6 = list2.get(5).getShipinid();
                            LogDetect.send(LogDetect.DataType.specialType, "--meijian_profile_01178--:", videoid1 + "," + videoid2 + "," + videoid3 + "," + videoid4 + "," + videoid5 + "," + videoid6);
                            ImageLoader.getInstance().displayImage(list2.get(0).getShipinimg() + "", videoimg1, options);
                            ImageLoader.getInstance().displayImage(list2.get(1).getShipinimg() + "", videoimg2, options);
                            ImageLoader.getInstance().displayImage(list2.get(2).getShipinimg() + "", videoimg3, options);
                            ImageLoader.getInstance().displayImage(list2.get(3).getShipinimg() + "", videoimg4, options);
                            ImageLoader.getInstance().displayImage(list2.get(4).getShipinimg() + "", videoimg5, options);
                            ImageLoader.getInstance().displayImage(list2.get(5).getShipinimg() + "", videoimg6, options);
                            videoimg1.setVisibility(View.VISIBLE);
                            videoimg2.setVisibility(View.VISIBLE);
                            videoimg3.setVisibility(View.VISIBLE);
                            videoimg4.setVisibility(View.VISIBLE);
                            videoimg5.setVisibility(View.VISIBLE);
                            videoimg6.setVisibility(View.VISIBLE);
                        }
                    }else {
                        LogDetect.send(LogDetect.DataType.exceptionType, "01165", "list2 error: " + list2);
                    }

                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.meijian_profile_01165);
        LogDetect.send(LogDetect.DataType.specialType, "Meijian_wodefensi_01168", "初始化个人主页");
        context = this;
        // Reads "zhubo" with an empty default, which overwrites the field's initial "0".
        SharedPreferences read2 = getSharedPreferences("Acitivity", Context.MODE_PRIVATE);
        zhubo = read2.getString("zhubo", "");

        vl1 = (LinearLayout) findViewById(R.id.vl1);
        vl2 = (LinearLayout) findViewById(R.id.vl2);
        bianji = (TextView) findViewById(R.id.bianji);
        bianji.setOnClickListener(this);
        r_biaoqian = (RelativeLayout) findViewById(R.id.r_biaoqian);
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        videoimg1 = (ImageView) findViewById(R.id.videoimg1);
        videoimg1.setOnClickListener(this);
        videoimg2 = (ImageView) findViewById(R.id.videoimg2);
        videoimg2.setOnClickListener(this);
        videoimg3 = (ImageView) findViewById(R.id.videoimg3);
        videoimg3.setOnClickListener(this);
        videoimg4 = (ImageView) findViewById(R.id.videoimg4);
        videoimg4.setOnClickListener(this);
        videoimg5 = (ImageView) findViewById(R.id.videoimg5);
        videoimg5.setOnClickListener(this);
        videoimg6 = (ImageView) findViewById(R.id.videoimg6);
        videoimg6.setOnClickListener(this);
        guanzhuimg = (ImageView) findViewById(R.id.guanzhuimg);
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
        viewPager = (ViewPager) findViewById(R.id.xltck1);
        LogDetect.send(LogDetect.DataType.specialType, "Meijian_wodefensi_01168", "初始化个人主页结束");
        // Started last, after every view field is bound, because the handler writes into those
        // views as soon as the result arrives.
        UsersThread_01168 usersThread = new UsersThread_01168("heInformation", new String[]{Util.userid}, requestHandler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    /**
     * Pager adapter over pageview, one entry per picture URL; it is only set on the pager after
     * case 22 has built the list.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // Page count equals the number of split URLs, e.g. four for the example in case 22.
            return pageview.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        // Removes the cached view for that position; pageview keeps it, so instantiateItem can add
        // the same view back later.
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(pageview.get(arg1));
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            // Page 0 gets a click listener only when a verification photo was put first in
            // pictureStr; under the same condition as the join in case 22, page 0 is that photo.
            // When video_rz_photo is "0", no listener is attached, and page 0 is a plain profile
            // photo.
            if (arg1 == 0 && (!"0".equals(video_rz_photo) && !"".equals(video_rz_photo))) {
                LogDetect.send(LogDetect.DataType.specialType, "meijian_profile_01168--arg1--:", arg1);
                View view = pageview.get(arg1);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Playback starts only when the profile carried a real verification video
                        // id; the id is read when the click happens, not when the page is created.
                        if (!"0".equals(video_rz_id) && !"".equals(video_rz_id)) {
                        	LogDetect.send(LogDetect.DataType.specialType, "meijian_profile_01168--video_rz_id--:", video_rz_id);
                            dianbo.playVideo(context, video_rz_id);
                        }
                    }
                });
            } else if (arg1 >= 2) {
            	LogDetect.send(LogDetect.DataType.specialType, "meijian_profile_01168--arg1--:", arg1);
            }
            ((ViewPager) arg0).addView(pageview.get(arg1));
            // The returned object is the same view that was added, which keeps isViewFromObject's
            // identity check valid.
            return pageview
                    .get(arg1);
        }
    };

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            for (int i = 0; i < pageview.size(); i++) {

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Playback below receives the base context, not the activity.
        context = getBaseContext();
        // Each branch matches one of the ids registered in onCreate; clicks from other views fall
        // through with no effect.
        int i = v.getId();
        if (i == R.id.bianji) {
            Intent intent = new Intent();
            intent.setClass(meijian_profile_01165.this, Bianjiziliao_1165.class);
            startActivity(intent);

        } else if (i == R.id.videoimg1) {
            // A thumbnail tapped before case 26 has filled its id still holds "" and does nothing;
            // the same guard repeats for slots 2 to 6.
            if (!"".equals(videoid1)) {
            	LogDetect.send(LogDetect.DataType.specialType, "meijian_profile_01178--videoid1--:", videoid1);
                dianbo.playVideo(context, videoid1);
            }

        }else if (i == R.id.videoimg2) {
            if (!"".equals(videoid2)) {
            	LogDetect.send(LogDetect.DataType.specialType, "meijian_profile_01178--videoid2--:", videoid2);
                dianbo.playVideo(context, videoid2);
            }

        }else if (i == R.id.videoimg3) {
            if (!"".equals(videoid3)) {
            	LogDetect.send(LogDetect.DataType.specialType, "meijian_profile_01178--videoid3--:", videoid3);
                dianbo.playVideo(context, videoid3);
            }

        }else if (i == R.id.videoimg4) {
            if (!"".equals(videoid4)) {
            	LogDetect.send(LogDetect.DataType.specialType, "meijian_profile_01178--videoid4--:", videoid4);
                dianbo.playVideo(context, videoid4);
            }

        }else if (i == R.id.videoimg5) {
            if (!"".equals(videoid5)) {
            	LogDetect.send(LogDetect.DataType.specialType, "meijian_profile_01178--videoid5--:", videoid5);
                dianbo.playVideo(context, videoid5);
            }

        }else if (i == R.id.videoimg6) {
            if (!"".equals(videoid6)) {
            	LogDetect.send(LogDetect.DataType.specialType, "meijian_profile_01178--videoid6--:", videoid6);
                dianbo.playVideo(context, videoid6);
            }

        } else if (i == R.id.btn_back) {
            // Back only closes this activity; background request threads that are already running
            // are not stopped here.
            finish();

        }
    }
}
