/*
 * Exposes individual settings as typed values, either by fixed index or by key name, and hands
 * every read and write to GlobalSettingsImpl and so to its current backend. The numbered getters
 * only pick the index and the conversion. The ByKey lookups first resolve the name through
 * SettingKeys. For an unknown name they log a warning and return a default without reaching the
 * backend.
 */
package org.chromium.base.global_settings;

import org.chromium.base.Logger2;

public final class GlobalSettings2 {
    private static final GlobalSettings2 INSTANCE = new GlobalSettings2();

    public static String getStringSetting124() {
        return GlobalSettingsImpl.getRawString(124);
    }

    public static String getStringSetting125() {
        return GlobalSettingsImpl.getRawString(125);
    }

    public static String getStringSetting126() {
        return GlobalSettingsImpl.getRawString(126);
    }

    /**
     * Yields true only when the stored string is "true", ignoring case; any other text, or null,
     * reads as false.
     */
    public static boolean getBooleanSetting2() {
        return GlobalSettingsImpl.getBoolean(2);
    }

    public static String getStringSetting140() {
        return GlobalSettingsImpl.getRawString(140);
    }

    public static String getStringSetting137() {
        return GlobalSettingsImpl.getRawString(137);
    }

    public static String getStringSetting138() {
        return GlobalSettingsImpl.getRawString(138);
    }

    public static String getStringSetting139() {
        return GlobalSettingsImpl.getRawString(139);
    }

    public static boolean getBooleanSetting9() {
        return GlobalSettingsImpl.getBoolean(9);
    }

    /**
     * Writes the string "false" at index 9 and returns whatever the backend's set reports about
     * whether the value changed.
     */
    public static boolean turnOffSetting9() {
        return GlobalSettingsImpl.setSetting9ToFalse();
    }

    /**
     * Parsed with Integer.valueOf, so a null or non-numeric stored string throws
     * NumberFormatException rather than giving a default.
     */
    public static int getIntSetting96() {
        return GlobalSettingsImpl.getInt(96);
    }

    public static int getIntSetting78() {
        return GlobalSettingsImpl.getInt(78);
    }

    public static int getIntSetting87() {
        return GlobalSettingsImpl.getInt(87);
    }

    public static String getStringSetting156() {
        return GlobalSettingsImpl.getRawString(156);
    }

    public static int getIntSetting79() {
        return GlobalSettingsImpl.getInt(79);
    }

    public static int getIntSetting81() {
        return GlobalSettingsImpl.getInt(81);
    }

    public static int getIntSetting80() {
        return GlobalSettingsImpl.getInt(80);
    }

    public static boolean getBooleanSetting0() {
        return GlobalSettingsImpl.getBoolean(0);
    }

    public static int getIntSetting95() {
        return GlobalSettingsImpl.getInt(95);
    }

    public static boolean getBooleanSetting21() {
        return GlobalSettingsImpl.getBoolean(21);
    }

    public static boolean getBooleanSetting7() {
        return GlobalSettingsImpl.getBoolean(7);
    }

    public static boolean getBooleanSetting20() {
        return GlobalSettingsImpl.getBoolean(20);
    }

    public static String getStringSetting149() {
        return GlobalSettingsImpl.getRawString(149);
    }

    public static boolean getBooleanSetting45() {
        return GlobalSettingsImpl.getBoolean(45);
    }

    public static String getStringSetting145() {
        return GlobalSettingsImpl.getRawString(145);
    }

    public static String getStringSetting146() {
        return GlobalSettingsImpl.getRawString(146);
    }

    public static boolean getBooleanSetting12() {
        return GlobalSettingsImpl.getBoolean(12);
    }

    public static int getIntSetting92() {
        return GlobalSettingsImpl.getInt(92);
    }

    public static String getStringSetting127() {
        return GlobalSettingsImpl.getRawString(127);
    }

    public static boolean getBooleanSetting10() {
        return GlobalSettingsImpl.getBoolean(10);
    }

    public static String getStringSetting165() {
        return GlobalSettingsImpl.getRawString(165);
    }

    public static int getIntSetting118() {
        return GlobalSettingsImpl.getInt(118);
    }

    public static boolean getBooleanSetting34() {
        return GlobalSettingsImpl.getBoolean(34);
    }

    public static boolean getBooleanSetting73() {
        return GlobalSettingsImpl.getBoolean(73);
    }

    public static int getIntSetting99() {
        return GlobalSettingsImpl.getInt(99);
    }

    public static boolean getBooleanSetting72() {
        return GlobalSettingsImpl.getBoolean(72);
    }

    /**
     * Stores the decimal text of value at index 98; e.g. 42 is stored as "42", and with
     * CoreGlobalSettings as backend false comes back when "42" was already stored.
     */
    public static boolean setIntSetting98(int value) {
        return GlobalSettingsImpl.setIntSetting98(value);
    }

    public static boolean getBooleanSetting26() {
        return GlobalSettingsImpl.getBoolean(26);
    }

    public static boolean getBooleanSetting30() {
        return GlobalSettingsImpl.getBoolean(30);
    }

    public static int getIntSetting105() {
        return GlobalSettingsImpl.getInt(105);
    }

    public static boolean getBooleanSetting41() {
        return GlobalSettingsImpl.getBoolean(41);
    }

    /**
     * Registration goes to the static SettingsListenerRegistry rather than to a backend object, so
     * it is not lost when enableNativeProxy replaces the backend.
     */
    public static void registerSettingsObserver(SettingsCallback observer) {
        SettingsListenerRegistry.addListener(observer);
    }

    /**
     * SettingKeys.indexOf gives -1 for an unknown name, and that case logs and returns false, the
     * same result as a stored value other than "true".
     */
    public static boolean getBooleanByKey(String key) {
        final int index = SettingKeys.indexOf(key);
        if (index == -1) {
            Logger2.warn("GlobalSettings", "get failure, invalid key %s", key);
            return false;
        }
        return GlobalSettingsImpl.getBoolean(index);
    }

    public static int getIntByKey(String key) {
        final int index = SettingKeys.indexOf(key);
        if (index == -1) {
            Logger2.warn("GlobalSettings", "get failure, invalid key %s", key);
            return 0;
        }
        return GlobalSettingsImpl.getInt(index);
    }

    /**
     * An unknown key gives 0.0f, while a known key is parsed with Float.valueOf, which throws on
     * null or unparsable text.
     */
    public static float getFloatByKey(String key) {
        final int index = SettingKeys.indexOf(key);
        if (index == -1) {
            Logger2.warn("GlobalSettings", "get failure, invalid key %s", key);
            return 0;
        }
        return GlobalSettingsImpl.getFloat(index);
    }

    /**
     * An unknown key yields the empty string, while a known key returns whatever the backend
     * holds, with no default applied.
     */
    public static String getStringByKey(String key) {
        final int index = SettingKeys.indexOf(key);
        if (index == -1) {
            Logger2.warn("GlobalSettings", "get failure, invalid key %s", key);
            return "";
        }
        return GlobalSettingsImpl.getRawString(index);
    }
}
