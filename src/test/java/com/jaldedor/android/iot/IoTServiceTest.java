package com.jaldedor.android.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.common.model.IoTOperateLog;
import com.jaldedor.android.common.service.IIoTService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import stationserver.IotApis;
import stationserver.StationServer;

/**
 * IoT service (/iot/iot_service): a collection scan's device log reaches the backend as type 2200,
 * and logs of one waybill share one operate id while another waybill gets its own.
 */
@RunWith(RobolectricTestRunner.class)
public class IoTServiceTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void deviceLogsShareOperateIdPerWaybill() throws Exception {
        LoginManager.getInstance().login("13800007777", "secret");
        IIoTService service = ServiceFactory.getService(IIoTService.class);
        assertNotNull(service);
        Map<String, Object> logs = StationServer.table(IotApis.DEVICE_LOGS);
        logs.clear();
        service.postDeviceOperateLog(log("WB100"));
        service.postDeviceOperateLog(log("WB100"));
        service.postDeviceOperateLog(log("WB200"));
        for (int i = 0; i < 100 && logs.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(2, logs.size());
        JSONObject first = null;
        JSONObject other = null;
        for (Object o : logs.values()) {
            JSONObject entry = (JSONObject) o;
            if ("WB100".equals(entry.getString("waybillNo"))) first = entry; else other = entry;
        }
        assertEquals("2200", first.getString("practiceTypeCode"));
        assertEquals("入库扫描", first.getString("practiceTypeName"));
        assertEquals(first.getString("operateId"), first.getString("processId"));
        assertNotEquals(first.getString("operateId"), other.getString("operateId"));
    }

    private static IoTOperateLog log(String waybillNo) {
        IoTOperateLog log = new IoTOperateLog();
        log.waybillNo = waybillNo;
        log.deviceCode = "PDA-1";
        log.unionCode = "ST-LOG";
        return log;
    }
}
