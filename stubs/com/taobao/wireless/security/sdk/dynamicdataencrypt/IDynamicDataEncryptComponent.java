// Stand-in for the security guard's device-bound encryption (old SDK). The stand-in holds no key.
package com.taobao.wireless.security.sdk.dynamicdataencrypt;

public interface IDynamicDataEncryptComponent {
    String dynamicEncryptDDp(String data);

    String dynamicDecryptDDp(String data);
}
