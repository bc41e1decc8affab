package com.baidu.components.entertainment.model;

import android.support.annotation.NonNull;

import com.baidu.components.entertainment.holder.AdsViewHolder;
import com.baidu.components.entertainment.holder.ContainerViewHolder;
import com.baidu.components.entertainment.data.AdsPageInfo;
import com.baidu.mapframework.place.AdsDataModel;

/**
 * List row wrapping one ad. getTypeKey returns the ad's type, which selects its view type within
 * the shared ads range.
 */
public class AdsItem extends ContainerViewHolder.ViewTypeItem.BaseViewTypeItem
        implements AdsViewHolder.AdsItem {
    @NonNull
    public final ContainerViewHolder.ViewTypeRange adsTypeAdapter;
    @NonNull
    public final AdsDataModel adsModel;
    @NonNull
    public final AdsPageInfo adsState;

    public AdsItem(@NonNull ContainerViewHolder.ViewTypeRange adsTypeAdapter, @NonNull AdsDataModel adsDataModel,
                   @NonNull AdsPageInfo adsState) {
        this.adsTypeAdapter = adsTypeAdapter;
        this.adsModel = adsDataModel;
        this.adsState = adsState;
    }

    /**
     * Returns the ad's list position, not a type. SearchAdapter adds the header count to it and
     * appends the row when it is negative.
     */
    @Override
    public int getAdType() {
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
        return adsModel.type;
    }

    @Override
    @NonNull
    public ContainerViewHolder.ViewTypeRange getViewTypeRange() {
        return adsTypeAdapter;
    }
}
