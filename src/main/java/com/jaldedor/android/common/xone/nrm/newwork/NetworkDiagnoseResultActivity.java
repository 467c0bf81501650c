/*
 * Shows the outcome of a network diagnosis on a screen that starts that diagnosis itself at the
 * end of onCreate. XoneNRM.startNetworkDiagnostic reports back through a listener. onNetworkInfo
 * fills a three-column device-info grid. onNetworkResult sets the status headline and icon through
 * applyNetworkStatus, fills the result list and keeps the results as JSON in resultJson. The copy
 * button puts that JSON on the clipboard, so it copies an empty string until a result has arrived.
 * The lifecycle and handler methods check the static $ipChange hook first and forward to it when
 * it is set.
 */
package com.jaldedor.android.common.xone.nrm.newwork;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.milavan.wenger_apm.XoneNRM;
import com.milavan.wenger_apm.nrm.domain.NetworkDiagnostic;
import com.milavan.wenger_apm.nrm.domain.NetworkInfo;
import com.milavan.wenger_apm.nrm.listener.NetworkDiagnosticListener;
import com.milavan.wenger_base.network.MTopHelper;
import com.milavan.wenger_base.utils.ScheduleManager;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.login.XNLogin;

import java.util.List;

public class NetworkDiagnoseResultActivity extends AppCompatActivity {

    /**
     * Static hook shared by all instances. When it is set, the guarded methods forward their
     * arguments to it and skip their own bodies.
     */
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    private ImageView ivLeftTitleBack;
    private TextView tvTitle;
    private TextView tvNetworkStatus;
    private TextView tvNetworkStatusExplain;
    private NetworkDeviceInfoAdapter deviceInfoAdapter;
    private NetworkDiagnoseResultAdapter diagnoseResultAdapter;

    /**
     * Starts empty, so a copy made before any result puts an empty string rather than null on the
     * clipboard. Each onNetworkResult replaces it.
     */
    private String resultJson = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = NetworkDiagnoseResultActivity.$ipChange;
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("d9c272d2", new Object[] {this, savedInstanceState});
            return;
        }
        // super.onCreate has to run before setContentView and the view lookups that follow.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_diagnose_result);
        XNStatusBarUtils.getInstance().initStatusBar(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("诊断结果");

        ivLeftTitleBack = (ImageView) findViewById(R.id.iv_left_title_back);
        // The back arrow only finishes this activity and returns nothing to the caller.
        ivLeftTitleBack.setOnClickListener(view -> onBackClicked(view));

        tvNetworkStatus = (TextView) findViewById(R.id.tv_network_status);
        tvNetworkStatusExplain = (TextView) findViewById(R.id.tv_network_status_explain);

        // These lookups reuse the ids and string resources of NetworkDiagnoseComponent's hints, so
        // both screens show the same four texts.
        TextView tvTitle1 = (TextView) findViewById(R.id.tv_network_for_station_title_1);
        TextView tvContent1 = (TextView) findViewById(R.id.tv_network_for_station_content_1);
        TextView tvTitle2 = (TextView) findViewById(R.id.tv_network_for_station_title_2);
        TextView tvContent2 = (TextView) findViewById(R.id.tv_network_for_station_content_2);

        tvTitle1.setText(Html.fromHtml(getString(R.string.network_for_station_title1)));
        tvContent1.setText(Html.fromHtml(getString(R.string.network_for_station_content1)));
        tvTitle2.setText(Html.fromHtml(getString(R.string.network_for_station_title2)));
        tvContent2.setText(Html.fromHtml(getString(R.string.network_for_station_content2)));

        // The view with the component's diagnose id acts as the copy button on this screen.
        View mBtnRightAction = findViewById(R.id.btn_diagnose);
        mBtnRightAction.setOnClickListener(view -> onCopyClicked(view));

        // Both helpers are initialized before startNetworkDiagnostic is called, which makes it the
        // last step of onCreate.
        MTopHelper.initialize(ContextUtil.getContext());

        RecyclerView mDeviceInfoView = (RecyclerView) findViewById(R.id.rv_device_info);
        deviceInfoAdapter = new NetworkDeviceInfoAdapter();
        mDeviceInfoView.setAdapter(deviceInfoAdapter);
        // Three columns with vertical scrolling turned off, so the grid does not scroll on its own
        // inside the page. setFocusable(false) keeps it from taking focus.
        mDeviceInfoView.setLayoutManager(new GridLayoutManager(this, 3) {

            public transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

            @Override
            public boolean canScrollVertically() {
                com.android.alibaba.ip.runtime.IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null && $ipChange2 instanceof com.android.alibaba.ip.runtime.IpChange) {
                    return (boolean) $ipChange2.ipc$dispatch("1eab6eab", new Object[] {this});
                }
                return false;
            }
        });
        mDeviceInfoView.setFocusable(false);

        RecyclerView mDiagnoseResultView = (RecyclerView) findViewById(R.id.rv_diagnose_result);
        diagnoseResultAdapter = new NetworkDiagnoseResultAdapter();
        mDiagnoseResultView.setAdapter(diagnoseResultAdapter);
        // A vertical list that also refuses to scroll on its own and is kept from taking focus,
        // the same as the device grid above.
        mDiagnoseResultView.setLayoutManager(new LinearLayoutManager(this) {

            public transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

            @Override
            public boolean canScrollVertically() {
                com.android.alibaba.ip.runtime.IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null && $ipChange2 instanceof com.android.alibaba.ip.runtime.IpChange) {
                    return (boolean) $ipChange2.ipc$dispatch("1eab6eab", new Object[] {this});
                }
                return false;
            }
        });
        mDiagnoseResultView.setFocusable(false);

        ScheduleManager.getInstance().init(ContextUtil.getContext());
        XoneNRM.startNetworkDiagnostic(this, new NetworkDiagnosticListener() {

            public transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

            @Override
            public void onNetworkInfo(List<NetworkInfo> list) {
                com.android.alibaba.ip.runtime.IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null && $ipChange2 instanceof com.android.alibaba.ip.runtime.IpChange) {
                    $ipChange2.ipc$dispatch("1d3aa795", new Object[] {this, list});
                    return;
                }
                // Entries named "App版本" have their value overwritten with
                // XNLogin.Config.appVersion before display, and all other entries are shown as
                // delivered. A null list is only logged and leaves the grid as it was.
                if (list != null) {
                    Log.e("initXoneNRM", "onNetworkInfo size: " + list.size());
                    for (NetworkInfo info : list) {
                        if ("App版本".equals(info.getName())) {
                            info.setValue(XNLogin.Config.appVersion);
                        }
                    }
                    deviceInfoAdapter.setNewData(list);
                } else {
                    Log.e("initXoneNRM", "onNetworkInfo null");
                }
            }

            @Override
            public void onNetworkResult(String errorType, List<NetworkDiagnostic> list) {
                com.android.alibaba.ip.runtime.IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null && $ipChange2 instanceof com.android.alibaba.ip.runtime.IpChange) {
                    $ipChange2.ipc$dispatch("935a04ce", new Object[] {this, errorType, list});
                    return;
                }
                Log.e("initXoneNRM", "onNetworkResult errorType: " + errorType);
                // The status is applied before the null check, so a null list still updates the
                // headline and icon.
                applyNetworkStatus(errorType);
                if (list != null) {
                    diagnoseResultAdapter.setNewData((List) list);
                } else {
                    Log.e("initXoneNRM", "NetworkDiagnostic null");
                }
                // If serialization throws, the exception is printed and resultJson keeps its
                // previous value.
                try {
                    resultJson = JSON.toJSONString(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onBackClicked(View view) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = NetworkDiagnoseResultActivity.$ipChange;
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("91037249", new Object[] {this, view});
            return;
        }
        // finish() closes only this activity and passes no result back.
        finish();
    }

    private void onCopyClicked(View view) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = NetworkDiagnoseResultActivity.$ipChange;
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("9501e36a", new Object[] {this, view});
            return;
        }
        // Copies whatever resultJson holds at click time. The success toast is shown
        // unconditionally, even when the string is empty.
        XNUtils.copyTextToClipBoard(this, resultJson);
        XNToast.show("复制成功");
    }

    /**
     * Maps errorType to one of three headlines and icons. NETWORK_SUCCESS gives status 1 with the
     * normal icon. The five weak-signal, low-bandwidth and high-latency types give status 2 with
     * the warning icon. The four NETWORK_ERROR_DNS/MTOP/OSS/CDN types and the two no-connection
     * types both give status 3 with the error icon, and differ only in the explanation (3 versus
     * 4). Each non-success branch records the type through NetWorkReportUtil before changing the
     * views.
     */
    private void applyNetworkStatus(String errorType) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = NetworkDiagnoseResultActivity.$ipChange;
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("f3a64c32", new Object[] {this, errorType});
            return;
        }
        // equals is called on the constant, so a null or unknown errorType falls through every
        // branch without throwing and leaves both views as laid out.
        if ("NETWORK_SUCCESS".equals(errorType)) {
            tvNetworkStatus.setText(Html.fromHtml(getString(R.string.network_for_station_network_status_1)));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_network_status_normal);
            tvNetworkStatus.setCompoundDrawablePadding((int) XNSizeUtil.dp2Pixel(12));
            // Bounds are set from the minimum size because setCompoundDrawables draws with the
            // drawable's own bounds, which start empty.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvNetworkStatus.setCompoundDrawables(null, drawable, null, null);

            tvNetworkStatusExplain.setText(Html.fromHtml(getString(R.string.network_for_station_network_status_explain_1)));
        } else if ("NETWORK_ERROR_WEAK_SIGNAL".equals(errorType)
                || "NETWORK_ERROR_LOW_BANDWIDTH".equals(errorType)
                || "NETWORK_ERROR_HIGH_LATENCY_MTOP".equals(errorType)
                || "NETWORK_ERROR_HIGH_LATENCY_OSS".equals(errorType)
                || "NETWORK_ERROR_HIGH_LATENCY_CDN".equals(errorType)) {
            // The error type is saved before the views change. The success branch saves nothing.
            NetWorkReportUtil.getInstance().saveNetworkError(errorType);
            tvNetworkStatus.setText(Html.fromHtml(getString(R.string.network_for_station_network_status_2)));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_network_status_warning);
            tvNetworkStatus.setCompoundDrawablePadding((int) XNSizeUtil.dp2Pixel(12));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvNetworkStatus.setCompoundDrawables(null, drawable, null, null);

            tvNetworkStatusExplain.setText(Html.fromHtml(getString(R.string.network_for_station_network_status_explain_2)));
        } else if ("NETWORK_ERROR_DNS".equals(errorType)
                || "NETWORK_ERROR_MTOP".equals(errorType)
                || "NETWORK_ERROR_OSS".equals(errorType)
                || "NETWORK_ERROR_CDN".equals(errorType)) {
            NetWorkReportUtil.getInstance().saveNetworkError(errorType);
            tvNetworkStatus.setText(Html.fromHtml(getString(R.string.network_for_station_network_status_3)));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_network_status_error);
            tvNetworkStatus.setCompoundDrawablePadding((int) XNSizeUtil.dp2Pixel(12));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvNetworkStatus.setCompoundDrawables(null, drawable, null, null);

            tvNetworkStatusExplain.setText(Html.fromHtml(getString(R.string.network_for_station_network_status_explain_3)));
        } else if ("NETWORK_ERROR_NO_CONNECT".equals(errorType)
                || "NETWORK_ERROR_NO_NETWORK".equals(errorType)) {
            NetWorkReportUtil.getInstance().saveNetworkError(errorType);
            tvNetworkStatus.setText(Html.fromHtml(getString(R.string.network_for_station_network_status_3)));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_network_status_error);
            tvNetworkStatus.setCompoundDrawablePadding((int) XNSizeUtil.dp2Pixel(12));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvNetworkStatus.setCompoundDrawables(null, drawable, null, null);

            tvNetworkStatusExplain.setText(Html.fromHtml(getString(R.string.network_for_station_network_status_explain_4)));
        }
    }

    /**
     * Lets the hook reach the superclass onCreate. A method name whose hashCode equals the
     * constant is routed to super$onCreate with args[0] cast to a Bundle and returns null; any
     * other name throws InstantReloadException.
     */
    public static Object ipc$super(NetworkDiagnoseResultActivity activity, String methodName, Object... args)
            throws InstantReloadException {
        if (methodName.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/jaldedor/android/common/xone/nrm/newwork/NetworkDiagnoseResultActivity"));
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * Private bridge that calls AppCompatActivity.onCreate directly, bypassing this class's
     * override and its hook check, so ipc$super can reach it.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
