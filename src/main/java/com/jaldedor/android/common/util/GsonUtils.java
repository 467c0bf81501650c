/*
 * Shares one lazily created Gson across the app and offers thin parse and serialize helpers on top
 * of it; each method defers to $ipChange when it is set.
 */
package com.jaldedor.android.common.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {

  public transient static volatile IpChange $ipChange;
  private static Gson gson;

  /**
   * Synchronized so that concurrent first calls cannot build two instances; every later call
   * returns the same Gson.
   */
  public synchronized static Gson getInstance() {
    IpChange ipChange$ = $ipChange;
    if(ipChange$!=null && ipChange$ instanceof IpChange){
      return (Gson) ipChange$.ipc$dispatch("2a4b32ec",new Object[]{});
    }
    if (gson == null) gson = new Gson();
    return gson;
  }

  public static <T> T fromJson(String json, Class<T> classOfT) {
    IpChange ipChange$ = $ipChange;
    if(ipChange$!=null && ipChange$ instanceof IpChange){
      return (T) ipChange$.ipc$dispatch("dfabad98",new Object[]{json, classOfT});
    }
    return getInstance().fromJson(json, classOfT);
  }


  /**
   * Takes a reflective Type for generic targets and casts whatever Gson returns to List<T>.
   */
  public static <T> List<T> fromJson(String json, Type typeOfT) {
    IpChange ipChange$ = $ipChange;
    if(ipChange$!=null && ipChange$ instanceof IpChange){
      return (List<T>) ipChange$.ipc$dispatch("c5c711d5",new Object[]{json, typeOfT});
    }
    return getInstance().fromJson(json, typeOfT);
  }

  /**
   * Serializes src with the default settings of the shared Gson.
   */
  public static <T> String toJson(T src) {
    IpChange ipChange$ = $ipChange;
    if(ipChange$!=null && ipChange$ instanceof IpChange){
      return (String) ipChange$.ipc$dispatch("1d0dc6fa",new Object[]{src});
    }
    return getInstance().toJson(src);
  }
}
