/*
 * Draws count dots in a centered row, each 4 dp in radius with 6 dp gaps; the selected dot is
 * white and the others gray. Its measured size comes from the dot count plus padding, so changing
 * the count triggers a new layout, while changing the selection only redraws.
 */
package com.velvelor.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 画廊下方的圆点指示器：count个圆点，选中的一个为白色
 */
public class FlowIndicator extends View {

	private int count = 0;
	private int seleted = 0;
	private float radius;
	private float space;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FlowIndicator(Context context) {
		this(context, null);
	}

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		radius = 4 * density;
		space = 6 * density;
	}

	public void setCount(int count) {
		this.count = count;
		requestLayout();
		invalidate();
	}

	/**
	 * An index outside 0 to count − 1 leaves every dot gray.
	 */
	public void setSeletion(int index) {
		this.seleted = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With 3 dots at density 2: radius 8, gap 12, so width is 3 × 16 + 2 × 12 = 72 px plus
		// padding. With 0 dots the gap term stays 0, not negative.
		int width = (int) (count * 2 * radius + Math.max(count - 1, 0) * space) + getPaddingLeft() + getPaddingRight();
		int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 圆点整体居中
		float total = count * 2 * radius + Math.max(count - 1, 0) * space;
		// The first center sits half the spare width plus one radius from the left; each next dot
		// moves one diameter plus one gap.
		float x = (getWidth() - total) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == seleted ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x, y, radius, paint);
			x += 2 * radius + space;
		}
	}

}
