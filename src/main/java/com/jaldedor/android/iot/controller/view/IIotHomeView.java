/*
 * Empty view contract; it adds nothing to MvpView beyond giving this screen its own view type.
 */
package com.jaldedor.android.iot.controller.view;

import com.jaldedor.android.base.mvp.MvpView;

public interface IIotHomeView extends MvpView {

}
