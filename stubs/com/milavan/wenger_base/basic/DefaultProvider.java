// Stand-in for the Wenger base SDK's default identity source, used until the app sets its own
// BasicProvider: no device id, secret or product yet (empty).
package com.milavan.wenger_base.basic;

public class DefaultProvider implements BasicProvider {
    @Override
    public String getUniqueId() {
        return "";
    }

    @Override
    public String getUniqueSecret() {
        return "";
    }

    @Override
    public String getProductCode() {
        return "";
    }
}
