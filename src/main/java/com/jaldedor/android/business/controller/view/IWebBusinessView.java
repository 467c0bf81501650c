/*
 * View contract for the web business screen that adds nothing to MvpView.
 */
package com.jaldedor.android.business.controller.view;

import com.jaldedor.android.base.mvp.MvpView;

public interface IWebBusinessView extends MvpView {
}
