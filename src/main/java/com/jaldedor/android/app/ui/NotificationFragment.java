/*
 * Hosts a web fragment obtained from the ARouter route "/windvane/wvFragment" inside
 * fragment_container and passes refresh requests through to it. newInstance stores the given
 * Bundle as arguments, and initView forwards those arguments to the child. If the child manager
 * already holds a BaseFragment in the container, that instance is reused instead of adding a
 * second one. The two refresh methods do nothing unless the child implements IRefreshCallback.
 * Each method forwards to $ipChange when it is set.
 */
package com.jaldedor.android.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.ui.controller.DataPlatformController;
import com.jaldedor.android.app.ui.controller.view.IDataPlatformView;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.common.base.BaseFragment;
import com.jaldedor.android.common.router.IRefreshCallback;
import com.jaldedor.android.common.widget.AbstractRefreshFragment;

@CreateController(DataPlatformController.class)
public class NotificationFragment extends AbstractRefreshFragment<IDataPlatformView, DataPlatformController> implements IDataPlatformView {
    public static transient volatile IpChange $ipChange;

    /**
     * The child web fragment. It stays null until initView runs, which is why the refresh methods
     * check it before use.
     */
    public BaseFragment mWebFragment;

    public static NotificationFragment newInstance(Bundle args) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (NotificationFragment) $ipChange.ipc$dispatch("5fca80cc", new Object[]{args});
        }

        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResource() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (int) $ipChange.ipc$dispatch("65e5d3c8", new Object[]{this});
        }

        return R.layout.app_data_platform_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c1de178", new Object[]{this, saveInstanceState});
            return;
        }

        // Checking for an existing child first means fragments the framework restored from saved
        // state are reused rather than duplicated in the container.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (existing instanceof BaseFragment) {
            mWebFragment = (BaseFragment) existing;
            return;
        }

        // navigation() returns the route's target as an Object; the cast requires it to be a
        // BaseFragment.
        mWebFragment = (BaseFragment) ARouter.getInstance()
                .build("/windvane/wvFragment")
                .navigation();

        if (null != getArguments()) {
            // Passes this fragment's arguments on, so the web fragment receives whatever
            // newInstance was given.
            mWebFragment.setArguments(getArguments());
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        if (null != fragmentManager) {
            // commitAllowingStateLoss lets the add proceed even after state has been saved; in
            // that case the add may be missing from the saved state.
            fragmentManager.beginTransaction().add(R.id.fragment_container, mWebFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void refreshWithDelay(long delayMillions) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c3d6d49b", new Object[]{this, new Long(delayMillions)});
            return;
        }

        if (null != mWebFragment && mWebFragment instanceof IRefreshCallback) {
            ((IRefreshCallback) mWebFragment).refreshWithDelay(delayMillions);
        }
    }

    @Override
    public void refreshWebWithDelay(String url, long delayMillions) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("366a3fef", new Object[]{this, url,new Long(delayMillions)});
            return;
        }

        if (null != mWebFragment && mWebFragment instanceof IRefreshCallback) {
            ((IRefreshCallback) mWebFragment).refreshWebWithDelay(url,delayMillions);
        }
    }
}
