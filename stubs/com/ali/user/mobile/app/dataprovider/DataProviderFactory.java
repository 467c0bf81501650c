/* Stand-in for the Ali user login SDK (outside code): sign-in cannot be had; this lets the login pages run on the device. */
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcDefaultAppProvider;

public class DataProviderFactory {

    public static CnmcDefaultAppProvider getDataProvider() {
        return CnmcConfig.getAppProvider();
    }

    public static Context getApplicationContext() {
        return CnmcConfig.getContext();
    }
}
