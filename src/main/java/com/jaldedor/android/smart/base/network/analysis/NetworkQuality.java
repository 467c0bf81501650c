/*
 * Lists network quality classes, each pairing an int level from -1 for unknown up to 5 for no
 * network with a display text. NetworkFlowStat stores only the level number.
 */
package com.jaldedor.android.smart.base.network.analysis;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum NetworkQuality {

  /** 网络质量未知 */
  UNKNOWN(-1, "unknown"),
  /** 网络质量好 */
  EXCELLENT(0, "网络质量好"),
  /** 弱信号 */
  WEAK_WIFI_SIGNAL(1, "WIFI信号弱"),
  /** 信号干扰大 */
  LOW_MCS(2, "信号干扰大"),
  /** 宽带时延大 */
  HIGH_PING_DELAY(3, "宽带时延大"),
  /** 上下行带宽低 */
  LIMITED_BANDWIDTH(4, "上下行带宽较低"),
  /** 无网络或网络不可用 */
  NONE(5, "无网络或网络不可用");

  public static transient volatile IpChange $ipChange;

  public int level;
  public String desc;

  NetworkQuality(int level, String desc) {
    this.level = level;
    this.desc = desc;
  }

  /**
   * Always throws InstantReloadException naming methodName and its hash code, whatever name is
   * passed.
   */
  public static Object ipc$super(NetworkQuality quality, String methodName, Object... args) throws InstantReloadException {
    methodName.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
        Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/smart/base/network/analysis/NetworkQuality"));
  }
}
