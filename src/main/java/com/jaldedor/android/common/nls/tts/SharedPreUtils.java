/*
 * Wraps the one private preference file named by PREF_NAME in a lazily created process-wide
 * singleton. It offers typed get and put methods, plus a fastjson read that turns a stored string
 * into an object. Every read and write except getObject first calls initPrefs; if no preferences
 * could be opened, most getters return their default and writers do nothing. The company list, its
 * timestamp and the version code are also held in fields. The list field acts as a read cache,
 * while the other two are refreshed from storage on each read.
 */
package com.jaldedor.android.common.nls.tts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

public class SharedPreUtils {

  /**
   * Callers use these constants as keys in the one shared file. This class itself reads only
   * CACHED_COMPANY_LIST, CACHED_COMPANY_LIST_TIME, VERSION_CODE and ENV_FLAG.
   */
  public static final String USE_KEYBOARD_WITH_MIC = "use_keyboard_with_mic";

  public static final String CACHED_SEARCH_HISTORY_DATA = "cached_search_history_data";

  public static final String OPEN_SCREEN_CURRENT = "open_screen_current";

  public static final String OPEN_SCREEN_LIST = "open_screen_list";

  public static final String ON = "on";

  public static final String OFF = "off";

  private static final String PREF_NAME = "userdata";

  private static final String TAG = "SharedPreUtils";

  private static SharedPreUtils instance;

  public static final String CACHED_COMPANY_LIST = "cached_company_list";

  public static final String CACHED_COMPANY_LIST_TIME = "cached_company_list_time";

  private final Context context;

  private SharedPreferences prefs;

  /**
   * In-memory copy of the stored company list. An empty value counts as not loaded, so storage is
   * read again.
   */
  @Nullable
  private String companyListCache;

  private long companyListTime;

  public static final String CACHED_IN_PACKAGE_SCAN_MODE_FIRST_CLICK_OPEN = "cached_in_package_scan_mode_first_click_open";

  public static final String CACHED_IN_PACKAGE_SCAN_MODE_FIRST_CLICK_CLOSE = "cached_in_package_scan_mode_first_click_close";

  public static final String CACHED_IN_PACKAGE_SCAN_MODE_CONTINUOUS = "cached_in_package_scan_mode_continuous";

  public static final String CACHED_IN_PACKAGE_SETTING_CACHE = "cached_in_package_page";

  public static final String CACHED_MAIN_PAGE_DATA = "cached_mainpage_data";

  /**
   * 近期大件是否弹窗二次确认开关
   */
  public static final String CURRENT_DO_NOT_SHOW_DOUBLE_CHECK_FOR_LARGE_PACKAGE = "do_not_show_double_check_for_large_package";

  /**
   * 近期大件首次入场展示指引开关
   */
  public static final String HAS_SHOWN_GUIDE_FOR_LARGE_PACKAGE = "has_shown_guide_for_large_package";

  public static final String CACHED_PHONE_HOME_PAGE_BANNER_AND_REPORT_DATA = "cached_phone_br_data";
  public static final String CACHED_PHONE_HOME_PAGE_FUNCTIONLIST_DATA = "cached_phone_main_fl_data";

  public static final String HAS_SHOWN_GUIDE_FOR_AI_FIRST_PHASE = "has_shown_guide_for_ai_first_phase";
  public static final String HAS_SHOWN_GUIDE_FOR_AI_SECOND_PHASE = "has_shown_guide_for_ai_second_phase";

  public static final String CURRENT_LIGHT_BAR_CHECK_IN_MODE = "current_light_bar_check_in_mode";

  public static final String PACKAGE_DETAIL_URL = "package_detail_url";

  public static final String LOGIN_TYPE_CACHE = "station_login_type_cache_key";

  /**
   * 客诉配置
   */
  public static final String CACHED_COMPLAIN_CONFIG = "cached_complain_config";
  public static final String VERSION_CODE = "version_code";
  /**
   * agoo推送提示展示记录
   */
  public static final String CACHED_AGOO_PUSH_FLAG = "cached_agoo_push_flag";

  public static final String CACHED_OCR_GUIDE_FLAG = "cached_ocr_guide_flag";

  public static final String ENV_FLAG = "env_flag";

  public static final String HAS_AUTHORIZE_ALERT = "HAS_AUTHORIZE_ALERT";

  public static final String NEW_MAIL_SECURITY_TASK = "NEW_MAIL_SECURITY_TASK";

  /**
   * saas环境手机版首页缓存
   */
  public static final String CACHED_SAAS_PHONE_HOME_PAGE_CACHE = "cached_saas_phone_home_page";

  private int versionCode;

  /**
   * Double-checked creation. Only the first caller's context is used, and contexts passed later
   * are ignored.
   */
  public static SharedPreUtils getInstance(Context context) {
    if (instance == null) {
      synchronized (SharedPreUtils.class) {
        if (instance == null) {
          instance = new SharedPreUtils(context);
        }
      }
    }
    return instance;
  }

  private SharedPreUtils(Context context) {
    // Keeps the application context so the singleton does not hold on to a shorter-lived context
    // passed in.
    this.context = context.getApplicationContext();
    initPrefs();
  }

  /**
   * Opens the file only while prefs is null, so repeated calls cost nothing. A null context leaves
   * prefs null, and callers then fall back to their defaults.
   */
  public void initPrefs() {
    if (context != null
      && prefs == null) {
      prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

  }

  /**
   * Reads the key as a JSON string and parses it into clazz. A missing or empty value and any
   * parse error both give null.
   */
  public <T> T getObject(String key, Class<T> clazz) {
    String jsonString = prefs.getString(key, "");

    if (TextUtils.isEmpty(jsonString)) {
      return null;
    }
    T object = null;
    try {
      object = JSON.parseObject(jsonString, clazz);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return object;
  }

  /**
   * 存储值，值为null时删除该key
   */
  @SuppressLint("NewApi")
  public void putString(String key, @Nullable String value) {
    initPrefs();
    if (prefs != null) {
      if (value == null) {
        remove(key);
      } else {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        editor.apply();
      }
    }
  }

  /**
   * 存储int值
   */
  @SuppressLint("NewApi")
  public void putInt(String key, int value) {
    initPrefs();
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt(key, value);
      editor.apply();
    }
  }

  @SuppressLint("NewApi")
  public void putLong(String key, long value) {
    initPrefs();
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putLong(key, value);
      editor.apply();
    }
  }

  /**
   * 存储值
   */
  @SuppressLint("NewApi")
  public void putBoolean(String key, boolean value) {
    initPrefs();
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(key, value);
      editor.apply();
    }
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    initPrefs();
    // A null or empty key returns the default without touching storage. The int, long and string
    // getters follow the same rule.
    if (prefs != null && !TextUtils.isEmpty(key)) {
      return prefs.getBoolean(key, defaultValue);
    }
    return defaultValue;
  }

  public Boolean getBooleanOrDefault(String key, Boolean defaultValue) {
    initPrefs();
    if (prefs != null && !TextUtils.isEmpty(key)) {
      try {
        // A null default cannot be unboxed, so a stored key is read with a placeholder default
        // and a missing key yields null.
        if (defaultValue == null) {
          return prefs.contains(key) ? Boolean.valueOf(prefs.getBoolean(key, false)) : null;
        }
        return prefs.getBoolean(key, defaultValue);
      } catch (NullPointerException e) {
        return defaultValue;
      }
    }
    return defaultValue;
  }

  public int getInt(String key, int defaultValue) {
    initPrefs();
    if (prefs != null && !TextUtils.isEmpty(key)) {
      return prefs.getInt(key, defaultValue);
    }
    return defaultValue;
  }

  public long getLong(String key, long defaultValue) {
    initPrefs();
    if (prefs != null && !TextUtils.isEmpty(key)) {
      return prefs.getLong(key, defaultValue);
    }
    return defaultValue;
  }

  @Nullable
  public String getString(String key, String defaultValue) {
    initPrefs();
    if (prefs != null && !TextUtils.isEmpty(key)) {
      return prefs.getString(key, defaultValue);
    }
    return defaultValue;
  }

  public void remove(String key) {
    initPrefs();
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.remove(key);
      editor.apply();
    }
  }

  @Nullable
  public String getCompanyList() {
    initPrefs();
    // Storage is read only when the cache is null or empty. An empty stored value returns null
    // without filling the cache, and if prefs is null the current cache is returned as it stands.
    if (TextUtils.isEmpty(companyListCache)) {
      if (prefs != null) {
        String value = prefs.getString(CACHED_COMPANY_LIST, "");
        if (TextUtils.isEmpty(value)) {
          return null;
        }
        companyListCache = value;
      }
    }
    return companyListCache;
  }

  public void setCompanyList(String value) {
    // Passing null clears the cache and, through putString, removes the stored key.
    companyListCache = value;
    putString(CACHED_COMPANY_LIST, value);
  }

  public long getCompanyListTime() {
    initPrefs();
    if (prefs != null) {
      // The time is read again on every call. The field is returned unchanged only when prefs
      // could not be opened.
      companyListTime = prefs.getLong(CACHED_COMPANY_LIST_TIME, 0);
    }
    return companyListTime;
  }

  public void setCompanyListTime(long value) {
    companyListTime = value;
    putLong(CACHED_COMPANY_LIST_TIME, value);
  }

  public int getVersionCode() {
    initPrefs();
    if (prefs != null) {
      // Gives -1 when no version code has been stored.
      versionCode = prefs.getInt(VERSION_CODE, -1);
    }
    return versionCode;
  }

  public void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
    this.putInt(VERSION_CODE, versionCode);
  }

  @Nullable
  public String getEnvFlag() {
    initPrefs();
    if (prefs != null) {
      // Null and empty strings both give null, and the result is logged either way.
      String value = prefs.getString(ENV_FLAG, null);
      if (TextUtils.isEmpty(value)) {
        Log.i(TAG, "MTOP 环境: null");
        return null;
      }
      Log.i(TAG, "MTOP 环境:" + value);
      return value;
    } else {
      Log.i(TAG, "MTOP 环境: null");
      return null;
    }
  }

  public void setEnvFlag(String envFlag) {
    this.putString(ENV_FLAG, envFlag);
  }

  public void clearCompanyCache() {
    // Removes the list key, but stores 0 as the time rather than removing it, so later reads of
    // the time return 0.
    setCompanyList(null);
    setCompanyListTime(0);
  }

  @NonNull
  public String resolveText(@NonNull String text) {
    return text;
  }

}
