/*
 * Binds a list of Session rows to session_item views for the message list; the list is held by
 * reference, so changes to it show once the adapter is notified.
 */
package com.lazysellers.sellers.interface4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lazysellers.sellers.infocenter.bean.Session;
import com.net.qingliao.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The message list: a row per Session with the peer's avatar and name, the last text, its time and
 * the unread count.
 */
public class SessionAdapter extends BaseAdapter {

    private final Context context;
    private final List<Session> list;

    public SessionAdapter(Context context, List<Session> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled views keep what the previous row set, so every field below is set on each
            // call, including the badge visibility and the avatar.
            convertView = LayoutInflater.from(context).inflate(R.layout.session_item, parent, false);
        }
        Session s = list.get(position);
        ((TextView) convertView.findViewById(R.id.session_name)).setText(s.getName());
        ((TextView) convertView.findViewById(R.id.session_content)).setText(
                "nan_customized".equals(s.getType()) ? "[私人订制] " + s.getContent() : s.getContent());
        ((TextView) convertView.findViewById(R.id.session_time)).setText(s.getTime());
        TextView unread = (TextView) convertView.findViewById(R.id.session_unread);
        unread.setText(s.getNotReadCount());
        // An empty count, as SessionDao.clearUnread leaves it, hides the badge; INVISIBLE keeps
        // its space in the layout.
        unread.setVisibility(s.getNotReadCount().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        ImageView head = (ImageView) convertView.findViewById(R.id.session_head);
        if (!s.getHeadpic().isEmpty()) {
            // ImageLoader needs the init done in QingliaoApplication.onCreate; without a headpic
            // the default drawable is shown.
            ImageLoader.getInstance().displayImage(s.getHeadpic(), head);
        } else {
            head.setImageResource(R.drawable.moren);
        }
        return convertView;
    }
}
