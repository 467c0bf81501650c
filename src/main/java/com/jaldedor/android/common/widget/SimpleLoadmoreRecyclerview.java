/*
 * A RecyclerView that asks its LoadMoreListener for more data when scrolling comes to rest with
 * the last item on screen, provided the listener reports that it can load more. Only a
 * LinearLayoutManager or a subclass such as GridLayoutManager is checked; any other layout manager
 * never triggers a load.
 */
package com.jaldedor.android.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SimpleLoadmoreRecyclerview extends RecyclerView {
    public static transient volatile IpChange $ipChange;
    public SimpleLoadmoreRecyclerview(Context context) {
        this(context, null);
    }

    public SimpleLoadmoreRecyclerview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleLoadmoreRecyclerview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollStateChanged(int state) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("62ef402d", new Object[]{this, new Integer(state)});
            return;
        }
        super.onScrollStateChanged(state);
        // Checks only when the scroll settles, rather than on every scroll step.
        if(state == SCROLL_STATE_IDLE) {
            LayoutManager layoutManager = getLayoutManager();
            if(layoutManager instanceof LinearLayoutManager) {
                int lastVisiblePos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // Three conditions must hold: the list is not empty, the last item is visible, and
                // there are more items than laid-out children, so a short list that fits on screen
                // never asks for more. Example: 20 items, 8 children and last visible position 19
                // fires; 5 items with 5 children does not.
                if(layoutManager.getItemCount() > 0 && lastVisiblePos >= (layoutManager.getItemCount() - 1)
                    && layoutManager.getItemCount() > layoutManager.getChildCount()) {
                    // The listener is used directly, so setLoadMoreListener must run before the
                    // list can scroll to its end.
                    if(mLoadMoreListener.canLoadMore()) {
                        mLoadMoreListener.onLoadMore();
                    }
                }
            }
        }
    }

    private LoadMoreListener mLoadMoreListener;
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("221303f3", new Object[]{this, loadMoreListener});
            return;
        }
        mLoadMoreListener = loadMoreListener;
    }

    /**
     * Only one name hash is recognised; it reaches the superclass scroll handler through
     * super$onScrollStateChanged, and any other name throws.
     */
    public static Object ipc$super(SimpleLoadmoreRecyclerview recyclerview, String methodName, Object... args)
            throws InstantReloadException {
        if (methodName.hashCode() != 1659846701) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/widget/SimpleLoadmoreRecyclerview"));
        }
        recyclerview.super$onScrollStateChanged(((Number) args[0]).intValue());
        return null;
    }

    public interface LoadMoreListener {
        void onLoadMore();

        boolean canLoadMore();
    }

    /**
     * Gives ipc$super, a static method, a way to run RecyclerView's own onScrollStateChanged on
     * this instance.
     */
    private void super$onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

}
