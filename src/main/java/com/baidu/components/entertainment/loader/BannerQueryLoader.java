/*
 * Fetches a JSON array of banners through the component manager. For each banner object it keeps
 * the comma-separated query keywords, paired with a BannerSlideItem built from that banner. start
 * hands the loader to TaskRunner.execute, which submits it to AsyncTask's thread pool.
 * findBannerItem then maps a search keyword to the first banner listing that exact keyword. Until
 * a load yields at least one entry, the lookup sees the previous entries, which start as an empty
 * list.
 */
package com.baidu.components.entertainment.loader;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.baidu.components.entertainment.model.BannerSlideItem;
import com.baidu.components.entertainment.holder.BannerSimpleViewHolder;
import com.baidu.components.entertainment.search.PoiSearchRequest;
import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.manager.IComponentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 查询广告关键词的Loader
public class BannerQueryLoader extends LoadTask {
    // 广告条目，初始为空集合
    private List<BannerEntry> entries = Collections.emptyList();

    public BannerQueryLoader(String logTag, Fragment fragment) {
        super(logTag, fragment);
    }

    @Override
    public void load() {
        // 读取广告资料
        IComponentManager cm = ComponentManager.getComponentManager();
        try {
            // A null or empty array, a ComException, or a load that yields no entries leaves the
            // previous entries in place.
            JSONArray banners = (JSONArray) cm.invoke(PoiSearchRequest.buildQueryBannerRequest());
            if (banners != null && banners.length() > 0) {
                int length = banners.length();
                List<BannerEntry> items = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    // optJSONObject returns null for elements that are not objects, and those are
                    // skipped.
                    JSONObject banner = banners.optJSONObject(i);
                    if (banner == null) {
                        continue;
                    }

                    // 需要搜索的关键字列表
                    String[] keywords = parseQueries(banner.optString("query"));
                    // 关键字列表不存在时跳过
                    if (keywords == null) {
                        continue;
                    }

                    // 构建的Banner对象
                    BannerSimpleViewHolder.BannerSimpleItem bannerItem = new BannerSlideItem(banner);
                    items.add(new BannerEntry(keywords, bannerItem));
                }

                if (items.size() > 0) {
                    // entries is replaced as a whole list rather than changed in place, so a loop
                    // in findBannerItem that is already iterating keeps walking the old list.
                    entries = items;
                }
            }
        } catch (ComException exception) {
            exception.printStackTrace();
        }
    }

    // 分析搜索关键字，没有关键字时返回空数组
    private String[] parseQueries(String source) {
        // Splits on commas and moves the non-empty pieces to the front of the same array, then
        // copies that prefix. Example: "a,,b" splits to a, empty, b; it compacts to length 2 and
        // returns a and b. Null or empty input, or commas only, returns a zero-length array.
        String[] queries = null;
        if (!TextUtils.isEmpty(source)) {
            String[] words = source.split(",");
            int length = 0;
            for (int i = 0; i < words.length; i++) {
                String word = words[i];
                if (!TextUtils.isEmpty(word)) {
                    words[length++] = word;
                }
            }
            if (length > 0) {
                queries = new String[length];
                System.arraycopy(words, 0, queries, 0, length);
            }
        }
        return queries != null ? queries : new String[0];
    }

    public void start() {
        TaskRunner.execute(this);
    }

    public BannerSimpleViewHolder.BannerSimpleItem findBannerItem(final String query) {
        // The match is exact and case-sensitive, and entries are scanned in load order, so a
        // keyword listed by two banners returns the earlier one. Returns null when nothing
        // matches, including before any load.
        for (BannerEntry entry : entries) {
            for (String text : entry.queries) {
                if (TextUtils.equals(text, query)) {
                    return entry.item;
                }
            }
        }
        return null;
    }

    /**
     * Pairs one banner's keywords with the item built from it; both are fixed at construction.
     */
    static class BannerEntry {
        // 广告词汇
        final String[] queries;
        // 广告数据对象
        final BannerSimpleViewHolder.BannerSimpleItem item;

        BannerEntry(String[] queries, BannerSimpleViewHolder.BannerSimpleItem item) {
            this.queries = queries;
            this.item = item;
        }
    }
}
