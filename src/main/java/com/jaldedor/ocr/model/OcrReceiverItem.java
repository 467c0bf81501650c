/*
 * Holds one recipient read by OCR: a name, a phone string, the points marking where the phone text
 * starts and ends, and a confidence score. Every accessor is a plain pass-through.
 */
package com.jaldedor.ocr.model;

import android.graphics.PointF;

public class OcrReceiverItem {

    private String name;
    private String phone;
    /**
     * 手机号起止位置
     */
    private PointF[] phonePosition;
    /**
     * Stays 0.0 until setConfidence is called.
     */
    private double confidence;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it show through in this item.
     */
    public PointF[] getPhonePosition() {
        return phonePosition;
    }

    public void setPhonePosition(PointF[] phonePosition) {
        this.phonePosition = phonePosition;
    }

    public double getConfidence() {
        return confidence;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }
}
