/*
 * Request object holding one product code for a product lookup. Unlike the other requests, its
 * field is private and is set only through the constructor.
 */
package com.milavan.wenger_init.model.request;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Mtop(apiName = "mtop.terminal.iot.maintenance.product.getproductinfo")
public class GetProductInfoRequest implements IMTOPDataObject {

    private String productCode;

    public GetProductInfoRequest(String productCode) {
        this.productCode = productCode;
    }
}
