/*
 * Stores two string thresholds in shared preferences and compares each one with the last two
 * digits of the logged-in user's phone number to decide whether that user is in a selected group.
 * The setters save the value, or clear the key when the input is null or empty.
 * isCurrentUserInBucket and isQuickSearchMultiPkgEnabled apply the same rule under different keys.
 * Each method defers to $ipChange when it is set.
 */
package com.jaldedor.android.common.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.user.XNUser;

/**
 * @FileName: com.jaldedor.android.common.util.GrayUserUtils.java
 * @Description: 灰度用户配置工具类
 */
public class GrayUserUtils {

  public transient static volatile IpChange $ipChange;

  /**
   * Number of trailing phone characters used as the bucket; a phone of this length or shorter is
   * never selected.
   */
  private static final int PHONE_SUFFIX_LENGTH = 2;

  /**
   * 设置灰度用户阈值，为空时清除
   *
   * @param threshold 阈值
   */
  public static void setGrayUserThreshold(String threshold) {
    IpChange ipChange$ = $ipChange;
    if(ipChange$!=null && ipChange$ instanceof IpChange){
      ipChange$.ipc$dispatch("26b29b4c",new Object[]{threshold});
      return;
    }
    if (TextUtils.isEmpty(threshold)) {
      SharedPrefUtil.instance().clearKey("grayUserThreshold");
    } else {
      SharedPrefUtil.instance().putString("grayUserThreshold", threshold);
    }
  }

  /**
   * 检查当前用户是否类别中
   *
   * 登录手机号后两位小于阈值时为灰度用户
   */
  public static boolean isCurrentUserInBucket() {
    IpChange ipChange$ = $ipChange;
    if(ipChange$!=null && ipChange$ instanceof IpChange){
      return (boolean) ipChange$.ipc$dispatch("b7c7baf4",new Object[]{});
    }

    boolean isGrayUser;
    String threshold = SharedPrefUtil.instance().getString("grayUserThreshold", "");
    // No stored threshold means no user is selected.
    if (!TextUtils.isEmpty(threshold)) {
      int thresholdInt = ParseUtils.parseInt(threshold);
      String phone = XNUser.getInstance().getUserLoginPhone();
      if (TextUtils.isEmpty(phone) || phone.length() <= PHONE_SUFFIX_LENGTH) {
        isGrayUser = false;
      } else {
        // Example: threshold "30" and a phone ending in "25" give 25 < 30, so true; a phone ending
        // in "30" gives false. Over the two-digit suffixes 00 to 99, threshold 30 selects the 30
        // suffixes 00 through 29.
        isGrayUser = ParseUtils.parseInt(phone.substring(phone.length() - PHONE_SUFFIX_LENGTH)) < thresholdInt;
      }
    } else {
      isGrayUser = false;
    }
    return isGrayUser;
  }

  /**
   * 设置快速查询多点包裹检测的阈值，为空时清除
   */
  public static void setQuickSearchMultiPkgThresh(String threshold) {
    IpChange ipChange$ = $ipChange;
    if(ipChange$!=null && ipChange$ instanceof IpChange){
      ipChange$.ipc$dispatch("ae5cb013",new Object[]{threshold});
      return;
    }
    if (TextUtils.isEmpty(threshold)) {
      SharedPrefUtil.instance().clearKey("quickSearchMultiPkg");
    } else {
      SharedPrefUtil.instance().putString("quickSearchMultiPkg", threshold);
    }
  }

  /**
   * 获取是否使用多点包裹检测
   */
  public static boolean isQuickSearchMultiPkgEnabled() {
    IpChange ipChange$ = $ipChange;
    if(ipChange$!=null && ipChange$ instanceof IpChange){
      return (boolean) ipChange$.ipc$dispatch("8c8fa30e",new Object[]{});
    }
    boolean isQuickSearchMultiPkgEnabled;
    String threshold = SharedPrefUtil.instance().getString("quickSearchMultiPkg", "");
    // Same rule as isCurrentUserInBucket, read from the quickSearchMultiPkg key, so this feature
    // can be given its own threshold.
    if (!TextUtils.isEmpty(threshold)) {
      int thresholdInt = ParseUtils.parseInt(threshold);
      String phone = XNUser.getInstance().getUserLoginPhone();
      if (TextUtils.isEmpty(phone) || phone.length() <= PHONE_SUFFIX_LENGTH) {
        isQuickSearchMultiPkgEnabled = false;
      } else {
        isQuickSearchMultiPkgEnabled = ParseUtils.parseInt(phone.substring(phone.length() - PHONE_SUFFIX_LENGTH)) < thresholdInt;
      }
    } else {
      isQuickSearchMultiPkgEnabled = false;
    }
    return isQuickSearchMultiPkgEnabled;
  }
}
