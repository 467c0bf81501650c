/*
 * Holds the paging and status flags of one search list: keyword, total, a page counter, flags for
 * more data, loading, finished, error and first load, and a search id. Callers set values through
 * the setters, step the page with nextPage and clear the paging flags with reset, while
 * isEmptyState and isErrorState turn the flags into a view state. Every getter, setter, nextPage
 * and reset first checks the shared static $ipChange hook and, when it holds an IpChange, hands
 * the call to ipc$dispatch instead of touching the fields.
 */
package com.jaldedor.android.operate.controller.info;

import com.android.alibaba.ip.runtime.IpChange;

public class HomeSearchPageInfo {

    /**
     * Static and shared by every instance; volatile so a hook stored on one thread is seen by the
     * others. While it is null, instanceof is false and each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static final int PAGE_SIZE = 15;
    private String keyword;
    private int total;
    /**
     * Starts at 0 and is changed only by setPage, nextPage and reset.
     */
    private int page = 0;
    private boolean hasMore = false;
    private boolean loading = false;
    private boolean finished = false;

    private boolean error = false;

    private boolean firstLoad = false;

    private String searchId;

    public void setKeyword(String keyword) {
        // The volatile field is read once into a local, so the instanceof test and the dispatch
        // use the same object even if the field changes in between.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, keyword});
        } else {
            this.keyword = keyword;
        }
    }

    public String getKeyword() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("aff6e538", new Object[]{this}) : keyword;
    }

    public int getTotal() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("57a83dc", new Object[]{this})).intValue() : total;
    }

    public void setTotal(int total) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The int is boxed because ipc$dispatch takes its arguments as an Object array.
            ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(total)});
        } else {
            this.total = total;
        }
    }

    public int getPage() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("5889b5d", new Object[]{this})).intValue() : page;
    }

    public void setPage(int page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9d66c3a", new Object[]{this, new Integer(page)});
        } else {
            this.page = page;
        }
    }

    public void nextPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
        } else {
            // No bound or hasMore check: from 0, two calls give page 2, and it keeps counting for
            // as long as callers call it.
            page++;
        }
    }

    public boolean isHasMore() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("5a4ca70", new Object[]{this})).booleanValue() : hasMore;
    }

    public void setHasMore(boolean hasMore) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(hasMore)});
        } else {
            this.hasMore = hasMore;
        }
    }

    public boolean isLoading() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("5b2e1f1", new Object[]{this})).booleanValue() : loading;
    }

    public void setLoading(boolean loading) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9d6ac0b", new Object[]{this, new Boolean(loading)});
        } else {
            this.loading = loading;
        }
    }

    public boolean isFinished() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("5c0f972", new Object[]{this})).booleanValue() : finished;
    }

    public void setFinished(boolean finished) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab8b84aa", new Object[]{this, new Boolean(finished)});
        } else {
            this.finished = finished;
        }
    }

    public boolean isError() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("5cf10f3", new Object[]{this})).booleanValue() : error;
    }

    public void setError(boolean error) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad405d49", new Object[]{this, new Boolean(error)});
        } else {
            this.error = error;
        }
    }

    public boolean isFirstLoad() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("5dd2874", new Object[]{this})).booleanValue() : firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aef535e8", new Object[]{this, new Boolean(firstLoad)});
        } else {
            this.firstLoad = firstLoad;
        }
    }

    public void setSearchId(String searchId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, searchId});
        } else {
            this.searchId = searchId;
        }
    }

    public String getSearchId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("6aaa74cf", new Object[]{this}) : searchId;
    }

    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5f95772", new Object[]{this});
            // Needed because there is no else branch; without it the local reset would also run
            // after the dispatched one.
            return;
        }
        // Only the paging flags are cleared. keyword, total, error, firstLoad and searchId keep
        // their values, so an error set before reset still makes isErrorState return true
        // afterwards.
        page = 0;
        loading = false;
        hasMore = false;
        finished = false;
    }

    /** A search that finished; the caller checks that the list holds only its no-result row. */
    public boolean isEmptyState() {
        // Error wins over finished: finished and error both true give false here while
        // isErrorState gives true, so the two states never hold together. This reads the fields
        // directly and is not routed through $ipChange.
        return finished && !error;
    }

    /**
     * True whenever error is set, whatever finished, loading or page hold; also read directly,
     * without the hook.
     */
    public boolean isErrorState() {
        return error;
    }
}
