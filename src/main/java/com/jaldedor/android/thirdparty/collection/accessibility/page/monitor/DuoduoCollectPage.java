package com.jaldedor.android.thirdparty.collection.accessibility.page.monitor;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.thirdparty.collection.accessibility.page.monitor.intf.ICollectPage;
import com.jaldedor.android.thirdparty.collection.enums.AppType;
import com.jaldedor.android.thirdparty.collection.shell.RootShell;

/**
 * Finds which of the two app variants has its collect page as the most recent record, relaunches
 * that page and returns its type. Otherwise it prompts the user.
 */
public class DuoduoCollectPage extends ICollectPage {

    public static transient volatile IpChange $ipChange;

    @Override
    public AppType getAppType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AppType) ipChange.ipc$dispatch("ec730a47", new Object[]{this});
        }

        // Checks the most recent activity record of the app through a root shell
        String result = RootShell.exec("dumpsys activity activities | grep Activities | grep " + AppType.DUODUO_CITY.getPackageName());
        if (!TextUtils.isEmpty(result)) {
            // Only the text after the last "ActivityRecord" is checked: "x ActivityRecord{a}
            // ActivityRecord{b}" leaves "{b}". With no marker, the whole output is checked.
            String[] contents = result.split("ActivityRecord");
            if (contents != null && contents.length > 0) {
                String recent = contents[contents.length - 1];
                // City is tested before rural, so a segment matching both gives DUODUO_CITY. The
                // grep uses the city package name only.
                if (recent.contains(AppType.DUODUO_CITY.getCollectActivity())) {
                    RootShell.launchActivity(AppType.DUODUO_CITY.getPackageName()
                            + "/" + AppType.DUODUO_CITY.getCollectActivity(), null);
                    return AppType.DUODUO_CITY;
                }

                if (recent.contains(AppType.DUODUO_RURAL.getCollectActivity())) {
                    RootShell.launchActivity(AppType.DUODUO_RURAL.getPackageName()
                            + "/" + AppType.DUODUO_RURAL.getCollectActivity(), null);
                    return AppType.DUODUO_RURAL;
                }
            }
        }

        // Reached on empty output or no match. It plays a voice hint, shows a toast, opens the
        // start screen and returns null.
        VoiceManager voiceManager = new VoiceManager();
        voiceManager.playOpenPageHint();

        XNToast.show("请先打开入库页面");
        RootShell.launchActivity("com.xunmeng.station/.StartActivity", null);
        return null;
    }

    public static Object ipc$super(DuoduoCollectPage duoduoCollectPage, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(hashCode), "com/jaldedor/android/thirdparty/collection/accessibility/page/monitor/DuoduoCollectPage"));
    }
}
