// Stand-in for the security guard's privacy-call wrapper of Settings: forwards to Android.
package com.alibaba.wireless.security.aopsdk.replace.android.provider;

import android.content.ContentResolver;
import android.net.Uri;

public class Settings {
    public static class Global {
        public static int getInt(ContentResolver cr, String name) throws android.provider.Settings.SettingNotFoundException {
            return android.provider.Settings.Global.getInt(cr, name);
        }

        public static int getInt(ContentResolver cr, String name, int def) {
            return android.provider.Settings.Global.getInt(cr, name, def);
        }

        public static String getString(ContentResolver cr, String name) {
            return android.provider.Settings.Global.getString(cr, name);
        }
    }

    public static class Secure {
        public static int getInt(ContentResolver cr, String name) throws android.provider.Settings.SettingNotFoundException {
            return android.provider.Settings.Secure.getInt(cr, name);
        }

        public static int getInt(ContentResolver cr, String name, int def) {
            return android.provider.Settings.Secure.getInt(cr, name, def);
        }

        public static Uri getUriFor(String name) {
            return android.provider.Settings.Secure.getUriFor(name);
        }
    }

    public static class System {
        public static int getInt(ContentResolver cr, String name) throws android.provider.Settings.SettingNotFoundException {
            return android.provider.Settings.System.getInt(cr, name);
        }

        public static int getInt(ContentResolver cr, String name, int def) {
            return android.provider.Settings.System.getInt(cr, name, def);
        }

        public static String getString(ContentResolver cr, String name) {
            return android.provider.Settings.System.getString(cr, name);
        }

        public static android.net.Uri getUriFor(String name) {
            return android.provider.Settings.System.getUriFor(name);
        }

        public static boolean putInt(ContentResolver cr, String name, int value) {
            return android.provider.Settings.System.putInt(cr, name, value);
        }
    }
}
