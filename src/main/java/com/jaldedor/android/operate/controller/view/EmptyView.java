/*
 * View interface with no methods beyond those of MvpView.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;

public interface EmptyView extends MvpView {
}
