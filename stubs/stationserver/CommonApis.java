// Part of the station server stand-in: the gateway's common APIs the start calls.
package stationserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonApis implements StationServer.Part {

    @Override
    public void register() {
        // SplashController.fetchServerTime: the server's clock in milliseconds, as a string "t".
        StationServer.mtop("mtop.common.getTimestamp", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("t", String.valueOf(System.currentTimeMillis()));
            return data;
        });
    }
}
