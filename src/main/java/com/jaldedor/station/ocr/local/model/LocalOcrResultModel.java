/*
 * Mutable holder for one recognition outcome, as returned by IOcrEngine and passed on through
 * IOcrResultCallBack. It keeps a raw int status, a time value, the raw result string, phone
 * numbers, a waybill code and OcrResultItemModel lists, with plain and desensitized phone items in
 * separate lists. No method computes anything. Each getter returns the stored reference, so unset
 * lists read as null, and callers share, and can change, the same list objects.
 */
package com.jaldedor.station.ocr.local.model;

import java.util.List;

/**
 * OCR 识别结果
 */
public class LocalOcrResultModel {
    //错误码
    private int code;
    //时间
    private long hostTime;
    //ocr返回结果
    private String result;
    //手机号
    public List<String> mobiles;
    //面单类型
    private int waybillCode;
    //算法结果
    private List<OcrResultItemModel> algorithmList;

    /**
     * Raw numeric status; OcrErrorCode.fetchCode converts it and maps unknown values to a run exception.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getHostTime() {
        return hostTime;
    }

    public void setHostTime(long hostTime) {
        this.hostTime = hostTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * waybillCode is a plain int that defaults to 0 when never set. For 0, both WaybillTypeModel
     * checks would report false.
     */
    public int getWaybillCode() {
        return waybillCode;
    }

    public void setWaybillCode(int waybillCode) {
        this.waybillCode = waybillCode;
    }

    public void setAlgorithmList(List<OcrResultItemModel> algorithmList) {
        this.algorithmList = algorithmList;
    }

    public List<OcrResultItemModel> getAlgorithmList() {
        return algorithmList;
    }

    /**
     * mobiles is also a public field, so it can be replaced without going through setMobiles. This
     * getter returns whatever reference is there at the time.
     */
    public List<String> getMobiles() {
        return mobiles;
    }

    public void setMobiles(List<String> mobiles) {
        this.mobiles = mobiles;
    }

    /** 明文手机号与脱敏手机号，分开存放 */
    private List<OcrResultItemModel> purePhoneList;
    /**
     * Both split lists start as null and are filled only by their setters. Nothing here derives
     * them from algorithmList.
     */
    private List<OcrResultItemModel> desensitizeList;

    public List<OcrResultItemModel> getPurePhoneList() {
        return purePhoneList;
    }

    public void setPurePhoneList(List<OcrResultItemModel> purePhoneList) {
        this.purePhoneList = purePhoneList;
    }

    public List<OcrResultItemModel> getDesensitizeList() {
        return desensitizeList;
    }

    public void setDesensitizeList(List<OcrResultItemModel> desensitizeList) {
        this.desensitizeList = desensitizeList;
    }
}
