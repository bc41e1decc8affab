/*
 * Shows one banner image whose height follows its measured width at a 620 by 140 ratio. The
 * constructor posts a runnable that sizes the image once it has been laid out and records that
 * size. bind then loads the item's URL at that size, skipping any item equal to the one already
 * shown.
 */
package com.baidu.components.entertainment.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.components.entertainment.ApiProvider;
import com.baidu.components.entertainment.adapter.ListAdapter;
import com.baidu.components.zhi.volley.toolbox.FriendlyImageView;
import com.baidu.mapframework.api2.ComResourceApi;

import map.android.baidu.entertainment.R;

public class BannerSimpleViewHolder extends ViewHolder<BannerSimpleViewHolder.BannerSimpleItem> {

    public static boolean accepts(int viewType) {
        return 1 == viewType;
    }
    public static BannerSimpleViewHolder create(ComResourceApi res, ViewGroup container) {
        View v = res.inflate(R.layout.view_banner_simple_item, container, false);
        return new BannerSimpleViewHolder(v);
    }

    public final FriendlyImageView image = (FriendlyImageView) findView(R.id.image);

    public BannerSimpleViewHolder(View itemView) {
        super(itemView);
        image.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams p = image.getLayoutParams();
                imageWidth = p.width = image.getMeasuredWidth();
                // Integer division: a measured width of 1080 gives a height of 1080 * 140 / 620 =
                // 243.
                imageHeight = p.height = p.width * 140 / 620;
                image.setLayoutParams(p);
            }
        });
    }

    private int imageWidth, imageHeight;
    @Override
    public void bind(@NonNull final BannerSimpleItem item, int position) {
        if (!item.equals(this.item)) {
            super.bind(item, position);
            final String imageUrl = item.getImageUrl();
            // Before the sizing runnable has run, both sizes are 0, so the load is posted behind
            // it on the view's queue and reads the fields only when it runs.
            if (imageWidth > 0 && imageHeight > 0) {
                image.setImageUrl(imageUrl, imageWidth, imageHeight, ApiProvider.getImageLoader());
            } else {
                image.post(new Runnable() {
                    @Override
                    public void run() {
                        image.setImageUrl(imageUrl, imageWidth, imageHeight, ApiProvider.getImageLoader());
                    }
                });
            }
        }
    }

    public interface BannerSimpleItem extends ListAdapter.ViewItem {
        String getImageUrl();
        String getImageAlt();
    }
}
