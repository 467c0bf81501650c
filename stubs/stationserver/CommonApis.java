// Part of the station server stand-in: the gateway's common APIs the start calls, and the background log.
package stationserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommonApis implements StationServer.Part {
    /** Device config entries (MBConfigBean fields plus "appKey"), by confKey. Empty until a test or part fills it. */
    public static final String DEVICE_CONF = "deviceConf";
    /** Background log records (MBPutRequest fields), by "deviceId/seq". */
    public static final String LOGS = "deviceLogsPut";

    @Override
    public void register() {
        // SplashController.fetchServerTime: the server's clock in milliseconds, as a string "t".
        StationServer.mtop("mtop.common.getTimestamp", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("t", String.valueOf(System.currentTimeMillis()));
            return data;
        });
        // MBClient's background log (MBPutRequest): each record kept in LOGS by device and sequence.
        StationServer.mtop("mtop.milavan.tms.log.put", call -> {
            String device = call.param("deviceId");
            if (device == null || device.isEmpty()) {
                throw new StationServer.Fail("PARAM_ERROR", "deviceId 为空");
            }
            StationServer.table(LOGS).put(device + "/" + call.param("seq"), new LinkedHashMap<>(call.params()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", true);
            return data;
        });
        // MBTimeManager (MBInitTask): the server's clock as "entity".
        StationServer.mtop("mtop.alibaba.intl.mobile.getServerTimeStamp", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("entity", System.currentTimeMillis());
            data.put("entityType", "long");
            data.put("responseCode", 200);
            data.put("serverCrash", false);
            return data;
        });
        // MBConfig.updateConfig (MBInitTask): the stored config entries of the caller's app key.
        StationServer.mtop("mtop.milavan.tms.device.conf.getall", call -> {
            String appKey = call.param("appKey");
            List<Object> entries = new ArrayList<>();
            Map<String, Object> table = StationServer.table(DEVICE_CONF);
            synchronized (table) {
                for (Object value : table.values()) {
                    Object owner = value instanceof Map ? ((Map<?, ?>) value).get("appKey") : null;
                    if (owner == null || owner.equals(appKey)) {
                        entries.add(value);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("code", "200");
            data.put("data", entries);
            return data;
        });
    }
}
