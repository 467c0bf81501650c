/*
 * Wraps fastjson parsing and serialization so that failures print a stack trace and return null
 * instead of throwing, and turns a Bundle into a JSON object string. Each method defers to
 * $ipChange when it is set.
 */
package com.jaldedor.android.common.util;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 *
 * Json工具类
 *
 */
public class JsonUtil {
  public transient static volatile IpChange $ipChange;

  /**
   * json 转 对象
   * 从一个JSON字符串,生成对应的javabean对象
   */
  public static <T> T json2Object(String jsonString, Class<T> cls) {
    IpChange ipChange$ = $ipChange;
    if(ipChange$!=null && ipChange$ instanceof IpChange){
      return (T) ipChange$.ipc$dispatch("e856a90f",new Object[]{jsonString, cls});
    }
    // Stays null if parsing throws, so a null result also covers failed input.
    T t = null;
    try {
      t = JSON.parseObject(jsonString, cls);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return t;
  }

  /**
   * 把java对象转换成json字符串
   *
   * @param object 对象
   */
  public static String object2Json(Object object) {
    IpChange ipChange$ = $ipChange;
    if(ipChange$!=null && ipChange$ instanceof IpChange){
      return (String) ipChange$.ipc$dispatch("464889a2",new Object[]{object});
    }
    // Stays null if serialization throws.
    String str = null;
    try {
      str = JSON.toJSONString(object);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return str;
  }

  /**
   * Bundle转Json
   * 将Bundle放入一个map中，然后转换为json
   */
  public static String bundle2Json(Bundle params) {
    IpChange ipChange$ = $ipChange;
    if(ipChange$!=null && ipChange$ instanceof IpChange){
      return (String) ipChange$.ipc$dispatch("2c58d04b",new Object[]{params});
    }
    // The empty-string start is always replaced: a null or empty Bundle and a failed conversion
    // both give null, and anything else gives a JSON object string.
    String paramsStr = "";
    if (params != null && params.size() > 0) {
      // LinkedHashMap keeps the keys in the order keySet yields them. Example: a Bundle holding
      // id=5 and name="a" becomes {"id":5,"name":"a"}, ordered as keySet returned them.
      Map<String, Object> map = new LinkedHashMap<>();
      for (String key : params.keySet()) {
        map.put(key, params.get(key));
      }
      try {
        paramsStr = new JSONObject(map).toJSONString();
      } catch (Exception e) {
        e.printStackTrace();
        paramsStr = null;
      }
    } else {
      paramsStr = null;
    }
    return paramsStr;
  }

  /**
   * 按给定的Type把json字符串解析成对象
   */
  public static <T> T parseObject(String jsonString, Type typeReference) {
    IpChange ipChange$ = $ipChange;
    if(ipChange$!=null && ipChange$ instanceof IpChange){
      return (T) ipChange$.ipc$dispatch("5064a320",new Object[]{jsonString, typeReference});
    }
    // Takes a Type so that generic targets can be parsed; returns null on failure, as json2Object
    // does.
    T t = null;
    try {
      t = JSON.parseObject(jsonString, typeReference);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return t;
  }

}
