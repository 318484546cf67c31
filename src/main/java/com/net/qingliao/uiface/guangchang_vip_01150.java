/*
 * Loads the VIP video list one page at a time on a worker thread and shows it through
 * guangchang_vip_Adapter_150, which shares the articles list with this screen. load starts
 * UsersThread_01150 for one page, and its answer arrives on requestHandler on the main thread,
 * which updates pageno and totlepage and replaces or extends the rows. The scroll listener and the
 * handler share canPull: the listener clears it before asking for the next page, and only the
 * handler's answer sets it back.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.net.qingliao.R;
import com.net.qingliao.getset.Member_01150;
import com.net.qingliao.getset.Page;
import com.net.qingliao.interface3.UsersThread_01150;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.interface4.guangchang_vip_Adapter_150;
import com.net.qingliao.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP私密视频：pages of "vip_video" in a two-column grid; the next page loads when the list is
 * scrolled to its end. Opened from the square's VIP area once Util.is_chongzhi is "1".
 */
public class guangchang_vip_01150 extends Activity {
    private RecyclerView gridView;
    private GridLayoutManager mLayoutManager;
    private guangchang_vip_Adapter_150 adapter;
    private List<Member_01150> articles = new ArrayList<Member_01150>();
    /**
     * pageno holds the page the server last reported as current, not the page that was asked for.
     * totlepage stays 0 until the first answer, so the scroll listener cannot ask for more pages
     * before then.
     */
    private int pageno = 1;
    private int totlepage = 0;
    private boolean canPull = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guangchang_vip_01150);
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView = (RecyclerView) findViewById(R.id.vip_list);
        mLayoutManager = new GridLayoutManager(this, 2);
        gridView.setLayoutManager(mLayoutManager);
        // The adapter gets the same articles list, so the handler's changes show once
        // notifyDataSetChanged is called.
        adapter = new guangchang_vip_Adapter_150(null, this, false, articles);
        gridView.setAdapter(adapter);
        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only when scrolling has stopped, no request is pending, pages remain
                // and the last row is on screen. For example, with 10 rows the last visible
                // position 9 plus 1 equals the item count of 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && canPull && pageno < totlepage
                        && mLayoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    canPull = false;
                    load(pageno + 1);
                }
            }
        });
        load(1);
    }

    private void load(int page) {
        new Thread(new UsersThread_01150("vip_video", new String[]{Util.userid, "" + page}, requestHandler).runnable).start();
    }

    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only code 201 carries a Page to handle here.
            if (msg.what != 201) {
                return;
            }
            canPull = true;
            Page page = (Page) msg.obj;
            if (page == null) {
                LogDetect.send(LogDetect.DataType.exceptionType, "guangchang_vip_01150", "page == null");
                return;
            }
            pageno = page.getCurrent();
            totlepage = page.getTotlePage();
            // A first page replaces the rows instead of being appended, so reloading from page 1
            // does not repeat them.
            if (pageno == 1) {
                articles.clear();
            }
            articles.addAll(page.getList());
            // Tells the adapter when the last page has been reached, for example page 3 of 3.
            adapter.setFadeTips(pageno == totlepage);
            adapter.notifyDataSetChanged();
        }
    };
}
