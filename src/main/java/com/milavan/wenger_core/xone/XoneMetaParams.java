/*
 * Carries the product key, product secret and device name given at construction.
 */
package com.milavan.wenger_core.xone;

public class XoneMetaParams {
    public String productKey;
    public String productSecret;
    public String deviceName;

    public XoneMetaParams(String productKey, String productSecret, String deviceName) {
        this.productKey = productKey;
        this.productSecret = productSecret;
        this.deviceName = deviceName;
    }
}
