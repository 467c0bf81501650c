package norbeto.android.app;

import android.content.Context;
import android.os.Build;

import com.alibaba.wireless.security.aopsdk.replace.android.provider.Settings;

/**
 * 诺贝托设备的 JNI 入口。本机没有设备库，机器码取系统全局设置 "norbeto_machine_code"(设备写入处)。
 */
public class NorbetoJNI {
    private static volatile NorbetoJNI instance;
    private final Context context;

    private NorbetoJNI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NorbetoJNI getInstance(Context context) {
        if (instance == null) {
            synchronized (NorbetoJNI.class) {
                if (instance == null) {
                    instance = new NorbetoJNI(context);
                }
            }
        }
        return instance;
    }

    public String GetMachineCode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return "";
        }
        String code = Settings.Global.getString(context.getContentResolver(), "norbeto_machine_code");
        return code == null ? "" : code;
    }
}
