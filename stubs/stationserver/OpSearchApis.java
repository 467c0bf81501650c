// Part of the station server stand-in: the home search's waybill detail (HomeOrderDetailActivity), its rows by
// phone and the check before one receiver's parcels are signed together,
// and the trace lists of the detail pages (LogisticsLayout tabs): the station's operation records,
// built from what the station did to the waybill (check-in, sign-out, return, problem report),
// and the courier's own trace, kept per waybill in the table "expressTraces"; and the filters of
// the parcel lists (ParcelManagerChannelFragment): check-in time and the station's couriers; the
// collection list's search (phone or name, pickup code, waybill number); a waybill's device logs
// (the IoT module's deviceLog/add records, table IotApis.DEVICE_LOGS) for the detail's 设备日志 tab,
// each timed record with the footage of the station's cameras (IotApis.CAMERAS) at that time.
package stationserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OpSearchApis implements StationServer.Part {
    /** Courier trace events by waybill number: a List of maps with optTime, optAction, traceContent. */
    public static final String EXPRESS_TRACES = "expressTraces";
    /** The station's customers by phone: id, phone, name, unionCode, labelIds (a list of LABELS keys). */
    public static final String CUSTOMERS = "customers";
    /** Customer labels by id: label (its id), labelText, labelType. */
    public static final String LABELS = "customerLabels";

    @Override
    public void register() {
        StationServer.http("/app/waybill/app/getWaybill", call -> {
            Map<String, Object> bill = found(call.param("waybillNo"));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("waybillNo", bill.get("waybillNo"));
            detail.put("upCpCode", bill.get("customerCode"));
            detail.put("status", OperateApis.statusCode(String.valueOf(bill.get("status"))));
            detail.put("statusDesc", bill.get("statusDesc"));
            detail.put("pickupCode", bill.get("pickupCode"));
            detail.put("pickupDesc", "取件码 【" + bill.get("pickupCode") + "】");
            detail.put("receiverName", bill.get("receiverName"));
            // the plain page shows the phone masked; the eye asks for the whole number
            detail.put("receiverPhone", mask(String.valueOf(bill.get("receiverPhone"))));
            return detail;
        });
        // The eye / full phone of a home search row or the home detail: the receiver of the waybill.
        StationServer.http("/app/waybill/app/queryReceiverDesensitization", call -> {
            Map<String, Object> bill = call.param("phone") != null ? byPhone(call.param("phone")) : found(call.param("waybillNo") != null ? call.param("waybillNo") : call.param("id"));
            Map<String, Object> receiver = new LinkedHashMap<>();
            receiver.put("receiverPhone", bill.get("receiverPhone"));
            receiver.put("receiverName", bill.get("receiverName"));
            receiver.put("receiverDetailAddress", bill.get("receiverAddress"));
            return receiver;
        });
        // The call confirm of a home search row: the waybill and the receiver's other parcels waiting in the station.
        StationServer.http("/app/practice/app/waybill/moreWaybill", call -> {
            Map<String, Object> bill = found(call.param("waybillNo"));
            List<String> nos = new ArrayList<>();
            List<Long> ids = new ArrayList<>();
            for (Map<String, Object> other : OperateApis.bills()) {
                if (other != bill && OperateApis.IN.equals(other.get("status")) && String.valueOf(bill.get("receiverPhone")).equals(other.get("receiverPhone"))) {
                    nos.add(String.valueOf(other.get("waybillNo")));
                    if (String.valueOf(other.get("id")).matches("\\d+")) {
                        ids.add(Long.parseLong(String.valueOf(other.get("id"))));
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("waybillNo", bill.get("waybillNo"));
            data.put("unionCode", bill.get("unionCode"));
            data.put("status", OperateApis.statusCode(String.valueOf(bill.get("status"))));
            data.put("slaveWaybillNos", nos);
            data.put("slaveWaybillIds", ids);
            return data;
        });
        // A picture of a row or detail (sign photo): one the store holds is shown as it is; another one is gone.
        StationServer.http("/app/waybill/app/pic/restore", call -> {
            String url = String.valueOf(call.param("url"));
            String base = System.getProperty(OssStore.ENDPOINT_PROPERTY) + "/";
            String name = url.startsWith(base) ? url.substring(base.length()).split("\\?")[0] : "";
            boolean stored = name.indexOf('/') > 0 && OssStore.object(name.substring(0, name.indexOf('/')), name.substring(name.indexOf('/') + 1)) != null;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", stored ? "NO_NEED" : "NOT_EXIST");
            data.put("failMsg", stored ? null : "图片不存在");
            return data;
        });
        StationServer.http("/app/waybill/app/queryAppWaybillTraceList", call -> {
            Map<String, Object> bill = found(call.param("waybillNo"));
            List<Map<String, Object>> records = new ArrayList<>();
            String status = String.valueOf(bill.get("status"));
            String changed = (String) bill.get("gmtModifiedDesc");
            if (OperateApis.SIGNED.equals(status)) {
                Object signer = bill.get("signer");
                records.add(event(changed, "已出库", "包裹已出库" + (signer != null ? "，签收人：" + signer : "")));
                // the sign photo (补拍/补上传), by its stored object's address
                records.get(0).put("signImgUrl", bill.get("signPicture") == null ? null : OssStore.address(String.valueOf(bill.get("signPicture"))));
            } else if (OperateApis.RETURNED.equals(status)) {
                records.add(event(changed, "已退回", "包裹已退回快递员"));
            } else if ("PROBLEM".equals(status)) {
                // the problem row (action 2400) opens its detail by the issue's batch and reason
                Map<?, ?> issue = (Map<?, ?>) StationServer.table(ScanFlowApis.ISSUES).get(String.valueOf(bill.get("waybillNo")));
                Map<String, Object> problem = event(changed, "问题件", "包裹登记为问题件");
                problem.put("optActionCode", "2400");
                problem.put("optReason", issue == null ? null : issue.get("exceptionReason"));
                problem.put("feature", java.util.Collections.singletonMap("batchNo", issue == null ? null : issue.get("batchNo")));
                records.add(problem);
            }
            if (bill.get("inTime") != null || !records.isEmpty() || OperateApis.IN.equals(status)) {
                records.add(event((String) bill.get("inTime"), "已入库", "包裹已入库，取件码【" + bill.get("pickupCode") + "】"));
            }
            return trace(bill, records);
        });
        StationServer.http("/app/waybill/app/queryExpressTraceList", call -> {
            Map<String, Object> bill = found(call.param("waybillNo"));
            Object stored = StationServer.table(EXPRESS_TRACES).get(String.valueOf(bill.get("waybillNo")));
            List<Map<String, Object>> events = new ArrayList<>();
            if (stored instanceof List) {
                for (Object each : (List<?>) stored) {
                    events.add(new LinkedHashMap<>((Map<String, Object>) each));
                }
            }
            return trace(bill, events);
        });
        // The pickup phone of a courier trace row (whole, for the row's masked one).
        StationServer.http("/app/waybill/app/queryPickUpMobile", call -> {
            Map<String, Object> bill = found(call.param("waybillNo"));
            Object stored = StationServer.table(EXPRESS_TRACES).get(String.valueOf(bill.get("waybillNo")));
            for (Object each : stored instanceof List ? (List<?>) stored : new ArrayList<>()) {
                Map<?, ?> event = (Map<?, ?>) each;
                if (String.valueOf(event.get("id")).equals(call.param("traceId")) && event.get("pickUpMobile") != null) {
                    return event.get("pickUpMobile");
                }
            }
            throw new StationServer.Fail("NO_PICKUP_MOBILE", "暂无取件人号码");
        });
        // Collection list search (OperateSearchActivity from the 代收 list): searchType 1 the
        // phone (whole or last four) or the receiver's name, 2 the pickup code, 3 the waybill number.
        StationServer.http("/app/practice/app/search/collectionWaybills", call -> {
            String keyword = call.param("condition") == null ? "" : call.param("condition").trim();
            if (keyword.isEmpty()) {
                throw new StationServer.Fail("PARAM_MISSING", "缺少参数condition");
            }
            String type = String.valueOf(call.param("searchType"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> bill : OperateApis.bills()) {
                if (hit(bill, keyword, type)) {
                    Map<String, Object> row = new LinkedHashMap<>(bill);
                    row.putIfAbsent("tags", new ArrayList<>());
                    found.add(row);
                }
            }
            return OperateApis.page(found, call);
        });
        // The transit-scan search (the same search types): the station's waybills that left by a transit scan.
        StationServer.http("/app/practice/app/search/outboundDeliveryWaybills", call -> {
            String keyword = call.param("condition") == null ? "" : call.param("condition").trim();
            if (keyword.isEmpty()) {
                throw new StationServer.Fail("PARAM_MISSING", "缺少参数condition");
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> bill : OperateApis.bills()) {
                if (bill.get("transitBatchNo") != null && String.valueOf(call.param("unionCode")).equals(bill.get("unionCode"))
                        && hit(bill, keyword, String.valueOf(call.param("searchType")))) {
                    Map<String, Object> row = new LinkedHashMap<>(bill);
                    row.putIfAbsent("tags", new ArrayList<>());
                    found.add(row);
                }
            }
            return OperateApis.page(found, call);
        });
        // 查看更多 of a search row: the other parcels in the station for the row's receiver.
        StationServer.http("/app/practice/app/waybill/getWaybillsByReceiverPhone", call -> {
            Map<String, Object> bill = found(call.param("id"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> other : OperateApis.bills()) {
                if (other != bill && OperateApis.IN.equals(other.get("status")) && String.valueOf(bill.get("receiverPhone")).equals(other.get("receiverPhone"))) {
                    Map<String, Object> row = new LinkedHashMap<>(other);
                    row.putIfAbsent("tags", new ArrayList<>());
                    found.add(row);
                }
            }
            return OperateApis.page(found, call);
        });
        // Home search by phone (HomeSearchController): the parcels waiting in the station for the receivers whose phone
        // matches (whole or last four digits), one row per phone with its count, pickup codes and light-bar bindings;
        // and the check before such a receiver's parcels are signed at once, which asks to leave problem parcels out.
        StationServer.http("/gateway/app/search/queryStatSiteWayBillPageListGroupByPhone", call -> {
            String keyword = call.param("phone") == null ? "" : call.param("phone").trim();
            Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
            for (Map<String, Object> bill : OperateApis.bills()) {
                String phone = String.valueOf(bill.get("receiverPhone"));
                if (OperateApis.IN.equals(bill.get("status")) && (phone.equals(keyword) || (keyword.length() == 4 && phone.endsWith(keyword)))) {
                    Map<String, Object> row = rows.computeIfAbsent(phone, key -> new LinkedHashMap<>());
                    row.put("phone", phone);
                    row.put("name", bill.get("receiverName"));
                    row.put("waybillNum", ((Integer) row.getOrDefault("waybillNum", 0)) + 1);
                    boolean lit = bill.get("rfid") != null && !"".equals(bill.get("rfid"));
                    row.put("lightBindTotal", ((Integer) row.getOrDefault("lightBindTotal", 0)) + (lit ? 1 : 0));
                    Map<String, Object> code = new LinkedHashMap<>();
                    code.put("pickupCode", bill.get("pickupCode"));
                    code.put("rfid", bill.get("rfid"));
                    ((List<Object>) row.computeIfAbsent("pickupInfoList", key -> new ArrayList<>())).add(code);
                }
            }
            return OperateApis.page(new ArrayList<>(rows.values()), call);
        });
        StationServer.http("/app/practice/app/delivery/muchWaybillNoSignCheck", call -> {
            String phone = String.valueOf(call.param("receiverPhone"));
            List<Map<String, Object>> list = new ArrayList<>();
            int problems = 0;
            for (Map<String, Object> bill : OperateApis.bills()) {
                boolean problem = "PROBLEM".equals(bill.get("status"));
                if (phone.equals(bill.get("receiverPhone")) && (problem || OperateApis.IN.equals(bill.get("status")))) {
                    list.add(bill);
                    problems += problem ? 1 : 0;
                }
            }
            if (list.isEmpty()) {
                throw new StationServer.Fail("NO_WAYBILL", "该用户没有待签收的包裹");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("cullRemind", problems > 0);
            data.put("message", problems > 0 ? "共" + list.size() + "件包裹，其中" + problems + "件问题件，剔除后签收？"
                    : "确认签收该用户的" + list.size() + "件包裹？");
            return data;
        });
        // Device logs of a waybill: a device log exists when a device recorded an operation on it;
        // its dot log (the time the operation's footage is looked up by) when that record has a time.
        StationServer.http("/app/iot/app/deviceLog/checkExists", call -> {
            List<Map<String, Object>> logs = deviceLogs(found(call.param("waybillNo")));
            boolean dots = false;
            for (Map<String, Object> log : logs) {
                dots |= log.get("practiceTime") != null && !"".equals(log.get("practiceTime"));
            }
            Map<String, Object> exists = new LinkedHashMap<>();
            exists.put("existsDeviceLog", !logs.isEmpty());
            exists.put("existsDotLog", dots);
            return exists;
        });
        StationServer.http("/app/iot/app/deviceLog/query", call -> {
            Map<String, Object> bill = found(call.param("waybillNo"));
            List<Map<String, Object>> events = new ArrayList<>();
            for (Map<String, Object> log : deviceLogs(bill)) {
                // an operator known by phone only shows masked; the row's id asks for the whole number (deviceLog/getAllPhone)
                boolean byPhone = orDash(log.get("operatorName"), null).equals("-") && log.get("operatorPhone") != null;
                Map<String, Object> item = event((String) log.get("practiceTime"), (String) log.get("practiceTypeName"),
                        "设备：" + orDash(log.get("deviceName"), log.get("deviceCode")) + "，操作人：" + (byPhone ? mask(String.valueOf(log.get("operatorPhone"))) : orDash(log.get("operatorName"), log.get("operatorPhone"))));
                item.put("id", new ArrayList<>(StationServer.table(IotApis.DEVICE_LOGS).values()).indexOf(log) + 1);
                item.put("pickUpPlainMobile", byPhone);
                item.put("deviceName", log.get("deviceName"));
                item.put("practiceTypeName", log.get("practiceTypeName"));
                item.put("deviceTypeCode", log.get("deviceTypeCode"));
                item.put("deviceTypeName", log.get("deviceTypeName"));
                if (log.get("practiceTime") != null && !"".equals(log.get("practiceTime"))) {
                    item.put("dotLogList", footage(log));
                }
                events.add(item);
            }
            return trace(bill, events);
        });
        StationServer.http("/app/iot/app/deviceLog/getAllPhone", call -> {
            List<Object> logs = new ArrayList<>(StationServer.table(IotApis.DEVICE_LOGS).values());
            int index = (int) call.longParam("id", 0) - 1;
            Object phone = index >= 0 && index < logs.size() ? ((Map<?, ?>) logs.get(index)).get("operatorPhone") : null;
            if (phone == null) {
                throw new StationServer.Fail("NO_PHONE", "暂无号码");
            }
            return phone;
        });

        // Customers of the station and their labels: a label tap on a search row (waybillNo, labelId) sets the label on
        // the row's receiver, or takes it off when set, answering the labels' text; asked by phone (the send page) the
        // receiver's labels; the customer centre and the waybill detail read the customer (by phone or id), the parcel
        // list the labels of a receiver's app user.
        StationServer.http("/app/customer/app/user/labels", call -> {
            if (call.param("waybillNo") == null) {
                Object customer = StationServer.table(CUSTOMERS).get(String.valueOf(call.param("receiverPhone")));
                return java.util.Collections.singletonMap("labels", customer == null ? "" : String.join("、", labelTexts((Map<String, Object>) customer)));
            }
            Map<String, Object> bill = found(call.param("waybillNo"));
            String labelId = String.valueOf(call.param("labelId"));
            if (labelId.equals(bill.get("receiverPhone"))) { // the row's 添加客户标签/修改 send the receiver's phone: all its labels (全部客户标签)
                Object customer = StationServer.table(CUSTOMERS).get(labelId);
                return customer == null || labelTexts((Map<String, Object>) customer).isEmpty() ? StationServer.NO_DATA : String.join("、", labelTexts((Map<String, Object>) customer));
            }
            if (!StationServer.table(LABELS).containsKey(labelId)) {
                throw new StationServer.Fail("LABEL_NOT_FOUND", "标签不存在");
            }
            Map<String, Object> customer = customer(bill);
            List<String> ids = (List<String>) customer.get("labelIds");
            if (!ids.remove(labelId)) {
                ids.add(labelId);
            }
            return ids.isEmpty() ? StationServer.NO_DATA : String.join("、", labelTexts(customer));
        });
        StationServer.http("/app/customer/app/user/queryDetailByPhone", call -> {
            for (Object each : new ArrayList<>(StationServer.table(CUSTOMERS).values())) {
                Map<String, Object> customer = (Map<String, Object>) each;
                if (String.valueOf(customer.get("phone")).equals(call.param("phone")) || String.valueOf(customer.get("id")).equals(call.param("customerId"))) {
                    Map<String, Object> detail = new LinkedHashMap<>(customer);
                    detail.remove("labelIds");
                    detail.put("labels", labelTexts(customer));
                    return detail;
                }
            }
            return null;
        });
        StationServer.http("/app/customer/app/label/keyUser/list", call -> {
            List<Object> labels = new ArrayList<>();
            for (Map.Entry<String, Object> user : new ArrayList<>(StationServer.table(OperateApis.RECEIVER_USERS).entrySet())) {
                Object customer = StationServer.table(CUSTOMERS).get(user.getKey());
                if (String.valueOf(user.getValue()).equals(call.param("userId")) && customer != null) {
                    for (Object id : (List<?>) ((Map<?, ?>) customer).get("labelIds")) {
                        labels.add(StationServer.table(LABELS).get(String.valueOf(id)));
                    }
                }
            }
            return labels;
        });

        // Filters of the parcel lists: check-in time (days back; "" all) and the couriers of the
        // station's waybills.
        StationServer.http("/app/practice/app/search/condition", call -> {
            List<Map<String, Object>> times = new ArrayList<>();
            times.add(item("今天", "1", 1));
            times.add(item("全部", "", 2));
            times.add(item("近7天", "7", 3));
            Map<String, Object> time = new LinkedHashMap<>();
            time.put("name", "入库时间");
            time.put("type", "TIME");
            time.put("newItems", times);
            Map<String, Map<String, Object>> couriers = new LinkedHashMap<>();
            for (Map<String, Object> bill : OperateApis.bills()) {
                Object code = bill.get("customerCode");
                if (code != null && !"".equals(code)) {
                    couriers.put(String.valueOf(code), item(String.valueOf(code), String.valueOf(code), 0));
                }
            }
            Map<String, Object> express = new LinkedHashMap<>();
            express.put("name", "快递公司");
            express.put("type", "EXPRESS");
            express.put("items", new ArrayList<>(couriers.values()));
            List<Map<String, Object>> groups = new ArrayList<>();
            groups.add(time);
            groups.add(express);
            return groups;
        });
    }

    /** The customer of a waybill's receiver, made when first labelled. */
    private static Map<String, Object> customer(Map<String, Object> bill) {
        Map<String, Object> customers = StationServer.table(CUSTOMERS);
        synchronized (customers) {
            return (Map<String, Object>) customers.computeIfAbsent(String.valueOf(bill.get("receiverPhone")), phone -> {
                Map<String, Object> customer = new LinkedHashMap<>();
                customer.put("id", (long) customers.size() + 1);
                customer.put("phone", phone);
                customer.put("name", bill.get("receiverName"));
                customer.put("unionCode", bill.get("unionCode"));
                customer.put("labelIds", java.util.Collections.synchronizedList(new ArrayList<String>()));
                return customer;
            });
        }
    }

    private static List<String> labelTexts(Map<String, Object> customer) {
        List<String> texts = new ArrayList<>();
        for (Object id : new ArrayList<>((List<?>) customer.get("labelIds"))) {
            Object label = StationServer.table(LABELS).get(String.valueOf(id));
            if (label != null) {
                texts.add(String.valueOf(((Map<?, ?>) label).get("labelText")));
            }
        }
        return texts;
    }

    /** A search hit: searchType 1 the phone (whole or last four) or the receiver's name, 2 the pickup code, 3 the waybill number. */
    private static boolean hit(Map<String, Object> bill, String keyword, String type) {
        String phone = String.valueOf(bill.get("receiverPhone"));
        return "2".equals(type) ? keyword.equalsIgnoreCase(String.valueOf(bill.get("pickupCode")))
                : "3".equals(type) ? keyword.equalsIgnoreCase(String.valueOf(bill.get("waybillNo")))
                : phone.equals(keyword) || (keyword.length() == 4 && phone.endsWith(keyword))
                || (!keyword.matches("\\d+") && String.valueOf(bill.get("receiverName")).contains(keyword));
    }

    private static List<Map<String, Object>> deviceLogs(Map<String, Object> bill) {
        List<Map<String, Object>> logs = new ArrayList<>();
        for (Object each : StationServer.table(IotApis.DEVICE_LOGS).values()) {
            Map<String, Object> log = (Map<String, Object>) each;
            if (String.valueOf(bill.get("waybillNo")).equals(log.get("waybillNo"))) {
                logs.add(log);
            }
        }
        return logs;
    }

    /** The footage of a logged operation: a dot log (camera, time) for each camera of the log's station. */
    private static List<Map<String, Object>> footage(Map<String, Object> log) {
        List<Map<String, Object>> dots = new ArrayList<>();
        for (Object each : StationServer.table(IotApis.CAMERAS).values()) {
            Map<String, Object> camera = (Map<String, Object>) each;
            if (String.valueOf(log.get("unionCode")).equals(camera.get("unionCode"))) {
                Map<String, Object> dot = new LinkedHashMap<>();
                dot.put("monitorId", camera.get("id"));
                dot.put("ipcName", camera.get("name"));
                dot.put("channelNumber", camera.get("channel"));
                dot.put("dotTime", log.get("practiceTime"));
                dot.put("waybillNo", log.get("waybillNo"));
                dots.add(dot);
            }
        }
        return dots;
    }

    private static String orDash(Object first, Object second) {
        return first != null && !"".equals(first) ? String.valueOf(first) : second != null && !"".equals(second) ? String.valueOf(second) : "-";
    }

    private static Map<String, Object> item(String text, String value, int type) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("text", text);
        item.put("value", value);
        item.put("type", type);
        return item;
    }

    /** A waybill of the receiver with that phone (a phone row of the home search). */
    private static Map<String, Object> byPhone(String phone) {
        for (Map<String, Object> bill : OperateApis.bills()) {
            if (phone.equals(bill.get("receiverPhone"))) {
                return bill;
            }
        }
        throw new StationServer.Fail("WAYBILL_NOT_FOUND", "运单不存在");
    }

    private static Map<String, Object> found(String waybillNo) {
        if (waybillNo == null || waybillNo.trim().isEmpty()) {
            throw new StationServer.Fail("PARAM_MISSING", "缺少参数waybillNo");
        }
        Map<String, Object> bill = OperateApis.billByNoOrId(waybillNo.trim());
        if (bill == null) {
            throw new StationServer.Fail("WAYBILL_NOT_FOUND", "运单不存在");
        }
        return bill;
    }

    private static Map<String, Object> event(String time, String action, String content) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("optTime", time);
        item.put("optAction", action);
        item.put("traceContent", content);
        return item;
    }

    private static List<Map<String, Object>> trace(Map<String, Object> bill, List<Map<String, Object>> events) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("waybillNo", bill.get("waybillNo"));
        detail.put("customerCode", bill.get("customerCode"));
        detail.put("statusDesc", bill.get("statusDesc"));
        detail.put("optTimeDesc", events.isEmpty() ? null : events.get(0).get("optTime"));
        detail.put("traceDetailVOList", events);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(detail);
        return list;
    }

    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }
}
