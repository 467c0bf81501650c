/*
 * Prefetches API responses for web pages before they load, and picks fallback URLs, using a route
 * configuration fetched from the server. init loads that configuration into webConfigModels.
 * startPrefeach turns a URL into a path key with getRealPath, finds its router and sends each
 * configured request with parameters filled from a JSON template. Responses are stored on the main
 * thread in prefeachResponseMap under "project&path&api&version" keys; getCacheData reads them
 * with an expiry check, and clear and clearALl remove them, logging each one. Requests that depend
 * on "before" APIs wait in beforeAPiList until each dependency has a cached response, and
 * handleBeforeAPiRequest then sends them.
 */
package com.jaldedor.android.common.web;

import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.umbra.activity.ActivityStack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldedor.android.base.util.PermissionUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.comonApi.CommonData;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.ConfigContentModel;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.GPSUtil;
import com.jaldedor.android.common.util.LocationHelper;
import com.jaldedor.android.common.web.net.WvNetwork;
import com.jaldedor.android.common.web.net.WvRequest;
import com.jaldedor.android.common.web.net.callback.WvCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebBackUpManager {
    public static transient volatile IpChange $ipChange;
    /**
     * The single shared instance, created on the first getInstance call, so all callers share its
     * configuration, location and caches.
     */
    private static WebBackUpManager webBackUpManager;
    /**
     * Latest latitude and longitude as text. startPrefeach sets them from LocationHelper and
     * onLocationResult sets them from a converted fix; fillString resets each to empty once it has
     * used it.
     */
    private String lat;
    private String lnt;
    /**
     * Project key to page configuration, parsed from the first value of the "xn_h5_common" config
     * entry. It stays null until queryConfigDetail succeeds, and until then every lookup returns
     * its fallback.
     */
    private Map<String, WebConfigModel> webConfigModels;

    /* Pending prefetches keyed by "beforeApi&url&realPath", waiting for their before-APIs to respond */
    private Map<String, WebConfigModel.Router.PrefetchDto> beforeAPiList = new ConcurrentHashMap();
    /**
     * Cached prefetch responses keyed by "appid&pageId&api&version". findResopnse and
     * findBeforeDto match keys by substring, while getCacheData needs the exact key.
     */
    private Map<String, PrefeachResponse> prefeachResponseMap = new ConcurrentHashMap();

    /**
     * One cached response with its bookkeeping. date holds the request params as JSON, set only
     * when there were params. expires is compared against elapsed milliseconds, and 0 means no
     * expiry. isUse is set on a cache hit and isExpires when a lookup finds the entry stale; sls
     * logs both flags.
     */
    public static class PrefeachResponse implements Serializable {
        public String api;
        public String appid;
        public JSONObject date;
        public long expires;
        public boolean isExpires;
        public boolean isUse;
        public String pageId;
        public JSONObject response;
        public long saveTime;
    }

    private WebBackUpManager() {
    }

    /**
     * Lazily creates the shared instance on the first call and returns it afterwards.
     */
    public static WebBackUpManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WebBackUpManager) ipChange.ipc$dispatch("917c6cc4", new Object[0]);
        } else if (webBackUpManager == null) {
            webBackUpManager = new WebBackUpManager();
            return webBackUpManager;
        } else {
            return webBackUpManager;
        }
    }

    /**
     * Starts the asynchronous config load. Until it completes, startPrefeach and getBackUpUrl do
     * nothing useful, because webConfigModels is still null.
     */
    public void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[]{this});
        } else {
            queryConfigDetail();
        }
    }

    public void queryConfigDetail() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("97a18e22", new Object[]{this});
            return;
        }
        // Requests a single config key. The response is expected to carry the page configuration
        // as a JSON string in the first value of its first entry.
        Map<String, Object> params = new HashMap<>();
        ArrayList keyList = new ArrayList();
        keyList.add("xn_h5_common");
        params.put("keyList", keyList);
        CommonData.queryConfigContent(params).subscribe(new NetworkObserver<BaseResponse<List<ConfigContentModel>>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleError(Throwable th) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("fb9ad88d", new Object[]{this, th});
                }
            }

            @Override
            public void handleNext(BaseResponse<List<ConfigContentModel>> baseResponse) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                } else if (baseResponse != null && baseResponse.data != null && baseResponse.data.size() > 0 && baseResponse.data.get(0).getValues() != null && baseResponse.data.get(0).getValues().size() > 0) {
                    try {
                        // Gson turns the JSON string into project-key to WebConfigModel entries.
                        // If parsing throws, the assignment never happens, so the previous map is
                        // kept and only a log line is written.
                        WebBackUpManager.this.webConfigModels = (Map) new Gson().fromJson((String) baseResponse.data.get(0).getValues().get(0), new TypeToken<Map<String, WebConfigModel>>() {
                        }.getType());
                    } catch (Exception e) {
                        XNLog.d(e.toString());
                    }
                }
            }
        });
    }

    /**
     * Does nothing unless the config is loaded and the URL's path key has a router with a
     * non-empty prefetch list. Each dto is then either sent now or parked until its before-APIs
     * respond.
     */
    public void startPrefeach(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("686d1b37", new Object[]{this, url});
        } else if (this.webConfigModels != null && this.webConfigModels.size() != 0) {
            String realPath = getRealPath(url);
            WebConfigModel.Router router = getRouter(realPath);
            if (router != null) {
                List<WebConfigModel.Router.PrefetchDto> prefetch = router.getPrefetch();
                if (prefetch != null && prefetch.size() != 0) {
                    // "$lat" and "$lnt" placeholders read this.lat and this.lnt, so the cached
                    // location is loaded before params are built. If it is empty, a fresh fix is
                    // requested, but its callback may arrive after this loop has already filled its params.
                    this.lat = LocationHelper.getLocationLat();
                    this.lnt = LocationHelper.getLocationLng();
                    if (TextUtils.isEmpty(this.lat)) {
                        getLocation();
                    }
                    for (WebConfigModel.Router.PrefetchDto prefetchDto : prefetch) {
                        // A dto with no before list has no dependencies and is sent at once.
                        if (prefetchDto.getBefore() == null || prefetchDto.getBefore().size() <= 0) {
                            realStartPrfetch(prefetchDto, url, realPath);
                        } else if (!isBeforeApiRequestFinished(prefetchDto)) {
                            handleBeforeAPi(prefetchDto, url, realPath);
                        } else {
                            realStartPrfetch(prefetchDto, url, realPath);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the request params from the dto's data template and sends the request. The TreeMap
     * keeps params sorted by key. Malformed template JSON drops the request silently, and an empty
     * template sends with null params.
     */
    public void realStartPrfetch(WebConfigModel.Router.PrefetchDto prefetchDto, String url, String realPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("250f4d14", new Object[]{this, prefetchDto, url, realPath});
            return;
        }
        String data = prefetchDto.getData();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jSONObject = new JSONObject(data);
                Iterator<String> keys = jSONObject.keys();
                TreeMap<String, Object> treeMap = new TreeMap<>();
                while (keys.hasNext()) {
                    String next = keys.next();
                    fillParams(next, jSONObject.get(next), url, treeMap);
                }
                sendRequest(prefetchDto, treeMap, realPath);
            } catch (JSONException unused) {
            }
        } else {
            sendRequest(prefetchDto, null, realPath);
        }
    }

    /**
     * Parks the dto once for each dependency under "beforeApi&url&realPath". For example, with
     * before APIs A and B it stores "A&u&p" and "B&u&p", both pointing at the same dto object.
     */
    private void handleBeforeAPi(WebConfigModel.Router.PrefetchDto prefetchDto, String url, String realPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23d312f5", new Object[]{this, prefetchDto, url, realPath});
            return;
        }
        for (WebConfigModel.Router.PrefetchDto beforeDto : prefetchDto.getBefore()) {
            String api = beforeDto.getApi();
            this.beforeAPiList.put(api + "&" + url + "&" + realPath, prefetchDto);
        }
    }

    /**
     * Maps the method text case-insensitively: GET to 1, POST to 2, POST_JSON to 3, and anything
     * else to 0. The URL is the base server address followed by the dto's api. The same TreeMap is
     * passed both as params and, serialised with JSON.toJSONString, as the body.
     */
    private void sendRequest(final WebConfigModel.Router.PrefetchDto prefetchDto, final TreeMap<String, Object> treeMap, final String realPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6db41d80", new Object[]{this, prefetchDto, treeMap, realPath});
            return;
        }
        int i = 0;
        if ("POST".equalsIgnoreCase(prefetchDto.getMethod())) {
            i = 2;
        } else if ("GET".equalsIgnoreCase(prefetchDto.getMethod())) {
            i = 1;
        } else if ("POST_JSON".equalsIgnoreCase(prefetchDto.getMethod())) {
            i = 3;
        }
        WvNetwork.execute(new WvRequest.Builder().setUrl(XNHttpServer.XN_SERVER_HTTP_BASIC + prefetchDto.getApi()).setType(i).setParams(treeMap).setBody(JSON.toJSONString(treeMap)).build(), new WvCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(JSONObject jSONObject) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("32861656", new Object[]{this, jSONObject});
                    return;
                }
                WebBackUpManager.this.handleResponse(prefetchDto, treeMap, realPath, jSONObject);
            }

            @Override
            public void onFailure(IOException iOException) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("7cf264cc", new Object[]{this, iOException});
                }
            }
        });
    }

    /**
     * Hands the result to the main thread, so saveResponse and the dependency check that follows
     * it run there rather than on the network callback thread.
     */
    private void handleResponse(final WebConfigModel.Router.PrefetchDto prefetchDto, final TreeMap<String, Object> treeMap, final String realPath, final JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7b8efb5c", new Object[]{this, prefetchDto, treeMap, realPath, jSONObject});
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public final void run() {
                    WebBackUpManager.this.saveResponse(prefetchDto, jSONObject, treeMap, realPath);
                }
            });
        }
    }

    /**
     * Wraps the response with its params, save time and expiry, stores it under a key chosen by
     * where the request came from, and then releases any dto that was waiting on this api.
     */
    private void saveResponse(WebConfigModel.Router.PrefetchDto prefetchDto, JSONObject jSONObject, TreeMap<String, Object> treeMap, String realPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c2195850", new Object[]{this, prefetchDto, jSONObject, treeMap, realPath});
            return;
        }
        XNLog.d("handleResponse", "api:" + prefetchDto.getApi() + ",resopnse:" + jSONObject.toString());
        PrefeachResponse prefeachResponse = new PrefeachResponse();
        prefeachResponse.response = jSONObject;
        // Null or empty params leave date unset.
        if (treeMap != null && treeMap.size() > 0) {
            prefeachResponse.date = convertDataToJson(treeMap);
        }
        prefeachResponse.saveTime = System.currentTimeMillis();
        prefeachResponse.expires = prefetchDto.getExpires();
        prefeachResponse.isUse = false;
        prefeachResponse.isExpires = false;
        // An empty realPath comes only from startWebPrefeach. With an appid set, the key uses the dto's
        // own appid and pageid. Otherwise it uses the project key and page path. When no project
        // matches, getProjectUrl returns null and the key starts with "null".
        if (TextUtils.isEmpty(realPath) && !TextUtils.isEmpty(prefetchDto.getAppid())) {
            prefeachResponse.appid = prefetchDto.getAppid();
            prefeachResponse.pageId = prefetchDto.getPageid();
            prefeachResponse.api = prefetchDto.getApi();
            // For example, appid "a1", pageid "p", api "getX" and version "2" give "a1&p&getX&2".
            // A null part becomes the text "null" through string concatenation.
            String cacheKey = prefetchDto.getAppid() + "&" + prefetchDto.getPageid() + "&" + prefetchDto.getApi() + "&" + prefetchDto.getVersion();
            this.prefeachResponseMap.put(cacheKey, prefeachResponse);
        } else {
            prefeachResponse.appid = getProjectUrl(realPath);
            prefeachResponse.pageId = realPath;
            prefeachResponse.api = prefetchDto.getApi();
            // For example, project "shop", path "shopdetail", api "getX" and version "1" give
            // "shop&shopdetail&getX&1". clear(url) later matches this entry through its
            // "shop&shopdetail" prefix.
            String cacheKey = getProjectUrl(realPath) + "&" + realPath + "&" + prefetchDto.getApi() + "&" + prefetchDto.getVersion();
            this.prefeachResponseMap.put(cacheKey, prefeachResponse);
        }
        handleBeforeAPiRequest(prefetchDto);
    }

    /**
     * Looks at only the first parked entry whose key contains the api that just responded. When
     * all of that dto's before-APIs are now cached, it removes the dto's parked entries and sends
     * it. Example: D waits on A and B for page u/p. When A arrives, B is not yet cached, so
     * nothing happens. When B arrives, both are cached, so both entries are removed and D is sent.
     */
    private void handleBeforeAPiRequest(WebConfigModel.Router.PrefetchDto prefetchDto) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f42822d8", new Object[]{this, prefetchDto});
        } else if (this.beforeAPiList.size() > 0) {
            Map.Entry<String, WebConfigModel.Router.PrefetchDto> findBeforeDto = findBeforeDto(prefetchDto.getApi());
            if (findBeforeDto != null) {
                WebConfigModel.Router.PrefetchDto value = findBeforeDto.getValue();
                if (value != null && value.getBefore() != null && value.getBefore().size() > 0 && isBeforeApiRequestFinished(value)) {
                    String key = findBeforeDto.getKey();
                    if (key.contains("&")) {
                        String[] split = key.split("&");
                        // The key is restarted only when it splits into exactly three
                        // "&"-separated parts: api, url and realPath.
                        if (split.length == 3) {
                            String suffix = "&" + split[1] + "&" + split[2];
                            Iterator<Map.Entry<String, WebConfigModel.Router.PrefetchDto>> it = this.beforeAPiList.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry<String, WebConfigModel.Router.PrefetchDto> entry = it.next();
                                // Removes every entry for this same dto object and url/path pair,
                                // comparing by identity. Entries for other dtos waiting on the
                                // same api remain.
                                if (entry.getValue() == value && entry.getKey().endsWith(suffix)) {
                                    it.remove();
                                }
                            }
                            // The url and path stored in the key become the arguments, so "&name"
                            // placeholders are read from the original page URL.
                            realStartPrfetch(value, split[1], split[2]);
                        }
                    }
                }
            }
        }
    }

    /**
     * True when there are no dependencies, or when each before api has some cached entry. Matching
     * is by substring on any page's key, and expiry is not checked.
     */
    private boolean isBeforeApiRequestFinished(WebConfigModel.Router.PrefetchDto prefetchDto) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("61a271a8", new Object[]{this, prefetchDto})).booleanValue();
        } else if (prefetchDto == null || prefetchDto.getBefore() == null || prefetchDto.getBefore().size() <= 0) {
            return true;
        } else {
            Iterator<WebConfigModel.Router.PrefetchDto> it = prefetchDto.getBefore().iterator();
            boolean finished = true;
            while (it.hasNext()) {
                if (findResopnse(it.next().getApi()) == null) {
                    finished = false;
                }
            }
            return finished;
        }
    }

    /**
     * Returns the first parked entry whose key contains api anywhere, including its url and path
     * parts. Which entry comes first follows ConcurrentHashMap iteration order.
     */
    private Map.Entry<String, WebConfigModel.Router.PrefetchDto> findBeforeDto(String api) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map.Entry) ipChange.ipc$dispatch("1ceb513f", new Object[]{this, api});
        } else if (this.beforeAPiList.size() <= 0) {
            return null;
        } else {
            for (Map.Entry<String, WebConfigModel.Router.PrefetchDto> entry : this.beforeAPiList.entrySet()) {
                String key = entry.getKey();
                if (!TextUtils.isEmpty(key) && key.contains(api)) {
                    return entry;
                }
            }
            return null;
        }
    }

    /**
     * Returns the first cache entry whose key contains api. Iteration order of ConcurrentHashMap
     * is unspecified, so when several pages cached the same api, which one is returned is not
     * fixed.
     */
    private PrefeachResponse findResopnse(String api) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PrefeachResponse) ipChange.ipc$dispatch("91529620", new Object[]{this, api});
        } else if (TextUtils.isEmpty(api)) {
            return null;
        } else {
            if (this.prefeachResponseMap.size() <= 0) {
                return null;
            }
            for (Map.Entry<String, PrefeachResponse> entry : this.prefeachResponseMap.entrySet()) {
                String key = entry.getKey();
                if (!TextUtils.isEmpty(key) && key.contains(api)) {
                    return entry.getValue();
                }
            }
            return null;
        }
    }

    /**
     * Serialises the map to a string with JSON.toJSONString and parses it again as an org.json
     * object. If that parse fails, it returns null.
     */
    public JSONObject convertDataToJson(Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("66167dac", new Object[]{this, map});
        }
        String jSONString = JSON.toJSONString(map);
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(jSONString);
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return jSONObject;
        }
    }

    /**
     * Resolves one template value into map under key. Strings go through placeholder
     * resolution, and maps and objects are resolved key by key. Lists and arrays are resolved per
     * element into a HashMap keyed by the element's text. So elements with equal text collapse
     * into one (["a","a"] gives ["a"]), the output order follows HashMap order, and an element
     * whose placeholder resolves to nothing is dropped.
     */
    private void fillParams(String key, Object value, String url, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        int i = 0;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("35e6e725", new Object[]{this, key, value, url, map});
        } else if (value instanceof String) {
            fillString(key, (String) value, url, map);
        } else if (value instanceof List) {
            List list = (List) value;
            Map<String, Object> filledElements = new HashMap<>();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Each element uses its own text as its key, so it goes through the same
                // placeholder rules as a top-level value.
                fillParams(next.toString(), next, url, filledElements);
            }
            ArrayList filledValues = new ArrayList();
            for (Map.Entry<String, Object> entry : filledElements.entrySet()) {
                filledValues.add(entry.getValue());
            }
            map.put(key, filledValues);
        } else if (value instanceof Map) {
            Map valueMap = (Map) value;
            HashMap filledMap = new HashMap();
            for (Map.Entry valueEntry : (Set<Map.Entry>) valueMap.entrySet()) {
                fillParams((String) valueEntry.getKey(), valueEntry.getValue(), url, filledMap);
            }
            map.put(key, filledMap);
        } else if (value instanceof JSONArray) {
            JSONArray jSONArray = (JSONArray) value;
            Map<String, Object> filledElements = new HashMap<>();
            while (i < jSONArray.length()) {
                try {
                    Object element = jSONArray.get(i);
                    fillParams(element.toString(), element, url, filledElements);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                i++;
            }
            ArrayList filledValues = new ArrayList();
            for (Map.Entry<String, Object> entry : filledElements.entrySet()) {
                filledValues.add(entry.getValue());
            }
            map.put(key, filledValues);
        } else if (value instanceof JSONObject) {
            JSONObject jSONObject = (JSONObject) value;
            Iterator<String> keys = jSONObject.keys();
            HashMap filledObject = new HashMap();
            while (keys.hasNext()) {
                String fieldKey = keys.next();
                try {
                    fillParams(fieldKey, jSONObject.get(fieldKey), url, filledObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            map.put(key, filledObject);
        } else {
            // Numbers, booleans and any other values are copied unchanged.
            map.put(key, value);
        }
    }

    /**
     * Placeholder rules for a string value. "#api.field" or "#api.[i].field" reads a cached
     * prefetch response. "&name" reads query parameter name from url. "$lat" and "$lnt" use
     * the last location fix. Any other "$key" reads XNUser info. Anything else is copied
     * literally. An empty key or value is put unchanged.
     */
    public void fillString(String key, String value, String url, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a68c0cc", new Object[]{this, key, value, url, map});
        } else if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            map.put(key, value);
        } else if (value.startsWith("#")) {
            fillStringFromResponse(key, value, map);
        } else if (value.startsWith("&")) {
            try {
                // Removes every "&", so "&id" reads query parameter "id". A missing or empty
                // parameter, or a URL that fails to parse, leaves the key out.
                String queryParameter = Uri.parse(url).getQueryParameter(value.replaceAll("&", ""));
                if (!TextUtils.isEmpty(queryParameter)) {
                    map.put(key, queryParameter);
                }
            } catch (Exception unused) {
            }
        } else if (value.startsWith("$")) {
            // Any "$" value containing "lat", such as "$latitude", takes this branch. The value is
            // cleared after use, so a second "$lat" in the same template gets an empty string.
            if (value.contains("lat")) {
                XNLog.d("fillString " + this.lat);
                map.put(key, this.lat);
                this.lat = "";
            } else if (value.contains("lnt")) {
                map.put(key, this.lnt);
                this.lnt = "";
            } else {
                // Removes every "$" and asks XNUser for the rest, so "$userId" reads info
                // "userId". A null result leaves the key out.
                String replaceAll = value.replaceAll("\\$", "");
                Object info = XNUser.getInstance().getInfo(replaceAll);
                if (info != null) {
                    map.put(key, info);
                }
            }
        } else {
            map.put(key, value);
        }
    }

    /**
     * Requests a fix only when there is a top activity and location permission has been granted.
     * The result reaches onLocationResult asynchronously, and lat and lnt stay unset until then.
     */
    public void getLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5d66d432", new Object[]{this});
        } else if (ActivityStack.getTopActivity() != null && PermissionUtils.hasPermission(ActivityStack.getTopActivity(), PermissionUtils.LOCATION)) {
            LocationHelper.requestAppLocation(ActivityStack.getTopActivity(), location -> WebBackUpManager.this.onLocationResult(location));
        }
    }

    /**
     * Passes the fix through GPSUtil.gps84_To_Gcj02 and stores element 0 as lat and element 1 as
     * lnt. A null location keeps the old values.
     */
    private void onLocationResult(Location location) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8daad8f", new Object[]{this, location});
            return;
        }
        HashMap hashMap = new HashMap(2);
        if (location != null) {
            double[] gps84_To_Gcj02 = GPSUtil.gps84_To_Gcj02(location.getLatitude(), location.getLongitude());
            this.lat = gps84_To_Gcj02[0] + "";
            this.lnt = gps84_To_Gcj02[1] + "";
        }
    }

    /**
     * Reads a value from a cached response. "#getUser.name" splits into ["getUser","name"] and
     * puts response.getString("name"). "#list.[0].title" splits into ["list","[0]","title"] and
     * reads field "title" of element 0 in the response's "data" array. Every "#" is removed first.
     * With no cached response, or a lookup that throws, the key is left out.
     */
    private void fillStringFromResponse(String key, String value, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("160e798b", new Object[]{this, key, value, map});
            return;
        }
        String[] split = value.replaceAll("#", "").split("\\.");
        if (split.length <= 0) {
            return;
        }
        PrefeachResponse findResopnse = findResopnse(split[0]);
        if (findResopnse != null) {
            if (split.length > 1) {
                String fieldOrIndex = split[1];
                if (!TextUtils.isEmpty(fieldOrIndex)) {
                    if (!fieldOrIndex.contains("[") || !fieldOrIndex.contains("]")) {
                        JSONObject jSONObject = findResopnse.response;
                        try {
                            map.put(key, jSONObject.getString(fieldOrIndex));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (split.length > 2) {
                        String fieldName = split[2];
                        try {
                            String replace = fieldOrIndex.replace("[", "").replace("]", "");
                            if (!TextUtils.isEmpty(replace)) {
                                int intValue = Integer.valueOf(replace).intValue();
                                JSONArray optJSONArray = findResopnse.response.optJSONArray("data");
                                // A non-numeric index, an index past the end or a non-object
                                // element throws inside the try, so the key is left out.
                                if (optJSONArray != null && optJSONArray.length() >= intValue) {
                                    map.put(key, ((JSONObject) optJSONArray.get(intValue)).getString(fieldName));
                                }
                            }
                        } catch (Exception unused) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the router's errorUrl if set, otherwise its url, otherwise the input. The input is
     * also returned when there is no config or no router.
     */
    public String getBackUpUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f47e7cd8", new Object[]{this, url});
        } else if (this.webConfigModels == null || this.webConfigModels.size() == 0) {
            return url;
        } else {
            WebConfigModel.Router router = getRouter(getRealPath(url));
            return (router == null || router.getUrlConfig() == null) ? url : !TextUtils.isEmpty(router.getUrlConfig().getErrorUrl()) ? router.getUrlConfig().getErrorUrl() : !TextUtils.isEmpty(router.getUrlConfig().getUrl()) ? router.getUrlConfig().getUrl() : url;
        }
    }

    /**
     * Finds the project whose key matches the path, then looks up the router by the exact path
     * key. It returns null when config is missing, the path is empty or nothing matches.
     */
    public WebConfigModel.Router getRouter(String realPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WebConfigModel.Router) ipChange.ipc$dispatch("28717cbf", new Object[]{this, realPath});
        } else if (this.webConfigModels != null && !TextUtils.isEmpty(realPath)) {
            WebConfigModel project = getProject(realPath);
            if (project != null && project.getRouter() != null && project.getRouter().containsKey(realPath)) {
                return (WebConfigModel.Router) project.getRouter().get(realPath);
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Returns the first project whose key equals realPath or is contained in it. With overlapping keys,
     * map iteration order decides.
     */
    public WebConfigModel getProject(String realPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WebConfigModel) ipChange.ipc$dispatch("969aac6", new Object[]{this, realPath});
        } else if (this.webConfigModels != null && !TextUtils.isEmpty(realPath)) {
            for (Map.Entry<String, WebConfigModel> entry : this.webConfigModels.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && (realPath.equals(entry.getKey()) || realPath.contains(entry.getKey()))) {
                    return entry.getValue();
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Uses the same matching as getProject but returns the matching key, which becomes the first
     * part of cache keys.
     */
    public String getProjectUrl(String realPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c45b123", new Object[]{this, realPath});
        } else if (this.webConfigModels != null && !TextUtils.isEmpty(realPath)) {
            for (Map.Entry<String, WebConfigModel> entry : this.webConfigModels.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && (realPath.equals(entry.getKey()) || realPath.contains(entry.getKey()))) {
                    return entry.getKey();
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Builds a path key by joining path and fragment and removing "/index.html", "null" and every
     * "/", then cutting at "?". Example: path "/shop/index.html" with fragment "/detail?id=1"
     * becomes "/shop/index.html/detail?id=1", then "/shop/detail?id=1", then "shopdetail?id=1",
     * and finally "shopdetail". A missing fragment adds the text "null", which the replace
     * removes. A parse failure returns "".
     */
    public String getRealPath(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("72725bb6", new Object[]{this, url});
        }
        String realPath = "";
        try {
            URI uri = new URI(URLDecoder.decode(url));
            String pathAndFragment = uri.getPath() + uri.getFragment();
            realPath = pathAndFragment.replace("/index.html", "").replace("null", "").replaceAll("/", "");
            if (realPath.contains("?")) {
                return realPath.substring(0, realPath.indexOf("?"));
            }
        } catch (Exception unused) {
        }
        return realPath;
    }

    /**
     * Removes and logs each cached entry whose key contains "project&path" for this URL, which
     * covers the entries saved by startPrefeach for the same page.
     */
    public void clear(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("769f891e", new Object[]{this, url});
            return;
        }
        if (this.prefeachResponseMap.size() > 0) {
            String realPath = getRealPath(url);
            String pageKey = getProjectUrl(realPath) + "&" + realPath;
            Iterator<Map.Entry<String, PrefeachResponse>> it = this.prefeachResponseMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, PrefeachResponse> next = it.next();
                if (next.getKey().contains(pageKey)) {
                    sls(next.getValue());
                    it.remove();
                }
            }
        }
    }

    /**
     * Removes every cached entry, logging each one through sls before it is dropped.
     */
    public void clearALl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9188d2bb", new Object[]{this});
        } else if (this.prefeachResponseMap != null && this.prefeachResponseMap.size() > 0) {
            Iterator<Map.Entry<String, PrefeachResponse>> it = this.prefeachResponseMap.entrySet().iterator();
            while (it.hasNext()) {
                sls(it.next().getValue());
                it.remove();
            }
        }
    }

    /**
     * Sends a single prefetch described by a dto JSON string, without checking
     * before-dependencies. The dto's appid is passed where a URL is expected, so "&name"
     * placeholders are read from it. Because realPath is "", a non-empty appid selects the
     * appid/pageid cache key. Any exception ends the call without sending anything.
     */
    public void startWebPrefeach(String dtoJson) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("60723e67", new Object[]{this, dtoJson});
            return;
        }
        Gson gson = new Gson();
        try {
            WebConfigModel.Router.PrefetchDto prefetchDto = gson.fromJson(dtoJson, WebConfigModel.Router.PrefetchDto.class);
            if (prefetchDto != null) {
                if (TextUtils.isEmpty(prefetchDto.getData())) {
                    sendRequest(prefetchDto, null, "");
                    return;
                }
                JSONObject jSONObject = new JSONObject(prefetchDto.getData());
                Iterator<String> keys = jSONObject.keys();
                TreeMap<String, Object> treeMap = new TreeMap<>();
                while (keys.hasNext()) {
                    String next = keys.next();
                    fillParams(next, jSONObject.get(next), prefetchDto.getAppid(), treeMap);
                }
                sendRequest(prefetchDto, treeMap, "");
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Exact-key lookup. An entry is returned when its age is below expires or expires is 0.
     * Example: saveTime 1000 and expires 500 give a hit at 1400 (age 400) and a miss at 1600. A
     * stale entry is flagged isExpires but stays in the map.
     */
    public PrefeachResponse getCacheData(String cacheKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PrefeachResponse) ipChange.ipc$dispatch("8db06d3e", new Object[]{this, cacheKey});
        } else if (this.prefeachResponseMap.size() == 0) {
            return null;
        } else {
            PrefeachResponse prefeachResponse = this.prefeachResponseMap.get(cacheKey);
            if (prefeachResponse != null) {
                if (System.currentTimeMillis() - prefeachResponse.saveTime < prefeachResponse.expires || prefeachResponse.expires == 0) {
                    prefeachResponse.isUse = true;
                    return prefeachResponse;
                }
                prefeachResponse.isExpires = true;
            }
            return null;
        }
    }

    /**
     * Logs an entry's identity and its isUse and isExpires flags as a JSON record through
     * XNLog.sls. Any error while building the record is ignored.
     */
    private void sls(PrefeachResponse prefeachResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a53bf906", new Object[]{this, prefeachResponse});
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("appid", (Object) prefeachResponse.appid);
            jSONObject.put("pageid", (Object) prefeachResponse.pageId);
            jSONObject.put("api", (Object) prefeachResponse.api);
            jSONObject.put("isUSe", (Object) Boolean.valueOf(prefeachResponse.isUse));
            jSONObject.put("isExpires", (Object) Boolean.valueOf(prefeachResponse.isExpires));
            XNLog.sls("prefeach", "获取到预加载数据", jSONObject);
        } catch (Exception unused) {
        }
    }
}
