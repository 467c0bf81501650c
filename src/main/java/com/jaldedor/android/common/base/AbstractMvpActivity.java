package com.jaldedor.android.common.base;

import android.os.Bundle;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.base.mvp.factory.ControllerFactoryImpl;
import com.jaldedor.android.base.mvp.proxy.ControllerProxy;

/**
 * MVP 的 Activity 基类：按 @CreateController 注解创建 Controller，由 ControllerProxy 跟随 Activity
 * 生命周期绑定/解绑视图并发出生命周期事件。
 *
 * @param <V> 视图接口，Activity 自身实现它
 * @param <C> Controller
 */
public abstract class AbstractMvpActivity<V extends MvpView, C extends BaseController<V>> extends BaseActivity {

    /**
     * 在构造时建好，子类在 super.onCreate 之前也能 getController()。
     */
    @SuppressWarnings("unchecked")
    private final ControllerProxy<V, C> mControllerProxy =
            new ControllerProxy<>((V) this, ControllerFactoryImpl.<V, C>createFactory(getClass()));

    private boolean mProxyObserved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!mProxyObserved) {
            getLifecycle().addObserver(mControllerProxy);
            mProxyObserved = true;
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取 Controller，首次调用时创建。
     */
    public C getController() {
        return mControllerProxy.getController();
    }
}
