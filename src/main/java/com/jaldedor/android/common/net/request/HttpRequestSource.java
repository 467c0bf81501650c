/*
 * Holds the settings of one HTTP request: a target URL, a method code, a parameter map and a JSON
 * body string. Callers chain Builder setters and then call build(). The private constructor copies
 * the four values out through the Builder's static accessors. The built object then exposes only
 * getters. Every method first checks the static $ipChange field, and when it is set, returns
 * whatever ipc$dispatch yields for that method's key instead of running its own body.
 */
package com.jaldedor.android.common.net.request;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class HttpRequestSource {

  /**
   * When this is non-null, each method of this class hands its call and arguments to this object's
   * ipc$dispatch instead of reading its own field.
   */
  public static transient volatile IpChange $ipChange;
  
  private String mUrl;

  /**
   * These are the method codes stored in mRequestMethod. The Builder does not check that a value
   * is one of them, and a method left unset stays 0, which matches none of the three.
   */
  public final static int XN_HTTP_GET_METHOD = 0x1;
  public final static int XN_HTTP_POST_METHOD = 0x2;
  public final static int XN_HTTP_POST_JSON_METHOD = 0x3;

  private int mRequestMethod;
  private Map<String, Object> mParamsMap;
  private String mJsonStr;

  /**
   * Private, so instances come only from Builder.build(). Because url, method and JSON string are
   * read out once here, setter calls on the Builder after build() leave this object's values as
   * they were.
   */
  private HttpRequestSource(Builder builder) {
    super();
    mUrl = Builder.getUrl2(builder);
    mRequestMethod = Builder.getRequestMethod2(builder);
    mParamsMap = Builder.getParamsMap2(builder);
    mJsonStr = Builder.getJsonStr2(builder);
  }

  public String getUrl() {
    IpChange ipChange = HttpRequestSource.$ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      // The cast assumes the dispatched call returns a String; any other type throws
      // ClassCastException here.
      return (String)ipChange.ipc$dispatch("de8f0660", new Object[]{this});
    }

    return mUrl;
  }

  public int getRequestMethod() {
    IpChange ipChange = HttpRequestSource.$ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      // The dispatched result comes back as a boxed object and is unwrapped through
      // Number.intValue.
      return ((Number)ipChange.ipc$dispatch("7364ac14", new Object[]{this})).intValue();
    }

    return mRequestMethod;
  }

  public Map<String, Object> getParamsMap() {
    IpChange ipChange = HttpRequestSource.$ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (Map)ipChange.ipc$dispatch("e8123dbc", new Object[]{this});
    }

    return mParamsMap;
  }

  public String getJsonStr() {
    IpChange ipChange = HttpRequestSource.$ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (String)ipChange.ipc$dispatch("4da1a8e6", new Object[]{this});
    }

    return mJsonStr;
  }

  /**
   * Mutable collector for the four request values. Fields stay null or 0 until set, and build()
   * accepts any of them unset.
   */
  public static final class Builder {

    public static transient volatile IpChange $ipChange;
    private String url;
    private int requestMethod;
    private Map<String, Object> paramsMap;
    private String jsonStr;

    public Builder() {
    }

    /**
     * These static accessors let the outer class's constructor read the Builder's private fields.
     * In the non-dispatch path, a null builder throws NullPointerException.
     */
    public static String getUrl2(Builder builder) {
      IpChange ipChange = Builder.$ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (String)ipChange.ipc$dispatch("ec8c51d1", new Object[]{builder});
      }

      return builder.url;
    }

    public static int getRequestMethod2(Builder builder) {
      IpChange ipChange = Builder.$ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return ((Number)ipChange.ipc$dispatch("a0b25741", new Object[]{builder})).intValue();
      }

      return builder.requestMethod;
    }

    public static Map getParamsMap2(Builder builder) {
      IpChange ipChange = Builder.$ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (Map)ipChange.ipc$dispatch("30d9e762", new Object[]{builder});
      }

      return builder.paramsMap;
    }

    public static String getJsonStr2(Builder builder) {
      IpChange ipChange = Builder.$ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (String)ipChange.ipc$dispatch("38218594", new Object[]{builder});
      }

      return builder.jsonStr;
    }

    /**
     * Each setter returns this so calls chain, e.g. new
     * Builder().setUrl(u).setRequestMethod(XN_HTTP_GET_METHOD).build().
     */
    public Builder setUrl(String val) {
      IpChange ipChange = Builder.$ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (Builder)ipChange.ipc$dispatch("ef7e2c39", new Object[]{this, val});
      }

      this.url = val;
      return this;
    }

    public Builder setRequestMethod(int val) {
      IpChange ipChange = Builder.$ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        // The int is boxed so it fits in the Object[] argument array passed to the dispatcher.
        return (Builder)ipChange.ipc$dispatch("49c9aba2", new Object[]{this, new Integer(val)});
      }

      this.requestMethod = val;
      return this;
    }

    public Builder setParamsMap(Map<String, Object> val) {
      IpChange ipChange = Builder.$ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (Builder)ipChange.ipc$dispatch("b4351a24", new Object[]{this, val});
      }

      this.paramsMap = val;
      return this;
    }

    public Builder setJsonStr(String val) {
      IpChange ipChange = Builder.$ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (Builder)ipChange.ipc$dispatch("5e053d7a", new Object[]{this, val});
      }

      this.jsonStr = val;
      return this;
    }

    /**
     * Each call creates a new HttpRequestSource from the Builder's current values, so one Builder
     * can produce several objects.
     */
    public HttpRequestSource build() {
      IpChange ipChange = Builder.$ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (HttpRequestSource)ipChange.ipc$dispatch("4897f366", new Object[]{this});
      }

      return new HttpRequestSource(this);
    }
  }
}
