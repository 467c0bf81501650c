// Stand-in for the security guard (old SDK, com.taobao.wireless.security.sdk). It holds no keys:
// every lookup answers as for an absent entry (null), and encryption without a key gives null.
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.dynamicdataencrypt.IDynamicDataEncryptComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardManager {
    public interface IInitializer {
        int initialize(Context context);
    }

    private static volatile SecurityGuardManager sInstance;
    private static volatile boolean sInitialized;

    private static final IInitializer INITIALIZER = new IInitializer() {
        @Override
        public int initialize(Context context) {
            sInitialized = context != null;
            return sInitialized ? 0 : -1;
        }
    };

    private final IStaticDataStoreComponent staticDataStore = new IStaticDataStoreComponent() {
        @Override
        public String getAppKeyByIndex(int index) {
            return null;
        }
    };

    private final IDynamicDataEncryptComponent dynamicDataEncrypt = new IDynamicDataEncryptComponent() {
        @Override
        public String dynamicEncryptDDp(String data) {
            return null;
        }

        @Override
        public String dynamicDecryptDDp(String data) {
            return null;
        }
    };

    public static IInitializer getInitializer() {
        return INITIALIZER;
    }

    public static SecurityGuardManager getInstance(Context context) {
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

    public IDynamicDataEncryptComponent getDynamicDataEncryptComp() {
        return dynamicDataEncrypt;
    }
}
