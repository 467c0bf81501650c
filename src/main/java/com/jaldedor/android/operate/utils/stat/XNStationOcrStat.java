/*
 * Holds the phone numbers collected during one OCR phone-entry attempt: the numbers read by OCR,
 * the numbers typed in, and the three groups they were sorted into by matching, plus the masked
 * phone, whether it matched, and the number finally chosen. It stores values and has no matching
 * logic of its own. Its array getters swap a null field for a stored empty array, and
 * getInputPhoneType turns an unset type into PHONE_FROM_MANUAL, so callers never receive null from
 * either.
 */
package com.jaldedor.android.operate.utils.stat;

import com.jaldedor.android.operate.ocr.process.InputPhoneType;

import java.util.Arrays;

public class XNStationOcrStat {
    /**
     * Stored as the enum constant's name string and defaults to PHONE_FROM_AUTO. It is independent
     * of inputPhoneType, which is unset until its setter runs and is read back as
     * PHONE_FROM_MANUAL.
     */
    private String mobileSrc = InputPhoneType.PHONE_FROM_AUTO.name();
    /**
     * OCR手机号
     */
    private String[] ocrMobiles;

    private String[] inputMobiles;

    /**
     * OCR结果手机号和服务器骑缝章的结果和订单信息的信息都不匹配得到信号号
     */
    private String[] unmatchedMobiles;
    /**
     * OCR结果手机号和服务器骑缝章的结果和订单信息不能完全匹配得到数据
     */
    private String[] desensitizeMatchMobiles;
    /**
     * 服务器骑缝章和订单信息的手机号能够精确匹配得到数据
     */
    private String[] xnMatchMobiles;

    private String desensitizePhone;
    private boolean matchDesensitizePhone;
    private String selectedMobile;
    private InputPhoneType inputPhoneType;

    public String getMobileSrc() {
        return mobileSrc;
    }

    public void setMobileSrc(String mobileSrc) {
        this.mobileSrc = mobileSrc;
    }

    public void setInputPhoneType(InputPhoneType inputPhoneType) {
        this.inputPhoneType = inputPhoneType;
    }

    public InputPhoneType getInputPhoneType() {
        return null == inputPhoneType ? InputPhoneType.PHONE_FROM_MANUAL : inputPhoneType;
    }

    /**
     * A null field is replaced by a new empty array, which is kept, so later calls return that
     * same instance. setOcrMobiles(null) brings back this empty state on the next read; the other
     * array getters follow the same pattern.
     */
    public String[] getOcrMobiles() {
        if (null == ocrMobiles) {
            ocrMobiles = new String[]{};
        }
        return ocrMobiles;
    }

    public void setOcrMobiles(String[] ocrMobiles) {
        this.ocrMobiles = ocrMobiles;
    }

    public void setInputMobiles(String[] inputMobiles) {
        this.inputMobiles = inputMobiles;
    }

    public String[] getInputMobiles() {
        if (null == inputMobiles) {
            inputMobiles = new String[]{};
        }
        return inputMobiles;
    }

    public String[] getUnmatchedMobiles() {
        if (null == unmatchedMobiles) {
            unmatchedMobiles = new String[]{};
        }
        return unmatchedMobiles;
    }

    public void setUnmatchedMobiles(String[] unmatchedMobiles) {
        this.unmatchedMobiles = unmatchedMobiles;
    }

    public String[] getDesensitizeMatchMobiles() {
        if (null == desensitizeMatchMobiles) {
            desensitizeMatchMobiles = new String[]{};
        }
        return desensitizeMatchMobiles;
    }

    public void setDesensitizeMatchMobiles(String[] desensitizeMatchMobiles) {
        this.desensitizeMatchMobiles = desensitizeMatchMobiles;
    }

    public String[] getXnMatchMobiles() {
        if (null == xnMatchMobiles) {
            xnMatchMobiles = new String[]{};
        }
        return xnMatchMobiles;
    }

    public void setXnMatchMobiles(String[] xnMatchMobiles) {
        this.xnMatchMobiles = xnMatchMobiles;
    }

    public String getSelectedMobile() {
        return selectedMobile;
    }

    public void setSelectedMobile(String selectedMobile) {
        this.selectedMobile = selectedMobile;
    }

    public boolean isMatchDesensitizePhone() {
        return matchDesensitizePhone;
    }

    /**
     * The parameter is named after the masked-phone string, but it sets only the boolean match
     * flag; desensitizePhone itself is set by setDesensitizePhone.
     */
    public void setMatchDesensitizePhone(boolean desensitizePhone) {
        matchDesensitizePhone = desensitizePhone;
    }

    public String getDesensitizePhone() {
        return desensitizePhone;
    }

    public void setDesensitizePhone(String desensitizePhone) {
        this.desensitizePhone = desensitizePhone;
    }

    /**
     * Reads the fields directly rather than through the getters, so an unset array prints as
     * "null" instead of "[]". inputMobiles, unmatchedMobiles and inputPhoneType are not included.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("XNStationOcrStat{");
        sb.append("mobileSrc='").append(mobileSrc).append('\'');
        sb.append(", ocrMobiles=").append(Arrays.toString(ocrMobiles));
        sb.append(", xnMatchMobiles=").append(Arrays.toString(xnMatchMobiles));
        sb.append(", desensitizePhone=").append(desensitizePhone);
        sb.append(", isMatchDesensitizePhone=").append(matchDesensitizePhone);
        sb.append(", desensitizeMatchMobiles=").append(Arrays.toString(desensitizeMatchMobiles));
        sb.append(", selectedMobile=").append(selectedMobile);
        sb.append('}');
        return sb.toString();
    }
}
