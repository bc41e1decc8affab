// Stand-in for the host app's page indicator (com.baidu.components.zhi.widget.CirclePageIndicator): one dot per ViewPager page, the current one filled.
package com.baidu.components.zhi.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View {
    private final float radius;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * context.getResources().getDisplayMetrics().density;
        fillPaint.setColor(0xFF999999);
        strokePaint.setColor(0xFF999999);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /** Shows the pages of pager's adapter, following its page and data changes. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                requestLayout();
                invalidate();
            }
        });
    }

    public int getPageCount() {
        return pager == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (getPageCount() * 4 * radius) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius + 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        float x = (getWidth() - (count - 1) * 4 * radius) / 2f;
        for (int i = 0; i < count; i++, x += 4 * radius) {
            canvas.drawCircle(x, getHeight() / 2f, radius, i == pager.getCurrentItem() ? fillPaint : strokePaint);
        }
    }
}
