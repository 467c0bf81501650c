/*
 * Keeps a table that maps parameter ids to MTOP API names and versions. It is refreshed when a
 * response header carries a new checksum and is read back by id and id type. processHeader
 * compares the header with the stored checksum and, on a change, fetches the router list and
 * replaces the database rows in the background. Lookups use the database table when it exists and
 * otherwise a bundled JSON asset, parsed once and kept in cachedRouters. Both sources are
 * flattened by parseRouters into one entry per parameter id.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowAdsSdkRouterRequest;
import com.velrinix.wrieless.advertisenment.api.response.MtopMilavanNbnetflowAdsSdkRouterResponse;
import com.velrinix.wrieless.advertisenment.api.response.model.MtopRouterBean;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;
import com.velrinix.wrieless.advertisenment.api.service.db.table.MtopRouter;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.thread.AdsThreadHelper;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * This class is used to resolve mtop"s parameter id from database.
 *
 */
public class MtopRouterHelper {

    /**
     * Id type codes. A lookup must match parameterIdType as well as the id.
     */
    public static final int ID_TYPE_SECONDARY = 1;
    public static final int ID_TYPE_PRIMARY = 2;

    /**
     * Filled only by the asset path. An empty list is reloaded on the next lookup.
     */
    public static List<MtopRouter> cachedRouters = null;

    /**
     * Each missing or empty step in the header chain returns quietly, so responses without the
     * header never trigger a fetch.
     */
    public static void processHeader(final MtopResponse mtopResponse) {
        if (mtopResponse == null) {
            return;
        }

        if (mtopResponse.getHeaderFields() == null) {
            return;
        }

        if (mtopResponse.getHeaderFields().get("MTOP-routersMD5") == null) {
            return;
        }

        if (mtopResponse.getHeaderFields().get("MTOP-routersMD5").isEmpty()) {
            return;
        }

        // Only the first value of the header is compared.
        final String routersMd5 = mtopResponse.getHeaderFields().get("MTOP-routersMD5").get(0);

        //changed, update
        if (!TextUtils.isEmpty(routersMd5) && !routersMd5.equals(SharedPreUtils.getInstance().getString("mtop_router_md5"))) {

            // A fetch starts for each response whose checksum differs from the stored one, even
            // while an earlier fetch is still pending.
            MtopUtil.request(new MtopMilavanNbnetflowAdsSdkRouterRequest(), 0, MtopMilavanNbnetflowAdsSdkRouterResponse.class,
                new IRemoteBaseListener() {

                    @Override
                    public void onSuccess(final int i, final MtopResponse mtopResponse,
                                          final BaseOutDo baseOutDo, final Object o) {
                        // The checksum is stored before parsing, so an empty router list still
                        // marks it as handled, and no refetch happens until the header changes.
                        SharedPreUtils.getInstance().putString2("mtop_router_md5", routersMd5);
                        final List<MtopRouter> list = parseRouters(mtopResponse.getDataJsonObject().toString());
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        // Database work runs off the callback thread. Deleting before saving keeps
                        // rows from the previous list from lingering.
                        AdsThreadHelper.excuteConcurrentTask(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    DBHelper.deleteMtopRouter();
                                    DBHelper.saveMtopRouter(list);
                                } catch (Exception e) {
                                    LogHelper.error("MtopRouterHelper", e.getMessage(), e);
                                }
                            }
                        });
                    }

                    // Failures leave the stored checksum untouched, so the next response with the
                    // same header fetches again.
                    @Override
                    public void onError(final int i, final MtopResponse mtopResponse,
                                        final Object o) {

                    }

                    @Override
                    public void onSystemError(final int i, final MtopResponse mtopResponse,
                                              final Object o) {

                    }
                });
        }
    }

    /**
     * Returns the first router whose id and id type match, or null when none matches or any step
     * throws.
     */
    public static MtopRouter getMtopRouterFromDB(final long parameterValue,
                                                 final int parameterType) {
        try {
            // The bundled asset is used only when the table does not exist. An existing but empty
            // table yields null.
            if (!DBHelper.checkTable(MtopRouter.class)) {
                //没有数据表时，加载默认的mtopRouter配置
                List<MtopRouter> list = loadRoutersFromAssets();
                if (list != null) {
                    for (MtopRouter router : list) {
                        // Linear scan over the flattened list, which holds one entry per id.
                        if (router.parameterId == parameterValue && router.parameterIdType == parameterType) {
                            return router;
                        }
                    }
                }
            } else {

                List<MtopRouter> list = DBHelper.getMtopRouterFromDB(parameterValue,
                        parameterType);
                if (list != null && !list.isEmpty()) {
                    return list.get(0);
                }
            }
        } catch (Exception e) {
            LogHelper.error("MtopRouterHelper", e.getMessage(), e);
        }
        return null;
    }

    private static List<MtopRouter> loadRoutersFromAssets() {
        // Without a context the assets cannot be opened, so null is returned and nothing is
        // cached.
        if (AdEngine.getInstance().getContext() == null) {
            return null;
        }

        if (cachedRouters != null && !cachedRouters.isEmpty()) {
            return cachedRouters;
        }

        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            AssetManager manager = AdEngine.getInstance().getContext().getAssets();
            // Lines are joined without separators, which leaves JSON intact as long as its line
            // breaks fall between tokens.
            bufferedReader = new BufferedReader(new InputStreamReader(manager.open("mtop_router.json")));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            cachedRouters = parseRouters(sb.toString());
            return cachedRouters;
        } catch (IOException e) {
            // An IO failure ends in null and leaves the cache unset, so a later lookup reads the
            // asset again.
            LogHelper.error("MtopRouterHelper", e.getMessage(), e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    LogHelper.error("MtopRouterHelper", e.getMessage(), e);
                }
            }
        }
        return null;
    }

    /**
     * Expects a top-level object with a "routers" array. Example: a bean with id type 2, API name
     * N, version V and ids 5 and 7 becomes two routers with ids 5 and 7, each carrying type 2, N
     * and V.
     */
    private static List<MtopRouter> parseRouters(String content) {

        JSONObject jsonObject = JSON.parseObject(content);
        JSONArray routers = jsonObject.getJSONArray("routers");
        List<MtopRouterBean> beans = JSON.parseArray(routers.toJSONString(), MtopRouterBean.class);
        List<MtopRouter> results = new ArrayList<MtopRouter>();

        for (MtopRouterBean bean : beans) {
            for (long id : bean.parameterIdList) {
                MtopRouter item = new MtopRouter();
                item.parameterIdType = bean.parameterIdType;
                item.mtopApiName = bean.mtopApiName;
                item.mtopApiVersion = bean.mtopApiVersion;
                item.parameterId = id;
                results.add(item);
            }
        }

        return results;
    }
}
