/*
 * Tracks paging for one search: keyword, type, page index, total, page size, a max-count cap and
 * the id of the request in flight. A value of -1 marks no request or an unknown total. start
 * resets everything when the keyword changes; otherwise it keeps the paging state and only updates
 * the type and flags. nextPageIndex and advance move forward, or back to page 0 while refreshing.
 * cancelRequest asks the search API to cancel the current id before clearing it.
 */
package com.baidu.components.entertainment.loader;

import android.text.TextUtils;

import com.baidu.components.entertainment.ApiProvider;

public class LoadState {
    // 请求的Id
    public int requestId = -1;
    // 搜索关键字
    public String searchKey;
    // 搜索类型
    public int searchType;
    // 当前页码，从第0页开始
    public int pageIndex;
    // 所有页一共有多少条结果
    public int total;
    // 每页多少条
    public int pageSize;
    // 是否重新加载
    public boolean refreshing;
    // 是否超量加载
    public boolean overloading;
    // 最大结果条数
    public int maxCount = Integer.MAX_VALUE;

    public LoadState() {
        // requestId is already -1 from its initializer, so the cancelRequest inside reset cancels
        // nothing on construction.
        reset();
    }

    // 重置查询
    public void reset() {
        // maxCount is left untouched, so a cap set through setMaxCount survives a keyword change.
        cancelRequest();
        searchKey = null;
        searchType = -1;
        pageIndex = 0;
        total = -1;
        pageSize = 10;

        refreshing = false;
        overloading = false;
    }

    public void cancelRequest() {
        // 如果原先有请求，需要先取消
        if (requestId != -1) {
            ApiProvider.getNewSearchApi2().cancelRequest(requestId);
            requestId = -1;
        }
    }

    public boolean hasRequest() {
        return requestId != -1;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isOverloading() {
        return overloading;
    }

    // 判断是否是是相同的搜索关键字
    public boolean isSameKeyword(String keyword) {
        return TextUtils.equals(keyword, searchKey);
    }

    // 下一页是否已达到最大数量或总数
    public boolean hasMore() {
        boolean hasMore = false;
        // True when the rows up to the next page reach the cap or the total. Example: pageIndex 2
        // and pageSize 10 give 30, which is true for total 25 and false for total 40. An unknown
        // total gives false.
        if (total >= 0 && pageIndex >= 0) {
            final int index = pageIndex + 1;
            final int counts = index * pageSize;
            // 是否已经超过指定数量或者总数下载完毕
            hasMore = counts >= maxCount || counts >= total;
        }
        return hasMore;
    }

    // 是否还能继续加载下一页
    public boolean canLoadMore() {
        boolean canLoad = true;
        // Page 0 and an unknown total always allow loading. Otherwise loading stops once
        // (pageIndex+1)*pageSize reaches total, for example page 1 of size 10 with total 20.
        if (total >= 0 && pageIndex > 0) {
            final int counts = (pageIndex + 1) * pageSize;
            if (counts >= total) {
                canLoad = false;
            }
        }
        return canLoad;
    }

    // 是否有总数
    public boolean hasTotal() {
        return total > 0;
    }

    // 是否已达到最大结果条数
    public boolean reachedMax() {
        // Example: pageIndex 3 and pageSize 10 give 30, which is true for maxCount 30.
        return pageIndex * pageSize >= maxCount;
    }

    // 开始新的请求，关键字不同时重置
    public LoadState start(int searchType, String searchKey) {
        return start(searchType, searchKey, false, false);
    }

    // 开始重新加载
    public LoadState start(int searchType, String searchKey, boolean refreshing) {
        return start(searchType, searchKey, refreshing, false);
    }

    // 开始加载，并指定是否超量加载
    public LoadState start(int searchType, String searchKey, boolean refreshing, boolean overloading) {
        // The same keyword keeps pageIndex, total and requestId, so a repeated start continues
        // paging. A different keyword first cancels the pending request through reset.
        if (!isSameKeyword(searchKey)) {
            reset();
        }
        this.searchKey = searchKey;
        this.searchType = searchType;
        this.refreshing = refreshing;
        this.overloading = overloading;
        return this;
    }

    public LoadState setMaxCount(int most) {
        // A negative value removes the cap, so -1 becomes Integer.MAX_VALUE. A value of 0 makes
        // reachedMax true at once.
        maxCount = most < 0 ? Integer.MAX_VALUE : most;
        return this;
    }

    public LoadState setRequestId(int requestId) {
        this.requestId = requestId;
        return this;
    }

    // 获取下页的页码
    public int nextPageIndex() {
        // While refreshing, the next page is 0; otherwise page 2 becomes 3.
        return refreshing ? 0 : pageIndex + 1;
    }

    public LoadState setPageIndex(int page) {
        pageIndex = page;
        return this;
    }

    public LoadState setTotal(int totals) {
        total = totals;
        return this;
    }

    // 跳到下页
    public LoadState advance() {
        // requestId is dropped without calling cancel. Clearing refreshing makes the following
        // advance move forward rather than returning to 0.
        pageIndex = nextPageIndex();
        refreshing = false;
        requestId = -1;
        return this;
    }

    // 请求结束，清除Id
    public LoadState clearRequest() {
        requestId = -1;
        return this;
    }
}
