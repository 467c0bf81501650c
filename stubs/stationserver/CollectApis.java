// Stands in for the station backend's APIs of the operate part "collection, inventory, warehouse
// move, sorter, dispatch, PDA, OCR": collection batches and check-in with pickup codes, second-level
// collection points, the pickup-code config, inventory tasks and their scans, moving a parcel to
// another shelf, sorter bags and departure bunching, mix-scan sites and postmen. Everything is kept
// in the shared in-memory tables; answers use the app's envelope
// {"success","errorCode","errorMsg","data"} where errorCode "40" is the app's success code.
package stationserver;

import com.alibaba.fastjson.JSONArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class CollectApis implements StationServer.Part {
    /** collection/delivery batches: batchNo -> {batchNo, unionCode, status, uploaded, waybills[]} */
    public static final String BATCHES = "collect.batches";
    /** checked-in collection parcels: waybillNo -> record */
    public static final String COLLECTED = "collect.parcels";
    /** second-level collection points of a station: code -> {nodeCode, nodeName, parentCode} */
    public static final String POINTS = "collect.points";
    /** Default postmen of the mix scan removed from its list, by id (site code/employee id). */
    public static final String POSTMEN_REMOVED = "collect.defaultPostmenRemoved";
    /** inventory tasks: id -> {id, unionCode, status, scanned[]} */
    public static final String INVENTORY = "collect.inventory";
    /** sorter bags: packageNo -> {packageNo, deviceCode, mouthNo, waybills[]} */
    public static final String BAGS = "collect.bags";
    /** departures: packageNo -> {taskNo, packageNo, ...} */
    public static final String DEPARTURES = "collect.departures";
    /** sorter devices: code -> {code, name, status} */
    public static final String DEVICES = "collect.devices";
    /** waybills the sorter dropped into a mouth and no bag holds yet: deviceCode#mouthNo -> [waybillNo] */
    public static final String MOUTHS = "collect.mouths";
    /** Receivers deleted from a station's users (phone match rows): unionCode/phone -> true. */
    public static final String USERS_REMOVED = "collect.stationUsersRemoved";
    /** Proxy-collect rules of a station by id: stationCode, cpCode, acceptCode, acceptName, phone, price, inEffect. */
    public static final String PROXY_RULES = "collect.proxyRules";

    private static final AtomicLong IDS = new AtomicLong(5000);

    @Override
    public void register() {
        // A new batch for collection (status 2200) or delivery (2100) scans.
        StationServer.httpRaw("/app/practice/app/waybill/waybillCrateBatchNo", call -> {
            String unionCode = orEmpty(call.param("unionCode"));
            String status = orEmpty(call.param("status"));
            if (unionCode.isEmpty()) {
                return fail("XNP-6001", "站点编码为空", null);
            }
            String batchNo = "PC" + status + new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA).format(new Date())
                    + IDS.incrementAndGet();
            Map<String, Object> batch = new LinkedHashMap<>();
            batch.put("batchNo", batchNo);
            batch.put("unionCode", unionCode);
            batch.put("status", status);
            batch.put("uploaded", false);
            batch.put("waybills", new ArrayList<String>());
            StationServer.table(BATCHES).put(batchNo, batch);
            return ok(batchNo);
        });

        // Collection check-in: the parcel joins the batch and gets the next pickup code.
        StationServer.httpRaw("/app/practice/app/station/collectionInbound", call -> collect(call, "代收入库"));

        // Delivery mix scan: same check-in, for the chosen site and postman (who is a default postman again).
        StationServer.httpRaw("/app/practice/app/pretask/multisys/mixscan", call -> {
            if (orEmpty(call.param("unionCode")).isEmpty()) {
                return fail("XNP-5010", "请选择派件站点", null);
            }
            Map<String, Object> answer = cast(collect(call, "派件扫描"));
            if (Boolean.TRUE.equals(answer.get("success"))) {
                StationServer.table(POSTMEN_REMOVED).remove(call.param("unionCode") + "/" + call.param("postmanId"));
            }
            return answer;
        });

        // Light-bar check before a scan binds it: a light bar that holds a parcel of another station
        // (a check-in here, or a waybill in station) is refused (isStrongCheck 2); else it may be used.
        StationServer.http("/app/iotStation/app/light/checkLightInfo", call -> {
            String rfid = orEmpty(call.param("rfid"));
            String unionCode = orEmpty(call.param("unionCode"));
            Map<String, Object> info = new LinkedHashMap<>();
            List<Object> bills = new ArrayList<>(StationServer.table(COLLECTED).values());
            for (Object value : StationServer.table(OperateApis.WAYBILLS).values()) {
                if (OperateApis.IN.equals(cast(value).get("status"))) {
                    bills.add(value);
                }
            }
            for (Object value : bills) {
                Map<String, Object> bill = cast(value);
                if (!rfid.isEmpty() && rfid.equalsIgnoreCase((String) bill.get("rfid")) && !unionCode.equals(bill.get("unionCode"))) {
                    info.put("isStrongCheck", 2);
                    info.put("toast", "该灯条已被其他站点使用");
                    info.put("voice", "灯条不可用");
                    break;
                }
            }
            info.putIfAbsent("isStrongCheck", 0);
            return info;
        });

        // Deletes one scanned parcel from its (not yet uploaded) batch.
        StationServer.httpRaw("/app/practice/app/waybill/waybillDelete", call -> {
            String id = orEmpty(call.param("id"));
            Map<String, Object> table = StationServer.table(COLLECTED);
            synchronized (table) {
                for (Object value : new ArrayList<>(table.values())) {
                    Map<String, Object> parcel = cast(value);
                    if (id.equals(parcel.get("logId"))) {
                        Map<String, Object> batch = cast(StationServer.table(BATCHES).get(parcel.get("batchNo")));
                        if (batch != null && Boolean.TRUE.equals(batch.get("uploaded"))) {
                            return fail("XNP-8034", "批次已上传，不能删除", null);
                        }
                        table.remove(parcel.get("waybillNo"));
                        if (batch != null) {
                            this.<List<String>>get(batch, "waybills").remove(parcel.get("waybillNo"));
                        }
                        return ok(true);
                    }
                }
            }
            return fail("XNP-8035", "运单不存在", null);
        });

        // Uploads a batch: its parcels are then in the station.
        StationServer.httpRaw("/app/practice/app/waybill/upload/express", call -> {
            Map<String, Object> batch = cast(StationServer.table(BATCHES).get(orEmpty(call.param("batchNo"))));
            if (batch == null) {
                return fail("XNP-6050", "批次不存在", null);
            }
            List<String> waybills = get(batch, "waybills");
            if (waybills.isEmpty()) {
                return fail("XNP-6051", "批次中没有运单", null);
            }
            batch.put("uploaded", true);
            for (String waybillNo : waybills) {
                Map<String, Object> parcel = cast(StationServer.table(COLLECTED).get(waybillNo));
                if (parcel != null) {
                    parcel.put("status", "IN_STATION");
                }
            }
            return ok(waybills.size());
        });

        // Receiver phone / company change of a scanned parcel.
        StationServer.httpRaw("/app/practice/app/waybill/waybillUpdateTowParams", call -> {
            Map<String, Object> parcel = cast(StationServer.table(COLLECTED).get(orEmpty(call.param("waybillNo"))));
            if (parcel == null) {
                return fail("XNP-8035", "运单不存在", null);
            }
            String phone = orEmpty(call.param("receiverPhone"));
            if (!phone.isEmpty() && !phone.matches("1\\d{10}|\\d{4}")) {
                return fail("XNP-5030", "手机号格式不正确", null);
            }
            // the app's change codes: "10" the phone changed, "01" the company, "11" both (the page then updates its row)
            String changed = !phone.isEmpty() && !phone.equals(parcel.get("receiverPhone")) ? "1" : "0";
            if (!phone.isEmpty()) {
                parcel.put("receiverPhone", phone);
            }
            String customer = call.param("changeCustomerCode");
            changed += customer != null && !customer.isEmpty() && !customer.equals(parcel.get("customerCode")) ? "1" : "0";
            if (customer != null && !customer.isEmpty()) {
                parcel.put("customerCode", customer);
            }
            Map<String, Object> change = new LinkedHashMap<>();
            change.put("pickupCode", parcel.get("pickupCode"));
            change.put("receiverPhone", parcel.get("receiverPhone"));
            change.put("customerCode", parcel.get("customerCode"));
            Map<String, Object> answer = ok(change);
            if (!"00".equals(changed)) {
                answer.put("errorCode", changed);
            }
            return answer;
        });

        // Pickup-code rules of the station.
        StationServer.httpRaw("/app/practiceBasic/app/pickupCode/queryConfig", call -> {
            Map<String, Object> config = new LinkedHashMap<>();
            List<Integer> modes = new ArrayList<>();
            modes.add(1);
            modes.add(2);
            config.put("pickupModelList", modes);
            config.put("pickupModel", 1);
            config.put("startCode", 1);
            return ok(config);
        });

        // Checks a start pickup code against those already given today.
        StationServer.httpRaw("/app/practice/pickupCode/check", call -> {
            String startCode = orEmpty(call.param("startCode"));
            Map<String, Object> check = new LinkedHashMap<>();
            check.put("pickupCode", startCode);
            boolean used = false;
            for (Object value : StationServer.table(COLLECTED).values()) {
                used |= startCode.equals(cast(value).get("pickupCode"));
            }
            check.put("repeat", used);
            return used ? fail("XNP-8044", startCode, check) : ok(check);
        });

        // Collection settings of the station (deliver-to-door type off here).
        StationServer.httpRaw("/app/practice/app/station/collectionConfig", call -> {
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("deliveryHomeType", 0);
            config.put("inBoundSystemType", 0);
            return ok(config);
        });

        // Collection and scan pages' station settings: the station switches (UserApis.STATION_SWITCHES,
        // "code/switchType") for the postman pay (proxyCollectPay), check-in to the door (deliveryHome)
        // and the 送货上门 tab (homeService); the brands' collect switches (BRAND_SWITCHES).
        StationServer.http("/app/settlecharge/app/proxyCollect/queryPaySwitch", call -> stationSwitch(call.param("stationCode"), "proxyCollectPay"));
        StationServer.http("/app/practiceBasic/app/deliveryHome/getDeliveryHomeConfig", call -> {
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("deliveryHomeFlag", stationSwitch(call.param("unionCode"), "deliveryHome"));
            return config;
        });
        StationServer.http("/app/practice/app/search/isOpenHomeService", call -> stationSwitch(call.param("unionCode"), "homeService"));
        StationServer.http("/h5/waybillbasic/h5/collectSwitch/queryCollectSwitch", call -> {
            String prefix = orEmpty(call.param("stationCode")) + "/";
            List<Object> brands = new ArrayList<>();
            synchronized (StationServer.table(BRAND_SWITCHES)) {
                for (Map.Entry<String, Object> e : StationServer.table(BRAND_SWITCHES).entrySet()) {
                    if (e.getKey().startsWith(prefix)) {
                        Map<String, Object> brand = new LinkedHashMap<>();
                        brand.put("customerCode", e.getKey().substring(prefix.length()));
                        brand.put("value", e.getValue());
                        brands.add(brand);
                    }
                }
            }
            return brands;
        });
        // The shelf tail display (ShelfTailManager): each shelf of the site with the last digits of the
        // pickup codes of its parcels in station.
        StationServer.http("/app/iot/app/light/getShelfWaybillInfo", call -> {
            String site = orEmpty(call.param("siteCode"));
            Map<String, List<String>> shelves = new LinkedHashMap<>();
            for (Map<String, Object> bill : OperateApis.bills()) {
                String code = orEmpty((String) bill.get("pickupCode"));
                if (site.equals(bill.get("unionCode")) && OperateApis.IN.equals(bill.get("status")) && code.contains("-")) {
                    List<String> tails = shelves.computeIfAbsent(code.substring(0, code.indexOf('-')), k -> new ArrayList<>());
                    String tail = code.substring(code.length() - 1);
                    if (!tails.contains(tail)) {
                        tails.add(tail);
                    }
                }
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : shelves.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("shelfNo", e.getKey());
                item.put("tailNumberList", e.getValue());
                list.add(item);
            }
            return java.util.Collections.singletonMap("list", list);
        });
        // After an accepted parcel (VirtualNumMarkManager): the waybill's e-commerce platform
        // ("platformCode" of its record), and its features merged into the record.
        StationServer.http("/app/practice/app/waybillCheck/checkWaybillPlatform", call -> {
            Map<String, Object> bill = anyBill(call.param("waybillNo"));
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("platFormCode", bill == null ? null : bill.get("platformCode"));
            return model;
        });
        StationServer.http("/app/practice/app/update/feature", call -> {
            Map<String, Object> bill = anyBill(call.param("waybillNo"));
            if (bill == null || !orEmpty(call.param("unionCode")).equals(bill.get("unionCode"))) {
                throw new StationServer.Fail("XNP-4004", "运单不存在");
            }
            Map<String, Object> feature = new LinkedHashMap<>();
            if (bill.get("feature") instanceof Map) {
                feature.putAll(cast(bill.get("feature")));
            }
            feature.putAll(call.params().getJSONObject("feature"));
            bill.put("feature", feature);
            return true;
        });
        // The delivery page's direct stations: the outbound sites linked to the station.
        StationServer.http("/app/waybillbasic/app/directDelivery/queryStationList", call -> {
            List<Object> sites = new ArrayList<>();
            for (Object value : StationServer.table(OperateApis.SITES).values()) {
                Map<String, Object> site = cast(value);
                if (orEmpty(call.param("unionCode")).equals(site.get("unionCode"))) {
                    Map<String, Object> model = new LinkedHashMap<>();
                    model.put("id", site.get("nodeCode"));
                    model.put("name", site.get("nodeName"));
                    model.put("xnStationCode", site.get("nodeCode"));
                    model.put("isJaldedor", 1);
                    model.put("isDeleted", 0);
                    model.put("status", 1);
                    sites.add(model);
                }
            }
            return sites;
        });

        // Second-level collection points under the operator's station.
        StationServer.httpRaw("/app/practiceBasic/app/deliveryOutbound/listStation", call -> {
            JSONArray parents = call.params().getJSONArray("parentCodes");
            List<Object> list = new ArrayList<>();
            for (Object value : StationServer.table(POINTS).values()) {
                Map<String, Object> point = cast(value);
                if (parents == null || parents.contains(point.get("parentCode"))) {
                    // answered in the shape of the app's CollectionStationModel
                    Map<String, Object> station = new LinkedHashMap<>();
                    station.put("id", point.get("nodeCode"));
                    station.put("code", point.get("nodeCode"));
                    station.put("name", point.get("nodeName"));
                    station.put("departId", point.get("nodeCode"));
                    station.put("type", "collectionPoint");
                    list.add(station);
                }
            }
            return ok(list);
        });

        // Mix-scan sites of the station.
        StationServer.httpRaw("/app/practice/app/pretask/multisys/stationlist", call -> {
            List<Object> list = new ArrayList<>();
            for (Object value : StationServer.table(POINTS).values()) {
                Map<String, Object> point = cast(value);
                Map<String, Object> site = new LinkedHashMap<>();
                site.put("nodeCode", point.get("nodeCode"));
                site.put("nodeName", point.get("nodeName"));
                site.put("departId", point.get("nodeCode"));
                list.add(site);
            }
            return ok(list);
        });

        // Default postmen of the mix scan (its site dialog's 默认派件人 tab): each courier of the station's sites (the
        // postmen of a site's department) with the site, paged; one removed (defpostman/del) stays out until a parcel
        // is scanned in for that site and courier again.
        StationServer.httpRaw("/app/practiceBasic/app/pretask/multisys/defpostman/list", call ->
                ok(OperateApis.page(defaultPostmen(orEmpty(call.param("scCode"))), call)));
        StationServer.httpRaw("/app/practiceBasic/app/pretask/multisys/defpostman/del", call -> {
            String id = orEmpty(call.param("id"));
            for (Map<String, Object> each : defaultPostmen(null)) {
                if (id.equals(each.get("id"))) {
                    StationServer.table(POSTMEN_REMOVED).put(id, true);
                    return ok(true);
                }
            }
            return fail("NOT_FOUND", "默认派件人不存在", false);
        });

        // A scanned site employee's code (site-employee): a courier of one of the mix scan's sites (its department's
        // postmen) is the site and postman the scans go to; an unknown site or someone not of that site is refused.
        StationServer.httpRaw("/app/practice/app/delivery/distributionDataVerification", call -> {
            Map<String, Object> point = cast(StationServer.table(POINTS).get(orEmpty(call.param("toUnionCode"))));
            if (point == null) {
                return fail("XNP-5011", "站点不存在，请核对二维码", null);
            }
            List<Map<String, Object>> postmen = cast2(StationServer.table(ScanFlowApis.POSTMEN).get(point.get("nodeCode")));
            for (Map<String, Object> postman : postmen == null ? new ArrayList<Map<String, Object>>() : new ArrayList<>(postmen)) {
                if (orEmpty(call.param("toPostmanId")).equals(postman.get("employeeId"))) {
                    Map<String, Object> site = new LinkedHashMap<>();
                    site.put("id", point.get("nodeCode"));
                    site.put("nodeCode", point.get("nodeCode"));
                    site.put("nodeName", point.get("nodeName"));
                    site.put("name", point.get("nodeName"));
                    site.put("departId", point.get("nodeCode"));
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("toStation", site);
                    data.put("toPostman", new LinkedHashMap<>(postman));
                    return ok(data);
                }
            }
            return fail("XNP-5012", "该人员不是" + point.get("nodeName") + "的小件员", null);
        });

        // The collection page's postmen (proxy-collect rules in effect for the station), one group per courier company.
        StationServer.http("/app/settlecharge/app/proxyCollect/getInEffectCpRuleList", call -> {
            String stationCode = orEmpty(call.param("stationCode"));
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Object value : new ArrayList<>(StationServer.table(PROXY_RULES).values())) {
                Map<String, Object> rule = cast(value);
                if (stationCode.equals(rule.get("stationCode")) && Boolean.TRUE.equals(rule.get("inEffect"))) {
                    Map<String, Object> group = groups.computeIfAbsent(String.valueOf(rule.get("cpCode")), code -> {
                        Map<String, Object> g = new LinkedHashMap<>();
                        g.put("cpCode", code);
                        g.put("cpRuleItemDetailVOS", new ArrayList<Object>());
                        return g;
                    });
                    ((List<Object>) group.get("cpRuleItemDetailVOS")).add(new LinkedHashMap<>(rule));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ruleItemDetailList", new ArrayList<>(groups.values()));
            return data;
        });

        // Receivers of the station whose phone ends with the typed tail (input dialogs), or fits a
        // masked phone ("138****5678") or one of the OCR's phones (phone match of the scan pages).
        StationServer.httpRaw("/app/customer/app/station/user/getPhonesTail", call -> {
            String unionCode = orEmpty(call.param("unionCode"));
            List<String> patterns = new ArrayList<>();
            String tail = orEmpty(call.param("phoneTail"));
            if (!tail.isEmpty()) {
                patterns.add("\\d*" + java.util.regex.Pattern.quote(tail));
            }
            List<Object> asked = new ArrayList<>();
            asked.add(call.param("sensitizePhone"));
            for (String key : new String[]{"phones", "sensitizePhones"}) {
                JSONArray list = call.params().getJSONArray(key);
                if (list != null) {
                    asked.addAll(list);
                }
            }
            for (Object phone : asked) {
                String text = phone == null ? "" : phone.toString().trim();
                if (text.matches("[0-9*]{4,11}")) {
                    patterns.add(text.length() == 11 ? text.replace("*", "\\d") : "\\d*" + text.replace("*", "\\d"));
                }
            }
            return ok(receiversMatching(unionCode, patterns));
        });
        // A receiver deleted from the station's users (OCR phone choice, phone-match pop-up): no longer matched.
        StationServer.http("/app/customer/app/station/user/del", call -> {
            String unionCode = orEmpty(call.param("unionCode"));
            String phone = orEmpty(call.param("receiverPhone"));
            List<String> all = new ArrayList<>();
            all.add("\\d*");
            for (Object each : receiversMatching(unionCode, all)) {
                if (phone.equals(cast(each).get("receiverPhone"))) {
                    StationServer.table(USERS_REMOVED).put(unionCode + "/" + phone, true);
                    return true;
                }
            }
            throw new StationServer.Fail("USER_NOT_FOUND", "该用户不存在");
        });

        registerInventory();
        registerWarehouse();
        registerSorter();
    }

    /** The station's receivers (waybills and collection parcels) whose mobile phone fits one of the patterns, one row a phone. */
    static List<Object> receiversMatching(String unionCode, List<String> patterns) {
        Map<String, Object> found = new LinkedHashMap<>();
        List<Object> bills = new ArrayList<>(StationServer.table(OperateApis.WAYBILLS).values());
        bills.addAll(StationServer.table(COLLECTED).values());
        for (Object value : bills) {
            Map<String, Object> bill = cast(value);
            String phone = orEmpty((String) bill.get("receiverPhone"));
            if (!orEmpty(unionCode).equals(bill.get("unionCode")) || !phone.matches("1\\d{10}") || found.containsKey(phone)
                    || StationServer.table(USERS_REMOVED).containsKey(unionCode + "/" + phone)) {
                continue;
            }
            for (String pattern : patterns) {
                if (phone.matches(pattern)) {
                    Map<String, Object> match = new LinkedHashMap<>();
                    match.put("id", IDS.incrementAndGet());
                    match.put("receiverPhone", phone);
                    match.put("receiverName", orEmpty((String) bill.get("receiverName")));
                    found.put(phone, match);
                    break;
                }
            }
        }
        return new ArrayList<>(found.values());
    }

    private Object collect(StationServer.Call call, String operation) {
        String waybillNo = orEmpty(call.param("waybillNo"));
        String batchNo = orEmpty(call.param("batchNo"));
        if (!waybillNo.matches("[0-9A-Za-z]{8,32}")) {
            return fail("XNP-5001", "单号不合法，请重扫", null);
        }
        Map<String, Object> batch = cast(StationServer.table(BATCHES).get(batchNo));
        if (batch == null || Boolean.TRUE.equals(batch.get("uploaded"))) {
            return fail("XNP-6050", "批次不存在或已上传", null);
        }
        Map<String, Object> table = StationServer.table(COLLECTED);
        synchronized (table) {
            Map<String, Object> old = cast(table.get(waybillNo));
            if (old != null) {
                return fail("XNP-5002", "运单已" + old.get("operation") + "，请勿重复扫描", old);
            }
            Map<String, Object> parcel = new LinkedHashMap<>();
            parcel.put("id", String.valueOf(IDS.incrementAndGet()));
            parcel.put("logId", parcel.get("id"));
            parcel.put("waybillNo", waybillNo);
            parcel.put("batchNo", batchNo);
            parcel.put("operation", operation);
            parcel.put("receiverPhone", orEmpty(call.param("receiverPhone")));
            parcel.put("customerCode", orEmpty(call.param("customerCode")));
            parcel.put("rfid", orEmpty(call.param("rfid")));
            parcel.put("unionCode", orEmpty(call.param("unionCode")));
            parcel.put("postmanId", orEmpty(call.param("postmanId")));
            String start = orEmpty(call.param("startCode"));
            int next = this.<List<String>>get(batch, "waybills").size() + 1;
            parcel.put("pickupCode", pickupCode(call, waybillNo));
            // the sequence number this parcel took: the page's next start is one past it
            parcel.put("startCode", start.matches("\\d+") ? start : "");
            parcel.put("count", next);
            parcel.put("countAddUp", true);
            parcel.put("status", "SCANNED");
            parcel.put("operateTime", System.currentTimeMillis());
            table.put(waybillNo, parcel);
            this.<List<String>>get(batch, "waybills").add(waybillNo);
            if ("代收入库".equals(operation) && orEmpty(call.param("receiverPhone")).isEmpty()) {
                // No receiver phone known: the page reads it off the label (cloud OCR) and sends it back.
                Map<String, Object> answer = new LinkedHashMap<>(parcel);
                answer.put("openOcr", "openOcr");
                return ok(answer);
            }
            return ok(parcel);
        }
    }

    /**
     * The pickup code of the chosen rule (the page's pickupModel): none (0), the phone's (2, 8, 12) or the waybill's
     * last four (3, 7, 13) or six (10, 11) digits, else the page's start number, which it advances after each check-in;
     * date rules put today's date in, shelf rules the shelf (ownerCode) before it.
     */
    private static String pickupCode(StationServer.Call call, String waybillNo) {
        int mode = parseInt(call.param("pickupModel"), 1);
        String phone = orEmpty(call.param("receiverPhone"));
        String code;
        if (mode == 0) {
            return "";
        } else if (mode == 2 || mode == 8 || mode == 12) {
            code = phone.substring(Math.max(0, phone.length() - 4));
        } else if (mode == 3 || mode == 7 || mode == 13 || mode == 10 || mode == 11) {
            code = waybillNo.substring(waybillNo.length() - (mode == 10 || mode == 11 ? 6 : 4));
        } else {
            code = String.valueOf(parseInt(call.param("startCode"), 1));
        }
        String shelf = orEmpty(call.param("ownerCode"));
        boolean shelfRule = java.util.Arrays.asList(6, 7, 8, 9, 11, 14, 15).contains(mode);
        return dated(mode, shelfRule ? shelf : "", code);
    }

    /**
     * A code in the form the rule dialog shows: today's day of the month before the number (1, 6) or, two digits, before
     * the phone's or waybill's (12, 13); the weekday (14, Monday 1) or the two-digit day (15) before the number in three
     * digits; the shelf, when given, in front.
     */
    private static String dated(int mode, String shelf, String code) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        int day = today.get(java.util.Calendar.DATE);
        if (mode == 1 || mode == 6 || mode == 12 || mode == 13) {
            code = String.format(Locale.CHINA, mode > 6 ? "%02d-%s" : "%d-%s", day, code);
        } else if (mode == 14 || mode == 15) {
            int week = (today.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            code = String.format(Locale.CHINA, mode == 14 ? "%d%03d" : "%02d%03d", mode == 14 ? week : day, Integer.parseInt(code));
        }
        return shelf.isEmpty() ? code : shelf + "-" + code;
    }

    private void registerInventory() {
        // Starts a stock-taking task over the station's in-station waybills (OperateApis' table): one
        // per station at a time; jobType "shelf" is taken shelf by shelf.
        StationServer.httpRaw("/app/practice/app/inventory/create", call -> {
            String unionCode = orEmpty(call.param("unionCode"));
            if (openTask(unionCode) != null) {
                return fail("XNP-7001", "已有进行中的盘点任务", openTask(unionCode));
            }
            // The new task is answered as still being prepared ("init"): the page then queries it.
            Map<String, Object> task = new LinkedHashMap<>(startInventory(unionCode, orEmpty(call.param("jobType"))));
            task.put("jobStatus", "init");
            return ok(task);
        });
        // One page of the open task: shelves with parcels left ("shelf"), or parcels of a status
        // (init/scan/more), filtered by the shelf keyword; without an open task the last finished one
        // (jobStatus "complete", the detail page's record), or none yet: "create".
        StationServer.httpRaw("/app/practice/app/inventory/query", call -> {
            String unionCode = orEmpty(call.param("unionCode"));
            Map<String, Object> task = openTask(unionCode);
            if (task == null) {
                for (Object value : StationServer.table(INVENTORY).values()) {
                    task = unionCode.equals(cast(value).get("unionCode")) ? cast(value) : task;
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            if (task == null) {
                result.put("jobStatus", "create");
                return ok(result);
            }
            for (String key : new String[]{"id", "jobNo", "jobStatus", "jobStartTime", "unionCode"}) {
                result.put(key, task.get(key));
            }
            Map<String, Map<String, Object>> items = get(task, "items");
            String status = orEmpty(call.param("inventoryStatus"));
            String keyword = orEmpty(call.param("shelf"));
            Map<String, Integer> shelves = new java.util.TreeMap<>();
            List<Object> rows = new ArrayList<>();
            int untreated = 0;
            int finished = 0;
            int more = 0;
            for (Map<String, Object> item : items.values()) {
                String itemStatus = String.valueOf(item.get("inventoryStatus"));
                untreated += "init".equals(itemStatus) ? 1 : 0;
                finished += "scan".equals(itemStatus) || "more".equals(itemStatus) ? 1 : 0; // scanned: found or not in the station
                more += "more".equals(itemStatus) ? 1 : 0;
                if ("init".equals(itemStatus)) {
                    shelves.merge(String.valueOf(item.get("shelfNum")), 1, Integer::sum);
                }
                boolean wanted = status.isEmpty() || "all".equals(status) || status.equals(itemStatus)
                        || "scan".equals(status) && "more".equals(itemStatus);
                if (!"shelf".equals(status) && wanted && String.valueOf(item.get("shelfNum")).contains(keyword)) {
                    rows.add(item);
                }
            }
            if ("shelf".equals(status)) {
                for (Map.Entry<String, Integer> shelf : shelves.entrySet()) {
                    if (shelf.getKey().contains(keyword)) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("shelfNum", shelf.getKey());
                        row.put("shelfCount", shelf.getValue() + "件");
                        row.put("shelfStatus", "init");
                        rows.add(row);
                    }
                }
            }
            int pageSize = Math.max(1, parseInt(call.param("pageSize"), 15));
            int pageNum = Math.max(1, parseInt(call.param("pageNum"), 1));
            int from = Math.min(rows.size(), (pageNum - 1) * pageSize);
            int to = Math.min(rows.size(), from + pageSize);
            result.put("pageNum", pageNum);
            result.put("pageSize", pageSize);
            result.put("size", to - from);
            result.put("total", rows.size());
            result.put("lastPage", to >= rows.size());
            result.put("list", new ArrayList<>(rows.subList(from, to)));
            result.put("untreatedNum", untreated);
            result.put("untreatedShelfNum", shelves.size());
            result.put("finishNum", finished);
            result.put("moreNum", more);
            result.put("totalNum", items.size() - more); // in stock: the not-in-station scans aside
            return ok(result);
        });
        // A scanned waybill is found; one the task does not hold is recorded as not in the station; a repeat is refused.
        StationServer.httpRaw("/app/practice/app/inventory/scan", call -> {
            Map<String, Object> task = openTask(orEmpty(call.param("unionCode")));
            if (task == null) {
                return fail("XNP-7002", "请先开始盘点", null);
            }
            String waybillNo = orEmpty(call.param("waybillNo"));
            Map<String, Map<String, Object>> items = get(task, "items");
            Map<String, Object> item = items.get(waybillNo);
            if (item != null && !"init".equals(item.get("inventoryStatus"))) {
                return fail("XNP-5001", "运单已盘点", null); // a repeat scan: the page counts nothing
            }
            if (item == null) {
                item = inventoryItem(task, waybillNo, "", orEmpty(call.param("shelf")), "more");
                items.put(waybillNo, item);
            } else {
                item.put("inventoryStatus", "scan");
                item.put("scanShelfNum", orEmpty(call.param("shelf")));
            }
            item.put("operateTime", now());
            return ok(item);
        });
        // Finishes a shelf ("data consistent": its parcels count as found) or, without a shelf, the task.
        StationServer.httpRaw("/app/practice/app/inventory/updateStatus", call -> {
            Map<String, Object> task = openTask(orEmpty(call.param("unionCode")));
            if (task == null || !String.valueOf(task.get("jobNo")).equals(orEmpty(call.param("jobNo")))) {
                return fail("XNP-7002", "没有进行中的盘点任务", false);
            }
            String shelf = orEmpty(call.param("shelf"));
            if (shelf.isEmpty()) {
                task.put("jobStatus", orEmpty(call.param("jobStatus")));
                task.put("finishTime", now());
                return ok(true);
            }
            int changed = 0;
            for (Map<String, Object> item : this.<Map<String, Map<String, Object>>>get(task, "items").values()) {
                if (shelf.equals(item.get("shelfNum")) && "init".equals(item.get("inventoryStatus"))) {
                    item.put("inventoryStatus", "scan");
                    changed++;
                }
            }
            return changed == 0 ? fail("XNP-7005", "货架" + shelf + "没有待盘点的包裹", false) : ok(true);
        });
        // Takes a scan back: a found parcel is to be scanned again, a not-in-station one is dropped.
        StationServer.httpRaw("/app/practice/app/inventory/delete", call -> {
            Map<String, Object> task = openTask(orEmpty(call.param("unionCode")));
            if (task == null) {
                return fail("XNP-7002", "没有进行中的盘点任务", false);
            }
            Map<String, Map<String, Object>> items = get(task, "items");
            for (Map<String, Object> item : new ArrayList<>(items.values())) {
                if (String.valueOf(item.get("id")).equals(orEmpty(call.param("id")))) {
                    if ("more".equals(item.get("inventoryStatus"))) {
                        items.remove(item.get("waybillNo"));
                    } else {
                        item.put("inventoryStatus", "init");
                    }
                    return ok(true);
                }
            }
            return fail("XNP-7006", "记录不存在", false);
        });
        // 一键出库 on the result page's not-found (init) list: the parcels named leave the station for the sign type
        // chosen, and the task's list.
        StationServer.httpRaw("/app/practice/app/inventory/signOut", call -> {
            Map<String, Object> task = task(call);
            List<Map<String, Object>> rows = batchRows(task, call, "init");
            if (rows.isEmpty()) {
                return fail("XNP-7007", "请选择要出库的运单", false);
            }
            for (Map<String, Object> row : rows) {
                Map<String, Object> bill = OperateApis.bill(String.valueOf(row.get("waybillNo")));
                if (bill != null && OperateApis.IN.equals(bill.get("status"))) {
                    OperateApis.setStatus(bill, OperateApis.SIGNED, "已出库");
                    bill.put("signer", call.param("signTypeDesc"));
                    bill.put("signType", call.param("signType"));
                }
                this.<Map<String, Object>>get(task, "items").remove(row.get("waybillNo"));
            }
            return ok(true);
        });
        // 发送催取通知 on the result page's found (scan) list: the template's message to each parcel named.
        StationServer.httpRaw("/app/practice/app/message/inventorySend", call -> {
            List<String> waybillNos = new ArrayList<>();
            for (Map<String, Object> row : batchRows(task(call), call, orEmpty(call.param("inventoryStatus")))) {
                waybillNos.add(String.valueOf(row.get("waybillNo")));
            }
            if (waybillNos.isEmpty()) {
                return fail("XNP-7007", "请选择要通知的运单", false);
            }
            Map<String, Object> answer = ok(true);
            answer.put("errorMsg", "已发送催取通知" + SmsApis.sendBatch(waybillNos, call) + "条");
            return answer;
        });
    }

    /** The station's task of the call's jobNo, or null. */
    private static Map<String, Object> task(StationServer.Call call) {
        for (Object value : StationServer.table(INVENTORY).values()) {
            Map<String, Object> task = cast(value);
            if (orEmpty(call.param("jobNo")).equals(task.get("jobNo")) && orEmpty(call.param("unionCode")).equals(task.get("unionCode"))) {
                return task;
            }
        }
        return null;
    }

    /** The rows of a task's list (as the query lists them) a batch names: the ticked (batchType 1), or all but the excluded. */
    private List<Map<String, Object>> batchRows(Map<String, Object> task, StationServer.Call call, String status) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (task == null) {
            return rows;
        }
        boolean ticked = "1".equals(call.param("batchType"));
        List<String> named = new ArrayList<>();
        JSONArray list = call.params().getJSONArray(ticked ? "selected" : "excludes");
        for (int i = 0; list != null && i < list.size(); i++) {
            named.add(list.getJSONObject(i).getString("waybillNo"));
        }
        for (Map<String, Object> item : this.<Map<String, Map<String, Object>>>get(task, "items").values()) {
            String itemStatus = String.valueOf(item.get("inventoryStatus"));
            boolean listed = status.equals(itemStatus) || "scan".equals(status) && "more".equals(itemStatus);
            if (listed && ticked == named.contains(String.valueOf(item.get("waybillNo")))) {
                rows.add(item);
            }
        }
        return rows;
    }

    /** Starts an inventory task of a station over its in-station waybills (also a test seed). */
    public static Map<String, Object> startInventory(String unionCode, String jobType) {
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("id", IDS.incrementAndGet());
        task.put("jobNo", "PK" + task.get("id"));
        task.put("unionCode", unionCode);
        task.put("jobType", jobType);
        task.put("jobStatus", "shelf".equals(jobType) ? "shelf" : "ready");
        task.put("jobStartTime", now());
        Map<String, Map<String, Object>> items = new LinkedHashMap<>();
        for (Map<String, Object> bill : OperateApis.bills()) {
            if (OperateApis.IN.equals(bill.get("status")) && unionCode.equals(bill.get("unionCode"))) {
                String code = orEmpty((String) bill.get("pickupCode"));
                String shelf = code.contains("-") ? code.substring(0, code.indexOf('-')) : "无货架";
                String waybillNo = String.valueOf(bill.get("waybillNo"));
                items.put(waybillNo, inventoryItem(task, waybillNo, code, shelf, "init"));
            }
        }
        task.put("items", items);
        task.put("totalNum", items.size());
        StationServer.table(INVENTORY).put(String.valueOf(task.get("id")), task);
        return task;
    }

    private static Map<String, Object> inventoryItem(Map<String, Object> task, String waybillNo, String code,
                                                     String shelf, String status) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", IDS.incrementAndGet());
        item.put("jobNo", task.get("jobNo"));
        item.put("waybillNo", waybillNo);
        item.put("pickupCode", code);
        item.put("shelfNum", shelf);
        item.put("inventoryStatus", status);
        return item;
    }

    private static int parseInt(String value, int fallback) {
        return value != null && value.matches("\\d{1,6}") ? Integer.parseInt(value) : fallback;
    }

    private void registerWarehouse() {
        // Moves an in-station parcel to another shelf: it gets a pickup code on the new shelf.
        StationServer.httpRaw("/app/practice/app/station/moveBound", call -> {
            String waybillNo = orEmpty(call.param("waybillNo"));
            Map<String, Object> parcel = cast(StationServer.table(COLLECTED).get(waybillNo));
            Map<String, Object> bill = OperateApis.bill(waybillNo);
            if (parcel == null && bill != null && OperateApis.IN.equals(bill.get("status"))) {
                parcel = bill; // a parcel checked in at the station
            }
            if (parcel == null) {
                return fail("XNP-5070", "运单不在库，无法移库", null);
            }
            // the chosen shelf (the rule's ownerCode), else without a rule the parcel's own, and its next free number from the
            // rule's start in the rule's form
            String old = orEmpty((String) parcel.get("pickupCode"));
            String shelf = orEmpty(call.param("ownerCode"));
            int mode = parseInt(call.param("pickupModel"), 0);
            shelf = shelf.isEmpty() && mode == 0 && old.contains("-") ? old.substring(0, old.lastIndexOf('-')) : shelf;
            java.util.Set<Integer> used = new java.util.HashSet<>();
            List<Object> bills = new ArrayList<>(StationServer.table(OperateApis.WAYBILLS).values());
            bills.addAll(StationServer.table(COLLECTED).values());
            for (Object value : bills) {
                String taken = orEmpty((String) cast(value).get("pickupCode"));
                String number = taken.substring(Math.max(taken.lastIndexOf('-') + 1, mode >= 14 ? taken.length() - 3 : 0));
                if (number.matches("\\d{1,6}") && taken.equals(dated(mode, shelf, number))
                        && java.util.Objects.equals(cast(value).get("unionCode"), parcel.get("unionCode"))) {
                    used.add(Integer.parseInt(number));
                }
            }
            int free = Math.max(1, parseInt(call.param("startCode"), 1)); // the rule's start number, 1 without one
            while (used.contains(free)) {
                free++;
            }
            String code = dated(mode, shelf, String.valueOf(free));
            parcel.put("oldPickupCode", parcel.get("pickupCode"));
            parcel.put("pickupCode", code);
            return ok(parcel);
        });
        StationServer.httpRaw("/app/practice/app/station/cancelMoveBound", call -> {
            Map<String, Object> parcel = cast(StationServer.table(COLLECTED).get(orEmpty(call.param("waybillNo"))));
            if (parcel == null || parcel.get("oldPickupCode") == null) {
                return fail("XNP-5071", "没有可撤销的移库", null);
            }
            parcel.put("pickupCode", parcel.remove("oldPickupCode"));
            return ok(parcel);
        });
    }

    private void registerSorter() {
        StationServer.httpRaw("/hardware/iot/hardware/queryDeviceInfoByType", call -> {
            List<Object> list = new ArrayList<>(StationServer.table(DEVICES).values());
            return ok(list);
        });
        StationServer.httpRaw("/app/iot/app/automateTask/getDepartureTaskList", call -> {
            String device = orEmpty(call.param("deviceCode"));
            if (!StationServer.table(DEVICES).containsKey(device)) {
                return fail("XNP-9001", "设备不存在", null);
            }
            List<Object> list = new ArrayList<>();
            Map<String, Object> scheme = new LinkedHashMap<>();
            scheme.put("schemeId", device + "-1");
            scheme.put("schemeName", "默认集包方案");
            list.add(scheme);
            return ok(list);
        });
        StationServer.httpRaw("/app/iot/app/queryDeviceInfoByType", call -> {
            List<Object> list = new ArrayList<>(StationServer.table(DEVICES).values());
            return ok(list);
        });
        // A mouth of a sorter and how many waybills wait in it.
        StationServer.httpRaw("/app/iot/app/departure/getPackageListByMouthNo", call -> {
            String device = orEmpty(call.param("deviceCode"));
            if (!StationServer.table(DEVICES).containsKey(device)) {
                return fail("XNP-9001", "设备不存在", null);
            }
            String mouthNo = orEmpty(call.param("mouthNo"));
            List<String> waybills = strings(StationServer.table(MOUTHS).get(device + "#" + mouthNo));
            Map<String, Object> mouth = new LinkedHashMap<>();
            mouth.put("mouthNo", mouthNo);
            mouth.put("deviceCode", device);
            mouth.put("waybillCount", waybills == null ? 0 : waybills.size());
            return ok(mouth);
        });
        // Bag bound to a sorter mouth: the mouth's waybills go into the bag.
        StationServer.httpRaw("/app/iot/app/departure/bindPackageAndMouthNo", call -> {
            String packageNo = orEmpty(call.param("packageNo"));
            if (packageNo.isEmpty()) {
                return fail("XNP-9002", "集包号为空", null);
            }
            Map<String, Object> bag = cast(StationServer.table(BAGS).get(packageNo));
            if (bag != null && bag.get("mouthNo") != null) {
                return fail("XNP-9003", "集包号已绑定格口" + bag.get("mouthNo"), null);
            }
            bag = new LinkedHashMap<>();
            bag.put("packageNo", packageNo);
            bag.put("deviceCode", orEmpty(call.param("deviceCode")));
            bag.put("mouthNo", orEmpty(call.param("mouthNo")));
            bag.put("packageRfid", call.param("packageRfid"));
            List<String> sorted = strings(StationServer.table(MOUTHS).remove(bag.get("deviceCode") + "#" + bag.get("mouthNo")));
            bag.put("waybills", sorted == null ? new ArrayList<String>() : new ArrayList<>(sorted));
            StationServer.table(BAGS).put(packageNo, bag);
            Map<String, Object> record = departure(bag, call.param("unionCode"));
            String now = now();
            record.put("bunchingTime", now);
            record.put("uploadTime", now);
            record.put("bunchingStatus", "2");
            return ok(bag);
        });
        StationServer.httpRaw("/app/iot/app/departure/unbindPackageAndMouthNo", call -> {
            Map<String, Object> bag = cast(StationServer.table(BAGS).get(orEmpty(call.param("packageNo"))));
            if (bag == null) {
                return fail("XNP-9004", "集包号未绑定", null);
            }
            bag.put("mouthNo", null);
            return ok(bag);
        });
        StationServer.httpRaw("/app/iot/app/departure/changePackage", call -> {
            Map<String, Object> bag = cast(StationServer.table(BAGS).get(orEmpty(call.param("packageNo"))));
            if (bag == null) {
                return fail("XNP-9004", "集包号不存在", null);
            }
            String waybillNo = orEmpty(call.param("waybillNo"));
            List<String> waybills = get(bag, "waybills");
            // A waybill of another bag moves only when the caller forces the replacement.
            for (Object value : StationServer.table(BAGS).values()) {
                Map<String, Object> other = cast(value);
                if (other != bag && this.<List<String>>get(other, "waybills").contains(waybillNo)) {
                    if (!"true".equals(call.param("forcedReplace"))) {
                        return fail("XNI-8928", "运单已在集包" + other.get("packageNo") + "中，是否替换到当前集包？", null);
                    }
                    this.<List<String>>get(other, "waybills").remove(waybillNo);
                }
            }
            if (!waybills.contains(waybillNo)) {
                waybills.add(waybillNo);
            }
            // The bag's bunching record: first bunching time kept, upload time and count renewed.
            Map<String, Object> record = departure(bag, call.param("unionCode"));
            String now = now();
            record.putIfAbsent("bunchingTime", now);
            record.put("uploadTime", now);
            record.put("bunchingStatus", "2");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("packageNo", bag.get("packageNo"));
            result.put("waybillNo", waybillNo);
            result.put("count", waybills.size());
            Map<String, Object> parcel = cast(StationServer.table(OperateApis.WAYBILLS).get(waybillNo));
            Object cpCode = parcel == null ? null : parcel.get("cpCode");
            result.put("cpCode", cpCode == null ? "" : cpCode);
            result.put("optTime", now.replace('T', ' '));
            return ok(result);
        });
        StationServer.httpRaw("/app/iot/app/departure/removeWaybillFromPackage", call -> {
            String waybillNo = orEmpty(call.param("waybillNo"));
            for (Object value : StationServer.table(BAGS).values()) {
                Map<String, Object> bag = cast(value);
                if (this.<List<String>>get(bag, "waybills").remove(waybillNo)) {
                    Map<String, Object> record = cast(StationServer.table(DEPARTURES).get(bag.get("packageNo")));
                    if (record != null) {
                        record.put("waybillCount", this.<List<String>>get(bag, "waybills").size());
                    }
                    return ok(true);
                }
            }
            return fail("XNP-9005", "运单不在任何集包中", null);
        });
        // Departure bunching: a bag leaves with a task.
        StationServer.httpRaw("/app/iot/app/departureBunching/scanDepartureBunching", call -> {
            String packageNo = orEmpty(call.param("packageNo"));
            Map<String, Object> bag = cast(StationServer.table(BAGS).get(packageNo));
            if (bag == null) {
                return fail("XNP-9004", "集包号不存在", null);
            }
            if (this.<List<String>>get(bag, "waybills").isEmpty() && !"PASS".equals(call.param("intercept"))) {
                return fail("XNP-5054", "空包，是否继续发出？", null);
            }
            Map<String, Object> record = departure(bag, call.param("scCode"));
            String now = now();
            record.put("taskNo", orEmpty(call.param("taskNo")));
            record.put("mouthNo", bag.get("mouthNo"));
            record.put("scanTime", now);
            record.put("sendTime", now);
            record.put("sendStatus", "2");
            return ok(record);
        });
        // Departure records of the station: by package number, or one tab's records (queryType 0:
        // bunching time in range, 1: send scan time in range), a page at a time.
        StationServer.httpRaw("/app/iot/app/departureBunching/query", call -> {
            String packageNo = orEmpty(call.param("packageNo"));
            String scCode = orEmpty(call.param("scCode"));
            String queryType = orEmpty(call.param("queryType"));
            String timeKey = "0".equals(queryType) ? "bunchingTime" : "scanTime";
            String start = orEmpty(call.param("0".equals(queryType) ? "bunchingTimeStart" : "scanTimeStart"));
            String end = orEmpty(call.param("0".equals(queryType) ? "bunchingTimeEnd" : "scanTimeEnd"));
            List<Object> all = new ArrayList<>();
            for (Object value : StationServer.table(DEPARTURES).values()) {
                Map<String, Object> record = new LinkedHashMap<>(cast(value));
                if (!scCode.isEmpty() && !scCode.equals(record.get("scCode"))) {
                    continue;
                }
                if (!packageNo.isEmpty()) {
                    if (String.valueOf(record.get("packageNo")).contains(packageNo)) {
                        all.add(record);
                    }
                    continue;
                }
                String time = (String) record.get(timeKey);
                if (time == null || (!start.isEmpty() && time.compareTo(start) < 0) || (!end.isEmpty() && time.compareTo(end) > 0)) {
                    continue;
                }
                if (!"0".equals(queryType)) {
                    // the send tab shows a record's send state
                    record.remove("bunchingStatus");
                }
                all.add(record);
            }
            int pageNum = (int) Math.max(1, call.longParam("pageNum", 1));
            int pageSize = (int) Math.max(1, call.longParam("pageSize", 100));
            int from = Math.min(all.size(), (pageNum - 1) * pageSize);
            int to = Math.min(all.size(), from + pageSize);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("total", all.size());
            page.put("pageNum", pageNum);
            page.put("isLastPage", to >= all.size());
            page.put("list", new ArrayList<>(all.subList(from, to)));
            return ok(page);
        });
    }

    /** The departure record of a bag, made on its first bunching or send. */
    private Map<String, Object> departure(Map<String, Object> bag, String scCode) {
        String packageNo = (String) bag.get("packageNo");
        Map<String, Object> record = cast(StationServer.table(DEPARTURES).get(packageNo));
        if (record == null) {
            record = new LinkedHashMap<>();
            record.put("id", IDS.incrementAndGet());
            record.put("packageNo", packageNo);
            record.put("packageRfid", bag.get("packageRfid"));
            record.put("scCode", orEmpty(scCode));
            StationServer.table(DEPARTURES).put(packageNo, record);
        }
        record.put("cellNo", bag.get("mouthNo"));
        record.put("waybillCount", this.<List<String>>get(bag, "waybills").size());
        return record;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Test and seed helper: a waybill the sorter dropped into a mouth. */
    public static void addSorted(String deviceCode, String mouthNo, String waybillNo) {
        List<String> waybills = strings(StationServer.table(MOUTHS).computeIfAbsent(deviceCode + "#" + mouthNo, k -> new ArrayList<String>()));
        waybills.add(waybillNo);
    }

    /** Test and seed helper: a second-level collection point of a station. */
    public static void addPoint(String parentCode, String nodeCode, String nodeName) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("parentCode", parentCode);
        point.put("nodeCode", nodeCode);
        point.put("nodeName", nodeName);
        point.put("stationCode", nodeCode);
        point.put("stationName", nodeName);
        StationServer.table(POINTS).put(nodeCode, point);
    }

    /** Test and seed helper: a sorter device of the station. */
    public static void addDevice(String code, String name) {
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("code", code);
        device.put("name", name);
        device.put("status", 1);
        StationServer.table(DEVICES).put(code, device);
    }

    private static Map<String, Object> openTask(String unionCode) {
        for (Object value : StationServer.table(INVENTORY).values()) {
            Map<String, Object> task = cast(value);
            if (!"complete".equals(task.get("jobStatus")) && unionCode.equals(task.get("unionCode"))) {
                return task;
            }
        }
        return null;
    }

    /** The couriers of the sites of a station (of every station for null) not removed from the defaults, with their site. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> defaultPostmen(String scCode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object value : new ArrayList<>(StationServer.table(POINTS).values())) {
            Map<String, Object> point = cast(value);
            List<Map<String, Object>> postmen = (List<Map<String, Object>>) StationServer.table(ScanFlowApis.POSTMEN).get(point.get("nodeCode"));
            if (postmen == null || scCode != null && !scCode.equals(point.get("parentCode"))) {
                continue;
            }
            synchronized (postmen) {
                for (Map<String, Object> postman : postmen) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", point.get("nodeCode") + "/" + postman.get("employeeId"));
                    row.put("nodeCode", point.get("nodeCode"));
                    row.put("nodeName", point.get("nodeName"));
                    row.put("departId", point.get("nodeCode"));
                    row.put("employeeId", postman.get("employeeId"));
                    row.put("employeeName", postman.get("employeeName"));
                    if (!StationServer.table(POSTMEN_REMOVED).containsKey(row.get("id"))) {
                        list.add(row);
                    }
                }
            }
        }
        return list;
    }

    /** Brands' collect switches by "stationCode/customerCode": the switch value (1, 4, 6 collect). */
    public static final String BRAND_SWITCHES = "collect.brandSwitches";

    private static boolean stationSwitch(String code, String type) {
        return Boolean.TRUE.equals(StationServer.table(UserApis.STATION_SWITCHES).get(code + "/" + type));
    }

    /** A waybill in station or a collected parcel, by number. */
    private static Map<String, Object> anyBill(String waybillNo) {
        Map<String, Object> bill = OperateApis.bill(orEmpty(waybillNo));
        return bill != null ? bill : cast(StationServer.table(COLLECTED).get(orEmpty(waybillNo)));
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("errorCode", "40");
        answer.put("errorMsg", "操作成功");
        answer.put("data", data);
        return answer;
    }

    static Map<String, Object> fail(String code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", false);
        answer.put("errorCode", code);
        answer.put("errorMsg", message);
        answer.put("data", data);
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static List<String> strings(Object value) {
        return (List<String>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cast2(Object value) {
        return (List<Map<String, Object>>) value;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private <T> T get(Map<String, Object> map, String key) {
        return (T) map.get(key);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
