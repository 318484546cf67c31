/*
 * Shows the leaderboard rows from fourth place down: a rank, an avatar and a nickname for each
 * member in the list. The rank is position + 4, so position 0 shows 4 and position 5 shows 9. Rows
 * are reused or inflated from bangdan_item_01150, and avatars load through the shared image loader
 * with one set of display options held by the adapter.
 */
package com.net.qingliao.interface4;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.getset.Member_01150;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 榜单第四名起的行：名次、头像、昵称。The list holds the members after the top three.
 */
public class bangdanAdapter_01150 extends BaseAdapter {
    private final Context context;
    private final ArrayList<Member_01150> list;
    /**
     * Avatars are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
     * pixel instead of four.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    public bangdanAdapter_01150(Context context, ListView listview, ArrayList<Member_01150> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bangdan_item_01150, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.mingci)).setText(String.valueOf(position + 4));
        // Every row passes the same options object, so all avatars share one caching and decoding
        // setup.
        ImageLoader.getInstance().displayImage(list.get(position).getPhoto(), (ImageView) convertView.findViewById(R.id.touxiang), options);
        ((TextView) convertView.findViewById(R.id.nicheng)).setText(list.get(position).getNickname());
        return convertView;
    }
}
