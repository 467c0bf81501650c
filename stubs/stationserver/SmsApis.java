// Part of the station server stand-in: the SMS notice APIs (templates, send configuration, checks
// before sending, sending and its records, SMS balance, packages and their orders, call recordings).
// One station account per server: its SMS balance, templates, configuration and records live in
// the tables below. Payment happens outside (the Alipay stand-in answers unpaid): an order is paid
// only when the app reports status 9000 through updateSmsMarketing.
package stationserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsApis implements StationServer.Part {
    /** SMS templates by id (maps with the TemplateListDTO fields plus "operateType", "ownerCpCode"). */
    public static final String TEMPLATES = "smsTemplates";
    /** Send records by messageId. */
    public static final String RECORDS = "smsRecords";
    /** Packages on sale by packageId (SMSPackageModel fields). */
    public static final String PACKAGES = "smsPackages";
    /** Package orders by financeOrderId ("packageId", "smsNumber", "packagePrice", "status", "time"). */
    public static final String ORDERS = "smsOrders";
    /** The station's account: "remain" (SMS left), "notesConfirmed", "config" (MessageConfigModel). */
    public static final String ACCOUNT = "smsAccount";
    /** Call recording transcripts by messageId: a list of {type, body, time}. */
    public static final String WORDS = "smsCallWords";

    /** An SMS part holds 70 characters; a longer message is sent in parts of 67. */
    static final int SINGLE = 70;
    static final int PART = 67;
    /** Longest template content a station may save. */
    static final int MAX_TEMPLATE = 128;
    /** Words the carrier gateway rejects in notices. */
    static final String[] SENSITIVE = {"中奖", "发票", "贷款", "赌"};
    static final int MAX_CUSTOM_TEMPLATES = 10;

    /** Placeholders the station may insert into a template: code, name, sample value. */
    static final String[][] TAGS = {
            {"firstWaybillTailNo", "单号后四位", "1234"},
            {"endSixWaybillTailNo", "单号后六位", "561234"},
            {"expressCompanyName", "快递公司", "快递"},
            {"networkAddress", "驿站地址", "幸福路8号驿站"},
            {"siteContactPhone", "驿站电话", "0571-8888888"},
            {"businessHours", "营业时间", "08:00-21:00"},
            {"parcelNumber", "取件号", "3-2-1001"},
    };
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(\\w+)}");
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis() % 1000000 * 1000);

    @Override
    public void register() {
        seedPackages();
        // ---- templates (REST) ----
        StationServer.http("/app/express/app/messageTemplate/getTemplateList", call -> templateList(call.param("operateType")));
        StationServer.http("/app/express/app/messageTemplate/getTemplateTags", call -> {
            List<Object> tags = new ArrayList<>();
            for (String[] tag : TAGS) {
                tags.add(map("tagCode", tag[0], "tagName", tag[1]));
            }
            return tags;
        });
        StationServer.http("/app/express/app/messageTemplate/addTemplate", call -> {
            String name = call.param("name");
            String content = call.param("content");
            checkTemplate(name, content);
            if (customCount(call.param("operateType")) >= MAX_CUSTOM_TEMPLATES) {
                throw new StationServer.Fail("TEMPLATE_LIMIT", "自定义模板最多" + MAX_CUSTOM_TEMPLATES + "个");
            }
            Map<String, Object> template = map("templateId", String.valueOf(IDS.incrementAndGet()), "templateName", name,
                    "templateContent", content, "templateVersion", 1, "source", 1, "canDelete", true, "canUpdate", true,
                    "operateType", call.param("operateType"));
            StationServer.table(TEMPLATES).put((String) template.get("templateId"), template);
            return template;
        });
        StationServer.http("/app/express/app/messageTemplate/modifyTemplate", call -> {
            Map<String, Object> template = template(call.param("id"));
            if (!Boolean.TRUE.equals(template.get("canUpdate"))) {
                throw new StationServer.Fail("TEMPLATE_READ_ONLY", "系统模板不能修改");
            }
            checkTemplate(call.param("name"), call.param("content"));
            long version = call.longParam("templateVersion", -1);
            int current = (Integer) template.get("templateVersion");
            if (version >= 0 && version != current) {
                throw new StationServer.Fail("TEMPLATE_VERSION_CHANGED", "模板已被修改，请刷新后重试");
            }
            template.put("templateName", call.param("name"));
            template.put("templateContent", call.param("content"));
            template.put("templateVersion", current + 1);
            return template;
        });
        StationServer.http("/app/express/app/messageTemplate/deleteTemplate", call -> {
            Map<String, Object> template = template(call.param("id"));
            if (!Boolean.TRUE.equals(template.get("canDelete"))) {
                throw new StationServer.Fail("TEMPLATE_READ_ONLY", "系统模板不能删除");
            }
            StationServer.table(TEMPLATES).remove(call.param("id"));
            return template;
        });
        StationServer.http("app/practice/app/message/messagePreview", call -> preview(call.param("templateContent")));
        StationServer.http("app/practice/app/message/linkUrlMessagePreview", call -> {
            List<Object> list = new ArrayList<>();
            list.add(preview(call.param("templateContent")));
            return list;
        });
        // ---- send configuration ----
        StationServer.http("/app/practice/app/notification/getCloudConfigByUnionCode", call -> config());
        StationServer.http("/app/practice/app/notification/saveTemplateConfig", call -> {
            Map<String, Object> config = config();
            config.put("templateId", call.param("templateId"));
            config.put("templateName", call.param("templateName"));
            config.put("templateContent", call.param("templateContent"));
            config.put("contentLength", renderedLength(call.param("templateContent")));
            config.put("charge", parts(renderedLength(call.param("templateContent"))));
            return config;
        });
        StationServer.http("/app/practice/app/notification/addAddress", call -> {
            List<Map<String, Object>> addresses = addresses();
            String info = call.param("address");
            if (info == null || info.trim().isEmpty()) {
                throw new StationServer.Fail("ADDRESS_EMPTY", "地址不能为空");
            }
            if (containsAddress(addresses, info.trim())) {
                throw new StationServer.Fail("ADDRESS_EXISTS", "地址已存在");
            }
            addresses.add(map("canUpdate", true, "index", addresses.size(), "info", info.trim()));
            return config();
        });
        StationServer.http("/app/practice/app/notification/deleteAddress", call -> {
            List<Map<String, Object>> addresses = addresses();
            int index = (int) call.longParam("index", -1);
            if (index < 0 || index >= addresses.size()) {
                throw new StationServer.Fail("ADDRESS_NOT_FOUND", "地址不存在");
            }
            addresses.remove(index);
            for (int i = 0; i < addresses.size(); i++) {
                addresses.get(i).put("index", i);
            }
            Map<String, Object> config = config();
            if (config.get("selectedAddress") != null && !containsAddress(addresses, (String) config.get("selectedAddress"))) {
                config.remove("selectedAddress");
            }
            return config;
        });
        StationServer.http("/app/practice/app/notification/saveSelectAddress", call -> {
            String info = call.param("address");
            if (!containsAddress(addresses(), info)) {
                throw new StationServer.Fail("ADDRESS_NOT_FOUND", "地址不存在");
            }
            config().put("selectedAddress", info);
            return config();
        });
        StationServer.http("app/practice/app/notification/saveAddress", call -> {
            String address = call.param("address");
            if (address == null || address.trim().isEmpty()) {
                throw new StationServer.Fail("ADDRESS_EMPTY", "地址不能为空");
            }
            config().put("siteAddress", address.trim());
            return map("result", true);
        });
        StationServer.http("app/practice/app/notification/getByUnicodeAndUser", call -> {
            Map<String, Object> config = config();
            return map("sendTypeOrder", config.get("sendTypeOrder"), "unionCode", call.param("unionCode"),
                    "templateName", config.get("templateName"), "templateContent", config.get("templateContent"),
                    "templateId", config.get("templateId") == null ? 0 : Long.parseLong((String) config.get("templateId")));
        });
        StationServer.http("app/practice/app/notification/saveSendConfig", call -> {
            Map<String, Object> config = config();
            if (call.param("sendTypeOrder") != null) {
                config.put("sendTypeOrder", call.param("sendTypeOrder"));
                config.put("sendTypeOrderDesc", orderDesc(call.param("sendTypeOrder")));
            }
            Map<String, Object> feature = feature();
            feature.put("priorityType", (int) call.longParam("priorityType", 0));
            return true;
        });
        StationServer.http("app/practice/app/message/guoguoTestStation", call -> false);
        // ---- checks before sending ----
        for (String path : new String[]{"beforeSendCheck", "beforeBatchSendCheck", "beforeScanSendCheck",
                "beforeBatchMessagesSend", "beforeInventorySendCheck"}) {
            StationServer.http("app/practice/app/messageCheck/" + path, SmsApis::checkBeforeSend);
        }
        // Whether the station may notify by hand (SendMessageChecker): it can once its send configuration holds a
        // template; a returned parcel (3500) is no longer notified. The configuration is the app's own pages
        // (no H5 configuration page here), so newConfigPage stays false and the native send page opens.
        StationServer.http("/app/express/app/message/canManualSend", call -> {
            Object content = config().get("templateContent");
            boolean can = content != null && !content.toString().isEmpty() && !"3500".equals(call.param("status"));
            return map("canSendMessage", can, "newConfigPage", false, "newPageUrl", null);
        });
        // ---- sending and records ----
        StationServer.http("app/practice/app/message/send", SmsApis::send);
        StationServer.http("app/practice/app/messageLog/queryMessagePlatformLogList", SmsApis::sendRecords);
        StationServer.http("app/practice/app/messageLog/queryList", SmsApis::waybillRecords);
        StationServer.http("/app/practice/app/messageLog/receiverPhone", call -> {
            Map<String, Object> record = record(call.param("messageId"));
            return map("receiverPhone", record.get("receiverMobile"));
        });
        StationServer.http("/app/message/app/message/getRecordUrl", call -> {
            Map<String, Object> record = record(call.param("id"));
            if (!StationServer.table(WORDS).containsKey(call.param("id"))) {
                throw new StationServer.Fail("RECORD_NOT_FOUND", "没有通话录音");
            }
            return map("recordUrl", StationServer.url() + "sms/callWords?id=" + record.get("messageId"));
        });
        // ---- balance, packages, orders ----
        StationServer.mtop("mtop.milavan.tms.wireless.smspkgdetls.getsmsremain",
                call -> map("data", map("smsRemain", remain())));
        StationServer.http("app/income/app/appUserAccountService/queryUserCompositeInfo",
                call -> map("balance", account().get("balance"), "existFlowAccount", true, "joinIncomeFlag", true));
        StationServer.http("app/basic/tmsSmsPackageApp/getTmsSmsPackage", call -> new ArrayList<>(StationServer.table(PACKAGES).values()));
        StationServer.http("app/basic/smsMarketingApp/checkBySms", call -> {
            Map<String, Object> pkg = pkg(call.param("packageId"));
            if (!Boolean.TRUE.equals(pkg.get("canBuy"))) {
                throw new StationServer.Fail("PACKAGE_CANNOT_BUY", (String) pkg.get("cannotBuyDescription"));
            }
            // The app goes on to create the order only on code "40"; other codes come with a result to show.
            throw new StationServer.Fail("40", "可以购买");
        });
        StationServer.mtop("mtop.milavan.tms.wireless.smspkgdetls.buysmspkg", call -> {
            Map<String, Object> pkg = pkg(call.param("smsPackageId"));
            long count = Math.max(1, call.longParam("packageNum", 1));
            String orderId = "SMS" + IDS.incrementAndGet();
            long price = ((Number) pkg.get("packagePrice")).longValue() * count;
            StationServer.table(ORDERS).put(orderId, map("financeOrderId", orderId, "packageId", pkg.get("packageId"),
                    "smsNumber", ((Number) pkg.get("smsNumber")).longValue() * count, "packagePrice", price,
                    "description", pkg.get("description"), "status", "CREATED", "time", System.currentTimeMillis()));
            String payContent = "out_trade_no=" + orderId + "&total_amount=" + price / 100.0 + "&subject=" + pkg.get("description");
            return map("data", map("financeOrderId", orderId, "alipayRequestContent", payContent,
                    "appExpireTime", System.currentTimeMillis() + 15 * 60 * 1000L));
        });
        StationServer.http("app/basic/smsMarketingApp/insertSmsMarketing", call -> {
            Map<String, Object> order = order(call.param("financeOrderId"));
            if (!"CREATED".equals(order.get("status"))) {
                throw new StationServer.Fail("ORDER_STATE", "订单状态不正确");
            }
            order.put("status", "PAYING");
            return map("title", order.get("description"), "description", "待支付");
        });
        StationServer.http("app/basic/smsMarketingApp/updateSmsMarketing", call -> {
            Map<String, Object> order = order(call.param("financeOrderId"));
            if (!"PAYING".equals(order.get("status"))) {
                return false;
            }
            if ("9000".equals(call.param("statusCode"))) {
                order.put("status", "PAID");
                order.put("time", System.currentTimeMillis());
                addRemain(((Number) order.get("smsNumber")).longValue());
                return true;
            }
            order.put("status", "UNPAID");
            return false;
        });
        StationServer.mtop("mtop.milavan.tms.wireless.smspkgdetls.listbuyhistory", call -> {
            List<Object> paid = new ArrayList<>();
            for (Object value : values(ORDERS)) {
                Map<?, ?> order = (Map<?, ?>) value;
                if ("PAID".equals(order.get("status"))) {
                    paid.add(map("purchaseTime", order.get("time"), "smsNumber", order.get("smsNumber"),
                            "packagePrice", order.get("packagePrice"), "description", order.get("description")));
                }
            }
            Map<?, ?> page = (Map<?, ?>) page(paid, (int) call.longParam("pageNumber", 1), (int) call.longParam("pageSize", 20));
            return map("data", page.get("list"));
        });
        StationServer.mtop("mtop.milavan.tms.wireless.smspkgdetls.showbuynotes", call -> map("data", map(
                "title", "购买须知", "showNotes", !Boolean.TRUE.equals(account().get("notesConfirmed")),
                "content", "1. 短信套餐购买后不可退款；\n2. 每条短信70字，超出按67字一条计费；\n3. 短信余量长期有效。")));
        StationServer.mtop("mtop.milavan.tms.wireless.smspkgdetls.confirmnotes", call -> {
            account().put("notesConfirmed", true);
            return map("data", map("title", "购买须知", "showNotes", false, "content", ""));
        });
        // ---- the older mtop template APIs ----
        StationServer.mtop("mtop.milavan.tms.wireless.smsconttmpl.showbiztemplparams", call -> {
            List<Object> params = new ArrayList<>();
            for (String[] tag : TAGS) {
                params.add(map("paramCode", tag[0], "paramName", tag[1], "sample", tag[2]));
            }
            return map("data", params);
        });
        StationServer.mtop("mtop.milavan.tms.wireless.smsconttmpl.addormodsmstmpl", call -> {
            checkTemplate(call.param("templateName"), call.param("templateContent"));
            String id = call.param("templateId");
            Map<String, Object> template = id == null ? null : template(id);
            if (template == null) {
                id = String.valueOf(IDS.incrementAndGet());
                template = map("templateId", id, "templateVersion", 1, "source", 0, "canDelete", true, "canUpdate", true);
                StationServer.table(TEMPLATES).put(id, template);
            }
            template.put("templateName", call.param("templateName"));
            template.put("templateContent", call.param("templateContent"));
            return map("data", map("templateId", Long.parseLong(id)));
        });
        StationServer.mtop("mtop.milavan.tms.wireless.smsconttmpl.deletetmpl", call -> {
            JSONArray ids = call.params().getJSONArray("templateIds");
            int deleted = 0;
            for (int i = 0; ids != null && i < ids.size(); i++) {
                if (StationServer.table(TEMPLATES).remove(ids.getString(i)) != null) {
                    deleted++;
                }
            }
            if (deleted == 0) {
                throw new StationServer.Fail("TEMPLATE_NOT_FOUND", "模板不存在");
            }
            return map("data", deleted);
        });
        // The transcript of a call recording, fetched by the words page from the URL above.
        StationServer.httpRaw("/sms/callWords", call -> {
            Object words = call.param("id") == null ? null : StationServer.table(WORDS).get(call.param("id"));
            if (words == null) {
                throw new StationServer.Fail("RECORD_NOT_FOUND", "没有通话录音");
            }
            return words;
        });
    }

    // ---------------------------------------------------------------- templates

    private static Object templateList(String operateType) {
        List<Object> list = new ArrayList<>();
        for (Object value : values(TEMPLATES)) {
            Map<?, ?> template = (Map<?, ?>) value;
            Object type = template.get("operateType");
            // 我创建的 (userDefined) holds the station's own templates, whichever tab they were saved from
            boolean own = "userDefined".equals(operateType) && Boolean.TRUE.equals(template.get("canUpdate"));
            if (operateType == null || type == null || operateType.equals(type) || own) {
                list.add(template);
            }
        }
        int custom = customCount(operateType);
        return map("templateList", list, "canAddTemplate", custom < MAX_CUSTOM_TEMPLATES,
                "needPopupWindow", false);
    }

    private static int customCount(String operateType) {
        int count = 0;
        for (Object value : values(TEMPLATES)) {
            Map<?, ?> template = (Map<?, ?>) value;
            if (Boolean.TRUE.equals(template.get("canUpdate"))
                    && (operateType == null || operateType.equals(template.get("operateType")))) {
                count++;
            }
        }
        return count;
    }

    private static Map<String, Object> template(String id) {
        Object template = id == null ? null : StationServer.table(TEMPLATES).get(id);
        if (template == null) {
            throw new StationServer.Fail("TEMPLATE_NOT_FOUND", "模板不存在");
        }
        return cast(template);
    }

    private static void checkTemplate(String name, String content) {
        if (name == null || name.trim().isEmpty()) {
            throw new StationServer.Fail("TEMPLATE_NAME_EMPTY", "请输入模板名称");
        }
        if (content == null || content.trim().isEmpty()) {
            throw new StationServer.Fail("TEMPLATE_CONTENT_EMPTY", "请输入模板内容");
        }
        Map<String, Object> errors = errors(content);
        if (errors.containsValue(true)) {
            throw new StationServer.Fail("TEMPLATE_INVALID", "模板内容不合规");
        }
    }

    /** lengthError: too long once rendered; bracketsError: 【】 is the signature's; sensitiveError. */
    private static Map<String, Object> errors(String content) {
        boolean sensitive = !sensitiveWords(content).isEmpty();
        return map("lengthError", renderedLength(content) > MAX_TEMPLATE,
                "bracketsError", content.contains("【") || content.contains("】"),
                "sensitiveError", sensitive);
    }

    private static List<String> sensitiveWords(String content) {
        List<String> words = new ArrayList<>();
        for (String word : SENSITIVE) {
            if (content.contains(word)) {
                words.add(word);
            }
        }
        return words;
    }

    /** The content with each placeholder replaced by its sample value. */
    static String render(String content) {
        return render(content, null);
    }

    /** The content with each placeholder replaced by the parcel's own value (waybill number, pickup code), the
     *  station's address when one is set, else the sample value. */
    static String render(String content, Map<?, ?> parcel) {
        if (content == null) {
            return "";
        }
        Matcher matcher = PLACEHOLDER.matcher(content);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String sample = "";
            for (String[] tag : TAGS) {
                if (tag[0].equalsIgnoreCase(matcher.group(1))) {
                    sample = tag[2];
                }
            }
            String own = parcel == null ? null : ownValue(matcher.group(1), parcel);
            sample = own != null && !own.isEmpty() ? own : sample;
            matcher.appendReplacement(out, Matcher.quoteReplacement(sample));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static String ownValue(String tag, Map<?, ?> parcel) {
        String waybillNo = parcel.get("waybillNo") == null ? "" : parcel.get("waybillNo").toString();
        switch (tag) {
            case "firstWaybillTailNo":
                return waybillNo.substring(Math.max(0, waybillNo.length() - 4));
            case "endSixWaybillTailNo":
                return waybillNo.substring(Math.max(0, waybillNo.length() - 6));
            case "parcelNumber":
                return (String) parcel.get("pickupCode");
            case "networkAddress":
                Object address = config().get("selectedAddress");
                return (String) (address != null ? address : config().get("siteAddress"));
            default:
                return null;
        }
    }

    static int renderedLength(String content) {
        return render(content).length();
    }

    static int parts(int length) {
        return length <= SINGLE ? 1 : (length + PART - 1) / PART;
    }

    private static Object preview(String content) {
        if (content == null || content.trim().isEmpty()) {
            throw new StationServer.Fail("TEMPLATE_CONTENT_EMPTY", "请输入模板内容");
        }
        String rendered = render(content);
        return map("content", rendered, "length", rendered.length(), "messageTotal", parts(rendered.length()),
                "errorMsg", errors(content), "sensitiveWords", sensitiveWords(content));
    }

    // ---------------------------------------------------------------- configuration

    private static Map<String, Object> account() {
        Map<String, Object> account = StationServer.table(ACCOUNT);
        synchronized (account) {
            if (!account.containsKey("remain")) {
                account.put("remain", 0L);
            }
            account.putIfAbsent("balance", 0L);
        }
        return account;
    }

    /** Test seed: the template the send configuration holds, as saving it on the send page does. */
    public static void useTemplate(String id, String name, String content) {
        Map<String, Object> config = config();
        config.put("templateId", id);
        config.put("templateName", name);
        config.put("templateContent", content);
        config.put("contentLength", content == null ? 0 : renderedLength(content));
        config.put("charge", content == null ? 0 : parts(renderedLength(content)));
    }

    static long remain() {
        return ((Number) account().get("remain")).longValue();
    }

    static void addRemain(long delta) {
        Map<String, Object> account = account();
        synchronized (account) {
            account.put("remain", remain() + delta);
        }
    }

    private static Map<String, Object> config() {
        Map<String, Object> account = account();
        synchronized (account) {
            Object config = account.get("config");
            if (config == null) {
                config = map("configId", 1L, "sendTypeOrder", "[[1]]", "sendTypeOrderDesc", "短信", "chargeType", "station", "templateCanUpdate", true,
                        "sendRetry", 0, "signName", "驿站", "feature", map("priorityType", 0, "address", new ArrayList<>()));
                account.put("config", config);
            }
            return cast(config);
        }
    }

    /** The send type order as the send page shows it: "[[2],[1]]" is 云呼 ＞ 短信, "[[1,2]]" 短信 + 云呼. */
    static String orderDesc(String order) {
        StringBuilder desc = new StringBuilder();
        for (Object group : JSONArray.parseArray(order)) {
            StringBuilder names = new StringBuilder();
            for (Object type : (JSONArray) group) {
                String t = String.valueOf(type);
                names.append(names.length() == 0 ? "" : " + ").append("1".equals(t) ? "短信" : "2".equals(t) ? "云呼" : "示例APP");
            }
            desc.append(desc.length() == 0 ? "" : " ＞ ").append(names);
        }
        return desc.toString();
    }

    private static Map<String, Object> feature() {
        return cast(config().get("feature"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> addresses() {
        return (List<Map<String, Object>>) feature().get("address");
    }

    private static boolean containsAddress(List<Map<String, Object>> addresses, String info) {
        for (Map<String, Object> address : addresses) {
            if (address.get("info").equals(info)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- checks and sending

    /** How many waybills a check or send covers: the id lists the callers pass, else one. */
    private static int waybillCount(StationServer.Call call) {
        for (String key : new String[]{"ids", "waybillIds", "waybillNos", "idList"}) {
            Object value = call.params().get(key);
            if (value instanceof JSONArray) {
                return ((JSONArray) value).size();
            }
            if (value instanceof String && !((String) value).isEmpty()) {
                return ((String) value).split(",").length;
            }
        }
        return (int) Math.max(1, call.longParam("total", call.longParam("billCount", 1)));
    }

    private static Object checkBeforeSend(StationServer.Call call) {
        String content = call.param("templateContent");
        if (content == null || content.isEmpty()) {
            content = (String) config().get("templateContent");
        }
        boolean hasTemplate = content != null && !content.isEmpty();
        long needed = (long) waybillCount(call) * parts(renderedLength(content));
        long remain = remain();
        boolean enough = remain >= needed;
        String message = !hasTemplate ? "请先选择短信模板"
                : enough ? "" : "短信余量不足（剩余" + remain + "条，需要" + needed + "条），请先购买短信套餐";
        return map("title", hasTemplate && enough ? "" : "无法发送", "haveWarning", !(hasTemplate && enough),
                "warningType", !hasTemplate ? "NO_TEMPLATE" : enough ? "" : "BALANCE", "messgae", message,
                "canSend", hasTemplate && enough, "needRecharge", hasTemplate && !enough);
    }

    private static Object send(StationServer.Call call) {
        String content = call.param("templateContent");
        if (content == null || content.isEmpty()) {
            content = (String) config().get("templateContent");
        }
        if (content == null || content.isEmpty()) {
            throw new StationServer.Fail("NO_TEMPLATE", "请先选择短信模板");
        }
        String waybillId = call.param("id") != null ? call.param("id") : call.param("waybillId");
        if (waybillId == null || waybillId.isEmpty()) {
            throw new StationServer.Fail("NO_WAYBILL", "请选择要通知的包裹");
        }
        Map<?, ?> parcel = parcel(waybillId);
        String text = render(content, parcel);
        int parts = parts(text.length());
        Map<String, Object> account = account();
        synchronized (account) {
            if (remain() < parts) {
                throw new StationServer.Fail("SMS_BALANCE_NOT_ENOUGH", "短信余量不足，请先购买短信套餐");
            }
            addRemain(-parts);
        }
        Map<String, Object> record = record(call, waybillId,
                parcel != null && parcel.get("waybillNo") != null ? parcel.get("waybillNo") : call.param("waybillNo"),
                parcel == null ? null : parcel.get("receiverName"),
                parcel == null ? call.param("receiverPhone") : parcel.get("receiverPhone"), content, text, parts);
        return map("messageId", record.get("messageId"), "smsCount", parts, "smsRemain", remain());
    }

    /**
     * The batch SMS scan's send: the template's message to the receiver of each waybill of the batch,
     * one record each; refused whole without a template or when the balance does not cover them all.
     */
    static int sendBatch(List<String> waybillNos, StationServer.Call call) {
        String content = call.param("templateContent");
        if (content == null || content.isEmpty()) {
            content = (String) config().get("templateContent");
        }
        if (content == null || content.isEmpty()) {
            throw new StationServer.Fail("NO_TEMPLATE", "请先选择短信模板");
        }
        long total = 0;
        for (String waybillNo : waybillNos) {
            total += parts(render(content, batchBill(waybillNo)).length());
        }
        Map<String, Object> account = account();
        synchronized (account) {
            if (remain() < total) {
                throw new StationServer.Fail("SMS_BALANCE_NOT_ENOUGH", "短信余量不足，请先购买短信套餐");
            }
            addRemain(-total);
        }
        for (String waybillNo : waybillNos) {
            Map<String, Object> bill = batchBill(waybillNo);
            String text = render(content, bill);
            int parts = parts(text.length());
            if (bill != null) {
                bill.put("smsStatus", 1);
            }
            record(call, bill == null ? waybillNo : String.valueOf(bill.get("id")), waybillNo,
                    bill == null ? null : bill.get("receiverName"), bill == null ? null : bill.get("receiverPhone"),
                    content, text, parts);
        }
        return waybillNos.size();
    }

    /** The waybill in the station, else the parcel a collection or delivery scan batch holds. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> batchBill(String waybillNo) {
        Map<String, Object> bill = OperateApis.bill(waybillNo);
        return bill != null ? bill : (Map<String, Object>) StationServer.table(CollectApis.COLLECTED).get(waybillNo);
    }

    private static Map<String, Object> record(StationServer.Call call, String waybillId, Object waybillNo, Object name,
            Object mobile, String content, String text, int parts) {
        String messageId = String.valueOf(IDS.incrementAndGet());
        Map<String, Object> record = map("messageId", Long.parseLong(messageId), "id", Long.parseLong(messageId),
                "waybillId", waybillId, "waybillNo", waybillNo, "receiverName", name, "receiverMobile", mobile,
                "templateId", call.param("templateId"), "templateName", call.param("templateName"),
                "smsContent", text, "templateContent", content, "smsCount", parts,
                "sendTimeStamp", System.currentTimeMillis(), "sendType", (int) call.longParam("sendType", 1),
                "smsType", (int) call.longParam("sendType", 1), "smsStatus", 1, "sendSuccess", true,
                "status", call.param("status"), "smsDescribe", "发送成功", "unionCode", call.param("unionCode"));
        StationServer.table(RECORDS).put(messageId, record);
        return record;
    }

    private static Map<?, ?> parcel(String waybillId) {
        Object parcel = StationServer.table("parcels").get(waybillId);
        return parcel instanceof Map ? (Map<?, ?>) parcel : OperateApis.billByNoOrId(waybillId);
    }

    private static Map<String, Object> record(String messageId) {
        Object record = messageId == null ? null : StationServer.table(RECORDS).get(messageId);
        if (record == null) {
            throw new StationServer.Fail("RECORD_NOT_FOUND", "发送记录不存在");
        }
        return cast(record);
    }

    private static Object sendRecords(StationServer.Call call) {
        long start = call.longParam("startTime", 0);
        long end = call.longParam("endTime", Long.MAX_VALUE);
        if (end < start) {
            throw new StationServer.Fail("TIME_RANGE", "结束时间早于开始时间");
        }
        String phone = call.param("receiverPhone");
        String type = call.param("smsType");
        List<Object> list = new ArrayList<>();
        for (Object value : values(RECORDS)) {
            Map<?, ?> record = (Map<?, ?>) value;
            long time = ((Number) record.get("sendTimeStamp")).longValue();
            Object mobile = record.get("receiverMobile");
            if (time < start || time > end) {
                continue;
            }
            if (phone != null && !phone.isEmpty() && (mobile == null || !mobile.toString().contains(phone))) {
                continue;
            }
            if (type != null && !type.isEmpty() && !"0".equals(type) && !type.equals(String.valueOf(record.get("sendType")))) {
                continue;
            }
            list.add(0, record);
        }
        return page(list, (int) call.longParam("pageNum", 1), (int) call.longParam("pageSize", 20));
    }

    private static Object waybillRecords(StationServer.Call call) {
        String waybillNo = call.param("waybillNo");
        List<Object> list = new ArrayList<>();
        for (Object value : values(RECORDS)) {
            Map<?, ?> record = (Map<?, ?>) value;
            if (waybillNo != null && waybillNo.equals(record.get("waybillNo"))) {
                list.add(0, map("id", record.get("messageId"), "waybillNo", waybillNo, "smsContent", record.get("smsContent"),
                        "smsTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(record.get("sendTimeStamp")), "smsStatus", record.get("smsStatus"),
                        "smsType", record.get("smsType"), "receiverName", record.get("receiverName"),
                        "receiverPhone", record.get("receiverMobile"), "templateId", record.get("templateId"),
                        "templateName", record.get("templateName"), "templateContent", record.get("templateContent"),
                        "smsDescribe", record.get("smsDescribe"), "status", record.get("status")));
            }
        }
        return page(list, (int) call.longParam("pageNum", 1), (int) call.longParam("pageSize", 100));
    }

    /** The waybill detail's notice rows (OrderDetailModel.MessageListBean) of a waybill, newest first. */
    static List<Object> detailRows(String waybillNo) {
        List<Object> rows = new ArrayList<>();
        for (Object value : values(RECORDS)) {
            Map<?, ?> record = (Map<?, ?>) value;
            if (waybillNo.equals(record.get("waybillNo"))) {
                rows.add(0, map("smsStatus", record.get("smsStatus"), "msg", record.get("smsContent"),
                        "smsTimeDesc", new java.text.SimpleDateFormat("MM-dd HH:mm").format(record.get("sendTimeStamp"))));
            }
        }
        return rows;
    }

    // ---------------------------------------------------------------- packages

    /** The packages on sale (the product catalogue of the SMS service): count, price in fen. */
    private static void seedPackages() {
        Map<String, Object> packages = StationServer.table(PACKAGES);
        long[][] catalogue = {{1, 500, 2500}, {2, 1000, 4800}, {3, 5000, 22500}};
        for (long[] p : catalogue) {
            packages.putIfAbsent(String.valueOf(p[0]), map("packageId", p[0], "currency", "CNY", "packagePrice", p[2],
                    "smsNumber", p[1], "description", p[1] + "条短信", "canBuy", true, "buyFlag", true,
                    "discountPackageFlag", false));
        }
    }

    private static Map<String, Object> pkg(String id) {
        Object pkg = id == null ? null : StationServer.table(PACKAGES).get(id);
        if (pkg == null) {
            throw new StationServer.Fail("PACKAGE_NOT_FOUND", "套餐不存在");
        }
        return cast(pkg);
    }

    private static Map<String, Object> order(String id) {
        Object order = id == null ? null : StationServer.table(ORDERS).get(id);
        if (order == null) {
            throw new StationServer.Fail("ORDER_NOT_FOUND", "订单不存在");
        }
        return cast(order);
    }

    // ---------------------------------------------------------------- helpers

    private static Object page(List<Object> all, int pageNum, int pageSize) {
        int size = Math.max(1, pageSize);
        int from = Math.max(0, (Math.max(1, pageNum) - 1) * size);
        List<Object> list = from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        return map("list", list, "pageNum", Math.max(1, pageNum), "pageSize", size, "size", list.size(),
                "total", all.size(), "lastPage", from + size >= all.size());
    }

    private static List<Object> values(String table) {
        Map<String, Object> map = StationServer.table(table);
        synchronized (map) {
            return new ArrayList<>(map.values());
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object value) {
        return (Map<String, Object>) value;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new JSONObject(new LinkedHashMap<>());
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
