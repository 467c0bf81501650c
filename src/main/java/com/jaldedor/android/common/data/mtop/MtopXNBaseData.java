/*
 * Plain data holder; version defaults to "1.0", success and cancelled to false.
 */
package com.jaldedor.android.common.data.mtop;

public class MtopXNBaseData {
    public String bizType;
    public String version = "1.0";
    public boolean success = false;
    public boolean cancelled = false;
}
