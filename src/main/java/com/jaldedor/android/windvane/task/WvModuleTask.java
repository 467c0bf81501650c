/*
 * Registers the app's WindVane JavaScript bridge plugins as a named start-up task. The constructor
 * passes the task name, the optional config and the main-process flag to XNInitTask. execute then
 * maps each script-facing name to its bridge class through WVPluginManager.registerPlugin. Script
 * calls reach a bridge through the name it is registered under, so changing a name here changes
 * what pages must call.
 */
package com.jaldedor.android.windvane.task;

import android.support.annotation.Nullable;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.common.config.XNInitTask;
import com.jaldedor.android.windvane.bridge.AuthBridge;
import com.jaldedor.android.windvane.bridge.BUCBridge;
import com.jaldedor.android.windvane.bridge.BusinessBridge;
import com.jaldedor.android.windvane.bridge.DDShareBridge;
import com.jaldedor.android.windvane.bridge.DataBridge;
import com.jaldedor.android.windvane.bridge.DialogBridge;
import com.jaldedor.android.windvane.bridge.MtopBridge;
import com.jaldedor.android.windvane.bridge.NetworkBridge;
import com.jaldedor.android.windvane.bridge.NetworkModule;
import com.jaldedor.android.windvane.bridge.PanguBridge;
import com.jaldedor.android.windvane.bridge.PayBridge;
import com.jaldedor.android.windvane.bridge.PermissionBridge;
import com.jaldedor.android.windvane.bridge.ScanBridge;
import com.jaldedor.android.windvane.bridge.ShareBridge;
import com.jaldedor.android.windvane.bridge.SystemBridge;
import com.jaldedor.android.windvane.bridge.UserBridge;
import com.jaldedor.android.windvane.bridge.WebPageBridge;
import com.jaldedor.android.windvane.bridge.WebUIBridge;

/**
 * Windvane模块注册
 */

public class WvModuleTask extends XNInitTask {
    /**
     * Identifier under which this task is handed to XNInitTask.
     */
    public static final String MODULE_WINDVANE_TASK = "Windvane_module";

    /**
     * config may be null, as the annotation allows; both arguments go unchanged to the base
     * constructor.
     */
    public WvModuleTask(@Nullable XNConfig config, boolean isMainProc) {
        super(MODULE_WINDVANE_TASK, config, isMainProc);
    }

    @Override
    public void execute(XNConfig config) {
        // Each call registers a class, not an instance, under a fixed name. Names are not uniform
        // (xnSystem and xnBusiness lack the Bridge suffix), so callers must use them exactly as
        // written here.
        WVPluginManager.registerPlugin("xnUserBridge", UserBridge.class);
        WVPluginManager.registerPlugin("xnNetBridge", NetworkBridge.class);
        WVPluginManager.registerPlugin("xnDialogBridge", DialogBridge.class);
        WVPluginManager.registerPlugin("xnUIBridge", WebUIBridge.class);
        WVPluginManager.registerPlugin("xnPageBridge", WebPageBridge.class);
        WVPluginManager.registerPlugin("xnSystem", SystemBridge.class);
        WVPluginManager.registerPlugin("xnShareBridge", ShareBridge.class);
        WVPluginManager.registerPlugin("xnDDShareBridge", DDShareBridge.class);
        WVPluginManager.registerPlugin("xnPayBridge", PayBridge.class);
        WVPluginManager.registerPlugin("xnAuthBridge", AuthBridge.class);
        WVPluginManager.registerPlugin("xnDataBridge", DataBridge.class);
        WVPluginManager.registerPlugin("xnScanBridge", ScanBridge.class);
        WVPluginManager.registerPlugin("xnBusiness", BusinessBridge.class);
        WVPluginManager.registerPlugin("xnPermissionBridge", PermissionBridge.class);
        WVPluginManager.registerPlugin("xnMtopBridge", MtopBridge.class);
        WVPluginManager.registerPlugin("xnPanguBridge", PanguBridge.class);
        WVPluginManager.registerPlugin("xnBUCBridge", BUCBridge.class);
        // Unlike the seventeen entries above, this one is registered under its class name with no
        // xn prefix.
        WVPluginManager.registerPlugin("NetworkModule", NetworkModule.class);
    }

}
