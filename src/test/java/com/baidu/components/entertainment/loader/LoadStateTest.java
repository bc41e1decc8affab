/*
 * Checks LoadState, the paging rules both pages' loaders use: which page comes next, when paging
 * counts as finished, and what a new start keeps or resets. Setters chain, advance moves to the
 * next page and clears the request, and start with another keyword cancels a pending search.
 */
package com.baidu.components.entertainment.loader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.components.entertainment.ApiProvider;
import com.baidu.mapframework.api2.NewSearchCallback;
import com.baidu.mapframework.api2.SearchResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The paging rules both pages' loaders rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoadStateTest {
    private boolean answered;

    @Test
    public void refreshStartsAtPageZeroThenAdvancesPageByPage() {
        // A refresh start with request 5.
        LoadState state = new LoadState().start(21, "桌游", true).setRequestId(5);
        assertEquals(0, state.nextPageIndex());
        // The first advance after a refresh stays on page 0 and drops the request.
        state.advance();
        assertEquals(0, state.pageIndex);
        assertFalse(state.hasRequest());
        // Later advances step by one, so the next page after page 1 is 2.
        assertEquals(1, state.advance().pageIndex);
        assertEquals(2, state.nextPageIndex());
    }

    @Test
    public void finishedOnceNextPageReachesTotalOrMaxCount() {
        LoadState state = new LoadState().start(21, "桌游");
        // With no total set, hasMore is false.
        assertFalse(state.hasMore());
        state.setTotal(30).setPageIndex(1);
        // hasMore reports the finished state: with a total of 30, page 1 is not finished and can
        // load more, while page 2 is finished and cannot.
        assertFalse(state.hasMore());
        assertTrue(state.canLoadMore());
        state.setPageIndex(2);
        assertTrue(state.hasMore());
        assertFalse(state.canLoadMore());
        // A max count of 20 also finishes page 1 of a 100 total, and -1 lifts that limit again.
        state.setTotal(100).setPageIndex(1).setMaxCount(20);
        assertTrue(state.hasMore());
        state.setMaxCount(-1);
        assertFalse(state.hasMore());
        // A total of 0 on page 0 is finished, yet canLoadMore is still true.
        state.setTotal(0).setPageIndex(0);
        assertTrue(state.hasMore());
        assertTrue(state.canLoadMore());
    }

    @Test
    public void otherKeywordCancelsAndResetsSameKeywordKeepsPage() {
        System.setProperty("entertainment.data", "src/test/resources/data/leisure.json");
        LoadState state = new LoadState().start(21, "桌游");
        state.setTotal(25).setPageIndex(1).setRequestId(ApiProvider.getNewSearchApi2()
                .oneSearch("桌游", "289", 0, null, 0, null, null, new NewSearchCallback() {
                    public void onSuccessResponse(SearchResponse r) { answered = true; }
                    public void onErrorResponse(SearchResponse r) { answered = true; }
                }));
        // Starting again with the same type and keyword keeps page 1 and the pending request.
        state.start(21, "桌游");
        assertEquals(1, state.pageIndex);
        assertTrue(state.hasRequest());
        // Another keyword takes the new type and resets the page, the request and the finished
        // state.
        state.start(11, "密室");
        assertEquals(11, state.searchType);
        assertEquals(0, state.pageIndex);
        assertFalse(state.hasRequest());
        assertFalse(state.hasMore());
        // Running the main looper delivers anything pending; the callback never ran, so the new
        // start cancelled the search.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(answered);
    }
}
