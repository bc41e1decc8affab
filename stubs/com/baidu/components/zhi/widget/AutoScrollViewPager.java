// Stand-in for the host app's auto-scrolling pager (com.baidu.components.zhi.widget.AutoScrollViewPager): a ViewPager that steps pages on a timer.
package com.baidu.components.zhi.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {
    private boolean autoScroll;
    /** Step interval in ms; 0 until startAutoScroll has been called. */
    private int interval;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (!autoScroll || count < 2) {
                return;
            }
            int next = getCurrentItem() + 1;
            setCurrentItem(next >= count ? 0 : next, true);
            schedule();
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns auto-scrolling on or off; turning it off stops any scheduled step. */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        if (autoScroll) {
            schedule();
        } else {
            removeCallbacks(step);
        }
    }

    /** (Re)starts stepping to the next page every intervalMs while auto-scroll is on. */
    public void startAutoScroll(int intervalMs) {
        interval = intervalMs;
        schedule();
    }

    private void schedule() {
        removeCallbacks(step);
        if (autoScroll && interval > 0) {
            postDelayed(step, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
