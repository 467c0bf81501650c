/*
 * Holds an id, a waybill number, a take-up code and a last-update time, and converts itself to and
 * from a JSON object through the AbstractExt methods parseJson and toJsonString. Only waybillNo
 * and takeUpCode are part of the JSON; id and lastUpdateTime are set only through the constructor
 * or the setters. The nested ExtJsonConverter adapts the two JSON methods to greenDAO's
 * PropertyConverter, so the object can be stored as a text column. Each accessor and JSON method
 * first reads the static $ipChange hook and, when it is set, returns the result of ipc$dispatch
 * instead of running its own body.
 */
package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ext.AbstractExt;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONException;
import org.json.JSONObject;

public class InBoundVerifiedEntity implements AbstractExt {
    /**
     * The hook is static, so one value applies to every instance. It is volatile, so a value set
     * on one thread is seen by all threads. While it is null, each method runs its own code.
     */
    public static transient volatile IpChange $ipChange;


    private Long id;
    private String waybillNo;
    private String takeUpCode;
    private Long lastUpdateTime;

    public InBoundVerifiedEntity() {
    }

    /**
     * All four fields are assigned directly, without the $ipChange check that the setters make.
     */
    public InBoundVerifiedEntity(Long id, String waybillNo, String takeUpCode, Long lastUpdateTime) {
        this.id = id;
        this.waybillNo = waybillNo;
        this.takeUpCode = takeUpCode;
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public void parseJson(String json) {
        // Once a hook is installed, the method returns right after dispatch, and the fields below
        // are left untouched.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f16f68c", new Object[]{this, json});
            return;
        }


        // A null or empty json leaves the fields unchanged. Malformed JSON makes the JSONObject
        // constructor throw before any assignment; the exception is caught and its stack trace
        // printed, so the fields also stay as they were. optString returns an empty string for a
        // missing key, so {"waybillNo":"A1"} sets takeUpCode to "".
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                this.waybillNo = object.optString("waybillNo");
                this.takeUpCode = object.optString("takeUpCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toJsonString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2d4e3785", new Object[]{this});
        }

        // The JSON is built by hand, with JSONObject.quote escaping each value. A null field
        // passes through String.valueOf and is written as the quoted text "null". For example,
        // waybillNo "A1" with a null takeUpCode gives {"waybillNo":"A1","takeUpCode":"null"}.
        return "{\"waybillNo\":" + JSONObject.quote(String.valueOf(waybillNo)) + "," +
                "\"takeUpCode\":" + JSONObject.quote(String.valueOf(takeUpCode)) +
                "}";
    }

    public Long getId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("b70436fd", new Object[]{this});
        }

        return id;
    }

    public void setId(Long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4d8d5363", new Object[]{this, id});
            return;
        }

        this.id = id;
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f9a90878", new Object[]{this});
        }

        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
            return;
        }

        this.waybillNo = waybillNo;
    }

    public String getTakeUpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d22ae194", new Object[]{this});
        }

        return takeUpCode;
    }

    public void setTakeUpCode(String takeUpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ea1ad862", new Object[]{this, takeUpCode});
            return;
        }

        this.takeUpCode = takeUpCode;
    }

    public Long getLastUpdateTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("7b773b0c", new Object[]{this});
        }

        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d1151f34", new Object[]{this, lastUpdateTime});
            return;
        }

        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * The converter implements the raw PropertyConverter type and casts its values.
     * convertToDatabaseValue needs an InBoundVerifiedEntity and convertToEntityProperty needs a
     * String; any other type throws ClassCastException.
     */
    public static class ExtJsonConverter implements PropertyConverter {
        public static transient volatile IpChange $ipChange;


        @Override
        public Object convertToDatabaseValue(Object entityProperty) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("7f3abc27", new Object[]{this, entityProperty});
            }

            return this.toJson((InBoundVerifiedEntity) entityProperty);
        }

        @Override
        public Object convertToEntityProperty(Object databaseValue) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("ac4a6029", new Object[]{this, databaseValue});
            }

            return this.fromJson((String) databaseValue);
        }

        public InBoundVerifiedEntity fromJson(String json) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (InBoundVerifiedEntity) ipChange.ipc$dispatch("8a355637", new Object[]{this, json});
            }

            // With no hook set, a new instance is returned every time, even for null or empty
            // json, in which case all four fields are null.
            InBoundVerifiedEntity entity = new InBoundVerifiedEntity();
            if (!TextUtils.isEmpty(json)) {
                entity.parseJson(json);
            }
            return entity;
        }

        public String toJson(InBoundVerifiedEntity entity) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("4fed1053", new Object[]{this, entity});
            }

            // entity must be non-null, because toJsonString is called on it.
            return entity.toJsonString();
        }
    }

}
