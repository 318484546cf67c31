/*
 * Keeps sessions as one list shared with SessionAdapter and refills it from SessionDao for the
 * current user. The refill runs when the view is created, on each onResume, on the broadcast, and
 * after a row is opened. The receiver is registered in onCreateView and unregistered in
 * onDestroyView, so the two must stay paired.
 */
package com.net.qingliao.uiface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lazysellers.sellers.infocenter.bean.Session;
import com.lazysellers.sellers.infocenter.db.SessionDao;
import com.lazysellers.sellers.interface4.SessionAdapter;
import com.lazysellers.sellers.uiface.ChatActivity;
import com.net.qingliao.R;
import com.net.qingliao.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages sub-tab of MJFragment_News_01160: the conversations from SessionDao, refreshed on
 * "com.android.qq.msgoper"; a row opens the chat and clears its unread count.
 */
public class News_01160 extends Fragment {

    /**
     * Final because the adapter holds this same list; refresh changes its contents, never the
     * reference.
     */
    private final List<Session> sessions = new ArrayList<>();
    private SessionAdapter adapter;
    private SessionDao sessionDao;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_list_01160, container, false);
        ListView list = (ListView) view.findViewById(R.id.news_list);
        list.setEmptyView(view.findViewById(R.id.news_empty));
        sessionDao = new SessionDao(getActivity());
        adapter = new SessionAdapter(getActivity(), sessions);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Session s = sessions.get(position);
                // Clears the unread count before the chat opens, so the refresh below already
                // shows zero for this row.
                sessionDao.clearUnread(s.getFrom(), Util.userid);
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // The chat screen receives the peer's id, name and head picture under these extra
                // keys.
                intent.putExtra("id", s.getFrom());
                intent.putExtra("name", s.getName());
                intent.putExtra("headpic", s.getHeadpic());
                startActivity(intent);
                refresh();
            }
        });
        // Must happen after sessionDao and adapter are set, because the receiver calls refresh,
        // which uses both.
        getActivity().registerReceiver(receiver, new IntentFilter("com.android.qq.msgoper"));
        refresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a return from ChatActivity, where messages may have changed without a broadcast
        // reaching this fragment.
        refresh();
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    private void refresh() {
        // Clears and refills from the database each time, so a session removed there also leaves
        // the list.
        sessions.clear();
        sessions.addAll(sessionDao.queryAllSessions(Util.userid));
        adapter.notifyDataSetChanged();
    }
}
