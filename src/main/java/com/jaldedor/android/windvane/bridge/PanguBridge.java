/*
 * Handles two WindVane actions for the department switcher hosted in PanguActivity. One switches
 * the shown department and saves the selection. The other only answers success, so a page can
 * probe whether the app supports the switcher.
 */
package com.jaldedor.android.windvane.bridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.pangu.PanguActivity;
import com.jaldedor.android.windvane.pangu.PanguOrgModel;
import com.jaldedor.android.windvane.utils.BridgeUtil;

public class PanguBridge extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext context) {
        //切换磐谷部门
        if ("xnChangePanguDept".equals(action)) {
            PanguOrgModel panguOrgModel = JSON.parseObject(params, PanguOrgModel.class);
            // This works only when the plugin's context is a PanguActivity; elsewhere, or when
            // params parse to null, the page gets PARAMS_ERROR. The tabs are reloaded before the
            // model is saved as JSON under "appOrgDeptVO".
            if (panguOrgModel != null && getContext() instanceof PanguActivity) {
                ((PanguActivity) getContext()).loadDeptTabs(panguOrgModel.getDeptCode());
                //存储磐谷信息
                SharedPrefUtil.instance().putString("appOrgDeptVO", JSON.toJSONString(panguOrgModel));
                BridgeUtil.sendWvSuccess(context);
            } else {
                BridgeUtil.sendWvError(context, WvErrorCode.PARAMS_ERROR);
            }
        } else if ("xnSupportPangu".equals(action)) {
            //H5可调用此接口来判断本地是否支持磐谷，没匹配到就不支持
            BridgeUtil.sendWvSuccess(context);
        } else {
            return false;
        }
        return true;
    }

}
