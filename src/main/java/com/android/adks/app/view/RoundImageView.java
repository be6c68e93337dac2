/*
 * Clips the drawing to a rounded rectangle matching the view's bounds before the image itself is
 * drawn.
 */
package com.android.adks.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundImageView extends ImageView {

    private Path mPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 圆角半径 6dp
        float radius = 6 * getResources().getDisplayMetrics().density;
        // Reset on every draw because the view may change size between draws.
        mPath.reset();
        // On a screen with density 2 the radius is 12 px; the rectangle is rebuilt from the
        // current width and height each time.
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Must come before super.onDraw so the image is drawn inside the clip.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
