package com.jaldedor.android.smart.base.xone;

/**
 * The Xone products this app runs on: each device kind with the app id and product type it is
 * known by on the Xone platform.
 */
public class XoneProductCenter {

    public enum XoneDevice {
        XN_PDA("xn_pda_app", "XN_PDA"),
        XN_CORE("xn_core_app", "XN_CORE");

        private final String appId;
        private final String productType;

        XoneDevice(String appId, String productType) {
            this.appId = appId;
            this.productType = productType;
        }

        public String getAppId() {
            return appId;
        }

        public String getProductType() {
            return productType;
        }
    }
}
