/*
 * Holds the prompts to show after a check: toast text, voice text, a pop-up flag with its title,
 * rich text, and an int check level. rfidCheckSuccess and rfidCheckIntercept both read
 * isStrongCheck and split its values: 0 and 1 pass, 2 intercepts, and any other value makes both
 * return false. isPopup reads popUp in the same way. Every method first reads the shared static
 * $ipChange. When that field is set, the call goes to its ipc$dispatch with a string key and the
 * arguments, and the local body is skipped, so the fields are neither read nor written.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class IotLightInfoModel extends BaseModel {
    /**
     * Shared by all instances. While it is null, every method runs its own body. A setter that is
     * forwarded does not assign the local field in this class's code.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * These are the values of isStrongCheck that the two check methods recognise. Because 0 is
     * also the int default, a model whose level was never set counts as passed.
     */
    public static final int RFID_CHECK_DEFAULT = 0;
    public static final int RFID_CHECK_WEEKLY = 1;
    public static final int RFID_CHECK_STRONG = 2;

    private String toast;

    private String voice;

    private int popUp;

    private String popUpTitle;

    private String richTxt;

    /**
     * Read through getStrongCheck and written through setIsStrongCheck. Any int is accepted, and a
     * value outside 0..2 makes both check methods return false.
     */
    private int isStrongCheck;

    /**
     * isStrongCheck为0或1时返回真
     * @return 是否通过
     */
    public boolean rfidCheckSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The dispatch result is cast to Boolean and unboxed, so a null result would throw
            // NullPointerException here.
            return ((Boolean) ipChange.ipc$dispatch("6c9ffd55", new Object[]{this})).booleanValue();
        }
        // For example, a level of 1 returns true here and false from rfidCheckIntercept, while a
        // level of 5 returns false from both.
        return isStrongCheck == RFID_CHECK_DEFAULT || isStrongCheck == RFID_CHECK_WEEKLY;
    }

    public int getStrongCheck() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The result is unboxed through Number, so any numeric result from the hook becomes an
            // int, and a long or double is truncated.
            return ((Number) ipChange.ipc$dispatch("f9c49a75", new Object[]{this})).intValue();
        }
        return this.isStrongCheck;
    }

    public void setIsStrongCheck(int isStrongCheck) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("eb676297", new Object[]{this, Integer.valueOf(isStrongCheck)});
        } else {
            this.isStrongCheck = isStrongCheck;
        }
    }

    public String getToast() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("35bd328", new Object[]{this});
        }
        return this.toast;
    }

    public void setToast(String toast) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("14f727b6", new Object[]{this, toast});
        } else {
            this.toast = toast;
        }
    }

    public String getVoice() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("622b6cfd", new Object[]{this});
        }
        return this.voice;
    }

    public void setVoice(String voice) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("901ac881", new Object[]{this, voice});
        } else {
            this.voice = voice;
        }
    }

    public int getPopUp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a4061c90", new Object[]{this})).intValue();
        }
        return this.popUp;
    }

    public void setPopUp(int popUp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ae23812", new Object[]{this, Integer.valueOf(popUp)});
        } else {
            this.popUp = popUp;
        }
    }

    public String getPopUpTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("fdffd357", new Object[]{this});
        }
        return this.popUpTitle;
    }

    public void setPopUpTitle(String popUpTitle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("38e41eff", new Object[]{this, popUpTitle});
        } else {
            this.popUpTitle = popUpTitle;
        }
    }

    public String getRichTxt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("9980f1fb", new Object[]{this});
        }
        return this.richTxt;
    }

    public void setRichTxt(String richTxt) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9da0d643", new Object[]{this, richTxt});
        } else {
            this.richTxt = richTxt;
        }
    }

    /**
     * isStrongCheck为2时返回真
     * @return 是否拦截
     */
    public boolean rfidCheckIntercept() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a2fef0d4", new Object[]{this})).booleanValue();
        }
        // Only the exact value 2 intercepts. Since 0, 1 and 2 are distinct, this method and
        // rfidCheckSuccess are never both true.
        return isStrongCheck == RFID_CHECK_STRONG;
    }

    /**
     * popUp为1的时候，弹窗
     * @return 是否弹窗
     */
    public boolean isPopup() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("2171012d", new Object[]{this})).booleanValue();
        }
        // Only a popUp of exactly 1 shows a pop-up; 0, 2 or a negative value all return false.
        return popUp == 1;
    }

    /**
     * Never returns normally. For any name it throws InstantReloadException with the name, its
     * String.hashCode and this class's path; for example, "abc" is reported with hashcode 96354. A
     * null name throws NullPointerException at the first hashCode call instead.
     */
    public static Object ipc$super(IotLightInfoModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/data/model/IotLightInfoModel"));
    }
}
