/*
 * Declares no methods of its own and only extends MvpView so a controller can bind to it.
 */
package com.jaldedor.android.thirdparty.collection.activity.controller;

import com.jaldedor.android.base.mvp.MvpView;

public interface ICollectionRedoView extends MvpView {
}
