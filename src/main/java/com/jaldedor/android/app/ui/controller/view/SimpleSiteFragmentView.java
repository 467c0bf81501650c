/*
 * View callback the controller fires when site update flags arrive.
 */
package com.jaldedor.android.app.ui.controller.view;

import com.jaldedor.android.base.mvp.MvpView;

public interface SimpleSiteFragmentView extends MvpView {

    void onSiteUpdateInfoResolve();
}
