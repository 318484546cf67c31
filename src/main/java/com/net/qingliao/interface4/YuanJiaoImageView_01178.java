/*
 * Clips the image to 8dp rounded corners and reads the screen density on every draw. The path and
 * rectangle are kept as fields and refilled each time.
 */
package com.net.qingliao.interface4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 圆角 ImageView: draws its picture with rounded corners (8dp). */
public class YuanJiaoImageView_01178 extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();

    public YuanJiaoImageView_01178(Context context) {
        super(context);
    }

    public YuanJiaoImageView_01178(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = 8 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, r, r, Path.Direction.CW);
        canvas.save();
        // The clip goes on before super.onDraw and is undone by restore, so only this view's
        // picture is cut. At density 2 the corners are 16 pixels.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
