/*
 * Holds seventy optional String values and one optional Boolean, and converts them to and from an
 * org.json JSONObject. Outgoing data is usually assembled through newUStruct(), which returns a
 * fresh Builder. Chained Builder calls fill the Builder's own copies of the fields, and build()
 * copies them into a new UStruct and returns that instance's toJson() result, so the caller gets
 * the JSONObject rather than the object. Incoming data takes the other path: fromJson fills an
 * existing instance in place, and the getters then read the values back. Both directions hand the
 * field-to-key mapping to JSONUtils.
 */
package com.dorsarix.rtc.model;

import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.Jsoner;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Implements Jsoner through fromJson and toJson, which each make one JSONUtils call. It is also
 * Serializable; every field type is String or Boolean, and both of those are themselves
 * serializable.
 */
public class UStruct implements Jsoner, Serializable {
    /**
     * This one field is reached under two accessor names. getMqRequestId/setMqRequestId and
     * getRequestId/setRequestId all read or write it, so a value set through one pair is what the
     * other pair returns.
     */
    private String mqRequestId;
    private String sessionId;
    private String partnerId;
    private String rtcId;
    private String channelId;
    private String uuid;
    private String ret;
    private String dtmf;
    private String dorsarixRtcType;
    private String messageType;
    private String messageId;
    /**
     * This field has no default on the UStruct side. An instance made by the Builder starts with
     * "0" here unless the caller overrides it. An instance made any other way holds only what
     * fromJson or setResultCode put in.
     */
    private String resultCode;
    private String resultMsg;
    private String arg;
    private String tokenResult;
    private String timestamp;
    private String remoteUserId;
    private String reason;
    private String callId;
    private String userId;
    private String extension;
    private String role;
    private String answer;
    private String deviceId;
    /**
     * The loss rates, round-trip times, bitrates, counts and time costs in this block are all kept
     * as strings. Nothing in the class parses them, checks their range or converts units, so
     * whatever text the caller supplies, such as "0.5" or "120", passes through unchanged.
     */
    private String audioSentLostRate;
    private String audioRecvLostRate;
    private String audioRtt;
    private String videoSentLostRate;
    private String videoRecvLostRate;
    private String videoRtt;
    private String chatType;
    private String quality;
    private String state;
    private String connect;
    private String disConnect;
    private String message;
    private String mediaMessage;
    private String customLine;
    private String serverRecordEnabled;
    private String remoteRtcId;
    private String isReceived;
    private String elapsed;
    private String result;
    private String isStopBySelf;
    private String reasonId;
    private String lastState;
    private String currentState;
    private String data;
    private String errorEvent;
    private String isCache;
    private String remoteTrackState;
    private String timeCost;
    private String payloadType;
    private String payloadAction;
    private String audioRoute;
    private String upQuality;
    private String downQuality;
    private String rtcUserId;
    private String rtcChannelId;
    private String rtcAudioSendTimeCost;
    private String rtcAudioReceiveTimeCost;
    private String reconnectCount;
    private String crashId;
    /**
     * This is the only field that is not a String. It is a boxed Boolean, so it is null until it
     * is set; unboxing it into a plain boolean at that point would throw NullPointerException.
     */
    private Boolean isAnnihilated;
    private String crashType;
    private String crashThread;
    private String crashLog;
    private String rtcTotalSentkbitrate;
    private String rtcTotalRecievekbitrate;
    private String rtcTotalCallTimes;
    private String rtcAudioFrozenTimes;

    /**
     * Leaves every field null, including resultCode and resultMsg. Only the Builder path applies
     * the "0" and "" defaults. Being private, it can be called only from inside the class.
     */
    private UStruct() {}

    /**
     * Copies each Builder field one to one into the new instance. Adding a field needs a field on
     * UStruct, a field and a setter on Builder, and a line here. If the line here is left out,
     * build() quietly produces JSON without the new value, even though the Builder accepted it.
     */
    private UStruct(Builder builder) {
        this.mqRequestId = builder.mqRequestId;
        this.sessionId = builder.sessionId;
        this.partnerId = builder.partnerId;
        this.rtcId = builder.rtcId;
        this.channelId = builder.channelId;
        this.uuid = builder.uuid;
        this.ret = builder.ret;
        this.dtmf = builder.dtmf;
        this.dorsarixRtcType = builder.dorsarixRtcType;
        this.messageType = builder.messageType;
        this.messageId = builder.messageId;
        this.resultCode = builder.resultCode;
        this.resultMsg = builder.resultMsg;
        this.arg = builder.arg;
        this.tokenResult = builder.tokenResult;
        this.timestamp = builder.timestamp;
        this.remoteUserId = builder.remoteUserId;
        this.reason = builder.reason;
        this.callId = builder.callId;
        this.userId = builder.userId;
        this.extension = builder.extension;
        this.role = builder.role;
        this.answer = builder.answer;
        this.deviceId = builder.deviceId;
        this.audioSentLostRate = builder.audioSentLostRate;
        this.audioRecvLostRate = builder.audioRecvLostRate;
        this.audioRtt = builder.audioRtt;
        this.videoSentLostRate = builder.videoSentLostRate;
        this.videoRecvLostRate = builder.videoRecvLostRate;
        this.videoRtt = builder.videoRtt;
        this.chatType = builder.chatType;
        this.quality = builder.quality;
        this.state = builder.state;
        this.connect = builder.connect;
        this.disConnect = builder.disConnect;
        this.message = builder.message;
        this.mediaMessage = builder.mediaMessage;
        this.customLine = builder.customLine;
        this.serverRecordEnabled = builder.serverRecordEnabled;
        this.remoteRtcId = builder.remoteRtcId;
        this.isReceived = builder.isReceived;
        this.elapsed = builder.elapsed;
        this.result = builder.result;
        this.isStopBySelf = builder.isStopBySelf;
        this.reasonId = builder.reasonId;
        this.lastState = builder.lastState;
        this.currentState = builder.currentState;
        this.data = builder.data;
        this.errorEvent = builder.errorEvent;
        this.isCache = builder.isCache;
        this.remoteTrackState = builder.remoteTrackState;
        this.timeCost = builder.timeCost;
        this.payloadType = builder.payloadType;
        this.payloadAction = builder.payloadAction;
        this.audioRoute = builder.audioRoute;
        this.upQuality = builder.upQuality;
        this.downQuality = builder.downQuality;
        this.rtcUserId = builder.rtcUserId;
        this.rtcChannelId = builder.rtcChannelId;
        this.rtcAudioSendTimeCost = builder.rtcAudioSendTimeCost;
        this.rtcAudioReceiveTimeCost = builder.rtcAudioReceiveTimeCost;
        this.reconnectCount = builder.reconnectCount;
        this.crashId = builder.crashId;
        // The one copy that is not a String. The Boolean reference is copied as is, so an unset
        // (null) Builder value stays null here.
        this.isAnnihilated = builder.isAnnihilated;
        this.crashType = builder.crashType;
        this.crashThread = builder.crashThread;
        this.crashLog = builder.crashLog;
        this.rtcTotalSentkbitrate = builder.rtcTotalSentkbitrate;
        this.rtcTotalRecievekbitrate = builder.rtcTotalRecievekbitrate;
        this.rtcTotalCallTimes = builder.rtcTotalCallTimes;
        this.rtcAudioFrozenTimes = builder.rtcAudioFrozenTimes;
    }

    /**
     * Each call returns a new, independent Builder with resultCode preset to "0", resultMsg preset
     * to "", and every other field null. Values set on one Builder never leak into another.
     */
    public static Builder newUStruct() {
        return new Builder();
    }

    /**
     * Fills this instance in place and returns nothing. The method makes a single
     * JSONUtils.fromJson call, passing this object as the target and null as the third argument.
     * Which keys map to which fields, and what happens to a field whose key is absent, are decided
     * inside JSONUtils.
     */
    @Override
    public void fromJson(JSONObject jsonObject) {
        JSONUtils.fromJson(jsonObject, this, null);
    }

    /**
     * The getters from here on return the stored reference directly. A field never set yields
     * null, and no getter applies a default or a conversion.
     */
    public String getDorsarixRtcType() {
        return dorsarixRtcType;
    }

    /**
     * The "is" prefix is dropped from the name of this getter. It returns the boxed Boolean, which
     * can be null, so callers that need a plain boolean must check for null first.
     */
    public Boolean getAnnihilated() {
        return isAnnihilated;
    }

    public String getAnswer() {
        return answer;
    }

    public String getArg() {
        return arg;
    }

    public String getAudioRecvLostRate() {
        return audioRecvLostRate;
    }

    public String getAudioRoute() {
        return audioRoute;
    }

    public String getAudioRtt() {
        return audioRtt;
    }

    public String getAudioSentLostRate() {
        return audioSentLostRate;
    }

    public String getCallId() {
        return callId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChatType() {
        return chatType;
    }

    public String getConnect() {
        return connect;
    }

    public String getCrashId() {
        return crashId;
    }

    public String getCrashLog() {
        return crashLog;
    }

    public String getCrashThread() {
        return crashThread;
    }

    public String getCrashType() {
        return crashType;
    }

    public String getCurrentState() {
        return currentState;
    }

    public String getCustomLine() {
        return customLine;
    }

    public String getData() {
        return data;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDisConnect() {
        return disConnect;
    }

    public String getDownQuality() {
        return downQuality;
    }

    public String getDtmf() {
        return dtmf;
    }

    public String getElapsed() {
        return elapsed;
    }

    public String getErrorEvent() {
        return errorEvent;
    }

    public String getExtension() {
        return extension;
    }

    public String getIsCache() {
        return isCache;
    }

    public String getIsReceived() {
        return isReceived;
    }

    public String getIsStopBySelf() {
        return isStopBySelf;
    }

    public String getLastState() {
        return lastState;
    }

    public String getMediaMessage() {
        return mediaMessage;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMqRequestId() {
        return mqRequestId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPayloadAction() {
        return payloadAction;
    }

    public String getPayloadType() {
        return payloadType;
    }

    public String getQuality() {
        return quality;
    }

    public String getReason() {
        return reason;
    }

    public String getReasonId() {
        return reasonId;
    }

    public String getReconnectCount() {
        return reconnectCount;
    }

    public String getRemoteRtcId() {
        return remoteRtcId;
    }

    public String getRemoteTrackState() {
        return remoteTrackState;
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    /**
     * Reads the same mqRequestId field as getMqRequestId, so both getters always return the same
     * value.
     */
    public String getRequestId() {
        return mqRequestId;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getRet() {
        return ret;
    }

    public String getRole() {
        return role;
    }

    public String getRtcAudioFrozenTimes() {
        return rtcAudioFrozenTimes;
    }

    public String getRtcAudioReceiveTimeCost() {
        return rtcAudioReceiveTimeCost;
    }

    public String getRtcAudioSendTimeCost() {
        return rtcAudioSendTimeCost;
    }

    public String getRtcChannelId() {
        return rtcChannelId;
    }

    public String getRtcId() {
        return rtcId;
    }

    public String getRtcTotalCallTimes() {
        return rtcTotalCallTimes;
    }

    public String getRtcTotalRecievekbitrate() {
        return rtcTotalRecievekbitrate;
    }

    public String getRtcTotalSentkbitrate() {
        return rtcTotalSentkbitrate;
    }

    public String getRtcUserId() {
        return rtcUserId;
    }

    public String getServerRecordEnabled() {
        return serverRecordEnabled;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getState() {
        return state;
    }

    public String getTimeCost() {
        return timeCost;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTokenResult() {
        return tokenResult;
    }

    public String getUpQuality() {
        return upQuality;
    }

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVideoRecvLostRate() {
        return videoRecvLostRate;
    }

    public String getVideoRtt() {
        return videoRtt;
    }

    public String getVideoSentLostRate() {
        return videoSentLostRate;
    }

    /**
     * This is a chainable setter: it assigns isReceived and returns this same UStruct. It has the
     * same effect as setIsReceived but allows calls like obj.isReceived("1").remoteRtcId("r2"). It
     * is separate from Builder.isReceived, which returns a Builder.
     */
    public UStruct isReceived(String isReceived) {
        this.isReceived = isReceived;
        return this;
    }

    /**
     * Chainable like isReceived(String). It writes the same field as setRemoteRtcId and returns
     * this instance instead of void.
     */
    public UStruct remoteRtcId(String remoteRtcId) {
        this.remoteRtcId = remoteRtcId;
        return this;
    }

    /**
     * The setters from here on assign without any checks and accept null, which clears the field.
     * They return void, unlike the two chainable methods just above.
     */
    public void setDorsarixRtcType(String dorsarixRtcType) {
        this.dorsarixRtcType = dorsarixRtcType;
    }

    /**
     * Sets the only Boolean field. Passing null puts it back to the unset state that
     * getAnnihilated then reports as null.
     */
    public void setAnnihilated(Boolean annihilated) {
        isAnnihilated = annihilated;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public void setAudioRecvLostRate(String audioRecvLostRate) {
        this.audioRecvLostRate = audioRecvLostRate;
    }

    public void setAudioRoute(String audioRoute) {
        this.audioRoute = audioRoute;
    }

    public void setAudioRtt(String audioRtt) {
        this.audioRtt = audioRtt;
    }

    public void setAudioSentLostRate(String audioSentLostRate) {
        this.audioSentLostRate = audioSentLostRate;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setConnect(String connect) {
        this.connect = connect;
    }

    public void setCrashId(String crashId) {
        this.crashId = crashId;
    }

    public void setCrashLog(String crashLog) {
        this.crashLog = crashLog;
    }

    public void setCrashThread(String crashThread) {
        this.crashThread = crashThread;
    }

    public void setCrashType(String crashType) {
        this.crashType = crashType;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public void setCustomLine(String customLine) {
        this.customLine = customLine;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDisConnect(String disConnect) {
        this.disConnect = disConnect;
    }

    public void setDownQuality(String downQuality) {
        this.downQuality = downQuality;
    }

    public void setDtmf(String dtmf) {
        this.dtmf = dtmf;
    }

    public void setElapsed(String elapsed) {
        this.elapsed = elapsed;
    }

    public void setErrorEvent(String errorEvent) {
        this.errorEvent = errorEvent;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setIsCache(String isCache) {
        this.isCache = isCache;
    }

    public void setIsReceived(String isReceived) {
        this.isReceived = isReceived;
    }

    public void setIsStopBySelf(String isStopBySelf) {
        this.isStopBySelf = isStopBySelf;
    }

    public void setLastState(String lastState) {
        this.lastState = lastState;
    }

    public void setMediaMessage(String mediaMessage) {
        this.mediaMessage = mediaMessage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMqRequestId(String mqRequestId) {
        this.mqRequestId = mqRequestId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPayloadAction(String payloadAction) {
        this.payloadAction = payloadAction;
    }

    public void setPayloadType(String payloadType) {
        this.payloadType = payloadType;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public void setReconnectCount(String reconnectCount) {
        this.reconnectCount = reconnectCount;
    }

    public void setRemoteRtcId(String remoteRtcId) {
        this.remoteRtcId = remoteRtcId;
    }

    public void setRemoteTrackState(String remoteTrackState) {
        this.remoteTrackState = remoteTrackState;
    }

    public void setRemoteUserId(String remoteUserId) {
        this.remoteUserId = remoteUserId;
    }

    /**
     * Writes mqRequestId, the same field as setMqRequestId. Whichever of the two runs last decides
     * the value that both getters, and toJson, see.
     */
    public void setRequestId(String requestId) {
        this.mqRequestId = requestId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRtcAudioFrozenTimes(String rtcAudioFrozenTimes) {
        this.rtcAudioFrozenTimes = rtcAudioFrozenTimes;
    }

    public void setRtcAudioReceiveTimeCost(String rtcAudioReceiveTimeCost) {
        this.rtcAudioReceiveTimeCost = rtcAudioReceiveTimeCost;
    }

    public void setRtcAudioSendTimeCost(String rtcAudioSendTimeCost) {
        this.rtcAudioSendTimeCost = rtcAudioSendTimeCost;
    }

    public void setRtcChannelId(String rtcChannelId) {
        this.rtcChannelId = rtcChannelId;
    }

    public void setRtcId(String rtcId) {
        this.rtcId = rtcId;
    }

    public void setRtcTotalCallTimes(String rtcTotalCallTimes) {
        this.rtcTotalCallTimes = rtcTotalCallTimes;
    }

    public void setRtcTotalRecievekbitrate(String rtcTotalRecievekbitrate) {
        this.rtcTotalRecievekbitrate = rtcTotalRecievekbitrate;
    }

    public void setRtcTotalSentkbitrate(String rtcTotalSentkbitrate) {
        this.rtcTotalSentkbitrate = rtcTotalSentkbitrate;
    }

    public void setRtcUserId(String rtcUserId) {
        this.rtcUserId = rtcUserId;
    }

    public void setServerRecordEnabled(String serverRecordEnabled) {
        this.serverRecordEnabled = serverRecordEnabled;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTimeCost(String timeCost) {
        this.timeCost = timeCost;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTokenResult(String tokenResult) {
        this.tokenResult = tokenResult;
    }

    public void setUpQuality(String upQuality) {
        this.upQuality = upQuality;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVideoRecvLostRate(String videoRecvLostRate) {
        this.videoRecvLostRate = videoRecvLostRate;
    }

    public void setVideoRtt(String videoRtt) {
        this.videoRtt = videoRtt;
    }

    public void setVideoSentLostRate(String videoSentLostRate) {
        this.videoSentLostRate = videoSentLostRate;
    }

    /**
     * Serializes the current values of this instance at the moment of the call, through a single
     * JSONUtils.toJson call with null as the second argument. Builder.build relies on this method
     * for its whole result, so any change here changes every JSONObject the Builder produces.
     */
    @Override
    public JSONObject toJson() {
        return JSONUtils.toJson(this, null);
    }

    /**
     * A mutable staging object whose fields mirror UStruct's one for one. Its constructor is
     * private, so newUStruct() is the only way to get one. Each setter overwrites its field and
     * returns the same Builder, so calling a setter twice keeps the second value.
     */
    public static final class Builder {
        private String mqRequestId;
        private String sessionId;
        private String partnerId;
        private String rtcId;
        private String channelId;
        private String uuid;
        private String ret;
        private String dtmf;
        private String dorsarixRtcType;
        private String messageType;
        private String messageId;
        /**
         * This default is copied into the UStruct by its Builder constructor. Every built JSON
         * therefore carries resultCode "0" unless resultCode(...) was called, including a call
         * with null, which replaces the default with null.
         */
        private String resultCode = "0";
        /**
         * The default is an empty string rather than null, so an unset resultMsg reaches toJson as
         * "" instead of being absent. Calling resultMsg(null) replaces it with null.
         */
        private String resultMsg = "";
        private String arg;
        private String tokenResult;
        private String timestamp;
        private String remoteUserId;
        private String reason;
        private String callId;
        private String userId;
        private String extension;
        private String role;
        private String answer;
        private String deviceId;
        private String audioSentLostRate;
        private String audioRecvLostRate;
        private String audioRtt;
        private String videoSentLostRate;
        private String videoRecvLostRate;
        private String videoRtt;
        private String chatType;
        private String quality;
        private String state;
        private String connect;
        private String disConnect;
        private String message;
        private String mediaMessage;
        private String customLine;
        private String serverRecordEnabled;
        private String remoteRtcId;
        private String isReceived;
        private String elapsed;
        private String result;
        private String isStopBySelf;
        private String reasonId;
        private String lastState;
        private String currentState;
        private String data;
        private String errorEvent;
        private String isCache;
        private String remoteTrackState;
        private String timeCost;


        private String payloadType;
        private String payloadAction;
        private String audioRoute;
        private String upQuality;
        private String downQuality;



        private String rtcUserId;
        private String rtcChannelId;
        private String rtcAudioSendTimeCost;
        private String rtcAudioReceiveTimeCost;

        //reconnect
        private String reconnectCount;


        private String crashId;
        /**
         * This is the Builder's only Boolean field. It stays null unless isAnnihilated(...) is
         * called, and that null is carried into the built UStruct.
         */
        private Boolean isAnnihilated;
        private String crashType;
        private String crashThread;
        private String crashLog;



        private String rtcTotalSentkbitrate;
        private String rtcTotalRecievekbitrate;
        private String rtcTotalCallTimes;
        private String rtcAudioFrozenTimes;

        /**
         * Private, so Builders come only from UStruct.newUStruct(). The field initializers for
         * resultCode and resultMsg run here, before any setter call.
         */
        private Builder() {
        }

        public Builder dorsarixRtcType(String dorsarixRtcType) {
            this.dorsarixRtcType = dorsarixRtcType;
            return this;
        }

        public Builder answer(String answer) {
            this.answer = answer;
            return this;
        }

        public Builder arg(String arg) {
            this.arg = arg;
            return this;
        }

        public Builder audioRecvLostRate(String audioRecvLostRate) {
            this.audioRecvLostRate = audioRecvLostRate;
            return this;
        }

        public Builder audioRoute(String audioRoute) {
            this.audioRoute = audioRoute;
            return this;
        }

        public Builder audioRtt(String audioRtt) {
            this.audioRtt = audioRtt;
            return this;
        }

        public Builder audioSentLostRate(String audioSentLostRate) {
            this.audioSentLostRate = audioSentLostRate;
            return this;
        }

        /**
         * Creates a fresh UStruct from the current Builder state and returns its toJson(). For
         * example, newUStruct().rtcId("r1").reason("x").build() serializes rtcId "r1", reason "x",
         * resultCode "0", resultMsg "" and null for the rest. The Builder is not reset, so a
         * second build() after more setter calls yields a new JSONObject that includes both the
         * old and the new values.
         */
        public JSONObject build() {
            return new UStruct(this).toJson();
        }

        public Builder callId(String callId) {
            this.callId = callId;
            return this;
        }

        public Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder chatType(String chatType) {
            this.chatType = chatType;
            return this;
        }

        public Builder connect(String connect) {
            this.connect = connect;
            return this;
        }

        public Builder crashId(String crashId) {
            this.crashId = crashId;
            return this;
        }

        public Builder crashLog(String crashLog) {
            this.crashLog = crashLog;
            return this;
        }

        public Builder crashThread(String crashThread) {
            this.crashThread = crashThread;
            return this;
        }

        public Builder crashType(String crashType) {
            this.crashType = crashType;
            return this;
        }

        public Builder currentState(String currentState) {
            this.currentState = currentState;
            return this;
        }

        public Builder customLine(String customLine) {
            this.customLine = customLine;
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder disConnect(String disConnect) {
            this.disConnect = disConnect;
            return this;
        }

        public Builder downQuality(String downQuality) {
            this.downQuality = downQuality;
            return this;
        }

        public Builder dtmf(String dtmf) {
            this.dtmf = dtmf;
            return this;
        }

        public Builder elapsed(String elapsed) {
            this.elapsed = elapsed;
            return this;
        }

        public Builder errorEvent(String errorEvent) {
            this.errorEvent = errorEvent;
            return this;
        }

        public Builder extension(String extension) {
            this.extension = extension;
            return this;
        }

        /**
         * Accepts a boxed Boolean, so null is allowed and leaves the built object's
         * getAnnihilated() returning null.
         */
        public Builder isAnnihilated(Boolean isAnnihilated) {
            this.isAnnihilated = isAnnihilated;
            return this;
        }

        public Builder isCache(String isCache) {
            this.isCache = isCache;
            return this;
        }

        public Builder isReceived(String isReceived) {
            this.isReceived = isReceived;
            return this;
        }

        public Builder isStopBySelf(String isStopBySelf) {
            this.isStopBySelf = isStopBySelf;
            return this;
        }

        public Builder lastState(String lastState) {
            this.lastState = lastState;
            return this;
        }

        public Builder mediaMessage(String mediaMessage) {
            this.mediaMessage = mediaMessage;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder messageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder messageType(String messageType) {
            this.messageType = messageType;
            return this;
        }

        /**
         * The parameter is named requestId, but it fills mqRequestId. That is the field UStruct
         * exposes under both getMqRequestId and getRequestId.
         */
        public Builder mqRequestId(String requestId) {
            this.mqRequestId = requestId;
            return this;
        }

        public Builder partnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public Builder payloadAction(String payloadAction) {
            this.payloadAction = payloadAction;
            return this;
        }

        public Builder payloadType(String payloadType) {
            this.payloadType = payloadType;
            return this;
        }

        public Builder quality(String quality) {
            this.quality = quality;
            return this;
        }

        public Builder reason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder reasonId(String reasonId) {
            this.reasonId = reasonId;
            return this;
        }

        /**
         * The count is passed as text, for example "3"; no numeric check or increment happens here
         * or in UStruct.
         */
        public Builder reconnectCount(String reconnectCount) {
            this.reconnectCount = reconnectCount;
            return this;
        }

        public Builder remoteRtcId(String remoteRtcId) {
            this.remoteRtcId = remoteRtcId;
            return this;
        }

        public Builder remoteTrackState(String remoteTrackState) {
            this.remoteTrackState = remoteTrackState;
            return this;
        }

        public Builder remoteUserId(String remoteUserId) {
            this.remoteUserId = remoteUserId;
            return this;
        }

        public Builder result(String result) {
            this.result = result;
            return this;
        }

        /**
         * Overrides the "0" default. The value is copied verbatim into the built object, and null
         * is accepted.
         */
        public Builder resultCode(String resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        /**
         * Overrides the "" default. A null argument here makes the built object's resultMsg null
         * instead of an empty string.
         */
        public Builder resultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
            return this;
        }

        public Builder ret(String ret) {
            this.ret = ret;
            return this;
        }

        public Builder role(String role) {
            this.role = role;
            return this;
        }

        public Builder rtcAudioFrozenTimes(String rtcAudioFrozenTimes) {
            this.rtcAudioFrozenTimes = rtcAudioFrozenTimes;
            return this;
        }

        public Builder rtcAudioReceiveTimeCost(String rtcAudioReceiveTimeCost) {
            this.rtcAudioReceiveTimeCost = rtcAudioReceiveTimeCost;
            return this;
        }

        public Builder rtcAudioSendTimeCost(String rtcAudioSendTimeCost) {
            this.rtcAudioSendTimeCost = rtcAudioSendTimeCost;
            return this;
        }

        public Builder rtcChannelId(String rtcChannelId) {
            this.rtcChannelId = rtcChannelId;
            return this;
        }

        public Builder rtcId(String rtcId) {
            this.rtcId = rtcId;
            return this;
        }

        public Builder rtcTotalCallTimes(String rtcTotalCallTimes) {
            this.rtcTotalCallTimes = rtcTotalCallTimes;
            return this;
        }

        /**
         * The method name matches the field name exactly, letter for letter, which keeps Builder,
         * UStruct field, getter and setter aligned when fields are added or renamed.
         */
        public Builder rtcTotalRecievekbitrate(String rtcTotalRecievekbitrate) {
            this.rtcTotalRecievekbitrate = rtcTotalRecievekbitrate;
            return this;
        }

        public Builder rtcTotalSentkbitrate(String rtcTotalSentkbitrate) {
            this.rtcTotalSentkbitrate = rtcTotalSentkbitrate;
            return this;
        }

        public Builder rtcUserId(String rtcUserId) {
            this.rtcUserId = rtcUserId;
            return this;
        }

        public Builder serverRecordEnabled(String serverRecordEnabled) {
            this.serverRecordEnabled = serverRecordEnabled;
            return this;
        }

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder state(String state) {
            this.state = state;
            return this;
        }

        public Builder timeCost(String timeCost) {
            this.timeCost = timeCost;
            return this;
        }

        public Builder timestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder tokenResult(String tokenResult) {
            this.tokenResult = tokenResult;
            return this;
        }

        public Builder upQuality(String upQuality) {
            this.upQuality = upQuality;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder videoRecvLostRate(String videoRecvLostRate) {
            this.videoRecvLostRate = videoRecvLostRate;
            return this;
        }

        public Builder videoRtt(String videoRtt) {
            this.videoRtt = videoRtt;
            return this;
        }

        /**
         * Like every other Builder setter, this one stores the value without validation and
         * returns the same Builder. The value reaches JSON only when build() is called afterwards.
         */
        public Builder videoSentLostRate(String videoSentLostRate) {
            this.videoSentLostRate = videoSentLostRate;
            return this;
        }
    }


}
