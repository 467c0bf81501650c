/*
 * Holds a token's connection details and converts them to and from JSON through JSONUtils.
 * fromJsonString turns a string into a JSONObject and passes it to fromJson.
 */
package com.dorsarix.rtc;

import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.Jsoner;

import java.io.Serializable;

import org.json.JSONObject;

public class Token implements Jsoner, Serializable {

    /**
     * tokenData has no initializer, so it starts null, and expireTime starts at 0.
     */
    public String tokenData;

    /**
     * These string fields start as empty strings, so a fresh or failed parse gives "" rather than
     * null for them.
     */
    public String clientId = "";
    public String instanceId = "";
    public String p2pTopic = "";
    public String host = "";
    public String username = "";
    public String password = "";
    public long expireTime;

    /**
     * Never returns null. If the text is not valid JSON or fromJson throws, the stack trace is
     * printed and the Token is returned with whatever values it holds at that point.
     */
    public static Token fromJsonString(String json) {
        Token token = new Token();
        try {
            token.fromJson(new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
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
        return "Token{" +
                "tokenData='" + tokenData + '\'' +
                ", clientId='" + clientId + '\'' +
                ", instanceId='" + instanceId + '\'' +
                ", p2pTopic='" + p2pTopic + '\'' +
                ", host='" + host + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", expireTime=" + expireTime +
                '}';
    }
}
