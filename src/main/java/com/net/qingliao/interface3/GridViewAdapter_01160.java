/*
 * Feeds a grid of Shang_01160 entries, one item_01160 cell per entry. Each cell shows the entry's
 * getYuanbao value in a text view and its getTupian drawable resource in an image view. Cells are
 * recycled through a HolderView kept in the view tag, so a cell's two widgets are looked up only
 * once, when it is inflated.
 */
package com.net.qingliao.interface3;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.getset.Shang_01160;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.interface4.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class GridViewAdapter_01160 extends BaseAdapter {
    List<Shang_01160> list;
    Context context;
    HolderView holderView = null;
    Handler handler;
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnLoading(R.drawable.moren)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * The list reference is stored as given, so getCount and getView read the caller's own list.
     */
    public GridViewAdapter_01160(Context _context, List<Shang_01160> _list, Handler handler) {
        list = _list;
        this.handler = handler;
        context = _context;
        LogDetect.send(LogDetect.DataType.specialType, "GridViewAdapter_01160: ", list);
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
        // The position doubles as the id, so it identifies an entry only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_01160, null);
            holderView = new HolderView();
            holderView.jiage = (TextView) convertView.findViewById(R.id.jiage);
            holderView.meigui = (ImageView) convertView.findViewById(R.id.meigui);
            convertView.setTag(holderView);
        } else {
            // A recycled view is expected to carry the HolderView set when it was inflated, since
            // it is cast without an instanceof check.
            holderView = (HolderView) convertView.getTag();
        }
        Shang_01160 shang=list.get(position);
        holderView.jiage.setText(list.get(position).getYuanbao());
        // getTupian supplies a drawable resource id, so the image comes from the app's bundled
        // resources rather than from a URL.
        holderView.meigui.setImageResource(list.get(position).getTupian());
        return convertView;
    }

    class HolderView {
        private RoundImageView heimage;
        private TextView jiage;
        private ImageView meigui;
        private TextView mingzi;
        private TextView xuyaoyuanbao;
        public EditText shuliang;
    }

}
