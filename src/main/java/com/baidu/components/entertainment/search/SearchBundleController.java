/*
 * Unpacks a search-result Bundle into a ComPlaceFilter state holder and a SearchState. The
 * protobuf result is decoded, and query, position, paging and accuracy-flag data are copied into
 * the holder. A subset is then mirrored into the state, which gets a fresh page list.
 * parseSearchArgs serves callers that already hold a decoded result: it writes type, key and the
 * serialized bytes into the given Bundle and runs the same parse.
 */
package com.baidu.components.entertainment.search;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.baidu.components.entertainment.data.PoiPage;
import com.baidu.components.entertainment.data.SearchState;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.app.mvc.BaseController;
import com.baidu.mapframework.place.widget.ComPlaceFilter;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.util.List;

public class SearchBundleController extends BaseController{
    /**
     * Both objects belong to the caller and are mutated in place by parseBundle; nothing is
     * copied.
     */
    @NonNull
    public final ComPlaceFilter.StateHolder stateHolder;
    @NonNull
    public final SearchState state;

    public SearchBundleController(@NonNull ComPlaceFilter.StateHolder stateHolder, @NonNull SearchState state) {
        this.stateHolder = stateHolder;
        this.state = state;
    }

    public boolean parseBundle(Bundle searchBundle) {
        boolean ret;

        // searchBundle must not be null. Missing keys read as false, null or 0 through the Bundle
        // getters.
        stateHolder.isFromPb = searchBundle.getBoolean("frompb");
        stateHolder.pbData = searchBundle.getByteArray("pb_data");
        stateHolder.resultType = searchBundle.getInt("search_type");

        // When present, the nearby flag overrides search_type: true gives 21 and false gives 11.
        if (searchBundle.containsKey("is_nearby_search")) {
            boolean isNearbySearch = searchBundle.getBoolean("is_nearby_search");
            // 21: area search, 11: single search
            stateHolder.resultType = isNearbySearch ? 21 : 11;
        }

        // A missing or unparseable pb_data leaves poiResult as it was, so a holder reused from an
        // earlier parse can still return true.
        if (null != stateHolder.pbData) {
            try {
                stateHolder.poiResult = PoiResult.parseFrom(stateHolder.pbData);
            } catch (InvalidProtocolBufferMicroException ignore) {
            }
        }

        if (null == stateHolder.poiResult) {
            ret = false;
        } else {
            PoiResult.PlaceInfo placeInfo = stateHolder.poiResult.getPlaceInfo();
            if(placeInfo != null){
                stateHolder.placeType = placeInfo.getDDataType();
                stateHolder.bussinessType = placeInfo.getDBusinessType();
                stateHolder.bussinessId = placeInfo.getDBusinessId();
            } else {
                stateHolder.placeType = null;
                stateHolder.bussinessType = null;
                stateHolder.bussinessId = null;
            }

            stateHolder.extBundle = searchBundle.getBundle("extBundle");
            stateHolder.bussinessWord = searchBundle.getString("scope_string");
            stateHolder.typeWord = searchBundle.getString("keyword_string");
            stateHolder.locX = searchBundle.getInt("loc_x");
            stateHolder.locY = searchBundle.getInt("loc_y");
            stateHolder.searchFrom = searchBundle.getString("search_from");
            stateHolder.isForceSearch = searchBundle.getBoolean("is_force_search");
            stateHolder.isMapBoundSearch = searchBundle.getBoolean("is_map_bound_search", false);
            stateHolder.orgCenterX = searchBundle.getInt("org_search_center_x");
            stateHolder.orgCenterY = searchBundle.getInt("org_search_center_y");
            stateHolder.isNearBySearch = searchBundle.getBoolean("is_nearby_search");

            // Center, nearby name and radius are read only for area results. For type 11 the
            // holder keeps its earlier values, and these still flow into state below.
            if (stateHolder.resultType == 21) {
                stateHolder.centerX = searchBundle.getInt("center_pt_x");
                stateHolder.centerY = searchBundle.getInt("center_pt_y");
                stateHolder.strNearbyType = searchBundle.getString("nearby_name");
                if(searchBundle.containsKey("search_radius")){
                    stateHolder.radius = searchBundle.getInt("search_radius");
                }
            }

            if(searchBundle.containsKey("search_key")){
                stateHolder.curKey = searchBundle.getString("search_key");
            }

            // When OriginKey is absent, originKey falls back to search_key.
            if(searchBundle.containsKey("OriginKey")){
                stateHolder.originKey = searchBundle.getString("OriginKey");
            } else {
                stateHolder.originKey = searchBundle.getString("search_key");
            }

            stateHolder.pageIndex = searchBundle.getInt("page_index");

            stateHolder.curCount = stateHolder.poiResult.getContentsCount();
            // Without an option block, totalPoi keeps its previous value.
            if (stateHolder.poiResult.hasOption()) {
                stateHolder.totalPoi = stateHolder.poiResult.getOption().getTotal();
            }

            stateHolder.poiIndex = 0;
            stateHolder.poiResultIndex = 0;

            // An absent acc_flag reads as 0 and clears both flags. When the contents list is
            // empty, both flags stay as they were.
            if (0 == searchBundle.getInt("acc_flag")) {
                stateHolder.isAccFlags = false;
                stateHolder.isAccShowed = false;
            } else {
                final List<PoiResult.Contents> contents = stateHolder.poiResult.getContentsList();
                if (null != contents && !contents.isEmpty()) {

                    int accNum = 0;
                    for (int accFlagIndex = 0; accFlagIndex < contents.size(); accFlagIndex++) {
                        if (1 == contents.get(accFlagIndex).getAccFlag()) {
                            accNum++;
                        }
                        if(accNum > 10){
                            break;
                        }
                    }
                    // Counting stops once it passes 10. For example, 3 flagged contents with
                    // totalPoi 3 give false, and with totalPoi 20 give true.
                    if (accNum != stateHolder.totalPoi) {
                        stateHolder.isAccFlags = true;
                    } else {
                        stateHolder.isAccFlags = false;
                    }
                }
            }

            stateHolder.searchBundle = searchBundle;
            ret = true;

            state.keyword = stateHolder.curKey;
            state.searchType = stateHolder.resultType;
            state.isForceSearch = stateHolder.isForceSearch;
            state.longitudeE6 = stateHolder.locX;
            state.latitudeE6 = stateHolder.locY;
            state.searchRadius = stateHolder.radius;
            state.lastLongitudeE6 = stateHolder.centerX;
            state.lastLatitudeE6 = stateHolder.centerY;
            state.total = stateHolder.totalPoi;
            state.pageIndex = stateHolder.pageIndex;
            state.isMapBoundSearch = stateHolder.isMapBoundSearch;
            state.orgCenterX = stateHolder.orgCenterX;
            state.orgCenterY = stateHolder.orgCenterY;

            // Existing pages are dropped before a PoiPage is created from state, result, page
            // index and bytes. The new object is not kept here.
            state.pages.clear();
            new PoiPage(state, stateHolder.poiResult, state.pageIndex, stateHolder.pbData);
        }
        return ret;
    }

    /**
     * args is modified in place, and the result is serialized to bytes that parseBundle decodes
     * again. The return value is parseBundle's.
     */
    public boolean parseSearchArgs(@NonNull Bundle args, int resultType, String curKey, @NonNull PoiResult result) {
        args.putInt("search_type", resultType);
        args.putString("search_key", curKey);
        args.putByteArray("pb_data", result.toByteArray());
        return parseBundle(args);
    }
}
