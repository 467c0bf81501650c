// Stand-in for the device platform's product lookup answer.
package com.milavan.cabinet.iot.device.http;

public class GetProductKeyResult {
    private String productKey;

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }
}
