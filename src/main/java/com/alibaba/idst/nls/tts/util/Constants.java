/*
 * Names the preferences file and the key that store the copied resource version.
 */
package com.alibaba.idst.nls.tts.util;

public class Constants {
    public static final String ALITTS_PREFS = "AliTTS";
    public static final String PREF_VERSION = "version";
}
