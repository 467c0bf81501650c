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
 * Returns TUXI_APP, after relaunching its collect page, when that page is the most recent record.
 * Otherwise it prompts the user and returns null.
 */
public class TuxiCollectPage extends ICollectPage {

    public static transient volatile IpChange $ipChange;

    private AppType appType = AppType.TUXI_APP;


    @Override
    public AppType getAppType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AppType) ipChange.ipc$dispatch("ec730a47", new Object[]{this});
        }

        // Checks the most recent activity record of the app through a root shell
        String result = RootShell.exec("dumpsys activity activities | grep Activities | grep " + appType.getPackageName());
        if (!TextUtils.isEmpty(result)) {
            // Only the text after the last "ActivityRecord" is checked: "x ActivityRecord{a}
            // ActivityRecord{b}" leaves "{b}". With no marker the whole output is used.
            String[] contents = result.split("ActivityRecord");
            if (contents != null && contents.length > 0) {
                String recent = contents[contents.length - 1];
                if (recent.contains(appType.getCollectActivity())) {
                    RootShell.launchActivity(appType.getPackageName()
                            + "/" + appType.getCollectActivity(), null);
                    return AppType.TUXI_APP;
                }
            }
        }

        // Reached on empty shell output or when another page is most recent. It plays a voice
        // hint, shows a toast and opens the app's splash screen.
        VoiceManager voiceManager = new VoiceManager();
        voiceManager.playOpenPageHint();

        XNToast.show("请先打开入库页面");
        RootShell.launchActivity("com.zto.families.ztofamilies/.business.guide.view.SplashActivity", null);
        return null;
    }

    public static Object ipc$super(TuxiCollectPage tuxiCollectPage, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(hashCode), "com/jaldedor/android/thirdparty/collection/accessibility/page/monitor/TuxiCollectPage"));
    }
}
