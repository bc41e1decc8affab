/*
 * Collects search parameters through chained setters and turns them into one of three outputs: a
 * component request dispatched to the main map's poi list or poi detail page, a Bundle for a
 * research list, or a direct call to the search API that returns a request id. Each of these paths
 * first rejects a request that has no search type or an empty key. The dispatch and search paths
 * then fill unset fields from the current location or map and write the derived values back into
 * the fields, so a reused object keeps them. Static helpers build ads requests, route urls to the
 * web shell or the map open api, and ask the ads component for ads view models and views.
 */
package com.baidu.components.entertainment.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.baidu.components.entertainment.ApiProvider;
import com.baidu.components.entertainment.EntertainmentEntity;
import com.baidu.components.entertainment.callback.AdsReadyListener;
import com.baidu.components.entertainment.data.PoiPage;
import com.baidu.components.zhi.ComLogger;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.api2.LocData;
import com.baidu.mapframework.api2.NewSearchCallback;
import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component2.message.base.EntityCreateCallback;
import com.baidu.mapframework.component2.message.base.EntityCreateStatus;
import com.baidu.mapframework.place.AdsDataModel;
import com.baidu.mapframework.place.AdsViewModel;
import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.map.MapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索模块消息请求
 */
public class PoiSearchRequest {

    /** 组件id */
    private String comId;

    /** 搜索关键字 */
    private String searchKey;

    /** 搜索类型 */
    private int searchType = -1;

    /** 搜索点的uid */
    private String uid;

    /** pb数据 */
    private byte[] pbData;

    /** 城市id */
    private int cityId = -1;

    /** 城市名称 */
    private String cityName;

    /** 中心点x */
    private int centerX;

    /** 中心点y */
    private int centerY;

    /** 地图level(级别) */
    private int mapLevel;

    /** 地图显示范围 */
    private MapBound mapBound;

    /** 左下角经度 */
    private int leftBottomX = -1;

    /** 左下角纬度 */
    private int leftBottomY = -1;

    /** 右上角经度 */
    private int rightTopX = -1;

    /** 右上角纬度 */
    private int rightTopY = -1;

    /** 区域搜索边界 */
    private MapBound areaBound;

    /** 当前位置点 */
    private GeoPoint location;

    /** 经度 */
    private int locX = -1;

    /** 纬度 */
    private int locY = -1;

    /** poi索引 */
    private int poiIndex = 0;

    /** poi页码 */
    private int pageIndex = 0;

    /** 搜索半径 */
    private int searchRadius = 500;

    /** frompb */
    private boolean fromPb;

    /** 强制搜索 */
    private boolean forceSearch;

    /** 附近搜索 */
    private boolean nearbySearch;

    /** 是否为组件调用 */
    private boolean fromComponent = true;

    /** 是否为poilist */
    private boolean poiList = true;

    /** ldata 定位数据 */
    private String lData;

    /** pb数据列表 */
    private List<String> pbDataList;

    /** extras 信息 */
    private Map<String, Object> extras;

    /** 分页滑动方式 */
    private int scrollStatus = PageScrollStatus.TOP.getScrollStatus();

    /**
     * <p>Set comid</p>
     * @param comId String
     * @return this
     */
    public PoiSearchRequest setComId(String comId) {
        this.comId = comId;
        return this;
    }

    /**
     * <p>Set pb data</p>
     * @param pbData byte[]
     * @return this
     */
    public PoiSearchRequest setPbData(byte[] pbData) {
        this.pbData = pbData;
        return this;
    }

    /**
     * <p>Set poi index</p>
     * @param poiIndex poi index
     * @return this
     */
    public PoiSearchRequest setPoiIndex(int poiIndex) {
        this.poiIndex = poiIndex;
        return this;
    }

    /**
     * <p>Set page index</p>
     * @param pageIndex page index
     * @return this
     */
    public PoiSearchRequest setPageIndex(int pageIndex) {
        // search() resets a negative page index to 0, while the dispatch methods and buildBundle
        // send it as given.
        this.pageIndex = pageIndex;
        return this;
    }

    /**
     *  Set city id
     *  @param cityId city id
     *  @return this
     */
    public PoiSearchRequest setCityId(int cityId) {
        // The dispatch methods treat any value of zero or less as unset and look up the located
        // city. search() does that only for -1.
        this.cityId = cityId;
        return this;
    }

    /**
     * Set search key
     * @param searchKey String
     * @return  this
     */
    public PoiSearchRequest setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        return this;
    }

    /**
     * <p>
     *     Set search type
     *     <br/>
     *         11 // single search type<br/>
     *         21 // area search type
     * </p>
     * @param searchType int
     * @return this
     */
    public PoiSearchRequest setSearchType(int searchType) {
        // search() handles only 11 and 21. The dispatch methods and buildBundle forward any value
        // other than -1 unchanged.
        this.searchType = searchType;
        return this;
    }

    /**
     *
     * <p>frompb</p>
     * @param fromPb boolean
     * @return this
     */
    public PoiSearchRequest setFromPb(boolean fromPb) {
        this.fromPb = fromPb;
        return this;
    }

    /**
     * <p>Set whether this search is forced</p>
     * @param forceSearch whether this search force
     * @return this
     */
    public PoiSearchRequest setForceSearch(boolean forceSearch) {
        // For type 11 this routes search() to forceSearch, which takes the city id, instead of
        // oneSearch, which takes a city name.
        this.forceSearch = forceSearch;
        return this;
    }

    /**
     * <p>Set map level</p>
     * @param mapLevel map zoom level
     * @return this
     */
    public PoiSearchRequest setMapLevel(int mapLevel) {
        this.mapLevel = mapLevel;
        return this;
    }

    /**
     * @param bound MapBound
     * @return this
     */
    public PoiSearchRequest setBound(MapBound bound) { mapBound = bound; return this; }

    /**
     * <p>Set the current position.</p>
     * @param locX, int current position x
     * @param locY, int current position y
     * @return this
     */
    public PoiSearchRequest setLocation(int locX,int locY) { this.locX = locX; this.locY = locY; return this; }

    /**
     * <p>If not set, default 500</p>
     * @param searchRadius, search radius for nearby search
     * @return this
     */
    public PoiSearchRequest setSearchRadius(int searchRadius) { this.searchRadius = searchRadius; return this; }

    /**
     * <p>Set search center pointX and pointY.</p>
     * @param x int
     * @param y int
     * @return this
     */
    public PoiSearchRequest setCenter(int x,int y) { centerX = x; centerY = y; return this; }

    /**
     * <p>Set detail poi uid, used by the poi detail request</p>
     * @param uid poi uid
     * @return this
     */
    public PoiSearchRequest setUid(String uid) { this.uid = uid; return this; }

    /**
     * <p>Set ldata</p>
     * @param lData String
     * @return this
     */
    public PoiSearchRequest setLocData(String lData) { this.lData = lData; return this; }

    /**
     * <p>Set whether is poiList</p>
     * @param poiList boolean
     * @return this
     */
    public PoiSearchRequest setPoiList(boolean poiList) { this.poiList = poiList; return this; }

    /**
     * <p>Set pb datas</p>
     * @param pbDatas List<String>
     * @return this
     */
    public PoiSearchRequest setPbDataList(List<String> pbDatas) { pbDataList = pbDatas; return this; }

    /**
     * <p>Set the poi list scroll status, default is {@code PageScrollStatus.TOP}</p>
     * @param pageScrollStatus int
     * @return this
     */
    public PoiSearchRequest setScrollStatus(int pageScrollStatus) { scrollStatus = pageScrollStatus; return this; }

    /**
     * <p>Set if is came from component</p>
     * @param fromComponent boolean, default is true
     * @return this
     */
    public PoiSearchRequest setFromComponent(boolean fromComponent) { this.fromComponent = fromComponent; return this; }

    /**
     * <p>Set extra data<p>
     * @param extras Map, kept as is when no extras were set before, copied otherwise
     * @return this
     *
     */
    public PoiSearchRequest putExtras(Map<String, Object> extras) {
        // When a map already exists, its entries are replaced by a copy of the new ones, so the
        // caller's map is not kept. Otherwise the caller's map itself is stored, and later
        // setIsHome or setIsSub calls write their flags into it. Because the existing entries are
        // cleared, flags set earlier by setIsHome or setIsSub are dropped, so those calls must
        // come after putExtras.
        if(this.extras != null) {
            this.extras.clear();
            this.extras.putAll(extras);
        } else {
            this.extras = extras;
        }
        return this;
    }

    /**
     * Ensure that extra map is created
     */
    private void ensureExtras() {
        // Creates the map lazily so that setIsHome and setIsSub work even when putExtras was never
        // called.
        if(extras == null) {
            extras = new HashMap<String, Object>();
        }
    }
    /**
     * Set if this search is home search
     * @param isHome boolean;
     * @return this
     */
    public PoiSearchRequest setIsHome(boolean isHome){
        ensureExtras();
        // The flag is stored as integer 1 or 0, not as a boolean. The extras reach only search(),
        // not the dispatch methods or buildBundle.
        extras.put("ishome", isHome ? 1 : 0);
        return this;
    }

    /**
     * Set if this is a subway station search
     * @param isSub boolean
     * @return this
     */
    public PoiSearchRequest setIsSub(boolean isSub){
        ensureExtras();
        extras.put("issub", isSub ? 1 : 0);
        return this;
    }

    /**
     * <p>Dispatch request to poi list</p>
     * @return whether the request was dispatched
     * @throws com.baidu.mapframework.component.comcore.exception.ComException if dispatching fails
     */
    public boolean dispatchPoiList() throws ComException {
        boolean isSuc = false;
        // Both checks only log. The method then returns false without dispatching anything.
        if(-1==searchType){
            ComLogger.error(EntertainmentEntity.TAG,"U should set a search type, no default.");
        } else if(TextUtils.isEmpty(searchKey)){
            ComLogger.error(EntertainmentEntity.TAG, "U should set a search searchKey, no default.");
        } else {
            // When location is available, a city id of zero or less is replaced by the located
            // city. If it still is zero or less, nothing is sent and false is returned.
            if(0>=cityId && ApiProvider.getLocationApi2().isLocationAvailable()){
                cityId = ApiProvider.getLocationApi2().getLocationCityId();
            }
            if(0<cityId){
                // Either coordinate still at -1 means the position is unset. It is then taken from
                // the location field or, failing that, from the current location, and it stays in
                // the fields for later calls.
                if(-1 == locX || -1 == locY){
                    if(null == location){
                        LocData curLocation = ApiProvider.getLocationApi2().getCurrentLocation();
                        location = new GeoPoint(curLocation.latitude, curLocation.longitude);
                    }
                    locX = location.getLongitudeE6();
                    locY = location.getLatitudeE6();
                }
                // A center with any coordinate of zero or less falls back to the position. For
                // example, center (0, 4820000) with position (12950000, 4820000) becomes
                // (12950000, 4820000).
                if(0 >= centerX || 0 >= centerY){
                    centerX = locX;
                    centerY = locY;
                }
                // A bound given through setBound wins. The four corner fields build a bound only
                // when none of them is -1.
                if(null==mapBound && -1!=leftBottomX && -1!=leftBottomY && -1!=rightTopX && -1!=rightTopY){
                    mapBound = new MapBound(leftBottomX,leftBottomY,rightTopX,rightTopY);
                }
                ComRequest terminalRequest = new DefaultComRequestFactory().newComRequest("mainmap", "DISPATCH");
                ComBaseParams parameters = new ComBaseParams();
                terminalRequest.setParams(parameters);
                // Several of these keys, such as frompb, pb_data, search_type, search_key,
                // page_index, loc_x and loc_y, are the same names
                // SearchBundleController.parseBundle reads. The scroll status travels under
                // dispattr.
                parameters.setTargetParameter("poi_list_page")
                        .putBaseParameter("comid", comId)
                        .putBaseParameter("isFromComponent",fromComponent)
                        .putBaseParameter("is_poilist",poiList)
                        .putBaseParameter("search_key", searchKey)
                        .putBaseParameter("search_type", searchType)
                        .putBaseParameter("poi_index", poiIndex)
                        .putBaseParameter("page_index", pageIndex)
                        .putBaseParameter("frompb", fromPb)
                        .putBaseParameter("pb_data",pbData)
                        .putBaseParameter("dispattr",scrollStatus)
                        .putBaseParameter("is_force_search", forceSearch)
                        .putBaseParameter("is_nearby_search", nearbySearch)
                        .putBaseParameter("map_level", mapLevel)
                        .putBaseParameter("center_pt_x", centerX)
                        .putBaseParameter("center_pt_y", centerY)
                        .putBaseParameter("search_radius", searchRadius)
                        .putBaseParameter("loc_x", locX)
                        .putBaseParameter("loc_y", locY)
                        .putBaseParameter("ldata", lData);
                // The bound corners are sent only when a bound exists, so the receiver sees no
                // corner keys at all otherwise.
                if(null!=mapBound){
                    parameters.putBaseParameter("left_bottom_pt_x", mapBound.leftBottomPt.getIntX())
                            .putBaseParameter("left_bottom_pt_y", mapBound.leftBottomPt.getIntY())
                            .putBaseParameter("right_top_pt_x", mapBound.rightTopPt.getIntX())
                            .putBaseParameter("right_top_pt_y", mapBound.rightTopPt.getIntY());
                }
                // The list is sent only when it is non-empty, unlike dispatchPoiDetail, which
                // always puts it.
                if(null!=pbDataList && pbDataList.size()>0){
                    parameters.putBaseParameter("pb_data_list",pbDataList);
                }
                // The result is the dispatcher's own answer, and a ComException propagates to the
                // caller.
                isSuc = ComponentManager.getComponentManager().dispatch(terminalRequest);
            }
        }
        return isSuc;
    }

    /**
     * <p>Dispatch request to poi detail</p>
     * @return ComRequest
     * @throws com.baidu.mapframework.component.comcore.exception.ComException if dispatching fails
     */
    public ComRequest dispatchPoiDetail() throws ComException {
        // Stays null when validation fails or no positive city id is found.
        ComRequest terminalRequest = null;
        if(-1==searchType){
            ComLogger.error(EntertainmentEntity.TAG,"U should set a search type, no default.");
        } else if(TextUtils.isEmpty(searchKey)){
            ComLogger.error(EntertainmentEntity.TAG, "U should set a search searchKey, no default.");
        } else {
            if(0>=cityId && ApiProvider.getLocationApi2().isLocationAvailable()){
                cityId = ApiProvider.getLocationApi2().getLocationCityId();
            }
            if(0<cityId){
                if(-1 == locX || -1 == locY){
                    if(null == location){
                        LocData curLocation = ApiProvider.getLocationApi2().getCurrentLocation();
                        location = new GeoPoint(curLocation.latitude, curLocation.longitude);
                    }
                    locX = location.getLongitudeE6();
                    locY = location.getLatitudeE6();
                }
                if(0 >= centerX || 0 >= centerY){
                    centerX = locX;
                    centerY = locY;
                }
                // No map bound is sent to the detail page, and neither setBound nor the corner
                // fields are consulted here.
                terminalRequest = new DefaultComRequestFactory().newComRequest("mainmap", "DISPATCH");
                ComBaseParams parameters = new ComBaseParams();
                terminalRequest.setParams(parameters);
                // page_index is also sent as pb_data_list_page_index, and pb_data_list is put even
                // when it is null or empty. The uid from setUid is sent only on this path.
                parameters.setTargetParameter("poi_detail_map_page")
                        .putBaseParameter("is_poilist", poiList)
                        .putBaseParameter("search_type", searchType)
                        .putBaseParameter("search_key", searchKey)
                        .putBaseParameter("frompb", fromPb)
                        .putBaseParameter("poi_index", poiIndex)
                        .putBaseParameter("pb_data", pbData)
                        .putBaseParameter("page_index", pageIndex)
                        .putBaseParameter("pb_data_list", pbDataList)
                        .putBaseParameter("pb_data_list_page_index", pageIndex)
                        .putBaseParameter("map_level",mapLevel)
                        .putBaseParameter("center_pt_x", centerX)
                        .putBaseParameter("center_pt_y", centerY)
                        .putBaseParameter("search_radius", searchRadius)
                        .putBaseParameter("loc_x", locX)
                        .putBaseParameter("loc_y", locY)
                        .putBaseParameter("ldata", lData)
                        .putBaseParameter("uid",uid);
                // The dispatch result is ignored. The caller gets the request back, or null when
                // validation or the city lookup failed.
                ComponentManager.getComponentManager().dispatch(terminalRequest);
            }
        }

        return terminalRequest;
    }

    /**
     * <p>Build search bundle</p>
     * @return Bundle
     */
    public Bundle buildBundle() {
        Bundle bundle = null;
        if(-1==searchType){
            ComLogger.error(EntertainmentEntity.TAG,"U should set a search type, no default.");
        } else if(TextUtils.isEmpty(searchKey)){
            ComLogger.error(EntertainmentEntity.TAG, "U should set a search searchKey, no default.");
        } else {
            // frompb and is_poilist are always true here, whatever setFromPb and setPoiList set,
            // and isresearch is added. Unlike the dispatch methods there is no city, location or
            // center defaulting, so a center never set goes out as 0.
            bundle = ((ComBaseParams) new ComBaseParams()
                    .putBaseParameter("frompb", true)
                    .putBaseParameter("pb_data",pbData)
                    .putBaseParameter("is_poilist", true)
                    .putBaseParameter("search_type", searchType)
                    .putBaseParameter("search_key", searchKey)
                    .putBaseParameter("poi_index",poiIndex)
                    .putBaseParameter("page_index", pageIndex)
                    .putBaseParameter("center_pt_x",centerX)
                    .putBaseParameter("center_pt_y", centerY)
                    .putBaseParameter("isresearch",true))
                    .toBundle();
        }
        return bundle;
    }

    /**
     * <p>Do search through the search request</p>
     * @param searchCallback request callback
     * @return search request id
     */
    public int search(NewSearchCallback searchCallback) {
        int requestId = -1;
        if(-1 == searchType){
            ComLogger.error(EntertainmentEntity.TAG, "U should set a search type, no default.");
        } else if(TextUtils.isEmpty(searchKey)){
            ComLogger.error(EntertainmentEntity.TAG, "U should set a search searchKey, no default.");
        } else {
            // Only -1, the field's default, counts as unset here, unlike the dispatch methods,
            // which treat any value of zero or less as unset.
            if(-1 == cityId){
                ComLogger.info(EntertainmentEntity.TAG, "Search city id is not set, use 'located' instead");
                // When location is unavailable, cityId stays -1 and the method returns -1 without
                // searching.
                if(ApiProvider.getLocationApi2().isLocationAvailable()){
                    cityId = ApiProvider.getLocationApi2().getLocationCityId();
                }
            }
            if(-1 != cityId){
                if(0 > pageIndex){
                    ComLogger.info(EntertainmentEntity.TAG, "Search page index is not set, use default 0 instead");
                    pageIndex = 0;
                }
                // A level of zero or less is replaced by the level currently displayed. It is
                // stored, so a later call reuses it.
                if(0 >= mapLevel){
                    ComLogger.info(EntertainmentEntity.TAG, "Map level is not set, use current displayed map level");
                    mapLevel = (int) ApiProvider.getMapApi2().getMapLevel();
                }

                // The bound comes from the corner fields when all four are set, and otherwise from
                // the map currently on screen. Because it is stored, a later call on the same
                // object reuses it even if the map has moved.
                if(null==mapBound){
                    if(-1 != leftBottomX && -1 != leftBottomY && -1 != rightTopX && -1 != rightTopY){
                        mapBound = new MapBound(leftBottomX, leftBottomY, rightTopX, rightTopY);
                    } else {
                        mapBound = ApiProvider.getMapApi2().getMapBound();
                    }
                }
                // An explicit position is built with locY first, the same slot the
                // current-location branch fills with latitude. The location field is set once and
                // kept for later calls.
                if(null== location){
                    if(-1!= locX &&  -1!= locY){
                        location = new GeoPoint(locY,locX);
                    } else {
                        LocData curLocation = ApiProvider.getLocationApi2().getCurrentLocation();
                        location = new GeoPoint(curLocation.latitude, curLocation.longitude);
                    }
                }
                // 11: single search
                if(searchType == 11){
                    if(forceSearch){
                        requestId = ApiProvider.getNewSearchApi2().forceSearch(
                                searchKey, cityId, pageIndex, mapBound, mapLevel
                                , location, extras, searchCallback
                        );
                    } else {
                        // oneSearch takes a city name. When none is set, the id's decimal text is
                        // used, for example 131 becomes "131".
                        if(TextUtils.isEmpty(cityName)){
                            ComLogger.info(EntertainmentEntity.TAG, "Search city name not set, use city id instead.");
                            cityName = String.valueOf(cityId);
                        }

                        requestId = ApiProvider.getNewSearchApi2().oneSearch(
                                searchKey, cityName, pageIndex, mapBound, mapLevel
                                , location, extras, searchCallback
                        );
                    }
                // 21: area search
                } else if(searchType == 21){
                    // The square is computed only once; a stored areaBound ignores later changes
                    // to center or radius. A radius of zero or less becomes 500. For example,
                    // center (12950000, 4820000) with radius 500 gives corners (12949500, 4819500)
                    // and (12950500, 4820500).
                    if(null == areaBound){
                        if(searchRadius<=0){
                            searchRadius = 500;
                        }
                        if(centerX<= 0 || centerY<=0){
                            centerX = location.getLongitudeE6();
                            centerY = location.getLatitudeE6();
                        }
                        areaBound = new MapBound(centerX-searchRadius, centerY-searchRadius, centerX+searchRadius, centerY+searchRadius);
                    }

                    requestId = ApiProvider.getNewSearchApi2().areaSearch(
                            searchKey, cityId, pageIndex, mapLevel, areaBound, mapBound, location, extras, searchCallback
                    );
                } else {
                    // Any other type only logs, and requestId stays -1.
                    ComLogger.error(EntertainmentEntity.TAG, "Unknown search type %d" + searchType);
                }
            }
        }
        // The value is -1 when validation fails, the city stays unknown or the type is
        // unsupported. Otherwise it is whatever id the search API returned.
        return requestId;
    }

    /**
     * <p>Build ads request<p/>
     * @param adsName String
     * @return ComRequest
     */
    public static ComRequest buildAdsRequest(String adsName){
        // This only builds the request; the caller has to dispatch or invoke it. The ads name
        // travels as the type parameter of get_jsonarray_data.
        ComRequest adsRequest = new DefaultComRequestFactory().newComRequest("map.android.baidu.advertctrl",
                "INVOKE");
        ComParams comParams = new ComBaseParams()
                .setTargetParameter("get_jsonarray_data")
                .putBaseParameter("type",adsName);
        adsRequest.setParams(comParams);
        return adsRequest;
    }

    /**
     * <p>Subject</p>
     * @return ComRequest
     */
    public static ComRequest buildSubjectRequest(){
        // These three builders each wrap buildAdsRequest with a fixed ads name.
        return buildAdsRequest("entertainment_subject");
    }

    /**
     * <p>Banner</p>
     * @return ComRequest
     */
    public static ComRequest buildBannerRequest(){
        return buildAdsRequest("entertainment_banner");
    }

    /**
     * <p>Query banner</p>
     * @return ComRequest
     */
    public static ComRequest buildQueryBannerRequest() {
        return buildAdsRequest("entertainment_query_banner");
    }

    /**
     * Open url
     * @param url String
     * @return ComRequest
     */
    public static ComRequest openUrl(String url){
        // Urls starting with either map-scheme prefix go to the open api handler. Everything else
        // opens in the web shell page.
        return (url.startsWith("baidumap://map/") || url.startsWith("bdapp://map"))
                ? PoiSearchRequest.openMapApi(url) : PoiSearchRequest.openWebPage(url);
    }

    /**
     * Dispatches at once to the web shell page, with the bottom bar and share button enabled. A
     * ComException is logged and swallowed, so the returned request says nothing about whether the
     * dispatch succeeded.
     */
    public static ComRequest openWebPage(String url) {
        ComLogger.debug(EntertainmentEntity.TAG, "Go to web page with url := %s", url);
        ComRequest request = new DefaultComRequestFactory().newComRequest("mainmap", "DISPATCH");

        request.setParams(new ComBaseParams()
                .setTargetParameter("web_shell_page")
                .putBaseParameter("webview_url", url)
                .putBaseParameter("webshell_is_bottom_display", true)
                .putBaseParameter("webshell_is_share_show", true)
        );

        try {
            ComponentManager.getComponentManager().dispatch(request);
        } catch (ComException e) {
            ComLogger.warn(EntertainmentEntity.TAG, "Exception happend when goto web page %s",
                    e.getMessage());
        }
        return request;
    }

    /**
     * Follows the same pattern as openWebPage but targets open_api with the raw url. Dispatch
     * failures are only logged.
     */
    public static ComRequest openMapApi(String url) {
        ComLogger.debug(EntertainmentEntity.TAG, "Go to map open api with url := %s", url);
        ComRequest request = new DefaultComRequestFactory().newComRequest("mainmap", "DISPATCH");
        request.setParams(new ComBaseParams()
                .setTargetParameter("open_api")
                .putBaseParameter("url", url)
        );

        try {
            ComponentManager.getComponentManager().dispatch(request);
        } catch (ComException e) {
            ComLogger.warn(EntertainmentEntity.TAG, "Exception happened when goto open api %s",
                    e.getMessage());
        }
        return request;
    }

    /**
     * Builds a nearby-search url and opens it at once through openMapApi. The center pair is added
     * only when both coordinates are nonzero, with x first: locX 100 and locY 200 give
     * center=100,200.
     */
    public static ComRequest buildNearbySearchRequest(String query, int locX, int locY){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("baidumap://map/nearbysearch?da_src=leadmodel&mode=NORMAL_MODE&remove_mode=1")
                .append("&query=").append(query)
                ;
        if(locX != 0 && locY != 0){
            urlBuilder.append("&center=").append(locX).append(",").append(locY);
        }

        return PoiSearchRequest.openMapApi(urlBuilder.toString());
    }

    /**
     * Works like buildNearbySearchRequest, but the pair goes under location with y first: locX 100
     * and locY 200 give location=200,100.
     */
    public static ComRequest buildPlaceSearchRequest(String query, int locX, int locY){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("baidumap://map/place/search?da_src=leadmodel&mode=NORMAL_MODE")
                .append("&query=").append(query)
                ;
        if(locX != 0 && locY != 0){
            urlBuilder.append("&location=").append(locY).append(",").append(locX);
        }

        return PoiSearchRequest.openMapApi(urlBuilder.toString());
    }

    /**
     * Takes the last search center kept in the page's search state and converts it with
     * MapUtils.mc2ll. It then opens a nearby search with radius 5000 around that point and an
     * empty area name.
     */
    public static ComRequest buildAreaNearbyRequest(PoiPage pageState){
        GeoPoint mcCenter = new GeoPoint(pageState.searchState.lastLatitudeE6,  pageState.searchState.lastLongitudeE6);
        GeoPoint llCenter = MapUtils.mc2ll(mcCenter);

        String areaname = "";
        String url = "baidumap://map/nearbysearch?radius=5000&center=latlng:" + llCenter.getLatitude() + ","
                + llCenter.getLongitude() + "|name:" + areaname + "&query=休闲娱乐&src=detail_leadmode";

        return PoiSearchRequest.openMapApi(url);
    }

        /**
         * Create ads.
         * @param callback AdsReadyListener
         */
        public static boolean createAds(final AdsReadyListener callback){
            // The return value reflects the status reported when the call returns. The listener is
            // notified only when the creation callback reports SUCCESS, so a failed creation never
            // calls it.
            EntityCreateStatus entityCreateStatus = ApiProvider.getPlatformApi2().createComEntity(
                    "ads", new EntityCreateCallback() {
                        @Override
                        public void onComCreateFinished(EntityCreateStatus entityStatus) {
                            if(entityStatus == EntityCreateStatus.SUCCESS){
                                callback.onAdsReady();
                            }
                        }
                    }
            );
            return entityCreateStatus == EntityCreateStatus.SUCCESS;
        }

        /**
         * Create ads view model.
         *
         * @param adses      ads
         * @param adsStatus  int: adsStatus
         * @param adsLogs String: ads logs
         * @return AdsViewModel
         */
    @Nullable
    public static AdsViewModel createAdsViewModel(@NonNull List<PoiResult.Ads> adses, int adsStatus, String adsLogs) {
        // Invokes the ads component synchronously. Any exception, or a result that is not an
        // AdsViewModel, yields null.
        ComRequest request = new DefaultComRequestFactory().newComRequest("ads", "INVOKE");
        request.setParams(new ComBaseParams()
                        .setTargetParameter("invoke_ads_create")
                        .putBaseParameter("adsData", adses)
                        .putBaseParameter("adsStatus", adsStatus)
                        .putBaseParameter("adsLogs", adsLogs)
        );
        AdsViewModel vm = null;
        try {
            Object invokeResult = ComponentManager.getComponentManager().invoke(request);
            if (invokeResult instanceof AdsViewModel) {
                vm = (AdsViewModel) invokeResult;
            }
        } catch (Exception e) {
            ComLogger.warn(EntertainmentEntity.TAG, "Exception happened when goto open ads com %s",
                    e.getMessage());
        }
        return vm;
    }

    /**
     * Gets ads view.
     *
     * @param cv         View
     * @param adm        AdsDataModel
     * @param adsStatus  int: adsStatus
     * @param adsLogs String
     * @return View
     */
    @Nullable
    public static View getAdsView(View cv, AdsDataModel adm, int adsStatus, String adsLogs) {
        // The given view is sent as convertView along with the ads item. Any exception, or a
        // result that is not a View, gives null.
        ComRequest request = new DefaultComRequestFactory().newComRequest("ads", "INVOKE");
        request.setParams(
                new ComBaseParams()
                        .setTargetParameter("invoke_ads_get_view")
                        .putBaseParameter("adsItem", adm)
                        .putBaseParameter("convertView", cv)
                        .putBaseParameter("adsStatus", adsStatus)
                        .putBaseParameter("adsLogs", adsLogs)
        );

        View resultView = null;
        try {
            Object invokeResult = ComponentManager.getComponentManager().invoke(request);
            if (invokeResult instanceof View) {
                resultView = (View) invokeResult;
            }
        } catch (Exception e) {
            ComLogger.warn(EntertainmentEntity.TAG, "Exception happened when create ads view %s",
                    e.getMessage());
        }
        return resultView;
    }

}
