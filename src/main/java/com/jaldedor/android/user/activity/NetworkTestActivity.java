/*
 * Shows a network diagnostics page: it sets up the title bar, derives bare host names from the two
 * configured server base URLs and has the controller ping them and one fixed public host. The
 * controller reports each ping back through showTestResult, which picks the label by comparing the
 * reported host with the stored host names. The current connection type is read once from XnEnv
 * and shown as a label.
 */
package com.jaldedor.android.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.util.XnEnv;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.controller.NetworkTestController;
import com.jaldedor.android.user.controller.view.INetworkTestView;

/**
 *
 * 网络测试页面
 */

@Route(path = "/user/NetWorkTest")
@CreateController(NetworkTestController.class)
@PageMeta(desc = "网络设置页")
public class NetworkTestActivity extends AbstractMvpActivity<INetworkTestView, NetworkTestController> implements INetworkTestView {

    /**
     * appHost and h5Host keep the stripped host strings that showTestResult compares against, so
     * they must be set before any ping result can arrive.
     */
    private TextView appHostText, appHostSpeedText, h5HostText, h5HostSpeedText, otherHostSpeedText, networkTypeText;
    private String appHost, h5Host;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_test_newtork;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().setLightStatusBar(this);
        ((TextView) findViewById(R.id.tv_title)).setText("网络测试");
        ((ImageView) findViewById(R.id.iv_left_title_back)).setOnClickListener(view -> onBackClick(view));
        // 0xffffffff is opaque white in ARGB.
        findViewById(R.id.rl_title_bar_layout).setBackgroundColor(0xffffffff);
        appHostText = (TextView) findViewById(R.id.tv_app_host);
        appHostSpeedText = (TextView) findViewById(R.id.tv_app_host_speed);
        h5HostText = (TextView) findViewById(R.id.tv_h5_host);
        h5HostSpeedText = (TextView) findViewById(R.id.tv_h5_host_speed);
        otherHostSpeedText = (TextView) findViewById(R.id.tv_other_host_speed);
        networkTypeText = (TextView) findViewById(R.id.tv_network_type);

        appHost = XNHttpServer.XN_SERVER_HTTP_BASIC.replace("https:", "").replace("http:", "").replace("/", "");
        h5Host = XNHttpServer.XN_SERVER_WEB_HTTP_BASIC.replace("https:", "").replace("http:", "").replace("/", "");
        appHostText.setText(appHost);
        h5HostText.setText(h5Host);

        // Each result is keyed by the host string passed here; the fixed public host matches
        // neither stored host, so its result goes to the "other" label.
        getController().ping(appHost);
        getController().ping(h5Host);
        getController().ping("www.baidu.com");

        // Any status other than the two exact strings "WIFI" and "MOBILE", including null, is
        // shown as unknown.
        if ("WIFI".equals(XnEnv.getInstance().getCurrentNetWorkStatus())) {
            networkTypeText.setText("当前网络类型:" + "WIFI");
        } else if ("MOBILE".equals(XnEnv.getInstance().getCurrentNetWorkStatus())) {
            networkTypeText.setText("当前网络类型:" + "手机流量");
        } else {
            networkTypeText.setText("当前网络类型:" + "未知");
        }

    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void showTestResult(String time, String ip) {
        // Hosts are checked in order app, H5, other, so if both server hosts are equal every
        // result lands on the app label; a time of exactly "0.0ms" is shown as failure.
        if (appHost.equals(ip)) {
            if ("0.0ms".equals(time)) {
                appHostSpeedText.setText("失败");
            } else {
                appHostSpeedText.setText(time);
            }

        } else if (h5Host.equals(ip)) {
            if ("0.0ms".equals(time)) {
                h5HostSpeedText.setText("失败");
            } else {
                h5HostSpeedText.setText(time);
            }
        } else {
            if ("0.0ms".equals(time)) {
                otherHostSpeedText.setText("失败");
            } else {
                otherHostSpeedText.setText(time);
            }
        }
    }

}
