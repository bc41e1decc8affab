/*
 * Shows a row of banners in an auto-scrolling pager with a page indicator. bind copies the item's
 * banner list into BannerSlideAdapter, which builds each page as a BannerSimpleViewHolder, caches
 * it by position and rebinds it only when its item changes. A click on a page reaches
 * itemListener, which reports to childClickListener both the outer holder with its item and
 * position and the inner page holder with its position. The pager's height is set after layout
 * from its width at a 620 by 140 ratio, matching the single banner.
 */
package com.baidu.components.entertainment.holder;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.components.entertainment.ApiProvider;
import com.baidu.components.entertainment.adapter.ListAdapter;
import com.baidu.components.entertainment.holder.BannerSimpleViewHolder.BannerSimpleItem;
import com.baidu.components.zhi.ComLogger;
import com.baidu.components.zhi.widget.AutoScrollViewPager;
import com.baidu.components.zhi.widget.CirclePageIndicator;
import com.baidu.mapframework.api2.ComResourceApi;

import java.util.ArrayList;
import java.util.List;

import map.android.baidu.entertainment.R;

public class BannerSlideViewHolder extends NestedListViewHolder<BannerSlideViewHolder.BannerSlideItem> {
    public static boolean accepts(int viewType) {
        return 1 == viewType;
    }
    @NonNull
    public static BannerSlideViewHolder create(ComResourceApi res, ViewGroup container) {
        View v = res.inflate(R.layout.view_banner_slide, container, false);
        return new BannerSlideViewHolder(v);
    }
    public static final String TAG = ComLogger.makeTag("BannerSlideViewHolder");

    private final AutoScrollViewPager pager = (AutoScrollViewPager) findView(R.id.pager);
    private final CirclePageIndicator indicator;
    private final BannerSlideAdapter adapter;

    public BannerSlideViewHolder(View itemView) {
        super(itemView);
        pager.setAutoScroll(true);
        indicator = (CirclePageIndicator) findView(R.id.indicator);

        adapter = new BannerSlideAdapter(pager);
        pager.setAdapter(adapter);
        // This runs after the adapter's constructor set a limit of 1, so 2 is the limit that stays
        // in force.
        pager.setOffscreenPageLimit(2);
        indicator.setViewPager(pager);

        pager.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams p = pager.getLayoutParams();
                // For example, a measured width of 720 gives 720 * 140 / 620 = 162 after integer
                // division.
                p.height = pager.getMeasuredWidth() * 140 / 620;
                pager.setLayoutParams(p);
            }
        });
    }

    @Override
    public void bind(@NonNull BannerSlideItem item, int position) {
        super.bind(item, position);
        List<BannerSimpleItem> banners = item.getBanners();
        adapter.setItems(banners);
        // Auto scroll is restarted on every bind, once the new banners are in place.
        pager.startAutoScroll(2000);

        // With zero or one banner there is nothing to page through, so the indicator is hidden.
        if (banners.size() <= 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One listener is shared by every page holder. The outer item and position are read when the
     * click happens, so they reflect the latest bind.
     */
    final ViewHolder.OnItemClickListener<BannerSimpleItem> itemListener = new ViewHolder.OnItemClickListener<BannerSimpleItem>() {
        @Override
        public void onItemClick(@NonNull ViewHolder vh, @NonNull BannerSimpleItem item, int position) {
            if (childClickListener != null) {
                BannerSlideViewHolder svh = BannerSlideViewHolder.this;
                childClickListener.onChildClick(svh, svh.item, svh.position, vh, vh.position);
            }
        }
    };

    public interface BannerSlideItem extends ListAdapter.ViewItem {
        @NonNull
        List<BannerSimpleItem> getBanners();
    }

    public class BannerSlideAdapter extends PagerAdapter implements View.OnClickListener {

        private final List<BannerSimpleViewHolder> views = new ArrayList<BannerSimpleViewHolder>(4); // Cached views
        private final List<BannerSimpleItem> items;

        public BannerSlideAdapter(ViewPager pager) {
            pager.setOffscreenPageLimit(1); // cache two sides
            items = new ArrayList<BannerSimpleItem>(4);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the BannerSimpleViewHolder itself, so a
            // view belongs to a key when it is that holder's itemView.
            return ((BannerSimpleViewHolder) object).itemView == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BannerSimpleViewHolder holder;
            int len = views.size();

            // Holders are cached by page position and kept across destroyItem, so a page coming
            // back into range reuses its holder.
            if (position < len) {
                holder = views.get(position);
            } else {
                holder = null;
            }

            if (null == holder) {
                ComResourceApi res = ApiProvider.getResourceApi();
                holder = BannerSimpleViewHolder.create(res, container);
                holder.setOnItemClickListener(itemListener);
                views.add(position, holder);
            }
            container.addView(holder.itemView);
            BannerSimpleItem item = items.get(position);
            // The check compares by identity: a holder that already shows this exact item object
            // is not rebound.
            if (holder.item != item) {
                holder.bind(item, position);
            }
            return holder;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            BannerSimpleViewHolder vh = views.get(position);
            // The view is detached only while it is still a child of this pager; the holder stays
            // in views for later reuse.
            if (null != vh && vh.itemView.getParent() == container) {
                container.removeView(vh.itemView);
            }

        }

        /**
         * Every page is made again after setItems, so a page that showed other banners is rebound.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void onClick(View v) {
        }

        public void setItems(List<BannerSimpleItem> banners) {
            // The banners are copied into the adapter's own list, so later changes to the item's
            // list do not show until the next setItems.
            items.clear();
            items.addAll(banners);
            notifyDataSetChanged();
        }
    }
}
