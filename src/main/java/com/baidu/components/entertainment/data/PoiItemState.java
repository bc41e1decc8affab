/*
 * Fixed reference to one POI entry in a result page, carrying the page, its search and the entry
 * index.
 */
package com.baidu.components.entertainment.data;

import android.support.annotation.NonNull;

import com.baidu.entity.pb.PoiResult;

public class PoiItemState {
    @NonNull
    public final SearchState searchState;
    @NonNull
    public final PoiPage pageState;
    public final int poiIndex;
    @NonNull
    public final PoiResult.Contents poiContents;

    public PoiItemState(@NonNull PoiPage pageState, @NonNull PoiResult.Contents content, int poiIndex) {
        // Taken from the page, so searchState always matches pageState.
        this.searchState = pageState.searchState;
        this.pageState = pageState;
        this.poiIndex = poiIndex;
        this.poiContents = content;
    }

}
