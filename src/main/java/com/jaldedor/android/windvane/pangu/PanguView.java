/*
 * MVP view contract that a presenter drives: render a PanguOrgTabModel or signal a load failure.
 */
package com.jaldedor.android.windvane.pangu;

import com.jaldedor.android.base.mvp.MvpView;

public interface PanguView extends MvpView {

    void showOrgTabs(PanguOrgTabModel model);

    void showLoadError();

}
