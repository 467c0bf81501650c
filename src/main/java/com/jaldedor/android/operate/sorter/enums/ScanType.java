/*
 * Lists three scan targets (cell, package tag and eco-bag RFID), each pairing an int value with a
 * Chinese scan prompt; only the prompt is read back, through getDesc, which a hot patch can
 * replace.
 */
package com.jaldedor.android.operate.sorter.enums;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum ScanType {
    MOUTH(0, "请扫描格口号"),
    PACK_NO(1, "请扫描包牌号"),
    PACK_RFID(2, "请扫描环保袋RFID"),
    ;

    // Hot-patch hook: when set, calls are dispatched to the patched implementation
    public static transient volatile IpChange $ipChange;
    private int value;
    private String desc;

    ScanType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * When a hook is installed, hands the call to it with this constant; otherwise returns the
     * prompt.
     */
    public String getDesc() {
        IpChange change = $ipChange;
        return change instanceof IpChange ? (String)change.ipc$dispatch("f24b4252", new Object[] { this }) : desc;

    }

    /**
     * Always throws, because no method name is matched; the message carries the name, its hash
     * code and this class's path.
     */
    public static Object ipc$super(ScanType type, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",new Object[]{methodName,Integer.valueOf(methodName.hashCode()),"com/jaldedor/android/operate/sorter/enums/ScanType"}));
    }
}
