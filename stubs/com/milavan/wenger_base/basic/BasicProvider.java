// Stand-in for the Wenger base SDK's device identity source.
package com.milavan.wenger_base.basic;

public interface BasicProvider {
    String getUniqueId();

    String getUniqueSecret();

    String getProductCode();
}
