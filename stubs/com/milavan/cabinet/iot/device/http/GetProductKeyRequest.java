// Stand-in for the device platform's product lookup request: the product key of a product code (sent by HttpHelper's mtop path to mtop.terminal.iot.maintenance.product.getproductinfo).
package com.milavan.cabinet.iot.device.http;

import com.milavan.cabinet.iot.common.http.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Mtop(apiName = "mtop.terminal.iot.maintenance.product.getproductinfo", apiVersion = "1.0")
public class GetProductKeyRequest implements IMTOPDataObject {
    private String productCode;

    public GetProductKeyRequest(String productCode) {
        this.productCode = productCode;
    }
}
