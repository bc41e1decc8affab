/*
 * Builds one banner entry from a JSON object, with the icon as the image URL and the link as the
 * alt text. Equality and hash code cover both fields, so two entries built from identical JSON
 * compare equal.
 */
package com.baidu.components.entertainment.model;

import android.support.annotation.NonNull;

import com.baidu.components.entertainment.holder.BannerSimpleViewHolder;

import org.json.JSONObject;

public class BannerSlideItem implements BannerSimpleViewHolder.BannerSimpleItem {
    private final String icon;
    private final String link;

    public BannerSlideItem(@NonNull JSONObject json) {
        // optString returns an empty string, not null, for a missing key.
        icon = json.optString("icon");
        link = json.optString("link");
    }

    @Override
    public String getImageUrl() {
        return icon;
    }

    @Override
    public String getImageAlt() {
        return link;
    }

    @Override
    public int getViewType() {
        // 1 is the banner view type, also used by BannerSlideModel.
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BannerSlideItem that = (BannerSlideItem) o;

        return (icon != null ? icon.equals(that.icon) : that.icon == null)
                && (link != null ? link.equals(that.link) : that.link == null);
    }

    @Override
    public int hashCode() {
        int result = icon != null ? icon.hashCode() : 0;
        return 31 * result + (link != null ? link.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "BannerSlideItemModel{" + "mImage='" + icon + '\'' +
                ", mUrl='" + link + '\'' + '}';
    }
}
