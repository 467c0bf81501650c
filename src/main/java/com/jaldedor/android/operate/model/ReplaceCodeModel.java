/*
 * Stores six optional three-segment codes, one general and five named ones, and reports whether
 * any of them is set. getReplaceCodeName calls hasSetThreeCode, which tests each code with
 * TextUtils.isEmpty; one non-empty code is enough for the fixed label, otherwise the empty string
 * is returned. Every method hands the call to the static $ipChange when it is non-null. Because
 * both methods read the same field, once it is set getReplaceCodeName is dispatched before
 * hasSetThreeCode is reached. The code fields take part in default serialization, while the static
 * $ipChange does not.
 */
package com.jaldedor.android.operate.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class ReplaceCodeModel implements Serializable {
    /**
     * Static and transient, so it is shared by all instances and never written out by
     * serialization.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * 通用三段码
     */
    private String generalThreeCode;

    public String getGeneralThreeCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c23d1c80",
                    new Object[]{this});
        }

        return generalThreeCode;
    }

    public void setGeneralThreeCode(String generalThreeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1a901f6",
                    new Object[]{this, generalThreeCode});
            return;
        }

        this.generalThreeCode = generalThreeCode;
    }

    /**
     * 极兔三段码
     */
    private String jtEmployeeCode;

    public void setJtEmployeeCode(String jtEmployeeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e3acc78",
                    new Object[]{this, jtEmployeeCode});
            return;
        }

        this.jtEmployeeCode = jtEmployeeCode;
    }

    public String getJtEmployeeCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("106eecbe",
                    new Object[]{this});
        }

        return jtEmployeeCode;
    }

    /**
     * 圆通三段码
     */
    private String ytoThreeCode;

    public String getYtoThreeCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("cacef04c",
                    new Object[]{this});
        }

        return ytoThreeCode;
    }

    public void setYtoThreeCode(String ytoThreeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1fad8daa",
                    new Object[]{this, ytoThreeCode});
            return;
        }

        this.ytoThreeCode = ytoThreeCode;
    }

    /**
     * 中通三段码
     */
    private String ztoThreeCode;

    public String getZtoThreeCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("48a6ac4d",
                    new Object[]{this});
        }

        return ztoThreeCode;
    }

    public void setZtoThreeCode(String ztoThreeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ccd51c9",
                    new Object[]{this, ztoThreeCode});
            return;
        }

        this.ztoThreeCode = ztoThreeCode;
    }

    /**
     * 申通三段码
     */
    private String stoThreeCode;

    public String getStoThreeCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d7c08846",
                    new Object[]{this});
        }

        return stoThreeCode;
    }

    public void setStoThreeCode(String stoThreeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b0eef4f0",
                    new Object[]{this, stoThreeCode});
            return;
        }

        this.stoThreeCode = stoThreeCode;
    }

    /**
     * 韵达三段码
     */
    private String yundaThreeCode;

    public String getYundaThreeCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b16284a7",
                    new Object[]{this});
        }

        return yundaThreeCode;
    }

    public void setYundaThreeCode(String yundaThreeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8bba31af",
                    new Object[]{this, yundaThreeCode});
            return;
        }

        this.yundaThreeCode = yundaThreeCode;
    }

    /**
     * 获取代单名称
     */
    public String getReplaceCodeName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("438f4a03",
                    new Object[]{this});
        }

        // Example: with only ztoThreeCode set to "A1" and the rest null, this returns the label;
        // with all six null or "", it returns "".
        return hasSetThreeCode() ? "代派中" : "";
    }

    /**
     * Private, so within this class only getReplaceCodeName reaches it.
     */
    private boolean hasSetThreeCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("942e852e",
                    new Object[]{this});
        }

        // TextUtils.isEmpty is true only for null and for length zero, so a code of " " counts as
        // set. The || chain stops at the first non-empty code, starting with jtEmployeeCode; the
        // order does not change the result.
        return !TextUtils.isEmpty(jtEmployeeCode) || !TextUtils.isEmpty(generalThreeCode) ||
                !TextUtils.isEmpty(ytoThreeCode) || !TextUtils.isEmpty(ztoThreeCode) ||
                !TextUtils.isEmpty(stoThreeCode) || !TextUtils.isEmpty(yundaThreeCode);
    }

}
