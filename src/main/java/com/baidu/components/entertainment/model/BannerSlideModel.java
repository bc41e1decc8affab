/*
 * Builds a banner carousel model from a JSON array of banner objects, keeping at most the first
 * three entries.
 */
package com.baidu.components.entertainment.model;

import android.support.annotation.NonNull;

import com.baidu.components.entertainment.holder.BannerSimpleViewHolder;
import com.baidu.components.entertainment.holder.BannerSlideViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerSlideModel implements BannerSlideViewHolder.BannerSlideItem {
    private final List<BannerSimpleViewHolder.BannerSimpleItem> banners;

    public BannerSlideModel(@NonNull JSONArray array) {
        int count = array.length();

        if (count == 0) {
            // An empty array gets the shared immutable empty list; the loop below does not run
            // then, so nothing is added to it.
            banners = Collections.emptyList();
        } else {
            if (count > 3) {
                count = 3;
            }

            // Capacity is count * 4 / 3, for example 3 gives 4.
            banners = new ArrayList<>(count * 4 / 3);
        }

        for (int i = 0; i < count; ++i) {
            JSONObject child = array.optJSONObject(i);
            // Non-object entries are skipped, so the list can hold fewer than count banners.
            if (child != null) {
                banners.add(new BannerSlideItem(child));
            }
        }
    }

    @Override
    @NonNull
    public List<BannerSimpleViewHolder.BannerSimpleItem> getBanners() {
        return banners;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public String toString() {
        return "BannerSlideItemModel{" +
                "mBanners=" + banners +
                '}';
    }
}
