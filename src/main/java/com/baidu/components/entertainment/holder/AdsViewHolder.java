/*
 * Shows one ad row in a list. ContainerViewHolder.bind keeps the container's single child when the
 * new item's type key matches the old one and otherwise removes it, then calls createContent.
 * createContent asks PoiSearchRequest.getAdsView for the ad view, passing the old child so it can
 * be updated instead of rebuilt.
 */
package com.baidu.components.entertainment.holder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.baidu.components.entertainment.search.PoiSearchRequest;
import com.baidu.components.entertainment.data.AdsPageInfo;
import com.baidu.mapframework.api2.ComResourceApi;
import com.baidu.mapframework.place.AdsDataModel;

import map.android.baidu.entertainment.R;

public class AdsViewHolder extends ContainerViewHolder<AdsViewHolder.AdsItem> {
    public static AdsViewHolder create(ComResourceApi res, ViewGroup container) {
        View view = res.inflate(R.layout.view_ads_container, container, false);
        return new AdsViewHolder(view);
    }

    public AdsViewHolder(@NonNull View view) {
        super(view);
        ViewGroup.LayoutParams p = view.getLayoutParams();
        // The root goes into an AbsListView, so its params are converted to
        // AbsListView.LayoutParams; with no params set, the default is full width, wrap-content
        // height and view type 0.
        if (!(p instanceof AbsListView.LayoutParams)) {
            if (null == p) {
                p = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            } else {
                p = new AbsListView.LayoutParams(p);
            }
            view.setLayoutParams(p);
        }
    }
    @Override
    public void bind(@NonNull AdsItem item, int position) {
        super.bind(item, position);
    }

    @Override
    protected View createContent(@Nullable View contentView, @NonNull AdsItem item, int position) {
        AdsPageInfo adsState = item.getAdsState();
        View view = PoiSearchRequest.getAdsView(contentView, item.getAdsData(), adsState.getScrollStatusCode(), adsState.getAdsExtText());
        if (view != null) {
            ViewGroup.LayoutParams p = view.getLayoutParams();
            // The returned view's params are converted to FrameLayout.LayoutParams when they are
            // of another type; a null result makes ContainerViewHolder.bind add no child.
            if (!(p instanceof FrameLayout.LayoutParams)) {
                p = new FrameLayout.LayoutParams(p);
                view.setLayoutParams(p);
            }
        }
        return view;
    }

    public interface AdsItem extends ViewTypeItem {
        @NonNull
        AdsDataModel getAdsData();
        int getAdPosition();
        @NonNull
        AdsPageInfo getAdsState();
    }
}
