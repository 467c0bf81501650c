/*
 * Wraps a toolbar found in an activity or in a fragment's root view, installs it as the support
 * action bar, and recolors it by view state. Each constructor stores its host and runs init, which
 * finds the toolbar and its toolbar_content child and then calls the onInitVariables hook so
 * subclasses can look up their own controls under that content view. setViewState stores the state
 * and sets the background of both the toolbar and its content view to the color matching Success,
 * Warn or Error.
 */
package com.milavan.android.cnwhapp.base.wrap;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.milavan.android.cnwhapp.base.R;
import com.milavan.android.cnwhapp.base.business.BusinessFragment;
import com.milavan.android.cnwhapp.base.view.EnumViewState;
import com.milavan.android.cnwhapp.base.view.IViewState;

/**
 * 菜单栏封装类，用于Activity或Fragment ,根据EnumViewState进行Toolbar,Menu的变化
 * 1.它会对Success、Warning、Error等状态处理自己关心的内容
 * 如：颜色
 * 2.子类只需要关心自己定制的处理即可
 *
 */
public class BaseMenuWrap implements IViewState {

    /**
     * These color fields are public and not final, and setViewState reads them on every call, so a
     * caller or subclass can swap a resource id before the next state change.
     */
    public int COLOR_SUCCESS = R.color.app_zfb_scan_default;  //扫描结果成功底色
    public int COLOR_WARN = R.color.app_zfb_scan_warn;   //扫描结果警告底色
    public int COLOR_ERROR = R.color.app_zfb_scan_error; //扫描结果错误底色

    //activity 或 fragment
    protected AppCompatActivity mActivity;
    /**
     * Only one of mActivity and mFragment is set, depending on which constructor ran; init
     * branches on mActivity being null.
     */
    protected BusinessFragment mFragment;

    //fragment的根节点
    protected View mRootView;

    //toolbar的引用
    protected Toolbar mToolbar;
    protected View mToolbarContent;// toolbar 子 根节点

    //视图的状态
    protected EnumViewState mViewState;


    public BaseMenuWrap(AppCompatActivity activity) {
        mActivity = activity;
        init();
    }

    public BaseMenuWrap(BusinessFragment fragment, View rootView) {
        mFragment = fragment;
        mRootView = rootView;
        init();
    }

    /**
     * init runs inside the constructor, so onInitVariables executes before any subclass field
     * initializer; a subclass field filled there must have no initializer, or that initializer
     * would overwrite it.
     */
    private void init() {

        //1.构造相关参数
        if (mActivity != null) {
            mToolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);

            //设置为ActionBar
            mActivity.setSupportActionBar(mToolbar);

        } else {
            // The toolbar is searched only in the given root view, while the action bar is set on
            // the fragment's host activity, which must be an AppCompatActivity for this cast to
            // hold.
            mToolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);

            //设置为ActionBar
            ((AppCompatActivity) mFragment.getActivity()).setSupportActionBar(mToolbar);


        }


        //2.toolbar的content根节点,方便后续自定义toolbar样式
        if (mToolbar != null) {
            // The content view is looked up under the toolbar first; only when no toolbar was
            // found does it fall back to the root view, then the activity.
            mToolbarContent = mToolbar.findViewById(R.id.toolbar_content);
        } else if (mRootView != null) {
            mToolbarContent = mRootView.findViewById(R.id.toolbar_content);
        } else if (mActivity != null) {
            mToolbarContent = mActivity.findViewById(R.id.toolbar_content);
        }

        //3.实例化View变量
        onInitVariables();

    }

    protected void onInitVariables() {


    }


    public Toolbar getToolbar() {
        return mToolbar;
    }

    public View getToolbarContent() {
        return mToolbarContent;
    }

    @Override
    public void setViewState(EnumViewState viewState) {
        mViewState = viewState;
        // With no default branch, any other state is stored without a color change.
        switch (viewState) {
            case Success:
                getToolbar().setBackgroundResource(COLOR_SUCCESS);
                getToolbarContent().setBackgroundResource(COLOR_SUCCESS);
                break;
            case Warn:
                getToolbar().setBackgroundResource(COLOR_WARN);
                getToolbarContent().setBackgroundResource(COLOR_WARN);
                break;
            case Error:
                getToolbar().setBackgroundResource(COLOR_ERROR);
                getToolbarContent().setBackgroundResource(COLOR_ERROR);
                break;
        }


    }

    @Override
    public EnumViewState getViewState() {
        return mViewState;
    }

}
