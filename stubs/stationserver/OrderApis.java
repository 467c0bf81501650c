// Part of the station server stand-in: the waybill detail page's own actions (OrderDetailActivity
// through OrderDetailController) over the "waybills" table of OperateApis: changing the receiver's
// name/phone, the station sign-out with a signer or the proxy sign (and the sign photo taken again), the shelf
// package type, and the turn of a parcel out with the deliverer to self pickup.
package stationserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class OrderApis implements StationServer.Part {
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final String[] SELF_PICKUP_REASONS = {"收件人要求自取", "联系不上收件人", "地址无法送达"};

    @Override
    public void register() {
        // Change the receiver: an empty name or phone keeps the old one; a phone must be a mobile
        // number. Answers the waybill's pickup code and receiver.
        StationServer.http("/app/practice/app/update/waybillDetail", call -> {
            Map<String, Object> bill = existing(call);
            String phone = trimmed(call.param("receiverPhone"));
            String name = trimmed(call.param("receiverName"));
            if (!phone.isEmpty() && !MOBILE.matcher(phone).matches()) {
                throw new StationServer.Fail("PHONE_INVALID", "手机号格式不正确");
            }
            if (name.length() > 20) {
                throw new StationServer.Fail("NAME_TOO_LONG", "收件人姓名过长");
            }
            synchronized (bill) {
                if (!phone.isEmpty()) {
                    bill.put("receiverPhone", phone);
                }
                if (!name.isEmpty()) {
                    bill.put("receiverName", name);
                    bill.remove("similarReceiverName"); // a saved name settles the OCR suggestion
                }
                String tail = trimmed(call.param("phoneTailNum"));
                bill.put("cornetNum", tail);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pickupCode", bill.get("pickupCode"));
            data.put("receiverPhone", bill.get("receiverPhone"));
            data.put("receiverName", bill.get("receiverName"));
            return data;
        });

        // Station sign-out with a signer (operateCode, reasonDesc = who signed; outboundStatus 2 = proxy sign), or, with
        // signPicture, the sign photo taken again for a signed waybill.
        StationServer.http("/app/practice/app/delivery/stationSignOut", call -> {
            Map<String, Object> bill = existing(call);
            String picture = trimmed(call.param("signPicture"));
            synchronized (bill) {
                if (!picture.isEmpty()) {
                    if (!OperateApis.SIGNED.equals(bill.get("status"))) {
                        throw new StationServer.Fail("NOT_SIGNED", "运单未出库，无法补拍");
                    }
                    bill.put("signPicture", picture);
                    return true;
                }
                if (!OperateApis.IN.equals(bill.get("status"))) {
                    throw new StationServer.Fail("NOT_IN_STATION", "运单已出库");
                }
                // outboundStatus 2: signed for the receiver (代签) and kept in the station
                int outbound = (int) call.longParam("outboundStatus", 1);
                OperateApis.setStatus(bill, OperateApis.SIGNED, outbound == 2 ? "已代签" : "已出库");
                bill.put("outboundStatus", outbound);
                bill.put("signer", trimmed(call.param("reasonDesc")));
                bill.put("signType", trimmed(call.param("operateCode")));
            }
            return true;
        });

        // Shelf package type: 1 big, 2 file, 4 back to ordinary.
        StationServer.http("/app/practice/app/waybill/updateShelfType", call -> {
            Map<String, Object> bill = existing(call);
            int type = (int) call.longParam("shelfType", 0);
            if (type != 1 && type != 2 && type != 4) {
                throw new StationServer.Fail("TYPE_INVALID", "包裹类型不正确");
            }
            bill.put("shelfType", type == 4 ? null : type);
            return true;
        });

        // Turn to self pickup (the detail's 转自提 on a parcel out with the station's deliverer): the
        // reasons to choose from, and the turn, which puts the parcel back in the station.
        StationServer.http("/app/practice/app/homeService/selfhelpReason", call -> {
            List<Map<String, Object>> reasons = new ArrayList<>();
            for (int i = 0; i < SELF_PICKUP_REASONS.length; i++) {
                Map<String, Object> reason = new LinkedHashMap<>();
                reason.put("selfhelpType", String.valueOf(i + 1));
                reason.put("selfhelpReason", SELF_PICKUP_REASONS[i]);
                reasons.add(reason);
            }
            return reasons;
        });
        StationServer.http("/app/practice/app/homeService/transferToSelfhelp", call -> {
            Map<String, Object> bill = existing(call);
            int type = (int) call.longParam("reason", 0);
            if (type < 1 || type > SELF_PICKUP_REASONS.length) {
                throw new StationServer.Fail("REASON_INVALID", "请选择转自提原因");
            }
            synchronized (bill) {
                if (!OperateApis.HOME.equals(bill.get("status"))) {
                    throw new StationServer.Fail("NOT_HOME_DELIVERY", "包裹不在上门中，无法转自提");
                }
                OperateApis.setStatus(bill, OperateApis.IN, "待出库");
                bill.put("selfhelpReason", SELF_PICKUP_REASONS[type - 1]);
            }
            return true;
        });
    }

    private static Map<String, Object> existing(StationServer.Call call) {
        String waybillNo = trimmed(call.param("waybillNo"));
        if (waybillNo.isEmpty()) {
            throw new StationServer.Fail("PARAM_MISSING", "缺少参数waybillNo");
        }
        Map<String, Object> bill = OperateApis.billByNoOrId(waybillNo);
        if (bill == null) {
            throw new StationServer.Fail("WAYBILL_NOT_FOUND", "运单不存在");
        }
        return bill;
    }

    private static String trimmed(String s) {
        return s == null ? "" : s.trim();
    }
}
