/*
 * Holds a device's identifying and version details as ten string values, created through the
 * nested Builder and read back through getters. The model has no setters, so its fields are filled
 * only by Builder.build, which creates a new instance and copies every builder field into it.
 * Builder setters return the same builder, so calls can be chained in any order, and a field that
 * is never set stays null in the result.
 */
package com.jaldedor.android.common.model;

import com.jaldedor.android.common.data.model.BaseModel;

public class IoTPostDeviceModel extends BaseModel {

    private String unionCode;
    private String type;
    private String mac;
    private String snCode;
    private String utdid;
    private String appVersion;
    private String systemVersion;
    private String firmwareVersion;
    /**
     * Every field is a String, including ram and memory, so no format, unit or range is checked
     * anywhere in this class.
     */
    private String ram;
    private String memory;

    public String getUnionCode() {
        return unionCode;
    }

    public String getType() {
        return type;
    }

    public String getMac() {
        return mac;
    }

    public String getSnCode() {
        return snCode;
    }

    public String getUtdid() {
        return utdid;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getRam() {
        return ram;
    }

    public String getMemory() {
        return memory;
    }

    /**
     * Collects values one setter at a time; it lives inside the model class, which is why build
     * can assign the model's private fields directly.
     */
    public static final class Builder {

        private String unionCode;
        private String type;
        private String mac;
        private String snCode;
        private String utdid;
        private String appVersion;
        private String systemVersion;
        private String firmwareVersion;
        private String ram;
        private String memory;

        /**
         * All ten fields start as null, so build works even if no setter was called.
         */
        public Builder() {
        }

        /**
         * Each setter overwrites any earlier value for its field, so calling it twice keeps only
         * the second value.
         */
        public Builder setUnionCode(String unionCode) {
            this.unionCode = unionCode;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setMac(String mac) {
            this.mac = mac;
            return this;
        }

        public Builder setSnCode(String snCode) {
            this.snCode = snCode;
            return this;
        }

        public Builder setUtdid(String utdid) {
            this.utdid = utdid;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
            return this;
        }

        public Builder setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
            return this;
        }

        public Builder setRam(String ram) {
            this.ram = ram;
            return this;
        }

        public Builder setMemory(String memory) {
            this.memory = memory;
            return this;
        }

        /**
         * Each call returns a fresh model, so one builder can produce several models, and later
         * setter calls never change models already built.
         */
        public IoTPostDeviceModel build() {
            IoTPostDeviceModel ioTPostDeviceModel = new IoTPostDeviceModel();
            // The copy order differs from declaration order but has no effect, since each
            // assignment is independent of the others.
            ioTPostDeviceModel.firmwareVersion = this.firmwareVersion;
            ioTPostDeviceModel.type = this.type;
            ioTPostDeviceModel.appVersion = this.appVersion;
            ioTPostDeviceModel.mac = this.mac;
            ioTPostDeviceModel.systemVersion = this.systemVersion;
            ioTPostDeviceModel.ram = this.ram;
            ioTPostDeviceModel.unionCode = this.unionCode;
            ioTPostDeviceModel.snCode = this.snCode;
            ioTPostDeviceModel.utdid = this.utdid;
            ioTPostDeviceModel.memory = this.memory;

            return ioTPostDeviceModel;
        }
    }
}
