/*
 * Shows a paged list of POI search results under an optional filter panel, and sends taps on
 * results, guides and banners on to other pages. setupView parses the opening arguments, sets up
 * the filter, and posts a delayed render of the first page. Scrolling to the bottom calls
 * loadMore, which sends a page request. Filter changes go through searchWrapper and start a fresh
 * search. Every response reaches searchCallback and then handleSearchResult, which either rebuilds
 * the page or appends rows. listLoader, searchParams and filterState are shared by all these
 * paths. createView, initView and setupView must run in that order, because each one uses fields
 * that the one before it created.
 */
package com.baidu.components.entertainment.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.baidu.components.entertainment.ApiProvider;
import com.baidu.components.entertainment.EntertainmentUtils;
import com.baidu.components.entertainment.adapter.SearchAdapter;
import com.baidu.components.entertainment.callback.PageScrollStatusProvider;
import com.baidu.components.entertainment.data.PoiItemState;
import com.baidu.components.entertainment.data.PoiPage;
import com.baidu.components.entertainment.data.SearchState;
import com.baidu.components.entertainment.holder.BannerSimpleViewHolder;
import com.baidu.components.entertainment.holder.GuideViewHolder;
import com.baidu.components.entertainment.holder.NestedListViewHolder;
import com.baidu.components.entertainment.holder.PoiViewHolder;
import com.baidu.components.entertainment.holder.StateViewHolder;
import com.baidu.components.entertainment.holder.ViewHolder;
import com.baidu.components.entertainment.loader.LoadState;
import com.baidu.components.entertainment.loader.StateListener;
import com.baidu.components.entertainment.search.PoiSearchRequest;
import com.baidu.components.entertainment.search.SearchBundleController;
import com.baidu.components.zhi.ComLogger;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.api2.ComResourceApi;
import com.baidu.mapframework.api2.NewSearchCallback;
import com.baidu.mapframework.api2.SearchResponse;
import com.baidu.mapframework.common.search.SearchUtil;
import com.baidu.mapframework.place.widget.ComPlaceFilter;
import com.baidu.mapframework.place.widget.ComPlaceFilterSearchWrapper;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.CustomListView;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.Map;

import map.android.baidu.entertainment.R;

/**
 * POI 列表页面。
 */
public class PoiListFragment extends BaseFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, PageScrollStatusProvider {
    public static final String TAG = ComLogger.makeTag("PoiListFragment");

    /**
     * 分页加载状态。
     */
    private final LoadState listLoader = new LoadState();

    /**
     * 搜索参数。
     */
    private SearchState searchParams;

    /**
     * 筛选器参数。
     */
    private ComPlaceFilter.StateHolder filterState;

    /**
     * 搜索结果列表的适配器。
     */
    private SearchAdapter adapter;

    /**
     * 列表底部加载更多的状态视图（即适配器）。
     */
    private StateListener loadMoreView;

    /**
     * 列表控件。
     */
    private CustomListView listView;

    /**
     * 参数解析器。
     */
    private SearchBundleController argsParser;

    /**
     * 页面打开时延迟 0.5 秒执行的首屏刷新。
     */
    private Runnable deferredLoad;

    /**
     * 筛选条件弹窗。
     */
    private ComPlaceFilter placeFilter;

    /**
     * 筛选条件弹窗是否初始化过了。
     */
    private boolean filterInitialized;

    /**
     * 筛选条件实际占位空白视图。
     */
    private View filterSpace;

    /**
     * 筛选条件扩展控件（{@code ComPlaceFilter}）的容器。
     */
    private ViewGroup filterContainer;

    /**
     * 筛选控件单行高度。
     */
    private int spinnerFilterHeight;

    /**
     * 列表控件在没有筛选条件时的高度。
     */
    private int listHeight;

    /**
     * 搜索结果回调。
     */
    final NewSearchCallback searchCallback = new NewSearchCallback() {
        // Only PoiResult payloads are treated as results. Any other payload goes through
        // onErrorResponse, so the loader and the load-more row are reset the same way as on a real
        // error.
        @Override
        public void onSuccessResponse(SearchResponse res) {
            if (res.messageLight instanceof PoiResult) {
                final PoiResult poiResult = (PoiResult) res.messageLight;
                final int resultType = res.searchType;
                handleSearchResult(resultType, poiResult);
            } else {
                onErrorResponse(res);
            }
        }

        @Override
        public void onErrorResponse(SearchResponse response) {
            // Error code 11 ends paging: the loader is reset, the scroll listener is removed so no
            // auto-load follows, and the row shows state 2. Any other error only clears the
            // pending request, so a later scroll can retry, and the row shows state 1. Both paths
            // show the server message and dismiss the progress dialog.
            if (response.errorCode == 11) {
                listLoader.reset();
                listView.setOnScrollListener(null);
                loadMoreView.onStateChanged(2);
            } else {
                listLoader.clearRequest();
                loadMoreView.onStateChanged(1);
            }
            showToast(response.errorMessage);
            showProgressDialog(false);
        }
    };

    /**
     * Registered on placeFilter in initView. onBottomStatus turns page scrolling back on in case
     * this listener left it off.
     */
    final ComPlaceFilter.ComPlaceFilterListener filterListener = new ComPlaceFilter.ComPlaceFilterListener() {
        @Override
        public void pressedDialogShowing(boolean pressedDialogIsShowing) {
            // 筛选弹窗显示时禁止页面滑动
            getBaseFragmentCallBack().requestPageScrollable(!pressedDialogIsShowing);
        }
    };

    /**
     * Called by placeFilter when the user changes a filter. Each method starts the loader with the
     * refreshing flag set, so handleSearchResult treats the reply as a new search. Each also
     * stores ext in searchParams, so later loadMore page requests send the same extras. The Point
     * is converted to a geo point before the search API is called.
     */
    final ComPlaceFilterSearchWrapper searchWrapper = new ComPlaceFilterSearchWrapper() {
        @Override
        public void oneSearch(String keyword, String cityName, int pageNum,
                              MapBound searchBound, int pointLevel, Point clickPoi, Map<String, Object> ext) {
            // Only oneSearch clears the ext bundle before searching. areaSearch and forceSearch
            // leave it as it is.
            if (filterState.extBundle != null) {
                filterState.extBundle.clear();
            }
            listLoader.start(11, keyword, true);
            searchParams.putExtras(ext);
            ApiProvider.getNewSearchApi2().oneSearch(keyword, cityName, pageNum, searchBound, pointLevel, EntertainmentUtils.toGeoPoint(clickPoi), ext, searchCallback);
        }

        @Override
        public void areaSearch(String keyword, int cityId, int pageNum, int mapScale,
                               MapBound req, MapBound mapStatus, Point pt, Map<String, Object> ext) {
            // areaSearch starts the loader with type 21. oneSearch and forceSearch both use 11.
            listLoader.start(21, keyword, true);
            searchParams.putExtras(ext);
            ApiProvider.getNewSearchApi2().areaSearch(keyword, cityId, pageNum, mapScale, req, mapStatus, EntertainmentUtils.toGeoPoint(pt), ext, searchCallback);
        }

        @Override
        public void forceSearch(String keyword, int cityId, int pageNum,
                                MapBound searchBound, int pointLevel, Point clickPoi, Map<String, Object> ext) {
            listLoader.start(11, keyword, true);
            searchParams.putExtras(ext);
            ApiProvider.getNewSearchApi2().forceSearch(keyword, cityId, pageNum, searchBound, pointLevel, EntertainmentUtils.toGeoPoint(clickPoi), ext, searchCallback);
        }
    };

    /**
     * 提示导航（简化版 {@link GuideViewHolder.GuideItem}）的点击回调。
     */
    final NestedListViewHolder.ChildClickListener<GuideViewHolder.GuideItem> guideClickListener = new NestedListViewHolder.ChildClickListener<GuideViewHolder.GuideItem>() {

        // childIndex indexes into item.getGuides(). Coordinates that are missing or cannot be
        // parsed become 0 through parseIntOr. Any exception, such as an index out of range, is
        // swallowed, so a bad guide entry does nothing.
        @Override
        public void onChildClick(NestedListViewHolder vh, GuideViewHolder.GuideItem item, int groupIndex, Object tag, int childIndex) {
            try {
                PoiResult.GuideTag.GuideContent content = item.getGuides().get(childIndex);
                String keyword = content.getText();
                int longitudeE6 = EntertainmentUtils.parseIntOr(content.getX(), 0);
                int latitudeE6 = EntertainmentUtils.parseIntOr(content.getY(), 0);
                // qt 为 bd2 走周边搜索，其他走地点搜索
                if ("bd2".equals(content.getQt())) {
                    PoiSearchRequest.buildNearbySearchRequest(keyword, longitudeE6, latitudeE6);
                } else {
                    PoiSearchRequest.buildPlaceSearchRequest(keyword, longitudeE6, latitudeE6);
                }
            } catch (Exception e) {
                // ignore.
            }
        }
    };

    /**
     * POI 简单条目（简化版 {@link PoiViewHolder.PoiItem}）的点击回调。
     */
    final ViewHolder.OnItemClickListener<PoiViewHolder.PoiItem> poiClickListener = new ViewHolder.OnItemClickListener<PoiViewHolder.PoiItem>() {
        @Override
        public void onItemClick(@NonNull ViewHolder vh, @NonNull PoiViewHolder.PoiItem item, int child) {
            // Hands off to the static onPoiClicked. It then logs a cell click with the list page
            // type taken from pageScrollStatus and the adapter's ad logs.
            PoiItemState poiState = item.getPoiState();
            onPoiClicked(poiState);

            ControlLogStatistics.getInstance().addArg("type", SearchUtil.getListPageType(pageScrollStatus));
            ControlLogStatistics.getInstance().addArg("ads_page_logs", adapter.getAdsPageLogs());
            ControlLogStatistics.getInstance().addLog("PoiListPG.poilistCell");
        }
    };

    /**
     * 推荐列表（实际是广告轮播）按钮的点击（简化版 {@link BannerSimpleViewHolder.BannerSimpleItem}）回调。
     */
    final ViewHolder.OnItemClickListener<BannerSimpleViewHolder.BannerSimpleItem> bannerClickListener = new ViewHolder.OnItemClickListener<BannerSimpleViewHolder.BannerSimpleItem>() {
        @Override
        public void onItemClick(@NonNull ViewHolder vh, @NonNull BannerSimpleViewHolder.BannerSimpleItem item, int child) {
            // 网络不可用？

            if (!ApiProvider.getNetworkApi2().isNetworkAvailable()) {
                // The URL and the logged values come from the holder's own item field, not from
                // the item parameter. The logged index is always 0. Any exception is ignored, so a
                // bad banner does nothing.
                showToast("当前没有网络，稍后再试");
            } else try {
                BannerSimpleViewHolder bvh = (BannerSimpleViewHolder) vh;
                PoiSearchRequest.openUrl(bvh.item.getImageAlt());

                ControlLogStatistics.getInstance().addArg("index", 0);
                ControlLogStatistics.getInstance().addArg("url", bvh.item.getImageAlt());
                ControlLogStatistics.getInstance().addLog("EntertainmentPoiListPG.BannerClick");
            } catch (Exception e) {
                // ignore!
            }
        }
    };

    /**
     * Registered as the adapter's load-more listener, so taps on the state row have no effect.
     */
    final ViewHolder.OnItemClickListener<StateViewHolder.StateItem> emptyClickListener = new ViewHolder.OnItemClickListener<StateViewHolder.StateItem>() {
        @Override
        public void onItemClick(@NonNull ViewHolder vh, @NonNull StateViewHolder.StateItem item, int child) {
            // do nothing.
        }
    };

    @Override
    protected View createView(@NonNull ComResourceApi res, @Nullable ViewGroup container) {
        // Builds the shared state first. argsParser and placeFilter need searchParams and
        // filterState, and initView relies on placeFilter already existing.
        searchParams = new SearchState(getComId());
        filterState = new ComPlaceFilter.StateHolder();
        argsParser = new SearchBundleController(filterState, searchParams);
        placeFilter = new ComPlaceFilter(res.getBaseActivity(), null, "plugin_life", getComId());

        return res.inflate(R.layout.fragment_poi_list, container, false);
    }

    @Override
    protected void initView(@NonNull ComResourceApi res, @NonNull View view) {

        // placeFilter and argsParser share the same filterState, so parsed arguments and the
        // filter UI read and write one holder.
        placeFilter.mStateHolder = filterState;
        placeFilter.setSearchWrapper(searchWrapper);
        placeFilter.setComPlaceFilterListener(filterListener);

        filterSpace = findView(R.id.filter_space);
        filterContainer = (ViewGroup) findView(R.id.filter_container);
        listView = (CustomListView) findView(R.id.list);
        listView.setActivity(getActivity());
        listView.setOnItemClickListener(this);
        // The adapter also serves as loadMoreView, so every onStateChanged call in this class
        // updates the adapter's bottom row.
        adapter = new SearchAdapter(this, listView, this);
        adapter.setLoadMoreListener(emptyClickListener);
        adapter.setGuideListener(guideClickListener);
        listView.setAdapter(adapter);
        loadMoreView = adapter;
        listView.setOnScrollListener(this);

        // 根据屏幕尺寸静态计算列表高度。
        final Context context = res.getBaseActivity();
        // Worked example: content height 1920, title 150 and bar 120 give listHeight = 1920 - 150
        // - 120 = 1650. spinnerFilterHeight is 120, and updateLayout grows the list to 1770 when
        // the filter is shown.
        int reallyScreenHeight = EntertainmentUtils.getContentHeight(context);
        int titleH = EntertainmentUtils.getFiftyDip(context);
        int marginH = EntertainmentUtils.getDefaultBarHeight(context);
        spinnerFilterHeight = marginH;
        listHeight = reallyScreenHeight - titleH - marginH;
        listView.getLayoutParams().height = listHeight;
        listView.setLayoutParams(listView.getLayoutParams());
    }

    @Override
    protected void setupView(@NonNull ComResourceApi res, @NonNull View view, @NonNull Bundle args) {
        ControlLogStatistics.getInstance().addLog("EntertainmentListPG.Show");
        // Nothing is loaded unless the bundle parses. On failure only the two show logs are
        // recorded.
        final boolean parsed = argsParser.parseBundle(args);
        if (parsed) {
            final boolean showFilter = initFilter();

            // Remove any queued run before a new one is made and posted, so calling setupView again
            // never queues two first-screen loads, and the run uses this call's showFilter.
            listView.removeCallbacks(deferredLoad);
            deferredLoad = new Runnable() {
                @Override
                public void run() {
                    updateLayout(showFilter);
                    hideFilterIfShown();
                    // Renders searchParams.pages.get(0), which expects parseBundle to have filled
                    // at least one page.
                    adapter.updatePage(searchParams.pages.get(0), true, true);

                    showProgressDialog(false);

                    // Primes the loader with the type, key, total and page index from the
                    // arguments, so the first loadMore asks for the page after the one already
                    // shown.
                    listLoader.start(searchParams.searchType, searchParams.keyword)
                            .setTotal(searchParams.total)
                            .setPageIndex(searchParams.pageIndex);
                }
            };

            // The progress dialog appears at once, and the delayed run dismisses it about 500 ms
            // later.
            listView.postDelayed(deferredLoad, 500);

            showProgressDialog(true);
        }
        ControlLogStatistics.getInstance().addLog("EntertainmentPoiListPG.Show");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // do nothing.
    }

    /**
     * Example: firstVisibleItem 10, visibleItemCount 6, totalItemCount 16 gives 16 >= 16, so the
     * list is at the bottom. A load starts only if canLoadMore holds, no refresh is running, and
     * the network is up. Otherwise nothing happens until the next scroll callback.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 触底滚动触发加载更多数据。
        if (firstVisibleItem + visibleItemCount >= totalItemCount && listLoader.canLoadMore()) {
            if (listLoader.isRefreshing()) {
                ComLogger.info(TAG, "There's a refreshing operation, do not auto-loading.");
            } else if (ApiProvider.getNetworkApi2().isNetworkAvailable()) {
                ComLogger.info(TAG, "start a new auto request.");
                loadMore();
            }
        }
    }

    /**
     * Only one page request runs at a time, enforced by hasRequest. The request reuses the
     * loader's type and key, the location, bound, radius and extras from searchParams, and the
     * loader's next page index. The request id is stored in the loader, and the row shows state 0
     * while it is in flight.
     */
    private void loadMore() {
        if (listLoader.hasRequest()) {
            ComLogger.info(TAG, "There's already a request being flying.");
        } else if (listLoader.hasMore()) {
            // When hasMore() returns true, paging stops here: the scroll listener is removed and
            // the row shows state 2.
            ComLogger.info(TAG, "Auto load data finished. Remove onScroll listener.");
            listView.setOnScrollListener(null);
            loadMoreView.onStateChanged(2);
        } else {
            listLoader.setRequestId(new PoiSearchRequest().
                    setSearchType(listLoader.searchType).
                    setSearchKey(listLoader.searchKey).
                    setCityId(searchParams.cityId).
                    setPageIndex(listLoader.nextPageIndex()).
                    setMapLevel(searchParams.mapLevel).
                    setBound(searchParams.mapBound).
                    setLocation(searchParams.longitudeE6, searchParams.latitudeE6).
                    setSearchRadius(searchParams.searchRadius).
                    setCenter(searchParams.lastLongitudeE6, searchParams.lastLatitudeE6).
                    setForceSearch(searchParams.isForceSearch).
                    putExtras(searchParams.extraParams).
                    setIsHome(false).
                    setIsSub(false).
                    search(searchCallback));
            loadMoreView.onStateChanged(0);
        }
    }

    /**
     * 处理搜索返回的结果。
     *
     * @param searchType 搜索类型
     * @param poiResult result
     */
    private void handleSearchResult(int searchType, @NonNull PoiResult poiResult) {
        // Read the flag before advance(), which clears it: a fresh search rebuilds the page and
        // filter, while a page request only appends. The loader moves to the page that arrived.
        final boolean needNewContent = listLoader.refreshing;
        listLoader.advance();
        // The loader's total is replaced by the total in the response option on every reply,
        // refresh or page.
        listLoader.setTotal(poiResult.getOption().getTotal());

        if (needNewContent) {
            // 新搜索时对应的参数解析。

            if (filterState.tmpBundle == null) {
                // If no temporary bundle is set, the last search bundle is reused, so
                // parseSearchArgs always receives the filter's bundle.
                filterState.tmpBundle = filterState.searchBundle;
            }

            argsParser.parseSearchArgs(filterState.tmpBundle, searchType, listLoader.searchKey, poiResult);

            // The page is built after parseSearchArgs, so it picks up the searchParams just
            // rewritten from this response.
            PoiPage pageState = new PoiPage(searchParams, poiResult, listLoader.pageIndex);

            final boolean showFilter = initFilter();

            updateLayout(showFilter);
            hideFilterIfShown();

            adapter.updatePage(pageState, true, true);

            showProgressDialog(false);

            // Restarts the loader from the freshly parsed searchParams, the same priming the
            // deferred first load performs.
            listLoader.start(searchParams.searchType, searchParams.keyword)
                    .setTotal(searchParams.total)
                    .setPageIndex(searchParams.pageIndex);

            // 设置页面标题
            setPageTitle(searchParams.keyword, searchParams.total);

            // The bundle handed to handleSearchSuccess carries this first page's bytes with POI
            // index 0, together with the parsed type, key, page index and last center.
            PoiSearchRequest defaultRequest = new PoiSearchRequest()
                    .setSearchType(searchParams.searchType)
                    .setSearchKey(searchParams.keyword)
                    .setPbData(pageState.getBytes())
                    .setPoiIndex(0)
                    .setPageIndex(searchParams.pageIndex)
                    .setCenter(searchParams.lastLongitudeE6, searchParams.lastLatitudeE6);

            handleSearchSuccess(defaultRequest.buildBundle());
        } else {
            // 翻页请求时对应的参数解析。
            searchParams.searchType = searchType;
            searchParams.keyword = listLoader.searchKey;
            searchParams.total = listLoader.total;
            PoiPage pageState = new PoiPage(searchParams, poiResult, listLoader.pageIndex);

            // Differs from the refresh branch only in the last flag, and no new filter or layout
            // work is done for a page request.
            adapter.updatePage(pageState, true, false);

            handleSearchSuccess(null);
        }
        // Uses the same test as loadMore. When hasMore() is true, the listener is removed and the
        // row shows state 2. Otherwise the listener is added back, undoing any earlier removal
        // after error 11, and the row shows state 1.
        if (listLoader.hasMore()) {
            ComLogger.info(TAG, "request finish no more");
            // 移除部分监听事件。
            listView.setOnScrollListener(null);
            loadMoreView.onStateChanged(2);
        } else {
            ComLogger.info(TAG, "request finish has more");
            listView.setOnScrollListener(this);
            loadMoreView.onStateChanged(1);
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean onBackActionHandled;

        // 筛选弹窗显示时，返回键先关闭弹窗。
        if (placeFilter != null && placeFilter.isPlaceFilterShow()) {
            placeFilter.hideFilterViews();
            onBackActionHandled = true;
        } else {
            onBackActionHandled = super.onBackPressed();
        }

        return onBackActionHandled;
    }

    @Override
    protected void onTopStatus() {
        // At the top position, the adapter shows any banner it held back.
        super.onTopStatus();
        adapter.showPendingBanner();
    }

    @Override
    protected void onMidStatus() {
        // At the middle position, the banner is hidden, not dismissed, so it can be shown again at
        // the top.
        super.onMidStatus();
        adapter.hideBanner();
    }

    @Override
    protected void onBottomStatus() {
        // At the bottom position, the banner is dismissed, any open filter popup is closed, and
        // page scrolling is turned back on in case the filter left it off.
        super.onBottomStatus();
        adapter.dismissBanner();
        hideFilterIfShown();
        getBaseFragmentCallBack().requestPageScrollable(true);
    }

    /**
     * 获取筛选条件控件的高度。
     *
     * @return int
     */
    public int getSpinnerFilterHeight() {
        // Fixed in initView and returned whether or not a filter is currently shown.
        return spinnerFilterHeight;
    }

    /**
     * 获取筛选条件扩展控件（{@code ComPlaceFilter}）的容器。
     *
     * @return the spinner filter
     */
    public View getSpinnerFilter() {
        return filterContainer;
    }

    /**
     * 是否有筛选控件。
     *
     * @return boolean 标识
     */
    public boolean isHasSpinnerFilter() {
        // Returns false before createView, since filterState is still null then.
        return filterState != null && filterState.isHasSpinnerFilter;
    }

    /**
     * 状态更新时通知适配器处理列表中的广告轮播控件。
     */
    @Override
    protected void onStatusUpdated() {
        super.onStatusUpdated();

        // adapter is null until initView runs, so status updates that arrive earlier are skipped.
        if (adapter != null) adapter.notifyAdsChanged(listView);
    }

    @Override
    public PageScrollStatus getPageScrollStatus() {
        return pageScrollStatus;
    }

    ///////////////////////////////////////////////////////////////////////////
    // UI utils.
    ///////////////////////////////////////////////////////////////////////////

    private void showProgressDialog(boolean show) {
        if (show) {
            // Casts the base activity to FragmentActivity. Showing and dismissing both go through
            // MProgressDialog's static methods, so one call to dismiss closes whichever dialog was
            // shown.
            MProgressDialog.show((FragmentActivity) ApiProvider.getResourceApi().getBaseActivity(), null, "正在搜索您所需的信息...");
        } else {
            MProgressDialog.dismiss();
        }
    }

    /**
     * Toast
     *
     * @param str 提示文本
     */
    public void showToast(String str) {
        // Shows the toast against the base activity from the resource API, not this fragment's own
        // context.
        MToast.show(ApiProvider.getResourceApi().getBaseActivity(), str);
    }

    ///////////////////////////////////////////////////////////////////////////
    // filter-related utils.
    ///////////////////////////////////////////////////////////////////////////

    private boolean initFilter() {
        boolean showFilter;
        // The first call builds the filter UI and, when there is something to show, seeds the
        // chooser from searchBundle. Later calls only refresh the chooser index and the UI. In
        // both cases placeFilter decides whether the filter is shown.
        if (!filterInitialized) {
            filterInitialized = true;
            showFilter = placeFilter.initPlaceFilterUI();
            if (showFilter && filterState.searchBundle != null) {
                // 设置筛选器数据。
                placeFilter.initChooserValue(filterState.searchBundle);
            }
        } else {
            placeFilter.updateChooserIndex();
            showFilter = placeFilter.updateUI();
        }

        // A View that already has a parent cannot be added to another one, so the filter is first
        // detached from any other parent.
        if (showFilter && placeFilter.getParent() != filterContainer) {
            // The filter is added to the container only when it is shown. A filter that was never
            // shown stays detached, and updateLayout then leaves filterSpace alone.
            if (placeFilter.getParent() instanceof ViewGroup)
                ((ViewGroup) placeFilter.getParent()).removeView(placeFilter);

            filterContainer.addView(placeFilter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        return showFilter;
    }

    private void updateLayout(boolean showFilter) {
        // 设置筛选面板的显隐。

        filterContainer.setVisibility(showFilter ? View.VISIBLE : View.GONE);
        // filterSpace follows the filter's visibility only while the filter is attached here.
        // Otherwise it keeps whatever visibility it had.
        if (placeFilter.getParent() == filterContainer) {
            filterSpace.setVisibility(showFilter ? View.VISIBLE : View.GONE);
        }

        // 显示筛选控件时，列表高度加上筛选控件高度。
        final int height = listHeight + (showFilter ? spinnerFilterHeight : 0);
        ViewGroup.LayoutParams listParams = listView.getLayoutParams();
        // The layout params are set again only when the height actually changes, so repeated calls
        // with the same flag do not trigger a relayout.
        if (listParams.height != height) {
            listParams.height = height;
            listView.setLayoutParams(listParams);
        }
    }

    private void hideFilterIfShown() {
        // 筛选弹窗显示时将其隐藏。
        if (this.placeFilter.getParent() == this.filterContainer && this.placeFilter.isPlaceFilterShow()) {
            this.placeFilter.hideFilterViews();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // click-event-related
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are routed by the view's tag. Tags that are not ViewHolders are logged, and with
        // no network a toast replaces any dispatch. Only POI and banner holders are dispatched;
        // any other holder type is ignored.
        Object tag = view.getTag();

        if (!(tag instanceof ViewHolder)) {
            ComLogger.error(TAG, "Unknown view type %s", tag);
        } else if (!ApiProvider.getNetworkApi2().isNetworkAvailable()) {
            showToast("当前没有网络，稍后再试");
        } else if (tag instanceof PoiViewHolder) {
            // 分发点击事件。
            PoiViewHolder pvh = (PoiViewHolder) tag;

            // Passes the holder's own item and position, not the AdapterView position, to the
            // listener.
            poiClickListener.onItemClick(pvh, pvh.item, pvh.position);
        } else if (tag instanceof BannerSimpleViewHolder) {
            // 分发点击事件。
            BannerSimpleViewHolder bvh = (BannerSimpleViewHolder) tag;

            bannerClickListener.onItemClick(bvh, bvh.item, bvh.position);
        }
    }

    /**
     * Static, so it depends only on poiState: the page it came from and the shared search state.
     * It sends this page's bytes, every page's text, the POI index and uid, the map level, radius,
     * locations and location data to the POI detail page. Any exception is logged and the click is
     * dropped.
     */
    public static void onPoiClicked(@NonNull PoiItemState poiState) {
        PoiPage pageState = poiState.pageState;
        SearchState state = poiState.searchState;

        try {
            new PoiSearchRequest()
                    .setPoiList(true)
                    .setSearchType(state.searchType)
                    .setSearchKey(poiState.poiContents.getName())
                    .setFromPb(true)
                    .setPoiIndex(poiState.poiIndex)
                    .setPbData(pageState.getBytes())
                    .setPageIndex(pageState.pageIndex)
                    .setPbDataList(state.getPageTexts())
                    .setMapLevel(state.mapLevel)
                    .setSearchRadius(state.searchRadius)
                    .setLocation(state.longitudeE6, state.latitudeE6)
                    .setCenter(state.lastLongitudeE6, state.lastLatitudeE6)
                    .setLocData(state.locationData)
                    .setUid(poiState.poiContents.getUid())
                    .dispatchPoiDetail();
        } catch (Exception e) {
            ComLogger.info(TAG, "Error happened when poi item clicked");
        }
    }
}
