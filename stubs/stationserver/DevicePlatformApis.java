// Part of the station server stand-in: the IoT device platform's device registry, which the cabinet
// IoT SDK's IOTDeviceManager registers this device with (mtop.terminal.iot.maintenance.*). A
// product's key; a device looked up by its id, registered (an activation code), activated with that
// code (a device secret) and its info updated. What a registration stores is what the next lookup
// finds.
package stationserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DevicePlatformApis implements StationServer.Part {
    /** The platform's products: product code to product key (kept across table resets). */
    private static final Map<String, String> PRODUCTS = new ConcurrentHashMap<>();
    /** Devices by device id: productCode, activationCode, deviceSecret (once activated), extBizInfo and the reported facts. */
    public static final String DEVICES = "iotPlatformDevices";

    /** The station app's product, as the platform defines it (WengerStationUtils.PRODUCTCODE). */
    static {
        addProduct("xn_app", "XNxn_app");
    }

    public static void addProduct(String productCode, String productKey) {
        PRODUCTS.put(productCode, productKey);
    }

    /** A device's record on the platform, or null. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> device(String deviceId) {
        return deviceId == null ? null : (Map<String, Object>) StationServer.table(DEVICES).get(deviceId);
    }

    @Override
    public void register() {
        StationServer.mtop("mtop.terminal.iot.maintenance.product.getproductinfo", call -> {
            Object key = PRODUCTS.get(call.param("productCode"));
            if (key == null) {
                throw new StationServer.Fail("PRODUCT_NOT_FOUND", "产品不存在");
            }
            JSONObject data = new JSONObject();
            data.put("productKey", key);
            return data;
        });
        StationServer.mtop("mtop.terminal.iot.maintenance.device.findDevice", call -> {
            Map<String, Object> device = known(call.param("deviceId"));
            JSONObject data = new JSONObject();
            data.put("extBizInfo", device.get("extBizInfo"));
            if (device.get("deviceSecret") != null) {
                JSONObject activation = new JSONObject();
                activation.put("deviceSecret", device.get("deviceSecret"));
                data.put("iotActivationInfo", activation);
            }
            return data;
        });
        StationServer.mtop("mtop.terminal.iot.maintenance.device.register", call -> {
            String deviceId = call.param("deviceId");
            String productCode = call.param("productCode");
            if (deviceId == null || deviceId.isEmpty()) {
                throw new StationServer.Fail("PARAM_ERROR", "deviceId 不能为空");
            }
            if (PRODUCTS.get(productCode) == null) {
                throw new StationServer.Fail("PRODUCT_NOT_FOUND", "产品不存在");
            }
            Map<String, Object> device = device(deviceId);
            if (device != null && device.get("deviceSecret") != null) {
                throw new StationServer.Fail("DEVICE_ALREADY_ACTIVATED", "设备已激活");
            }
            JSONObject record = new JSONObject();
            record.put("deviceId", deviceId);
            record.put("productCode", productCode);
            record.put("activationCode", UUID.randomUUID().toString().replace("-", ""));
            report(record, call.params());
            StationServer.table(DEVICES).put(deviceId, record);
            JSONObject data = new JSONObject();
            data.put("activationCode", record.get("activationCode"));
            return data;
        });
        StationServer.mtop("mtop.terminal.iot.maintenance.device.activateDevice", call -> {
            Map<String, Object> device = known(call.param("deviceId"));
            if (!String.valueOf(device.get("activationCode")).equals(call.param("activationCode"))) {
                throw new StationServer.Fail("ACTIVATION_CODE_ERROR", "激活码错误");
            }
            if (device.get("deviceSecret") == null) {
                device.put("deviceSecret", UUID.randomUUID().toString().replace("-", ""));
            }
            JSONObject data = new JSONObject();
            data.put("deviceSecret", device.get("deviceSecret"));
            return data;
        });
        StationServer.mtop("mtop.terminal.iot.maintenance.device.updateinfo", call -> {
            Map<String, Object> device = known(call.param("deviceId"));
            report(device, call.params());
            JSONObject data = new JSONObject();
            data.put("result", "true");
            return data;
        });
    }

    private static Map<String, Object> known(String deviceId) {
        Map<String, Object> device = device(deviceId);
        if (device == null) {
            throw new StationServer.Fail("CAN_NOT_FOUND_DEVICE", "设备不存在");
        }
        return device;
    }

    /** Keeps what a request reports: its plain fields, and extBizInfo's non-empty fields merged. */
    private static void report(Map<String, Object> device, JSONObject params) {
        for (String key : new String[]{"name", "supplier", "osVersion", "networkSupplier", "longitude", "latitude"}) {
            if (params.get(key) != null) {
                device.put(key, params.get(key));
            }
        }
        String ext = params.getString("extBizInfo");
        if (ext == null || ext.isEmpty()) {
            return;
        }
        JSONObject merged = device.get("extBizInfo") instanceof JSONObject
                ? (JSONObject) device.get("extBizInfo") : new JSONObject();
        for (Map.Entry<String, Object> e : JSON.parseObject(ext).entrySet()) {
            if (e.getValue() != null && !"".equals(e.getValue())) {
                merged.put(e.getKey(), e.getValue());
            }
        }
        device.put("extBizInfo", merged);
    }
}
