/*
 * Drives the grid behind the VIP list: one cell per Member_01150 entry followed by a footer tip,
 * with no header rows. A member's list index equals its adapter position, and getItemCount,
 * getItemViewType and the span lookup all treat the last position as the footer. Tapping a cell
 * passes that member's fields to DianboUtil.playVideo1. The footer switches to its end-of-list
 * text once setFadeTips(true) has been called.
 */
package com.net.qingliao.interface4;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.getset.Member_01150;
import com.net.qingliao.util.DianboUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class guangchang_vip_Adapter_150 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder.
     */
    private int normalType = 0;
    private int footType = 1;
    private int pos = 0;
    private boolean hasMore = true;
    private boolean fadeTips = false;
    private Context context;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private DisplayImageOptions options;
    private List<String> datas;
    private List<Member_01150> articles;
    public guangchang_vip_Adapter_150(List<String> datas,Context context, boolean hasMore, List<Member_01150> articles) {
        this.datas = datas;
        this.context = context;
        this.hasMore = hasMore;
        this.articles = articles;
        // Memory and disk caching with 2-byte RGB_565 bitmaps for the cover and avatar images.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Every view type other than normalType gets the footer layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return viewType == normalType ? new NormalHolder(LayoutInflater.from(
                context).inflate(R.layout.guangchang_view_01150, null)) : new FootHolder(LayoutInflater.from(
                context).inflate(R.layout.footview_01066, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {

            ((NormalHolder) holder).xyitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // There are no header rows, so position maps directly to the member index:
                    // position 0 reads articles[0].
                    String videoid = "" + articles.get(position).getVideo_id();
                    String id = "" + articles.get(position).getId();
                    String user_id = "" + articles.get(position).getUser_id();
                    String photo = "" + articles.get(position).getPhoto();
                    String nickname = articles.get(position).getNickname();
                    String video_photo = articles.get(position).getVideo_photo();
                    String is_zan = "" + articles.get(position).getIs_zan();
                    String is_guanzhu = "" + articles.get(position).getIs_guanzhu();
                    DianboUtil.playVideo1(context,videoid,id,user_id,photo,nickname,video_photo,is_zan,is_guanzhu);
                }
            });
            // Both images load through the shared options, so rebound cells can reuse cached
            // bitmaps.
            ImageLoader.getInstance().displayImage(articles.get(position).getVideo_photo(), ((NormalHolder) holder).photo, options);
            ImageLoader.getInstance().displayImage(articles.get(position).getPhoto(), ((NormalHolder) holder).touxiang, options);
            ((NormalHolder) holder).nicheng.setText(articles.get(position).getNickname());
            ((NormalHolder) holder).zan_num.setText("" + articles.get(position).getZan_num());

        } else if (holder instanceof FootHolder) {
            ((FootHolder) holder).tips.setVisibility(View.VISIBLE);
            // The tip is made visible on every bind, but its text changes only after
            // setFadeTips(true).
            if (fadeTips) {
                ((FootHolder) holder).tips.setText("——我也是有底线的——");
            }
        }

    }

    // 页脚占两列
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup applies only under a GridLayoutManager.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {


                @Override
                public int getSpanSize(int position) {

                    // Only the footer, at position articles.size(), takes 2 spans; with 3 members,
                    // position 3 is full-width and positions 0 to 2 take 1 span each.
                    return (position == getItemCount() - 1) ? 2 : 1;
                }

            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer; an empty list still shows the footer alone, at position 0.
        return  articles.size() +1;
    }

    class NormalHolder extends RecyclerView.ViewHolder {

        private RelativeLayout xyitem;
        private ImageView photo;
        private TextView textView;
        private ImageView touxiang;
        private TextView nicheng;
        private ImageView zan_pic;
        private TextView zan_num;

        public NormalHolder(View convertView) {
            super(convertView);
            xyitem = (RelativeLayout) convertView.findViewById(R.id.user_pic);
            photo = (ImageView)convertView.findViewById(R.id.beijing1);
            touxiang = (ImageView)convertView.findViewById(R.id.touxiang);
            nicheng  = (TextView)convertView.findViewById(R.id.nicheng);
            zan_pic = (ImageView)convertView.findViewById(R.id.zan_pic);
            zan_num = (TextView)convertView.findViewById(R.id.zan_num);
        }
    }

    class FootHolder extends RecyclerView.ViewHolder {
        private TextView tips;

        public FootHolder(View itemView) {
            super(itemView);
            tips = (TextView) itemView.findViewById(R.id.tips);
        }
    }

    public boolean isFadeTips() {
        return fadeTips;
    }

    /**
     * Read only when the footer is bound, so the adapter must be refreshed for the change to show.
     */
    public void setFadeTips(boolean di) {
        this.fadeTips = di;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer; every earlier position is a member cell.
        if (position == getItemCount() - 1) {
            return footType;
        } else {
            return normalType;
        }
    }
}
