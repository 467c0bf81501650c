// Stand-in for WindVane's environment helper: whether the device runs in Chinese.
package android.taobao.windvane.util;

import java.util.Locale;

public class EnvUtil {
    public static boolean isCN() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }
}
