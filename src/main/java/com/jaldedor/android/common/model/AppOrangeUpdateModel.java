/*
 * A serializable record of an update flag, a minimum version and an update URL.
 */
package com.jaldedor.android.common.model;

import java.io.Serializable;

public class AppOrangeUpdateModel implements Serializable {
    //是否升级 0否  1是
    public int updateStatus;
    public String minimumVersion;
    public String updateUrl;
}
