/*
 * Detector variant on port 37810 whose replies are parsed as JSON. startDetect installs a callback
 * on the multicast client, then sends the probe. The callback drops any reply whose filter result
 * equals responseKey and posts the rest to the listener on the main thread.
 */
package com.jaldedor.iot.nvr.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jaldedor.iot.nvr.net.MulticastClient;

public class DahuaDetector extends BaseDetector<JSONObject> {

    private static final String responseKey = "";

    private static final String multicastAddress = "";
    private static final int port = 37810;

    private JSONPath filter = JSONPath.compile("");

    @Override
    public String getMulticastAddress() {
        return multicastAddress;
    }

    @Override
    public int getPort() {
        return port;
    }

    @Override
    public byte[] getProbeData() {
        return "".getBytes();
    }

    @Override
    public void startDetect(final DetectListener<JSONObject> listener) {
        multicastClient.start(new MulticastClient.DataCallback() {
            @Override
            public void onData(byte[] data) {
                final JSONObject json = parseJson(data);
                if (responseKey.equals(filter.eval(json))) {
                    return;
                }

                // Posting to the main handler makes onDetect run on the UI thread rather than in
                // the client's callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDetect(json);
                    }
                });
            }
        });

        sendDetectPacket();
    }

    private JSONObject parseJson(byte[] buf) {
        String rawData = new String(buf).replaceAll("", "");
        rawData = rawData.substring(rawData.indexOf(""), rawData.lastIndexOf("")+1);
        // Any parse failure is swallowed, so a malformed reply yields null rather than throwing.
        JSONObject data = null;
        try {
            data = JSON.parseObject(rawData.trim());
        } catch (Exception e) {
        }

        return data;
    }
}
