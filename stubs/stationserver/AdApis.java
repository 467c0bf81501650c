// Part of the station server stand-in: the ad platform the com.velrinix ad SDK talks to — ads by
// pit (a pit is one ad slot: 395 splash image, 291 home pop image, 260 text notices, 263/368
// banners), scene sync (all pits of a scene), exposure and click reports counted per ad; and the
// delivery platform's in-app pop-ups (PushEngine): the pages that carry one, and a page's content.
package stationserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdApis implements StationServer.Part {
    /** Ads by id: id, pitId, scene, sequence, material (the material content), utLdArgs,
     *  startTimestamp, endTimestamp, exposes, clicks (and closes, serves once reported). */
    public static final String ADS = "ads";
    /** Pop-up pages by pageId: pageId, pageType, page (a native page's class name or a web path), pageName. */
    public static final String PUSH_PAGES = "pushPages";
    /** Pop-up contents by id: id, pageId, pageType, title. */
    public static final String PUSH_CONTENTS = "pushContents";
    private static final java.util.concurrent.atomic.AtomicLong NEXT_ID = new java.util.concurrent.atomic.AtomicLong();

    /** A page that carries pop-ups, with one content; returns the page's id. */
    public static int addPushContent(String page, int pageType, String title) {
        int pageId = (int) NEXT_ID.incrementAndGet();
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("pageId", pageId);
        config.put("pageType", pageType);
        config.put("page", page);
        config.put("pageName", page);
        StationServer.table(PUSH_PAGES).put(String.valueOf(pageId), config);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("id", (int) NEXT_ID.incrementAndGet());
        content.put("pageId", pageId);
        content.put("pageType", pageType);
        content.put("title", title);
        StationServer.table(PUSH_CONTENTS).put(String.valueOf(content.get("id")), content);
        return pageId;
    }

    /** Puts an ad into a pit for the given time window; the material is the ad's content
     *  (e.g. popImage and linkURL for an image, title/subTitle/linkURL for a notice). */
    public static Map<String, Object> addAd(long pitId, long scene, Map<String, Object> material, long start, long end) {
        Map<String, Object> ad = new LinkedHashMap<>();
        long id = NEXT_ID.incrementAndGet();
        ad.put("id", id);
        ad.put("pitId", pitId);
        ad.put("scene", scene);
        ad.put("sequence", (int) id);
        ad.put("material", new LinkedHashMap<>(material));
        ad.put("utLdArgs", "ad=" + id + "&pit=" + pitId);
        ad.put("startTimestamp", start);
        ad.put("endTimestamp", end);
        ad.put("exposes", 0);
        ad.put("clicks", 0);
        StationServer.table(ADS).put(String.valueOf(id), ad);
        return ad;
    }

    /** Takes every ad out of a pit. */
    @SuppressWarnings("unchecked")
    public static void clearPit(long pitId) {
        StationServer.table(ADS).values().removeIf(a -> ((Number) ((Map<String, Object>) a).get("pitId")).longValue() == pitId);
    }

    @Override
    public void register() {
        // One pit's ads now running, in their order: {"result":[ad, ...]}.
        StationServer.Handler show = call -> {
            long pit = call.longParam("pit", 0);
            if (pit <= 0) {
                throw new StationServer.Fail("PARAM_ERROR", "广告位不能为空");
            }
            JSONObject data = new JSONObject();
            data.put("result", running(pit, 0));
            return data;
        };
        StationServer.mtop("mtop.milavan.cnt.nbnetflow.ads.show.cn", show);
        // the same pit asked with the operator's account, and the station's pits loaded ahead (StationAdRefreshTask)
        StationServer.mtop("mtop.milavan.cnt.netflow.cnuser.ads.show", show);
        StationServer.mtop("mtop.milavan.cnt.netflow.offline.ad.preload", show);
        // Every pit of a scene with ads now running: {"<pitId>":[ad, ...], ...}.
        StationServer.mtop("mtop.milavan.cnt.netflow.ads.mshow.cn", call -> {
            long scene = call.longParam("scene", 0);
            if (scene <= 0) {
                throw new StationServer.Fail("PARAM_ERROR", "场景不能为空");
            }
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            for (JSONObject ad : running(0, scene)) {
                String pit = String.valueOf(ad.getLongValue("pitId"));
                JSONArray list = data.getJSONArray(pit);
                if (list == null) {
                    list = new JSONArray();
                    data.put(pit, list);
                }
                list.add(ad);
            }
            return data;
        });
        // Exposure reports: a list of utLdArgs (or one), each counted on its ad.
        StationServer.mtop("mtop.milavan.cnt.netflow.ads.expose.mreply.cn", call -> count(call.params(), "exposes"));
        StationServer.mtop("mtop.milavan.cnt.netflow.ads.expose.reply.cn", call -> count(call.params(), "exposes"));
        StationServer.mtop("mtop.milavan.cnt.netflow.reply.cnuser.expose.mreply", call -> count(call.params(), "exposes"));
        StationServer.mtop("mtop.milavan.cnt.netflow.ads.click.reply.cn", call -> count(call.params(), "clicks"));
        StationServer.mtop("mtop.milavan.cnt.netflow.reply.cnuser.click.reply", call -> count(call.params(), "clicks"));
        // Close reports (the user shut the ad) and the station screen's serve records, counted the same way.
        StationServer.mtop("mtop.milavan.cnt.netflow.ads.close.reply.cn", call -> count(call.params(), "closes"));
        StationServer.mtop("mtop.milavan.cnt.netflow.reply.cnuser.close.reply", call -> count(call.params(), "closes"));
        StationServer.mtop("mtop.milavan.nbnetflow.swan.device.serve.record.mreply", call -> count(call.params(), "serves"));
        // Pop-up pages of the asked page types.
        StationServer.http("/app/platform/app/delivery/getPage", call -> {
            JSONArray types = call.params().getJSONArray("pageTypeList");
            List<Object> pages = new ArrayList<>();
            for (Object o : StationServer.table(PUSH_PAGES).values()) {
                if (types == null || types.contains(((Map<?, ?>) o).get("pageType"))) {
                    pages.add(o);
                }
            }
            return pages;
        });
        // The page's newest content; none when the page has no content (nothing pops up).
        StationServer.http("/app/platform/app/delivery/getDeliveryInfo", call -> {
            long pageId = call.longParam("pageId", 0);
            Object found = null;
            for (Object o : StationServer.table(PUSH_CONTENTS).values()) {
                if (((Number) ((Map<?, ?>) o).get("pageId")).longValue() == pageId) {
                    found = o;
                }
            }
            return found;
        });
    }

    /** Ads of the pit (or, with pit 0, of the scene) whose window holds the present time. */
    @SuppressWarnings("unchecked")
    private static List<JSONObject> running(long pit, long scene) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> ads = new ArrayList<>();
        synchronized (StationServer.table(ADS)) {
            for (Object o : StationServer.table(ADS).values()) {
                Map<String, Object> ad = (Map<String, Object>) o;
                boolean inSlot = pit > 0 ? ((Number) ad.get("pitId")).longValue() == pit
                        : ((Number) ad.get("scene")).longValue() == scene;
                if (inSlot && ((Number) ad.get("startTimestamp")).longValue() <= now
                        && ((Number) ad.get("endTimestamp")).longValue() >= now) {
                    ads.add(ad);
                }
            }
        }
        ads.sort(Comparator.comparingInt(a -> ((Number) a.get("sequence")).intValue()));
        List<JSONObject> out = new ArrayList<>();
        for (Map<String, Object> ad : ads) {
            String material = JSON.toJSONString(ad.get("material"));
            JSONObject bean = new JSONObject(new LinkedHashMap<>());
            bean.put("id", ad.get("id"));
            bean.put("pitId", ad.get("pitId"));
            bean.put("materialId", ad.get("id"));
            bean.put("utLdArgs", ad.get("utLdArgs"));
            bean.put("materialContentMapper", material);
            bean.put("materialContentMapperMD5", md5(material));
            bean.put("startTimestamp", ad.get("startTimestamp"));
            bean.put("endTimestamp", ad.get("endTimestamp"));
            bean.put("currTimestamp", now);
            bean.put("sequence", ad.get("sequence"));
            out.add(bean);
        }
        return out;
    }

    /** Adds one to the counter of each ad named by the report's utLdArgs; unknown ones are refused. */
    @SuppressWarnings("unchecked")
    private static Object count(JSONObject params, String counter) {
        List<String> args = new ArrayList<>();
        for (String key : new String[]{"utArgsList", "utArgs", "serveRecordArgs"}) {
            Object value = params.get(key);
            if (value instanceof String && ((String) value).startsWith("[")) {
                value = JSON.parseArray((String) value);
            }
            if (value instanceof List) {
                for (Object v : (List<Object>) value) {
                    args.add(String.valueOf(v));
                }
            } else if (value != null) {
                args.add(String.valueOf(value));
            }
        }
        int counted = 0;
        synchronized (StationServer.table(ADS)) {
            for (Object o : StationServer.table(ADS).values()) {
                Map<String, Object> ad = (Map<String, Object>) o;
                if (args.contains(String.valueOf(ad.get("utLdArgs")))) {
                    ad.put(counter, ((Number) ad.getOrDefault(counter, 0)).intValue() + 1);
                    counted++;
                }
            }
        }
        if (counted == 0) {
            throw new StationServer.Fail("AD_NOT_FOUND", "没有对应的广告");
        }
        JSONObject data = new JSONObject();
        data.put("result", true);
        return data;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
