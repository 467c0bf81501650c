// Stand-in for the security guard (open SDK, com.alibaba.wireless.security.open). It holds no keys:
// every lookup answers as for an absent entry (null), except the OSS key names, which answer the
// settings xn.oss.accessKeyId / xn.oss.accessKeySecret: test credentials that the start sets for the
// loopback OSS store (stationserver.OssStore) only, null when absent.
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardManager {
    private static volatile SecurityGuardManager sInstance;

    private final IStaticDataStoreComponent staticDataStore = new IStaticDataStoreComponent() {
        @Override
        public String getAppKeyByIndex(int index, String authCode) {
            return null;
        }

        @Override
        public String getExtraData(String key, String authCode) {
            if ("ossAccessId".equals(key)) {
                return System.getProperty("xn.oss.accessKeyId");
            }
            return "ossAccessSecret".equals(key) ? System.getProperty("xn.oss.accessKeySecret") : null;
        }
    };

    public static SecurityGuardManager getInstance(Context context) throws SecException {
        if (context == null) {
            throw new SecException("context is null", 101);
        }
        if (sInstance == null) {
            synchronized (SecurityGuardManager.class) {
                if (sInstance == null) {
                    sInstance = new SecurityGuardManager();
                }
            }
        }
        return sInstance;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return staticDataStore;
    }
}
