/*
 * Abstract fragment base that joins the MVP fragment base with the refresh callback interface,
 * adding no members of its own.
 */
package com.jaldedor.android.common.widget;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.router.IRefreshCallback;

/**
 * Type parameters pass straight through to AbstractMvpFragment; subclasses supply any
 * IRefreshCallback methods the superclass does not implement.
 */
public abstract class AbstractRefreshFragment<V extends MvpView, C extends BaseController<V>>
        extends AbstractMvpFragment<V, C> implements IRefreshCallback {

}
