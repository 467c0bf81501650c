// Part of the station server stand-in: the shell's APIs (bottom tabs, the user's stations, the
// home menu grid) over the in-memory tables "stations" and "menus".
package stationserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShellApis implements StationServer.Part {
    /** Stations by nodeCode: nodeCode, nodeName, type (1 common station, 2 delivery department,
     *  3 distribution), level, tabs (unionCode -> shown), optional "hiddenMenus" (menuCodes). */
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

    @Override
    public void register() {
        // The backend's menu catalog: the features a station of each type is offered.
        if (StationServer.table(MENUS).isEmpty()) {
            addMenu("menu03", "短信通知", "xn://sms/platform/center", 1, 1, 2, 3);
            addMenu("menu20", "包裹管理", "xn://parcel/manager/center?parcelManagerFrom=1", 2, 1, 3);
            addMenu("memu027", "派件", "xn://operate/DeliverySender", 3, 2, 3);
            addMenu("menu031", "二次揽收", "xn://operate/SecondCollection", 4, 1);
        }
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
            Map<String, Object> all = new LinkedHashMap<>();
            List<Object> common = new ArrayList<>();
            List<Object> delivery = new ArrayList<>();
            List<Object> distribution = new ArrayList<>();
            Map<String, Object> stations = StationServer.table(STATIONS);
            synchronized (stations) {
                for (Object value : stations.values()) {
                    Map<?, ?> s = (Map<?, ?>) value;
                    Map<String, Object> info = new LinkedHashMap<>();
                    for (String key : new String[]{"nodeCode", "nodeName", "type", "level"}) {
                        info.put(key, s.get(key));
                    }
                    int type = ((Number) s.get("type")).intValue();
                    (type == 2 ? delivery : type == 3 ? distribution : common).add(info);
                }
            }
            if (common.isEmpty() && delivery.isEmpty() && distribution.isEmpty()) {
                throw new StationServer.Fail("XNA-1013", "您还没有站点，请先创建站点");
            }
            all.put("commonStation", common);
            all.put("deliverDepartment", delivery);
            all.put("distribution", distribution);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("allStation", all);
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
}
