/*
 * Detector variant on port 37020 that speaks XML. Each probe is an inquiry document carrying a
 * fresh random UUID. Each reply is converted from XML to JSON and checked against the
 * $.Probe.Types path. If accepted, it is passed to the listener on the main thread.
 */
package com.jaldedor.iot.nvr.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jaldedor.iot.nvr.net.MulticastClient;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.util.UUID;

public class HikDetector extends BaseDetector<JSONObject> {

    private static final String multicastAddress = "";
    private static final int port = 37020;

    private JSONPath filter = JSONPath.compile("$.Probe.Types");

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
        // A new UUID is generated on every call, so each probe that is sent carries a different
        // id.
        String data = "<?xml version=\"1.0\" encoding=\"utf-8\"?><Probe><Uuid>" + UUID.randomUUID().toString() + "</Uuid><Types>inquiry</Types></Probe>";
        return data.getBytes();
    }

    @Override
    public void startDetect(final DetectListener<JSONObject> listener) {
        multicastClient.start(new MulticastClient.DataCallback() {
            @Override
            public void onData(byte[] data) {
                String xml = new String(data);
                final XmlToJson json = new XmlToJson.Builder(xml).build();
                JSONObject obj = null;
                try {
                    // Parse failures are swallowed, which leaves obj null for the filter check
                    // below.
                    obj = JSON.parseObject(json.toString());
                } catch (Exception e) {
                }
                // responses that still carry the probe's Types element are our own echo
                if (filter.eval(obj) != null) {
                    return;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Re-parses the converted text instead of passing obj, so the listener
                        // receives its own object, built on the main thread.
                        listener.onDetect(JSON.parseObject(json.toString()));
                    }
                });
            }
        });

        sendDetectPacket();
    }
}
