/*
 * Shows a channel list page: onFindViews wires a ChannelAdapter into the list, builds the shared
 * search parameters and starts the first page search through mainLoader, and onScroll asks for
 * further pages when the last row comes into view. Subject clicks start a separate search through
 * moreLoader whose result opens a POI list page, while guide, banner, footer and POI clicks
 * dispatch other requests. pageParams must be set and footerAdapter assigned before any search
 * runs, because loadMainData and the callbacks read them. A progress dialog is shown while a
 * search is pending and dismissed on each callback path.
 */
package com.baidu.components.entertainment.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.baidu.components.entertainment.ApiProvider;
import com.baidu.components.entertainment.EntertainmentUtils;
import com.baidu.components.entertainment.adapter.ChannelAdapter;
import com.baidu.components.entertainment.holder.BannerSimpleViewHolder;
import com.baidu.components.entertainment.holder.BannerSlideViewHolder;
import com.baidu.components.entertainment.holder.GuideViewHolder;
import com.baidu.components.entertainment.holder.NestedListViewHolder;
import com.baidu.components.entertainment.holder.PoiViewHolder;
import com.baidu.components.entertainment.holder.StateViewHolder;
import com.baidu.components.entertainment.holder.SubjectViewHolder;
import com.baidu.components.entertainment.holder.ViewHolder;
import com.baidu.components.entertainment.loader.LoadState;
import com.baidu.components.entertainment.loader.StateListener;
import com.baidu.components.entertainment.data.PoiItemState;
import com.baidu.components.entertainment.data.PoiPage;
import com.baidu.components.entertainment.data.SearchState;
import com.baidu.components.entertainment.search.PoiSearchRequest;
import com.baidu.components.zhi.ComLogger;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.api2.NewSearchCallback;
import com.baidu.mapframework.api2.SearchResponse;
import com.baidu.mapframework.app.fpstack.ComBasePage;
import com.baidu.mapframework.common.search.SearchUtil;
import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.CustomListView;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.mapframework.widget.PageScrollStatus;

import map.android.baidu.entertainment.R;

public class ChannelPage extends ComBasePage implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    public static final String TAG = ComLogger.makeTag("ChannelPage");
    /**
     * Two independent loaders: mainLoader pages the channel list itself, moreLoader tracks
     * searches started from a subject tap; stateClickListener ignores taps while either has a
     * request.
     */
    private final LoadState mainLoader = new LoadState();
    private final LoadState moreLoader = new LoadState();

    private ChannelAdapter channelAdapter;
    private StateListener footerAdapter; // Assign a realization of footer adapter
    private CustomListView listView;

    private SearchState pageParams; // Main list data's searching parameters
    private SearchState moreParams; // More query's searching parameters

    /**
     * Handles results of the paged channel search; a response whose payload is not a PoiResult is
     * handled as an error.
     */
    final NewSearchCallback mainSearchCallback = new NewSearchCallback() {
        public void onSuccessResponse(SearchResponse res) {
            if (res.messageLight instanceof PoiResult) {
                mainLoader.advance();

                PoiResult poiResult = (PoiResult) res.messageLight;
                int resultType = res.searchType;
                int totals = poiResult.getOption().getTotal();

                // Keeps pageParams and mainLoader in step: both get the returned search type and
                // total, and the page index is read after advance(), so the page built below
                // carries the loader's updated index.
                pageParams.searchType = mainLoader.searchType = resultType;
                pageParams.total = mainLoader.total = totals;
                pageParams.pageIndex = mainLoader.pageIndex;
                PoiPage pageState = new PoiPage(pageParams, poiResult, mainLoader.pageIndex);
                // The adapter receives the page only when the loader has a total.
                if (mainLoader.hasTotal()) {
                    channelAdapter.updateData(pageState);
                }

                // Refresh footer's state
                int state = mainLoader.canLoadMore() ? 1
                        : mainLoader.hasMore() ? 2 : 1;
                // Footer code is 1 when more can be loaded, 2 when the loader has more but cannot
                // load it, otherwise 1; e.g. canLoadMore false with hasMore true gives 2.
                // StateViewHolder.bind reads 0 as loading, 1 as idle with more and other values as
                // hidden.
                footerAdapter.onStateChanged(state);

                // Close the waiting dialog
                showSearchProgress(false);
            } else {
                onErrorResponse(res);
            }
        }

        public void onErrorResponse(SearchResponse res) {
            // Clears the pending request and resets the footer to code 1; the dialog is dismissed
            // here as on the success path.
            mainLoader.clearRequest();

            // Change footer's icon
            footerAdapter.onStateChanged(1);

            // Close waiting dialog
            showSearchProgress(false);
        }
    };

    /**
     * Handles results of a subject search: instead of updating this list, it copies pageParams,
     * applies the returned search type and moreLoader's keyword, and opens the POI list page at
     * page index 0. The footer is not touched.
     */
    final NewSearchCallback moreSearchCallback = new NewSearchCallback() {
        public void onSuccessResponse(SearchResponse res) {
            if (res.messageLight instanceof PoiResult) {
                moreLoader.advance();

                PoiResult poiResult = (PoiResult) res.messageLight;
                int resultType = res.searchType;
                SearchState state = new SearchState(pageParams);
                state.searchType = resultType;
                state.keyword = moreLoader.searchKey;
                PoiPage pageState = new PoiPage(state, poiResult, 0);

                ChannelPage.gotoPoiList(pageState);

                // Close the waiting dialog
                showSearchProgress(false);
            } else {
                onErrorResponse(res);
            }
        }

        public void onErrorResponse(SearchResponse res) {
            moreLoader.clearRequest();

            // Close the waiting dialog
            showSearchProgress(false);
        }
    };

    final NestedListViewHolder.ChildClickListener<SubjectViewHolder.SubjectItem> subjectClickListener
            = new NestedListViewHolder.ChildClickListener<SubjectViewHolder.SubjectItem>() {
        @Override
        public void onChildClick(NestedListViewHolder holder, SubjectViewHolder.SubjectItem item,
                                 int outerPosition, Object child, int innerPosition) {
            if (!ApiProvider.getNetworkApi2().isNetworkAvailable()) {
                showToast("当前没有网络，稍后再试");
                return;
            }

            try {
                // innerPosition selects the tapped subject entry, whose link becomes the keyword
                // of a fresh copy of pageParams with search type 21. An innerPosition outside
                // getSubjects() throws, and the catch dismisses the dialog and logs.
                SubjectViewHolder.SubjectItem.SubjectEntry subject
                        = item.getSubjects().get(innerPosition);
                String keyword = subject.getLink();

                // moreParams must be assigned before loadMoreData, which reads its city, bound and
                // location fields.
                moreParams = new SearchState(pageParams);
                moreParams.searchType = 21;
                moreParams.keyword = keyword;
                moreLoader.start(moreParams.searchType, keyword, true);
                loadMoreData();

                // Show a waiting dialog when searching POI
                showSearchProgress(true);
            } catch (Exception e) {
                showSearchProgress(false);
                ComLogger.debug(TAG, "Error happened when subject query");
            }
        }
    };

    final NestedListViewHolder.ChildClickListener<GuideViewHolder.GuideItem> guideClickListener
            = new NestedListViewHolder.ChildClickListener<GuideViewHolder.GuideItem>() {

        @Override
        public void onChildClick(NestedListViewHolder holder, GuideViewHolder.GuideItem item,
                                 int outerPosition, Object child, int innerPosition) {
            if (!ApiProvider.getNetworkApi2().isNetworkAvailable()) {
                showToast("当前没有网络，稍后再试");
                return;
            }

            try {
                // innerPosition selects the tapped guide; its coordinates fall back to 0 when they
                // cannot be parsed. A qt of "bd2" builds a nearby search, any other value a place
                // search. No progress dialog is shown for guides.
                PoiResult.GuideTag.GuideContent content = item.getGuides().get(innerPosition);
                String keyword = content.getText();
                int x = EntertainmentUtils.parseIntOr(content.getX(), 0);
                int y = EntertainmentUtils.parseIntOr(content.getY(), 0);
                if ("bd2".equals(content.getQt())) {
                    PoiSearchRequest.buildNearbySearchRequest(keyword, x, y);
                } else {
                    PoiSearchRequest.buildPlaceSearchRequest(keyword, x, y);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ComLogger.error(TAG, "Error happened when go to guide poi");
            }
        }
    };

    final ViewHolder.OnItemClickListener<StateViewHolder.StateItem> stateClickListener
            = new ViewHolder.OnItemClickListener<StateViewHolder.StateItem>() {

        @Override
        public void onItemClick(@NonNull ViewHolder holder, @NonNull StateViewHolder.StateItem item, int position) {
            // Footer taps are ignored while either loader has a request pending.
            if (mainLoader.hasRequest()) {
                return;
            }

            if (moreLoader.hasRequest()) {
                return;
            }

            // A request is built only when the loader has more but no total and at least one page
            // is stored; with three pages stored, for example, it uses the page at index 2.
            if (mainLoader.hasMore() && !mainLoader.hasTotal()) {
                int size = pageParams.pages.size();
                if (size >= 1) {
                    PoiPage pageState = pageParams.pages.get(size - 1);
                    PoiSearchRequest.buildAreaNearbyRequest(pageState);
                }
            }
        }
    };

    final NestedListViewHolder.ChildClickListener<BannerSlideViewHolder.BannerSlideItem> bannerClickListener
            = new NestedListViewHolder.ChildClickListener<BannerSlideViewHolder.BannerSlideItem>() {

        @Override
        public void onChildClick(NestedListViewHolder holder,
                                 BannerSlideViewHolder.BannerSlideItem item, int outerPosition,
                                 Object child, int innerPosition) {
            if (!ApiProvider.getNetworkApi2().isNetworkAvailable()) {
                showToast("当前没有网络，稍后再试");
                return;
            }

            try {
                // child is taken as the tapped banner's BannerSimpleViewHolder; any other type
                // throws ClassCastException, which the catch logs, so nothing opens and no
                // statistics are recorded.
                BannerSimpleViewHolder bvh = (BannerSimpleViewHolder) child;
                // The image alt text is used as the URL to open and is also logged with the tapped
                // index.
                PoiSearchRequest.openUrl(bvh.item.getImageAlt());

                ControlLogStatistics.getInstance().addArg("index", innerPosition);
                ControlLogStatistics.getInstance().addArg("url", bvh.item.getImageAlt());
                ControlLogStatistics.getInstance()
                        .addLog("EntertainmentChannelPG.BannerClick");
            } catch (Exception e) {
                ComLogger.debug(TAG, "Error happened when banner clicked");
            }
        }
    };

    final ViewHolder.OnItemClickListener<PoiViewHolder.PoiItem> poiClickListener
            = new ViewHolder.OnItemClickListener<PoiViewHolder.PoiItem>() {
        @Override
        public void onItemClick(@NonNull ViewHolder holder, @NonNull PoiViewHolder.PoiItem item, int position) {
            if (!ApiProvider.getNetworkApi2().isNetworkAvailable()) {
                showToast("当前没有网络，稍后再试");
                return;
            }

            // Start the poi detail page
            PoiItemState poiState = item.getPoiState();
            // Opens the detail page first, then logs the cell tap with the page type SearchUtil
            // derives from TOP status.
            gotoPoiDetail(poiState);
            ControlLogStatistics.getInstance().addArg("type",
                    SearchUtil.getListPageType(PageScrollStatus.TOP));
            ControlLogStatistics.getInstance().addLog("PoiListPG.poilistCell");
        }
    };

    /**
     * Reads the ComParams stored under "args-params"; with no arguments or no value there, a new
     * ComBaseParams is returned, so SearchState always receives params.
     */
    public ComParams getComParams() {
        Bundle args = getArguments();
        ComParams params = null;
        if (args != null) {
            params = (ComParams) args.getSerializable("args-params");
        }
        return params == null ? new ComBaseParams() : params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Inflates the page layout in which onFindViews later finds the back button and the list.
     */
    protected View onCreatePageContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page_channel, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ControlLogStatistics.getInstance().addLog("EntertainmentChannelPG.Show");
    }

    @Override
    protected void onFindViews(View rootView) {
        super.onFindViews(rootView);
        final View backView = rootView.findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        listView = (CustomListView) rootView.findViewById(R.id.list);
        listView.setActivity(getActivity());
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        // The adapter gets the subject, banner and guide listeners; the POI and footer listeners
        // are instead called from onItemClick.
        channelAdapter = new ChannelAdapter(this, listView);
        channelAdapter.setSubjectListener(subjectClickListener);
        channelAdapter.setBannerListener(bannerClickListener);
        channelAdapter.setGuideListener(guideClickListener);

        listView.setAdapter(channelAdapter);
        // Must be assigned before loadMainData below, which calls footerAdapter.onStateChanged(0).
        footerAdapter = channelAdapter; // Update reference

        // Initialize page arguments
        pageParams = new SearchState(getComId(), getComParams());
        // pageParams must exist before the first search: loadMainData reads its city, bound and
        // location, and mainSearchCallback writes into it.
        pageParams.keyword = "休闲娱乐";
        // Sets mainLoader's search type and keyword before any request, with a max count of 30.
        mainLoader.start(pageParams.searchType, pageParams.keyword, true, true).setMaxCount(30);

        // Without network the page closes itself and no request is sent, even though mainLoader
        // has already been started.
        if (!ApiProvider.getNetworkApi2().isNetworkAvailable()) {
            showToast("当前没有网络，稍后再试");
            goBack();
            return;
        }

        loadMainData(); // Request for the data

        // Show a waiting dialog while searching
        showSearchProgress(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mainLoader.cancelRequest();
        moreLoader.cancelRequest();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last item is on screen. Such a scroll callback calls loadMainData unless
        // a page request is still in flight.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Auto-loading applies only while isOverloading() holds; refreshing is checked first,
            // then an in-flight request, then the network. Worked case: first 10, 5 visible, 15
            // total gives 15 >= 15, so the bottom is reached.
            if (mainLoader.isOverloading()) {
                if (mainLoader.isRefreshing()) {
                    ComLogger.debug(TAG,
                            "There's a refreshing operation, do not auto-loading.");
                } else if (mainLoader.hasRequest()) {
                    ComLogger.debug(TAG, "There's already a request being flying.");
                } else if (!ApiProvider.getNetworkApi2().isNetworkAvailable()) {
                    ComLogger.debug(TAG, "Network not available!");
                } else {
                    ComLogger.debug(TAG, "start a new auto request.");
                    loadMainData();
                }
            }
        }
    }

    private boolean loadMainData() {
        // && binds tighter than ||, so a request is sent when hasMore() is false, or when both
        // canLoadMore() and hasTotal() hold. Otherwise, e.g. hasMore true and hasTotal false, the
        // scroll listener is removed and onScroll stops being called for this list.
        if (!mainLoader.hasMore() || mainLoader.canLoadMore() && mainLoader.hasTotal()) {
            ComLogger.debug(TAG, "start flying.");
            // The id returned by search() is stored on mainLoader; the page index comes from
            // nextPageIndex() and the request is marked as home and sub.
            mainLoader.setRequestId(new PoiSearchRequest()
                    .setSearchType(mainLoader.searchType)
                    .setSearchKey(mainLoader.searchKey)
                    .setCityId(pageParams.cityId)
                    .setPageIndex(mainLoader.nextPageIndex())
                    .setMapLevel(pageParams.mapLevel)
                    .setBound(pageParams.mapBound)
                    .setLocation(pageParams.longitudeE6, pageParams.latitudeE6)
                    .setSearchRadius(pageParams.searchRadius)
                    .setCenter(pageParams.lastLongitudeE6, pageParams.lastLatitudeE6)
                    .setIsHome(true)
                    .setIsSub(true)
                    .search(mainSearchCallback));

            // Update footer's state
            footerAdapter.onStateChanged(0);
        } else {
            listView.setOnScrollListener(null); // Remove listener
            ComLogger.debug(TAG, "Auto load data finished. Remove onScroll listener.");
        }
        return true;
    }

    /**
     * Mirrors loadMainData but reads moreParams, passes isForceSearch and marks the request as not
     * home; it runs without any check, so the caller must set moreLoader and moreParams first.
     */
    private void loadMoreData() {
        moreLoader.setRequestId(new PoiSearchRequest()
                .setSearchType(moreLoader.searchType)
                .setSearchKey(moreLoader.searchKey)
                .setCityId(moreParams.cityId)
                .setPageIndex(moreLoader.nextPageIndex())
                .setMapLevel(moreParams.mapLevel)
                .setBound(moreParams.mapBound)
                .setLocation(moreParams.longitudeE6, moreParams.latitudeE6)
                .setSearchRadius(moreParams.searchRadius)
                .setCenter(moreParams.lastLongitudeE6, moreParams.lastLatitudeE6)
                .setForceSearch(moreParams.isForceSearch)
                .setIsHome(false)
                .setIsSub(true)
                .search(moreSearchCallback));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ViewHolder's constructor tags its root view with the holder, so a row built from a
        // holder carries it as the tag; anything else is logged and ignored.
        Object tag = view.getTag();
        if (!(tag instanceof ViewHolder)) {
            ComLogger.warn(TAG, "Unknown view type %s", tag);
            return;
        }

        if (!ApiProvider.getNetworkApi2().isNetworkAvailable()) {
            showToast("当前没有网络，稍后再试");
            return;
        }

        // Only POI rows and footer rows react here; other holder types fall through without
        // action.
        if (tag instanceof PoiViewHolder) {
            PoiViewHolder pvh = (PoiViewHolder) tag;
            poiClickListener.onItemClick(pvh, pvh.item, pvh.position);
        } else if (tag instanceof StateViewHolder) {
            StateViewHolder svh = (StateViewHolder) tag;
            stateClickListener.onItemClick(svh, svh.item, svh.position);
        }
    }

    /**
     * 弹出Toast
     *
     * @param msg String
     */
    public void showToast(String msg) {
        // The toast context is the resource API's base activity.
        MToast.show(ApiProvider.getResourceApi().getBaseActivity(), msg);
    }

    /**
     * 显示搜索等待Dialog
     */
    private void showSearchProgress(boolean isVisible) {
        if (isVisible) {
            MProgressDialog.show((FragmentActivity) ApiProvider.getResourceApi().getBaseActivity(), null, "正在搜索您所需的信息...");
        } else {
            MProgressDialog.dismiss();
        }
    }

    /**
     * Opens the POI list page from a subject search result: the page's bytes are passed as pb data
     * with POI index 0, and the scroll status comes from the result's display attribute. A
     * ComException from dispatch is logged and dropped.
     */
    private static void gotoPoiList(@NonNull PoiPage pageState) {
        SearchState state = pageState.searchState; // Get search parameters

        try {
            new PoiSearchRequest()
                    .setComId(state.comId)
                    .setFromComponent(true)
                    .setSearchKey(state.keyword)
                    .setSearchType(state.searchType)
                    .setPoiIndex(0)
                    .setPageIndex(pageState.pageIndex)
                    .setFromPb(true)
                    .setPbData(pageState.getBytes())
                    .setScrollStatus(pageState.poiResult.getOption().getDispAttr())
                    .setMapLevel(state.mapLevel)
                    .setBound(state.mapBound)
                    .setSearchRadius(state.searchRadius)
                    .setLocation(state.longitudeE6, state.latitudeE6)
                    .setCenter(state.lastLongitudeE6, state.lastLatitudeE6)
                    .setLocData(state.locationData)
                    .dispatchPoiList();
        } catch (ComException e) {
            ComLogger.debug(TAG, "Error happened when goto poi list page");
        }
    }

    /**
     * Opens the detail page for one POI, passing its index, the current page's bytes and the texts
     * of all stored pages; any exception is logged at debug level and dropped.
     */
    public static void gotoPoiDetail(@NonNull PoiItemState poiState) {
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
            ComLogger.debug(TAG, "Error happened when poi item clicked");
        }
    }
}
