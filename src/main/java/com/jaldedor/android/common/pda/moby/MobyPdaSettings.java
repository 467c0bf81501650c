/*
 * Pushes device settings by broadcasting the platform action com.android.action.setPropertyInt
 * with a PropertyID and a PropertyInt value. The first broadcast goes out on every call that is
 * not forwarded to the hook. A second broadcast, setting property 70000 to 0, follows only when
 * the config helper's keyboard flag is true.
 */
package com.jaldedor.android.common.pda.moby;

import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.pda.intf.IPdaSettings;

/**
 * Description:  moby pda 设置
 */
public class MobyPdaSettings implements IPdaSettings {
    /**
     * Static hook shared by this class's methods; when it is non-null, applySettings forwards to
     * its ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void applySettings() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        // 通过系统广播设置设备属性
        Intent intent = new Intent("com.android.action.setPropertyInt");
        intent.putExtra("PropertyID", 200000);
        intent.putExtra("PropertyInt", 1);
        // sendBroadcast returns nothing, so whether the property was applied is not checked here.
        ContextUtil.getContext().sendBroadcast(intent);

        //实体键盘开关
        if (OrangeConfigHelper.isPdaMobyDisableKeyboardSwitch()) {
            Intent keyboardIntent = new Intent("com.android.action.setPropertyInt");
            keyboardIntent.putExtra("PropertyID", 70000);
            keyboardIntent.putExtra("PropertyInt", 0);
            ContextUtil.getContext().sendBroadcast(keyboardIntent);
        }
    }
}
