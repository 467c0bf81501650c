/*
 * Plain holder of four public string fields, all null until assigned.
 */
package com.jaldedor.android.common.data.mtop;

public class SecurityData {
    public String source_mac;
    public String source_type;
    public String station_id;
    public String source_application;
}
