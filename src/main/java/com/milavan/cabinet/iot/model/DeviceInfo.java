package com.milavan.cabinet.iot.model;

/**
 * A registered device: its id and product, and the business details it was registered with.
 */
public class DeviceInfo extends BusinessDeviceInfo {
    private String deviceId;
    private String productCode;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getProductCode() { return productCode; }
    public void setProductCode(String productCode) { this.productCode = productCode; }

    @Override
    public String toString() {
        return "DeviceInfo{deviceId='" + deviceId + "', productCode='" + productCode + "', entityId='"
                + getEntityId() + "', category='" + getCategory() + "', name='" + getName() + "'}";
    }
}
