/*
 * Debug screen whose three buttons drive the wenger_client WengerXone facade. The first
 * initializes the client with a product key and secret. The second reads the "run-name" config
 * entry on a ScheduleManager task. The third sends an event, a label map, a property map and two
 * app versions, then registers a monitored app. Every result is echoed to the on-screen log
 * through log(), which hands each line to the main thread so background tasks can write to it.
 */
package com.milavan.wenger_client.devops;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.activity.BaseActivity;
import com.milavan.wenger_base.utils.ScheduleManager;
import com.milavan.wenger_client.R;
import com.milavan.wenger_client.WengerXone;

import java.util.HashMap;
import java.util.Map;

public class XoneClientActivity extends BaseActivity {
    private Button xoneinit;
    private Button readConfig;
    private Button reportEvent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xone_client);
        setupHeader("XoneClient",false);

        setupScreenLog();

        xoneinit = (Button) findViewById(R.id.xoneinit);
        readConfig = (Button) findViewById(R.id.readConfig);
        reportEvent = (Button) findViewById(R.id.reportEvent);
        xoneinit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInit();
            }
        });
        readConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReadConfig();
            }
        });
        reportEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReportEvent();
            }
        });
    }

    private void onInit() {
        WengerXone.initClient("YOUR_PRODUCT_KEY","YOUR_PRODUCT_SECRET");
    }

    private void onReadConfig() {
        // The read runs as a ScheduleManager task rather than in the click handler itself, and its
        // result reaches the screen through log().
        ScheduleManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                String value = WengerXone.readConfig("run-name");
                log("readconfig key: " + "run-name" + " value: " + value);
            }
        });
    }

    /**
     * Sends several reports in one click, in fixed order. The event is "hardwareMonitor" with
     * payload {"reportCode":"reportValue"}. fastjson serializes each map only for the log line,
     * giving for example: reportEvent: {"reportCode":"reportValue"}.
     */
    private void onReportEvent() {
        Map<String, Object> map = new HashMap<>();
        String code ="reportCode";
        String message = "reportValue";
        map.put(code,message);
        WengerXone.reportEvent("hardwareMonitor",map);
        log("reportEvent: " + JSON.toJSONString(map));


        Map<String ,Object> labels = new HashMap<>();
        labels.put("appdemo","0.0.2");
        WengerXone.reportLabel(labels);
        log("reportLabel: " + JSON.toJSONString(labels));

        Map<String,Object> properties = new HashMap<>();
        properties.put("xoneagent","0.0.1");
        WengerXone.reportProperty(properties);
        log("reportProperty: " + JSON.toJSONString(properties));

        // Two version reports, then "manageApp" is registered for monitoring under process name
        // com.cabinet.appmanager.
        WengerXone.reportAppVersion("manageApp","0.0.1");
        WengerXone.reportAppVersion("NVRFirmware","0.0.1");
        WengerXone.addMonitorApp("manageApp","com.cabinet.appmanager");
    }

    /**
     * Posts through runOnMainThread so the ScheduleManager task in onReadConfig can log as well as
     * the click handlers.
     */
    private void log(final String info) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                log.log(info);
            }
        });
    }

}
