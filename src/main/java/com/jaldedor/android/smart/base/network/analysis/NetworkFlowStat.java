/*
 * Holds one snapshot of network measurements (link type, access point count, bandwidth, ping delay
 * and loss, MCS, signal strength) and a quality level with its text, and builds it through the
 * nested Builder. Every method first reads the static $ipChange field. When that field is set, the
 * method hands its call to ipc$dispatch with a fixed key and its arguments, and returns the
 * result. Otherwise it reads or writes the field directly. Builder collects values and then copies
 * them into a new instance through the static two-argument setters.
 */
package com.jaldedor.android.smart.base.network.analysis;

import com.android.alibaba.ip.runtime.IpChange;

public class NetworkFlowStat {
    /**
     * Shared by all instances and read once per call into a local. While it is non-null, no getter
     * or setter in this class touches its field, so values come only from the dispatcher.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Has no setter in Builder, so a built object gets it only from Builder.instance.
     */
    private long timestamp;

    private boolean wifi;

    private int apCount;

    /**
     * 下行带宽
     */
    private float downloadSpeed;

    /**
     * 上行带宽
     */
    private float uploadSpeed;

    /**
     * 平均延时
     */
    private float pingDelay;

    /**
     * 丢包率
     */
    private int pingLoss;

    /**
     * MCS，WIFI的调制编码指标
     */
    private int mcs;

    /**
     * wifi信号强度
     */
    private int wifiSignal;

    /**
     * 网络质量
     *
     * @see NetworkQuality#UNKNOWN
     * @see NetworkQuality#EXCELLENT
     * @see NetworkQuality#WEAK_WIFI_SIGNAL
     * @see NetworkQuality#LOW_MCS
     * @see NetworkQuality#HIGH_PING_DELAY
     * @see NetworkQuality#LIMITED_BANDWIDTH
     * @see NetworkQuality#NONE
     */
    private int qualityLevel = -1;

    /**
     * Defaults to an empty string rather than null, so toString prints qualityDesc='' for an unset
     * description.
     */
    private String qualityDesc = "";

  public long getTimestamp() {
    IpChange ipChange = $ipChange;
    // instanceof is false for null, so this single test both checks that a dispatcher is installed
    // and guards the call. Using the local copy keeps the test and the call on the same object
    // even if the volatile field changes in between.
    if ( ipChange instanceof IpChange ){
      // The dispatcher must return a Number here or the cast throws ClassCastException; the key
      // string picks which method it is serving.
      return ((Number)ipChange.ipc$dispatch("56c6c5c", new Object[]{this})).longValue();
    }
    return timestamp;
  }

  /**
   * Unlike the instance setter, this returns the stored value, so callers can write and read in
   * one expression. When a dispatcher is installed, the field is not written here and the
   * dispatcher's result is returned instead.
   */
  public static long setTimestamp(NetworkFlowStat instance,long value) {
    IpChange ipChange = $ipChange;
    if(ipChange instanceof IpChange) {
        return ((Number)ipChange.ipc$dispatch("e8e98d0",new Object[]{instance,value})).longValue();
    }
    instance.timestamp = value;
    return value;
  }

  /**
   * Returns right after forwarding, so with a dispatcher installed the field keeps its old value
   * unless the dispatcher itself sets it.
   */
  public void setTimestamp(long timestamp) {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
        ipChange.ipc$dispatch("a821975c", new Object[]{this, timestamp});
        return;
    }
    this.timestamp = timestamp;
  }

  public boolean isWifi() {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
      return ((Boolean)ipChange.ipc$dispatch("57a83ed", new Object[]{this})).booleanValue();
    }
    return this.wifi;
  }

  public static boolean setWifi(NetworkFlowStat instance,boolean value) {
    IpChange ipChange = $ipChange;
    if(ipChange instanceof IpChange) {
        return ((Boolean)ipChange.ipc$dispatch("e8ed4f0",new Object[]{instance,value})).booleanValue();
    }
    instance.wifi = value;
    return value;
  }

  public void setWifi(boolean wifi) {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
        // Primitive arguments are boxed because the dispatcher takes an Object array.
        ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(wifi)});
        return;
    }
    this.wifi = wifi;
  }

  public int getApCount() {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
      return ((Number)ipChange.ipc$dispatch("5889b5d", new Object[]{this})).intValue();
    }
    return apCount;
  }

  public static int setApCount(NetworkFlowStat instance,int value) {
    IpChange ipChange = $ipChange;
    if(ipChange instanceof IpChange) {
        return ((Number)ipChange.ipc$dispatch("e8e950e",new Object[]{instance,value})).intValue();
    }
    instance.apCount = value;
    return value;
  }

  public void setApCount(int apCount) {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
        ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(apCount)});
        return;
    }
    this.apCount = apCount;
  }

  public float getDownloadSpeed() {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
      return ((Number)ipChange.ipc$dispatch("596b2db", new Object[]{this})).floatValue();
    }
    return this.downloadSpeed;
  }

  /**
   * Accepts any float, including negative or NaN; nothing here checks the range.
   */
  public static float setDownloadSpeed(NetworkFlowStat instance,float value) {
    IpChange ipChange = $ipChange;
    if(ipChange instanceof IpChange) {
        return ((Number)ipChange.ipc$dispatch("476eea67",new Object[]{instance,value})).floatValue();
    }
    instance.downloadSpeed = value;
    return value;
  }

  public void setDownloadSpeed(float downloadSpeed) {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
        ipChange.ipc$dispatch("a8218858", new Object[]{this, new Float(downloadSpeed)});
        return;
    }
    this.downloadSpeed = downloadSpeed;
  }

  public float getUploadSpeed() {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
      return ((Number)ipChange.ipc$dispatch("5a4ca5c", new Object[]{this})).floatValue();
    }
    return this.uploadSpeed;
  }

  public static float setUploadSpeed(NetworkFlowStat instance,float value) {
    IpChange ipChange = $ipChange;
    if(ipChange instanceof IpChange) {
        return ((Number)ipChange.ipc$dispatch("804f4b06",new Object[]{instance,value})).floatValue();
    }
    instance.uploadSpeed = value;
    return value;
  }

  public void setUploadSpeed(float uploadSpeed) {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
        ipChange.ipc$dispatch("a9d660f7", new Object[]{this, new Float(uploadSpeed)});
        return;
    }
    this.uploadSpeed = uploadSpeed;
  }

  /**
   * Unit is not fixed by this code; it returns whatever was last stored.
   */
  public float getPingDelay() {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
      return ((Number)ipChange.ipc$dispatch("5b2e1dd", new Object[]{this})).floatValue();
    }
    return this.pingDelay;
  }

  public static float setPingDelay(NetworkFlowStat instance,float value) {
    IpChange ipChange = $ipChange;
    if(ipChange instanceof IpChange) {
        return ((Number)ipChange.ipc$dispatch("e8e89c8",new Object[]{instance,value})).floatValue();
    }
    instance.pingDelay = value;
    return value;
  }

  public void setPingDelay(float pingDelay) {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
        ipChange.ipc$dispatch("ab8b3996", new Object[]{this, new Float(pingDelay)});
        return;
    }
    this.pingDelay = pingDelay;
  }

  public int getPingLoss() {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
      return ((Number)ipChange.ipc$dispatch("5c0f961", new Object[]{this})).intValue();
    }
    return this.pingLoss;
  }

  /**
   * No bound is enforced, so values outside a percentage range are kept as given.
   */
  public static int setPingLoss(NetworkFlowStat instance,int value) {
    IpChange ipChange = $ipChange;
    if(ipChange instanceof IpChange) {
        return ((Number)ipChange.ipc$dispatch("f210178a",new Object[]{instance,value})).intValue();
    }
    instance.pingLoss = value;
    return value;
  }

  public void setPingLoss(int pingLoss) {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
        ipChange.ipc$dispatch("a9d66c3a", new Object[]{this, new Integer(pingLoss)});
        return;
    }
    this.pingLoss = pingLoss;
  }

  public int getMcs() {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
      return ((Number)ipChange.ipc$dispatch("5cf10e2", new Object[]{this})).intValue();
    }
    return this.mcs;
  }

  public static int setMcs(NetworkFlowStat instance,int value) {
    IpChange ipChange = $ipChange;
    if(ipChange instanceof IpChange) {
        return ((Number)ipChange.ipc$dispatch("804f564c",new Object[]{instance,value})).intValue();
    }
    instance.mcs = value;
    return value;
  }

  public void setMcs(int mcs) {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
        ipChange.ipc$dispatch("ab8b44d9", new Object[]{this, new Integer(mcs)});
        return;
    }
    this.mcs = mcs;
  }

  public int getWifiSignal() {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
      return ((Number)ipChange.ipc$dispatch("5dd2863", new Object[]{this})).intValue();
    }
    return this.wifiSignal;
  }

  public static int setWifiSignal(NetworkFlowStat instance,int value) {
    IpChange ipChange = $ipChange;
    if(ipChange instanceof IpChange) {
        return ((Number)ipChange.ipc$dispatch("b92fb6eb",new Object[]{instance,value})).intValue();
    }
    instance.wifiSignal = value;
    return value;
  }

  public void setWifiSignal(int wifiSignal) {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
        ipChange.ipc$dispatch("ad401d78", new Object[]{this, new Integer(wifiSignal)});
        return;
    }
    this.wifiSignal = wifiSignal;
  }

  /**
   * Returns -1 until a level is stored, which equals the level of NetworkQuality.UNKNOWN.
   */
  public int getQualityLevel() {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
      return ((Number)ipChange.ipc$dispatch("5eb3fe4", new Object[]{this})).intValue();
    }
    return this.qualityLevel;
  }

  public static int setQualityLevel(NetworkFlowStat instance,int value) {
    IpChange ipChange = $ipChange;
    if(ipChange instanceof IpChange) {
        return ((Number)ipChange.ipc$dispatch("476ef5ad",new Object[]{instance,value})).intValue();
    }
    instance.qualityLevel = value;
    return value;
  }

  /**
   * Any int is accepted, including numbers that match no NetworkQuality level (those run from -1
   * to 5).
   */
  public void setQualityLevel(int qualityLevel) {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
        ipChange.ipc$dispatch("aef4f617", new Object[]{this, new Integer(qualityLevel)});
        return;
    }
    this.qualityLevel = qualityLevel;
  }

  public String getQualityDesc() {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
      // Cast without a null check, so a null dispatcher result is returned as null.
      return ((String)ipChange.ipc$dispatch("f1302f6e", new Object[]{this}));
    }
    return this.qualityDesc;
  }

  public static String setQualityDesc(NetworkFlowStat instance,String value) {
    IpChange ipChange = $ipChange;
    if(ipChange instanceof IpChange) {
        return (String)ipChange.ipc$dispatch("da3ff42e",new Object[]{instance,value});
    }
    instance.qualityDesc = value;
    return value;
  }

  /**
   * Null is accepted and replaces the empty default; toString then prints qualityDesc='null'.
   */
  public void setQualityDesc(String qualityDesc) {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
        ipChange.ipc$dispatch("f3a64c32", new Object[]{this, qualityDesc});
        return;
    }
    this.qualityDesc = qualityDesc;
  }

  @Override
  public String toString() {
    IpChange ipChange = $ipChange;
    if ( ipChange instanceof IpChange ){
      return ((String)ipChange.ipc$dispatch("8126d80d", new Object[]{this}));
    }
    // Reads the fields directly instead of calling the getters. For example, a default instance
    // prints timestamp=0, isWifi=false, all numbers 0, qualityLevel=-1, qualityDesc=''.
    return "NetworkFlowStat{" +
            "timestamp=" + timestamp +
            ", isWifi=" + wifi +
            ", apCount=" + apCount +
            ", download_speed=" + downloadSpeed +
            ", upload_speed=" + uploadSpeed +
            ", ping_delay=" + pingDelay +
            ", ping_loss=" + pingLoss +
            ", mcs=" + mcs +
            ", wifi_signal=" + wifiSignal +
            ", qualityLevel=" + qualityLevel +
            ", qualityDesc='" + qualityDesc + '\'' +
            '}';
  }

  /**
   * Fluent builder whose defaults match the outer class, so any value that is never set ends up as
   * 0, false, -1 or an empty string. The timestamp is fixed when the builder is created.
   */
  public static final class Builder {
    /**
     * Separate from NetworkFlowStat's field. Installing one dispatcher does not redirect the other
     * class's methods.
     */
    public static transient volatile IpChange $ipChange;

    private long timestamp;
    private boolean wifi;
    private int apCount;
    private float downloadSpeed;
    private float uploadSpeed;
    private float pingDelay;
    private int pingLoss;
    private int mcs;
    private int wifiSignal;
    private int qualityLevel = -1;
    private String qualityDesc = "";

    /**
     * Private, so instance is the only way to get a builder, and the timestamp cannot be changed
     * afterwards.
     */
    private Builder(
        long timestamp) {
      this.timestamp = timestamp;
    }

    /**
     * Example: instance(1000L).setWifi(true).setMcs(7).build() with no dispatchers yields
     * timestamp 1000, wifi true, mcs 7, qualityLevel -1 and qualityDesc "".
     */
    public static Builder instance(long timestamp){
      IpChange ipChange = $ipChange;
      if ( ipChange instanceof IpChange ){
        return (Builder)ipChange.ipc$dispatch("5f23c1f7", new Object[]{new Long(timestamp)});
      }
      return new Builder(timestamp);
    }


    /**
     * Returns this for chaining. Calling it twice keeps the last value.
     */
    public Builder setWifi(boolean wifi) {
      IpChange ipChange = $ipChange;
      if ( ipChange instanceof IpChange ){
        return (Builder)ipChange.ipc$dispatch("fb090db3", new Object[]{this, new Boolean(wifi)});
      }
      this.wifi = wifi;
      return this;
    }

    public Builder setApCount(int apCount) {
      IpChange ipChange = $ipChange;
      if ( ipChange instanceof IpChange ){
        return (Builder)ipChange.ipc$dispatch("398882a4", new Object[]{this, new Integer(apCount)});
      }
      this.apCount = apCount;
      return this;
    }


    public Builder setDownloadSpeed(float downloadSpeed) {
      IpChange ipChange = $ipChange;
      if ( ipChange instanceof IpChange ){
        return (Builder)ipChange.ipc$dispatch("ea359747", new Object[]{this, new Float(downloadSpeed)});
      }
      this.downloadSpeed = downloadSpeed;
      return this;
    }

    public Builder setUploadSpeed(float uploadSpeed) {
      IpChange ipChange = $ipChange;
      if ( ipChange instanceof IpChange ){
        return (Builder)ipChange.ipc$dispatch("eb0415c8", new Object[]{this, new Float(uploadSpeed)});
      }
      this.uploadSpeed = uploadSpeed;
      return this;
    }

    public Builder setPingDelay(float pingDelay) {
      IpChange ipChange = $ipChange;
      if ( ipChange instanceof IpChange ){
        return (Builder)ipChange.ipc$dispatch("ebd29449", new Object[]{this, new Float(pingDelay)});
      }
      this.pingDelay = pingDelay;
      return this;
    }

    public Builder setPingLoss(int pingLoss) {
      IpChange ipChange = $ipChange;
      if ( ipChange instanceof IpChange ){
        return (Builder)ipChange.ipc$dispatch("3a570125", new Object[]{this, new Integer(pingLoss)});
      }
      this.pingLoss = pingLoss;
      return this;
    }

    public Builder setMcs(int mcs) {
      IpChange ipChange = $ipChange;
      if ( ipChange instanceof IpChange ){
        return (Builder)ipChange.ipc$dispatch("3b257fa6", new Object[]{this, new Integer(mcs)});
      }
      this.mcs = mcs;
      return this;
    }

    public Builder setWifiSignal(int wifiSignal) {
      IpChange ipChange = $ipChange;
      if ( ipChange instanceof IpChange ){
        return (Builder)ipChange.ipc$dispatch("3bf3fe27", new Object[]{this, new Integer(wifiSignal)});
      }
      this.wifiSignal = wifiSignal;
      return this;
    }

    /**
     * Stores the raw int; pass a NetworkQuality level to keep the field meaningful to readers of
     * the javadoc constants.
     */
    public Builder setQualityLevel(int qualityLevel) {
      IpChange ipChange = $ipChange;
      if ( ipChange instanceof IpChange ){
        return (Builder)ipChange.ipc$dispatch("3cc27ca8", new Object[]{this, new Integer(qualityLevel)});
      }
      this.qualityLevel = qualityLevel;
      return this;
    }

    public Builder setQualityDesc(String qualityDesc) {
      IpChange ipChange = $ipChange;
      if ( ipChange instanceof IpChange ){
        return (Builder)ipChange.ipc$dispatch("5d957a2d", new Object[]{this, qualityDesc});
      }
      this.qualityDesc = qualityDesc;
      return this;
    }

    /**
     * Each call creates a fresh object from the current builder state, so one builder can produce
     * several independent snapshots. The copy order does not matter because each setter writes one
     * field.
     */
    public NetworkFlowStat build() {
      IpChange ipChange = $ipChange;
      if ( ipChange instanceof IpChange ){
        return (NetworkFlowStat)ipChange.ipc$dispatch("d7d3202e", new Object[]{this});
      }
      // Starts from the field defaults (-1 and ""), so the copies below overwrite qualityLevel and
      // qualityDesc with the builder's own values, which share the same defaults.
      NetworkFlowStat networkFlowStat = new NetworkFlowStat();
      // The static setters check NetworkFlowStat.$ipChange, not Builder's. If only the outer
      // dispatcher is installed, these calls forward and leave the new object's fields at their
      // defaults.
      NetworkFlowStat.setPingDelay(networkFlowStat,pingDelay);
      NetworkFlowStat.setApCount(networkFlowStat,this.apCount);
      NetworkFlowStat.setQualityLevel(networkFlowStat,qualityLevel);
      NetworkFlowStat.setDownloadSpeed(networkFlowStat,this.downloadSpeed);
      NetworkFlowStat.setTimestamp(networkFlowStat,this.timestamp);
      NetworkFlowStat.setMcs(networkFlowStat,mcs);
      NetworkFlowStat.setQualityDesc(networkFlowStat,qualityDesc);
      NetworkFlowStat.setWifiSignal(networkFlowStat,wifiSignal);
      NetworkFlowStat.setWifi(networkFlowStat,this.wifi);
      NetworkFlowStat.setPingLoss(networkFlowStat,pingLoss);
      NetworkFlowStat.setUploadSpeed(networkFlowStat,this.uploadSpeed);
      // The builder keeps no reference to the returned object, so later builder changes do not
      // affect it.
      return networkFlowStat;
    }
  }
}
