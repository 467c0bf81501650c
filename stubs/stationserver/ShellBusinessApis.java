// Part of the station server stand-in: the business tab's APIs (income and fans summaries, tools,
// entrances, rid info) over the in-memory tables "income", "fans" and "tools".
package stationserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShellBusinessApis implements StationServer.Part {
    /** Income records: stationCode, amount (yuan, string), desc (business), time (ms). */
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

    @Override
    public void register() {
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
