/*
 * Defines a message envelope with its type, topic, QOS_ and CODE_ constants and its JSON form. The
 * outer message maps its fields through JSONUtils in both directions, while Payload reads and
 * writes its own three fields and keeps data as a raw JSONObject.
 */
package com.dorsarix.rtc;

import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.Jsoner;

import java.io.Serializable;

import org.json.JSONObject;

public class RTCMessage implements Jsoner, Serializable {
    public static final String TYPE_REQUEST = "request";
    public static final String TYPE_RESPONSE = "response";
    public static final String TOPIC_SIGNAL = "signal";
    public static final String TOPIC_BIZ = "biz";
    public static final int QOS_HIGHLEVEL = 1;
    public static final int QOS_NORMALLEVEL = 2;
    public static final int QOS_LOWLEVEL = 3;
    public static final int QOS_UNABLE = 4;
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_BUSY = 400;
    public static final int CODE_USER_NOT_LOGIN = 401;
    public static final int CODE_USER_NO_PERMESSION = 403;
    public static final int CODE_USER_NO_RESOURCE = 405;
    public static final int CODE_SHOWNUM_IS_WRONG = 406;
    public String version;
    public long timestamp;
    public String type;
    public String requestId;
    public String messageId;
    public Payload payload;
    public boolean success;
    public int qos;
    public int code;
    public String msg;

    public RTCMessage() {
    }

    /**
     * Null-safe comparison with the value of TYPE_RESPONSE, so isResponse(null) is false.
     */
    public static boolean isResponse(String type) {
        return type != null && type.equals("response");
    }

    @Override
    public void fromJson(JSONObject json) {
        JSONUtils.fromJson(json, this, null);
    }

    @Override
    public JSONObject toJson() {
        return JSONUtils.toJson(this, null);
    }

    @Override
    public String toString() {
        return "RTCMessage{version='" + this.version + '\'' + ", timestamp=" + this.timestamp + ", type='" + this.type + '\'' + ", requestId='" + this.requestId + '\'' + ", messageId='" + this.messageId + '\'' + ", payload=" + this.payload + ", success=" + this.success + ", qos=" + this.qos + ", code=" + this.code + ", msg=" + this.msg + '}';
    }

    public static class Payload implements Jsoner, Serializable {
        public JSONObject data;
        public String type;
        public String action;

        public Payload() {
        }

        @Override
        public void fromJson(JSONObject json) {
            // Missing keys give null for data and an empty string for type and action, following
            // org.json's opt methods.
            this.data = json.optJSONObject("data");
            this.type = json.optString("type");
            this.action = json.optString("action");
        }

        @Override
        public JSONObject toJson() {
            // Starts from the JSONUtils form and then writes the three fields explicitly; with
            // org.json a null value removes its key, so a null data is left out. A put failure is
            // printed, and the partly built object is still returned.
            JSONObject json = JSONUtils.toJson(this, null);

            try {
                json.put("data", this.data);
                json.put("type", this.type);
                json.put("action", this.action);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return json;
        }

        @Override
        public String toString() {
            return "payload{type='" + this.type + '\'' + ", action='" + this.action + '\'' + ", data=" + this.data + '}';
        }
    }
}
