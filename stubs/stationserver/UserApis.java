// Part of the station server stand-in: the user part's APIs (profile, settings, account): collection
// points, return reasons, feedback tickets, station detail and verification, app version, wallet and
// membership, the Alipay real-name prompt, the user type, cooperative delivery figures and joining a
// station by scanning its member QR code; station switches of the business settings; the gateway clock and probe files of the network diagnosis. One station per server; its records live in the tables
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
                members.put(name.trim(), System.currentTimeMillis());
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
}
