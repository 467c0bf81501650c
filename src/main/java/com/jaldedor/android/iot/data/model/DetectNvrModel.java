/*
 * Holds five strings about a device: ip, port, manufacturer, serial number and device type. A
 * constructor fills all five, and there are getters and setters for each. When the static
 * $ipChange hook is set, the getters, setters and toString go through ipc$dispatch instead of
 * touching the fields. The constructor always assigns directly.
 */
package com.jaldedor.android.iot.data.model;

import com.android.alibaba.ip.runtime.IpChange;

public class DetectNvrModel {
    public static transient volatile IpChange $ipChange;
    /**
     * No no-argument constructor exists, so every instance starts from the five values passed to
     * the declared constructor, which may include nulls.
     */
    private String deviceType;
    private String ip;
    private String manufacturer;
    /**
     * The port is kept as a String, so no number or range check happens here.
     */
    private String port;
    private String serialNumber;

    /**
     * The argument order is ip, port, manufacturer, serialNumber, deviceType, which differs from
     * the field declaration order. Since all five are Strings, swapped arguments still compile.
     */
    public DetectNvrModel(String ip, String port, String manufacturer, String serialNumber, String deviceType) {
        this.ip = ip;
        this.port = port;
        this.manufacturer = manufacturer;
        this.serialNumber = serialNumber;
        this.deviceType = deviceType;
    }

    public void setIp(String ip) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, ip});
        } else {
            this.ip = ip;
        }
    }

    public String getIp() {
        IpChange ipChange = $ipChange;
        return (String) ((ipChange == null || !(ipChange instanceof IpChange)) ? this.ip : ipChange.ipc$dispatch("aff6e538", new Object[]{this}));
    }

    public void setPort(String port) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, port});
        } else {
            this.port = port;
        }
    }

    public String getPort() {
        IpChange ipChange = $ipChange;
        return (String) ((ipChange == null || !(ipChange instanceof IpChange)) ? this.port : ipChange.ipc$dispatch("367c9fd7", new Object[]{this}));
    }

    public void setManufacturer(String manufacturer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("88097eb4", new Object[]{this, manufacturer});
        } else {
            this.manufacturer = manufacturer;
        }
    }

    public String getManufacturer() {
        IpChange ipChange = $ipChange;
        return (String) ((ipChange == null || !(ipChange instanceof IpChange)) ? this.manufacturer : ipChange.ipc$dispatch("bd025a76", new Object[]{this}));
    }

    public void setSerialNumber(String serialNumber) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{this, serialNumber});
        } else {
            this.serialNumber = serialNumber;
        }
    }

    public String getSerialNumber() {
        IpChange ipChange = $ipChange;
        return (String) ((ipChange == null || !(ipChange instanceof IpChange)) ? this.serialNumber : ipChange.ipc$dispatch("43881515", new Object[]{this}));
    }

    public void setDeviceType(String deviceType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1c6cb136", new Object[]{this, deviceType});
        } else {
            this.deviceType = deviceType;
        }
    }

    public String getDeviceType() {
        IpChange ipChange = $ipChange;
        return (String) ((ipChange == null || !(ipChange instanceof IpChange)) ? this.deviceType : ipChange.ipc$dispatch("ca0dcfb4", new Object[]{this}));
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("8126d80d", new Object[]{this});
        }
        // The serial number is printed under the key sn, and a null field shows as the text null
        // through string concatenation, for example port='null'.
        return "DetectNvrModel{ip='" + this.ip + "', port='" + this.port + "', manufacturer='" + this.manufacturer + "', sn='" + this.serialNumber + "', deviceType='" + this.deviceType + "'}";
    }
}
