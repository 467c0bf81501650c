/*
 * Connects the XoneNRM network monitor to the app. initNrm passes remote config strings to the
 * monitor and registers an error listener. Each reported error is logged, recorded as a toast-show
 * event and turned into a Snackbar on the top activity. Tapping the Snackbar opens
 * NetworkDiagnoseResultActivity and records a click event with the same error type. When the
 * forced-shutdown flag reads "true", the monitor is not set up at all.
 */
package com.jaldedor.android.common.xone.nrm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.umbra.activity.ActivityStack;
import com.milavan.wenger_apm.XoneNRM;
import com.milavan.wenger_base.utils.StorageUtil;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.xone.nrm.newwork.NetWorkReportUtil;
import com.jaldedor.android.common.xone.nrm.newwork.NetworkDiagnoseResultActivity;

public class NrmUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * ContextUtil must return an Application, because it is cast for XoneNRM.init. StorageUtil is
     * initialized first, even when the monitor is then skipped.
     */
    public static void initNrm()
    {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d239d400", new Object[0]);
            return;
        }
        StorageUtil.getInstance().init(ContextUtil.getContext());
        // All four config strings are read before the shutdown check so they can be passed
        // together below; the check reads the shutdown flag a second time.
        String forceShutDownSwitch = OrangeConfigHelper.getForcedShutdownConfig();
        String networkConfig = OrangeConfigHelper.getNetworkConfig();
        String notificationConfig = OrangeConfigHelper.getNotificationConfig();
        String diagnosticConfig = OrangeConfigHelper.getDiagnosticConfig();
        //如果一键关闭时则不向XoneNRM传入配置
        if("true".equals(OrangeConfigHelper.getForcedShutdownConfig()))
            return;
        //NRM初始化
        XoneNRM.init((Application) ContextUtil.getContext(), forceShutDownSwitch, networkConfig, diagnosticConfig,notificationConfig);
        // The listener is set only when init ran, so under forced shutdown no Snackbar can appear.
        XoneNRM.setNetworkErrorListener(errorType -> {
            handleNetworkError(errorType);
        });
    }

    /**
     * Runs once per reported error. The click handler captures errorType, so the click report
     * carries the same type as the show report.
     */
    private static void handleNetworkError(final String errorType) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f3a64c32", new Object[]{errorType});
            return;
        }
        XNLog.d("errorType: " + errorType);
        NetWorkReportUtil.getInstance().reportToastShow(errorType);
        // A null top activity reaches showForNetwork, which then returns without showing anything.
        showForNetwork(ActivityStack.getTopActivity(),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(ContextUtil.getContext(),NetworkDiagnoseResultActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The top activity is looked up again at tap time, so it may differ from the one
                // that showed the Snackbar.
                ActivityStack.getTopActivity().startActivity(intent);
                NetWorkReportUtil.getInstance().reportToastClick(errorType);
            }
        });
    }

    /**
     * Shows a Snackbar for 6000 ms with empty text; its view holds the custom network layout, and
     * the listener is attached to that layout's ll_container. Does nothing for a null or
     * non-Activity context.
     */
    public static void showForNetwork(Context context, View.OnClickListener listener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5e69777a", new Object[]{context, listener});
            return;
        }
        if (context == null) return;
        try {
            if(context instanceof Activity){
                // Casts the content root to FrameLayout; a failing cast is caught by the outer
                // try, and nothing is shown.
                Snackbar snackBar = Snackbar.make((FrameLayout)((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content), "", 6000);

                try{
                    Snackbar.SnackbarLayout snack = (Snackbar.SnackbarLayout) snackBar.getView();

                    // The Snackbar's own background is cleared so only the inflated layout is
                    // visible. The view is lifted 30 dp from the bottom.
                    snack.setBackgroundColor(Color.TRANSPARENT);
                    FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)snack.getLayoutParams();
                    params.bottomMargin=(int)XNSizeUtil.dp2Pixel(30);
                    snack.setLayoutParams(params);

                    View view = LayoutInflater.from(context).inflate(R.layout.layout_for_network,null);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(layoutParams);
                    View llContainer = view.findViewById(R.id.ll_container);
                    if (llContainer != null) {
                        llContainer.setOnClickListener(listener);
                    }
                    snack.addView(view);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                snackBar.setDuration(6000);
                snackBar.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
