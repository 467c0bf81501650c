/*
 * Embeds a web page fragment obtained through the router and chooses between two data-platform
 * URLs using a server flag. requestData asks the server which URL to use. On the first call
 * initFragment puts the URL into the shared arguments and adds the web fragment; on later calls,
 * made by the refresh methods, goRefresh either reloads the same page or loads the new URL. A
 * reply slower than 500 ms, an error or an unusable response all choose the URL for false.
 */
package com.jaldedor.android.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.ui.controller.DataPlatformController;
import com.jaldedor.android.app.ui.controller.view.IDataPlatformView;
import com.jaldedor.android.app.util.LinkUrlProvider;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.common.base.BaseFragment;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.comonApi.CommonData;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.DataPlatformInfo;
import com.jaldedor.android.common.router.IRefreshCallback;
import com.jaldedor.android.common.widget.AbstractRefreshFragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

@CreateController(DataPlatformController.class)
public class DataPlatformFragment extends AbstractRefreshFragment<IDataPlatformView, DataPlatformController> implements IDataPlatformView {

    /**
     * Created in initView from a router path and cast to IRefreshCallback when refreshing.
     */
    public BaseFragment mWebFragment;
    /**
     * The URL the web fragment currently shows; goRefresh compares against it to decide between a
     * reload and loading a new URL.
     */
    private String currentUrl;

    public static DataPlatformFragment newInstance(Bundle bundle) {
        DataPlatformFragment fragment = new DataPlatformFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.app_data_platform_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mWebFragment = (BaseFragment) ARouter.getInstance().build("/windvane/wvFragment").navigation();
        // Without arguments no request is made and the web fragment is never added, because
        // initFragment writes into this bundle.
        if (getArguments() != null) {
            requestData(true, 0);
        }
    }

    private void requestData(boolean isFirst, long delay) {
        // on timeout fall back to the old url
        CommonData.queryDataPlatformUrl().timeout(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse<DataPlatformInfo>>() {
            // After a timeout this work runs instead, on the main thread, and nothing is passed on
            // to the observer below.
            @Override
            public void subscribeActual(Observer<? super BaseResponse<DataPlatformInfo>> observer) {
                if (isFirst) {
                    initFragment(false);
                } else {
                    goRefresh(false, delay);
                }
            }
        }).subscribe(new NetworkObserver<BaseResponse<DataPlatformInfo>>() {
            @Override
            public void handleNext(BaseResponse<DataPlatformInfo> response) {
                // Only a successful response with data uses the server flag. For example,
                // defaultNew true on a first load gives initFragment(true); anything else gives
                // false.
                if (response != null && response.isSuccess() && response.data != null) {
                    boolean defaultNew = response.data.getDefaultNew();
                    if (isFirst) {
                        initFragment(defaultNew);
                    } else {
                        goRefresh(defaultNew, delay);
                    }
                } else {
                    if (isFirst) {
                        initFragment(false);
                    } else {
                        goRefresh(false, delay);
                    }
                }
            }

            @Override
            public void handleError(Throwable e) {
                if (isFirst) {
                    initFragment(false);
                } else {
                    goRefresh(false, delay);
                }
            }
        });
    }

    private void initFragment(boolean isDefaultNew) {
        currentUrl = LinkUrlProvider.getDataPlatformUrl(isDefaultNew);
        // This fragment's own arguments bundle is handed to the web fragment, carrying the chosen
        // URL under windvane_url.
        getArguments().putString("windvane_url", currentUrl);
        mWebFragment.setArguments(getArguments());
        FragmentManager manager = getChildFragmentManager();
        if (manager != null) {
            // The reply can arrive after state was saved, so the add is committed allowing state
            // loss.
            manager.beginTransaction().add(R.id.fragment_container, mWebFragment).commitAllowingStateLoss();
        }
    }

    private void goRefresh(boolean isDefaultUrl, long delay) {
        String url = LinkUrlProvider.getDataPlatformUrl(isDefaultUrl);
        if (url.equals(currentUrl)) {
            // When the URL is unchanged, a delay of -1 means no reload. A changed URL is loaded
            // whatever the delay, for example -1 with a new URL still calls refreshWebWithDelay.
            if (delay != -1) {
                ((IRefreshCallback) mWebFragment).refreshWithDelay(delay);
            }
        } else {
            //url发生变化
            currentUrl = url;
            ((IRefreshCallback) mWebFragment).refreshWebWithDelay(currentUrl, delay);
        }
    }

    @Override
    public void refreshWithDelay(long delay) {
        // The refresh only re-queries the server, and only when the web fragment implements
        // IRefreshCallback; otherwise nothing happens.
        if (mWebFragment instanceof IRefreshCallback) {
            requestData(false, delay);
        }
    }

    @Override
    public void refreshWebWithDelay(String url, long delay) {
        // Same as refreshWithDelay: the url argument is not used, because the server reply chooses
        // the URL again.
        if (mWebFragment instanceof IRefreshCallback) {
            requestData(false, delay);
        }
    }
}
