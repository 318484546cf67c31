package com.net.qingliao.interface3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.getset.Page_01165;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.uiface.Activity_Label_id_01165;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Shows Page_01165 labels in a GridView, one label_yangshi_01165 cell per record with its label
 * text. Tapping a cell's text starts Activity_Label_id_01165 and passes the label under the
 * "biaoqian" extra, so each cell links a label to that screen. Cells are recycled through a
 * HolderView stored in the view tag. The click listener is attached again on each bind so it
 * refers to the position currently shown.
 */
public class Label_Adapter_01165 extends BaseAdapter{
    private HolderView holderView = null;
    private GridView giridView;
    private int m;
    private List<Page_01165> articles;
    protected Handler requesetHandler;
    private Context context;
    private Activity activity;
    private PopupWindow popupWindow;
    private Intent intent;
    private Bundle bundle;
    private DisplayImageOptions options;
    public Label_Adapter_01165(
            Context context,
            GridView mgridview,
            Activity mactivity,
            List<Page_01165> articles,
            Handler requestHandler) {
        LogDetect.send(LogDetect.DataType.specialType,"Label_Adapter_01165适配器: ","Label_Adapter_01165()");
        this.context = context;
        this.activity = mactivity;
        this.giridView = mgridview;
       // The caller's list reference is kept, so getCount and getView read the same list the
       // caller holds.
       this.articles = articles;
       this.requesetHandler = requestHandler;
        this.options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so it names a record only while the order is unchanged.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        //判断convertView，如果要为空，就新建立一个itemView
        if (convertView == null) {
            //实例化一个viewHolder的引用
            holderView = new HolderView();
           //通过LayoutInflater转换实例化View
            convertView = LayoutInflater.from(context).inflate(R.layout.label_yangshi_01165, null);
            //将赋值好的View，赋值给viewHolder的引用
            holderView.label = (TextView) convertView.findViewById(R.id.label);
            //将viewHolder缓存在View中，通过View对象的setTag()方法，给View打了一个tag带回去，设置到缓存中
            convertView.setTag(holderView);
        } else {
            //如果ViewHolder不为空就通过View对象convertView.getTag()进行还原实例
            if (convertView.getTag() instanceof HolderView) {
                holderView = (HolderView) convertView.getTag();
            }
        }
        holderView.label.setText(articles.get(position).getLabel());
        // The listener sits on the label TextView itself, so only taps on the text start the
        // activity.
        holderView.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context,Activity_Label_id_01165.class);
                Bundle bundle=new Bundle();
                // Appending "" makes the extra a String; a null label is passed as the text "null"
                // rather than as null.
                bundle.putString("biaoqian",articles.get(position).getLabel()+"");
                intent.putExtras(bundle);
                context.startActivity(intent);
                LogDetect.send(LogDetect.DataType.specialType,"点击标签_01165——标签: ",articles.get(position).getLabel());
            }
        });
        // Logs the label on every bind, including for recycled cells.
        LogDetect.send(LogDetect.DataType.specialType,"标签_01165: ",articles.get(position).getLabel());
        return convertView;
    }

    class HolderView {
        private TextView label;
    }
}
