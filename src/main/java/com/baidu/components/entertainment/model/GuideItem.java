/*
 * Wraps one guide tag from a search result, together with its page, as a list row; the title and
 * guide contents are read from the tag on each call.
 */
package com.baidu.components.entertainment.model;

import android.support.annotation.NonNull;

import com.baidu.components.entertainment.holder.GuideViewHolder;
import com.baidu.components.entertainment.data.PoiPage;
import com.baidu.entity.pb.PoiResult;

import java.util.List;

public class GuideItem implements GuideViewHolder.GuideItem {
    private final PoiPage pageState;
    private final PoiResult.GuideTag tag;

    /**
     * Only the tag is marked non-null.
     */
    public GuideItem(PoiPage pageState, @NonNull PoiResult.GuideTag tag) {
        this.pageState = pageState;
        this.tag = tag;
    }

    @Override
    public PoiResult.GuideTag getGuideTag() {
        return tag;
    }

    @Override
    public PoiPage getPageState() {
        return pageState;
    }

    @Override
    public String getTitle() {
        return tag.getTitle();
    }

    @Override
    public List<PoiResult.GuideTag.GuideContent> getGuides() {
        return tag.getGuideContentList();
    }

    @Override
    public int getViewType() {
        // 4 is the guide view type; SearchAdapter places these rows through addGuide.
        return 4;
    }
}
