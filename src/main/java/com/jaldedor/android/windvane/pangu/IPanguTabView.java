/*
 * Empty view contract that adds nothing to MvpView.
 */
package com.jaldedor.android.windvane.pangu;

import com.jaldedor.android.base.mvp.MvpView;

public interface IPanguTabView extends MvpView {

}
