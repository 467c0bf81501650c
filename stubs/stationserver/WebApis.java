// Part of the station server stand-in: the web container's APIs (Pangu org tabs, BUC token
// refresh) and a page-settings store that H5 pages reach through the network bridges.
package stationserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class WebApis implements StationServer.Part {
    /** Pangu orgs by deptCode: PanguOrgModel fields plus "tabs" (list of PanguTabModel maps) and "home" (boolean). */
    public static final String PANGU_ORGS = "panguOrgs";
    /** Live BUC tokens: token -> deptCode of the signed-in employee. */
    public static final String BUC_TOKENS = "bucTokens";
    /** Page settings pages keep for a station: "<station>/<key>" -> value. */
    public static final String PAGE_SETTINGS = "webPageSettings";

    @Override
    public void register() {
        // PanGuData.fetchHomeOrgTab: the home org (first marked "home", else the first) with its tabs, and every org.
        StationServer.http("/alps/app/getHomeOrgTab", call -> {
            checkBuc(call);
            Map<String, Object> orgs = StationServer.table(PANGU_ORGS);
            synchronized (orgs) {
                Map<?, ?> home = null;
                for (Object value : orgs.values()) {
                    if (home == null || Boolean.TRUE.equals(((Map<?, ?>) value).get("home"))) {
                        home = (Map<?, ?>) value;
                        if (Boolean.TRUE.equals(home.get("home"))) {
                            break;
                        }
                    }
                }
                if (home == null) {
                    throw new StationServer.Fail("ORG_NOT_FOUND", "未配置组织");
                }
                return orgTab(home, orgs);
            }
        });
        // PanGuData.fetchHomeOrgTabByDept: the tabs of one org.
        StationServer.http("/alps/app/getHomeTabByDeptCode", call -> {
            checkBuc(call);
            String deptCode = call.param("deptCode");
            Map<String, Object> orgs = StationServer.table(PANGU_ORGS);
            synchronized (orgs) {
                Object org = deptCode == null ? null : orgs.get(deptCode);
                if (org == null) {
                    throw new StationServer.Fail("ORG_NOT_FOUND", "组织不存在:" + deptCode);
                }
                return orgTab((Map<?, ?>) org, orgs);
            }
        });
        // PanGuData.getBucToken: a live token is replaced by a new one; an unknown token fails.
        StationServer.http("/buc/jwt/refresh", call -> {
            String token = call.param("bucToken");
            Map<String, Object> tokens = StationServer.table(BUC_TOKENS);
            synchronized (tokens) {
                Object dept = token == null ? null : tokens.remove(token);
                if (dept == null) {
                    throw new StationServer.Fail("TOKEN_INVALID", "登录已失效");
                }
                String newToken = UUID.randomUUID().toString();
                tokens.put(newToken, dept);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("newToken", newToken);
                return data;
            }
        });
        // xnNetBridge / NetworkModule pages: read and write a station's page settings.
        StationServer.http("/web/page/setting/get", call -> {
            String station = required(call, "stationId");
            String key = required(call, "key");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("key", key);
            data.put("value", StationServer.table(PAGE_SETTINGS).get(station + "/" + key));
            return data;
        });
        StationServer.http("/web/page/setting/save", call -> {
            String station = required(call, "stationId");
            String key = required(call, "key");
            String value = call.param("value");
            Map<String, Object> settings = StationServer.table(PAGE_SETTINGS);
            Object old = value == null ? settings.remove(station + "/" + key) : settings.put(station + "/" + key, value);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("key", key);
            data.put("value", value);
            data.put("previous", old);
            return data;
        });
    }

    /** A BUC caller (Authorization: Bearer <token>) must hold a live token: else PANGU-BUC-1001. */
    private static void checkBuc(StationServer.Call call) {
        String auth = call.header("authorization");
        if (auth != null && auth.startsWith("Bearer ")
                && !StationServer.table(BUC_TOKENS).containsKey(auth.substring("Bearer ".length()).trim())) {
            throw new StationServer.Fail("PANGU-BUC-1001", "BUC登录已失效");
        }
    }

    private static String required(StationServer.Call call, String name) {
        String value = call.param(name);
        if (value == null || value.isEmpty()) {
            throw new StationServer.Fail("PARAM_MISSING", "缺少参数:" + name);
        }
        return value;
    }

    private static Map<String, Object> orgTab(Map<?, ?> org, Map<String, Object> orgs) {
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> vo = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : org.entrySet()) {
            if (!"tabs".equals(e.getKey()) && !"home".equals(e.getKey())) {
                vo.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        data.put("appOrgDeptVO", vo);
        List<Object> list = new ArrayList<>();
        for (Object value : orgs.values()) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!"tabs".equals(e.getKey()) && !"home".equals(e.getKey())) {
                    item.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
            list.add(item);
        }
        data.put("appOrgDeptVOList", list);
        Object tabs = org.get("tabs");
        data.put("appTabConfigVOList", tabs == null ? new ArrayList<>() : tabs);
        return data;
    }
}
