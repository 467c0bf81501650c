/*
 * Wraps a single risk-switch record for business settings. The outer class only holds a
 * RiskSwitchResponseDTO. The nested class holds the record's id, whether it is shown, its boolean
 * setting value and a text description of the setting. Both classes are plain holders with no
 * checks, and both carry @Keep so the shrinker does not remove or rename their members.
 */
package com.jaldedor.android.user.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class BusinessSettingSwitchModel {
    public static transient volatile IpChange $ipChange;

    /**
     * Null until set, so callers must check it before reading the nested flags.
     */
    private RiskSwitchResponseDTO riskSwitchResponse;

    public RiskSwitchResponseDTO getRiskSwitchResponse() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (RiskSwitchResponseDTO)ipChange.ipc$dispatch("8f503d85", new Object[] { this });
        return this.riskSwitchResponse;
    }

    public void setRiskSwitchResponse(RiskSwitchResponseDTO riskSwitchResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("864ebc1d", new Object[] { this, riskSwitchResponse });
            return;
        }
        this.riskSwitchResponse = riskSwitchResponse;
    }

    /**
     * A static nested class, so its instances need no outer object and can be built on their own.
     */
    @Keep
    public static class RiskSwitchResponseDTO {
        public static transient volatile IpChange $ipChange;

        /**
         * A boxed Long, so an absent id stays null; unboxing it into a long without a check throws
         * a NullPointerException.
         */
        private Long recordId;

        /**
         * Primitive booleans read false when never set, so a missing value cannot be told apart
         * from false.
         */
        private boolean show;

        private boolean configPropertyValue;

        /**
         * Free text describing the setting; null until set.
         */
        private String configPropertyKeyDesc;

        public Long getRecordId() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return (Long)ipChange.ipc$dispatch("d95247ac", new Object[] { this });
            return this.recordId;
        }

        public void setRecordId(Long recordId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("3da71f94", new Object[] { this, recordId });
                return;
            }
            this.recordId = recordId;
        }

        public boolean isShow() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return ((Boolean)ipChange.ipc$dispatch("bc734052", new Object[] { this })).booleanValue();
            return this.show;
        }

        public void setShow(boolean show) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("e7796c0e", new Object[] { this, Boolean.valueOf(show) });
                return;
            }
            this.show = show;
        }

        /**
         * Returns the setting's stored on/off value, which is kept separately from isShow.
         */
        public boolean isConfigPropertyValue() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return ((Boolean)ipChange.ipc$dispatch("7f58fb7b", new Object[] { this })).booleanValue();
            return this.configPropertyValue;
        }

        public void setConfigPropertyValue(boolean configPropertyValue) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a7fcad75", new Object[] { this, Boolean.valueOf(configPropertyValue) });
                return;
            }
            this.configPropertyValue = configPropertyValue;
        }

        public String getConfigPropertyKeyDesc() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return (String)ipChange.ipc$dispatch("75016e36", new Object[] { this });
            return this.configPropertyKeyDesc;
        }

        public void setConfigPropertyKeyDesc(String configPropertyKeyDesc) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("81878668", new Object[] { this, configPropertyKeyDesc });
                return;
            }
            this.configPropertyKeyDesc = configPropertyKeyDesc;
        }
    }
}
