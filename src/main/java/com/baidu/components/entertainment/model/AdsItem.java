/*
 * Wraps one ad data model as a list row whose view type comes from the shared ads view type range,
 * keyed by the model's type. It also carries the shared AdsPageInfo, so every ad row holds the
 * same page state object as the adapter.
 */
package com.baidu.components.entertainment.model;

import android.support.annotation.NonNull;

import com.baidu.components.entertainment.holder.AdsViewHolder;
import com.baidu.components.entertainment.holder.ContainerViewHolder;
import com.baidu.components.entertainment.data.AdsPageInfo;
import com.baidu.mapframework.place.AdsDataModel;

public class AdsItem extends ContainerViewHolder.ViewTypeItem.BaseViewTypeItem
        implements AdsViewHolder.AdsItem {
    @NonNull
    public final ContainerViewHolder.ViewTypeRange adsViewTypeRange;
    @NonNull
    public final AdsDataModel adsModel;
    @NonNull
    public final AdsPageInfo adsState;

    public AdsItem(@NonNull ContainerViewHolder.ViewTypeRange adsViewTypeRange, @NonNull AdsDataModel adsDataModel,
                   @NonNull AdsPageInfo adsState) {
        this.adsViewTypeRange = adsViewTypeRange;
        this.adsModel = adsDataModel;
        this.adsState = adsState;
    }

    /**
     * SearchAdapter adds the header count to this position and appends the row when it is
     * negative.
     */
    @Override
    public int getAdPosition() {
        return adsModel.pos;
    }

    @Override
    @NonNull
    public AdsDataModel getAdsData() {
        return adsModel;
    }

    @Override
    @NonNull
    public AdsPageInfo getAdsState() {
        return adsState;
    }

    @Override
    public int getTypeKey() {
        // Returns the model's type as the key, paired with the range returned below.
        return adsModel.type;
    }

    @Override
    @NonNull
    public ContainerViewHolder.ViewTypeRange getViewTypeRange() {
        return adsViewTypeRange;
    }
}
