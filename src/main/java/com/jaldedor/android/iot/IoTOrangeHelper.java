/*
 * Keeps one parsed IoT configuration in a static field, fed from the OrangeConfig custom config
 * stored under a single key. readConfig applies any value that is already available and registers
 * a change listener. Both paths pass the raw JSON string to applyConfig. applyConfig logs it,
 * parses it into configModel and hands the same string to the Bluetooth service when one is
 * available. isExpandPdaModel answers lookups against the last model parsed, and it returns false
 * until a value has been parsed.
 */
package com.jaldedor.android.iot;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;
import com.jaldedor.android.common.model.IoTOrangeConfigModel;
import com.jaldedor.android.common.service.IBluetoothService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.JsonUtil;

import java.util.Map;

public final class IoTOrangeHelper {

    /**
     * When set, every method hands its arguments to this object and returns its result instead of
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String CUSTOM_CONFIG_KEY = "xn_android_iot_custom_config";

    /**
     * Only applyConfig writes this field, and it stays null until a config has been parsed. If a
     * parse throws, the assignment is skipped and the previous model stays in place.
     */
    private static IoTOrangeConfigModel configModel;

    public static void readConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6a6a48ff", new Object[0]);
            return;
        }

        // A cached value is applied at once. The listener is registered either way, so it
        // delivers the first value when the cache is empty and every later change.
        OrangeConfig instance = OrangeConfig.getInstance();
        String customConfig = instance.getCustomConfig(CUSTOM_CONFIG_KEY, "");
        if (!TextUtils.isEmpty(customConfig)) {
            applyConfig(customConfig);
        }
        instance.registerListener(new String[]{CUSTOM_CONFIG_KEY}, (group, configs) -> onOrangeConfigChanged(group, configs), true);
    }

    private static void onOrangeConfigChanged(String group, Map configs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("20476513", new Object[]{group, configs});
            return;
        }

        // Events for other groups are ignored. The value is read again from OrangeConfig rather
        // than taken from the configs map. An empty value is skipped, so a cleared config keeps
        // the previous model.
        if (TextUtils.equals(CUSTOM_CONFIG_KEY, group)) {
            String key = CUSTOM_CONFIG_KEY;
            String customConfig = OrangeConfig.getInstance().getCustomConfig(key, "");
            if (!TextUtils.isEmpty(customConfig)) {
                applyConfig(customConfig);
            }
        }
    }

    private static void applyConfig(String config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{config});
            return;
        }

        // The raw string is logged before parsing, so it is still recorded when the parse throws.
        XNLog.i("IoT_OrangeConfig", config);
        try {
            // The parse runs before the Bluetooth dispatch, so a parse that throws jumps to the
            // catch and the service never receives that config.
            configModel = JsonUtil.json2Object(config, IoTOrangeConfigModel.class);
            IBluetoothService service = ServiceFactory.getService(IBluetoothService.class);
            if (service != null) {
                service.dispatchOrangeConfig(config);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isExpandPdaModel(String pdaModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("3c772155", new Object[]{pdaModel});
        }

        // Returns false when no model has been parsed, when the name is empty, or when the pda
        // section or its list is missing. For example, with expandModels ["A","B"], "B" gives true
        // and "C" gives false.
        if (configModel != null
                && !TextUtils.isEmpty(pdaModel)
                && configModel.pda != null
                && configModel.pda.expandModels != null) {
            return configModel.pda.expandModels.contains(pdaModel);
        }
        return false;
    }
}
