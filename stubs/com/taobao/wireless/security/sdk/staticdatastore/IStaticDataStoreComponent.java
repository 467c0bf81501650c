// Stand-in for the security guard's static data store (old SDK). The stand-in holds no entries.
package com.taobao.wireless.security.sdk.staticdatastore;

public interface IStaticDataStoreComponent {
    String getAppKeyByIndex(int index);
}
