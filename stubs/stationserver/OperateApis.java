// Part of the station server stand-in: the operate APIs (check-in, home search, waybill detail,
// sign-out and its revoke, batch sign, parcel list, closed pickup tasks, reasons, light bars).
// Waybills live in the table "waybills" keyed by waybill number; a check-in stores one, the
// searches find it, a sign-out changes its status.
package stationserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class OperateApis implements StationServer.Part {
    public static final String WAYBILLS = "waybills";
    public static final String REASONS = "rejectReasons";
    /** The receivers' app user ids, by phone. */
    public static final String RECEIVER_USERS = "receiverUsers";
    /** Outbound target sites linked to a station: unionCode, nodeCode, nodeName, name. */
    public static final String SITES = "outboundSites";
    /** Waybill states. */
    public static final String IN = "IN";
    public static final String SIGNED = "SIGNED";
    public static final String RETURNED = "RETURNED";
    /** Out with the station's deliverer to the receiver's door (上门中, list code 2270). */
    public static final String HOME = "HOME";

    private static final AtomicLong IDS = new AtomicLong(1000);

    @Override
    public void register() {
        // Check-in (InBoundController): stores the waybill in the station with a pickup code. The
        // answer is the app's own envelope, where errorCode "40" is a check-in that went through.
        StationServer.httpRaw("/app/practice/app/distribution/inbound", call -> {
            String waybillNo = required(call, "waybillNo");
            Map<String, Object> table = StationServer.table(WAYBILLS);
            synchronized (table) {
                if (table.containsKey(waybillNo) && IN.equals(bill(waybillNo).get("status"))) {
                    return CollectApis.fail("WAYBILL_ALREADY_IN", "运单已入库", new LinkedHashMap<>(bill(waybillNo)));
                }
                // A known waybill of another express company than the one chosen: "30" names its own
                // (skipExpressCheck 3 = check; 1 and 2 = the user chose to ignore it).
                String owner = table.containsKey(waybillNo) ? orEmpty((String) bill(waybillNo).get("customerCode")) : "";
                String chosen = orEmpty(call.param("customerCode"));
                if ("3".equals(call.param("skipExpressCheck")) && !owner.isEmpty() && !owner.equals(chosen)) {
                    Map<String, Object> data = new LinkedHashMap<>(bill(waybillNo));
                    data.put("recommendCustomerCode", owner);
                    data.put("customerName", owner);
                    return CollectApis.fail("30", "运单属于" + owner + "，与所选客户" + chosen + "不符", data);
                }
                Map<String, Object> bill = new LinkedHashMap<>();
                bill.put("id", String.valueOf(IDS.incrementAndGet()));
                bill.put("waybillNo", waybillNo);
                bill.put("customerCode", orEmpty(call.param("customerCode")));
                bill.put("receiverPhone", orEmpty(call.param("receiverPhone")));
                bill.put("receiverName", orEmpty(call.param("receiverName")));
                bill.put("unionCode", orEmpty(call.param("unionCode")));
                String shelf = call.param("shelfCode");
                bill.put("pickupCode", shelf != null && !shelf.isEmpty() ? shelf + "-" + (table.size() + 1) : String.valueOf(table.size() + 1));
                bill.put("status", IN);
                bill.put("statusDesc", "待出库");
                bill.put("inTime", now());
                table.put(waybillNo, bill);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("success", true);
                answer.put("errorCode", "40");
                answer.put("errorMsg", "入库成功");
                Map<String, Object> data = new LinkedHashMap<>(bill);
                data.put("countAddUp", true); // a first check-in counts on the scan page
                answer.put("data", data);
                return answer;
            }
        });

        // Home search (HomeSearchController.search): by phone (full or last four), pickup code,
        // waybill number, receiver name, or any of them (-1).
        StationServer.http("/app/waybill/home/page/data/query", call -> {
            String keyword = required(call, "keyword").trim();
            int type = (int) call.longParam("searchType", -1);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> bill : bills()) {
                if (matches(bill, keyword, type)) {
                    found.add(searchRow(bill));
                }
            }
            Map<String, Object> data = page(found, call);
            data.put("searchType", String.valueOf(type));
            data.put("message", found.isEmpty() ? "未搜索到相关包裹" : "");
            return data;
        });
        // Operate search by waybill number (OperateSearchActivity from the home page): the
        // station's waybills whose number contains the text.
        StationServer.http("/app/waybill/app/getWaybillList", call -> {
            String waybillNo = required(call, "waybillNo").trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> bill : bills()) {
                if (String.valueOf(bill.get("waybillNo")).contains(waybillNo)) {
                    found.add(tagged(bill));
                }
            }
            return page(found, call);
        });
        StationServer.http("/app/waybill/home/page/data/searchConfig", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("supportSearchName", true);
            return data;
        });

        // Parcel lists: by status (a state or a list tab's code: 2100/2200 in station, 2300
        // signed, 2400 problem), courier and phone, paged; the collection list reads the same table.
        StationServer.Handler parcelList = call -> page(listed(call), call);
        StationServer.http("/app/practice/app/waybill/list", parcelList);
        StationServer.http("/app/practice/app/waybill/collectionList", parcelList);
        // Batch return and batch SMS of a parcel list's chosen rows, answered in the app's envelope
        // where errorCode "40" is done: a return takes the parcels still in the station back to the
        // courier with the reason; the SMS goes to each chosen parcel's receiver (SmsApis' balance).
        StationServer.httpRaw("/app/practice/app/batch/collectionReject", call -> {
            int done = 0;
            for (Map<String, Object> bill : chosen(call)) {
                if (IN.equals(bill.get("status"))) {
                    setStatus(bill, RETURNED, "已退回");
                    bill.put("rejectReason", orEmpty(call.param("rejectReason")));
                    done++;
                }
            }
            if (done == 0) {
                throw new StationServer.Fail("NOT_IN_STATION", "所选包裹均不在库，无法退回");
            }
            return batchDone("退回成功" + done + "件", done);
        });
        StationServer.httpRaw("/app/practice/app/message/batchSend", call -> {
            List<String> nos = new ArrayList<>();
            for (Map<String, Object> bill : chosen(call)) {
                nos.add(String.valueOf(bill.get("waybillNo")));
            }
            if (nos.isEmpty()) {
                throw new StationServer.Fail("EMPTY", "请选择运单");
            }
            int sent = SmsApis.sendBatch(nos, call);
            return batchDone("发送成功" + sent + "条", sent);
        });
        // The notice after a scan batch's upload (delivery, village, transit): to each waybill of the batch;
        // a sign batch (the sign page's 签收并发通知) is the bills signed out under it.
        StationServer.httpRaw("/app/practice/app/message/scanAfterBatchSend", call -> {
            Map<?, ?> batch = (Map<?, ?>) StationServer.table(CollectApis.BATCHES).get(required(call, "batchNo"));
            List<String> nos = batch == null ? new ArrayList<>() : new ArrayList<>((List<String>) batch.get("waybills"));
            for (Map<String, Object> bill : bills()) {
                if (call.param("batchNo").equals(bill.get("signBatchNo"))) {
                    nos.add(String.valueOf(bill.get("waybillNo")));
                }
            }
            if (nos.isEmpty()) {
                throw new StationServer.Fail("EMPTY", "批次没有运单");
            }
            int sent = SmsApis.sendBatch(nos, call);
            return batchDone("发送成功" + sent + "条", sent);
        });
        StationServer.http("/app/practice/app/search/waybills", call -> {
            // The operate search sends its text as "condition"; other callers as "keyword".
            String keyword = call.param("condition") != null ? required(call, "condition") : required(call, "keyword");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> bill : bills()) {
                if (matches(bill, keyword, -1)) {
                    found.add(tagged(bill));
                }
            }
            return page(found, call);
        });

        // Waybill detail (OrderDetailController).
        StationServer.http("/app/practice/app/waybill/newDetail", call -> {
            // The pages open the detail by the waybill's id (search rows) or by its number.
            Map<String, Object> bill = billByNoOrId(required(call, "waybillNo"));
            if (bill == null) {
                throw new StationServer.Fail("WAYBILL_NOT_FOUND", "运单不存在");
            }
            Map<String, Object> detail = new LinkedHashMap<>(bill);
            // The detail page reads the status as its code (2100 in station, 2300 signed,
            // 2400 problem, 3500 returned) and the courier as upCpCode.
            detail.put("status", statusCode(String.valueOf(bill.get("status"))));
            detail.put("upCpCode", bill.get("customerCode"));
            detail.put("pickupDesc", "取件码 【" + bill.get("pickupCode") + "】");
            detail.put("cancelSignOutButton", SIGNED.equals(bill.get("status")) ? "1" : "0");
            detail.put("canSendMessage", IN.equals(bill.get("status")));
            detail.put("selfhelpButton", HOME.equals(bill.get("status")));
            // a receiver kept hidden (maskedReceiverInfo 0) shows masked until the page asks for the phone
            if (Integer.valueOf(0).equals(bill.get("maskedReceiverInfo"))) {
                detail.put("receiverPhone", OpSearchApis.mask(String.valueOf(bill.get("receiverPhone"))));
            }
            detail.put("messageList", SmsApis.detailRows(String.valueOf(bill.get("waybillNo"))));
            return detail;
        });

        // Sign-out of one waybill (stationSign), its revoke, and a batch sign.
        // The answer carries errorCode "40" (a sign that went through), which the sign-scan page reads.
        StationServer.httpRaw("/app/practice/app/delivery/stationSign", call -> {
            Map<String, Object> bill = inStation(required(call, "waybillNo"));
            setStatus(bill, SIGNED, "已出库");
            bill.put("signType", orEmpty(call.param("signType")));
            bill.put("signTypeDesc", orEmpty(call.param("signTypeDesc")));
            bill.put("signBatchNo", orEmpty(call.param("batchNo")));
            bill.put("signTime", now());
            Map<String, Object> result = new LinkedHashMap<>(bill);
            result.put("signDesc", empty(call.param("signTypeDesc")) ? "出库成功" : call.param("signTypeDesc"));
            result.put("batchNo", call.param("batchNo"));
            result.put("operateTime", bill.get("signTime"));
            result.put("status", "2300");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("success", true);
            answer.put("status", "200");
            answer.put("errorCode", "40");
            answer.put("errorMsg", "出库成功");
            answer.put("data", result);
            return answer;
        });
        StationServer.http("/app/practice/app/cancel/signOut", call -> {
            Map<String, Object> bill = bill(required(call, "waybillNo"));
            if (bill == null || !SIGNED.equals(bill.get("status"))) {
                throw new StationServer.Fail("NOT_SIGNED", "运单未出库，无法撤销");
            }
            setStatus(bill, IN, "待出库");
            return true;
        });
        // By the waybill numbers of a home-search courier group (signMode FILTER leaves out the refused), or the rows of
        // a parcel list's batch (selected / excludes, as its other batch actions name them) signed for the sign type
        // chosen; rows no longer in the station are refused (XNP-5076) until the list resubmits them filtered.
        StationServer.httpRaw("/app/practice/app/sign/batchSignByWaybill", call -> {
            JSONArray nos = call.params().getJSONArray("waybillNos");
            List<Map<String, Object>> bills = new ArrayList<>();
            if (nos != null) {
                for (Object no : nos) {
                    Map<String, Object> bill = bill(String.valueOf(no));
                    if (bill == null && !"FILTER".equals(call.param("signMode"))) {
                        throw new StationServer.Fail("NOT_IN_STATION", "运单" + no + "不在库");
                    }
                    bills.add(bill);
                }
            } else {
                bills.addAll(chosen(call));
            }
            if (bills.isEmpty()) {
                throw new StationServer.Fail("EMPTY", "请选择运单");
            }
            boolean filter = "FILTER".equals(call.param("signMode")) || "filtered".equals(call.param("filterType"));
            int out = 0;
            for (Map<String, Object> bill : bills) {
                out += bill != null && IN.equals(bill.get("status")) ? 0 : 1;
            }
            if (out > 0 && !filter) {
                throw nos != null ? new StationServer.Fail("NOT_IN_STATION", "有" + out + "件运单不在库")
                        : new StationServer.Fail("XNP-5076", "有" + out + "件包裹已不在库，剔除后继续签收？");
            }
            int signed = 0;
            for (Map<String, Object> bill : bills) {
                if (bill != null && IN.equals(bill.get("status"))) {
                    setStatus(bill, SIGNED, "已出库");
                    if (call.param("signTypeDesc") != null) {
                        bill.put("signer", call.param("signTypeDesc"));
                        bill.put("signType", call.param("signType"));
                    }
                    signed++;
                }
            }
            return batchDone("签收成功" + signed + "件", signed);
        });

        // Closed pickup tasks: one task per receiver (the app user, by phone: its user id, its number in the list and
        // the time of its newest parcel), the parcels waiting in it newest first; and their batch sign/ignore.
        // A task signed here is listed once more, flagged signed, so that the page drops it from its rows.
        StationServer.http("/app/practice/app/blocking/fetchBlockingTaskWaybills", call -> {
            Map<Long, List<Map<String, Object>>> tasks = new LinkedHashMap<>();
            List<Map<String, Object>> all = bills();
            for (int i = all.size() - 1; i >= 0; i--) {
                Map<String, Object> bill = all.get(i);
                boolean justSigned = bill.remove("blockingSignedUnseen") != null;
                if (justSigned || IN.equals(bill.get("status")) && !Boolean.TRUE.equals(bill.get("blockingIgnored"))) {
                    Map<String, Object> row = new LinkedHashMap<>(bill);
                    row.put("waybillNoId", Long.parseLong(String.valueOf(bill.get("id"))));
                    row.put("isCurrentBillSigned", justSigned);
                    row.put("userId", receiverUserId(orEmpty((String) bill.get("receiverPhone"))));
                    row.put("userName", bill.get("receiverName"));
                    tasks.computeIfAbsent((Long) row.get("userId"), id -> new ArrayList<>()).add(row);
                }
            }
            List<Map<String, Object>> found = new ArrayList<>();
            int idx = 0;
            for (List<Map<String, Object>> task : tasks.values()) {
                idx++;
                for (Map<String, Object> row : task) {
                    row.put("idx", idx);
                    row.put("taskOperatorTime", orEmpty((String) task.get(0).get("inTime")));
                    found.add(row);
                }
            }
            return page(found, call);
        });
        StationServer.http("/app/practice/app/blocking/batchBlockingStationOperate", call -> {
            JSONObject p = call.params();
            int operateType = p.getIntValue("operateType");
            JSONArray selected = p.getJSONArray("selected");
            JSONArray excludes = p.getJSONArray("excludes");
            boolean all = p.getBooleanValue("selectAll");
            int done = 0;
            for (Map<String, Object> bill : bills()) {
                if (!IN.equals(bill.get("status"))) {
                    continue;
                }
                String id = String.valueOf(bill.get("id"));
                boolean chosen = all ? !holds(excludes, id) : holds(selected, id);
                if (!chosen) {
                    continue;
                }
                if (operateType == 1) {
                    setStatus(bill, SIGNED, "已出库");
                    bill.put("blockingSignedUnseen", true);
                    if (p.getString("signTypeDesc") != null) {
                        bill.put("signer", p.getString("signTypeDesc"));
                        bill.put("signType", p.getString("signType"));
                    }
                } else {
                    bill.put("blockingIgnored", true);
                }
                done++;
            }
            if (done == 0) {
                throw new StationServer.Fail("EMPTY", "请选择运单");
            }
            return done;
        });

        // Return/reject reasons of the station.
        StationServer.http("/app/practiceBasic/app/rejectReason/queryList", call -> {
            Map<String, Object> table = StationServer.table(REASONS);
            synchronized (table) {
                if (table.isEmpty()) {
                    addReason(table, "1", "拒收");
                    addReason(table, "2", "地址错误");
                    addReason(table, "3", "超时未取");
                }
                return new ArrayList<>(table.values());
            }
        });

        // Light bars: light up the waybills in station of one phone, and turn them off.
        StationServer.http("/app/practice/app/onePersonPackageLightOn", call -> {
            String phone = required(call, "receiverPhone");
            int total = 0;
            for (Map<String, Object> bill : bills()) {
                if (IN.equals(bill.get("status")) && phone.equals(bill.get("receiverPhone"))) {
                    total++;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("color", total > 0 ? "green" : "");
            data.put("totalPackageNum", total);
            data.put("lightPackageNum", total);
            data.put("lightTime", 120000L);
            return data;
        });
        StationServer.http("/app/iot/app/light/phoneNoOff", call -> true);
        // A scanned light bar (RFID tag): the in-station waybill of the station that carries it, whose id the home scan
        // opens in the waybill detail; a tag on no parcel is refused.
        StationServer.http("/app/practice/rfid/queryWaybillInfo", call -> {
            String rfid = required(call, "rfid");
            String unionCode = orEmpty(call.param("unionCode"));
            for (Map<String, Object> bill : bills()) {
                if (IN.equals(bill.get("status")) && rfid.equalsIgnoreCase((String) bill.get("rfid"))
                        && (bill.get("unionCode") == null || unionCode.equals(bill.get("unionCode")))) {
                    Map<String, Object> found = new LinkedHashMap<>(bill);
                    found.put("id", String.valueOf(bill.get("id")));
                    return found;
                }
            }
            throw new StationServer.Fail("XNP-5148", "该灯条未绑定包裹");
        });
        // Batch unbind (BatchUnbindLightBarContentController): takes a light bar off the receiver's
        // waybill in the station that carries it; the receiver's last lit waybill is refused with
        // XNP-5147 (take the parcel down first) unless the operator goes on (forceUnbind).
        StationServer.http("/app/practice/rfid/oneMoreLightUnbind", call -> {
            String rfid = required(call, "rfid");
            String phone = orEmpty(call.param("phoneNum"));
            Map<String, Object> hit = null;
            int lit = 0;
            for (Map<String, Object> bill : bills()) {
                if (IN.equals(bill.get("status")) && phone.equals(bill.get("receiverPhone")) && !empty((String) bill.get("rfid"))) {
                    lit++;
                    hit = rfid.equalsIgnoreCase((String) bill.get("rfid")) ? bill : hit;
                }
            }
            if (hit == null) {
                throw new StationServer.Fail("XNP-5148", "该灯条未绑定此用户的包裹");
            }
            if (lit == 1 && !"true".equals(call.param("forceUnbind"))) {
                throw new StationServer.Fail("XNP-5147", "这是该用户最后一个亮灯包裹，请先取下包裹");
            }
            hit.remove("rfid");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("waybillNo", hit.get("waybillNo"));
            data.put("unBindRfid", rfid);
            data.put("unBindWaybillNo", hit.get("waybillNo"));
            data.put("successUnBind", true);
            return data;
        });
        // The waybill detail's light bar (OrderDetailController): whether the station lights its shelves (as
        // IotApis' isLightStation), a bar put on a waybill in the station (a bar on another parcel is refused,
        // XNP-6104) or, with no waybill, taken off, and the bar lit.
        StationServer.http("/app/iot/app/getIsLightStation", call ->
                "open".equals(StationServer.table(IotApis.LIGHT_STATIONS).get(required(call, "unionCode"))));
        StationServer.http("/app/practice/rfid/changeRfid", call -> {
            String rfid = required(call, "rfid");
            Map<String, Object> holder = litBy(rfid);
            if (empty(call.param("waybillNo"))) {
                if (holder == null) {
                    throw new StationServer.Fail("XNP-5148", "该灯条未绑定包裹");
                }
                holder.remove("rfid");
                return true;
            }
            Map<String, Object> bill = inStation(call.param("waybillNo"));
            if (holder != null && holder != bill) {
                throw new StationServer.Fail("XNP-6104", "该灯条已绑定运单" + holder.get("waybillNo") + "，请先解绑");
            }
            bill.put("rfid", rfid);
            return true;
        });
        StationServer.http("/app/practice/rfid/lightOn", call -> {
            Map<String, Object> bill = litBy(required(call, "rfid"));
            if (bill == null) {
                throw new StationServer.Fail("XNP-5148", "该灯条未绑定包裹");
            }
            bill.put("lightOnTime", now());
            return "green";
        });
        StationServer.Handler receiverInfo = call -> {
            String phone = required(call, "receiverPhone");
            for (Map<String, Object> bill : bills()) {
                if (phone.equals(bill.get("receiverPhone"))) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("phone", phone);
                    data.put("name", bill.get("receiverName"));
                    return data;
                }
            }
            throw new StationServer.Fail("XNP-5149", "未找到该收件人");
        };
        StationServer.http("/app/practice//app/commonSearch/queryOneMoreReceiverInfo", receiverInfo);
        StationServer.http("/app/practice/app/commonSearch/queryOneMoreReceiverInfo", receiverInfo);

        // Outbound target sites (OutBoundController): the sites linked to the operator's station.
        StationServer.http("/app/basic/stationApp/findStationsRefByUnionCode", call -> {
            String unionCode = required(call, "unionCode");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Object each : StationServer.table(SITES).values()) {
                Map<?, ?> site = (Map<?, ?>) each;
                if (unionCode.equals(site.get("unionCode"))) {
                    found.add(new LinkedHashMap<>((Map<String, Object>) site));
                }
            }
            return found;
        });
    }

    // ---- helpers ----

    /**
     * Parcel lists: by status (a state or a list tab's code: 2100/2200 in station, 2300 signed,
     * 2400 problem), courier and check-in time (days back from today, OpSearchApis' conditions); the
     * station's (unionCode) only.
     */
    static List<Map<String, Object>> listed(StationServer.Call call) {
        String unionCode = orEmpty(call.param("unionCode"));
        String status = call.param("status");
        String customerCode = call.param("customerCode");
        // the time filter's value is a number of days back from today (OpSearchApis' conditions)
        String time = call.param("time");
        String since = empty(time) || !time.matches("\\d+") ? null : new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(System.currentTimeMillis() - (Long.parseLong(time) - 1) * 86400000L));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> bill : bills()) {
            String state = String.valueOf(bill.get("status"));
            if (!unionCode.equals(bill.get("unionCode"))
                    || since != null && String.valueOf(bill.get("inTime")).compareTo(since) < 0) {
                continue;
            }
            // a 待派件 parcel made the station's 代收 (collectionTime, ScanFlowApis) is no longer listed as 2100
            if ((empty(status) || status.equals(state) || status.equals(statusCode(state)) && !("2100".equals(status) && bill.get("collectionTime") != null)
                    || ("2200".equals(status) && IN.equals(state)))
                    && (empty(customerCode) || customerCode.equals(bill.get("customerCode")))) {
                Map<String, Object> row = new LinkedHashMap<>(bill);
                row.putIfAbsent("tags", new ArrayList<>());
                found.add(row);
            }
        }
        return found;
    }

    /** The rows a list's batch action names: batchType 1 the selected ones, else all it lists less the excluded. */
    static List<Map<String, Object>> chosen(StationServer.Call call) {
        JSONObject p = call.params();
        List<Map<String, Object>> found = new ArrayList<>();
        if ("1".equals(call.param("batchType"))) {
            for (Object each : orEmpty(p.getJSONArray("selected"))) {
                Map<String, Object> bill = bill(((JSONObject) each).getString("waybillNo"));
                if (bill != null) {
                    found.add(bill);
                }
            }
            return found;
        }
        List<String> excluded = new ArrayList<>();
        for (Object each : orEmpty(p.getJSONArray("excludes"))) {
            excluded.add(((JSONObject) each).getString("waybillNo"));
        }
        for (Map<String, Object> row : listed(call)) {
            if (!excluded.contains(row.get("waybillNo"))) {
                found.add(bill(String.valueOf(row.get("waybillNo"))));
            }
        }
        return found;
    }

    private static JSONArray orEmpty(JSONArray array) {
        return array == null ? new JSONArray() : array;
    }

    private static Map<String, Object> batchDone(String message, int count) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("errorCode", "40");
        answer.put("errorMsg", message);
        answer.put("data", count);
        return answer;
    }

    /**
     * A home-search row of the station's own waybill ("practice" source): in station it may be
     * signed, photo-signed, reported or messaged; a signed one only reported; a returned one is
     * only viewed (its row opens the plain home detail).
     */
    private static Map<String, Object> searchRow(Map<String, Object> bill) {
        Map<String, Object> row = new LinkedHashMap<>(bill);
        String status = String.valueOf(bill.get("status"));
        int inStation = IN.equals(status) ? 1 : 0;
        Map<String, Object> authority = new LinkedHashMap<>();
        authority.put("signAuthority", inStation);
        authority.put("photoSignAuthority", inStation);
        authority.put("smsAuthority", inStation);
        authority.put("exceptionAuthority", IN.equals(status) || SIGNED.equals(status) ? 1 : 0);
        row.put("authorityMap", authority);
        row.put("querySource", "practice");
        row.put("status", statusCode(status));
        row.put("isValidPhone", !orEmpty((String) bill.get("receiverPhone")).isEmpty());
        return row;
    }

    /** A search row: the waybill with its tags (none unless the waybill has some), as the parcel list gives them. */
    private static Map<String, Object> tagged(Map<String, Object> bill) {
        Map<String, Object> row = new LinkedHashMap<>(bill);
        row.putIfAbsent("tags", new ArrayList<>());
        return row;
    }

    private static String required(StationServer.Call call, String name) {
        String value = call.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new StationServer.Fail("PARAM_MISSING", "缺少参数" + name);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    /** Links a target site to a station for its outbound scans. */
    public static void addSite(String unionCode, String nodeCode, String nodeName) {
        Map<String, Object> site = new LinkedHashMap<>();
        site.put("unionCode", unionCode);
        site.put("nodeCode", nodeCode);
        site.put("nodeName", nodeName);
        site.put("name", nodeName);
        StationServer.table(SITES).put(unionCode + "/" + nodeCode, site);
    }

    static Map<String, Object> bill(String waybillNo) {
        return (Map<String, Object>) StationServer.table(WAYBILLS).get(waybillNo);
    }

    static Map<String, Object> billByNoOrId(String key) {
        Map<String, Object> bill = bill(key);
        if (bill == null) {
            for (Map<String, Object> each : bills()) {
                if (key.equals(String.valueOf(each.get("id")))) {
                    return each;
                }
            }
        }
        return bill;
    }

    /** The app user id of a receiver, by phone: given on the receiver's first parcel and kept. */
    private static long receiverUserId(String phone) {
        Map<String, Object> users = StationServer.table(RECEIVER_USERS);
        synchronized (users) {
            return (Long) users.computeIfAbsent(phone, key -> 2000000L + users.size() + 1);
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> bills() {
        Map<String, Object> table = StationServer.table(WAYBILLS);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (table) {
            for (Object value : table.values()) {
                list.add((Map<String, Object>) value);
            }
        }
        return list;
    }

    /** The waybill in the station that carries the light bar rfid, or null. */
    private static Map<String, Object> litBy(String rfid) {
        for (Map<String, Object> bill : bills()) {
            if (IN.equals(bill.get("status")) && rfid.equalsIgnoreCase((String) bill.get("rfid"))) {
                return bill;
            }
        }
        return null;
    }

    private static Map<String, Object> inStation(String waybillNo) {
        Map<String, Object> bill = bill(waybillNo);
        if (bill == null) {
            throw new StationServer.Fail("WAYBILL_NOT_FOUND", "运单不存在");
        }
        if (!IN.equals(bill.get("status"))) {
            throw new StationServer.Fail("NOT_IN_STATION", "运单已出库");
        }
        return bill;
    }

    static String statusCode(String status) {
        switch (status) {
            case IN:
                return "2100";
            case SIGNED:
                return "2300";
            case RETURNED:
                return "3500";
            case "PROBLEM":
                return "2400";
            case HOME:
                return "2270";
            default:
                return status;
        }
    }

    static void setStatus(Map<String, Object> bill, String status, String desc) {
        bill.put("status", status);
        bill.put("statusDesc", desc);
        bill.put("gmtModifiedDesc", now());
    }

    private static boolean matches(Map<String, Object> bill, String keyword, int type) {
        String phone = orEmpty((String) bill.get("receiverPhone"));
        boolean byPhone = phone.equals(keyword) || (keyword.length() == 4 && phone.endsWith(keyword));
        boolean byCode = keyword.equalsIgnoreCase(orEmpty((String) bill.get("pickupCode")));
        boolean byWaybill = keyword.equalsIgnoreCase(orEmpty((String) bill.get("waybillNo")));
        boolean byName = !keyword.isEmpty() && orEmpty((String) bill.get("receiverName")).contains(keyword);
        switch (type) {
            case 1:
                return byPhone;
            case 2:
                return byCode;
            case 3:
                return byWaybill;
            case 4:
                return byName;
            default:
                return byPhone || byCode || byWaybill || byName;
        }
    }

    static Map<String, Object> page(List<Map<String, Object>> all, StationServer.Call call) {
        int pageNum = (int) Math.max(1, call.longParam("pageNum", 1));
        int pageSize = (int) Math.max(1, call.longParam("pageSize", 20));
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(all.subList(from, to)));
        data.put("total", all.size());
        data.put("pageNum", String.valueOf(pageNum));
        data.put("pageSize", String.valueOf(pageSize));
        data.put("lastPage", to >= all.size());
        return data;
    }

    private static void addReason(Map<String, Object> table, String code, String name) {
        Map<String, Object> reason = new LinkedHashMap<>();
        reason.put("rejectCode", code);
        reason.put("rejectReason", name);
        reason.put("name", name);
        table.put(code, reason);
    }

    private static boolean holds(JSONArray ids, String id) {
        if (ids != null) {
            for (Object each : ids) {
                if (id.equals(String.valueOf(each))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
