// Stand-in for the device SDK's feature keys of a device description.
package com.milavan.wireless.cndevice.content;

public enum DeviceFeatureConstantsEnum {
    RO_PRODUCT_DEVICE("ro.product.device"),
    RO_PRODUCT_NAME("ro.product.name"),
    RO_APP_VERSION("ro.app.version");

    private final String key;

    DeviceFeatureConstantsEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
