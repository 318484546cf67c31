/*
 * Drives a two-column video grid: a header row with two image buttons, a VIP row showing a blurred
 * picture, one cell per Member_01150 entry, and a footer tip. getItemViewType, getItemCount and
 * the span lookup share one fixed layout: header at 0, VIP at 1, members from 2, footer last, so a
 * member's list index is its adapter position minus 2. Tapping a member cell passes that member's
 * fields to DianboUtil.playVideo1. The header buttons open Charm_main_01150 with different extras.
 * The VIP row opens guangchang_vip_01150 only when Util.is_chongzhi is "1".
 */
package com.net.qingliao.interface4;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.net.qingliao.R;
import com.net.qingliao.getset.Member_01150;
import com.net.qingliao.uiface.Charm_main_01150;
import com.net.qingliao.uiface.guangchang_vip_01150;
import com.net.qingliao.util.DianboUtil;
import com.net.qingliao.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class guangchangAdapter_150 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; each must
     * stay distinct.
     */
    private int normalType = 0;
    private int footType = 1;
    private int headType = 2;
    private int vipType = 3;
    private int pos = 0;
    private boolean hasMore = true;
    private boolean fadeTips = false;
    private Context context;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private DisplayImageOptions options;
    private List<String> datas;
    private List<Member_01150> articles;
    public guangchangAdapter_150(List<String> datas,Context context, boolean hasMore, List<Member_01150> articles) {
        this.datas = datas;
        this.context = context;
        this.hasMore = hasMore;
        this.articles = articles;
        // Shared Universal Image Loader options for every member cell: memory and disk caching,
        // with RGB_565 bitmaps at 2 bytes per pixel instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Picks the layout from the view type; any code that is not normal, head or VIP falls through
     * to the footer layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return viewType == normalType ? new NormalHolder(LayoutInflater.from(
                context).inflate(R.layout.guangchang_view_01150,null)) : viewType

                == headType ? new HeadHolder(LayoutInflater.from(
                context).inflate(R.layout.guangchang0_01166, null)) : viewType

                == vipType ? new VipHolder(LayoutInflater.from(
                context).inflate(R.layout.guangchang1_01066, null)) : new FootHolder(LayoutInflater.from(
                context).inflate(R.layout.footview_01066, null));
    }

    /**
     * Binds by holder class rather than by position, so it relies on getItemViewType having
     * produced the matching holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {

            ((NormalHolder) holder).xyitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Member cells start at adapter position 2, so position 2 reads articles[0];
                    // with 5 members, positions 2 to 6 map to indices 0 to 4. Concatenating with
                    // "" turns each value into a String for playVideo1.
                    String videoid = "" + articles.get(position - 2).getVideo_id();
                    String id = "" + articles.get(position - 2).getId();
                    String user_id = "" + articles.get(position - 2).getUser_id();
                    String photo = "" + articles.get(position - 2).getPhoto();
                    String nickname = articles.get(position - 2).getNickname();
                    String video_photo = articles.get(position - 2).getVideo_photo();
                    String is_zan = "" + articles.get(position - 2).getIs_zan();
                    String is_guanzhu = "" + articles.get(position - 2).getIs_guanzhu();
                    DianboUtil.playVideo1(context,videoid,id,user_id,photo,nickname,video_photo,is_zan,is_guanzhu);
                }
            });
            // Cover image and avatar both load through the shared options, reusing cached bitmaps
            // when cells are rebound.
            ImageLoader.getInstance().displayImage(articles.get(position - 2).getVideo_photo(), ((NormalHolder) holder).photo, options);
            ImageLoader.getInstance().displayImage(articles.get(position - 2).getPhoto(), ((NormalHolder) holder).touxiang, options);
            ((NormalHolder) holder).nicheng.setText(articles.get(position - 2).getNickname());
            ((NormalHolder) holder).zan_num.setText("" + articles.get(position - 2).getZan_num());
        } else if (holder instanceof HeadHolder){
            ((HeadHolder) holder).tuhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, Charm_main_01150.class);
                    Bundle bundle = new Bundle();
                    // Both header buttons start the same activity; only this "str" extra, "1" here
                    // and "2" below, tells the two apart.
                    bundle.putString("str","1");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            ((HeadHolder) holder).meili.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, Charm_main_01150.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("str","2");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof VipHolder){

            ((VipHolder) holder).vip_xyitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the VIP list only when the global recharge flag is the string "1"; any
                    // other value shows a short toast instead.
                    if (Util.is_chongzhi.equals("1")) {
                        LogDetect.send(LogDetect.DataType.basicType,"01162---是否充值了",Util.is_chongzhi);
                        LogDetect.send(LogDetect.DataType.basicType,"01162---是否充值了",Util.is_chongzhi);
                        Intent intent = new Intent();
                        intent.setClass(context,guangchang_vip_01150.class);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context,"充值后可查看",Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The VIP picture is read from the first member, so with no members the row keeps
            // whatever its layout shows.
            if (!articles.isEmpty()) {
                LogDetect.send(LogDetect.DataType.specialType,"VIP私密视频图片区图片:",articles.get(0).getVippicture());
                // Loads only a non-empty URL containing "http:"; any other value leaves the image
                // view untouched.
                if(!"".equals(articles.get(0).getVippicture())&&articles.get(0).getVippicture().contains("http:")){
                    // Glide shows the moren drawable while loading and on error, caches the
                    // transformed result on disk, and blurs with radius 6 after downsampling by 4.
                    Glide.with(context)
                            .load(articles.get(0).getVippicture())
                            .placeholder(R.drawable.moren)
                            .error(R.drawable.moren)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .bitmapTransform(new BlurTransformation(context,6,4))
                            .into(((VipHolder) holder).vipimg);
                }
            }

        } else if (holder instanceof FootHolder) {
            ((FootHolder) holder).tips.setVisibility(View.VISIBLE);
            // The tip is made visible on every bind, but its text is replaced only after
            // setFadeTips(true).
            if (fadeTips) {
                ((FootHolder) holder).tips.setText("——我也是有底线的——");
            }
        }

    }

    // 页头、VIP区和页脚占两列
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only for a GridLayoutManager; other layout managers keep
        // their default sizing.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {


                @Override
                public int getSpanSize(int position) {

                    // Must match getItemViewType: positions 0, 1 and the last one take 2 spans,
                    // member cells 1. With 4 members, positions 0, 1 and 6 get 2 spans.
                    return (position == getItemCount() - 1 || position == 0 || position == 1) ? 2 : 1;
                }

            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds 3 rows to the member count: header, VIP row and footer. With no members the count
        // is 3, and position 2 becomes the footer.
        return  articles.size() +3;
    }

    /**
     * Views of one member cell, looked up once when the holder is created.
     */
    class NormalHolder extends RecyclerView.ViewHolder {

        private RelativeLayout xyitem;
        YuanJiaoImageView photo;
        private TextView textView;
        private ImageView touxiang;
        private TextView nicheng;
        private ImageView zan_pic;
        private TextView zan_num;

        public NormalHolder(View convertView) {
            super(convertView);
            xyitem = (RelativeLayout) convertView.findViewById(R.id.user_pic);
            photo = (YuanJiaoImageView)convertView.findViewById(R.id.beijing1);
            touxiang = (ImageView)convertView.findViewById(R.id.touxiang);
            nicheng  = (TextView)convertView.findViewById(R.id.nicheng);
            zan_pic = (ImageView)convertView.findViewById(R.id.zan_pic);
            zan_num = (TextView)convertView.findViewById(R.id.zan_num);
        }
    }

    /**
     * Views of the header row; its two image views are the buttons wired in onBindViewHolder.
     */
    class HeadHolder extends RecyclerView.ViewHolder {

        private ImageView tuhao;
        private ImageView meili;

        public HeadHolder(View itemView) {
            super(itemView);
            tuhao = (ImageView)itemView.findViewById(R.id.tuhao);
            meili = (ImageView)itemView.findViewById(R.id.meili);
        }
    }

    /**
     * Views of the VIP row: the clickable container and the image that receives the blurred
     * picture.
     */
    class VipHolder extends RecyclerView.ViewHolder {

        private RelativeLayout vip_xyitem;
        private ImageView vipimg;

        public VipHolder(View itemView) {
            super(itemView);
            vip_xyitem = (RelativeLayout) itemView.findViewById(R.id.user_vip_pic);
            vipimg = (ImageView)itemView.findViewById(R.id.vipimg);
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
     * The new value takes effect only when the footer is next bound, so callers must rebind or
     * notify the adapter afterwards.
     */
    public void setFadeTips(boolean di) {
        this.fadeTips = di;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first, so with an empty list position 2 is the footer rather than
        // a member cell.
        if (position == getItemCount() - 1) {
            return footType;
        } else if (position == 0) {
            return headType;
        } else if (position == 1){
            return vipType;
        } else {
            return normalType;
        }
    }
}
