/*
 * Loads the header data shown above the channel's POI rows: a subject list and a banner slide set.
 * If the remote subject call returns nothing, the subject list falls back to the bundled
 * subjects.json asset. Both are fetched through the component manager inside load. Each public
 * field is replaced only when its fetch gave a non-empty result, so a failed reload keeps earlier
 * data. ChannelAdapter.rebuildItems reads the three public fields, and titleItem is fixed at
 * construction.
 */
package com.baidu.components.entertainment.loader;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.baidu.components.entertainment.ApiProvider;
import com.baidu.components.entertainment.EntertainmentUtils;
import com.baidu.components.entertainment.model.BannerSlideModel;
import com.baidu.components.entertainment.model.TitleItem;
import com.baidu.components.entertainment.model.SubjectListModel;
import com.baidu.components.entertainment.holder.BannerSlideViewHolder;
import com.baidu.components.entertainment.holder.SubjectViewHolder;
import com.baidu.components.entertainment.holder.TitleViewHolder;
import com.baidu.components.entertainment.search.PoiSearchRequest;
import com.baidu.components.zhi.ComLogger;
import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.manager.IComponentManager;

import org.json.JSONArray;

public class ChannelLoader extends LoadTask {
    public TitleViewHolder.TitleItem titleItem;
    /**
     * Null until a load supplies data; rebuildItems skips these rows while they are null.
     */
    public SubjectViewHolder.SubjectItem subjectItem;
    public BannerSlideViewHolder.BannerSlideItem bannerItem;

    public ChannelLoader(String logTag, Fragment fragment) {
        super(logTag, fragment);
        // The title row is set at once, so it exists before any data arrives.
        titleItem = new TitleItem();
    }

    @Override
    public void load() {
        // 读取专题资料
        IComponentManager cm = ComponentManager.getComponentManager();
        // Results are held in locals and copied to the fields only at the end, so the fields never
        // hold a half-built value.
        SubjectViewHolder.SubjectItem subjectItem = null;
        try {
            // 获取通用搜索结果
            JSONArray subjects = (JSONArray) cm.invoke(PoiSearchRequest.buildSubjectRequest());
            // An empty remote array is treated like no result and triggers the asset read; the
            // asset is parsed only when its text is non-empty.
            if (subjects == null || subjects.length() <= 0) { // 没有结果时读取本地数据
                String json = EntertainmentUtils.readAssetText(ApiProvider.getResourceApi().getResources(), "subjects.json");
                if (!TextUtils.isEmpty(json)) {
                    subjects = new JSONArray(json);
                    ComLogger.log("FragmentRunnable", "Local subject info used");
                }
            }
            if (subjects != null && subjects.length() > 0) {
                subjectItem = new SubjectListModel(subjects);
            }
        } catch (Exception exception) {
            // Any Exception is caught here, including a failed cast or a JSON parse error from the
            // asset, so a subject failure does not stop the banner fetch below.
            exception.printStackTrace();
            ComLogger.log("FragmentRunnable", "Failed to load subject info %s", exception);
        }

        // 读取广告资料
        BannerSlideViewHolder.BannerSlideItem slideItem = null;
        try {
            // 获取通用搜索结果
            JSONArray slides = (JSONArray) cm.invoke(PoiSearchRequest.buildBannerRequest());
            if (slides != null && slides.length() > 0) {
                slideItem = new BannerSlideModel(slides);
            }
        } catch (ComException exception) {
            ComLogger.log("FragmentRunnable", "Failed to load slide info %s", exception);
        }

        // 更新数据
        if (subjectItem != null) {
            this.subjectItem = subjectItem;
        }
        if (slideItem != null) {
            this.bannerItem = slideItem;
        }
    }

    public void start() {
        // Submits this loader to AsyncTask's thread pool through TaskRunner, so load may run
        // concurrently with the UI.
        TaskRunner.execute(this);
    }
}
