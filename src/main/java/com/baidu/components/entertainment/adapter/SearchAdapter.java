/*
 * Keeps the rows of a search result list, built page by page from PoiPage results. updatePage
 * drives it: the first page, or a forced clear, empties the list and may add a banner; each page's
 * POI rows are appended; one guide row is placed per list; and the first page's ads are inserted
 * at their positions, either at once or when the ad data becomes ready. headerCount counts banner
 * rows at the top, so guide and ad positions count from below them. The page scroll status decides
 * whether a banner shows now or waits for showPendingBanner.
 */
package com.baidu.components.entertainment.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.baidu.components.entertainment.ApiProvider;
import com.baidu.components.entertainment.callback.AdsPageLogProvider;
import com.baidu.components.entertainment.callback.AdsReadyListener;
import com.baidu.components.entertainment.callback.PageScrollStatusProvider;
import com.baidu.components.entertainment.holder.AdsViewHolder;
import com.baidu.components.entertainment.holder.BannerSimpleViewHolder;
import com.baidu.components.entertainment.holder.ContainerViewHolder;
import com.baidu.components.entertainment.holder.GuideViewHolder;
import com.baidu.components.entertainment.holder.MockViewHolder;
import com.baidu.components.entertainment.holder.NestedListViewHolder;
import com.baidu.components.entertainment.holder.PoiViewHolder;
import com.baidu.components.entertainment.holder.StateViewHolder;
import com.baidu.components.entertainment.holder.ViewHolder;
import com.baidu.components.entertainment.loader.BannerQueryLoader;
import com.baidu.components.entertainment.loader.StateListener;
import com.baidu.components.entertainment.model.AdsItem;
import com.baidu.components.entertainment.model.GuideItem;
import com.baidu.components.entertainment.model.LoadMoreItem;
import com.baidu.components.entertainment.model.PoiItem;
import com.baidu.components.entertainment.search.PoiSearchRequest;
import com.baidu.components.entertainment.data.AdsPageInfo;
import com.baidu.components.entertainment.data.PoiPage;
import com.baidu.components.zhi.ComLogger;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.api2.ComResourceApi;
import com.baidu.mapframework.place.AdsDataModel;
import com.baidu.mapframework.place.AdsViewModel;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.CustomListView;
import com.baidu.mapframework.widget.PageScrollStatus;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends ListAdapter
        implements StateListener, AdsPageLogProvider {
    public static final String TAG = ComLogger.makeTag("SearchAdapter");

    /**
     * Shared with every AdsItem; updatePage clears its adsViewModel on each first page and
     * addAdsItems sets it.
     */
    @NonNull
    public final AdsPageInfo adsState;

    private final PageScrollStatusProvider pageScrollStatus;

    private final ListView listView;
    private final BannerQueryLoader loadTask;
    /**
     * Banner found while the page was not at the top; showPendingBanner adds it as row 0.
     */
    private BannerSimpleViewHolder.BannerSimpleItem pendingBanner;

    /**
     * Banner rows at the top of items; addGuide and addAdsItems add this count to their positions.
     */
    private int headerCount = 0;
    /**
     * Set back to false by clearItems, so at most one guide is added to each list.
     */
    private boolean guideAdded = false; // 只显示列表中第一个“导航”

    /**
     * Ads rows use view types in this range; createViewHolder and isSameType test against it.
     */
    @NonNull
    private final ContainerViewHolder.ViewTypeRange adsViewTypeRange;

    private BannerSimpleViewHolder bannerHolder;
    private GuideViewHolder guideHolder;
    private StateViewHolder loadMoreHolder;

    private ViewHolder.OnItemClickListener<StateViewHolder.StateItem> loadMoreListener;
    private NestedListViewHolder.ChildClickListener<GuideViewHolder.GuideItem> guideListener;
    @Nullable
    private String adsPageLogs;

    public SearchAdapter(@NonNull Fragment fragment, @NonNull ListView listView,
                         @NonNull PageScrollStatusProvider pageScrollStatus) {
        this.listView = listView;
        this.adsViewTypeRange = new ContainerViewHolder.ViewTypeRange(7, 10);
        this.pageScrollStatus = pageScrollStatus;
        this.adsState = new AdsPageInfo(this, pageScrollStatus);

        // The load-more footer uses view type 5, matching LoadMoreItem, and starts in state 0.
        addFooter(5, new LoadMoreItem(0), this.listView);

        this.loadTask = new BannerQueryLoader("LoadListTask", fragment);
        this.loadTask.start();
    }

    @Override
    @NonNull
    public ViewHolder createViewHolder(@NonNull ListView listView, int viewType) {
        final ComResourceApi res = ApiProvider.getResourceApi();

        final ViewHolder holder;

        // Holder kinds are tested in order and the first that accepts the type wins; a type that
        // no kind accepts throws.
        if (MockViewHolder.accepts(viewType)) {
            holder = MockViewHolder.create(res, listView);
        } else if (BannerSimpleViewHolder.accepts(viewType)) {
            holder = bannerHolder = BannerSimpleViewHolder.create(res, listView);
        } else if (PoiViewHolder.accepts(viewType)) {
            holder = PoiViewHolder.create(res, listView);
        } else if (GuideViewHolder.accepts(viewType)) {
            guideHolder = GuideViewHolder.create(res, listView);
            holder = guideHolder;
            // Applying the stored listener here lets a listener that was set before any guide row
            // existed take effect.
            guideHolder.setOnChildClickListener(guideListener);
        } else if (StateViewHolder.isStateViewType(viewType)) {
            // The newest load-more holder is kept for onStateChanged and setLoadMoreListener.
            holder = loadMoreHolder = StateViewHolder.create(res, listView);
            loadMoreHolder.setIdleMoreEnabled(false);
        } else if (adsViewTypeRange.contains(viewType)) {
            holder = AdsViewHolder.create(res, listView);
        } else {
            throw new IllegalArgumentException("Unknown View Holder type." + viewType);
        }

        return holder;
    }

    @Override
    protected boolean isSameType(@NonNull ViewItem left, @NonNull ViewItem right) {
        // Two different ads view types count as the same type even when the base test says no; all
        // other pairs use the base result.
        if (!super.isSameType(left, right)
                && adsViewTypeRange.contains(left.getViewType())
                && adsViewTypeRange.contains(right.getViewType())) {
            return true;
        }

        return super.isSameType(left, right);
    }

    /**
     * 清除列表所有数据
     */
    public boolean clearItems() {
        boolean result = false;

        // Returns whether rows were removed; an already empty list resets nothing, so headerCount,
        // pendingBanner and guideAdded keep their values.
        if (!items.isEmpty()) {
            items.clear();

            headerCount = 0;
            pendingBanner = null;
            guideAdded = false;

            result = true;
        }

        return result;
    }

    public boolean addBanner(final String searchKey) {
        // When a banner exists for the key, a show event is logged and the banner is appended now
        // if the page is at the top, or held as pendingBanner otherwise.
        BannerSimpleViewHolder.BannerSimpleItem banner = loadTask.findBannerItem(searchKey);
        if (banner != null) {
            ControlLogStatistics.getInstance().addLog("EntertainmentPoiListPG.BannerShow");

            if (pageScrollStatus.getPageScrollStatus() == PageScrollStatus.TOP) {
                ++headerCount;
                // updatePage calls this right after clearItems, so there the banner becomes row 0.
                items.add(banner);
            } else {
                // shown later by showPendingBanner()
                pendingBanner = banner;
            }
        }

        // True whether or not a banner was found, so updatePage always reports a change when it
        // clears.
        return true;
    }

    /**
     * Returns whether rows changed; the list is notified only when notified is true and something
     * changed.
     */
    public boolean updatePage(@NonNull PoiPage pageState, boolean notified, boolean clearSubject) {
        boolean result = false;

        if (pageState.pageIndex == 0 || clearSubject) {
            result = clearItems();

            result |= addBanner(pageState.searchState.keyword);
        }

        final PoiResult poiResult = pageState.poiResult;

        List<PoiResult.Contents> contentsList = poiResult.getContentsList();
        // POI rows are appended before the guide is placed, so a guide location can point into
        // this page's rows.
        if (!contentsList.isEmpty()) {
            addContents(pageState, contentsList);
            result = true;
        }

        // Only the first tag of the first page that has any tags is used, until clearItems resets
        // guideAdded.
        if (!guideAdded) {
            List<PoiResult.GuideTag> tags = poiResult.getGuideTagList();
            if (tags.size() > 0) {
                addGuide(pageState, tags.get(0));
                result = true;
            }
        }

        // Ads come only with the first page; the page logs are stored first because
        // findAdsViewModel reads them, and a missing AdsExtInfo stores an empty string.
        if (pageState.pageIndex == 0) {
            PoiResult.AdsExtInfo adsInfo = pageState.poiResult.getAdsExtInfo();
            adsPageLogs = (adsInfo != null) ? adsInfo.getAdsPageLogs() : "";

            adsState.adsViewModel = null; // reset ads view model.
            // When this page has no ads the model stays null, so notifyAdsChanged does nothing for
            // this list.
            List<PoiResult.Ads> adsList = pageState.poiResult.getAdsList();
            if (adsList != null && adsList.size() > 0) {
                result |= addAds(pageState, adsList);
            }
        }

        if (result && notified) {
            notifyDataSetChanged();
        }

        return result;
    }

    private void addContents(PoiPage pageState, List<PoiResult.Contents> items) {
        List<PoiViewHolder.PoiItem> poiItems = new ArrayList<>(items.size());
        // poiIndex restarts at 0 for each page, so it numbers a row within its page; the rows go
        // to the end of items.
        int poiIndex = 0;
        for (PoiResult.Contents contents : items) {
            poiItems.add(new PoiItem(pageState, poiIndex++, contents));
        }

        int poiPos = this.items.size();
        this.items.addAll(poiPos, poiItems);
    }

    private void addGuide(PoiPage pageState, PoiResult.GuideTag tag) {
        // A negative location appends. Otherwise the location counts rows after the header:
        // location 2 with one banner goes to index 3, clamped to the end of the list.
        int tagPos = tag.getLocation();
        if (tagPos < 0) {
            tagPos = items.size();
        } else {
            tagPos = Math.min(tagPos + headerCount, items.size());
        }

        guideAdded = true;
        // Ads inserted later in updatePage at smaller positions push the guide down one row each.
        items.add(tagPos, new GuideItem(pageState, tag));
    }

    @Override
    public void onStateChanged(int state) {
        // Before a load-more holder exists the state change is ignored; the holder is rebound at
        // its current position only when the state differs.
        if (loadMoreHolder != null) {
            StateViewHolder.StateItem item = loadMoreHolder.item;
            if (item.getState() != state) {
                item.setState(state);
                loadMoreHolder.bind(item, loadMoreHolder.position);
            }
        }
    }

    private boolean addAds(@NonNull final PoiPage pageState,
                           @NonNull final List<PoiResult.Ads> adsList) {
        // If the ads are not loaded yet, this callback adds the rows and notifies the list itself
        // once they are ready.
        boolean loaded = PoiSearchRequest.createAds(new AdsReadyListener() {
            @Override
            public void onAdsReady() {
                final AdsViewModel avm = findAdsViewModel(adsList);
                if (avm != null) {
                    addAdsItems(avm);
                    notifyDataSetChanged();
                }
            }
        });

        // If the ads are loaded now, rows are added here and returning true lets updatePage's
        // notify cover them; a null view model gives false.
        if (loaded) {
            final AdsViewModel avm = findAdsViewModel(adsList);
            if (avm != null) {
                addAdsItems(avm);
                return true;
            }
        }

        return false;
    }

    private AdsViewModel findAdsViewModel(@NonNull List<PoiResult.Ads> adsList) {
        // Reads the current scroll status code and the stored page logs, so adsPageLogs must be
        // set before this runs.
        return PoiSearchRequest.createAdsViewModel(adsList,
                this.adsState.getScrollStatusCode(), getAdsPageLogs());
    }

    /**
     * Each ad goes at headerCount plus its position: position 4 with one banner goes to index 5,
     * clamped to the end of the list. A negative position appends. Ads are inserted in list order,
     * so a later ad with a smaller position pushes earlier ones down.
     */
    private void addAdsItems(@NonNull AdsViewModel adsViewModel) {
        if (adsViewModel.adsDataModelList != null) {
            // Recorded only when the model has a data list; notifyAdsChanged reads it back.
            adsState.adsViewModel = adsViewModel;

            for (AdsDataModel adsDataModel : adsViewModel.adsDataModelList) {
                final AdsItem adsItem = new AdsItem(adsViewTypeRange, adsDataModel, adsState);

                final int pos = adsItem.getAdPosition();
                if (pos < 0) {
                    this.items.add(adsItem);
                } else {
                    this.items.add(Math.min(headerCount + pos, items.size()), adsItem);
                }
            }
        }
    }

    private void setBannerVisible(boolean shown) {
        // Acts only when a banner holder exists and its view has a parent; only the image toggles
        // between VISIBLE and GONE, and an unchanged visibility is not set again.
        if (bannerHolder != null) {
            final View itemView = bannerHolder.itemView;
            if (itemView.getParent() != null) {
                final View image = bannerHolder.image;
                int visible = shown ? View.VISIBLE : View.GONE;
                if (visible != image.getVisibility()) {
                    image.setVisibility(visible);
                }
            }
        }
    }

    public void showPendingBanner() {
        // A held banner is inserted as row 0, counted in headerCount and the list notified;
        // without one, the existing banner image is shown again.
        if (pendingBanner != null) {
            ++headerCount;
            items.add(0, pendingBanner);
            pendingBanner = null;

            notifyDataSetChanged();
        } else {
            setBannerVisible(true);
        }
    }

    public void hideBanner() {
        // Only the image is hidden; the banner row stays in items.
        setBannerVisible(false);
    }

    public void dismissBanner() {
        setBannerVisible(false);
    }

    public void setLoadMoreListener(ViewHolder.OnItemClickListener<StateViewHolder.StateItem> listener) {
        loadMoreListener = listener;
        // Also set on the current load-more holder if one exists.
        if (loadMoreHolder != null) {
            loadMoreHolder.setOnItemClickListener(listener);
        }
    }

    public void setGuideListener(NestedListViewHolder.ChildClickListener<GuideViewHolder.GuideItem> listener) {
        // Stored so that createViewHolder sets it on guide holders made later.
        guideListener = listener;
        if (guideHolder != null) {
            guideHolder.setOnChildClickListener(listener);
        }
    }

    @Override
    @Nullable
    public String getAdsPageLogs() {
        // Null until the first page is handled, then that page's logs or an empty string.
        return adsPageLogs;
    }

    public void notifyAdsChanged(CustomListView listView) {
        boolean needNotify = false;

        final AdsViewModel avm = adsState.adsViewModel;
        // Without a view model, its data list or a list view, nothing is notified.
        if (avm != null && avm.adsDataModelList != null && listView != null) {
            List<AdsDataModel> adsDataModelList = avm.adsDataModelList;

            int scrollStatusCode = adsState.getScrollStatusCode();

            boolean show = false;
            if (adsDataModelList.size() > 0) {
                for (AdsDataModel adsDataModel : adsDataModelList) {
                    // An ad counts when its status lacks a bit of the scroll status code: code 2
                    // with status 1 gives 1 & 2 = 0, not 2.
                    if ((adsDataModel.status & scrollStatusCode) != scrollStatusCode) {
                        show = true;
                    }
                }
            }

            if (show) { // 尝试查找广告项
                // Only the visible rows are scanned, through the list view's own adapter, stopping
                // at the first ad row that counts.
                int first = listView.getFirstVisiblePosition();
                int last = listView.getLastVisiblePosition();
                for (int i = first; i <= last; ++i) {
                    Object item = listView.getAdapter().getItem(i);
                    if (item instanceof AdsViewHolder.AdsItem) {
                        AdsViewHolder.AdsItem ads = (AdsViewHolder.AdsItem) item;
                        AdsDataModel data = ads.getAdsData();
                        if ((data.status & scrollStatusCode) != scrollStatusCode) {
                            needNotify = true;
                            break;
                        }
                    }
                }
            }
        }

        if (needNotify) {
            notifyDataSetChanged();
        }
    }
}
