/*
 * Bridges the library's event models to the UT analytics tracker and to the client's realtime
 * reporting. Tracker calls are gated by a cached reflective check that the UT classes are present,
 * while realtime reporting is gated by settings, so a model can go to either, both or neither.
 * Durable events are kept in a static map keyed by event id from start until stop. At stop, the
 * feature is serialized into the model and sent through sendEvent. The nested builders turn a
 * name, an optional page, properties and a duration into the map the tracker sends.
 */
package com.milavan.android.mblib.biz.trace;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.mblib.biz.MBClient;
import com.milavan.android.mblib.biz.MBSetting;
import com.milavan.android.mblib.model.MBLogTypeEnum;
import com.milavan.android.mblib.model.feature.MBDurableLogFeature;
import com.milavan.android.mblib.model.put.MBPutInfoModel;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * UT相关方法
 */
@SuppressWarnings("all")
public class MBTrace {
    public static final String EVENT_ACTION = "cn_1_0";
    public static final String KEY_ACTION = "mb_action";
    public static final String KEY_EVENT_ACTION_DATA = "data";
    public static final String DATA_ENCODE = "UTF-8";

    public void init(Application application) {
        if (isUsertrackValid()) {
            initUsertrack(application);
        }
    }

    /**
     * Null means not yet checked; after the first check each flag holds the cached result for the
     * life of the process.
     */
    private static Boolean usertrackValid;
    private static Boolean crashReporterValid;
    /**
     * In-progress durable events by id; there is at most one per id, because a new start replaces
     * the old entry.
     */
    private static Map<String, MBDurableLogFeature> durableEvents = new HashMap<String, MBDurableLogFeature>();

    public static boolean isUsertrackValid() {
        if (null != usertrackValid) {
            return usertrackValid;
        }

        Class clazz = null;
        try {
            // Loads the class by name so its absence is detected at runtime; a missing class
            // leaves clazz null and caches false.
            clazz = Class.forName("com.ut.mini.UTAnalytics");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        usertrackValid = (null != clazz);
        return usertrackValid;
    }

    public static boolean isCrashReporterValid() {
        if (null != crashReporterValid) {
            return crashReporterValid;
        }

        Class clazz = null;
        try {
            clazz = Class.forName("com.alibaba.motu.crashreporter.MotuCrashReporter");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        crashReporterValid = (null != clazz);
        return crashReporterValid;
    }

    /**
     * 开始计数
     */
    public static void startDurableEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // Restarting an id discards the earlier feature without sending it.
        if (containDurableEvent(eventId)) {
            removeDurableEvent(eventId);
        }
        MBDurableLogFeature feature = new MBDurableLogFeature(eventId);
        durableEvents.put(eventId, feature);
    }

    /**
     * @param durableType 计数类型
     */
    public static void startDurableEvent(String eventId, long durableType) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (containDurableEvent(eventId)) {
            removeDurableEvent(eventId);
        }
        MBDurableLogFeature feature = new MBDurableLogFeature(eventId);
        // durableType is stored on the feature as given; this method does not interpret it.
        feature.setDurableType(durableType);
        durableEvents.put(eventId, feature);
    }

    public static void stopDurableEvent(String eventId, MBPutInfoModel model) throws Exception {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // Stopping an id that was never started, or was already stopped, does nothing.
        MBDurableLogFeature feature = durableEvents.get(eventId);
        if (null != feature) {
            feature.stop();
            removeDurableEvent(eventId);

            // Without a model, a durable put model is built. A supplied model is reused with its
            // log type switched to durable, so the caller's object is modified.
            if (model == null) {
                model = new MBPutInfoModel.DurablePutBuilder().create();
            } else {
                model.setLogType(MBLogTypeEnum.DURABLE.getCode());
            }

            // The whole feature, including its extend arguments, is stored as a JSON string on the
            // model before sending.
            model.setFeature(JSON.toJSONString(feature));
            sendEvent(model);
        }
    }

    /**
     * Same flow as stopDurableEvent, differing only in calling stopUseLastCount on the feature.
     */
    public static void stopDurableEventUseLastCount(String eventId, MBPutInfoModel model) throws Exception {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        MBDurableLogFeature feature = durableEvents.get(eventId);
        if (null != feature) {
            feature.stopUseLastCount();
            removeDurableEvent(eventId);

            if (model == null) {
                model = new MBPutInfoModel.DurablePutBuilder().create();
            } else {
                model.setLogType(MBLogTypeEnum.DURABLE.getCode());
            }
            model.setFeature(JSON.toJSONString(feature));
            sendEvent(model);
        }
    }

    /**
     * Arguments for unknown ids, or with an empty key, are ignored.
     */
    public static void putDurableEventArgs(String eventId, String key, Object value) {
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(key)) {
            return;
        }
        MBDurableLogFeature feature = durableEvents.get(eventId);
        if (null != feature) {
            feature.putExtend(key, value);
        }
    }

    public static void countDurableEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        MBDurableLogFeature feature = durableEvents.get(eventId);
        if (null != feature) {
            feature.count();
        }
    }

    private static MBDurableLogFeature removeDurableEvent(String eventId) {
        return durableEvents.remove(eventId);
    }

    private static boolean containDurableEvent(String eventId) {
        return durableEvents.containsKey(eventId);
    }

    /**
     * Sends a ready-made property map straight to the tracker. Null or empty maps are ignored,
     * nothing is sent when UT is absent, and no realtime report is made.
     */
    public static void sendEvent(Map<String, String> msgs) {
        if ((null == msgs) || (msgs.size() < 1)) {
            return;
        }
        if (isUsertrackValid()) {
            doSendEvent(msgs);
        }
    }

    public static void sendEvent(MBPutInfoModel model) {
        if (null == model) {
            return;
        }
        if (isUsertrackValid()) {
            // The model is sent as a single custom event named EVENT_ACTION whose data property
            // holds the model's JSON, URL-encoded as UTF-8.
            EventBuilder eventBuilder = new EventBuilder(EVENT_ACTION);
            eventBuilder.setProperty(KEY_EVENT_ACTION_DATA, encodeData(JSON.toJSONString(model)));
            doSendEvent(eventBuilder.build());
        }
        // Checked independently of the tracker, so realtime reporting still happens when UT is
        // absent.
        if (MBSetting.isRealtimeValid()) {
            reportMBInfo(model);
        }
    }

    /**
     * Like sendEvent(model), but also records the duration on the tracker event; the realtime
     * report does not carry the duration.
     */
    public static void sendEvent(MBPutInfoModel model, long eventDuration) {
        if (null == model) {
            return;
        }
        if (isUsertrackValid()) {
            EventBuilder eventBuilder = new EventBuilder(EVENT_ACTION);
            eventBuilder.setProperty(KEY_EVENT_ACTION_DATA, encodeData(JSON.toJSONString(model)));
            eventBuilder.setEventDuration(eventDuration);
            doSendEvent(eventBuilder.build());
        }
        if (MBSetting.isRealtimeValid()) {
            reportMBInfo(model);
        }
    }

    /**
     * Returns null if encoding fails; setProperty then skips the null value, so the event is sent
     * without a data property.
     */
    private static String encodeData(String result) {
        try {
            return URLEncoder.encode(result, DATA_ENCODE);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Page tracking calls do nothing without UT or with an empty page name.
     */
    public static void pageAppear(String page) {
        if (!isUsertrackValid() || TextUtils.isEmpty(page)) {
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(page);
    }

    public static void pageDisAppear(String page) {
        if (!isUsertrackValid() || TextUtils.isEmpty(page)) {
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
    }

    private static void doSendEvent(Map<String, String> msgs) {
        UTAnalytics.getInstance().getDefaultTracker().send(msgs);
    }

    /**
     * Copies every declared field of MBPutInfoModel, private ones included via setAccessible, into
     * a map from field name to its toString value. Null fields keep a null value, and a field that
     * throws IllegalAccessException is printed and left out.
     */
    private static Map<String, String> buildProperties(MBPutInfoModel model) {
        if (null == model) {
            return null;
        }

        Map<String, String> msgs = new HashMap<String, String>();
        Field[] fields = MBPutInfoModel.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                String key = field.getName();
                Object value = field.get(model);
                msgs.put(key, (null != value) ? value.toString() : null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return msgs;
    }

    private static void reportMBInfo(MBPutInfoModel putModel) {
        MBClient.instance().reportMBInfo(putModel, null, null);
    }

    /**
     * Forwards the account to UT only when the tracker classes are present.
     */
    public static void updateUserAccount(String userNick, String userId) {
        if (!isUsertrackValid()) {
            return;
        }
        UTAnalytics.getInstance().updateUserAccount(userNick, userId);
    }

    private static void initUsertrack(Application application) {
    }

    /**
     * 埋点建立类
     */
    private static abstract class Builder {
        private String pageName;
        private String eventName;
        /**
         * Starts empty; setProrpertyMap stores the caller's map itself, which setProperty then
         * writes to directly.
         */
        private Map<String, String> prorpertyMap = new HashMap<String, String>();

        public Map<String, String> getProrpertyMap() {
            return prorpertyMap;
        }

        public Builder setProrpertyMap(Map<String, String> prorpertyMap) {
            this.prorpertyMap = prorpertyMap;
            return this;
        }

        public String getPageName() {
            return pageName;
        }

        public Builder setPageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public String getEventName() {
            return eventName;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        /**
         * Adds a property only when the key is non-empty and the value is non-null; an existing
         * key is overwritten.
         */
        public Builder setProperty(String key, String value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                getProrpertyMap().put(key, value);
            }
            return this;
        }

        /**
         * Returns null both for an absent key and for a null key.
         */
        public String getProrperty(String key) {
            if (key != null && getProrpertyMap().containsKey(key)) {
                return getProrpertyMap().get(key);
            }
            return null;
        }

        public abstract Map<String, String> build();
    }

    /**
     * 控件埋点建立类
     */
    public static class ControlBuilder extends Builder {

        public ControlBuilder(String eventName) {
            setEventName(eventName);
        }

        public ControlBuilder(String pageName, String eventName) {
            setEventName(eventName);
            setPageName(pageName);
        }

        @Override
        public Map<String, String> build() {
            UTHitBuilders.UTControlHitBuilder controlHitBuilder;
            // An empty page name selects the single-argument hit builder, so no page is attached.
            if (TextUtils.isEmpty(getPageName())) {
                controlHitBuilder = new UTHitBuilders.UTControlHitBuilder(getEventName());
            } else {
                controlHitBuilder = new UTHitBuilders.UTControlHitBuilder(getPageName(), getEventName());
            }

            if (getProrpertyMap() != null && getProrpertyMap().size() > 0) {
                controlHitBuilder.setProperties(getProrpertyMap());
            }
            return controlHitBuilder.build();
        }
    }

    /**
     * 自定义埋点建立类
     */
    public static class EventBuilder extends Builder {

        private Long eventDuration;

        public EventBuilder(String eventName) {
            setEventName(eventName);
        }

        public Long getEventDuration() {
            return eventDuration;
        }

        public EventBuilder setEventDuration(Long eventDuration) {
            this.eventDuration = eventDuration;
            return this;
        }

        @Override
        public Map<String, String> build() {
            // Properties, page and duration are each applied only when set; otherwise the UT
            // builder keeps its defaults.
            UTHitBuilders.UTCustomHitBuilder customHitBuilder = new UTHitBuilders.UTCustomHitBuilder(getEventName());
            if (getProrpertyMap() != null && getProrpertyMap().size() > 0) {
                customHitBuilder.setProperties(getProrpertyMap());
            }
            if (!TextUtils.isEmpty(getPageName())) {
                customHitBuilder.setEventPage(getPageName());
            }
            if (eventDuration != null) {
                customHitBuilder.setDurationOnEvent(eventDuration);
            }
            return customHitBuilder.build();
        }
    }
}
