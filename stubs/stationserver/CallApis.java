// Part of the station server stand-in: the cloud-call (VoIP) APIs. Before a call the app asks for
// the SIP server to use, the extra header that ties the call to its parcel or order, and the
// longest time it may talk. A call by parcel needs its waybill (and any further waybills) in the
// "waybills" table; each parcel, or each receiver phone of an H5 order, may be called MAX_CALLS
// times. Every granted call is recorded in the table "voipCalls".
package stationserver;

import com.alibaba.fastjson.JSONArray;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

public class CallApis implements StationServer.Part {
    public static final String CALLS = "voipCalls";
    /** The answer code the app treats as "call allowed". */
    static final String CALL_OK = "40";
    static final int MAX_CALLS = 3;
    static final long CALL_SECONDS = 180;
    static final String SIP_PORT = "5060";

    @Override
    public void register() {
        StationServer.httpRaw("/app/practice/app/message/getVoipInfo", call -> {
            String waybillId = call.param("waybillId");
            Map<String, Object> bill = waybillById(waybillId);
            if (bill == null) {
                return fail("WAYBILL_NOT_FOUND", "运单不存在");
            }
            JSONArray slaves = call.params().getJSONArray("slaveWaybillIds");
            if (slaves != null) {
                for (Object slave : slaves) {
                    if (waybillById(String.valueOf(slave)) == null) {
                        return fail("WAYBILL_NOT_FOUND", "运单不存在：" + slave);
                    }
                }
            }
            return grant("waybill:" + waybillId, "X-Waybill-No: " + bill.get("waybillNo"), call.param("unionCode"));
        });
        StationServer.httpRaw("/app/message/app/voipCall/getVoipInfo", call -> {
            String phone = call.param("receiverPhone");
            if (phone == null || !phone.matches("[0-9]{7,12}")) {
                return fail("PHONE_INVALID", "收件人手机号不正确");
            }
            String order = call.param("orderId");
            // an H5 order's data names no station: it is the one every request's unionCode header names
            return grant("phone:" + phone, "X-Order-Id: " + (order == null ? "" : order), call.header("unionCode"));
        });
    }

    private static Map<String, Object> grant(String target, String header, String unionCode) {
        Map<String, Object> calls = StationServer.table(CALLS);
        synchronized (calls) {
            int made = 0;
            for (Object value : calls.values()) {
                if (target.equals(((Map<?, ?>) value).get("target"))) {
                    made++;
                }
            }
            if (made >= MAX_CALLS) {
                return fail("CALL_LIMIT", "已拨打" + MAX_CALLS + "次，请改用普通电话");
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("target", target);
            record.put("unionCode", unionCode == null ? "" : unionCode);
            record.put("time", System.currentTimeMillis());
            calls.put(String.valueOf(calls.size() + 1), record);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("serverIp", URI.create(StationServer.url()).getHost());
        data.put("serverPort", SIP_PORT);
        data.put("extraHeader", header);
        data.put("canCallDuration", CALL_SECONDS);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("errorCode", CALL_OK);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> fail(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", false);
        answer.put("errorCode", code);
        answer.put("errorMsg", message);
        return answer;
    }

    private static Map<String, Object> waybillById(String id) {
        if (id == null) {
            return null;
        }
        for (Map<String, Object> bill : OperateApis.bills()) {
            if (id.equals(String.valueOf(bill.get("id")))) {
                return bill;
            }
        }
        return null;
    }
}
