// Stands in for the station backend's APIs of the third-party collection part: binding a parcel of
// the station (OperateApis' "waybills") to a light bar from the scan panel over the courier apps,
// and unbinding a light bar. A waybill carries the light bar it is bound to in its field "rfid".
package stationserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class ThirdApis implements StationServer.Part {

    @Override
    public void register() {
        // Light-bar binding (OperateData.newRfidChangeBinding): with a waybill, the parcel in the
        // station goes onto the light bar; without one, every parcel leaves the light bar.
        StationServer.http("/app/practice/rfid/changeRfidApp", call -> {
            String rfid = trimmed(call.param("rfid"));
            if (rfid.isEmpty()) {
                throw new StationServer.Fail("PARAM_MISSING", "缺少参数rfid");
            }
            String waybillNo = trimmed(call.param("waybillNo"));
            Map<String, Object> result = new LinkedHashMap<>();
            if (waybillNo.isEmpty()) {
                int freed = 0;
                for (Map<String, Object> bill : OperateApis.bills()) {
                    if (rfid.equals(bill.get("rfid"))) {
                        bill.remove("rfid");
                        freed++;
                    }
                }
                if (freed == 0) {
                    throw new StationServer.Fail("RFID_NOT_BOUND", "灯条未绑定包裹");
                }
                result.put("success", true);
                result.put("waybillId", "");
                return result;
            }
            Map<String, Object> bill = OperateApis.bill(waybillNo);
            if (bill == null) {
                throw new StationServer.Fail("WAYBILL_NOT_FOUND", "运单未入库，不能绑定灯条");
            }
            if (!OperateApis.IN.equals(bill.get("status"))) {
                throw new StationServer.Fail("NOT_IN_STATION", "运单已出库，不能绑定灯条");
            }
            String unionCode = trimmed(call.param("unionCode"));
            Object station = bill.get("unionCode");
            if (station != null && !"".equals(station) && !station.equals(unionCode)) {
                throw new StationServer.Fail("NOT_THIS_STATION", "运单不属于本站点");
            }
            bill.put("rfid", rfid);
            result.put("success", true);
            result.put("waybillId", String.valueOf(bill.get("id")));
            return result;
        });
    }

    private static String trimmed(String s) {
        return s == null ? "" : s.trim();
    }
}
