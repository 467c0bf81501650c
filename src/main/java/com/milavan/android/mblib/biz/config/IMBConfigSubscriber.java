/*
 * Callback for one config entry, matched to its data by the key from getConfigKey.
 */
package com.milavan.android.mblib.biz.config;

import com.milavan.android.mblib.model.config.MBConfigBean;

public interface IMBConfigSubscriber {
    public void onConfigUpdate(MBConfigBean config);
    public void cleanConfig();
    public String getConfigKey();
}
