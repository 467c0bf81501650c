/*
 * Wraps a web fragment inside a refreshable tab. initView places one web child in the fragment
 * container, either by reusing one the child fragment manager already holds or by creating one
 * through an ARouter route and passing it this fragment's arguments. Refresh requests from outside
 * are forwarded to that child when it implements IRefreshCallback and are dropped otherwise.
 */
package com.jaldedor.android.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.business.controller.BusinessWebController;
import com.jaldedor.android.business.controller.view.IWebBusinessView;
import com.jaldedor.android.common.base.BaseFragment;
import com.jaldedor.android.common.router.IRefreshCallback;
import com.jaldedor.android.common.widget.AbstractRefreshFragment;

@CreateController(BusinessWebController.class)
public class BusinessWebFragment extends AbstractRefreshFragment<IWebBusinessView, BusinessWebController>
        implements IWebBusinessView {

    public static transient  volatile IpChange $ipChange;

    /**
     * Set in initView. Until then it is null, and both refresh methods do nothing because
     * instanceof is false for null.
     */
    public BaseFragment mWebFragment;


    /**
     * The given Bundle becomes this fragment's arguments and is later handed to the web child.
     */
    public static BusinessWebFragment newInstance(Bundle bundle) {
        final IpChange ipChange = BusinessWebFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){return (BusinessWebFragment)ipChange.ipc$dispatch("d113164d",new Object[]{bundle});}

        BusinessWebFragment fragment = new BusinessWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        final IpChange ipChange = BusinessWebFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){return ((Number)ipChange.ipc$dispatch("65e5d3c8",new Object[]{this})).intValue();}

        return R.layout.fragment_business_web;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        final IpChange ipChange = BusinessWebFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("d9c272d2",new Object[]{this,savedInstanceState});return;}

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        final IpChange ipChange = BusinessWebFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("c1de178",new Object[]{this,savedInstanceState});return;}

        // Reusing a child that is already in the container, such as one restored by the child
        // fragment manager after recreation, keeps a second web fragment from being added on top
        // of it.
        Fragment existing = this.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if(existing instanceof BaseFragment){
            this.mWebFragment = (BaseFragment) existing;
            return;
        }
        // With no existing child, a new one is built from the route, and the same argument Bundle
        // is passed on so the web page receives the caller's settings.
        this.mWebFragment = (BaseFragment) ARouter.getInstance().build("/windvane/wvFragment").navigation();
        if(this.getArguments() != null){
            this.mWebFragment.setArguments(this.getArguments());
        }
        FragmentManager fragmentManager = this.getChildFragmentManager();
        if(fragmentManager != null){
            // commitAllowingStateLoss lets the add go through even after the host's state has been
            // saved, at the cost that the add can be lost if that state is later restored.
            fragmentManager.beginTransaction().add(R.id.fragment_container,this.mWebFragment).commitAllowingStateLoss();
        }
    }


    @Override
    public void refreshWithDelay(long delay) {
        final IpChange ipChange = BusinessWebFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("c3d6d49b",new Object[]{this,delay});return;}

        // Forwards only when the child supports the callback; otherwise the request is dropped
        // without notice.
        if(this.mWebFragment instanceof IRefreshCallback){
            ((IRefreshCallback)this.mWebFragment).refreshWithDelay(delay);
        }
    }

    @Override
    public void refreshWebWithDelay(String url,long delay) {
        final IpChange ipChange = BusinessWebFragment.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("366a3fef",new Object[]{this,url,delay});return;}

        if(this.mWebFragment instanceof IRefreshCallback){
            ((IRefreshCallback)this.mWebFragment).refreshWebWithDelay(url, delay);
        }
    }

    // Lets hot patches reach the superclass implementation by method name.
    public static Object ipc$super(BusinessWebFragment fragment, String methodName, Object... args) throws InstantReloadException {
        // Only one hash is recognised, and it leads to the base onCreate with args[0] as the saved
        // state; any other name throws.
        if(methodName.hashCode() != -641568046){
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/business/BusinessWebFragment"));
        }
        fragment.super$onCreate((Bundle) args[0]);
        return null;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
