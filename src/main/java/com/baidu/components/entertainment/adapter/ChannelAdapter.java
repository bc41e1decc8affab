/*
 * Builds the entertainment channel list from header rows taken from a ChannelLoader, followed by
 * POI rows appended page by page. The header rows are the subject card, banner slide and title. At
 * most one guide card is inserted at an offset counted past those header rows. The constructor
 * starts the loader and attaches a footer holder. Each updateData call rebuilds the header rows on
 * page 0, appends contents, inserts the guide and calls notifyDataSetChanged only when something
 * changed. createViewHolder keeps the latest holder of each special kind, so the listener setters
 * and onStateChanged can reach the live view.
 */
package com.baidu.components.entertainment.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.baidu.components.entertainment.ApiProvider;
import com.baidu.components.entertainment.model.GuideItem;
import com.baidu.components.entertainment.model.LoadMoreItem;
import com.baidu.components.entertainment.model.PoiItem;
import com.baidu.components.entertainment.data.PoiPage;
import com.baidu.components.entertainment.holder.BannerSlideViewHolder;
import com.baidu.components.entertainment.holder.GuideViewHolder;
import com.baidu.components.entertainment.holder.NestedListViewHolder;
import com.baidu.components.entertainment.holder.PoiViewHolder;
import com.baidu.components.entertainment.holder.StateViewHolder;
import com.baidu.components.entertainment.holder.SubjectViewHolder;
import com.baidu.components.entertainment.holder.TitleViewHolder;
import com.baidu.components.entertainment.holder.ViewHolder;
import com.baidu.components.entertainment.loader.ChannelLoader;
import com.baidu.components.entertainment.loader.StateListener;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.api2.ComResourceApi;
import com.baidu.mapframework.statistics.ControlLogStatistics;

import java.util.ArrayList;
import java.util.List;

// 频道适配器
public class ChannelAdapter extends ListAdapter implements StateListener {
    // 前面部分的专题卡片
    private SubjectViewHolder subjectHolder;
    // 轮播通告卡片
    private BannerSlideViewHolder bannerHolder;
    // 一个标题定位条目
    private TitleViewHolder titleHolder;
    // 引导卡片
    private GuideViewHolder guideHolder;
    // 底部加载条
    private StateViewHolder footerHolder;

    // 列表前部固定条目的数量
    private int sectionCount;

    // 专题点击回调
    private NestedListViewHolder.ChildClickListener<SubjectViewHolder.SubjectItem> subjectListener;
    // 置顶推荐点击回调
    private NestedListViewHolder.ChildClickListener<GuideViewHolder.GuideItem> guideListener;
    // 轮播通告点击回调
    private NestedListViewHolder.ChildClickListener<BannerSlideViewHolder.BannerSlideItem> bannerListener;

    private final ListView listView;
    /**
     * Created and started by the constructor; its subject, banner and title fields are read by
     * rebuildItems to form the header rows.
     */
    private final ChannelLoader loader;
    /**
     * Set once the guide card has been inserted. rebuildItems clears it with the guide row.
     */
    private boolean guideShown = false;

    /**
     * The loader runs in the background, so its subject and banner fields may still be null when
     * the first page arrives; rebuildItems then leaves those rows out. The footer is built through
     * createViewHolder and attached as a ListView footer, so it sits outside items and is not
     * counted by getCount.
     */
    public ChannelAdapter(Fragment fragment, ListView listView) {
        this.listView = listView;
        this.loader = new ChannelLoader("LoadChannel", fragment);
        // 开始频道资讯加载
        loader.start();
        // 默认添加一个底部条目
        addFooter(5, new LoadMoreItem(0), this.listView);
    }

    @NonNull
    @Override
    public ViewHolder createViewHolder(@NonNull ListView parent, int viewType) {
        // The accepts checks are tried in order and the first match wins. The subject, banner,
        // title, guide and state holders are stored in fields, each overwriting the earlier one of
        // its kind. POI holders are not kept. An unmatched type throws, so every view type present
        // in items must pass one of these checks.
        ComResourceApi res = ApiProvider.getResourceApi();
        if (SubjectViewHolder.accepts(viewType)) {
            subjectHolder = SubjectViewHolder.create(res, parent);
            // The clickable holders take the listener set at creation time; a listener set later
            // reaches them through the setters below.
            subjectHolder.setOnChildClickListener(subjectListener);
            return subjectHolder;
        } else if (BannerSlideViewHolder.accepts(viewType)) {
            bannerHolder = BannerSlideViewHolder.create(res, parent);
            bannerHolder.setOnChildClickListener(bannerListener);
            return bannerHolder;
        } else if (TitleViewHolder.accepts(viewType)) {
            titleHolder = TitleViewHolder.create(res, parent);
            return titleHolder;
        } else if (PoiViewHolder.accepts(viewType)) {
            return PoiViewHolder.create(res, parent);
        } else if (GuideViewHolder.accepts(viewType)) {
            guideHolder = GuideViewHolder.create(res, parent);
            guideHolder.setOnChildClickListener(guideListener);
            return guideHolder;
        } else if (StateViewHolder.isStateViewType(viewType)) {
            // footerHolder is whichever state holder was created last, and onStateChanged updates
            // only that one.
            footerHolder = StateViewHolder.create(res, parent);
            return footerHolder;
        } else {
            throw new IllegalArgumentException("Unknown View Holder type." + viewType);
        }
    }

    public boolean rebuildItems() {
        // Every row is removed, including POIs and any guide, and the header rows are re-added in
        // a fixed order: subject, banner, title. Only non-null loader fields are added, so
        // sectionCount ends between 0 and 3. No notification happens here; updateData notifies
        // after adding the page.
        items.clear();
        // 重置前部条目数量
        sectionCount = 0;
        // Cleared so that a guide tag arriving with the new page 0 can be inserted again.
        guideShown = false;
        // 专题卡片
        if (loader.subjectItem != null) {
            sectionCount++;
            items.add(loader.subjectItem);
        }

        if (loader.bannerItem != null) {
            // 轮播通告
            sectionCount++;
            items.add(loader.bannerItem);

            // 表示Banner显示了
            ControlLogStatistics.getInstance().addLog("EntertainmentChannelPG.BannerShow");
        }

        if (loader.titleItem != null) {
            // 标题条目
            sectionCount++;
            items.add(loader.titleItem);
        }

        return true;
    }

    // 添加一个频道结果
    public void updateData(@NonNull PoiPage pageState) {
        boolean changed = false;
        // Page 0 restarts the list through rebuildItems, while later pages only append. Example:
        // with all three header rows, page 0 with 10 contents fills indices 0 to 2 with headers
        // and 3 to 12 with POIs. A guide location of 2 then lands at index 5 and pushes the later
        // POIs down.
        if (pageState.pageIndex == 0) {
            changed = rebuildItems();
        }
        // pageState.poiResult must be non-null, and so must its contents and guide tag lists,
        // since they are used directly.
        final PoiResult poiResult = pageState.poiResult;
        final List<PoiResult.Contents> contentsList = poiResult.getContentsList();
        if (!contentsList.isEmpty()) {
            addContents(pageState, contentsList);
            changed = true;
        }
        // 加载置顶推荐卡片
        if (!guideShown) {
            // Only the first guide tag is used, and only once until the next rebuild, so guide
            // tags on later pages are ignored after one has been shown.
            final List<PoiResult.GuideTag> guideTagList = poiResult.getGuideTagList();
            if (guideTagList.size() > 0) {
                addGuide(pageState, guideTagList.get(0));
                changed = true;
            }
        }
        // Page 0 always counts as changed because rebuildItems returns true.
        if (changed) {
            notifyDataSetChanged();
        }
    }

    // 加入一个Poi列表结果
    private void addContents(PoiPage pageState, List<PoiResult.Contents> contentsList) {
        // 构建可展示数据
        int position = 0;
        // Each PoiItem gets its index within its own page, starting at 0 on every page, not its
        // index in items.
        List<PoiViewHolder.PoiItem> adds = new ArrayList<>(contentsList.size());
        for (PoiResult.Contents contents : contentsList) {
            adds.add(new PoiItem(pageState, position++, contents));
        }

        // 追加到列表末尾
        position = items.size();
        // Appending at items.size() places the new page after the headers, earlier pages and any
        // guide already inserted.
        items.addAll(position, adds);
    }

    // 把引导信息加入到指定位置
    private void addGuide(PoiPage pageState, PoiResult.GuideTag guideTag) {
        // A negative location means append at the end. Otherwise the location counts from the
        // first POI row and is clamped to the end. Example: 13 rows, 3 of them headers, with
        // location 20 gives 23, which is clamped to 13, so the guide is placed last.
        int location = guideTag.getLocation();
        if (location < 0) {
            // 没有指定位置时放在末尾
            location = items.size();
        } else {
            // 加上前面占位条目的数量
            location += sectionCount;
            if (location > items.size()) {
                location = items.size();
            }
        }
        guideShown = true;
        // 插入引导条目
        items.add(location, new GuideItem(pageState, guideTag));
    }

    // 状态报告，更新尾部条目
    @Override
    public void onStateChanged(int state) {
        // 底部条目已创建时才更新
        if (footerHolder != null) {
            // 状态变化时重新绑定
            StateViewHolder.StateItem item = footerHolder.item;
            // Rebinding only when the state differs avoids redrawing the footer on repeated
            // reports of the same state. The holder is rebound at its own stored position.
            if (item.getState() != state) {
                item.setState(state);
                footerHolder.bind(item, footerHolder.position);
            }
        }
    }

    public void setSubjectListener(NestedListViewHolder.ChildClickListener<SubjectViewHolder.SubjectItem> subjectListener) {
        // Storing the listener covers holders created later, and the live subject holder, if any,
        // is switched at once. Whichever comes first, setting the listener or creating the holder,
        // the holder ends up with this listener.
        this.subjectListener = subjectListener;
        if (subjectHolder != null) {
            subjectHolder.setOnChildClickListener(subjectListener);
        }
    }

    public void setGuideListener(NestedListViewHolder.ChildClickListener<GuideViewHolder.GuideItem> guideListener) {
        // Same pattern as the subject listener, applied to the guide holder.
        this.guideListener = guideListener;
        if (guideHolder != null) {
            guideHolder.setOnChildClickListener(guideListener);
        }
    }

    public void setBannerListener(NestedListViewHolder.ChildClickListener<BannerSlideViewHolder.BannerSlideItem> bannerListener) {
        // Same pattern as the subject listener, applied to the banner holder.
        this.bannerListener = bannerListener;
        if (bannerHolder != null) {
            bannerHolder.setOnChildClickListener(bannerListener);
        }
    }
}
