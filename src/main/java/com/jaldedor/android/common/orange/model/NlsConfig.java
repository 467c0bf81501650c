/*
 * Holds public settings with preset defaults; numbers are kept as strings, such as "1.8", and
 * useTtsCache starts false.
 */
package com.jaldedor.android.common.orange.model;

public class NlsConfig {
    public boolean enabled = true;
    public String ratio = "1.8";
    public String offset = "-12";
    public String level = "2";
    public String speedLevel = "1.0";
    public String pitchLevel = "0";
    public String volume = "1.0";
    public boolean useTtsCache;
}
