// Part of the station server stand-in: the IoT part's APIs. Devices registered to a station
// (PDAs, smart cores and their sub-apps, cameras), their logs, the station's region, its light
// station rollout, and the cloud-monitor play addresses of its cameras. What a screen registers,
// renames, logs out or removes is what the next query lists.
package stationserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

@SuppressWarnings("unchecked")
public class IotApis implements StationServer.Part {
    /** Devices by code (IoTDeviceModel fields, plus "parentSn" for sub-apps). */
    public static final String DEVICES = "iotDevices";
    /** Device operate logs by operateId. */
    public static final String DEVICE_LOGS = "iotDeviceLogs";
    /** Station regions by unionCode (countryId, provinceId, cityId, countyId, townId, newStation). */
    public static final String REGIONS = "iotStationRegions";
    /** Light station rollout by unionCode: "open" or another stage. */
    public static final String LIGHT_STATIONS = "iotLightStations";
    /** Stations allowed the light-device upgrade, by unionCode. */
    public static final String UPGRADE_WHITE_LIST = "iotUpgradeWhiteList";
    /** Station device status reports by "unionCode/mac". */
    public static final String STATUS_SYNC = "iotStatusSync";
    /** Cameras by ipcId ("id", "name", "unionCode", "channel"). */
    public static final String CAMERAS = "iotCameras";
    /** Bind tokens a device has shown in its QR code and not yet used. */
    public static final String BIND_TOKENS = "iotBindTokens";
    /** The current IoT login token of each operator session. */
    public static final String LOGIN_TOKENS = "iotLoginTokens";
    /** Open cloud-monitor plays by requestId. */
    public static final String PLAYS = "iotPlays";

    /** Alarm contacts of each station by stationId (the station code): list of {id, contactor, phoneNum}, as the alarm setting page saved them. */
    public static final String ALARM_CONTACTS = "iotAlarmContacts";

    /** Unmanned vehicles by vehicleId ("unionCode", "ssid", "password"; the vehicle link adds "controller" and the last control). */
    public static final String VEHICLES = "iotVehicles";
    /** How near (metres) the operator must be to a vehicle with a reported place to drive it. */
    public static final double RC_DISTANCE = 500;
    /** Users' roles for devices by station: jvCode/unionCode -> role ("deviceRegister" may bind and unbind devices). */
    public static final String USER_ROLES = "iotUserRoles";

    /** The point unit a smart terminal sits at until a station binds it (CoreSettingController's POINT_CODE). */
    public static final String FREE_POINT = "POINT_30741824";

    private static final AtomicLong IDS = new AtomicLong(1000);

    /** Adds a device already bound to a station (as a device installer would). */
    public static Map<String, Object> addDevice(String unionCode, String type, String code, String name,
                                                String snCode, String modelCode, int onlineStatus) {
        JSONObject d = new JSONObject();
        d.put("id", IDS.incrementAndGet());
        d.put("code", code);
        d.put("name", name);
        d.put("unionCode", unionCode);
        d.put("type", type);
        d.put("snCode", snCode);
        d.put("modelCode", modelCode);
        d.put("status", 1);
        d.put("onlineStatus", onlineStatus);
        d.put("gmtCreate", now());
        StationServer.table(DEVICES).put(code, d);
        return d;
    }

    /** A vehicle of the station, with the hotspot it opens for the joystick. */
    public static Map<String, Object> addVehicle(String unionCode, String vehicleId, String ssid, String password) {
        JSONObject v = new JSONObject();
        v.put("vehicleId", vehicleId);
        v.put("unionCode", unionCode);
        v.put("ssid", ssid);
        v.put("password", password);
        StationServer.table(VEHICLES).put(vehicleId, v);
        return v;
    }

    /** The vehicle's record (empty when unknown). */
    public static Map<String, Object> vehicle(String vehicleId) {
        Object v = StationServer.table(VEHICLES).get(vehicleId);
        return v == null ? new JSONObject() : (JSONObject) v;
    }

    /** A device shows a QR code carrying this token; one bind may use it. */
    public static void issueBindToken(String token) {
        StationServer.table(BIND_TOKENS).put(token, Boolean.TRUE);
    }

    public static void addCamera(String unionCode, String ipcId, String name, String channel) {
        JSONObject c = new JSONObject();
        c.put("id", ipcId);
        c.put("name", name);
        c.put("unionCode", unionCode);
        c.put("channel", channel);
        StationServer.table(CAMERAS).put(ipcId, c);
    }

    public static void setRegion(String unionCode, long provinceId, long cityId, long countyId, boolean newStation) {
        JSONObject r = new JSONObject();
        r.put("countryId", 1L);
        r.put("provinceId", provinceId);
        r.put("cityId", cityId);
        r.put("countyId", countyId);
        r.put("townId", 0L);
        r.put("newStation", newStation);
        StationServer.table(REGIONS).put(unionCode, r);
    }

    @Override
    public void register() {
        // Registration binds the device to the station. The answer names the device as bound
        // (errorCode "40") whether it was bound now or before; a device bound to another station
        // is refused with the code logoutDevice gives a device of another station (the app shows its message), and
        // a QR bind token the device never issued is expired (XNI-8008).
        StationServer.httpRaw("/app/iot/app/registerDevice", call -> {
            JSONObject answer = new JSONObject();
            try {
                String unionCode = required(call, "unionCode");
                String snCode = required(call, "snCode");
                String type = call.param("type");
                String token = call.param("registerToken");
                if (token != null && !token.isEmpty() && StationServer.table(BIND_TOKENS).remove(token) == null) {
                    throw new StationServer.Fail("XNI-8008", "二维码已过期");
                }
                JSONObject bound = null;
                for (Object o : StationServer.table(DEVICES).values()) {
                    JSONObject d = (JSONObject) o;
                    if (snCode.equals(d.getString("snCode")) && type != null && type.equals(d.getString("type"))
                            && d.getIntValue("status") == 1) {
                        if (FREE_POINT.equals(d.getString("unionCode"))) {
                            // a core parked at the free point joins the station that registers it
                            d.put("unionCode", unionCode);
                            d.put("unionName", call.param("unionName"));
                        } else if (!unionCode.equals(d.getString("unionCode"))) {
                            throw new StationServer.Fail("XNI-NOT-OWNER", "设备已绑定其他站点");
                        }
                        bound = d;
                    }
                }
                if (bound == null) {
                    String code = (type == null ? "DEV" : type) + "_" + snCode;
                    bound = (JSONObject) addDevice(unionCode, type, code, call.param("modelCode"), snCode,
                            call.param("modelCode"), 1);
                    bound.put("unionName", call.param("unionName"));
                    bound.put("jvCode", call.param("jvCode"));
                    bound.put("factoryType", call.param("factoryType"));
                    bound.put("creatorId", call.param("creatorId"));
                }
                answer.put("success", true);
                answer.put("errorCode", "40");
                answer.put("errorMsg", "已被绑定");
                answer.put("data", bound);
            } catch (StationServer.Fail fail) {
                answer.put("success", false);
                answer.put("errorCode", fail.code);
                answer.put("errorMsg", fail.getMessage());
            }
            return answer;
        });
        // A device bind/unbind QR scanned on the home: the scanning user's (jvCode) role at the station (scCode); none is "".
        StationServer.http("/app/outletBasic/app/outletDevice/getUserRole", call -> {
            Object role = StationServer.table(USER_ROLES).get(required(call, "jvCode") + "/" + required(call, "scCode"));
            return role == null ? "" : role;
        });
        StationServer.http("/app/iot/app/iotDevice/queryDeviceInfoByType", call -> {
            String unionCode = required(call, "unionCode");
            String type = call.param("type");
            JSONArray list = new JSONArray();
            for (Object o : StationServer.table(DEVICES).values()) {
                JSONObject d = (JSONObject) o;
                if (unionCode.equals(d.getString("unionCode")) && d.getIntValue("status") == 1
                        && (type == null || type.equals(d.getString("type")))) {
                    list.add(d);
                }
            }
            return list;
        });
        StationServer.http("/app/iot/app/queryDeviceInfo", call -> {
            String unionCode = call.param("unionCode");
            String snCode = call.param("snCode");
            JSONArray list = new JSONArray();
            for (Object o : StationServer.table(DEVICES).values()) {
                JSONObject d = (JSONObject) o;
                if (snCode != null && snCode.equals(d.getString("snCode"))
                        && (unionCode == null || unionCode.equals(d.getString("unionCode")))) {
                    list.add(d);
                }
            }
            return list;
        });
        StationServer.http("/app/iot/app/getDeviceInfo", call -> device(required(call, "deviceCode")));
        StationServer.http("/app/iot/app/iotDevice/querySubAppInfo", call -> {
            String unionCode = required(call, "unionCode");
            String snCode = required(call, "snCode");
            JSONArray list = new JSONArray();
            for (Object o : StationServer.table(DEVICES).values()) {
                JSONObject d = (JSONObject) o;
                if (snCode.equals(d.getString("parentSn")) && unionCode.equals(d.getString("unionCode"))) {
                    list.add(d);
                }
            }
            return list;
        });
        StationServer.http("/app/iot/app/iotDevice/logoutDevice", call -> {
            JSONObject d = device(required(call, "deviceCode"));
            if (!required(call, "unionCode").equals(d.getString("unionCode"))) {
                throw new StationServer.Fail("XNI-NOT-OWNER", "设备不属于当前站点");
            }
            d.put("status", 0);
            return null;
        });
        StationServer.http("/app/iot/app/iotDevice/unbindByCode", call -> {
            JSONObject d = device(required(call, "code"));
            d.put("status", 0);
            d.put("unionCode", null);
            return null;
        });
        StationServer.http("/app/iotBasic/app/deviceCenter/remote/restart", call -> {
            JSONObject d = device(required(call, "deviceCode"));
            if (d.getIntValue("onlineStatus") != 1) {
                throw new StationServer.Fail("XNI-OFFLINE", "设备离线，无法重启");
            }
            d.put("restartCount", d.getIntValue("restartCount") + 1);
            return null;
        });
        StationServer.http("/app/iot/app/checkDeviceScope", call -> {
            String model = call.param("modelName");
            return model != null && !model.trim().isEmpty();
        });
        StationServer.http("/app/iotStation/app/lightStation/queryImplementProgress", call -> {
            Object stage = StationServer.table(LIGHT_STATIONS).get(required(call, "unionCode"));
            return stage == null ? "closed" : stage;
        });
        // A light station is one whose light-device rollout is open; the upgrade white list is
        // the stations named in UPGRADE_WHITE_LIST.
        StationServer.http("/app/iotBasic/app/light/isLightStation", call ->
                "open".equals(StationServer.table(LIGHT_STATIONS).get(required(call, "unionCode"))));
        StationServer.http("/app/iotBasic/app/light/inUpgradeWhiteList", call ->
                StationServer.table(UPGRADE_WHITE_LIST).containsKey(required(call, "unionCode")));
        StationServer.http("/app/basic/stationApp/getAppStationByUnionCode", call -> {
            Object region = StationServer.table(REGIONS).get(required(call, "unionCode"));
            if (region == null) {
                throw new StationServer.Fail("XNI-NO-STATION", "站点不存在");
            }
            return region;
        });
        // the station detail's alarm contacts (a smart station's, type 15): those saved for it
        StationServer.http("/app/iot/app/alarm/contactor/query", call -> {
            Object contacts = StationServer.table(ALARM_CONTACTS).get(required(call, "stationId"));
            return contacts == null ? new ArrayList<>() : new ArrayList<>((List<?>) contacts);
        });
        StationServer.http("/app/iot/app/station/device/statusSync", call -> {
            String unionCode = required(call, "unionCode");
            StationServer.table(STATUS_SYNC).put(unionCode + "/" + call.param("mac"), call.params());
            return null;
        });
        // The photo viewer's forced re-upload of a device's picture: marks the waybill's device log
        // (by processId, the log's operateId) for upload; a second ask answers XNI-5021 (already asked).
        StationServer.http("/app/iot/app/deviceLog/imgForceUpload", call -> {
            Object found = StationServer.table(DEVICE_LOGS).get(required(call, "processId"));
            if (found == null || !required(call, "waybillNo").equals(((Map<?, ?>) found).get("waybillNo"))) {
                throw new StationServer.Fail("XNI-5020", "设备日志不存在");
            }
            Map<String, Object> log = (Map<String, Object>) found;
            if (log.putIfAbsent("forceUpload", now()) != null) {
                throw new StationServer.Fail("XNI-5021", "已触发上传，请稍候");
            }
            return true;
        });
        StationServer.http("/app/iot/app/deviceLog/add", call -> {
            String operateId = required(call, "operateId");
            StationServer.table(DEVICE_LOGS).put(operateId, call.params());
            return null;
        });
        // Login token for an IoT device (Lemo) to sign in as the operator: needs the operator's
        // session; each token is new, and the session's earlier token stops being valid.
        StationServer.mtop("mtop.milavan.cboss.cnaccount.apply.logintoken", call -> {
            String session = call.param("sessionId");
            if (session == null || session.isEmpty()) {
                throw new StationServer.Fail("FAIL_SYS_SESSION_EXPIRED", "登录已过期");
            }
            if (!"IOT_LOGIN".equals(call.param("loginType"))) {
                throw new StationServer.Fail("PARAM_ERROR", "loginType 无效");
            }
            String token = "lt" + Long.toHexString(IDS.incrementAndGet()) + Long.toHexString(System.nanoTime());
            StationServer.table(LOGIN_TOKENS).put(session, token);
            JSONObject data = new JSONObject();
            data.put("data", token);
            return data;
        });
        // Remote-control auth of an operator for a vehicle of his station: for "mqtt" a fresh licence
        // to the vehicle link (the previous one of the vehicle stops working), its topics and the
        // app's device id; for "wifi" the hotspot the vehicle opens. Unknown vehicle or one of
        // another station: refused.
        StationServer.mtop("mtop.milavan.express.outlets.app.unmanned.vehicle.rc.auth.cn", call -> {
            String vehicleId = required(call, "vehicleId");
            String employeeId = required(call, "employeeId");
            Object found = StationServer.table(VEHICLES).get(vehicleId);
            if (found == null) {
                throw new StationServer.Fail("XNI-VEHICLE-NOT-EXIST", "车辆不存在");
            }
            JSONObject v = (JSONObject) found;
            String staId = call.param("staId");
            if (staId == null || !staId.equals(v.getString("unionCode"))) {
                throw new StationServer.Fail("XNI-VEHICLE-OTHER-STATION", "车辆不属于当前站点");
            }
            String authTypes = String.valueOf(call.param("authTypes"));
            JSONObject data = new JSONObject();
            data.put("deviceId", required(call, "deviceId"));
            if (authTypes.contains("mqtt")) {
                String userName = "rc_" + vehicleId + "_" + employeeId;
                String licence = Long.toHexString(IDS.incrementAndGet()) + Long.toHexString(System.nanoTime());
                VehicleLink.admit(vehicleId, userName, licence);
                JSONObject mqtt = new JSONObject();
                mqtt.put("serverUri", VehicleLink.start());
                mqtt.put("groupId", "GID_RC_" + vehicleId);
                mqtt.put("clientId", "GID_RC_" + vehicleId + "@@@" + call.param("deviceId"));
                mqtt.put("userName", userName);
                mqtt.put("license", licence);
                mqtt.put("publishTopic", VehicleLink.upTopic(vehicleId));
                mqtt.put("subscribeTopic", VehicleLink.downTopic(vehicleId));
                data.put("mqttAuth", mqtt);
            }
            if (authTypes.contains("wifi")) {
                JSONObject wifi = new JSONObject();
                wifi.put("ssid", v.getString("ssid"));
                wifi.put("password", v.getString("password"));
                data.put("wifiAuth", wifi);
            }
            return data;
        });
        // The joystick's place check (GtJoystickActivity, each location update): DISTANCE passes when the
        // operator is within RC_DISTANCE metres of the vehicle's last reported place ("lat", "lng"), ERROR
        // when farther; a vehicle with no place reported is UNKNOWN.
        StationServer.mtop("mtop.milavan.express.outlets.um.vehicle.rc.op.cond.check.cn", call -> {
            Object found = StationServer.table(VEHICLES).get(required(call, "vehicleId"));
            if (found == null) {
                throw new StationServer.Fail("XNI-VEHICLE-NOT-EXIST", "车辆不存在");
            }
            JSONObject v = (JSONObject) found;
            JSONObject where = JSONObject.parseObject(required(call, "params"));
            JSONObject check = new JSONObject();
            check.put("type", "DISTANCE");
            if (v.get("lat") == null || v.get("lng") == null) {
                check.put("status", "UNKNOWN");
            } else {
                double metres = metres(where.getDoubleValue("deviceLocLat"), where.getDoubleValue("deviceLocLng"),
                        v.getDoubleValue("lat"), v.getDoubleValue("lng"));
                check.put("status", metres <= RC_DISTANCE ? "PASS" : "ERROR");
                check.put("distance", Math.round(metres));
            }
            JSONObject data = new JSONObject();
            data.put("result", java.util.Collections.singletonList(check));
            return data;
        });
        // IPC playback days (IPCVideoActivity.loadDay): the detect asks for the camera's footage of a
        // span (kept on the camera as "detect" with a new requestId, the answer, which the app keeps as
        // its record key); the record query by that requestId then lists the camera's recordings
        // ("records", each startTime/endTime in ms) within the span, status "0" for a request not made.
        StationServer.http("/app/iot/app/cloudMonitor/device/detectMediaRecord", call -> {
            JSONObject c = camera(required(call, "ipcId"));
            JSONObject span = new JSONObject();
            span.put("startTime", required(call, "startTime"));
            span.put("endTime", required(call, "endTime"));
            span.put("requestId", "rec" + IDS.incrementAndGet());
            c.put("detect", span);
            return span.getString("requestId");
        });
        StationServer.http("/app/iot/app/cloudMonitor/device/getMediaRecord", call -> {
            JSONObject c = null;
            for (Object each : StationServer.table(CAMERAS).values()) {
                JSONObject asked = ((JSONObject) each).getJSONObject("detect");
                c = asked != null && required(call, "requestId").equals(asked.getString("requestId")) ? (JSONObject) each : c;
            }
            JSONObject model = new JSONObject();
            JSONObject span = c == null ? null : c.getJSONObject("detect");
            model.put("status", span == null ? "0" : "1");
            if (span != null) {
                List<Object> records = recordings(c);
                model.put("startTime", span.getString("startTime"));
                model.put("endTime", span.getString("endTime"));
                model.put("isExists", !records.isEmpty());
                model.put("records", records);
            }
            return model;
        });
        StationServer.http("/app/iot/app/cloudMonit/liveStart", call -> startPlay(call, "live"));
        StationServer.http("/app/iot/app/cloudMonit/startRecordPlay", call -> startPlay(call, "record"));
        StationServer.http("/app/iot/app/cloudMonit/stopLivePlay", call -> stopPlay(call));
        StationServer.http("/app/iot/app/cloudMonit/stopRecordPlay", call -> stopPlay(call));
        // Rename and removal answer errorCode "40" once done, which the camera page reads as success.
        StationServer.httpRaw("/app/iot/app/cloudMonitor/device/updateIpc", call -> {
            JSONObject c = camera(required(call, "id"));
            String name = required(call, "name");
            if (name.length() > 20) {
                throw new StationServer.Fail("XNI-NAME-LONG", "名称不能超过20个字");
            }
            c.put("name", name);
            return CollectApis.ok(true);
        });
        StationServer.httpRaw("/app/iot/app/cloudMonitor/device/deleteDevice", call -> {
            JSONArray ids = call.params().getJSONArray("ids");
            if (ids == null || ids.isEmpty()) {
                throw new StationServer.Fail("XNI-PARAM", "ids 为空");
            }
            for (Object id : ids) {
                StationServer.table(CAMERAS).remove(String.valueOf(id));
            }
            return CollectApis.ok(true);
        });
    }

    private static Object startPlay(StationServer.Call call, String kind) {
        JSONObject c = camera(required(call, "ipcId"));
        String requestId = "req" + IDS.incrementAndGet();
        JSONObject play = new JSONObject();
        play.put("requestId", requestId);
        play.put("ipcId", c.getString("id"));
        play.put("kind", kind);
        StationServer.table(PLAYS).put(requestId, play);
        JSONObject answer = new JSONObject();
        answer.put("requestId", requestId);
        answer.put("url", StationServer.url() + "iot/media/" + kind + "/" + c.getString("id") + ".flv?requestId=" + requestId);
        return answer;
    }

    /** The camera's recordings within its asked span. */
    private static List<Object> recordings(JSONObject c) {
        JSONObject span = c.getJSONObject("detect");
        List<Object> within = new ArrayList<>();
        JSONArray records = c.getJSONArray("records");
        for (Object each : records == null ? new JSONArray() : records) {
            JSONObject r = (JSONObject) each;
            if (r.getLongValue("endTime") > span.getLongValue("startTime") && r.getLongValue("startTime") < span.getLongValue("endTime")) {
                within.add(r);
            }
        }
        return within;
    }

    /** A recording the camera holds, from start to end (ms). */
    public static void addRecording(String ipcId, long start, long end) {
        JSONObject c = camera(ipcId);
        JSONObject r = new JSONObject();
        r.put("startTime", String.valueOf(start));
        r.put("endTime", String.valueOf(end));
        if (c.getJSONArray("records") == null) {
            c.put("records", new JSONArray());
        }
        c.getJSONArray("records").add(r);
    }

    /** Metres between two places (haversine). */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Object stopPlay(StationServer.Call call) {
        if (StationServer.table(PLAYS).remove(required(call, "requestId")) == null) {
            throw new StationServer.Fail("XNI-NO-PLAY", "播放不存在");
        }
        return null;
    }

    private static JSONObject device(String code) {
        Object d = StationServer.table(DEVICES).get(code);
        if (d == null) {
            throw new StationServer.Fail("XNI-NO-DEVICE", "设备不存在");
        }
        return (JSONObject) d;
    }

    private static JSONObject camera(String id) {
        Object c = StationServer.table(CAMERAS).get(id);
        if (c == null) {
            throw new StationServer.Fail("XNI-NO-IPC", "摄像头不存在");
        }
        return (JSONObject) c;
    }

    private static String required(StationServer.Call call, String name) {
        String value = call.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new StationServer.Fail("XNI-PARAM", name + " 不能为空");
        }
        return value;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
