/*
 * Hosts a child fragment inside fragment_container and forwards refreshes and activity results to
 * it. initView either reuses a child already in that container or creates one through the ARouter
 * path /windvane/wvFragment, giving it this fragment's arguments. refreshWithDelay,
 * refreshWebWithDelay and onActivityResult then pass their calls on to that child.
 */
package com.jaldedor.android.windvane.pangu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.common.base.BaseFragment;
import com.jaldedor.android.common.router.IRefreshCallback;
import com.jaldedor.android.common.widget.AbstractRefreshFragment;
import com.jaldedor.android.windvane.R;

@CreateController(PangutabController.class)
public class PanguTabFragment extends AbstractRefreshFragment<IPanguTabView, PangutabController> implements IPanguTabView {
    /**
     * Static hook. When it is set, each guarded method below goes to ipc$dispatch and its body
     * does not run.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The args given here are later handed on to the child fragment in initView.
     */
    public static PanguTabFragment newInstance(Bundle args) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (PanguTabFragment) ipChange.ipc$dispatch("1403e7b1", new Object[]{args});
        }
        PanguTabFragment fragment = new PanguTabFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Child fragment in fragment_container. It stays null until initView runs, so calls forwarded
     * before then do nothing.
     */
    public BaseFragment mWebFragment;

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }
        return R.layout.app_pangu_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1de178", new Object[]{this, bundle});
            return;
        }
        // A child already in the container, for example one restored by the child FragmentManager
        // after recreation, is reused so that a second copy is not added on top.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (existing instanceof BaseFragment) {
            mWebFragment = (BaseFragment) existing;
            return;
        }
        // The route's result is cast to BaseFragment, so the registered destination must be one.
        mWebFragment = (BaseFragment) ARouter.getInstance()
                .build("/windvane/wvFragment")
                .navigation();
        // Arguments are passed on only when this fragment has some.
        if (getArguments() != null) {
            mWebFragment.setArguments(getArguments());
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the risk that the add is lost on restore.
            fragmentManager.beginTransaction().add(R.id.fragment_container, mWebFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void refreshWithDelay(long delayMillis) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c3d6d49b", new Object[]{this, new Long(delayMillis)});
            return;
        }
        // Forwards only if the child implements IRefreshCallback; otherwise, or before initView,
        // the call does nothing.
        if (mWebFragment instanceof IRefreshCallback) {
            ((IRefreshCallback) mWebFragment).refreshWithDelay(delayMillis);
        }
    }

    @Override
    public void refreshWebWithDelay(String url, long delayMillis) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("366a3fef", new Object[]{this, url, new Long(delayMillis)});
            return;
        }
        // Follows the same forwarding rule as refreshWithDelay, passing the URL through unchanged.
        if (mWebFragment instanceof IRefreshCallback) {
            ((IRefreshCallback) mWebFragment).refreshWebWithDelay(url, delayMillis);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4af7346f", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        // The child receives every result. This fragment neither calls super nor handles any
        // result itself.
        if (mWebFragment != null) {
            mWebFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Lets the hook reach the superclass onCreate. One method key is recognized and runs
     * super$onCreate with os[0] as the Bundle; any other key throws InstantReloadException.
     */
    public static Object ipc$super(PanguTabFragment fragment, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/windvane/pangu/PanguTabFragment"));
        }
        fragment.super$onCreate((Bundle) os[0]);
        return null;
    }

    /**
     * A static method cannot call super directly, so this gives ipc$super a path to the superclass
     * onCreate.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
