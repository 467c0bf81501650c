// Part of the station server stand-in: the shell's APIs (bottom tabs, the user's stations, the
// home menu grid, message centre, station lists, business tab) over in-memory tables.
package stationserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShellApis implements StationServer.Part {
    /** Stations by nodeCode: nodeCode, nodeName, type (1 common station, 2 delivery department,
     *  3 distribution), level, tabs (unionCode -> shown), optional "hiddenMenus" (menuCodes), "departId" (its
     *  department in UserApis.DEPARTMENTS), "change" (whether the signed-in operator may change its members). */
    public static final String STATIONS = "stations";
    /** The menu catalog by menuCode: text, menuCode, redirectUrl, sequence, types (station types). */
    public static final String MENUS = "menus";

    private static final String[][] TABS = {
            {"Data", "数据", "1"}, {"Message", "任务/消息", "2"}, {"Business", "业务", "3"}};

    /** Adds or replaces a station of the operator. */
    public static Map<String, Object> addStation(String nodeCode, String nodeName, int type) {
        Map<String, Object> station = new LinkedHashMap<>();
        station.put("nodeCode", nodeCode);
        station.put("nodeName", nodeName);
        station.put("type", type);
        station.put("level", "1");
        station.put("tabs", new LinkedHashMap<String, Boolean>());
        StationServer.table(STATIONS).put(nodeCode, station);
        return station;
    }

    /** Adds a menu to the catalog, offered to stations of the given types. */
    public static void addMenu(String menuCode, String text, String redirectUrl, int sequence, Integer... types) {
        Map<String, Object> menu = new LinkedHashMap<>();
        menu.put("id", (long) (StationServer.table(MENUS).size() + 1));
        menu.put("permissionId", (long) (1000 + StationServer.table(MENUS).size()));
        menu.put("menuCode", menuCode);
        menu.put("text", text);
        menu.put("redirectUrl", redirectUrl);
        menu.put("sequence", sequence);
        List<Integer> t = new ArrayList<>();
        for (Integer type : types) {
            t.add(type);
        }
        menu.put("types", t);
        StationServer.table(MENUS).put(menuCode, menu);
    }

    /** The identities (memberships) of each user by cnUserId: list of {type, desc, domain, memberName}. */
    public static final String MEMBERSHIPS = "memberships";

    /** Gives a user one more identity: a domain (jaldedor, cooperation, channel_operate, jv,
     *  pangu_app_operate) in a group of the given type. */
    @SuppressWarnings("unchecked")
    public static void addMembership(String cnUserId, String type, String desc, String domain, String memberName) {
        Map<String, Object> table = StationServer.table(MEMBERSHIPS);
        synchronized (table) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) table.computeIfAbsent(cnUserId, k -> new ArrayList<>());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", type);
            m.put("desc", desc);
            m.put("domain", domain);
            m.put("memberName", memberName);
            list.add(m);
        }
    }

    /** Messages of the message centre by logId. */
    public static final String MESSAGES = "messages";
    private static final String[][] MESSAGE_TYPES = {{"0", "全部"}, {"1", "系统通知"}, {"2", "任务"}, {"3", "活动"}};

    /** Posts a message (unread) to the message centre; returns its logId. */
    public static String addMessage(String type, String title, String text) {
        Map<String, Object> messages = StationServer.table(MESSAGES);
        String logId = String.valueOf(100000 + messages.size() + 1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("logId", logId);
        m.put("type", type);
        m.put("title", title);
        m.put("contentTitle", title);
        m.put("content", text);
        m.put("contentText", text);
        m.put("dateStr", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        m.put("skipType", 0);
        m.put("isRead", 0);
        messages.put(logId, m);
        return logId;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> messagesOf(String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> messages = StationServer.table(MESSAGES);
        synchronized (messages) {
            for (Object value : messages.values()) {
                Map<String, Object> m = (Map<String, Object>) value;
                if (type == null || "0".equals(type) || type.equals(m.get("type"))) {
                    list.add(m);
                }
            }
        }
        // newest first
        java.util.Collections.reverse(list);
        return list;
    }

    /** Announcements by key: type (a page: home, collection...; or superAnnouncement), unionCode
     *  (the one station it is for; null for all), text, link. */
    public static final String ANNOUNCEMENTS = "announcements";

    /** Posts an announcement for a page of one station (unionCode) or of all (null). */
    public static Map<String, Object> addAnnouncement(String type, String unionCode, String text, String link) {
        Map<String, Object> table = StationServer.table(ANNOUNCEMENTS);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("key", "notice" + (table.size() + 1));
        a.put("name", type);
        a.put("type", type);
        a.put("unionCode", unionCode);
        a.put("text", text);
        a.put("link", link);
        table.put((String) a.get("key"), a);
        return a;
    }

    @Override
    public void register() {
        Business.register();
        HomePops.register();
        // The newest announcement of the page type asked for, for the station or for all; none: null.
        StationServer.http("/app/practice/app/announcement/queryByStation", call -> {
            String type = call.param("type");
            if (type == null || type.isEmpty()) {
                throw new StationServer.Fail("XNA-PARAM", "缺少公告类型");
            }
            String unionCode = call.param("unionCode");
            Map<String, Object> found = null;
            Map<String, Object> table = StationServer.table(ANNOUNCEMENTS);
            synchronized (table) {
                for (Object value : table.values()) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> a = (Map<String, Object>) value;
                    if (type.equals(a.get("type")) && (a.get("unionCode") == null || a.get("unionCode").equals(unionCode))) {
                        found = a;
                    }
                }
            }
            if (found == null) {
                return null;
            }
            Map<String, Object> answer = new LinkedHashMap<>(found);
            answer.remove("type");
            answer.remove("unionCode");
            return answer;
        });
        // The backend's menu catalog: the features a station of each type is offered.
        if (StationServer.table(MENUS).isEmpty()) {
            addMenu("menu03", "短信通知", "xn://sms/platform/center", 1, 1, 2, 3);
            addMenu("menu20", "包裹管理", "xn://parcel/manager/center?parcelManagerFrom=1", 2, 1, 3);
            addMenu("memu027", "派件", "xn://operate/DeliverySender", 3, 2, 3);
            addMenu("menu031", "二次揽收", "xn://operate/SecondCollection", 4, 1);
        }
        // Identities of the signed-in user: one group per type, each with its memberships.
        StationServer.http("/app/basic/app/member/getMemberShips", call -> {
            String userId = call.param("cnUserId");
            if (userId == null || userId.isEmpty()) {
                throw new StationServer.Fail("XNA-PARAM", "缺少用户");
            }
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> mine = (List<Map<String, Object>>) StationServer.table(MEMBERSHIPS).get(userId);
            if (mine != null) {
                synchronized (StationServer.table(MEMBERSHIPS)) {
                    for (Map<String, Object> m : mine) {
                        Map<String, Object> group = groups.computeIfAbsent((String) m.get("type"), t -> {
                            Map<String, Object> g = new LinkedHashMap<>();
                            g.put("type", t);
                            g.put("desc", m.get("desc"));
                            g.put("membershipList", new ArrayList<>());
                            return g;
                        });
                        Map<String, Object> dto = new LinkedHashMap<>();
                        dto.put("domain", m.get("domain"));
                        dto.put("memberName", m.get("memberName"));
                        dto.put("title", m.get("memberName"));
                        @SuppressWarnings("unchecked")
                        List<Object> members = (List<Object>) group.get("membershipList");
                        members.add(dto);
                    }
                }
            }
            return new ArrayList<>(groups.values());
        });
        // Message centre: the types, a page of one type (newest first), one message, read marks
        // and the unread count of each type ("0" is all).
        StationServer.http("/app/notify/app/notify/queryTypes", call -> {
            List<Object> types = new ArrayList<>();
            for (String[] t : MESSAGE_TYPES) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", t[0]);
                m.put("name", t[1]);
                types.add(m);
            }
            return types;
        });
        // the message centre's list and the home's message bar (on mtop too, once the app's global config says so):
        // the station's messages (unionCode header; one without a unionCode is for every station) of the type asked
        StationServer.Handler queryLogs = call -> {
            int pageNum = (int) call.longParam("pageNum", 1);
            int pageSize = (int) call.longParam("pageSize", 10);
            if (pageNum < 1 || pageSize < 1) {
                throw new StationServer.Fail("XNA-PARAM", "分页参数错误");
            }
            String unionCode = call.header("unionCode");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> m : messagesOf(call.param("type"))) {
                if (m.get("unionCode") == null || m.get("unionCode").equals(unionCode)) {
                    all.add(m);
                }
            }
            int from = Math.min((pageNum - 1) * pageSize, all.size());
            int to = Math.min(from + pageSize, all.size());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pageNum", pageNum);
            data.put("pageSize", pageSize);
            data.put("total", all.size());
            data.put("lastPage", to >= all.size());
            data.put("list", new ArrayList<>(all.subList(from, to)));
            return data;
        };
        StationServer.http("/app/notify/app/notify/queryLogs", queryLogs);
        StationServer.mtop("mtop.milavan.fastball.xn.message.notify.logs.query.login.cn", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", queryLogs.handle(call));
            return data;
        });
        // MainController.registerAgooDevice: the push channel's device of the signed-in phone, kept by phone
        StationServer.http("/app/notify/app/user/noticeDeviceReg", call -> {
            String deviceId = call.param("deviceId");
            if (deviceId == null || deviceId.isEmpty()) {
                throw new StationServer.Fail("XNA-PARAM", "设备号为空");
            }
            StationServer.table("pushDevices").put(String.valueOf(call.param("mobile")), deviceId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", true);
            return data;
        });
        // ProfileFragment's log out: the phone's push device is dropped
        StationServer.http("/app/notify/app/user/noticeDeviceLogout", call -> {
            String mobile = call.param("mobile");
            if (mobile == null || mobile.isEmpty()) {
                throw new StationServer.Fail("XNA-PARAM", "手机号为空");
            }
            return StationServer.table("pushDevices").remove(mobile) != null;
        });
        StationServer.http("/app/notify/app/notify/queryDetail", call -> {
            Object m = StationServer.table(MESSAGES).get(call.param("logId"));
            if (m == null) {
                throw new StationServer.Fail("XNA-MSG-404", "消息不存在");
            }
            return m;
        });
        StationServer.http("/app/notify/app/notify/setRead", call -> {
            String logId = call.param("logId");
            if (logId == null) {
                for (Map<String, Object> m : messagesOf("0")) {
                    m.put("isRead", 1);
                }
                return true;
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) StationServer.table(MESSAGES).get(logId);
            if (m == null) {
                throw new StationServer.Fail("XNA-MSG-404", "消息不存在");
            }
            m.put("isRead", 1);
            return true;
        });
        // A home message tapped (HomeController.markMessageRead): the message of that logId and type is read.
        StationServer.http("/app/notify/app/notify/changeLogStatus", call -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) StationServer.table(MESSAGES).get(call.param("logId"));
            if (m == null || !"read".equals(call.param("actionType"))) {
                throw new StationServer.Fail("XNA-MSG-404", "消息不存在");
            }
            m.put("isRead", 1);
            return true;
        });
        StationServer.http("/app/notify/app/notify/unreadCount", call -> {
            Map<String, Object> counts = new LinkedHashMap<>();
            for (String[] t : MESSAGE_TYPES) {
                int n = 0;
                for (Map<String, Object> m : messagesOf(t[0])) {
                    if (Integer.valueOf(0).equals(m.get("isRead"))) {
                        n++;
                    }
                }
                counts.put(t[0], n);
            }
            return counts;
        });
        // MainController.loadHomeCount: the message tab's badge, the unread messages of the station
        // (unionCode header; a message without a unionCode is for every station) of the type asked
        // for ("0" all): tasks (type "2") and notices apart, and their total.
        StationServer.Handler homePageCount = call -> {
            String unionCode = (String) station(call.header("unionCode")).get("nodeCode");
            int tasks = 0, notices = 0;
            for (Map<String, Object> m : messagesOf(call.param("type"))) {
                Object owner = m.get("unionCode");
                if (Integer.valueOf(0).equals(m.get("isRead")) && (owner == null || unionCode.equals(owner))) {
                    if ("2".equals(m.get("type"))) {
                        tasks++;
                    } else {
                        notices++;
                    }
                }
            }
            Map<String, Object> counts = new LinkedHashMap<>();
            counts.put("taskCount", tasks);
            counts.put("notifyCount", notices);
            counts.put("totalCount", tasks + notices);
            return counts;
        };
        StationServer.http("/app/task/app/task/v2/homePageCount", homePageCount);
        HomeCalls.register(homePageCount);
        // Station switcher: the kinds of station the operator has, all stations grouped, and a
        // page of stations filtered by name (part of the code or name) and level.
        StationServer.http("/app/basic/stationApp/queryStationTypes", call -> {
            List<String> types = new ArrayList<>();
            for (Map<String, Object> s : stations()) {
                String name = typeName(((Number) s.get("type")).intValue());
                if (!types.contains(name)) {
                    types.add(name);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("typeList", types);
            return data;
        });
        StationServer.http("/app/basic/stationApp/findStationsGroupBySessionId", call -> groupStations());
        // StationHomeController's extra tabs: the joint ventures ("jvCode", "jvName") and grids
        // ("gridCode", "gridName") the operator's stations belong to, each once
        StationServer.http("/app/basic/stationApp/queryJvList", call -> distinct("jvCode", "jvName"));
        StationServer.http("/app/station/app/jv/grid/queryGridList", call -> distinct("gridCode", "gridName"));
        // SiteListController: for the listed stations of a kind, whether each must complete its
        // extra info (address, contact, business hours), and the page that does it
        StationServer.http("/app/station/app/station/stationExtInfoStationDescribe", call -> {
            com.alibaba.fastjson.JSONArray codes = call.params().getJSONArray("codes");
            if (codes == null) {
                throw new StationServer.Fail("XNA-PARAM", "缺少站点");
            }
            List<Object> list = new ArrayList<>();
            for (Object code : codes) {
                Object station = StationServer.table(STATIONS).get(String.valueOf(code));
                if (station instanceof Map) {
                    boolean missing = false;
                    for (String key : new String[]{"address", "contactName", "contactMobile", "businessAndRestHours"}) {
                        Object value = ((Map<?, ?>) station).get(key);
                        missing |= value == null || String.valueOf(value).trim().isEmpty();
                    }
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("code", code);
                    item.put("needUpgrade", missing);
                    list.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("link", StationServer.url() + "station/h5/updateInfo.htm?type=" + call.param("type"));
            data.put("list", list);
            return data;
        });
        StationServer.http("/app/basic/stationApp/findStationsPageableBySessionId", call -> {
            int page = (int) call.longParam("page", 1);
            if (page < 1) {
                throw new StationServer.Fail("XNA-PARAM", "页码错误");
            }
            String name = call.param("name");
            // "type": the kind of station (the tab's status) or, from the layer filter, "station"
            // (level 1) or "collectionPoint" (level 2).
            String kind = call.param("type");
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> s : stations()) {
                boolean nameOk = name == null || name.isEmpty()
                        || String.valueOf(s.get("nodeCode")).contains(name)
                        || String.valueOf(s.get("nodeName")).contains(name);
                String level = String.valueOf(s.get("level"));
                boolean levelOk = kind == null || kind.isEmpty()
                        || kind.equals(typeName(((Number) s.get("type")).intValue()))
                        || ("station".equals(kind) && "1".equals(level))
                        || ("collectionPoint".equals(kind) && "2".equals(level));
                if (nameOk && levelOk) {
                    found.add(info(s));
                }
            }
            int size = 20;
            int from = Math.min((page - 1) * size, found.size());
            int to = Math.min(from + size, found.size());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("nodeList", new ArrayList<>(found.subList(from, to)));
            data.put("hasNextPage", to < found.size());
            return data;
        });
        // RegisterPostController.addEmployee: the signed-in user joins as a cooperation member
        // under his real name; an empty name or one already registered is refused.
        StationServer.http("/app/basic/app/member/memberAddToCooperation", call -> {
            String name = call.param("employeeName");
            if (name == null || name.trim().isEmpty()) {
                throw new StationServer.Fail("XNA-NAME", "请输入真实姓名");
            }
            Map<String, Object> members = StationServer.table("members");
            if (members.containsKey(name.trim())) {
                throw new StationServer.Fail("XNA-MEMBER", "该成员已注册");
            }
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("employeeName", name.trim());
            member.put("time", System.currentTimeMillis());
            members.put(name.trim(), member);
            return true;
        });
        // MainController.fetchNavTabs: the bottom tabs of a station; a tab the station switched
        // off comes back with show=false, an unknown station is refused.
        StationServer.http("/app/basic/app/layout/listTabs", call -> {
            Map<String, Object> station = station(call.param("currStationCode"));
            @SuppressWarnings("unchecked")
            Map<String, Boolean> switched = (Map<String, Boolean>) station.get("tabs");
            List<Object> tabs = new ArrayList<>();
            for (String[] tab : TABS) {
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("unionCode", tab[0]);
                model.put("showName", tab[1]);
                model.put("show", switched == null || !Boolean.FALSE.equals(switched.get(tab[0])));
                model.put("sort", Integer.parseInt(tab[2]));
                tabs.add(model);
            }
            return tabs;
        });
        // HomeController.fetchHomeMenu: the operator's stations, grouped as AllStationsModel.
        StationServer.http("/app/basic/app/user/userGetMenu", call -> {
            if (stations().isEmpty()) {
                throw new StationServer.Fail("XNA-1013", "您还没有站点，请先创建站点");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("allStation", groupStations());
            return data;
        });
        // HomeController.loadSimpleMenu: the menu grid of a station, from the catalog entries
        // offered to its type, less the ones the station hides, in sequence order.
        StationServer.http("/app/basic/app/user/getMenuByUserAndStation", call -> {
            Map<String, Object> station = station(call.param("nodeCode"));
            int type = ((Number) station.get("type")).intValue();
            Object hidden = station.get("hiddenMenus");
            List<Map<String, Object>> menus = new ArrayList<>();
            Map<String, Object> catalog = StationServer.table(MENUS);
            synchronized (catalog) {
                for (Object value : catalog.values()) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> menu = (Map<String, Object>) value;
                    if (!((List<?>) menu.get("types")).contains(type)) {
                        continue;
                    }
                    if (hidden instanceof List && ((List<?>) hidden).contains(menu.get("menuCode"))) {
                        continue;
                    }
                    Map<String, Object> item = new LinkedHashMap<>(menu);
                    item.remove("types");
                    menus.add(item);
                }
            }
            menus.sort(Comparator.comparingInt(m -> ((Number) m.get("sequence")).intValue()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("appMenuMap", menus);
            return data;
        });
        // HomeController.loadPractical: the home tab's data cards of a station, counted over its
        // waybills (OperateApis): today's check-ins and sign-outs, parcels in the station, and
        // the pending ones (in the station over three days, problem parcels).
        StationServer.http("/app/practice/app/platform/getPageHomeNew", call -> {
            String unionCode = (String) station(call.param("unionCode")).get("nodeCode");
            String today = LocalDate.now().toString();
            String stale = LocalDate.now().minusDays(3).toString();
            long inToday = 0, outToday = 0, inStation = 0, staying = 0, problems = 0;
            for (Map<String, Object> bill : OperateApis.bills()) {
                if (!unionCode.equals(bill.get("unionCode"))) {
                    continue;
                }
                String status = String.valueOf(bill.get("status"));
                String inTime = String.valueOf(bill.get("inTime"));
                inToday += inTime.startsWith(today) ? 1 : 0;
                if (OperateApis.IN.equals(status)) {
                    inStation++;
                    staying += inTime.compareTo(stale) < 0 ? 1 : 0;
                } else if (OperateApis.SIGNED.equals(status) && String.valueOf(bill.get("gmtModifiedDesc")).startsWith(today)) {
                    outToday++;
                } else if ("PROBLEM".equals(status)) {
                    problems++;
                }
            }
            List<Object> todayData = new ArrayList<>();
            todayData.add(card("IN_TODAY", "今日入库", inToday, null));
            todayData.add(card("OUT_TODAY", "今日出库", outToday, null));
            todayData.add(card("IN_STATION", "在库", inStation, "xn://parcel/manager/center?parcelManagerFrom=1"));
            List<Object> pendingData = new ArrayList<>();
            pendingData.add(card("STAY_THREE_DAY", "滞留超3天", staying, "xn://parcel/manager/center?parcelManagerFrom=1"));
            pendingData.add(card("PROBLEM", "问题件", problems, "xn://operate/returnList"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("showContent", "更新于 " + new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date()));
            data.put("todayData", todayData);
            data.put("pendingData", pendingData);
            // the mail (寄件) panel's state of a station that applied for it: "2" in service
            Object mail = station(call.param("unionCode")).get("mailProcess");
            if (mail != null) {
                Map<String, Object> process = new LinkedHashMap<>();
                process.put("processStatus", mail);
                process.put("redirectUrl", "https://mail.xn.example/apply?station=" + unionCode);
                data.put("processInfo", process);
            }
            return data;
        });
        // DataPlatformFragment: whether the data tab opens the new data board for the station
        // (its "dataBoardNew" switch); an unknown station is refused (the page keeps the old one).
        StationServer.http("/app/dataService/app/panel/demotion", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("defaultNew", Boolean.TRUE.equals(station(call.param("unionCode")).get("dataBoardNew")));
            return data;
        });
        // HomeController.loadSorterPermissions: whether a dispatch station may bag parcels (its
        // "sorterPackage" switch); an unknown station is refused.
        StationServer.http("/app/iot/app/departure/getDepartureSetPackagePermission",
                call -> Boolean.TRUE.equals(station(call.param("unionCode")).get("sorterPackage")));
        // HomeController.loadCenterScanNav: a dispatch station's figures over its waybills: today's
        // arrivals and departures, and the exceptions (problem parcels) waiting.
        StationServer.http("/app/waybillCallback/app/callbackRecord/exception", call -> {
            String nodeCode = (String) station(call.param("nodeCode")).get("nodeCode");
            String today = LocalDate.now().toString();
            long in = 0, out = 0, problems = 0;
            for (Map<String, Object> bill : OperateApis.bills()) {
                if (nodeCode.equals(bill.get("unionCode"))) {
                    in += String.valueOf(bill.get("inTime")).startsWith(today) ? 1 : 0;
                    out += !OperateApis.IN.equals(bill.get("status"))
                            && String.valueOf(bill.get("gmtModifiedDesc")).startsWith(today) ? 1 : 0;
                    problems += "PROBLEM".equals(bill.get("status")) ? 1 : 0;
                }
            }
            List<Object> todayData = new ArrayList<>();
            todayData.add(card("ARRIVE_TODAY", "今日到件", in, null));
            todayData.add(card("SEND_TODAY", "今日发件", out, null));
            List<Object> pendingData = new ArrayList<>();
            pendingData.add(card("EXCEPTION", "异常件", problems, "xn://operate/returnList"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("todayData", todayData);
            data.put("pendingData", pendingData);
            return data;
        });
    }

    private static Map<String, Object> card(String code, String title, long total, String redirectUrl) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("code", code);
        card.put("title", title);
        card.put("total", total);
        card.put("canClick", redirectUrl != null);
        card.put("redirectUrl", redirectUrl);
        card.put("redNotify", false);
        return card;
    }

    /** The distinct code/name pairs the operator's stations carry under those keys. */
    private static List<Object> distinct(String codeKey, String nameKey) {
        Map<Object, Object> found = new LinkedHashMap<>();
        for (Map<String, Object> s : stations()) {
            if (s.get(codeKey) != null && !found.containsKey(s.get(codeKey))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put(codeKey, s.get(codeKey));
                item.put(nameKey, s.get(nameKey));
                found.put(s.get(codeKey), item);
            }
        }
        return new ArrayList<>(found.values());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> stations() {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> table = StationServer.table(STATIONS);
        synchronized (table) {
            for (Object value : table.values()) {
                list.add((Map<String, Object>) value);
            }
        }
        return list;
    }

    private static Map<String, Object> info(Map<String, Object> s) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : new String[]{"nodeCode", "nodeName", "type", "level", "departId", "change"}) {
            info.put(key, s.get(key));
        }
        return info;
    }

    private static String typeName(int type) {
        return type == 2 ? "deliverDepartment" : type == 3 ? "distribution" : "commonStation";
    }

    /** The stations as AllStationsModel: common stations, delivery departments, distribution. */
    private static Map<String, Object> groupStations() {
        List<Object> common = new ArrayList<>();
        List<Object> delivery = new ArrayList<>();
        List<Object> distribution = new ArrayList<>();
        for (Map<String, Object> s : stations()) {
            int type = ((Number) s.get("type")).intValue();
            (type == 2 ? delivery : type == 3 ? distribution : common).add(info(s));
        }
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("commonStation", common);
        all.put("deliverDepartment", delivery);
        all.put("distribution", distribution);
        return all;
    }

    private static Map<String, Object> station(String code) {
        if (code == null || code.isEmpty()) {
            throw new StationServer.Fail("XNA-1014", "站点编码为空");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> station = (Map<String, Object>) StationServer.table(STATIONS).get(code);
        if (station == null) {
            throw new StationServer.Fail("XNA-1015", "站点不存在: " + code);
        }
        return station;
    }

    /** The business tab's APIs (income and fans summaries, tools, entrances, rid info) over the
     *  tables "income", "fans" and "tools". */
    public static final class Business {
        /** Income records: stationCode, amount (yuan, string), desc (business), time (ms), seen
         *  (true once the business tab was opened after it). */
        public static final String INCOME = "income";
        /** Fans records: stationCode, time (ms). */
        public static final String FANS = "fans";
        /** Tools and entrances: id, title, desc, picUrl, linkUrl, kind ("tool" or "entrance"). */
        public static final String TOOLS = "tools";

        public static void addIncome(String stationCode, String desc, String amount, long time) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("stationCode", stationCode);
            r.put("desc", desc);
            r.put("amount", amount);
            r.put("time", time);
            Map<String, Object> t = StationServer.table(INCOME);
            t.put(String.valueOf(t.size() + 1), r);
        }

        @SuppressWarnings("unchecked")
        static void register() {
            // Revenue summary of a station: today, yesterday and this month, each with its total and
            // the amount of each business.
            StationServer.http("/app/commercial/station/commercial/revenueSummary", call -> {
                String station = stationOf(call);
                LocalDate today = LocalDate.now();
                List<Object> ranges = new ArrayList<>();
                ranges.add(summary(station, "今日", today, today));
                ranges.add(summary(station, "昨日", today.minusDays(1), today.minusDays(1)));
                ranges.add(summary(station, "本月", today.withDayOfMonth(1), today));
                return ranges;
            });
            StationServer.http("/app/commercial/station/commercial/fansSummary", call -> {
                String station = stationOf(call);
                long todayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                int total = 0;
                int today = 0;
                for (Map<?, ?> r : rows(FANS)) {
                    if (station.equals(r.get("stationCode"))) {
                        total++;
                        if (((Number) r.get("time")).longValue() >= todayStart) {
                            today++;
                        }
                    }
                }
                List<Object> list = new ArrayList<>();
                list.add(fans("粉丝总数", total));
                list.add(fans("今日新增", today));
                return list;
            });
            // MainController.loadProfitRedFlag: the business tab's red dot, whether the station
            // (unionCode header) has an income record it has not seen; isClick=true (the tab opened)
            // marks them all seen.
            StationServer.http("/app/station/app/stationIncome/showHotDot", call -> {
                String station = (String) station(call.header("unionCode")).get("nodeCode");
                boolean click = "true".equals(call.param("isClick"));
                boolean unseen = false;
                for (Map<?, ?> r : rows(INCOME)) {
                    if (station.equals(r.get("stationCode")) && !Boolean.TRUE.equals(r.get("seen"))) {
                        unseen = true;
                        if (click) {
                            ((Map<String, Object>) r).put("seen", true);
                        }
                    }
                }
                return unseen && !click;
            });
            StationServer.http("/app/commercial/common/commercial/toolList", call -> tools("tool"));
            StationServer.http("/app/commercial/common/commercial/entranceList", call -> tools("entrance"));
            StationServer.http("/app/commercial/consumer/queryRidInfo", call -> {
                String account = call.param("CNAccountId");
                if (account == null || account.isEmpty()) {
                    throw new StationServer.Fail("XNA-PARAM", "账号为空");
                }
                Map<String, Object> stations = StationServer.table(ShellApis.STATIONS);
                synchronized (stations) {
                    for (Object value : stations.values()) {
                        Map<?, ?> s = (Map<?, ?>) value;
                        Map<String, Object> rid = new LinkedHashMap<>();
                        rid.put("rid", "R" + account + s.get("nodeCode"));
                        rid.put("stationCode", s.get("nodeCode"));
                        rid.put("stationName", s.get("nodeName"));
                        return rid;
                    }
                }
                throw new StationServer.Fail("XNA-1013", "没有站点");
            });
        }

        private static String stationOf(StationServer.Call call) {
            String station = call.param("stationCode");
            if (station == null || station.isEmpty()) {
                throw new StationServer.Fail("XNA-1014", "站点编码为空");
            }
            return station;
        }

        private static List<Map<?, ?>> rows(String table) {
            List<Map<?, ?>> list = new ArrayList<>();
            Map<String, Object> t = StationServer.table(table);
            synchronized (t) {
                for (Object value : t.values()) {
                    list.add((Map<?, ?>) value);
                }
            }
            return list;
        }

        private static Map<String, Object> summary(String station, String range, LocalDate from, LocalDate to) {
            long start = from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            long end = to.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            BigDecimal total = BigDecimal.ZERO;
            Map<String, BigDecimal> byDesc = new LinkedHashMap<>();
            for (Map<?, ?> r : rows(INCOME)) {
                long time = ((Number) r.get("time")).longValue();
                if (station.equals(r.get("stationCode")) && time >= start && time < end) {
                    BigDecimal amount = new BigDecimal(String.valueOf(r.get("amount")));
                    total = total.add(amount);
                    byDesc.merge(String.valueOf(r.get("desc")), amount, BigDecimal::add);
                }
            }
            List<Object> details = new ArrayList<>();
            for (Map.Entry<String, BigDecimal> e : byDesc.entrySet()) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("desc", e.getKey());
                d.put("amount", e.getValue().toPlainString());
                details.add(d);
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("totalAmt", total.toPlainString());
            model.put("timeRangeDesc", range);
            model.put("list", details);
            return model;
        }

        private static Map<String, Object> fans(String desc, int value) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("desc", desc);
            m.put("value", String.valueOf(value));
            return m;
        }

        private static List<Object> tools(String kind) {
            List<Object> list = new ArrayList<>();
            for (Map<?, ?> r : rows(TOOLS)) {
                if (kind.equals(r.get("kind"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    for (Map.Entry<?, ?> e : r.entrySet()) {
                        if (!"kind".equals(e.getKey())) {
                            m.put(String.valueOf(e.getKey()), e.getValue());
                        }
                    }
                    list.add(m);
                }
            }
            return list;
        }
}

    /** The home's pop-ups (live broadcast, station star change, overdue service tickets) and the
     *  mail panel's three-day send ratio. */
    public static final class HomePops {
        /** Live broadcasts by title: start, end (ms). */
        public static final String LIVES = "homeLives";
        /** A station's last star change by nodeCode: before, star, url, alerted (told once). */
        public static final String STARS = "homeStars";
        /** Service tickets by id: stationCode, categoryName, customerName, memo, created (ms), handled. */
        public static final String TICKETS = "homeTickets";
        /** Online mail orders by id: stationCode, created, sent (ms; null while not sent). */
        public static final String MAIL_ORDERS = "homeMailOrders";
        private static final long HOUR = 3600_000L, DAY = 24 * HOUR;
        private static final int OVERDUE_HOURS = 24;

        public static void addLive(String title, long start, long end) {
            Map<String, Object> live = new LinkedHashMap<>();
            live.put("start", start);
            live.put("end", end);
            StationServer.table(LIVES).put(title, live);
        }

        public static void changeStar(String stationCode, int before, int star, String url) {
            Map<String, Object> change = new LinkedHashMap<>();
            change.put("before", before);
            change.put("star", star);
            change.put("url", url);
            change.put("alerted", false);
            StationServer.table(STARS).put(stationCode, change);
        }

        public static void addTicket(String id, String stationCode, String category, String customer, long created) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("stationCode", stationCode);
            t.put("categoryName", category);
            t.put("customerName", customer);
            t.put("memo", category + "：" + customer);
            t.put("created", created);
            t.put("handled", false);
            StationServer.table(TICKETS).put(id, t);
        }

        public static void addMailOrder(String id, String stationCode, long created, Long sent) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("stationCode", stationCode);
            o.put("created", created);
            o.put("sent", sent);
            StationServer.table(MAIL_ORDERS).put(id, o);
        }

        @SuppressWarnings("unchecked")
        private static List<Map<String, Object>> rows(String table, String stationCode) {
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> t = StationServer.table(table);
            synchronized (t) {
                for (Object value : t.values()) {
                    Map<String, Object> row = (Map<String, Object>) value;
                    if (stationCode == null || stationCode.equals(row.get("stationCode"))) {
                        list.add(row);
                    }
                }
            }
            return list;
        }

        /** The mail tab's menus by menuCode: text, menuCode, redirectUrl, sequence. */
        public static final String MAIL_MENUS = "homeMailMenus";

        public static void addMailMenu(String menuCode, String text, String redirectUrl, int sequence) {
            Map<String, Object> menu = new LinkedHashMap<>();
            menu.put("menuCode", menuCode);
            menu.put("text", text);
            menu.put("redirectUrl", redirectUrl);
            menu.put("sequence", sequence);
            StationServer.table(MAIL_MENUS).put(menuCode, menu);
        }

        static void register() {
            // HomeController.loadMailMenu: the mail tab's menus, for a station in mail service
            StationServer.http("/app/express/app/homePage/userGetMenu", call -> {
                List<Map<String, Object>> menus = new ArrayList<>();
                if ("2".equals(station(call.param("stationCode")).get("mailProcess"))) {
                    menus.addAll(rows(MAIL_MENUS, null));
                    menus.sort(Comparator.comparingInt(m -> ((Number) m.get("sequence")).intValue()));
                }
                return menus;
            });
            // MainController.checkLivePopup: whether a live broadcast is on now
            StationServer.http("/app/platform/app/live/checkOnLive", call -> {
                long now = System.currentTimeMillis();
                for (Map<String, Object> live : rows(LIVES, null)) {
                    if ((long) live.get("start") <= now && now < (long) live.get("end")) {
                        return true;
                    }
                }
                return false;
            });
            // HomeStationManager.showStationStarAlert: the station's star change, told once
            StationServer.http("/app/kunlun/app/star/starUpdateRemind", call -> starRemind(call.param("stationCode")));
            // the same on the mtop names the home asks when its gray name is on (the station in the
            // unionCode header); the gray of a name is the config group of that name (ConfigApis:
            // "isAll" 1, or "values" naming the station)
            StationServer.mtop("mtop.milavan.tps.promotion.alert.window.cn",
                    call -> java.util.Collections.singletonMap("data", starRemind(call.header("unionCode"))));
            StationServer.mtop("mtop.milavan.tps.promotion.xn.star.gray.cn", call -> {
                Object group = StationServer.table(ConfigApis.GROUPS).get(String.valueOf(call.param("interfaceName")));
                Map<?, ?> gray = group instanceof Map ? (Map<?, ?>) group : new LinkedHashMap<>();
                String values = "," + gray.get("values") + ",";
                return java.util.Collections.singletonMap("data", "1".equals(gray.get("isAll"))
                        || values.contains("," + call.header("unionCode") + ","));
            });
            // HomeStationManager.showOrderAlert: the station's service tickets left unhandled over 24 hours
            StationServer.http("/app/qualityControl/app/service/getTicketRemindList", call -> {
                String code = (String) station(call.param("stationCode")).get("nodeCode");
                long due = System.currentTimeMillis() - OVERDUE_HOURS * HOUR;
                List<Object> reminds = new ArrayList<>();
                java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                for (Map<String, Object> t : rows(TICKETS, code)) {
                    if (!Boolean.TRUE.equals(t.get("handled")) && (long) t.get("created") < due) {
                        Map<String, Object> item = new LinkedHashMap<>(t);
                        item.put("gmtCreate", format.format(new java.util.Date((long) t.get("created"))));
                        reminds.add(item);
                    }
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("total", reminds.size());
                data.put("overTime", OVERDUE_HOURS);
                data.put("jumpUrl", reminds.isEmpty() ? null : "https://ticket.xn.example/list?station=" + code);
                data.put("ticketRemindList", reminds);
                return data;
            });
            // HomeController.loadMailInfo: the mail tab's red dot while the station has an online order not yet sent
            StationServer.http("/app/express/app/homePage/newOrderNotify", call -> {
                boolean waiting = false;
                for (Map<String, Object> o : rows(MAIL_ORDERS, (String) station(call.param("stationCode")).get("nodeCode"))) {
                    waiting |= o.get("sent") == null;
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("redNotify", waiting);
                return data;
            });
            // NewHomeFragment's mail panel: online orders of the last 30 days sent within three days
            StationServer.http("/app/express/app/homePage/getBICount", call -> {
                String code = (String) station(call.param("stationCode")).get("nodeCode");
                long from = System.currentTimeMillis() - 30 * DAY;
                int orders = 0, sent = 0;
                for (Map<String, Object> o : rows(MAIL_ORDERS, code)) {
                    if ((long) o.get("created") >= from) {
                        orders++;
                        Long at = (Long) o.get("sent");
                        sent += at != null && at - (long) o.get("created") <= 3 * DAY ? 1 : 0;
                    }
                }
                if (orders == 0) {
                    return null;
                }
                BigDecimal ratio = BigDecimal.valueOf(sent * 100L).divide(BigDecimal.valueOf(orders), 2, BigDecimal.ROUND_HALF_UP);
                boolean reach = ratio.compareTo(BigDecimal.valueOf(80)) >= 0;
                Map<String, Object> indicator = new LinkedHashMap<>();
                indicator.put("name", "线上三日寄出率");
                indicator.put("currentRatio", ratio + "%");
                indicator.put("targetRatio", "80.00%");
                indicator.put("period", "近30天");
                indicator.put("mailCnt", orders);
                indicator.put("threeDaySendCnt", sent);
                indicator.put("needSendCnt", Math.max(0, (orders * 80 + 99) / 100 - sent));
                indicator.put("reach", reach ? "1" : "0");
                indicator.put("tip", reach ? "三日寄出率已达标" : "三日寄出率未达标，请及时寄出");
                indicator.put("skipUrl", "https://mail.xn.example/ratio?station=" + code);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("thirdDayRatio", indicator);
                return data;
            });
        }

        private static Map<String, Object> starRemind(String stationCode) {
            String code = (String) station(stationCode).get("nodeCode");
            @SuppressWarnings("unchecked")
            Map<String, Object> change = (Map<String, Object>) StationServer.table(STARS).get(code);
            Map<String, Object> data = new LinkedHashMap<>();
            boolean alert;
            synchronized (StationServer.table(STARS)) {
                alert = change != null && !Boolean.TRUE.equals(change.put("alerted", true));
            }
            data.put("shouldAlert", alert);
            if (alert) {
                int before = (int) change.get("before"), star = (int) change.get("star");
                data.put("starValueText", "驿站星级" + (star > before ? "升" : "降") + "至" + star + "星");
                data.put("rightText", "上期" + before + "星，点击查看星级详情");
                data.put("url", change.get("url"));
            }
            return data;
        }
    }

    /** The home's other calls as a station changes (HomeStationManager): the web pages it opens in
     *  turn (new-station study, start of work, display), its star entrance and the app's error notice
     *  on its top; and the message badge on mtop. The station fields they read: "newSite" (a new
     *  station), "learned" (its study done), "startWork" (must start work each day), "workStartedOn"
     *  (the day it last did, yyyy-MM-dd), "star" (its star level). */
    public static final class HomeCalls {
        /** Displays (campaign pages) by title: unionCode (null: every station), start, end (ms), link. */
        public static final String DISPLAYS = "homeDisplays";
        /** App error notices by key: unionCode (null: every station), notice, open. */
        public static final String APP_ERRORS = "homeAppErrors";

        public static void addDisplay(String title, String unionCode, long start, long end, String link) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("unionCode", unionCode);
            d.put("start", start);
            d.put("end", end);
            d.put("link", link);
            StationServer.table(DISPLAYS).put(title, d);
        }

        public static Map<String, Object> addAppError(String unionCode, String notice) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("unionCode", unionCode);
            e.put("notice", notice);
            e.put("open", true);
            StationServer.table(APP_ERRORS).put("error" + (StationServer.table(APP_ERRORS).size() + 1), e);
            return e;
        }

        /** The newest row of the table that is for the station or for every station and passes. */
        @SuppressWarnings("unchecked")
        private static Map<String, Object> newest(String table, String unionCode, java.util.function.Predicate<Map<String, Object>> passes) {
            Map<String, Object> found = null;
            Map<String, Object> t = StationServer.table(table);
            synchronized (t) {
                for (Object value : t.values()) {
                    Map<String, Object> row = (Map<String, Object>) value;
                    Object owner = row.get("unionCode");
                    if ((owner == null || owner.equals(unionCode)) && passes.test(row)) {
                        found = row;
                    }
                }
            }
            return found;
        }

        static void register(StationServer.Handler homePageCount) {
            // MainController.loadHomeCount on mtop (the app's global config, key absent): the same counts
            StationServer.mtop("mtop.milavan.pangu.task.country.homePageCount.get.cn", call -> {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("data", homePageCount.handle(call));
                return data;
            });
            // the new-station study page pops up while a new station has not done it
            StationServer.http("/app/platform/app/live/popTutorial", call -> {
                Map<String, Object> station = station(call.param("siteCode"));
                boolean oldSite = !Boolean.TRUE.equals(station.get("newSite"));
                boolean learned = Boolean.TRUE.equals(station.get("learned"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("oldSite", oldSite);
                data.put("learned", learned);
                data.put("pop", !oldSite && !learned);
                return data;
            });
            // the start-work page (skip "1") while a station that starts work each day has not today
            StationServer.http("/app/platform/app/task/startWork/preCheck", call -> {
                Map<String, Object> station = station(call.header("unionCode"));
                boolean due = Boolean.TRUE.equals(station.get("startWork"))
                        && !LocalDate.now().toString().equals(station.get("workStartedOn"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("skip", due ? "1" : "0");
                data.put("link", "https://task.xn.example/startWork?station=" + station.get("nodeCode"));
                return data;
            });
            // the display on now for the station, if any
            StationServer.http("/app/station/app/activity/display/getPopInfo", call -> {
                String code = (String) station(call.param("siteCode")).get("nodeCode");
                long now = System.currentTimeMillis();
                Map<String, Object> on = newest(DISPLAYS, code, d -> (long) d.get("start") <= now && now < (long) d.get("end"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("canShow", on != null);
                data.put("linkUrl", on == null ? null : on.get("link"));
                return data;
            });
            // the home's star entrance: the station's star level and its detail page; none without one
            StationServer.http("/app/kunlun/app/star/starEntrance", call -> starEntrance(call.param("stationCode")));
            StationServer.mtop("mtop.milavan.tps.promotion.star.entrance.cn",
                    call -> java.util.Collections.singletonMap("data", starEntrance(call.header("unionCode"))));
            // the app's error notice on the home's top: the newest open one for the station or all
            StationServer.http("/app/docking/app/panel/getAppPanelErrorInfo", call -> {
                String code = (String) station(call.header("unionCode")).get("nodeCode");
                Map<String, Object> error = newest(APP_ERRORS, code, e -> Boolean.TRUE.equals(e.get("open")));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("open", error != null);
                data.put("notice", error == null ? null : error.get("notice"));
                return data;
            });
        }

        private static Map<String, Object> starEntrance(String stationCode) {
            Map<String, Object> station = station(stationCode);
            if (station.get("star") == null) {
                return null;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("type", 1);
            data.put("starValue", String.valueOf(station.get("star")));
            data.put("url", "https://star.xn.example/detail?station=" + station.get("nodeCode"));
            return data;
        }
    }
}
