/*
 * Base activity for business screens. In onCreate it registers one
 * FragmentManager.FragmentLifecycleCallbacks on its support fragment manager, and in onDestroy it
 * removes it, so every fragment event in between passes through the anonymous callback field. Each
 * callback method calls the matching public no-op hook on the activity for subclasses to override,
 * then logs the event. Two of the callbacks also carry results between linked BusinessFragment
 * instances. A result stored by an opened fragment reaches the fragment that opened it when the
 * opener's view is created again or when the opened fragment is destroyed, whichever comes first.
 * The class also creates fragments from a class by reflection and stores a RelativeLayout for tool
 * views.
 */
package com.milavan.android.cnwhapp.base.business;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.milavan.android.cnwhapp.base.utils.reflection.CNReflectionUtil;
import com.milavan.middleware.common.base.BaseActivity;
import com.milavan.middleware.common.utils.LogUtil;

/**
 * @description: 业务 activity基类
 */
public abstract class BusinessActivity extends BaseActivity {

    /**
     * Container handed in by setToolsParentView and returned unchanged by the getter; it is null
     * until set.
     */
    private RelativeLayout mToolsParentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second argument true also reports events of fragments nested inside other fragments,
        // so results between child fragments are routed too.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(mOnFragmentLifecycleCallbacks, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal mirrors the registration in onCreate, so the callback, which holds this
        // activity, stops receiving events once the activity is destroyed.
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(mOnFragmentLifecycleCallbacks);
    }

    /**
     * Builds an instance of cls by reflection and shows it through the showFragment overload that
     * takes an instance. When the instance can't be created it returns null and shows nothing. The
     * result is cast to BusinessFragment, so cls is expected to be a BusinessFragment subclass.
     */
    public Fragment showFragment(Class<? extends Fragment> cls, int containerId, boolean addToBackStack,
                                 boolean isAnimate, Bundle bundle) {
        BusinessFragment fragment = null;
        CNReflectionUtil.Result result = CNReflectionUtil.createClassInstance(cls);
        if (result.isSuccess()) {
            fragment = (BusinessFragment) result.getObjResult();
            showFragment(fragment, containerId, addToBackStack, isAnimate, bundle);
        }
        return fragment;
    }

    public void setToolsParentView(RelativeLayout viewGroup) {
        this.mToolsParentView = viewGroup;
    }

    public RelativeLayout getToolsParentView() {
        return mToolsParentView;
    }

    protected boolean isExeSystemBackPressed() {
        return true;
    }

    /**
     * The field is initialized when the activity object is constructed, before onCreate runs, so
     * it exists when registered. Each method calls super, then the hook of the same name on this
     * activity, then logs the fragment's simple class name with the event.
     */
    private FragmentManager.FragmentLifecycleCallbacks mOnFragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentPreAttached(fm, f, context);
            BusinessActivity.this.onFragmentPreAttached(fm, f, context);
            LogUtil.d("lifecycle:" + f.getClass().getSimpleName() + ":onFragmentPreAttached");
        }

        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentAttached(fm, f, context);
            BusinessActivity.this.onFragmentAttached(fm, f, context);
            LogUtil.d("lifecycle:" + f.getClass().getSimpleName() + ":onFragmentAttached");
        }

        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            BusinessActivity.this.onFragmentCreated(fm, f, savedInstanceState);
            LogUtil.d("lifecycle:" + f.getClass().getSimpleName() + ":onFragmentCreated");
        }

        @Override
        public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentActivityCreated(fm, f, savedInstanceState);
            BusinessActivity.this.onFragmentActivityCreated(fm, f, savedInstanceState);
            LogUtil.d("lifecycle:" + f.getClass().getSimpleName() + ":onFragmentActivityCreated");
        }

        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState);
            BusinessActivity.this.onFragmentViewCreated(fm, f, v, savedInstanceState);
            LogUtil.d("lifecycle:" + f.getClass().getSimpleName() + ":onFragmentViewCreated");

            // This is the first result path, taken when an opener's view is rebuilt, for example
            // after the fragment it opened is popped off the back stack. getNextFragment is the
            // fragment this one opened with showFragmentForResult.
            if (f instanceof BusinessFragment) {
                BusinessFragment businessFragment = (BusinessFragment) f;

                if (businessFragment.getNextFragment() == null) {
                    return;
                }

                BusinessFragment nextFragment = businessFragment.getNextFragment();
                // isUnDealResult stays true while the opened fragment still points back at its
                // opener. Once dealResult has run, onFragmentDestroyed has already delivered the
                // result, and it is not sent twice.
                if (!nextFragment.isUnDealResult()) {
                    return;
                }

                // Example: the opener called showFragmentForResult with request code 7, and the
                // opened fragment called setResult(RESULT_OK, data), so the opener's
                // onFragmentResult receives (7, 1000, data). If setResult was never called, the
                // opener receives result code 0 and null arguments.
                businessFragment.setFragmentResult(nextFragment.getRequestCode(), nextFragment.getResultCode(), nextFragment.getResultArguments());
                // Clears both the opened fragment's link to its source and the opener's link to
                // its next fragment.
                nextFragment.dealResult();
            }
        }

        @Override
        public void onFragmentStarted(FragmentManager fm, Fragment f) {
            super.onFragmentStarted(fm, f);
            BusinessActivity.this.onFragmentStarted(fm, f);
            LogUtil.d("lifecycle:" + f.getClass().getSimpleName() + ":onFragmentStarted");
        }

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            super.onFragmentResumed(fm, f);
            BusinessActivity.this.onFragmentResumed(fm, f);
            LogUtil.d("lifecycle:" + f.getClass().getSimpleName() + ":onFragmentResumed");
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            super.onFragmentPaused(fm, f);
            BusinessActivity.this.onFragmentPaused(fm, f);
            LogUtil.d("lifecycle:" + f.getClass().getSimpleName() + ":onFragmentPaused");
        }

        @Override
        public void onFragmentStopped(FragmentManager fm, Fragment f) {
            super.onFragmentStopped(fm, f);
            BusinessActivity.this.onFragmentStopped(fm, f);
            LogUtil.d("lifecycle:" + f.getClass().getSimpleName() + ":onFragmentStopped");
        }

        @Override
        public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
            super.onFragmentSaveInstanceState(fm, f, outState);
            BusinessActivity.this.onFragmentSaveInstanceState(fm, f, outState);
            LogUtil.d("lifecycle:" + f.getClass().getSimpleName() + ":onFragmentSaveInstanceState");
        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentViewDestroyed(fm, f);
            BusinessActivity.this.onFragmentViewDestroyed(fm, f);
            LogUtil.d("lifecycle:" + f.getClass().getSimpleName() + ":onFragmentViewDestroyed");
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentDestroyed(fm, f);
            BusinessActivity.this.onFragmentDestroyed(fm, f);
            LogUtil.d("lifecycle:" + f.getClass().getSimpleName() + ":onFragmentDestroyed");

            // This is the second result path, taken when an opened fragment is destroyed before
            // its opener's view was rebuilt. Here f is the opened fragment and its source is the
            // opener.
            if (f instanceof BusinessFragment) {
                BusinessFragment businessFragment = (BusinessFragment) f;

                if (businessFragment.getSrcFragment() == null) {
                    return;
                }
                BusinessFragment srcFragment = businessFragment.getSrcFragment();
                if (srcFragment == null) {
                    return;
                }

                if (!businessFragment.isUnDealResult()) {
                    return;
                }

                // The opener gets the request code it passed in, plus whatever the destroyed
                // fragment stored with setResult. dealResult then unlinks both, so
                // onFragmentViewCreated does not deliver the result again.
                srcFragment.setFragmentResult(businessFragment.getRequestCode(), businessFragment.getResultCode(), businessFragment.getResultArguments());
                businessFragment.dealResult();
            }
        }

        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment f) {
            super.onFragmentDetached(fm, f);
            BusinessActivity.this.onFragmentDetached(fm, f);
            LogUtil.d("lifecycle:" + f.getClass().getSimpleName() + ":onFragmentDetached");
        }
    };

    /**
     * One hook per lifecycle event, called after the framework's own handling. Each is empty, so
     * subclasses override only the ones they need, and they also fire for nested fragments.
     */
    public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {}

    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {}

    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle bundle) {}

    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle bundle) {}

    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle bundle) {}

    public void onFragmentStarted(FragmentManager fm, Fragment f) {}

    public void onFragmentResumed(FragmentManager fm, Fragment f) {}

    public void onFragmentPaused(FragmentManager fm, Fragment f) {}

    public void onFragmentStopped(FragmentManager fm, Fragment f) {}

    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle bundle) {}

    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {}

    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {}

    public void onFragmentDetached(FragmentManager fm, Fragment f) {}
}
