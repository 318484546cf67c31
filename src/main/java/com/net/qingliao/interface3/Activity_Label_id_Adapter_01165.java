/*
 * Binds a list of Page_01165 records to rows built from the fujin_item_01066 layout, one record
 * per row by position. getView inflates a row only when the ListView hands over no recycled view,
 * and caches the row's child views in a HolderView stored as the view's tag. On every call it then
 * fills in the avatar, nickname, signature, price, the getMl_id value and up to three labels. The
 * avatar comes through the shared ImageLoader with the caching options built in the constructor.
 * Tapping the row's userinfo container starts meijian_profile_01178 with the record's user id
 * under the "id" extra.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.getset.Page_01165;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.uiface.meijian_profile_01178;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Activity_Label_id_Adapter_01165 extends BaseAdapter{
    /**
     * Shared across getView calls rather than kept per row; the per-row holder lives in each
     * view's tag.
     */
    private HolderView holderView = null;
    private ListView listview;
    private int m;
    /**
     * The caller's list reference is kept as is, so getCount, getItem and getView all read the
     * same list the caller holds.
     */
    private List<Page_01165> articles;
    protected Handler requesetHandler;
    private Context context;
    private Activity activity;
    private PopupWindow popupWindow;
    private Intent intent;
    private Bundle bundle;
    private DisplayImageOptions options;

    public Activity_Label_id_Adapter_01165(
            Context context,
            ListView mlistview,
            Activity mactivity,
            List<Page_01165> articles,
            Handler requestHandler) {
        LogDetect.send(LogDetect.DataType.specialType,
                "Qiangdanliebiao_ListAdapter适配器: ",
                "Bills_ListAdapter_01165()");
        this.context = context;
        this.activity = mactivity;
        this.listview = mlistview;
        this.articles = articles;
        this.requesetHandler = requestHandler;
        // RGB_565 stores two bytes per pixel instead of four, which halves avatar bitmap memory
        // but drops alpha; the two cache flags let the loader reuse an avatar it fetched before
        // when a row scrolls back into view.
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
        // The position doubles as the id, so an id names a record only while the list order stays
        // the same.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        //判断convertView，如果要为空，就新建立一个itemView
        if (convertView == null) {
            //实例化一个viewHolder的引用
            holderView = new HolderView();
            //通过LayoutInflater转换实例化View
            convertView = LayoutInflater.from(context).inflate(R.layout.fujin_item_01066, null);
            //将赋值好的View，赋值给viewHolder的引用
            holderView.imginfo = (ImageView) convertView.findViewById(R.id.imginfo);
            holderView.nickname = (TextView) convertView.findViewById(R.id.nickname);
            holderView.price = (TextView) convertView.findViewById(R.id.price);
            holderView.notice = (TextView) convertView.findViewById(R.id.notice);
            // The userinfo container is kept as xyitem because the click listener below is
            // attached to it rather than to the whole row.
            holderView.xyitem = (RelativeLayout) convertView.findViewById(R.id.userinfo);
            holderView.city = (TextView) convertView.findViewById(R.id.city);
            holderView.biaoqian1 = (TextView) convertView.findViewById(R.id.biaoqian1);
            holderView.biaoqian2 = (TextView) convertView.findViewById(R.id.biaoqian2);
            holderView.biaoqian3 = (TextView) convertView.findViewById(R.id.biaoqian3);
            //将viewHolder缓存在View中，通过View对象的setTag()方法，给View打了一个tag带回去，设置到缓存中
            convertView.setTag(holderView);
        } else {
            //如果ViewHolder不为空就通过View对象convertView.getTag()进行还原实例
            if (convertView.getTag() instanceof HolderView) {
                holderView = (HolderView) convertView.getTag();
            }
        }
        // Runs on every bind, including recycled rows, so the loader replaces whatever avatar the
        // reused ImageView still showed with this position's image.
        ImageLoader.getInstance().displayImage(articles.get(position).getTouxiang(), holderView.imginfo, options);
        holderView.nickname.setText(articles.get(position).getNicheng());
        holderView.notice.setText(articles.get(position).getSignature());
        // Example: a money value of 30 is shown as " 30青币/分钟", with the leading space kept as part
        // of the text.
        holderView.price.setText(" "+articles.get(position).getMoney()+"青币/分钟");
        LogDetect.send(LogDetect.DataType.specialType,"主播价格: ",holderView.price.toString());
        // The city view is filled from getMl_id.
        holderView.city.setText(articles.get(position).getMl_id());
        // A new listener is set on each bind so that a recycled row opens the profile for its
        // current position; position is declared final so the anonymous class can capture it.
        holderView.xyitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context,meijian_profile_01178.class);
                Bundle bundle=new Bundle();
                // Appending "" turns the user id into a String whatever its declared type; it is
                // passed under the key "id".
                bundle.putString("id",articles.get(position).getUser_id()+"");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // 标签以逗号分隔，最多显示前三个
        String[] biaoqians=articles.get(position).getLabel().split(",");
        holderView.biaoqian1.setText(biaoqians[0]);
        // A missing second or third entry sets the view to "", which clears tags left over from an
        // earlier row on a recycled view.
        holderView.biaoqian2.setText(biaoqians.length > 1 ? biaoqians[1] : "");
        holderView.biaoqian3.setText(biaoqians.length > 2 ? biaoqians[2] : "");
        LogDetect.send(LogDetect.DataType.specialType,"rob_price_01165: ","++++");
        LogDetect.send(LogDetect.DataType.specialType,"qiangdan_01165: ",articles.get(position).getNicheng());
        return convertView;
    }

    class HolderView {
        private ImageView imginfo;
        //名字
        private TextView nickname;
        private TextView price;
        //底下个性签名
        private TextView notice;
        private TextView biaoqian1;
        private TextView biaoqian2;
        private TextView biaoqian3;
        //城市
        private TextView city;
        private RelativeLayout xyitem;
    }
}
