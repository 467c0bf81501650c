// Stand-in for the security guard's static data store (open SDK). The stand-in holds no entries.
package com.alibaba.wireless.security.open.staticdatastore;

import com.alibaba.wireless.security.open.SecException;

public interface IStaticDataStoreComponent {
    String getAppKeyByIndex(int index, String authCode) throws SecException;

    String getExtraData(String key, String authCode) throws SecException;
}
