/*
 * Supplies the adapter library's LoadMoreView with one footer layout and the ids of its loading,
 * load-failed and load-ended child views, which the base class shows or hides by load state.
 */
package com.jaldedor.android.common.widget;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.jaldedor.android.common.R;

/**
 * 上拉加载视图
 *
 */

public class XNLoadMoreView extends LoadMoreView {
    public static transient volatile IpChange $ipChange;

    @Override
    public int getLayoutId() {
        return R.layout.xn_layout_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
