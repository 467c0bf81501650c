/*
 * Parses server ad payloads with fastjson into ad beans and station-ad bundles, retypes them into
 * concrete bean classes, keeps a server-clock offset, stamps tracking args with it, and removes
 * entries from the shared query maps. Station ads take two steps: getBean stores the whole array
 * JSON on each list's first item, and reparseStationAds later parses that JSON again as another
 * class. Until syncServerTime or syncServerTimeFromList records a timestamp, currentServerTime
 * falls back to the device wall clock.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared static state for ad queries and for the server-clock offset; callers on any thread read
 * and write these fields. The server-clock fields are read and written under the class lock.
 */
public class AdDataUtil {

    /**
     * Three maps of pending queries, each with its own key. queriesByStringKey keys are
     * comma-joined numbers with no spaces, the form removeQueriesByStringKeys builds.
     */
    public static ConcurrentHashMap<Long, ListenerHolder> queriesById = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Long, ListenerHolder> queriesByLongKey = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, ListenerHolder> queriesByStringKey = new ConcurrentHashMap<>();

    /**
     * Server time in ms, captured when elapsedBase was read; 0 means unsynced.
     */
    public static long serverTimestamp = 0L;
    /**
     * SystemClock.elapsedRealtime at capture; it does not jump when the wall clock is changed, so
     * the offset stays valid.
     */
    public static long elapsedBase = 0L;

    /**
     * Uses the first item of the primary list, else the backup list, else the white list, and
     * accepts any currTimestamp, even zero or negative. With no item only serverTimestamp is
     * cleared and elapsedBase keeps its old value; both readers need both fields non-zero, so this
     * counts as unsynced.
     */
    public static synchronized void syncServerTime(StationAdsBean extendedData) {
        BaseStationAdsBean item = null;
        if (extendedData != null) {
            if (extendedData.adsShowDTOList != null && !extendedData.adsShowDTOList.isEmpty()) {
                item = (BaseStationAdsBean) extendedData.adsShowDTOList.get(0);
            } else if (extendedData.backupAdsShowDTOList != null && !extendedData.backupAdsShowDTOList.isEmpty()) {
                item = (BaseStationAdsBean) extendedData.backupAdsShowDTOList.get(0);
            } else if (extendedData.whiteAdsShowDTOList != null && !extendedData.whiteAdsShowDTOList.isEmpty()) {
                item = (BaseStationAdsBean) extendedData.whiteAdsShowDTOList.get(0);
            }
        }
        if (item != null) {
            serverTimestamp = item.currTimestamp;
            elapsedBase = SystemClock.elapsedRealtime();
        } else {
            serverTimestamp = 0L;
        }
    }

    /**
     * Syncs only when the first ad's currTimestamp is positive. A null list, an empty list or a
     * non-positive stamp clears serverTimestamp, so a later call can undo an earlier sync.
     */
    public static synchronized void syncServerTimeFromList(final List<? extends BaseAdsBean> adList) {
        if (adList != null && !adList.isEmpty() && adList.get(0).currTimestamp > 0) {
            serverTimestamp = adList.get(0).currTimestamp;
            elapsedBase = SystemClock.elapsedRealtime();
        } else {
            serverTimestamp = 0L;
        }
    }

    /**
     * Maps numeric keys to ad lists, e.g. {"12":[...]} gives 12L mapped to its list. A non-numeric
     * key makes Long.valueOf throw, and a null parse gives an empty map, never null.
     */
    public static HashMap<Long, List<BaseAdsBean>> parseAdsMap(String adsJsonString) {
        HashMap<Long, List<BaseAdsBean>> adsMap = new HashMap<>();
        JSONObject json = JSON.parseObject(adsJsonString);
        if (json != null) {
            for (String rawKey : json.keySet()) {
                Long key = Long.valueOf(rawKey);
                List<BaseAdsBean> value = JSON.parseArray(json.getJSONArray(rawKey).toString(), BaseAdsBean.class);
                adsMap.put(key, value);
            }
        }
        return adsMap;
    }

    /**
     * Copies every key of each element's materialContentMapper object up to the element itself,
     * overwriting same-named keys, then reserializes the array. Each element must be a JSON object
     * or the cast throws; a null parse returns null.
     */
    public static String flattenMaterialContent(String adsString) {
        JSONArray jArray = JSON.parseArray(adsString);
        if (jArray != null) {
            for (Object e : jArray) {
                Object object = ((JSONObject) e).getJSONObject("materialContentMapper");
                if (object != null) {
                    for (Map.Entry<String, Object> entry : ((JSONObject) object).entrySet()) {
                        ((JSONObject) e).put(entry.getKey(), entry.getValue());
                    }
                }
            }
            return jArray.toJSONString();
        } else {
            return null;
        }
    }

    /**
     * Adds the time elapsed since elapsedBase to serverTimestamp, e.g. stamp 1,000,000 taken at
     * elapsed 5,000, with elapsed now 8,000, gives 1,003,000. If either field is 0 it returns
     * System.currentTimeMillis.
     */
    @SuppressWarnings("WeakerAccess")
    public static synchronized long currentServerTime() {
        long timeToTest = serverTimestamp;
        long elapsedRebase = elapsedBase;
        if (elapsedRebase != 0L && timeToTest != 0L) {
            return timeToTest + SystemClock.elapsedRealtime() - elapsedRebase;
        } else {
            return System.currentTimeMillis();
        }
    }

    public static List<AdUTArgs> buildSingleAdUtArgs(String argsJson) {
        List<AdUTArgs> adUtArgsList = new ArrayList<>();
        AdUTArgs adUTArgs = new AdUTArgs();
        adUTArgs.adUtArgs = argsJson;
        adUTArgs.timestamp = currentServerTime();
        adUtArgsList.add(adUTArgs);
        return adUtArgsList;
    }

    /**
     * Same arithmetic as currentServerTime, but returns 0 instead of the wall clock when unsynced.
     */
    public static synchronized long syncedServerTime() {
        long timeToTest = serverTimestamp;
        long elapsedRebase = elapsedBase;
        if (timeToTest != 0L && elapsedRebase != 0L) {
            return SystemClock.elapsedRealtime() - elapsedRebase + timeToTest;
        } else {
            return 0L;
        }
    }

    /**
     * Each entry calls currentServerTime separately, so stamps in one list can differ by the time
     * the loop takes. A null list throws.
     */
    public static List<AdUTArgs> buildAdUtArgsList(List<String> argsJsonList) {
        List<AdUTArgs> adUtArgsList = new ArrayList<>();
        for (String argsJson : argsJsonList) {
            AdUTArgs adUTArgs = new AdUTArgs();
            adUTArgs.adUtArgs = argsJson;
            adUTArgs.timestamp = currentServerTime();
            adUtArgsList.add(adUTArgs);
        }
        return adUtArgsList;
    }

    /**
     * Each non-empty list is replaced by a parse, as clazz, of its first item's stationAdJson,
     * which getBean set to the whole original array, so every ad is retyped, not only the first.
     * Null or empty lists stay as they are. The bean is changed in place.
     */
    public static StationAdsBean<? extends BaseStationAdsBean> reparseStationAds(StationAdsBean<? extends BaseStationAdsBean> adsBean, Class<?> clazz) {
        if (adsBean == null) {
            return null;
        }

        if (adsBean.adsShowDTOList != null && !adsBean.adsShowDTOList.isEmpty()) {
            adsBean.adsShowDTOList = JSON.parseArray(((BaseStationAdsBean) adsBean.adsShowDTOList.get(0)).stationAdJson, clazz);
        }
        if (adsBean.backupAdsShowDTOList != null && !adsBean.backupAdsShowDTOList.isEmpty()) {
            adsBean.backupAdsShowDTOList = JSON.parseArray(((BaseStationAdsBean) adsBean.backupAdsShowDTOList.get(0)).stationAdJson, clazz);
        }
        if (adsBean.whiteAdsShowDTOList != null && !adsBean.whiteAdsShowDTOList.isEmpty()) {
            adsBean.whiteAdsShowDTOList = JSON.parseArray(((BaseStationAdsBean) adsBean.whiteAdsShowDTOList.get(0)).stationAdJson, clazz);
        }
        return adsBean;
    }

    public static void setStationAdType(List<? extends BaseStationAdsBean> dataList, int type) {
        for (BaseStationAdsBean data : dataList) {
            data.stationAdType = type;
        }
    }

    public static List<AdUTArgs> buildAdUtArgs(String argsJson) {
        List<AdUTArgs> adUtArgsList = new ArrayList<>();
        AdUTArgs adUTArgs = new AdUTArgs();
        adUTArgs.adUtArgs = argsJson;
        adUTArgs.timestamp = currentServerTime();
        adUtArgsList.add(adUTArgs);
        return adUtArgsList;
    }

    /**
     * Parses each ad's materialContentMapper as clazz, then copies the ad's non-null fields onto
     * it with copyFieldValues. Null origin gives null; parse and reflection errors go to the
     * caller.
     */
    public static List<BaseAdsBean> convertAdsToType(List<? extends BaseAdsBean> origin, Class<?> clazz) throws Exception {
        if (origin == null) {
            return null;
        }
        List<BaseAdsBean> converted = new ArrayList<>();
        for (BaseAdsBean ads : origin) {
            BaseAdsBean oadsWithType = (BaseAdsBean) JSON.parseObject(ads.materialContentMapper, clazz);
            converted.add(AdDataUtil.copyFieldValues(ads, oadsWithType));
        }
        return converted;
    }

    /**
     * Pairs fields by position, not by name: declared field i of the source's runtime class is
     * written to declared field i of the target's superclass. So that superclass must declare at
     * least as many fields, in matching order with assignable types, or indexing or set throws.
     * Skips static fields, null values and serialVersionUID, so target values in those slots
     * survive.
     */
    public static BaseAdsBean copyFieldValues(BaseAdsBean pa, BaseAdsBean sa) throws Exception {
        Class<? extends BaseAdsBean> sourceClass = pa.getClass();
        Class<?> targetSuperclass = sa.getClass().getSuperclass();
        Field[] aFields = sourceClass.getDeclaredFields();
        Field[] bFields = targetSuperclass.getDeclaredFields();
        for (int i = 0; i < aFields.length; i++) {
            Field af = aFields[i];
            if (Modifier.isStatic(af.getModifiers())) {
                continue;
            }
            Field bf = bFields[i];
            if (Modifier.isStatic(bf.getModifiers())) {
                continue;
            }
            af.setAccessible(true);
            bf.setAccessible(true);
            final Object value = af.get(pa);
            if (value != null &&
                    !"serialVersionUID".equals(af.getName())) {
                bf.set(sa, value);
            }
        }
        return sa;
    }

    /**
     * Same reparse as reparseStationAds without null checks; the bean and all three lists must be
     * non-null.
     */
    public static StationAdsBean<? extends BaseStationAdsBean> reparseStationAdsUnchecked(StationAdsBean<? extends BaseStationAdsBean> adsBean, Class clazz) {
        // noinspection unchecked
        if (!adsBean.adsShowDTOList.isEmpty()) {
            adsBean.adsShowDTOList = JSON.parseArray(((BaseStationAdsBean) adsBean.adsShowDTOList.get(0)).stationAdJson, clazz);
        }
        if (!adsBean.backupAdsShowDTOList.isEmpty()) {
            adsBean.backupAdsShowDTOList = JSON.parseArray(((BaseStationAdsBean) adsBean.backupAdsShowDTOList.get(0)).stationAdJson, clazz);
        }
        if (!adsBean.whiteAdsShowDTOList.isEmpty()) {
            adsBean.whiteAdsShowDTOList = JSON.parseArray(((BaseStationAdsBean) adsBean.whiteAdsShowDTOList.get(0)).stationAdJson, clazz);
        }
        return adsBean;
    }

    /**
     * For each numeric key it builds a StationAdsBean. The primary list comes from adsShowDTOList,
     * the backup and white lists from extDataMapper, and the limit and advertiser id from
     * extDataMapper.boothConfigDTO. A null value maps its key to null. When extDataMapper exists,
     * boothConfigDTO must exist too, or reading the limit throws.
     */
    public static HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>> parseStationAdsMap(String adsJsonString, Class clazz) {
        HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>> adsMap = new HashMap<>();
        JSONObject json = JSON.parseObject(adsJsonString);
        if (json != null) {
            for (String rawKey : json.keySet()) {
                StationAdsBean adsBean = null;
                JSONObject jObj = json.getJSONObject(rawKey);
                if (jObj != null) {
                    adsBean = new StationAdsBean();
                    List ads = getBean(jObj, "adsShowDTOList", clazz, jObj.getJSONObject("extDataMapper"));
                    if (ads != null) {
                        adsBean.adsShowDTOList = ads;
                    }
                    JSONObject jExt = jObj.getJSONObject("extDataMapper");

                    if (jExt != null) {
                        List backupAds = getBean(jExt, "backupAdsShowDTOList", clazz, jExt);
                        if (backupAds != null) {
                            adsBean.backupAdsShowDTOList = backupAds;
                        }

                        JSONObject jObjConfig = jExt.getJSONObject("boothConfigDTO");
                        adsBean.adsTotalMillisecondLimit = jObjConfig.getLong("adsTotalMillisecondLimit");
                        adsBean.advertiserId = jObjConfig.getString("advertiserId");
                        List whiteAds = getBean(jExt, "whiteAdsShowDTOList", clazz, jExt);
                        if (whiteAds != null) {
                            adsBean.whiteAdsShowDTOList = whiteAds;
                        }
                    }
                }
                adsMap.put(Long.valueOf(rawKey), adsBean);
            }
        }
        return adsMap;
    }

    /**
     * Only the first item gets the limit and advertiser id, so the list must be non-empty; getBean
     * checks this. A missing config is logged, and a null jExt is skipped silently.
     */
    public static void setLimitAndAdvertiser(List list, JSONObject jExt){
        if(jExt != null){
            JSONObject jObjConfig = jExt.getJSONObject("boothConfigDTO");
            if(jObjConfig != null) {
                ((BaseStationAdsBean) list.get(0)).adsTotalMillisecondLimit = jObjConfig.getString("adsTotalMillisecondLimit");
                ((BaseStationAdsBean) list.get(0)).advertiserId = jObjConfig.getString("advertiserId");
            }else{
                AdLogger.logError("", "get server StationAdLimitTime is null!");
            }
        }
    }

    // Parses the named array and tags its first item with the raw JSON and the booth config of jExt
    private static List getBean(JSONObject jsonObject, String fieldName, Class clazz, JSONObject jExt){
        JSONArray jsonArray;

        if(jsonObject != null) {
            jsonArray = jsonObject.getJSONArray(fieldName);
            if (jsonArray != null) {
                // The serialized array is kept on the first item so reparseStationAds can parse
                // the whole list again later.
                final String jsonString = jsonArray.toJSONString();
                List list = JSON.parseArray(jsonString, clazz);
                if (!list.isEmpty()) {
                    ((BaseStationAdsBean)list.get(0)).stationAdJson = jsonString;
                    setLimitAndAdvertiser(list, jExt);
                }
                // An empty array yields an empty list; null means the object or the named array
                // was absent.
                return list;
            }
        }

        return null;
    }

    public static void removeQueriesByIds(long[] caArray) {
        for (int i = 0; i < caArray.length; i++) {
            if (queriesById != null) {
                queriesById.remove(caArray[i]);
            }
        }
    }

    /**
     * Converts each long array to the key form: Arrays.toString gives [3, 7, 9], and removing
     * brackets and spaces leaves 3,7,9, which is then removed from queriesByStringKey.
     */
    public static void removeQueriesByStringKeys(long[][] keyArrays) {
        if (keyArrays.length == 0) {
            return;
        }
        for (int i = 0; i < keyArrays.length; i++) {
            String key = Arrays.toString(keyArrays[i]);
            key = key.replace("[", "");
            key = key.replace("]", "");
            key = key.replace(" ", "");
            if (queriesByStringKey != null) {
                queriesByStringKey.remove(key);
            }
        }
    }
}
