/*
 * Base fragment for business screens that opens other fragments in a container, optionally for a
 * result, and offers helpers for views, dialogs and delayed messages. Opening for a result links
 * the opener and the opened fragment through mNextFragment and mSrcFragment, and passes the
 * request code in the arguments under KEY_REQUEST_CODE, which parseArguments reads back in
 * onCreate. The opened fragment stores its answer with setResult. BusinessActivity's lifecycle
 * callback reads that answer with the package-private getters, hands it to the opener's
 * onFragmentResult through setFragmentResult, then calls dealResult. A Handler that exists only
 * from onAttach to onDetach drives delayed messages, one of which closes the message dialog.
 */
package com.milavan.android.cnwhapp.base.business;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.android.cnwhapp.base.R;
import com.milavan.android.cnwhapp.base.utils.reflection.CNReflectionUtil;
import com.milavan.middleware.common.base.MFragment;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.middleware.common.utils.SoftKeyboardUtils;
import com.milavan.middleware.common.utils.StringUtils;
import com.milavan.middleware.common.utils.TtsEngine;
import com.milavan.wireless.sdk.uikit.dialog.ConfirmDialogFragmentV2;
import com.milavan.wireless.sdk.uikit.dialog.MessageDialogFragment;

/**
 * @description: 业务 fragment 基类
 */
public abstract class BusinessFragment extends MFragment implements ConfirmDialogFragmentV2.OnConfirmClickListener {
    private static final int MESSAGE_DISMISS_DURATION = 3000;
    public static final String KEY_REQUEST_CODE = "key_businessfragment_requestcode";

    /**
     * Both result codes start at 1000, so neither equals the 0 reported when setResult is never
     * called.
     */
    public static final int RESULT_OK = 1000;   // fragment返回处理结果为ok
    public static final int RESULT_ERROR = 1001;   // fragment返回处理结果为error
    /**
     * Message code that handleMessage answers by closing mMessageDialogFragment.
     */
    private static final int REQUEST_DELAY_CLOSE = 8001;
    /**
     * Set in onAttach and cleared in onDetach; while it is null, the send and remove helpers
     * return false.
     */
    protected Handler mDefaultHandler;

    /**
     * Dismissed and cleared by closeMessageDialog, which runs in onPause and on a
     * REQUEST_DELAY_CLOSE message.
     */
    protected MessageDialogFragment mMessageDialogFragment;

    /**
     * These stay 0 and null until setResult is called, and the activity reads them when it
     * delivers the result to the opener.
     */
    private int mResultCode;
    private Bundle mResultArguments;
    /**
     * Read from the arguments by parseArguments; it stays 0 when the fragment was opened without a
     * request code.
     */
    private int mRequestCode;
    /**
     * Set by showFragmentForResult and cleared by the opened fragment's dealResult; together with
     * mSrcFragment it forms the pending-result link.
     */
    private BusinessFragment mNextFragment; // 当前fragment打开的fragment
    private BusinessFragment mSrcFragment;  // 打开当前fragment的fragment

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the request code is known before any view exists; a
        // subclass override of parseArguments is the one that runs here.
        parseArguments(getArguments());
    }

    protected void parseArguments(Bundle bundle) {
        // Without the key, for example when opened through a plain showFragment, mRequestCode
        // keeps its current value.
        if (bundle == null || !bundle.containsKey(KEY_REQUEST_CODE)) {
            return;
        }

        mRequestCode = bundle.getInt(KEY_REQUEST_CODE);
    }

    boolean isUnDealResult() {
        // True from showFragmentForResult until dealResult, meaning a result still has to be
        // delivered to the opener.
        return mSrcFragment != null;
    }

    /**
     * BusinessActivity calls this right after delivery. Clearing the opener's mNextFragment and
     * this fragment's mSrcFragment makes isUnDealResult false, so the other lifecycle path skips
     * it.
     */
    void dealResult() {
        if (mSrcFragment != null) {
            mSrcFragment.mNextFragment = null;
        }
        mSrcFragment = null;
    }

    int getRequestCode() {
        return mRequestCode;
    }

    int getResultCode() {
        return mResultCode;
    }

    Bundle getResultArguments() {
        return mResultArguments;
    }

    BusinessFragment getNextFragment() {
        return mNextFragment;
    }

    BusinessFragment getSrcFragment() {
        return mSrcFragment;
    }

    /**
     * Created with no Looper argument, so it binds to the thread that creates it in onAttach, the
     * main thread. It forwards each message to the overridable handleMessage.
     */
    private class HandlerDefault extends Handler {

        @Override
        public void handleMessage(Message msg) {
            BusinessFragment.this.handleMessage(msg);
        }
    }

    public boolean removeMessages(int what) {
        if (mDefaultHandler == null) {
            return false;
        }
        mDefaultHandler.removeMessages(what);
        return true;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container because the fragment manager adds the
        // returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    /**
     * fragment 返回事件
     *
     * @return true 表示自行处理， false 表示采用默认方式处理
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 打开另外一个业务fragment
     *
     * @param fragment
     * @param addToBackStack 是否需要把fragment入栈，true表示入栈
     */
    public void showFragment(BusinessFragment fragment, boolean addToBackStack, boolean isAnimate, Bundle bundle) {
        // getId() is this fragment's container id, so the new fragment replaces this one in the
        // same container.
        showFragment(fragment, getId(), addToBackStack, isAnimate, bundle);
    }

    public void popBackStack() {
        // getFragmentManager is null while the fragment is not attached; in that case nothing is
        // popped.
        if (getFragmentManager() == null) {
            return;
        }
        getFragmentManager().popBackStack();
    }

    /**
     * 打开另外一个业务fragment
     *
     * @param cls
     * @param addToBackStack 是否需要把fragment入栈，true表示入栈
     */
    public void showFragment(Class<? extends BusinessFragment> cls, boolean addToBackStack, boolean isAnimate, Bundle bundle) {
        // When reflection fails, fragment stays null and nothing is shown, with no error reported
        // to the caller.
        BusinessFragment fragment = null;
        CNReflectionUtil.Result result = CNReflectionUtil.createClassInstance(cls);
        if (result.isSuccess()) {
            fragment = (BusinessFragment) result.getObjResult();
            showFragment(fragment, getId(), addToBackStack, isAnimate, bundle);
        }
    }

    /**
     * 打开另外一个业务fragment
     *
     * @param cls
     * @param containerId    要显示的 fragment view容器id
     * @param addToBackStack 是否需要把fragment入栈，true表示入栈
     */
    public void showFragment(Class<? extends BusinessFragment> cls, int containerId, boolean addToBackStack, boolean isAnimate, Bundle bundle) {
        BusinessFragment fragment = null;
        CNReflectionUtil.Result result = CNReflectionUtil.createClassInstance(cls);
        if (result.isSuccess()) {
            fragment = (BusinessFragment) result.getObjResult();
            showFragment(fragment, containerId, addToBackStack, isAnimate, bundle);
        }
    }

    /**
     * fragment 返回结果
     *
     * @param cls
     * @param addToBackStack         是否需要把fragment入栈，true表示入栈
     * @param isAnimate              是否要动画
     * @param keyResultRequestCode   请求码，返回结果时一并带回
     * @param additionalArguments 附加参数
     */

    public void showFragmentForResult(Class<? extends BusinessFragment> cls, boolean addToBackStack, boolean isAnimate,
                                      int keyResultRequestCode, Bundle additionalArguments) {
        showFragmentForResult(cls, getId(), addToBackStack, isAnimate, keyResultRequestCode, additionalArguments);
    }

    /**
     * fragment 返回结果
     *
     * @param cls
     * @param containerId               要显示的 fragment view容器id
     * @param addToBackStack            是否需要把fragment入栈，true表示入栈
     * @param isAnimate                 是否要动画
     * @param requestCode 请求码，返回结果时一并带回
     * @param bundle               附加参数
     */
    protected void showFragmentForResult(Class<? extends BusinessFragment> cls, int containerId, boolean addToBackStack, boolean isAnimate,
                                         int requestCode, Bundle bundle) {
        // Uses the same reflection step as showFragment; if it fails, no fragment is linked and no
        // result can arrive.
        BusinessFragment fragment = null;
        CNReflectionUtil.Result result = CNReflectionUtil.createClassInstance(cls);
        if (result.isSuccess()) {
            fragment = (BusinessFragment) result.getObjResult();
            showFragmentForResult(fragment, containerId, addToBackStack, isAnimate, requestCode, bundle);
        }
    }

    /**
     * fragment 返回结果
     *
     * @param isAnimate              是否要动画
     * @param requestCode 请求码，返回结果时一并带回
     * @param bundle            附加参数
     */
    protected void showFragmentForResult(Fragment fragment, boolean addToBackStack, boolean isAnimate,
                                         int requestCode, Bundle bundle) {
        showFragmentForResult(fragment, getId(), addToBackStack, isAnimate, requestCode, bundle);
    }

    /**
     * fragment 返回结果
     *
     * @param containerId            要显示的 fragment view容器id
     * @param isAnimate              是否要动画
     * @param requestCode 请求码，返回结果时一并带回
     * @param bundle            附加参数
     */
    protected void showFragmentForResult(Fragment fragment, int containerId, boolean addToBackStack, boolean isAnimate,
                                         int requestCode, Bundle bundle) {
        // A null bundle is replaced so the request code always reaches the opened fragment; a
        // bundle passed in is modified in place.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt(KEY_REQUEST_CODE, requestCode);
        // Only a BusinessFragment gets linked; any other Fragment receives the request code in its
        // arguments, but no result is routed back.
        if (fragment instanceof BusinessFragment) {
            mNextFragment = (BusinessFragment) fragment;
            // This back link is what isUnDealResult tests, and it is what makes BusinessActivity
            // deliver the result to this fragment later.
            mNextFragment.mSrcFragment = this;
        }
        showFragment(fragment, containerId, addToBackStack, isAnimate, bundle);
    }

    /**
     * Called through setFragmentResult by BusinessActivity with the request code given to
     * showFragmentForResult and the opened fragment's setResult values; the base version ignores
     * them.
     */
    protected void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
    }


    /**
     * Only stores the values. Delivery happens later, when the activity's callback sees the
     * opener's view created or this fragment destroyed, so the last call made before then wins.
     */
    protected void setResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultArguments = bundle;
    }

    void setFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        onFragmentResult(requestCode, resultCode, bundle);
    }

    /**
     * 打开另外一个fragment
     *
     * @param fragment
     * @param containerId    要显示的 fragment view容器id
     * @param addToBackStack 是否需要把fragment入栈，true表示入栈
     */
    public void showFragment(Fragment fragment, int containerId, boolean addToBackStack, boolean isAnimate, Bundle bundle) {
        if (fragment == null) {
            return;
        }
        // Uses the activity's fragment manager, not a child manager, so containerId must belong to
        // the activity's view hierarchy.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (isAnimate) {
            // The four animations are enter, exit, pop-enter and pop-exit, so going back slides
            // the opposite way.
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        }

        if (bundle != null) {
            // When the bundle is null, the fragment keeps whatever arguments it already has.
            fragment.setArguments(bundle);
        }
        // replace removes the fragments currently in containerId. With addToBackStack they are
        // only stopped and their views destroyed, and popping the back stack restores them.
        ft.replace(containerId, fragment);
        if (addToBackStack) {
            ft.addToBackStack("");
        }
        // Commits even after the activity has saved its state instead of throwing, at the cost
        // that this transaction may be missing after that state is restored.
        ft.commitAllowingStateLoss();
    }

    protected void playSound(String audioFileName) {
        TtsEngine.instance().playAudioFileImmediately(audioFileName);
    }

    protected void setViewVisibility(View view, int visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible);
    }

    protected void setViewBackgroundResource(View view, int viewId) {
        if (view == null) {
            return;
        }
        // Resource ids are positive, so 0 or less is treated as no resource and the view is left
        // unchanged.
        if (viewId <= 0) {
            return;
        }
        view.setBackgroundResource(viewId);
    }

    protected void setViewText(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        // Blank text clears the view, whereas the int overload below leaves the view unchanged for
        // ids of 0 or less.
        if (StringUtils.isBlank(text)) {
            textView.setText("");
            return;
        }

        textView.setText(text);
    }

    protected void setViewText(TextView textView, int textId) {
        if (textView == null) {
            return;
        }
        if (textId <= 0) {
            return;
        }

        textView.setText(textId);
    }

    protected void setViewHint(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (StringUtils.isBlank(text)) {
            textView.setHint("");
            return;
        }

        textView.setHint(text);
    }

    protected void setViewHint(TextView textView, int textId) {
        if (textView == null) {
            return;
        }
        if (textId <= 0) {
            return;
        }

        textView.setHint(textId);
    }

    protected void setTextColor(TextView textView, int colorId) {
        if (textView == null) {
            return;
        }
        // colorId is a color resource id resolved with getColor, not a packed color. A value such
        // as 0xFF000000 is negative as an int and is ignored.
        if (colorId <= 0) {
            return;
        }

        textView.setTextColor(textView.getResources().getColor(colorId));
    }

    protected void setTextHintColor(TextView textView, int colorId) {
        if (textView == null) {
            return;
        }
        if (colorId <= 0) {
            return;
        }

        textView.setHintTextColor(textView.getResources().getColor(colorId));
    }

    protected ConfirmDialogFragmentV2 showConfirmDlg(String msg, int requestCode) {
        return showConfirmDlg(null, msg, null, null, requestCode);
    }

    protected ConfirmDialogFragmentV2 showConfirmDlg(String msg, String btnYesText, String btnNoText, int requestCode) {
        return showConfirmDlg(null, msg, btnYesText, btnNoText, requestCode);
    }

    protected ConfirmDialogFragmentV2 showConfirmDlg(String title, String msg, String btnYesText, String btnNoText, int requestCode) {
        final String TAG = "ConfirmDialogFragment";
        FragmentManager fm = getFragmentManager();
        // Finds a dialog shown earlier under the same tag in this manager and dismisses it, so the
        // new dialog replaces the old one.
        ConfirmDialogFragmentV2 oldFragment = (ConfirmDialogFragmentV2) fm.findFragmentByTag(TAG);
        if (oldFragment != null) {
            oldFragment.dismiss();
        }
        ConfirmDialogFragmentV2 fragment = ConfirmDialogFragmentV2.newInstance(
                title, msg, btnYesText, btnNoText, requestCode);
        // Button clicks come back to onClickYes or onClickNo on this fragment, carrying the
        // requestCode given here.
        fragment.setOnConfirmClickListener(this);
        fragment.show(fm, TAG);
        return fragment;
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        if (mDefaultHandler == null) {
            return false;
        }
        return mDefaultHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    protected boolean sendMessageDelayed(Message msg, long delayMillis) {
        if (mDefaultHandler == null) {
            return false;
        }
        return mDefaultHandler.sendMessageDelayed(msg, delayMillis);
    }

    protected void handleMessage(Message msg) {  // 子类可以重载
        // Subclasses that override this must call super to keep the REQUEST_DELAY_CLOSE handling.
        switch (msg.what) {
            case REQUEST_DELAY_CLOSE:
                closeMessageDialog();
                break;
        }
    }

    protected void closeMessageDialog() {
        if (mMessageDialogFragment != null) {
            mMessageDialogFragment.dismiss();
            mMessageDialogFragment = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mDefaultHandler = new HandlerDefault();
        LogUtil.d("lifecycle：" + getClass().getSimpleName() + " onAttach");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the soft keyboard each time a view is created, and again in onDestroyView.
        SoftKeyboardUtils.closeSoftInput(getActivity());
        LogUtil.d("lifecycle：" + getClass().getSimpleName() + " onViewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("lifecycle：" + getClass().getSimpleName() + " onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any message dialog is closed whenever the fragment leaves the foreground.
        closeMessageDialog();
        LogUtil.d("lifecycle：" + getClass().getSimpleName() + " onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d("lifecycle：" + getClass().getSimpleName() + " onDestroyView");
        SoftKeyboardUtils.closeSoftInput(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("lifecycle：" + getClass().getSimpleName() + " onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A null token drops every pending message so none runs after detach. Clearing the field
        // makes the send helpers return false.
        mDefaultHandler.removeCallbacksAndMessages(null);
        mDefaultHandler = null;
        LogUtil.d("lifecycle：" + getClass().getSimpleName() + " onDetach");
    }

    @Override
    public void onClickYes(int requestCode) {
        //默认什么都不做
    }

    @Override
    public void onClickNo(int requestCode) {
        //默认什么都不做
    }
}
