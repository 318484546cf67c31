/*
 * Lists invited users, one row each, with the nickname and the income that user brought in. The
 * income is shown as a plus sign, the amount and 元, so an income of 12.5 appears as +12.5元. Rows
 * are reused or inflated from tuiguang_item_01152.
 */
package com.net.qingliao.interface4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.getset.Member_01152;

import java.util.List;

/**
 * One row per invited user: nickname and what they brought in (yuan).
 */
public class tuiguang_Adapter_01152 extends BaseAdapter {
    private Context context;
    private ListView listView;
    private List<Member_01152> list;

    public tuiguang_Adapter_01152(Context context, ListView listView, List<Member_01152> list) {
        this.context = context;
        this.listView = listView;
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
            // attachToRoot is false because the list view adds the row itself; passing parent
            // still lets the row's layout parameters apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.tuiguang_item_01152, parent, false);
        }
        // The list is read on every call, so edits to it appear after the next redraw.
        Member_01152 m = list.get(position);
        ((TextView) convertView.findViewById(R.id.nicheng)).setText(m.getNicheng());
        ((TextView) convertView.findViewById(R.id.income)).setText("+" + m.getIncome() + "元");
        return convertView;
    }
}
