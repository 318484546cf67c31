/*
 * Pages the income detail list through UsersThread_01168 mode shouyimingxi, starting with page 1.
 * The scroll listener records the last visible row. When scrolling stops at the final row, a page
 * remains and no request is pending, it asks for pageno + 1. The handler appends only pages newer
 * than pageno and then allows the next pull.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.ListView;

import com.net.qingliao.R;
import com.net.qingliao.getset.Meijian1_01168;
import com.net.qingliao.getset.Page;
import com.net.qingliao.interface3.UsersThread_01168;
import com.net.qingliao.interface4.Meijian_shourumingxiAdapter_01168;
import com.net.qingliao.util.Util;

import java.util.ArrayList;

/** 收益明细 (shouyimingxi): paged like Meijian_wodezhichu_01168; the next page loads at the list's end. */
public class Meijian_shouyimingxi_01168 extends Activity {

    private ListView l1;
    private final ArrayList<Meijian1_01168> list1 = new ArrayList<Meijian1_01168>();
    private Meijian_shourumingxiAdapter_01168 adapter1;
    /**
     * pageno is the last page appended, 0 before any reply. totlepage is also 0 until the first
     * reply, so the scroll check cannot fire early.
     */
    private int pageno, totlepage, lastVisibleItem;
    /**
     * Blocks a second request while one is pending. It is set false before init and set true again
     * on every 205 reply.
     */
    private boolean canPull = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meijian_shouyimingxi_01168);
        findViewById(R.id.fanhui).setOnClickListener(v -> finish());
        l1 = (ListView) findViewById(R.id.l1);
        adapter1 = new Meijian_shourumingxiAdapter_01168(this, l1, list1);
        l1.setAdapter(adapter1);
        l1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: 20 rows shown, last visible position 19, so 19 + 1 == 20. The list is
                // idle and pageno 1 < totlepage 3, so page 2 is requested.
                if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter1.getCount()
                        && pageno < totlepage && canPull) {
                    canPull = false;
                    init(pageno + 1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Stored here because onScrollStateChanged gets no position of its own.
                lastVisibleItem = view.getLastVisiblePosition();
            }
        });
        // The first page number is 1, which also matches the pageNo > pageno check against the
        // initial 0.
        init(1);
    }

    private void init(int page) {
        // Params are the user id and the page number as a string; the reply arrives as what 205
        // with a Page.
        new Thread(new UsersThread_01168("shouyimingxi", new String[]{Util.userid, "" + page}, handler).runnable).start();
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 205) {
                Page pd = (Page) msg.obj;
                // totlepage refreshes on every reply, including a page that is then skipped.
                totlepage = pd.getTotlePage();
                // A repeated or older page is not appended, which keeps rows from showing twice.
                if (pd.getPageNo() > pageno) {
                    pageno = pd.getPageNo();
                    list1.addAll((ArrayList<Meijian1_01168>) pd.getList());
                    adapter1.notifyDataSetChanged();
                }
                // Runs for skipped pages too, so a stale reply still frees the next pull.
                canPull = true;
            }
        }
    };
}
