/*
 * Clips the image to a rectangle with 8dp rounded corners. The radius is converted to pixels once
 * in the constructor, so on a density-3 screen it is 24 pixels.
 */
package com.net.qingliao.interface4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：an ImageView whose picture is clipped to a rectangle with rounded corners (8dp).
 */
public class YuanJiaoImageView extends ImageView {
    private final Path path = new Path();
    private final float radius;

    public YuanJiaoImageView(Context context) {
        // Delegates with null attributes so that the radius is set up in one place.
        this(context, null);
    }

    public YuanJiaoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reset before each draw; without this, every onDraw would add another rounded
        // rectangle to the same path.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
