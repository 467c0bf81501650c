/*
 * Shows a device diagnostics screen. After the layout, header and on-screen log are set up, it
 * writes two groups of lines. The first covers registration: unique id, unique secret, product
 * code and activation state. The second covers the server and device clocks, database version and
 * name, app version, environment and carrier. A blank separator line follows each group.
 */
package com.milavan.wenger_base.devops;

import android.os.Bundle;

import com.milavan.wenger_base.R;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.activity.BaseActivity;
import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.time.TimeService;
import com.milavan.wenger_base.utils.DateUtils;
import com.milavan.wenger_base.utils.TelephonyUtils;

import java.util.Date;

public class BasicPanelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wenger_base_activity_basic_panel);

        setupHeader("运维信息", false);
        setupScreenLog();

        try {
            log.log("###IoT设备入网信息###");
            log.log("UniqueId: " + WBasic.getUniqueId());
            log.log("UniqueSecret: " + WBasic.getUniqueSecret());
            log.log("ProductCode: " + WBasic.getProductCode());
            log.log("激活状态：" + (WBasic.isActivated() ? "已激活" : "未激活"));
            log.log(System.getProperty("line.separator"));

            log.log("###IoT设备基础信息###");
            // The server time is printed as milliseconds and as a formatted date, next to the
            // device time on the following line. TimeService.currentTimeMillis() is called twice,
            // so the two server values can differ slightly.
            log.log("服务器时间: " + TimeService.currentTimeMillis() + " " + DateUtils.getParseDateToStr(new Date(TimeService.currentTimeMillis())));
            log.log("设备时间: " + System.currentTimeMillis() + " " + DateUtils.getCurrentDateStr());
            // The version and name are literal text, so they do not follow schema or file changes
            // unless edited here. The name matches the file the data services open.
            log.log("数据库版本: 2");
            log.log("数据库名字: wenger-data.db");
            log.log("运维版本: " + IOTAppConfig.getVersionName());
            log.log("当前环境: " + IOTAppConfig.getCurrentEnvDes());
            log.log("运营商：" + TelephonyUtils.getOperatorNameV2());
            log.log(System.getProperty("line.separator"));
        } catch (Exception e) {
            WLog.e("BasicPanelActivity", "e: " + e.getMessage());
        }


    }
}
