/*
 * Declares how a controller instance is produced; ControllerFactoryImpl creates a new one on each
 * create call.
 */
package com.jaldedor.android.base.mvp.factory;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;

public interface ControllerFactory<V extends MvpView, C extends BaseController<V>> {

    /**
     * 创建Controller
     *
     * @return Controller
     */
    C create();

}
