/*
 * Binds the call records to the rows of a ListView. getView inflates notice_item_01160 only when
 * no recycled row is passed in, then fills every field from the record at that position.
 */
package com.net.qingliao.interface3;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.getset.NoticeJB_01160;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The video-call records: a row per record with the other side's avatar and name, the time and
 * the length of the call. It keeps the list it is given (rows are added to and removed from it).
 */
public class NoticeAdapter_01160 extends BaseAdapter {

    private final Context context;
    private final List<NoticeJB_01160> list;

    public NoticeAdapter_01160(Context context, ListView listView, List<NoticeJB_01160> list, Handler handler) {
        this.context = context;
        // The list is held by reference, so after the caller changes it, notifyDataSetChanged must
        // be called for the rows to follow.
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
        // The id is just the position, so it shifts when rows are inserted or removed above it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notice_item_01160, parent, false);
        }
        // Every field is set on each call because a recycled row still shows the values of the
        // record it last held.
        NoticeJB_01160 n = list.get(position);
        ((TextView) convertView.findViewById(R.id.notice_name)).setText(n.getName());
        ((TextView) convertView.findViewById(R.id.notice_time)).setText(n.getTime());
        ((TextView) convertView.findViewById(R.id.notice_duration)).setText("通话 " + n.getDuration());
        ImageView head = (ImageView) convertView.findViewById(R.id.notice_head);
        // An empty picture url falls back to the default avatar, and setting it clears a picture
        // left on a recycled row. getHeadpicture must not be null; records from HelpManager_01160
        // satisfy this because it defaults missing fields to "".
        if (!n.getHeadpicture().isEmpty()) {
            ImageLoader.getInstance().displayImage(n.getHeadpicture(), head);
        } else {
            head.setImageResource(R.drawable.moren);
        }
        return convertView;
    }
}
