// Part of the station server stand-in: the scan-flow APIs (outbound, batch numbers, returns and
// return receipts, the return list, problem packages and their settings, more waybills of one
// receiver, deliver to door, batch SMS, identity check). They work on the waybills of OperateApis
// (table "waybills"): an outbound or a return takes a waybill out of the station, a problem scan
// marks it, a receipt upload closes its batch.
package stationserver;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class ScanFlowApis implements StationServer.Part {
    public static final String OUT = "OUT";
    public static final String PROBLEM = "PROBLEM";
    /** Problem types and their reasons, by type code. */
    public static final String PROBLEM_TYPES = "problemTypes";
    /** The station's own abnormal reasons (problem settings), by id. */
    public static final String ABNORMAL_REASONS = "abnormalReasons";
    /** Problem records (one per problem scan), by waybill number. */
    public static final String ISSUES = "issues";
    /** Return receipts scanned but not yet uploaded, by waybill number. */
    public static final String RECEIPTS = "returnReceipts";
    /** Batch SMS lists, by batch number: the waybill numbers added to each. */
    public static final String SMS_BATCHES = "smsBatches";
    /** Deliver-to-door scans, by waybill number. */
    public static final String HOME_SCANS = "homeScans";
    /** Postmen of a courier site, by department id: the list of {employeeId, employeeName}. */
    public static final String POSTMEN = "postmen";
    /** Deliveries cancelled at a remind window, by waybill number. */
    public static final String CANCELLED = "cancelledDeliveries";
    /** Delivery scans (parcels a courier's postman hands to the station), by waybill number. */
    public static final String DELIVERIES = "deliveries";

    private static final AtomicLong IDS = new AtomicLong(5000);

    @Override
    public void register() {
        seedProblemTypes();
        registerLightBarSign();
        registerAutoDispatch();

        // Batch numbers for a scan session (sign, return, batch SMS).
        StationServer.http("/app/practice/app/distribution/getRejectBatchNo", call -> batchNo("R"));
        // The batch SMS page reads the number as {batchNo}.
        StationServer.http("/app/practice/app/message/getBatchNo", call -> {
            String batchNo = batchNo("M");
            batch(batchNo);
            return java.util.Collections.singletonMap("batchNo", batchNo);
        });

        // Outbound: the waybill leaves the station for the target station given.
        // A refusal names the waybill in its data, as the page shows it beside the reason.
        StationServer.httpRaw("/app/practice/app/distribution/outbound", call -> {
            Map<String, Object> bill = leave(call, "运单不在库，不能出库", "请先选择出库站点", "已出库");
            if (bill.containsKey("success")) {
                return bill;
            }
            Map<String, Object> data = new LinkedHashMap<>(bill);
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("name", "已出库");
            tag.put("fontColor", "#2AD3A9");
            tag.put("bgColor", "#E9FAF6");
            List<Map<String, Object>> tags = new ArrayList<>();
            tags.add(tag);
            data.put("tagVOList", tags);
            data.put("countAddUp", true);
            return scanned(data);
        });

        // Return scan: the waybill is returned to the courier and joins the return batch.
        StationServer.httpRaw("/app/practice/app/distribution/reject", call -> {
            String waybillNo = required(call, "waybillNo");
            Map<String, Object> bill = inStation(waybillNo);
            Map<String, Object> receipts = StationServer.table(RECEIPTS);
            if (receipts.containsKey(waybillNo)) {
                throw new StationServer.Fail("REPEAT_SCAN", "运单已扫描");
            }
            Map<String, Object> receipt = new LinkedHashMap<>();
            receipt.put("waybillNo", waybillNo);
            receipt.put("batchNo", orEmpty(call.param("batchNo")));
            receipt.put("customerCode", bill.get("customerCode"));
            receipt.put("logId", String.valueOf(IDS.incrementAndGet()));
            receipt.put("rejectReason", orEmpty(call.param("rejectReason")));
            receipt.put("rejectSiteName", orEmpty(call.param("rejectSiteName")));
            receipts.put(waybillNo, receipt);
            return scanned(receipt);
        });
        StationServer.http("/app/practice/app/distribution/rejectDelete", call -> {
            if (StationServer.table(RECEIPTS).remove(required(call, "waybillNo")) == null) {
                throw new StationServer.Fail("NOT_SCANNED", "运单未扫描");
            }
            return true;
        });
        StationServer.httpRaw("/app/practice/app/distribution/rejectUpload", call -> {
            String batchNo = required(call, "batchNo");
            int count = 0;
            Map<String, Object> receipts = StationServer.table(RECEIPTS);
            synchronized (receipts) {
                for (Object value : new ArrayList<>(receipts.values())) {
                    Map<?, ?> receipt = (Map<?, ?>) value;
                    if (batchNo.equals(receipt.get("batchNo"))) {
                        Map<String, Object> bill = OperateApis.bill((String) receipt.get("waybillNo"));
                        if (bill != null) {
                            setStatus(bill, OperateApis.RETURNED, "已退回");
                        }
                        receipts.remove(receipt.get("waybillNo"));
                        count++;
                    }
                }
            }
            if (count == 0) {
                throw new StationServer.Fail("EMPTY_BATCH", "批次没有运单");
            }
            return scanned(count);
        });

        // Return scan: a waybill in the station goes back to its courier for the reason chosen on
        // the page and joins the page's batch, which delayOperate/confirm closes. countAddUp tells the
        // page that the parcel is one more of the batch (its 已扫描 count); one the batch already holds
        // is answered again, not counted twice.
        StationServer.httpRaw("/app/practice/app/delivery/reject", call -> {
            String waybillNo = required(call, "waybillNo");
            Map<String, Object> bill = OperateApis.bill(waybillNo);
            if (bill == null) {
                return refused(waybillNo, "WAYBILL_NOT_FOUND", "运单不存在，请核对单号");
            }
            String batchNo = orEmpty(call.param("batchNo"));
            boolean inBatch = OperateApis.RETURNED.equals(bill.get("status")) && !batchNo.isEmpty() && batchNo.equals(bill.get("returnBatchNo"));
            if (!inBatch && !OperateApis.IN.equals(bill.get("status"))) {
                return refused(waybillNo, "NOT_IN_STATION", "运单不在库，不能退回");
            }
            if (empty(call.param("rejectReason"))) {
                return refused(waybillNo, "REASON_MISSING", "请选择退回原因");
            }
            if (!inBatch) {
                setStatus(bill, OperateApis.RETURNED, "已退回");
                bill.put("returnBatchNo", batchNo);
                bill.put("rejectReason", call.param("rejectReason"));
            }
            Map<String, Object> answer = new LinkedHashMap<>(bill);
            answer.put("countAddUp", !inBatch);
            return scanned(answer);
        });

        // Transit outbound: the station's target stations, and a waybill in the station leaving
        // for one of them.
        // The site dialog's search (targetUnionCode or targetUnionName) finds any known site by code or name.
        StationServer.http("/app/practiceBasic/app/deliveryOutbound/queryStationByUnion", call -> {
            String prefix = orEmpty(call.param("unionCode")) + "/";
            String code = call.param("targetUnionCode");
            String name = call.param("targetUnionName");
            List<Map<String, Object>> stations = new ArrayList<>();
            if (code != null || name != null) {
                for (Map.Entry<String, String> site : knownSites().entrySet()) {
                    if (code != null ? site.getKey().equalsIgnoreCase(code.trim()) : site.getValue().contains(name.trim())) {
                        stations.add(transitSite(site.getKey(), site.getValue()));
                    }
                }
                return stations;
            }
            for (Map.Entry<String, Object> entry : StationServer.table(OperateApis.SITES).entrySet()) {
                if (entry.getKey().startsWith(prefix)) {
                    Map<?, ?> site = (Map<?, ?>) entry.getValue();
                    Map<String, Object> station = new LinkedHashMap<>();
                    station.put("id", site.get("nodeCode"));
                    station.put("code", site.get("nodeCode"));
                    station.put("name", site.get("nodeName"));
                    station.put("type", "1");
                    stations.add(station);
                }
            }
            return stations;
        });
        // A known site linked to the station as a transit target (the list above then holds it), and one unlinked.
        StationServer.http("/app/practiceBasic/app/deliveryOutbound/addStation", call -> {
            String code = required(call, "targetUnionCode");
            String name = knownSites().get(code);
            if (name == null) {
                throw new StationServer.Fail("SITE_NOT_FOUND", "站点不存在");
            }
            OperateApis.addSite(required(call, "unionCode"), code, name);
            return transitSite(code, name);
        });
        StationServer.http("/app/practiceBasic/app/deliveryOutbound/deleteStation", call -> {
            if (StationServer.table(OperateApis.SITES).remove(required(call, "unionCode") + "/" + required(call, "id")) == null) {
                throw new StationServer.Fail("SITE_NOT_FOUND", "站点已删除");
            }
            return true;
        });
        StationServer.httpRaw("/app/practice/app/outbound/delivery", call -> {
            // the page's batch, which its slider uploads (upload/express); an uploaded one takes no more
            List<String> inBatch = scanBatch(orEmpty(call.param("batchNo")), orEmpty(call.param("unionCode")), "2210");
            Map<String, Object> bill = leave(call, "运单不在库，不能中转出库", "请先选择发往站点", "已中转出库");
            if (bill.containsKey("success")) {
                return bill;
            }
            bill.put("transitBatchNo", orEmpty(call.param("batchNo")));
            inBatch.add((String) bill.get("waybillNo"));
            return scanned(new LinkedHashMap<>(bill));
        });

        // The express companies a problem can be reported to, and that a scan panel's 修改客户 offers: those of the station's waybills.
        StationServer.Handler companies = call -> {
            List<Map<String, Object>> customers = new ArrayList<>();
            for (Map<String, Object> bill : OperateApis.bills()) {
                String code = orEmpty((String) bill.get("customerCode"));
                if (!code.isEmpty() && customers.stream().noneMatch(each -> code.equals(each.get("code")))) {
                    Map<String, Object> customer = new LinkedHashMap<>();
                    customer.put("code", code);
                    customer.put("name", code);
                    customer.put("model", code);
                    customers.add(customer);
                }
            }
            return customers;
        };
        StationServer.http("/app/basic/customerInfoApp/findCustomerInfosByJvCode", companies);
        StationServer.http("/app/basic/customerInfoApp/findCustomerInfosNotAuto", companies);

        // The list of waybills waiting to be returned (those marked as problems), with filters.
        StationServer.http("/app/practice/app/waybill/rejectList", call -> {
            String customerCode = call.param("customerCode");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> bill : OperateApis.bills()) {
                if (PROBLEM.equals(bill.get("status"))
                        && (empty(customerCode) || customerCode.equals(bill.get("customerCode")))) {
                    found.add(masked(bill));
                }
            }
            return page(found, call);
        });
        StationServer.http("/app/practice/app/search/getRejectListCondition", call -> {
            List<Map<String, Object>> conditions = new ArrayList<>();
            List<Map<String, Object>> express = new ArrayList<>();
            for (Map<String, Object> bill : OperateApis.bills()) {
                String code = orEmpty((String) bill.get("customerCode"));
                if (!code.isEmpty() && express.stream().noneMatch(item -> code.equals(item.get("value")))) {
                    express.add(item(code, code));
                }
            }
            conditions.add(condition("快递公司", "EXPRESS", express));
            List<Map<String, Object>> time = new ArrayList<>();
            time.add(item("今天", "1"));
            time.add(item("近7天", "7"));
            conditions.add(condition("时间", "TIME", time));
            return conditions;
        });
        StationServer.http("/app/practice/app/waybill/receiverPhone", call -> phoneOf(byId(required(call, "id"))));
        StationServer.http("/app/practice/app/waybill/receiveInfo", call -> {
            Map<String, Object> bill = byId(required(call, "id"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("receiverName", bill.get("receiverName"));
            info.put("receiverPhone", phoneOf(bill));
            info.put("receiverDetailAddress", orEmpty((String) bill.get("receiverAddress")));
            return info;
        });
        // The waybill detail's address tap: the receiver of the waybill (by number).
        StationServer.http("/app/practice/app/waybill/newReceiverPhone", call -> {
            Map<String, Object> bill = OperateApis.billByNoOrId(required(call, "waybillNo"));
            if (bill == null) {
                throw new StationServer.Fail("WAYBILL_NOT_FOUND", "运单不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("receiverName", bill.get("receiverName"));
            info.put("receiverPhone", phoneOf(bill));
            info.put("receiverDetailAddress", orEmpty((String) bill.get("receiverAddress")));
            return info;
        });

        // Problem packages: types, reasons, the scan that marks a waybill, and its record.
        StationServer.http("/app/practice/app/issue/firstReason", call -> {
            List<Object> types = new ArrayList<>();
            for (Object type : StationServer.table(PROBLEM_TYPES).values()) {
                Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) type);
                copy.remove("reasons");
                types.add(copy);
            }
            return types;
        });
        StationServer.http("/app/practice/app/issue/secondReason", call -> {
            // The scan page names the type "code", the settings page "exceptionCode".
            String code = empty(call.param("code")) ? required(call, "exceptionCode") : call.param("code");
            Map<?, ?> type = (Map<?, ?>) StationServer.table(PROBLEM_TYPES).get(code);
            if (type == null) {
                throw new StationServer.Fail("TYPE_NOT_FOUND", "问题件类型不存在");
            }
            return type.get("reasons");
        });
        StationServer.httpRaw("/app/practice/app/issue/abnormalScan", call -> {
            String waybillNo = required(call, "waybillNo");
            Map<String, Object> bill = inStation(waybillNo);
            String reason = call.param("issueReason");
            if (empty(reason)) {
                reason = call.param("exceptionReason");
            }
            if (empty(reason)) {
                throw new StationServer.Fail("REASON_MISSING", "请选择问题件原因");
            }
            // the page's batch, which its slider uploads (upload/express); an uploaded one takes no more
            String batch = orEmpty(call.param("batchNo"));
            List<String> inBatch = batch.isEmpty() ? new ArrayList<>() : scanBatch(batch, orEmpty(call.param("unionCode")), "2400");
            setStatus(bill, PROBLEM, "问题件");
            Map<String, Object> issue = new LinkedHashMap<>();
            issue.put("issueReason", reason);
            issue.put("exceptionReason", orEmpty(call.param("exceptionReason")));
            issue.put("replies", new ArrayList<>());
            issue.put("batchNo", batch.isEmpty() ? batchNo("I") : batch);
            inBatch.add(waybillNo);
            StationServer.table(ISSUES).put(waybillNo, issue);
            return scanned(new LinkedHashMap<>(bill));
        });
        // The waybill detail's problem: the type (exception*) and reason (issue*) chosen on the problem settings page.
        StationServer.http("/app/practice/app/delivery/stationAbnormalNew", call -> {
            Map<String, Object> bill = inStation(required(call, "waybillNo"));
            problem(bill, required(call, "issueReason"), call);
            return true;
        });
        // A parcel list's batch problem (派件 batch/abnormal, 代收 batch/collectionAbnormal): each chosen waybill in the
        // station becomes a problem of the type chosen (exception*) and the reason where one is sent (issue*).
        StationServer.Handler batchProblem = call -> {
            required(call, "exceptionCode");
            int done = 0;
            for (Map<String, Object> bill : OperateApis.chosen(call)) {
                if (OperateApis.IN.equals(bill.get("status"))) {
                    problem(bill, orEmpty(call.param("issueReason")), call);
                    done++;
                }
            }
            if (done == 0) {
                throw new StationServer.Fail("EMPTY", "请选择在库运单");
            }
            return scanned(done);
        };
        StationServer.httpRaw("/app/practice/app/batch/abnormal", batchProblem);
        StationServer.httpRaw("/app/practice/app/batch/collectionAbnormal", batchProblem);
        // A virtual station's 待派件 made its own 代收 parcels (代收件入站, 批量入库): the chosen ones still 待派件 (in the
        // station, no collectionTime) are counted, checked (a task the page polls) and moved; an interceptStatus on the
        // waybill flags it (XNP-5060: 剔除 or 全部入库), and with interceptOperate INTERCEPT a flagged one stays 待派件.
        StationServer.httpRaw("/app/practice/app/batch/getBatchDeliveryToCollectionCount", call -> {
            List<Map<String, Object>> bills = toCollect(call);
            int flagged = flagged(bills);
            Map<String, Object> answer = scanned("共" + bills.size() + "件待派件包裹，"
                    + (flagged == 0 ? "" : "其中" + flagged + "件为拦截件，是否剔除后入库？"));
            answer.put("errorCode", flagged == 0 ? "40" : "XNP-5060");
            return answer;
        });
        StationServer.http("/app/practice/app/batch/submitBatchValidation", call -> {
            List<Map<String, Object>> bills = toCollect(call);
            if (bills.isEmpty()) {
                throw new StationServer.Fail("EMPTY", "所选包裹均不是待派件");
            }
            int flagged = flagged(bills);
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("status", "COMPLETED");
            task.put("totalCount", bills.size());
            task.put("allowInboundCount", bills.size() - flagged);
            task.put("specialPackageCount", flagged);
            task.put("filteredFocusCustomerCount", 0);
            task.put("errorCode", flagged == 0 ? "" : "XNP-5060");
            task.put("message", "共" + bills.size() + "件包裹" + (flagged == 0 ? "，确认入库？" : "，其中" + flagged + "件为拦截件，剔除后入库？"));
            String taskId = "V" + IDS.incrementAndGet();
            StationServer.table("batchValidations").put(taskId, task);
            return taskId;
        });
        StationServer.http("/app/practice/app/batch/queryBatchValidationResult", call -> {
            Object task = StationServer.table("batchValidations").get(required(call, "taskId"));
            if (task == null) {
                throw new StationServer.Fail("TASK_NOT_FOUND", "校验任务不存在");
            }
            return task;
        });
        StationServer.httpRaw("/app/practice/app/batch/batchDeliveryToCollection", call -> {
            int done = 0;
            for (Map<String, Object> bill : toCollect(call)) {
                if (!"INTERCEPT".equals(call.param("interceptOperate")) || empty((String) bill.get("interceptStatus"))) {
                    bill.put("collectionTime", now());
                    done++;
                }
            }
            if (done == 0) {
                throw new StationServer.Fail("EMPTY", "没有可入库的包裹");
            }
            Map<String, Object> answer = scanned(java.util.Collections.singletonMap("count", done)); // the list reads data as an object
            answer.put("errorMsg", "入库成功" + done + "件");
            return answer;
        });
        // The account's checkPractice: the station may practise unless its account (UserApis.ACCOUNT) holds canPractice false.
        StationServer.http("/app/income/app/appUserAccountService/checkPractice", call -> {
            Map<String, Object> account = StationServer.table(UserApis.ACCOUNT);
            boolean can = !Boolean.FALSE.equals(account.get("canPractice"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("canPractice", can);
            data.put("reasonTitle", can ? "" : "暂不能操作");
            data.put("reasonDesc", can ? "" : "账户余额不足，请充值后再操作");
            return data;
        });
        // 一键亮灯 (app/batch/stationLightUp): the light bars of the station's parcels in it that carry one are lit (lightOnTime);
        // the count of its parcels, of the lit ones, the colour and the seconds they stay lit.
        StationServer.http("/app/batch/stationLightUp", call -> {
            int total = 0;
            int lit = 0;
            for (Map<String, Object> bill : OperateApis.chosen(call)) {
                if (OperateApis.IN.equals(bill.get("status"))) {
                    total++;
                    if (!empty((String) bill.get("rfid"))) {
                        bill.put("lightOnTime", now());
                        lit++;
                    }
                }
            }
            if (lit == 0) {
                throw new StationServer.Fail("NO_LIGHT", "暂无可亮灯的包裹");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("lightColor", "green");
            data.put("totalPkg", total);
            data.put("lightPkg", lit);
            data.put("normalPkg", total - lit);
            data.put("lightingTime", 120);
            return data;
        });
        // 拍照代签 (delivery/batchDeliverySign): the chosen parcels in the station are signed out, of the outbound type sent.
        StationServer.httpRaw("/app/practice/app/delivery/batchDeliverySign", call -> {
            int signed = 0;
            for (Map<String, Object> bill : OperateApis.chosen(call)) {
                if (OperateApis.IN.equals(bill.get("status"))) {
                    setStatus(bill, OperateApis.SIGNED, "已出库");
                    bill.put("outboundType", orEmpty(call.param("outboundType")));
                    bill.put("signTime", now());
                    signed++;
                }
            }
            if (signed == 0) {
                throw new StationServer.Fail("EMPTY", "请选择在库运单");
            }
            Map<String, Object> answer = scanned(java.util.Collections.singletonMap("count", signed));
            answer.put("errorMsg", "签收成功" + signed + "件");
            return answer;
        });
        StationServer.http("/app/waybill/discuss/queryIssueInfo", call -> {
            Map<?, ?> issue = (Map<?, ?>) StationServer.table(ISSUES).get(required(call, "waybillNo"));
            if (issue == null) {
                throw new StationServer.Fail("ISSUE_NOT_FOUND", "问题件不存在");
            }
            Map<String, Object> subject = new LinkedHashMap<>();
            subject.put("issueReason", issue.get("issueReason"));
            subject.put("exceptionReason", issue.get("exceptionReason"));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("isLastPage", true);
            page.put("list", issue.get("replies"));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("wayIssueSubjectDTO", subject);
            detail.put("pageInfo", page);
            return detail;
        });
        // The abnormal types of the station: the system's problem types (id "0": the page lists them without a delete
        // button, the problem dialogs take the list as theirs), then the station's own.
        StationServer.http("/app/practiceBasic/app/exception/getAbnormalReasons", call -> {
            List<Object> reasons = new ArrayList<>();
            for (Object type : StationServer.table(PROBLEM_TYPES).values()) {
                Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) type);
                copy.remove("reasons");
                copy.put("id", "0");
                reasons.add(copy);
            }
            reasons.addAll(StationServer.table(ABNORMAL_REASONS).values());
            return reasons;
        });
        StationServer.http("/app/practiceBasic/app/exception/savePracticeExceptionConfig", call -> {
            String name = required(call, "name").trim();
            Map<String, Object> reasons = StationServer.table(ABNORMAL_REASONS);
            synchronized (reasons) {
                if (name.length() > 20) {
                    throw new StationServer.Fail("NAME_TOO_LONG", "原因不能超过20个字");
                }
                for (Object each : reasons.values()) {
                    if (name.equals(((Map<?, ?>) each).get("name"))) {
                        throw new StationServer.Fail("DUPLICATE", "原因已存在");
                    }
                }
                String id = String.valueOf(IDS.incrementAndGet());
                Map<String, Object> reason = new LinkedHashMap<>();
                reason.put("id", id);
                reason.put("code", "SELF_" + id);
                reason.put("name", name);
                reasons.put(id, reason);
                return reason;
            }
        });
        StationServer.http("/app/practiceBasic/app/exception/deletePracticeExceptionConfig", call -> {
            if (StationServer.table(ABNORMAL_REASONS).remove(required(call, "id")) == null) {
                throw new StationServer.Fail("NOT_FOUND", "原因不存在");
            }
            return true;
        });

        // More waybills of the receiver of one waybill (sign-out "relation bills"), their count of
        // light-bar packages, and the reminder.
        StationServer.http("/app/practice/app/delivery/muchWaybillNoSignList", call -> {
            String phone = call.param("receiverPhone");
            if (empty(phone)) {
                phone = call.param("phoneSecretKey");
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> bill : OperateApis.bills()) {
                if (OperateApis.IN.equals(bill.get("status")) && !empty(phone) && phone.equals(bill.get("receiverPhone"))) {
                    found.add(new LinkedHashMap<>(bill));
                }
            }
            return page(found, call);
        });
        StationServer.http("/app/practice/app/onePersonLightPackageNum", call -> {
            String phone = required(call, "receiverPhone");
            int count = 0;
            for (Map<String, Object> bill : OperateApis.bills()) {
                if (OperateApis.IN.equals(bill.get("status")) && phone.equals(bill.get("receiverPhone")) && !empty((String) bill.get("rfid"))) {
                    count++;
                }
            }
            return count;
        });
        // After a sign-out: the receiver's other parcels still in the station.
        StationServer.http("/app/practice/app/sign/oneMoreRemind", call -> {
            String phone = orEmpty(call.param("receiverPhone"));
            int more = 0;
            for (Map<String, Object> bill : OperateApis.bills()) {
                if (OperateApis.IN.equals(bill.get("status")) && !phone.isEmpty() && phone.equals(bill.get("receiverPhone"))) {
                    more++;
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("receiverPhone", phone);
            // none more: no tips (the page hides its row)
            result.put("relationWaybillNoTips", more == 0 ? null : "该客户还有" + more + "件包裹未取");
            return result;
        });

        // Sign-out batch of the sign-scan page: removing one bill takes its sign back, confirming
        // closes the batch (its bills stay signed).
        StationServer.http("/app/practice/app/delayOperate/delete", call -> {
            String waybillNo = required(call, "logId");
            Map<String, Object> bill = OperateApis.bill(waybillNo);
            if (bill == null || !OperateApis.SIGNED.equals(bill.get("status"))
                    || !orEmpty(call.param("batchNo")).equals(bill.get("signBatchNo"))) {
                throw new StationServer.Fail("XNP-8031", "运单不在本批次中");
            }
            setStatus(bill, OperateApis.IN, "待出库");
            bill.remove("signBatchNo");
            return true;
        });
        StationServer.httpRaw("/app/practice/app/delayOperate/confirm", call -> {
            String batchNo = required(call, "batchNo");
            int confirmed = 0;
            for (Map<String, Object> bill : OperateApis.bills()) {
                if (batchNo.equals(bill.get("signBatchNo")) || batchNo.equals(bill.get("returnBatchNo"))) {
                    bill.put("signConfirmed", true);
                    confirmed++;
                }
            }
            if (confirmed == 0) {
                throw new StationServer.Fail("XNP-8030", "本批次没有签收的运单");
            }
            return scanned(confirmed);
        });

        // Deliver to door: scans kept per waybill, uploaded as a batch, and the packages of one.
        StationServer.httpRaw("/app/practice/app/homeService/scan", call -> {
            String waybillNo = required(call, "waybillNo");
            Map<String, Object> bill = inStation(waybillNo);
            Map<String, Object> row = new LinkedHashMap<>(bill);
            row.put("waybillId", bill.get("id"));
            row.put("batchNo", call.param("batchNo"));
            row.put("postmanId", call.param("postmanId"));
            // The receiver's other parcels in the station: the page offers their list (relationList).
            int others = receiverParcels(bill).size() - 1;
            row.put("relationTag", others > 0 ? "该收件人还有" + others + "个包裹" : null);
            Map<String, Object> scans = StationServer.table(HOME_SCANS);
            synchronized (scans) {
                if (scans.containsKey(waybillNo)) {
                    // Scanned before: the page keeps its row and says so.
                    Map<String, Object> again = scanned(row);
                    again.put("errorCode", "XNP-5001");
                    again.put("errorMsg", "该运单已扫描");
                    return again;
                }
                scans.put(waybillNo, row);
            }
            return scanned(new LinkedHashMap<>(row));
        });
        StationServer.http("/app/practice/app/homeService/deleteScan", call -> {
            StationServer.table(HOME_SCANS).remove(required(call, "waybillNo"));
            return true;
        });
        StationServer.httpRaw("/app/practice/app/homeService/upload", call -> {
            Map<String, Object> scans = StationServer.table(HOME_SCANS);
            int count = 0;
            synchronized (scans) {
                for (Object key : new ArrayList<>(scans.keySet())) {
                    Map<String, Object> bill = OperateApis.bill((String) key);
                    if (bill != null) {
                        setStatus(bill, OperateApis.SIGNED, "送货上门");
                        count++;
                    }
                    scans.remove(key);
                }
            }
            return scanned(count);
        });
        StationServer.http("/app/practice/app/homeService/relationList", call -> {
            Map<String, Object> bill = OperateApis.bill(required(call, "waybillNo"));
            List<Map<String, Object>> packages = new ArrayList<>();
            if (bill != null) {
                for (Map<String, Object> other : receiverParcels(bill)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("waybillNo", other.get("waybillNo"));
                    item.put("waybillId", other.get("id"));
                    item.put("customerCode", other.get("customerCode"));
                    item.put("pickupCode", other.get("pickupCode"));
                    packages.add(item);
                }
            }
            return packages;
        });

        // Delivery scan: the postmen of a site's department, paged; a scanned parcel joins the
        // delivery batch (CollectApis' batches, which upload and delete work on) for the chosen
        // site and postman.
        StationServer.http("/app/basic/app/user/getDepartmentEmployeeInfo", call -> {
            List<Map<String, Object>> all = postmen(required(call, "departmentId"));
            Map<String, Object> page = page(all, call);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("employeeInfoList", page.get("list"));
            data.put("lastPage", page.get("lastPage"));
            return data;
        });
        StationServer.httpRaw("/app/practice/app/delivery/deliveryScan", call ->
                deliver(call, call.param("nodeCode"), call.param("employeeId"), "派件"));
        // A delivery the operator cancelled at a remind window is kept with the remind shown.
        StationServer.http("/app/practice/app/waybill/cancelPractice", call -> {
            Map<String, Object> record = new LinkedHashMap<>(call.params());
            record.put("time", now());
            StationServer.table(CANCELLED).put(required(call, "waybillNo"), record);
            return true;
        });
        // Send-and-deliver: the same hand-over, the co-delivery site given as unionCode.
        StationServer.httpRaw("/app/practice/app/sendToOrDelivery", call ->
                deliver(call, call.param("unionCode"), call.param("postmanId"), "发派"));

        // Batch SMS: a batch collects waybills in the station, then sends to each receiver.
        StationServer.httpRaw("/app/practice/app/message/addToBatchMessages", call -> {
            String batchNo = required(call, "batchNo");
            String waybillNo = required(call, "waybillNo");
            Map<String, Object> bill = inStation(waybillNo);
            List<String> list = batch(batchNo);
            synchronized (list) {
                if (list.contains(waybillNo)) {
                    throw new StationServer.Fail("REPEAT_SCAN", "运单已在批次中");
                }
                list.add(waybillNo);
            }
            // The page takes the row from waybillDetail.
            return scanned(java.util.Collections.singletonMap("waybillDetail", new LinkedHashMap<>(bill)));
        });
        // A new receiver phone typed or read (OCR) for a waybill of the station (batch SMS, scan pages): later reads show it.
        StationServer.http("/app/practice/app/waybill/update/receiverPhone", call -> {
            Map<String, Object> bill = OperateApis.bill(required(call, "waybillNo"));
            if (bill == null) {
                throw new StationServer.Fail("WAYBILL_NOT_FOUND", "运单不存在");
            }
            String phone = required(call, "receiverPhone").trim();
            if (!phone.matches("1\\d{10}")) {
                throw new StationServer.Fail("PHONE_INVALID", "手机号格式不正确");
            }
            bill.put("receiverPhone", phone);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("pickupCode", bill.get("pickupCode"));
            return info;
        });
        StationServer.http("/app/practice/app/message/removeFromBatchMessages", call -> {
            batch(required(call, "batchNo")).remove(required(call, "waybillNo"));
            return true;
        });
        StationServer.http("/app/practice/app/message/batchMessagesSend", call -> {
            List<String> list = batch(required(call, "batchNo"));
            if (list.isEmpty()) {
                throw new StationServer.Fail("EMPTY_BATCH", "批次没有运单");
            }
            int sent = SmsApis.sendBatch(new ArrayList<>(list), call);
            StationServer.table(SMS_BATCHES).remove(call.param("batchNo"));
            return sent;
        });

        // Identity check of the signer: an 18-character ID number with a valid check digit.
        StationServer.http("/app/practice/app/identity/check", call -> {
            String idNo = required(call, "idCardNo");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("pass", validId(idNo));
            return result;
        });
    }

    /** Auto dispatch plans by union code (schemeId, schemeName); a test seeds them with addDispatchPlan. */
    public static final String DISPATCH_PLANS = "dispatchPlans";
    /** Auto dispatch scans by waybill number: the waybill's site, postman, codes and batch. */
    public static final String DISPATCHES = "dispatches";

    public static void addDispatchPlan(String unionCode, String schemeId, String schemeName) {
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("unionCode", unionCode);
        plan.put("schemeId", schemeId);
        plan.put("schemeName", schemeName);
        plan.put("planType", 1);
        StationServer.table(DISPATCH_PLANS).put(schemeId, plan);
    }

    /**
     * Auto dispatch (AutoDispatcherContentController through the IoT service): a scanned waybill
     * of the station is given to the chosen site and postman under the station's plan; the
     * batch's waybills can be re-assigned to a courier, deleted, and handed back (uploaded).
     */
    private static void registerAutoDispatch() {
        StationServer.http("/app/iotBasic/app/automateDispatchPlan/getAutomateSchemeData", call -> {
            String unionCode = orEmpty(call.param("unionCode"));
            List<Object> plans = new ArrayList<>();
            for (Object plan : StationServer.table(DISPATCH_PLANS).values()) {
                if (unionCode.equals(((Map<?, ?>) plan).get("unionCode"))) {
                    plans.add(plan);
                }
            }
            return plans;
        });
        // HomeController.loadSorterPermissions: a dispatch station may auto dispatch (the home's
        // tile) once it has a plan
        StationServer.http("/app/iotCenter/app/automateDispatchScanWaybill/getAutomateDispatchAuth", call -> {
            String unionCode = orEmpty(call.param("unionCode"));
            for (Object plan : StationServer.table(DISPATCH_PLANS).values()) {
                if (unionCode.equals(((Map<?, ?>) plan).get("unionCode"))) {
                    return true;
                }
            }
            return false;
        });
        StationServer.http("/app/waybillbasic/app/scan/customerCount", call -> {
            java.util.Set<Object> couriers = new java.util.HashSet<>();
            for (Object each : StationServer.table(DISPATCHES).values()) {
                couriers.add(((Map<?, ?>) each).get("customerCode"));
            }
            return couriers.size();
        });
        // the delivery account entry (PostBackManager, business settings): the brands whose parcels
        // the station holds; a valid account once it has any
        StationServer.http("/app/waybillbasic/app/scan/validate", call -> {
            String nodeCode = required(call, "nodeCode");
            java.util.Set<Object> brands = new java.util.HashSet<>();
            for (Map<String, Object> bill : OperateApis.bills()) {
                if (nodeCode.equals(bill.get("unionCode")) && bill.get("customerCode") != null) {
                    brands.add(bill.get("customerCode"));
                }
            }
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("valid", !brands.isEmpty());
            config.put("customerCount", brands.size());
            config.put("notice", null);
            return config;
        });
        StationServer.httpRaw("/app/iotCenter/app/automateDispatchScanWaybill/getDispatchWaybillInfo", call -> {
            String waybillNo = required(call, "waybillNo");
            Object plan = StationServer.table(DISPATCH_PLANS).get(orEmpty(call.param("planId")));
            if (plan == null || !orEmpty(call.param("unionCode")).equals(((Map<?, ?>) plan).get("unionCode"))) {
                return refused(waybillNo, "XNP-5011", "分发方案不存在，请重新选择");
            }
            if (empty(call.param("batchNo"))) {
                return refused(waybillNo, "XNP-6050", "批次号为空，请重新进入页面");
            }
            Map<String, Object> bill = OperateApis.bill(waybillNo);
            if (bill == null || !OperateApis.IN.equals(bill.get("status"))) {
                return refused(waybillNo, "XNP-5003", "运单不在站内，不能分发");
            }
            Map<String, Object> table = StationServer.table(DISPATCHES);
            synchronized (table) {
                Map<String, Object> old = (Map<String, Object>) table.get(waybillNo);
                if (old != null) {
                    Map<String, Object> answer = refused(waybillNo, "XNP-5001", "运单已分发，请勿重复扫描");
                    answer.put("data", new LinkedHashMap<>(old));
                    return answer;
                }
                Map<String, Object> dispatch = new LinkedHashMap<>();
                dispatch.put("waybillNo", waybillNo);
                dispatch.put("batchNo", call.param("batchNo"));
                dispatch.put("unionCode", call.param("unionCode"));
                dispatch.put("planId", call.param("planId"));
                dispatch.put("planName", ((Map<?, ?>) plan).get("schemeName"));
                dispatch.put("auto", "true".equals(call.param("auto")));
                dispatch.put("customerCode", bill.get("customerCode"));
                dispatch.put("matchUnionCode", call.param("matchUnionCode"));
                dispatch.put("matchUnionName", call.param("matchUnionName"));
                dispatch.put("matchDepartId", call.param("matchDepartId"));
                dispatch.put("matchPostmanId", call.param("matchPostmanId"));
                dispatch.put("matchPostmanName", call.param("matchPostmanName"));
                // the sorting codes: the site (the chosen one, else this station's name or code), the postman (the chosen one, else
                // the parcel's shelf, the area it is sorted to), and the parcel's pickup code
                String code = orEmpty((String) bill.get("pickupCode"));
                String site = orEmpty(call.param("matchUnionName"));
                String postman = orEmpty(call.param("matchPostmanName"));
                site = site.isEmpty() ? orEmpty(call.param("unionName")) : site;
                dispatch.put("firstCode", site.isEmpty() ? call.param("unionCode") : site);
                dispatch.put("secondCode", postman.isEmpty() && code.contains("-") ? code.substring(0, code.lastIndexOf('-')) : postman);
                dispatch.put("thirdCode", code);
                table.put(waybillNo, dispatch);
                return scanned(new LinkedHashMap<>(dispatch));
            }
        });
        StationServer.httpRaw("/app/iotCenter/app/automateDispatchScanWaybill/updateDispatchWaybillInfo", call -> {
            Map<String, Object> dispatch = (Map<String, Object>) StationServer.table(DISPATCHES).get(required(call, "waybillNo"));
            if (dispatch == null) {
                return refused(call.param("waybillNo"), "XNP-5003", "运单未分发");
            }
            dispatch.put("customerCode", required(call, "customerCode"));
            return scanned(new LinkedHashMap<>(dispatch));
        });
        StationServer.httpRaw("/app/iotCenter/app/automateDispatchScanWaybill/deleteDispatchWaybillInfo", call -> {
            if (StationServer.table(DISPATCHES).remove(required(call, "waybillNo")) == null) {
                return refused(call.param("waybillNo"), "XNI-8941", "运单已删除");
            }
            return scanned(true);
        });
        StationServer.httpRaw("/app/iotCenter/app/automateDispatchScanWaybill/callBackDispatchWaybill", call -> {
            String batchNo = required(call, "batchNo");
            int count = 0;
            for (Object each : StationServer.table(DISPATCHES).values()) {
                Map<String, Object> dispatch = (Map<String, Object>) each;
                if (batchNo.equals(dispatch.get("batchNo")) && !Boolean.TRUE.equals(dispatch.get("uploaded"))) {
                    dispatch.put("uploaded", true);
                    count++;
                }
            }
            if (count == 0) {
                return refused("", "XNP-6051", "批次中没有运单");
            }
            return scanned(true);
        });
    }

    /**
     * A scan's answer: the scan pages read errorCode "40" as a scan that went through (other codes
     * ask for a confirmation or report why it did not).
     */
    /** The station's waybill leaves for the target site the call names; else the refusal answers (the answer has "success", a waybill not). */
    private static Map<String, Object> leave(StationServer.Call call, String notInStation, String noSite, String statusName) {
        String waybillNo = required(call, "waybillNo");
        Map<String, Object> bill = OperateApis.bill(waybillNo);
        String target = orEmpty(call.param("targetUnionCode"));
        if (bill == null) {
            return refused(waybillNo, "WAYBILL_NOT_FOUND", "运单不存在，请核对单号");
        }
        if (!OperateApis.IN.equals(bill.get("status"))) {
            return refused(waybillNo, "NOT_IN_STATION", notInStation);
        }
        if (!StationServer.table(OperateApis.SITES).containsKey(orEmpty(call.param("unionCode")) + "/" + target)) {
            return refused(waybillNo, "NO_TARGET_SITE", noSite);
        }
        setStatus(bill, OUT, statusName);
        bill.put("targetUnionCode", target);
        return bill;
    }

    /** Every site known to the backend (the user's stations and the sites linked to any station): code -> name. */
    private static Map<String, String> knownSites() {
        Map<String, String> sites = new LinkedHashMap<>();
        List<Object> all = new ArrayList<>(StationServer.table(ShellApis.STATIONS).values());
        all.addAll(StationServer.table(OperateApis.SITES).values());
        for (Object each : all) {
            Map<?, ?> site = (Map<?, ?>) each;
            sites.putIfAbsent(String.valueOf(site.get("nodeCode")), String.valueOf(site.get("nodeName")));
        }
        return sites;
    }

    /** A site in the shape of the app's CollectionStationModel. */
    private static Map<String, Object> transitSite(String code, String name) {
        Map<String, Object> station = new LinkedHashMap<>();
        station.put("id", code);
        station.put("code", code);
        station.put("name", name);
        station.put("type", "1");
        return station;
    }

    private static Map<String, Object> refused(String waybillNo, String code, String message) {
        Map<String, Object> answer = scanned(new LinkedHashMap<>(java.util.Collections.singletonMap("waybillNo", waybillNo)));
        answer.put("errorCode", code);
        answer.put("errorMsg", message);
        return answer;
    }

    private static Map<String, Object> scanned(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("status", "200");
        answer.put("errorCode", "40");
        answer.put("errorMsg", "操作成功");
        answer.put("data", data);
        return answer;
    }

    private static void seedProblemTypes() {
        Map<String, Object> types = StationServer.table(PROBLEM_TYPES);
        synchronized (types) {
            if (!types.isEmpty()) {
                return;
            }
            addType(types, "P01", "地址问题", new String[][]{{"P0101", "地址不详"}, {"P0102", "超区件"}});
            addType(types, "P02", "收件人问题", new String[][]{{"P0201", "电话无人接听"}, {"P0202", "收件人拒收"}});
            addType(types, "P03", "包裹问题", new String[][]{{"P0301", "外包装破损"}, {"P0302", "内件短少"}});
        }
    }

    private static void addType(Map<String, Object> types, String code, String name, String[][] reasons) {
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("id", code);
        type.put("code", code);
        type.put("name", name);
        // the courier's code of the type: the scan page holds a scan back until a type with one is chosen
        type.put("xpCode", "XP-" + code);
        type.put("type", "1");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] reason : reasons) {
            Map<String, Object> each = new LinkedHashMap<>();
            each.put("id", reason[0]);
            each.put("code", reason[0]);
            each.put("name", reason[1]);
            each.put("type", "2");
            list.add(each);
        }
        type.put("reasons", list);
        types.put(code, type);
    }

    /**
     * A courier's parcel handed to the station for the chosen site and postman: it joins the
     * delivery batch; a bad number, a missing site or postman, or a parcel already handed over or
     * in the station is refused.
     */
    private static Object deliver(StationServer.Call call, String nodeCode, String employeeId, String operation) {
        String waybillNo = orEmpty(call.param("waybillNo"));
        if (!waybillNo.matches("[0-9A-Za-z]{8,32}")) {
            return refused(waybillNo, "XNP-5001", "单号不合法，请重扫");
        }
        if (empty(nodeCode) || empty(employeeId)) {
            return refused(waybillNo, "XNP-5010", empty(nodeCode) ? "请选择派件站点" : "请选择小件员");
        }
        String batchNo = required(call, "batchNo");
        Map<String, Object> deliveries = StationServer.table(DELIVERIES);
        synchronized (deliveries) {
            Map<String, Object> bill = OperateApis.bill(waybillNo);
            if (deliveries.containsKey(waybillNo) || (bill != null && OperateApis.IN.equals(bill.get("status")))) {
                return refused(waybillNo, "XNP-5002", "运单已派件扫描，请勿重复扫描");
            }
            List<String> inBatch = scanBatch(batchNo, orEmpty(call.param("unionCode")), "2100");
            Map<String, Object> parcel = new LinkedHashMap<>();
            parcel.put("id", String.valueOf(IDS.incrementAndGet()));
            parcel.put("logId", parcel.get("id"));
            parcel.put("waybillNo", waybillNo);
            parcel.put("batchNo", batchNo);
            parcel.put("operation", operation);
            parcel.put("nodeCode", nodeCode);
            parcel.put("employeeId", employeeId);
            parcel.put("employeeName", orEmpty(call.param("employeeName")));
            parcel.put("deliveryType", orEmpty(call.param("deliveryType")));
            parcel.put("customerCode", bill != null ? bill.get("customerCode") : orEmpty(call.param("customerCode")));
            parcel.put("receiverPhone", bill != null ? bill.get("receiverPhone") : orEmpty(call.param("receiverPhone")));
            parcel.put("status", "SCANNED");
            parcel.put("countAddUp", true);
            // 直送: the chosen direct station of the operator's station (its sites); 他人三段码: the
            // code given for the parcel's carrier, else the general one
            Map<?, ?> direct = (Map<?, ?>) StationServer.table(OperateApis.SITES).get(orEmpty(call.param("unionCode")) + "/" + call.param("directSiteId"));
            if (direct != null) {
                parcel.put("directStationName", direct.get("nodeName"));
            }
            if (!empty(call.param("replaceCode"))) {
                com.alibaba.fastjson.JSONObject codes = com.alibaba.fastjson.JSON.parseObject(call.param("replaceCode"));
                String carrier = String.valueOf(parcel.get("customerCode"));
                String code = codes.getString("JT".equals(carrier) ? "jtEmployeeCode" : carrier.toLowerCase() + "ThreeCode");
                parcel.put("secThreeCode", empty(code) ? codes.getString("generalThreeCode") : code);
            }
            synchronized (inBatch) {
                inBatch.add(waybillNo);
                parcel.put("count", inBatch.size());
            }
            deliveries.put(waybillNo, parcel);
            StationServer.table(CollectApis.COLLECTED).put(waybillNo, parcel);
            return scanned(new LinkedHashMap<>(parcel));
        }
    }

    /** Seeds a postman of a courier site's department. */
    public static void addPostman(String departId, String employeeId, String employeeName) {
        Map<String, Object> postman = new LinkedHashMap<>();
        postman.put("employeeId", employeeId);
        postman.put("employeeName", employeeName);
        postmen(departId).add(postman);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> postmen(String departId) {
        Map<String, Object> table = StationServer.table(POSTMEN);
        synchronized (table) {
            return (List<Map<String, Object>>) table.computeIfAbsent(departId, key -> java.util.Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
        }
    }

    /** The waybill list of a scan batch (delivery 2100, transit 2210, problem 2400) in CollectApis' batches, made on first scan. */
    @SuppressWarnings("unchecked")
    private static List<String> scanBatch(String batchNo, String unionCode, String status) {
        Map<String, Object> batches = StationServer.table(CollectApis.BATCHES);
        synchronized (batches) {
            Map<String, Object> batch = (Map<String, Object>) batches.get(batchNo);
            if (batch == null) {
                batch = new LinkedHashMap<>();
                batch.put("batchNo", batchNo);
                batch.put("unionCode", unionCode);
                batch.put("status", status);
                batch.put("uploaded", false);
                batch.put("waybills", new ArrayList<String>());
                batches.put(batchNo, batch);
            }
            if (Boolean.TRUE.equals(batch.get("uploaded"))) {
                throw new StationServer.Fail("XNP-6050", "批次已上传");
            }
            return (List<String>) batch.get("waybills");
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> batch(String batchNo) {
        Map<String, Object> batches = StationServer.table(SMS_BATCHES);
        synchronized (batches) {
            return (List<String>) batches.computeIfAbsent(batchNo, key -> java.util.Collections.synchronizedList(new ArrayList<String>()));
        }
    }

    private static String batchNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + IDS.incrementAndGet();
    }

    private static Map<String, Object> inStation(String waybillNo) {
        Map<String, Object> bill = OperateApis.bill(waybillNo);
        if (bill == null) {
            throw new StationServer.Fail("WAYBILL_NOT_FOUND", "运单不存在");
        }
        if (!OperateApis.IN.equals(bill.get("status"))) {
            throw new StationServer.Fail("NOT_IN_STATION", "运单不在库");
        }
        return bill;
    }

    /** The parcels in the station for the receiver (phone) of bill, bill among them. */
    private static List<Map<String, Object>> receiverParcels(Map<String, Object> bill) {
        List<Map<String, Object>> parcels = new ArrayList<>();
        String phone = phoneOf(bill);
        for (Map<String, Object> other : OperateApis.bills()) {
            if (other == bill || (!phone.isEmpty() && phone.equals(other.get("receiverPhone"))
                    && OperateApis.IN.equals(other.get("status")))) {
                parcels.add(other);
            }
        }
        return parcels;
    }

    private static Map<String, Object> byId(String id) {
        for (Map<String, Object> bill : OperateApis.bills()) {
            if (id.equals(bill.get("id"))) {
                return bill;
            }
        }
        throw new StationServer.Fail("WAYBILL_NOT_FOUND", "运单不存在");
    }

    private static String phoneOf(Map<String, Object> bill) {
        return orEmpty((String) bill.get("receiverPhone"));
    }

    /** A list row with the receiver's phone masked, as lists show it until "view" is tapped. */
    private static Map<String, Object> masked(Map<String, Object> bill) {
        Map<String, Object> row = new LinkedHashMap<>(bill);
        String phone = phoneOf(bill);
        if (phone.length() >= 7) {
            row.put("receiverPhone", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
        }
        row.put("encryptFlag", true);
        row.put("maskedReceiverInfo", "1");
        row.putIfAbsent("tags", new ArrayList<>());
        return row;
    }

    private static Map<String, Object> condition(String name, String type, List<Map<String, Object>> items) {
        for (Map<String, Object> item : items) {
            item.put("currentType", type);
        }
        Map<String, Object> condition = new LinkedHashMap<>();
        condition.put("name", name);
        condition.put("type", type);
        condition.put("items", items);
        return condition;
    }

    private static Map<String, Object> item(String text, String value) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("text", text);
        item.put("value", value);
        return item;
    }

    private static boolean validId(String idNo) {
        if (idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(idNo.charAt(17)) == checks.charAt(sum % 11);
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, StationServer.Call call) {
        int pageNum = (int) Math.max(1, call.longParam("pageNum", 1));
        int pageSize = (int) Math.max(1, call.longParam("pageSize", 20));
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(all.subList(from, to)));
        data.put("total", all.size());
        data.put("pageNum", pageNum);
        data.put("pageSize", pageSize);
        data.put("lastPage", to >= all.size());
        return data;
    }

    /** Marks bill a problem with its record: the reason, and the type (exceptionCode, exceptionReason) the call sends. */
    private static void problem(Map<String, Object> bill, String reason, StationServer.Call call) {
        setStatus(bill, PROBLEM, "问题件");
        Map<String, Object> issue = new LinkedHashMap<>();
        issue.put("issueReason", reason);
        issue.put("exceptionCode", orEmpty(call.param("exceptionCode")));
        issue.put("exceptionReason", orEmpty(call.param("exceptionReason")));
        issue.put("replies", new ArrayList<>());
        issue.put("batchNo", batchNo("I"));
        StationServer.table(ISSUES).put((String) bill.get("waybillNo"), issue);
    }

    /** The chosen parcels of a list's batch still 待派件: in the station and not yet its 代收 (no collectionTime). */
    private static List<Map<String, Object>> toCollect(StationServer.Call call) {
        List<Map<String, Object>> bills = new ArrayList<>();
        for (Map<String, Object> bill : OperateApis.chosen(call)) {
            if (OperateApis.IN.equals(bill.get("status")) && bill.get("collectionTime") == null) {
                bills.add(bill);
            }
        }
        return bills;
    }

    private static int flagged(List<Map<String, Object>> bills) {
        int flagged = 0;
        for (Map<String, Object> bill : bills) {
            flagged += empty((String) bill.get("interceptStatus")) ? 0 : 1;
        }
        return flagged;
    }

    private static void setStatus(Map<String, Object> bill, String status, String desc) {
        bill.put("status", status);
        bill.put("statusDesc", desc);
        bill.put("gmtModifiedDesc", now());
    }

    private static String required(StationServer.Call call, String name) {
        String value = call.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new StationServer.Fail("PARAM_MISSING", "缺少参数" + name);
        }
        return value;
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

    /** Light-bar packages (灯条包) by package number: assetsNo, assetsCount, assetsType, boundRole (who holds them). */
    public static final String LIGHT_BAR_PACKAGES = "lightBarPackages";

    /** A light-bar package the courier company delivered (seed): not yet bound to any station. */
    public static Map<String, Object> addLightBarPackage(String packageNo, int count) {
        Map<String, Object> unit = new LinkedHashMap<>();
        unit.put("id", String.valueOf(IDS.incrementAndGet()));
        unit.put("assetsNo", packageNo);
        unit.put("assetsCount", count);
        unit.put("assetsType", "LIGHT");
        StationServer.table(LIGHT_BAR_PACKAGES).put(packageNo, unit);
        return unit;
    }

    /**
     * Light-bar sign (/operate/rfidSign): the station (or a JV) signs for a package of light bars and binds it.
     * An unknown package is refused (XNI-5061), one of another asset type cannot be used (XNI-5045), one the
     * same holder already signed is refused (XNI-5063), one held by another station needs the forced sign
     * (XNI-5062, then mandatorySign moves it). A cancel gives the package back.
     */
    private void registerLightBarSign() {
        StationServer.http("/app/iot/app/assets/online/queryAssetsTypes", call -> {
            List<Map<String, Object>> types = new ArrayList<>();
            Map<String, Object> light = new LinkedHashMap<>();
            light.put("assetsTypeCode", "LIGHT");
            light.put("assetsTypeName", "灯条");
            types.add(light);
            return types;
        });
        StationServer.http("/app/iot/app/assets/online/syncAssetsSignStatus", call -> {
            String status = required(call, "status");
            String role = required(call, "roleCode");
            Map<String, Object> packages = StationServer.table(LIGHT_BAR_PACKAGES);
            synchronized (packages) {
                if (status.endsWith("CANCEL_SIGN") || status.endsWith("CANCEL_BIND")) {
                    String id = required(call, "id");
                    for (Object value : packages.values()) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> unit = (Map<String, Object>) value;
                        if (id.equals(unit.get("id")) && role.equals(unit.get("boundRole"))) {
                            unit.remove("boundRole");
                            unit.remove("signStatus");
                            return new LinkedHashMap<>(unit);
                        }
                    }
                    throw new StationServer.Fail("XNI-5064", "签收记录不存在");
                }
                String packageNo = required(call, "assetsUnitNo");
                @SuppressWarnings("unchecked")
                Map<String, Object> unit = (Map<String, Object>) packages.get(packageNo);
                if (unit == null) {
                    throw new StationServer.Fail("XNI-5061", "灯条包号" + packageNo + "不存在");
                }
                if (!String.valueOf(unit.get("assetsType")).equals(call.param("assetsType"))) {
                    throw new StationServer.Fail("XNI-5045", "该包不是所选类型的设备");
                }
                Object holder = unit.get("boundRole");
                if (role.equals(holder)) {
                    throw new StationServer.Fail("XNI-5063", "灯条包" + packageNo + "已签收");
                }
                if (holder != null && !"true".equals(call.param("mandatorySign"))) {
                    throw new StationServer.Fail("XNI-5062", "灯条包" + packageNo + "已被其他站点签收，确认后转到本站");
                }
                unit.put("boundRole", role);
                unit.put("signStatus", status);
                return new LinkedHashMap<>(unit);
            }
        });
    }
}
