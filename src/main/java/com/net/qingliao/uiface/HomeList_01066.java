package com.net.qingliao.uiface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.getset.Page;
import com.net.qingliao.getset.User_data;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.interface4.MyAdapterNear_01066;

import java.util.ArrayList;
import java.util.List;

/**
 * One home list (Fragment_0..3_01066, FragmentMan_1..3_01066): a two-column grid of users shown
 * by MyAdapterNear_01066, one page at a time, the next page asked for when the footer shows.
 * articles[0] stands for the header row, as the adapter reads rows at their own position.
 */
public abstract class HomeList_01066 extends Fragment {

    protected MyAdapterNear_01066 adapter;
    private final List<User_data> articles = new ArrayList<User_data>();
    private int current = 0, totlePage = 1;
    private boolean loading = false;

    /** Starts the request for one page (from 1) whose reply, a Page of User_data, comes to handler. */
    protected abstract void request(String[] params, Handler handler);

    protected abstract String title();

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!(msg.obj instanceof Page)) {
                return;
            }
            Page page = (Page) msg.obj;
            loading = false;
            current = Math.max(page.getCurrent(), current + 1);
            totlePage = page.getTotlePage();
            articles.addAll(page.getList());
            LogDetect.send(LogDetect.DataType.specialType, title(), "page " + current + "/" + totlePage);
            adapter.setFadeTips(current >= totlePage);
            adapter.notifyDataSetChanged();
        }
    };

    private final BroadcastReceiver isopen = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.enabled();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recycler = (RecyclerView) inflater.inflate(R.layout.list_01066, container, false);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recycler.setLayoutManager(manager);
        articles.add(new User_data());
        adapter = new MyAdapterNear_01066(new ArrayList<String>(), getActivity(), true, articles);
        TextView header = (TextView) inflater.inflate(R.layout.header_01066, recycler, false);
        header.setText(title());
        adapter.setHeaderView(header);
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    more();
                }
            }
        });
        getActivity().registerReceiver(isopen, new IntentFilter("isopen"));
        more();
        return recycler;
    }

    /** Asks for the next page unless one is on its way or the last one is in. */
    public void more() {
        if (!loading && current < totlePage) {
            loading = true;
            request(new String[]{com.net.qingliao.util.Util.userid, String.valueOf(current + 1)}, handler);
        }
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(isopen);
        super.onDestroyView();
    }
}
