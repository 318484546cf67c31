/*
 * Binds Page_01165 labels to rows built from label_yangshi2_01165, each row showing the label text
 * next to an icon that is hidden on every bind. This adapter does not decide what a tap does. When
 * a caller has registered an onClickMyTextView callback, the row's biao container forwards the
 * tapped position and that row's icon view to it, and the caller chooses what to do, for example
 * showing the icon. The callback has to be registered before rows are bound, because getView
 * attaches listeners only while one is present. Row views are recycled through a HolderView kept
 * in each view's tag.
 */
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.getset.Page_01165;
import com.net.qingliao.interface4.LogDetect;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class Label_2_Adapter_01165 extends BaseAdapter{
    private HolderView holderView = null;
    private ListView listView;
    private int m;
    private List<Page_01165> articles;
    protected Handler requesetHandler;
    private Context context;
    private Activity activity;
    private PopupWindow popupWindow;
    private Intent intent;
    private Bundle bundle;
    private DisplayImageOptions options;
    private boolean isSelected=false;
   String biaozhong="";
   private int sum;
    /**
     * Starts as an empty array, and getBiaozhongs returns this same array without copying it.
     */
    String[] biaozhongs={};

    public String[] getBiaozhongs() {
        return biaozhongs;
    }


    /**
     * Handler supplied by the caller; it stays null until setOnClickMyTextView is called, and
     * while it is null rows get no listener.
     */
    private onClickMyTextView onClickMyTextView;
    public void setOnClickMyTextView(Label_2_Adapter_01165.onClickMyTextView onClickMyTextView) {
        this.onClickMyTextView = onClickMyTextView;
    }

    /**
     * position is the adapter position of the tapped row, and view is that row's biaozhong_img
     * icon.
     */
    public interface onClickMyTextView{
        //这形参根据自己需要定义
        void myTextViewClick(int position, View view);
    }

    public Label_2_Adapter_01165(
            Context context,
            ListView mlistview,
            Activity mactivity,
            List<Page_01165> articles,
            Handler requestHandler) {
        LogDetect.send(LogDetect.DataType.specialType,"Label_Adapter_01165适配器: ","Label_Adapter_01165()");
        this.context = context;
        this.activity = mactivity;
        this.listView = mlistview;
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
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        //判断convertView，如果要为空，就新建立一个itemView
        if (convertView == null) {
            // Logged only when a new row is inflated, not when a view is recycled.
            LogDetect.send(LogDetect.DataType.specialType,"Biaoqian——01168（）标签_01165_初始化：","listView内初始化");
            //实例化一个viewHolder的引用
            holderView = new HolderView();
            //通过LayoutInflater转换实例化View
            convertView = LayoutInflater.from(context).inflate(R.layout.label_yangshi2_01165, null);
            //将赋值好的View，赋值给viewHolder的引用
            holderView.biaoqian = (TextView) convertView.findViewById(R.id.biaoqian);
            holderView.biaozhong_img= (ImageView) convertView.findViewById(R.id.biaozhong_img);
            holderView.biao= (LinearLayout) convertView.findViewById(R.id.biao);
            //将viewHolder缓存在View中，通过View对象的setTag()方法，给View打了一个tag带回去，设置到缓存中
            convertView.setTag(holderView);
        } else {
            //如果ViewHolder不为空就通过View对象convertView.getTag()进行还原实例
            if (convertView.getTag() instanceof HolderView) {
                holderView = (HolderView) convertView.getTag();
            }
        }
        holderView.biaoqian.setText(articles.get(position).getLabel());
        // The icon is reset to GONE on every bind, so an icon the caller showed through the
        // callback disappears again when the row is rebound or recycled.
        holderView.biaozhong_img.setVisibility(View.GONE);
        if (onClickMyTextView != null){
            // 记住本行的图标，点击时回传给调用方
            final ImageView biaozhongImg = holderView.biaozhong_img;
            // The listener is replaced on each bind so that a recycled row reports its current
            // position.
            holderView.biao.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                    onClickMyTextView.myTextViewClick(position, biaozhongImg);
                     articles.get(position).getLabel();
                 }
             });
        }
        LogDetect.send(LogDetect.DataType.specialType,"标签_01165: ",articles.get(position).getLabel());
        return convertView;
    }

    class HolderView {
        private TextView biaoqian;
        private ImageView biaozhong_img;
        private LinearLayout biao;
    }
}
