/*
 * Provides the common base for fragments, inflating the subclass layout and loading data lazily
 * according to the visibility hint. A status field moves from STATUS_DEFAULT to STATUS_INITED
 * after initView and to STATUS_LOADED_DATA in initData. initData runs from onViewCreated if the
 * fragment is already visible, otherwise from the first setUserVisibleHint(true) after the view
 * exists, and later visible hints call reUploadData. An optional loading dialog is tied to the
 * host activity and dismissed when the view is destroyed.
 */
package com.jaldedor.android.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.umbra.activity.fragment.UmbraFragment;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.widget.XNLoadingDialog;

/**
 * Fragment 父类
 *
 */
public abstract class BaseFragment extends UmbraFragment {

    private static final String TAG = "BaseFragment";
    public View mRootView;
    /**
     * True between onViewCreated and onDestroyView.
     */
    public boolean isActive = false;
    public XNLoadingDialog mXNLoadingDialog;

    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_INITED = 1;
    public static final int STATUS_LOADED_DATA = 2;

    public Context getApplicationContext() {
        // Falls back to the global context when the fragment has no activity.
        if (getActivity() != null) {
            return getActivity().getApplication();
        } else {
            return ContextUtil.getContext();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutResource(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isActive = true;
        initView(savedInstanceState);
        status = STATUS_INITED;
        // isUserVisible defaults to true, so fragments that never receive a visibility hint load
        // data here; a fragment marked hidden by an earlier false hint waits for onUserVisible
        // instead.
        if (isUserVisible()) {
            initData();
        }
    }

    @LayoutRes
    public abstract int getLayoutResource();

    public abstract void initView(Bundle savedInstanceState);

    public void initData() {
        // Overrides should call super so status advances; otherwise status stays STATUS_INITED and
        // onUserVisible calls initData again on every visible hint.
        status = STATUS_LOADED_DATA;
        LogUtils.i(TAG, "initData: isUserVisible = " + isUserVisible() + " isVisible = " + isVisible());
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * 当前页面的状态调用顺序
     */
    private int status = STATUS_DEFAULT;

    public int getStatus() {
        return status;
    }

    /**
     * onViewCreated 相对于 setUserVisibleHint(boolean isVisibleToUser) 需要讨论顺序
     * 1. onViewCreated() --> setUserVisibleHint(true)
     * 2. setUserVisibleHint(true) -->  onViewCreated() -->
     */
    private boolean isUserVisible = true;

    public boolean isUserVisible() {
        return isUserVisible;
    }

    private void setUserVisible(boolean isUserVisible) {
        this.isUserVisible = isUserVisible;
    }

    public void onUserVisible() {
        // Before onViewCreated the status is STATUS_DEFAULT and nothing runs. The two checks run
        // in sequence, so a call that runs initData also reaches reUploadData once status has
        // become STATUS_LOADED_DATA.
        if (status == STATUS_INITED) {
            initData();
        }
        if (status == STATUS_LOADED_DATA) {
            reUploadData();
        }
    }

    /**
     * 页面再次可见且数据已加载时调用，保证数据的正常上传
     */
    public void reUploadData() {

    }

    public void onUserInVisible() {

    }

    /**
     * 是否可见
     *
     * @param isVisibleToUser true -> 可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setUserVisible(isVisibleToUser);
        if (isVisibleToUser) {
            onUserVisible();
        } else {
            onUserInVisible();
        }
    }

    /**
     * 显示新的loading
     */
    public void showXNLoadingDialog() {
        // Without an attached activity no dialog is created or shown.
        if (getActivity() != null) {
            if (mXNLoadingDialog == null) {
                mXNLoadingDialog = new XNLoadingDialog(getActivity());
            }
            if (!mXNLoadingDialog.isShowing()) {
                mXNLoadingDialog.show();
            }
        }
    }

    /**
     * 隐藏loading
     */
    public void hideXNLoadingDialog() {
        if (mXNLoadingDialog != null && mXNLoadingDialog.isShowing()) {
            mXNLoadingDialog.dismiss();
        }
    }

    public void setLoadingCancelable(boolean value){
        // Has an effect only after showXNLoadingDialog has created the dialog.
        if (mXNLoadingDialog != null){
            mXNLoadingDialog.setCancelable(value);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isActive = false;
        // Dismissing here keeps the dialog from staying on screen after the fragment's view is
        // gone.
        hideXNLoadingDialog();
    }
}
