// Part of the station server stand-in: the user part's APIs (profile, settings, account): collection
// points, return reasons, feedback tickets, station detail and verification, app version, wallet and
// membership, the Alipay real-name prompt, the user type, cooperative delivery figures and joining a
// station by scanning its member QR code; station switches of the business settings; the gateway clock and probe files of the network diagnosis;
// the business settings' station configs (Settings), the profile tab's entrances (Profile) and the station's members and
// transfer check (Members). One station per server; its records live in the tables
// below, so what a screen saves is what the next query lists.
package stationserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class UserApis implements StationServer.Part {
    /** Collection points by id ("id", "name", "status", "gmtCreate", "orderIndex"). */
    public static final String COLLECT_POINTS = "userCollectPoints";
    /** Return reasons by id ("id", "rejectReason", "gmtCreate"): the station's one reject-reason table, which the return scan lists too. */
    public static final String RETURN_REASONS = OperateApis.REASONS;
    /** Ticket categories offered by the feedback desk, by stcId ("stcId", "stcName"). */
    public static final String TICKET_TYPES = "userTicketTypes";
    /** Created feedback tickets by id (the submitted fields plus "id", "status"). */
    public static final String TICKETS = "userTickets";
    /** Stations by unionCode (StationDetailModel fields). */
    public static final String STATIONS = "userStations";
    /** Verification records by unionCode (ApproveInfoModel fields). */
    public static final String APPROVALS = "userApprovals";
    /** The signed-in account: "userName", "userType", "isNewUser", "alipayVerified", "vipBuyEnabled". */
    public static final String ACCOUNT = "userAccount";
    /** Wallets by cnUserId: "joinFund", "balance" (fen). */
    public static final String WALLETS = "userWallets";
    /** Memberships by cpCode: "expireTime" (ms). */
    public static final String MEMBERSHIPS = "userMemberships";
    /** Cooperative postman orders by id: "postmanId", "time" (ms), "amount" (fen). */
    public static final String COOPERATE_ORDERS = "userCooperateOrders";
    /** Open to-do tasks by id: "unionCode", "done". */
    public static final String TASKS = "userTasks";
    /** Department members by departmentId: a map of employeeName to join time. */
    public static final String DEPARTMENTS = "userDepartments";
    /** Server settings: "androidApkUrl" (latest package). */
    public static final String APP_CONFIG = "userAppConfig";

    /** The path a station's member QR code points at (the code is "<url>kjjfgksdffk<departmentId>..."). */
    public static final String SCAN_JOIN = "/app/basic/app/department/scanJoin";
    /** Membership answers carry this code when the query ran (ProfileController acts on it only). */
    static final String VIP_OK = "40";
    static final int MAX_NAME = 20;

    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis() % 100000 * 100);

    @Override
    public void register() {
        // ---- collection points, the signers of 签收人管理 (CollectPointManageActivity) ----
        StationServer.http("/app/practiceBasic/app/collectionPoint/findList", call -> sorted(COLLECT_POINTS));
        StationServer.http("/app/practiceBasic/app/collectionPoint/save", call -> {
            String name = checkName(call.param("name"), "签收人");
            for (Object value : values(COLLECT_POINTS)) {
                if (name.equals(((Map<?, ?>) value).get("name"))) {
                    throw new StationServer.Fail("POINT_EXISTS", "签收人已存在");
                }
            }
            long id = IDS.incrementAndGet();
            Map<String, Object> point = map("id", id, "type", String.valueOf(id), "name", name, "status", 1, "orderIndex", values(COLLECT_POINTS).size(),
                    "gmtCreate", String.valueOf(System.currentTimeMillis()));
            StationServer.table(COLLECT_POINTS).put(String.valueOf(id), point);
            return point;
        });
        StationServer.http("/app/practiceBasic/app/collectionPoint/delete", call -> remove(COLLECT_POINTS, call, "签收人"));
        // ---- return reasons (ReturnedReasonActivity) ----
        StationServer.http("/app/practiceBasic/app/rejectReason/saveReason", call -> {
            String reason = checkName(call.param("rejectReason"), "退件原因");
            for (Object value : values(RETURN_REASONS)) {
                if (reason.equals(((Map<?, ?>) value).get("rejectReason"))) {
                    throw new StationServer.Fail("REASON_EXISTS", "退件原因已存在");
                }
            }
            long id = IDS.incrementAndGet();
            Map<String, Object> model = map("id", id, "rejectCode", String.valueOf(id), "rejectReason", reason, "name", reason,
                    "gmtCreate", String.valueOf(System.currentTimeMillis()));
            StationServer.table(RETURN_REASONS).put(String.valueOf(id), model);
            return model;
        });
        StationServer.http("/app/practiceBasic/app/rejectReason/deleteReason", call -> remove(RETURN_REASONS, call, "退件原因"));
        // ---- feedback tickets (CreateTicketActivity) ----
        StationServer.http("/app/basic/xnFeedBack/getQuestionType", call -> {
            seedTicketTypes();
            return sorted(TICKET_TYPES);
        });
        StationServer.http("/app/basic/xnFeedBack/createGOCTickets", call -> {
            seedTicketTypes();
            JSONObject p = call.params();
            Object stcId = p.get("stcId");
            if (stcId == null || StationServer.table(TICKET_TYPES).get(String.valueOf(stcId)) == null) {
                throw new StationServer.Fail("TICKET_TYPE", "请选择问题分类");
            }
            String description = p.getString("description");
            if (description == null || description.trim().isEmpty()) {
                throw new StationServer.Fail("TICKET_DESC", "请填写问题描述");
            }
            long id = IDS.incrementAndGet();
            Map<String, Object> ticket = new LinkedHashMap<>(p);
            ticket.put("id", id);
            ticket.put("status", "OPEN");
            ticket.put("gmtCreate", System.currentTimeMillis());
            StationServer.table(TICKETS).put(String.valueOf(id), ticket);
            return id;
        });
        // ---- station detail and verification ----
        StationServer.http("/app/station/app/stationInfoForApp", call -> station(call.param("unionCode")));
        StationServer.http("/app/basic/app/station/approveInfo2", call -> approval(call.param("unionCode")));
        StationServer.http("/app/basic/app/station/agree", call -> {
            Map<String, Object> record = approval(call.param("unionCode"));
            record.put("agree", true);
            return true;
        });
        StationServer.http("/app/basic/app/station/cancelChange", call -> {
            Map<String, Object> record = approval(call.param("code"));
            if (Boolean.TRUE.equals(record.get("cancel"))) {
                throw new StationServer.Fail("ALREADY_CANCELED", "申请已撤销");
            }
            record.put("cancel", true);
            record.put("approveStatus", "CANCEL");
            return record;
        });
        // HomeStationManager.refreshApproveInfo: whether the station is in an approval flow (its
        // verification record: a cancelled change, else any status short of approved "99")
        StationServer.http("/app/station/app/station/stationFlowCheck", call -> {
            Object record = StationServer.table(APPROVALS).get(String.valueOf(call.param("stationCode")));
            Map<?, ?> r = record instanceof Map ? (Map<?, ?>) record : null;
            boolean cancel = r != null && Boolean.TRUE.equals(r.get("cancel"));
            boolean inFlow = r != null && (cancel || !"99".equals(String.valueOf(r.get("approveStatus"))));
            Map<String, Object> flow = map("stationInFlow", inFlow);
            if (inFlow) {
                flow.put("flowScene", cancel ? "CANCEL_DECORATION_CHANGE" : r.get("flowScene") != null ? r.get("flowScene") : "COMMON_STATION_DECORATION");
                flow.put("flowSteps", map("stepName", cancel ? "已撤销" : "待总部审核", "stepStatus", r.get("approveStatus")));
            }
            return flow;
        });
        // ---- app version ----
        StationServer.http("/app/basic/app/myConfig/getConfig", call -> {
            Object url = StationServer.table(APP_CONFIG).get("androidApkUrl");
            return map("androidApkUrl", url != null ? url : base() + "download/xnapp.apk");
        });
        // ---- profile: wallet, membership, user type ----
        StationServer.http("/app/settle/basic/app/wallet/listWallets", call -> {
            Object wallet = StationServer.table(WALLETS).get(String.valueOf(call.param("cnUserId")));
            return wallet != null ? wallet : map("joinFund", false, "balance", 0);
        });
        StationServer.httpRaw("/app/basic/app/user/checkBuyOnlinePermission",
                call -> vipAnswer(map("enabled", Boolean.TRUE.equals(account().get("vipBuyEnabled")))));
        StationServer.httpRaw("/app/settlement/onlineBuyService/getPriEffective", call -> {
            Object record = StationServer.table(MEMBERSHIPS).get(String.valueOf(call.param("cpCode")));
            long expire = record instanceof Map && ((Map<?, ?>) record).get("expireTime") instanceof Number
                    ? ((Number) ((Map<?, ?>) record).get("expireTime")).longValue() : 0L;
            long left = expire - System.currentTimeMillis();
            int days = left <= 0 ? 0 : (int) ((left + 86399999L) / 86400000L);
            return vipAnswer(map("vip", left > 0, "expireTime", expire, "lastDay", days));
        });
        StationServer.http("/app/basic/app/user/checkUserType", call -> {
            Map<String, Object> account = account();
            return map("appUserInfoDTO", map("userName", account.get("userName"), "userType", account.get("userType"),
                    "isNewUser", account.get("isNewUser") == null ? 0 : account.get("isNewUser")));
        });
        // ---- the Alipay real-name prompt: only an unverified station account gets one ----
        StationServer.http("/app/basic/app/basic/personCharge/pupPops", call -> {
            if (Boolean.TRUE.equals(account().get("alipayVerified"))) {
                return null;
            }
            List<Object> buttons = new ArrayList<>();
            buttons.add(map("name", "去认证", "url", base() + "setting/h5/userInfo.htm"));
            return map("content", "驿站负责人需完成支付宝实名认证，认证后才能提现和签约", "allowClose", true, "buttons", buttons);
        });
        // ---- cooperative delivery home ----
        StationServer.http("/app/practice/app/collection/collectData", call -> collectData(call.param("postmanId")));
        StationServer.http("/app/task/app/task/v2/searchPersonal", call -> {
            String unionCode = call.param("unionCode");
            int total = 0;
            for (Object value : values(TASKS)) {
                Map<?, ?> task = (Map<?, ?>) value;
                if (!Boolean.TRUE.equals(task.get("done")) && (unionCode == null || unionCode.equals(task.get("unionCode")))) {
                    total++;
                }
            }
            return map("total", total);
        });
        // ---- joining a station by its member QR code (PersonScanActivity) ----
        StationServer.http(SCAN_JOIN, call -> {
            String departmentId = call.param("departmentId");
            if (departmentId == null || StationServer.table(DEPARTMENTS).get(departmentId) == null) {
                throw new StationServer.Fail("XNA-1022", "二维码已失效，请让负责人重新生成");
            }
            String name = call.param("employeeName");
            if (name == null || name.trim().isEmpty()) {
                throw new StationServer.Fail("XNA-1010", "请填写真实姓名");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> members = (Map<String, Object>) StationServer.table(DEPARTMENTS).get(departmentId);
            synchronized (members) {
                if (members.containsKey(name.trim())) {
                    throw new StationServer.Fail("XNA-1011", "当前机构已绑定");
                }
                members.put(name.trim(), Members.member(name.trim(), null, 1));
            }
            return map("scanResult", true);
        });
        // ---- business settings: station switches (sign synchronisation), by station and switch type;
        // a station must be named and the value be true or false ----
        StationServer.http("/h5/waybillbasic/h5/config/switch/queryWithoutCp",
                call -> Boolean.TRUE.equals(StationServer.table(STATION_SWITCHES).get(call.param("nodeCode") + "/" + call.param("switchType"))));
        StationServer.http("/h5/waybillbasic/h5/config/switch/saveWithoutCp", call -> {
            String nodeCode = call.param("nodeCode");
            String value = call.param("value");
            if (nodeCode == null || nodeCode.trim().isEmpty()) {
                throw new StationServer.Fail("XNA-1001", "请先选择驿站");
            }
            if (!"true".equals(value) && !"false".equals(value)) {
                throw new StationServer.Fail("XNA-1002", "开关值无效");
            }
            StationServer.table(STATION_SWITCHES).put(nodeCode + "/" + call.param("switchType"), Boolean.valueOf(value));
            return true;
        });
        // ---- 我的 / home AI assistant (GetAIUrlRequest): the assistant group of bizName (ConfigApis) holds
        // "url" (the new page, for the stations its gray "isAll"/"values" names) and "oldUrl"; the
        // page gets the entry's source, scenario and entrance type ----
        StationServer.mtop("mtop.milavan.cnt.assistant.behavior.grayscaleCheck.cn", call -> {
            Object found = StationServer.table(ConfigApis.GROUPS).get(String.valueOf(call.param("bizName")));
            Map<?, ?> group = found instanceof Map ? (Map<?, ?>) found : new LinkedHashMap<>();
            String station = String.valueOf(call.header("unionCode"));
            boolean gray = "1".equals(group.get("isAll")) || ("," + group.get("values") + ",").contains("," + station + ",");
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("useUrl", gray && group.get("url") != null ? "1" : "0");
            if (group.get("url") != null) {
                model.put("url", group.get("url") + "?source=" + call.param("source") + "&scenario=" + call.param("scenario")
                        + "&entranceType=" + call.param("entranceType"));
            }
            model.put("oldUrl", group.get("oldUrl"));
            return map("data", model);
        });
        // ---- speech (NlsAuthRequest: voice input, and the TTS at the main screen's resume): a token
        // for the session, kept in NLS_TOKENS until it expires an hour on ----
        StationServer.mtop("mtop.milavan.station.community.collect.getIntellVoiceAuth.cn", call -> {
            String session = call.param("personalSession");
            if (session == null || session.isEmpty()) {
                throw new StationServer.Fail("FAIL_SYS_SESSION_EXPIRED", "登录已过期");
            }
            long expiration = System.currentTimeMillis() + 3600_000L;
            String token = "nls" + Long.toHexString(expiration) + Integer.toHexString(session.hashCode());
            StationServer.table(NLS_TOKENS).put(token, map("session", session, "expiration", expiration));
            return map("model", map("accessKeyId", "nls-" + Integer.toHexString(session.hashCode()),
                    "securityToken", token, "expiration", expiration));
        });
        // ---- the station's place (LocationReporter): kept on the station by its code ----
        StationServer.http("/app/basic/partner/uploadLatAndLng", call -> {
            String code = call.param("stationCode");
            if (code == null || code.isEmpty() || call.param("lat") == null || call.param("lng") == null) {
                throw new StationServer.Fail("XNA-1001", "缺少参数");
            }
            StationServer.table(LOCATIONS).put(code, map("lat", call.param("lat"), "lng", call.param("lng"), "time", System.currentTimeMillis()));
            return true;
        });
        // ---- network diagnosis (common NetworkDiagnoseResultActivity): the gateway's clock, and the
        // files the diagnosis downloads as its OSS and CDN checks (only those named in PROBE_FILES) ----
        for (String path : PROBE_FILES) {
            StationServer.httpRaw(path, call -> map("path", path, "time", System.currentTimeMillis()));
        }
        Settings.register();
        Profile.register();
        Members.register();
    }

    /** Station switches by "nodeCode/switchType": Boolean. */
    public static final String STATION_SWITCHES = "userStationSwitches";
    /** Speech tokens given out: token -> session, expiration (ms). */
    public static final String NLS_TOKENS = "userNlsTokens";
    /** Stations' reported places by station code: lat, lng, time. */
    public static final String LOCATIONS = "userStationLocations";

    /** Paths of the files the network diagnosis may download from this server. */
    public static final String[] PROBE_FILES = {"/network_tools/probe.data", "/wireless_station/page/device_add.vue.js"};

    private static void seedTicketTypes() {
        Map<String, Object> types = StationServer.table(TICKET_TYPES);
        String[] names = {"入库出库", "短信通知", "打印面单", "账号登录", "其他问题"};
        for (int i = 0; i < names.length; i++) {
            types.putIfAbsent(String.valueOf(i + 1), map("stcId", (long) (i + 1), "stcName", names[i]));
        }
    }

    private static String base() {
        String url = StationServer.url();
        return url.endsWith("/") ? url : url + "/";
    }

    static Map<String, Object> account() {
        Map<String, Object> table = StationServer.table(ACCOUNT);
        return table;
    }

    static String checkName(String name, String what) {
        if (name == null || name.trim().isEmpty()) {
            throw new StationServer.Fail("EMPTY_NAME", "请输入" + what);
        }
        if (name.trim().length() > MAX_NAME) {
            throw new StationServer.Fail("NAME_TOO_LONG", what + "不能超过" + MAX_NAME + "个字");
        }
        return name.trim();
    }

    static Object remove(String tableName, StationServer.Call call, String what) {
        String id = call.param("id");
        if (id == null || StationServer.table(tableName).remove(id) == null) {
            throw new StationServer.Fail("NOT_FOUND", what + "不存在");
        }
        return true;
    }

    static Map<String, Object> station(String unionCode) {
        Object station = unionCode == null ? null : StationServer.table(STATIONS).get(unionCode);
        Object own = unionCode == null ? null : StationServer.table(ShellApis.STATIONS).get(unionCode);
        if (!(station instanceof Map) && own instanceof Map) {
            // The operator's station (the shell's list): its detail from its own fields.
            Map<?, ?> site = (Map<?, ?>) own;
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("code", site.get("nodeCode"));
            detail.put("name", site.get("nodeName"));
            detail.put("type", site.get("type"));
            detail.put("level", site.get("level"));
            for (String key : new String[]{"address", "contactName", "contactMobile", "businessAndRestHours"}) {
                detail.put(key, site.get(key));
            }
            station = detail;
        }
        if (!(station instanceof Map)) {
            throw new StationServer.Fail("STATION_NOT_FOUND", "站点不存在");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) station;
        return map;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> approval(String unionCode) {
        Object record = unionCode == null ? null : StationServer.table(APPROVALS).get(unionCode);
        if (!(record instanceof Map)) {
            throw new StationServer.Fail("APPROVE_NOT_FOUND", "未找到审核记录");
        }
        return (Map<String, Object>) record;
    }

    static Map<String, Object> collectData(String postmanId) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long from = start.getTimeInMillis();
        int count = 0;
        long amount = 0;
        for (Object value : values(COOPERATE_ORDERS)) {
            Map<?, ?> order = (Map<?, ?>) value;
            long time = order.get("time") instanceof Number ? ((Number) order.get("time")).longValue() : 0L;
            if (time >= from && postmanId != null && postmanId.equals(String.valueOf(order.get("postmanId")))) {
                count++;
                amount += order.get("amount") instanceof Number ? ((Number) order.get("amount")).longValue() : 0L;
            }
        }
        List<Object> today = new ArrayList<>();
        today.add(map("code", "TODAY_COLLECT_ORDER", "title", "今日投递", "total", String.valueOf(count), "isCanClick", "false"));
        today.add(map("code", "TODAY_SETTLE_AMOUNT", "title", "今日扣款", "total", String.format("%.2f", amount / 100.0),
                "isCanClick", "false"));
        return map("postmanId", postmanId, "todayData", today);
    }

    static Map<String, Object> vipAnswer(Object data) {
        return map("success", true, "errorCode", VIP_OK, "data", data);
    }

    /** The table's records ordered by numeric id (the order they were added in). */
    static JSONArray sorted(String tableName) {
        List<Object> list = values(tableName);
        list.sort((a, b) -> Long.compare(idOf(a), idOf(b)));
        return new JSONArray(list);
    }

    private static long idOf(Object record) {
        Object id = record instanceof Map ? ((Map<?, ?>) record).get(((Map<?, ?>) record).containsKey("id") ? "id" : "stcId") : null;
        return id instanceof Number ? ((Number) id).longValue() : 0L;
    }

    static List<Object> values(String tableName) {
        Map<String, Object> table = StationServer.table(tableName);
        synchronized (table) {
            return new ArrayList<>(table.values());
        }
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The business settings' station configs (BusinessSettingActivity), one record per station. */
    public static final class Settings {
        /** Station configs by unionCode: "riskRecordId", "riskBill" (风险件 switch), "forbidMethod" (1 refuse, 2 check
         *  in without reporting back), "allocationErrorSwitch", "thirdCodeComparison", "collectAllocationSwitch",
         *  "deliveryGray", "concatGray", "phoneConcatMethod" (1..3): what the setting pages wrote. */
        public static final String CONFIGS = "userStationConfigs";
        /** Container (car sign) numbers by "unionCode/customerCode": JVCenterConfigNumberModel fields. */
        public static final String CONTAINERS = "userContainerNumbers";
        static final String[] CARRIERS = {"YTO", "JT", "YUNDA"};

        static void register() {
            // the 风险件 switch: one record per known station, read and flipped by its record id
            StationServer.http("/app/practiceBasic/app/getIncrementConfig", call -> {
                String unionCode = known(call.param("unionCode"));
                Map<String, Object> config = config(unionCode);
                synchronized (config) {
                    config.computeIfAbsent("riskRecordId", k -> IDS.incrementAndGet());
                }
                return map("riskSwitchResponse", map("recordId", config.get("riskRecordId"), "show", true,
                        "configPropertyValue", Boolean.TRUE.equals(config.get("riskBill")), "configPropertyKeyDesc", "风险件入库拦截提醒"));
            });
            StationServer.http("/app/practiceBasic/app/increment/update/status", call -> {
                Map<String, Object> config = config(known(call.param("unionCode")));
                if (config.get("riskRecordId") == null || !String.valueOf(config.get("riskRecordId")).equals(call.param("id"))) {
                    throw new StationServer.Fail("XNB-4004", "配置记录不存在，请刷新后重试");
                }
                String value = call.param("configPropertyValue");
                if (!"true".equals(value) && !"false".equals(value)) {
                    throw new StationServer.Fail("XNB-4001", "开关值无效");
                }
                config.put("riskBill", Boolean.valueOf(value));
                return true;
            });
            // 分拣异常 (no parameters: the station of the request's header) and 揽收分配
            StationServer.http("/app/practiceBasic/app/allocationError/getConfig", call -> {
                Map<String, Object> config = config(known(call.header("unionCode")));
                return map("allocationErrorSwitch", Boolean.TRUE.equals(config.get("allocationErrorSwitch")),
                        "thirdCodeComparison", Boolean.TRUE.equals(config.get("thirdCodeComparison")));
            });
            StationServer.http("/app/practiceBasic/app/allocationError/getCollectionConfig",
                    call -> map("allocationSwitch", Boolean.TRUE.equals(config(known(call.param("unionCode"))).get("collectAllocationSwitch"))));
            // 禁止揽收: how a forbidden parcel is handled (1 not checked in, else checked in without reporting back);
            // none saved: an answer without data, and the page keeps its own default (不可入库)
            StationServer.httpRaw("/app/practiceBasic/app/forbidCollection/getConfig", call -> {
                Object method = config(known(call.param("unionCode"))).get("forbidMethod");
                return map("success", true, "status", "200", "data", method == null ? null : map("forbidMethod", method));
            });
            StationServer.http("/app/practiceBasic/app/forbidCollection/updateConfig", call -> {
                Map<String, Object> config = config(known(call.param("unionCode")));
                String method = call.param("forbidMethod");
                if (!"1".equals(method) && !"2".equals(method)) {
                    throw new StationServer.Fail("XNB-4002", "请选择禁收件处理方式");
                }
                config.put("forbidMethod", Integer.valueOf(method));
                return true;
            });
            // 接驳点车签号 of a carrier: the saved record (or an unsaved one), saved against its id and version
            StationServer.http("/app/basic/app/deliveryRef/queryContainerNo", call -> {
                String unionCode = known(call.param("unionCode"));
                String carrier = carrier(call.param("customerCode"));
                Object saved = StationServer.table(CONTAINERS).get(unionCode + "/" + carrier);
                return saved != null ? new LinkedHashMap<>((Map<?, ?>) saved) : map("unionCode", unionCode, "customerCode", carrier);
            });
            StationServer.http("/app/basic/app/deliveryRef/editContainerNo", call -> {
                String unionCode = known(call.param("unionCode"));
                String carrier = carrier(call.param("customerCode"));
                String containerNo = call.param("containerNo") == null ? "" : call.param("containerNo").trim();
                if (containerNo.isEmpty()) {
                    throw new StationServer.Fail("XNB-4010", "请输入车签号");
                }
                // the formats the page's dialog tells of: YTO 2 letters and up to 12 digits, JT ZXJB<yy>/ZXZB21 and 9 digits, YUNDA 11 digits
                if (!containerNo.matches("YTO".equals(carrier) ? "[A-Za-z]{2}\\d{1,12}" : "JT".equals(carrier) ? "ZX(JB\\d{2}|ZB21)\\d{9}" : "\\d{11}")) {
                    throw new StationServer.Fail("XNB-4011", "JT".equals(carrier) ? "任务号格式不正确" : "车签号格式不正确");
                }
                Map<String, Object> table = StationServer.table(CONTAINERS);
                synchronized (table) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> saved = (Map<String, Object>) table.get(unionCode + "/" + carrier);
                    if (saved != null && (!String.valueOf(saved.get("id")).equals(call.param("id"))
                            || !String.valueOf(saved.get("version")).equals(call.param("version")))) {
                        throw new StationServer.Fail("XNB-4012", "车签号已被修改，请刷新后重试");
                    }
                    long id = saved != null ? ((Number) saved.get("id")).longValue() : IDS.incrementAndGet() % 1000000;
                    int version = saved != null ? ((Number) saved.get("version")).intValue() + 1 : 1;
                    table.put(unionCode + "/" + carrier, map("id", (int) id, "unionCode", unionCode, "customerCode", carrier,
                            "containerNo", containerNo, "version", version,
                            "containerNoTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
                }
                return true;
            });
            // the delivery and phone-contact rollouts of the station, and its contact method
            StationServer.http("/app/practice/app/delivery/gray", call -> {
                String code = call.param("scCode") != null ? call.param("scCode") : call.param("unionCode");
                return map("isGray", Boolean.TRUE.equals(config(known(code)).get("deliveryGray")));
            });
            StationServer.http("/app/practice/app/pretask/concat/gray",
                    call -> Boolean.TRUE.equals(config(known(call.param("unionCode"))).get("concatGray")));
            StationServer.http("/app/practiceBasic/app/phoneConcat/getConfig", call -> {
                Object method = config(known(call.param("unionCode"))).get("phoneConcatMethod");
                return map("phoneConcatMethod", method == null ? 0 : method);
            });
        }

        /** The station's config record, made empty on first use (also a test seed). */
        @SuppressWarnings("unchecked")
        public static Map<String, Object> config(String unionCode) {
            return (Map<String, Object>) StationServer.table(CONFIGS).computeIfAbsent(unionCode,
                    k -> java.util.Collections.synchronizedMap(new LinkedHashMap<String, Object>()));
        }

        private static String carrier(String code) {
            for (String carrier : CARRIERS) {
                if (carrier.equalsIgnoreCase(code)) {
                    return carrier;
                }
            }
            throw new StationServer.Fail("XNB-4013", "不支持的快递品牌");
        }
    }

    /** A station the server knows (the operator's, or one held in the station table), else refused. */
    static String known(String unionCode) {
        if (unionCode == null || unionCode.isEmpty()
                || StationServer.table(ShellApis.STATIONS).get(unionCode) == null && StationServer.table(STATIONS).get(unionCode) == null) {
            throw new StationServer.Fail("STATION_NOT_FOUND", "站点不存在");
        }
        return unionCode;
    }

    /** The profile tab's entrances and figures (ProfileController). */
    public static final class Profile {
        /** Management (bee) accounts by cnUserId: "status" (0 not registered, 1 in review, 2 enabled, 3 disabled, 4 rejected). */
        public static final String BEE_ACCOUNTS = "userBeeAccounts";
        /** Integral records by id: "unionCode", "points" (earned, or spent when negative). */
        public static final String INTEGRALS = "userIntegrals";
        /** Stations' deposits by stationCode: "amount" (fen) owed or paid. */
        public static final String DEPOSITS = "userDeposits";
        /** Insured stations by stationCode: "expireTime" (ms). */
        public static final String INSURANCES = "userInsurances";
        /** Service-centre (DingTalk) messages by id: "cnUserId", "title", "read", "time" (ms). */
        public static final String DING_MESSAGES = "userDingMessages";

        static void register() {
            // 切换管理模式 / 注册: the user's management account status (none yet: 0, to register)
            StationServer.http("/app/platform/app/member/checkMemberStatus", call -> {
                String userId = call.param("cnUserId");
                if (userId == null || userId.isEmpty()) {
                    throw new StationServer.Fail("XNA-PARAM", "缺少用户");
                }
                Object account = StationServer.table(BEE_ACCOUNTS).get(userId);
                Object status = account instanceof Map ? ((Map<?, ?>) account).get("status") : null;
                return map("status", status == null ? 0 : status);
            });
            // 站点对账单 of a known station (its bill page), 保证金 of a station with a deposit record
            StationServer.http("/app/jv/manage/station/bill/queryEntrance", call -> {
                String code = known(call.param("stationCode"));
                return map("isShow", true, "billAmountUrl", base() + "jv/h5/stationBill.htm?stationCode=" + code);
            });
            StationServer.http("/app/settlement/deposit/queryEntrance", call -> {
                String code = known(call.param("stationCode"));
                boolean has = StationServer.table(DEPOSITS).get(code) != null;
                return map("isShow", has, "depositLink", has ? base() + "settlement/h5/deposit.htm?stationCode=" + code : null);
            });
            // 保险: an insured station's icon (and the days left when under 30), none for others
            StationServer.http("/h5/rights/h5/insurance/displayInsuranceIcon", call -> {
                Object record = StationServer.table(INSURANCES).get(known(call.param("stationCode")));
                long expire = record instanceof Map && ((Map<?, ?>) record).get("expireTime") instanceof Number
                        ? ((Number) ((Map<?, ?>) record).get("expireTime")).longValue() : 0L;
                long left = expire - System.currentTimeMillis();
                if (left <= 0) {
                    return map("url", null, "tip", null);
                }
                long days = (left + 86399999L) / 86400000L;
                return map("url", base() + "rights/h5/insurance.htm?stationCode=" + call.param("stationCode"),
                        "tip", days <= 30 ? days + "天后到期" : null);
            });
            // 积分: the station's points, earned less spent
            StationServer.http("/app/account/app/integral/integralTotal", call -> {
                String code = known(call.param("unionCode"));
                long total = 0;
                for (Object value : values(INTEGRALS)) {
                    Map<?, ?> record = (Map<?, ?>) value;
                    if (code.equals(record.get("unionCode")) && record.get("points") instanceof Number) {
                        total += ((Number) record.get("points")).longValue();
                    }
                }
                return (int) Math.max(0, total);
            });
            StationServer.http("/app/account/app/integral/generateMarketUrl/toLogistics", call -> {
                String type = call.param("type");
                if (type == null || type.isEmpty()) {
                    throw new StationServer.Fail("XNA-PARAM", "缺少商城类型");
                }
                return map("url", base() + "account/h5/market.htm?type=" + type, "hasNewUnreadMsg", false);
            });
            // 客服消息: the user's newest service message; unread ones light the badge
            StationServer.http("/app/serviceCenter/app/dingMsg/queryLatestDingImMsg", call -> {
                String userId = call.header("cnUserId") != null ? call.header("cnUserId") : call.param("cnUserId");
                Map<?, ?> latest = null;
                boolean unread = false;
                for (Object value : values(DING_MESSAGES)) {
                    Map<?, ?> message = (Map<?, ?>) value;
                    if (message.get("cnUserId") == null || String.valueOf(message.get("cnUserId")).equals(userId)) {
                        unread |= !Boolean.TRUE.equals(message.get("read"));
                        if (latest == null || ((Number) message.get("time")).longValue() >= ((Number) latest.get("time")).longValue()) {
                            latest = message;
                        }
                    }
                }
                if (latest == null) {
                    return null;
                }
                return map("hasNewUnreadMsg", unread, "url", base() + "serviceCenter/h5/im.htm?msgId=" + latest.get("id"), "status", unread ? 1 : 0);
            });
        }
    }

    /** The station's members (SiteMemberDetailFragment: the list, a post change, a removal) and the
     *  transfer pre-check of the station detail. Members live in DEPARTMENTS (name -> member record). */
    public static final class Members {
        static final int STATION_MASTER = 39;
        static final int COURIER = 1;

        static void register() {
            StationServer.http("/app/basic/app/department/getDepartmentEmployeeInfoById", call -> {
                Map<String, Object> members = department(call.param("departmentId"));
                int pageNum = (int) call.longParam("pageNum", 1);
                int pageSize = (int) call.longParam("pageSize", 10);
                if (pageNum < 1 || pageSize < 1) {
                    throw new StationServer.Fail("XNA-PARAM", "分页参数错误");
                }
                List<Object> all;
                synchronized (members) {
                    all = new ArrayList<>(members.values());
                }
                int from = Math.min((pageNum - 1) * pageSize, all.size());
                int to = Math.min(from + pageSize, all.size());
                List<Object> page = new ArrayList<>();
                for (Object member : all.subList(from, to)) {
                    page.add(new LinkedHashMap<>((Map<?, ?>) member));
                }
                return map("total", all.size(), "lastPage", to >= all.size(), "appEmployeeInfoDTOList", page);
            });
            StationServer.http("/app/basic/app/department/updateEmployeeDuty", call -> {
                Map<String, Object> member = employee(call);
                String duty = call.param("dutyType");
                if (!String.valueOf(STATION_MASTER).equals(duty) && !String.valueOf(COURIER).equals(duty)) {
                    throw new StationServer.Fail("XNB-3002", "岗位无效");
                }
                member.put("duty", Integer.valueOf(duty));
                member.put("dutyType", dutyName(Integer.parseInt(duty)));
                return true;
            });
            StationServer.http("/app/basic/app/department/updateEmployeeStatus", call -> {
                Map<String, Object> member = employee(call);
                Map<String, Object> members = department(call.param("departmentId"));
                members.remove(String.valueOf(member.get("employeeName")));
                return true;
            });
            // 站点迁移: a known station may move unless parcels are still in it
            StationServer.http("/app/station/app/station/transfer/pre-check", call -> {
                String code = call.param("stationCode");
                if (code == null || StationServer.table(ShellApis.STATIONS).get(code) == null && StationServer.table(STATIONS).get(code) == null) {
                    return map("preCheckResult", false, "message", "站点不存在，不可迁移");
                }
                int inStation = 0;
                for (Map<String, Object> bill : OperateApis.bills()) {
                    inStation += code.equals(bill.get("unionCode")) && OperateApis.IN.equals(bill.get("status")) ? 1 : 0;
                }
                if (inStation > 0) {
                    return map("preCheckResult", false, "message", "站内还有" + inStation + "个包裹未出库，请出库后再迁移");
                }
                return map("preCheckResult", true, "transferUrl", base() + "station/h5/transfer.htm?stationCode=" + code);
            });
        }

        /** A member record (also a test seed): a courier (1) or the station master (39). */
        public static Map<String, Object> member(String name, String phone, int duty) {
            return map("employeeId", IDS.incrementAndGet(), "employeeName", name, "phone", phone, "duty", duty,
                    "dutyType", dutyName(duty), "change", true, "joinTime", System.currentTimeMillis());
        }

        static String dutyName(int duty) {
            return duty == STATION_MASTER ? "站长" : "快递员";
        }

        @SuppressWarnings("unchecked")
        static Map<String, Object> department(String departmentId) {
            Object members = departmentId == null ? null : StationServer.table(DEPARTMENTS).get(departmentId);
            if (!(members instanceof Map)) {
                throw new StationServer.Fail("XNB-3001", "网点不存在");
            }
            return (Map<String, Object>) members;
        }

        @SuppressWarnings("unchecked")
        static Map<String, Object> employee(StationServer.Call call) {
            Map<String, Object> members = department(call.param("departmentId"));
            synchronized (members) {
                for (Object value : members.values()) {
                    Map<String, Object> member = (Map<String, Object>) value;
                    if (String.valueOf(member.get("employeeId")).equals(call.param("employeeId"))) {
                        return member;
                    }
                }
            }
            throw new StationServer.Fail("XNB-3003", "该人员已不在站点");
        }
    }
}
