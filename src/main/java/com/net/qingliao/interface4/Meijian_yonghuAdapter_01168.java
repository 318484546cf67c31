/*
 * Fills the rows of a user list. Each row shows the nickname, the age with 岁 appended (nothing
 * when the age is empty), the signature and the avatar. getView reuses the row view the list
 * passes in and inflates meijian_yonghu_item_01168 only when there is none. The adapter reads the
 * list it was given directly, so changes to that list appear on the next redraw.
 */
package com.net.qingliao.interface4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.getset.Meijian1_01168;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** Rows of users (follows, fans): avatar, nickname and age, signature. */
public class Meijian_yonghuAdapter_01168 extends BaseAdapter {

    private final List<Meijian1_01168> list;
    private final Context context;

    public Meijian_yonghuAdapter_01168(List<Meijian1_01168> list, Context context) {
        this.list = list;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated against parent with attachToRoot false, so it takes the parent's
            // layout parameters while the list view does the attaching itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.meijian_yonghu_item_01168, parent, false);
        }
        Meijian1_01168 m = list.get(position);
        ((TextView) convertView.findViewById(R.id.nicheng)).setText(m.getNickname());
        ((TextView) convertView.findViewById(R.id.age)).setText(m.getAge().equals("") ? "" : m.getAge() + "岁");
        ((TextView) convertView.findViewById(R.id.qianming)).setText(m.getSignature());
        ImageView touxiang = (ImageView) convertView.findViewById(R.id.touxiang);
        // An empty photo address sends no load request to the image loader.
        if (!m.getPhoto().equals("")) {
            ImageLoader.getInstance().displayImage(m.getPhoto(), touxiang);
        }
        return convertView;
    }
}
