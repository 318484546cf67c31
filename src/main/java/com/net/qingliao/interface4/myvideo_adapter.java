/*
 * Fills a grid with one cover image for each video on a user's profile, in list order. Each cell
 * is reused or inflated from myvideo_item_01178, whose fengmian view is a YuanJiaoImageView_01178,
 * so covers are drawn with rounded corners.
 */
package com.net.qingliao.interface4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.net.qingliao.R;
import com.net.qingliao.getset.meijian_heInformation_01178;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** The video grid of another user's profile: one cover per video, in list order. */
public class myvideo_adapter extends BaseAdapter {

    private final ArrayList<meijian_heInformation_01178> list;
    private final Context context;

    public myvideo_adapter(ArrayList<meijian_heInformation_01178> list, Context context) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.myvideo_item_01178, parent, false);
        }
        // The cast requires the layout to declare fengmian as a YuanJiaoImageView_01178; any other
        // view type there throws ClassCastException.
        YuanJiaoImageView_01178 img = (YuanJiaoImageView_01178) convertView.findViewById(R.id.fengmian);
        String cover = list.get(position).getShipinimg();
        // An empty cover address starts no image load.
        if (!cover.equals("")) {
            ImageLoader.getInstance().displayImage(cover, img);
        }
        return convertView;
    }
}
