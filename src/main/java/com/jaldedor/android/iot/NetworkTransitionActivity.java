/*
 * Routed screen that shows the common loading state for one second, then opens NetworkActivity and
 * finishes. The loading state is hidden before the new screen starts. Finishing right after
 * startActivity means Back from NetworkActivity does not return to this page.
 */
package com.jaldedor.android.iot;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.smart.base.network.NetworkActivity;

/**
 * Shows a loading state briefly, then opens {@link NetworkActivity} and closes itself.
 */
@PageMeta(desc = "网络检测中转页")
@Route(path = "/iot/XNNetworkDetect")
public class NetworkTransitionActivity extends BaseActivity {

    public static transient volatile IpChange $ipChange;

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this});
        }
        return R.layout.activity_network_transition_layout;
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        View root = findViewById(R.id.root_layout);
        showCommonLoading("");
        // The delayed step is posted on the root view, so root_layout must be present in the
        // layout returned by getLayoutResource.
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                hideCommonLoading();
                Intent intent = new Intent(NetworkTransitionActivity.this, NetworkActivity.class);
                // Passes the same fixed deviceName extra as IoTServiceImpl.launchNetworkDetect.
                intent.putExtra("deviceName", "示例应用");
                startActivity(intent);
                finish();
            }
        }, 1000);

    }
}
