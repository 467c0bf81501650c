/*
 * Prepares the files an IAlgorithm needs and then initializes it. A JSON array of resource
 * descriptors goes to AlgorithmResourceManage, which copies or downloads each file into app
 * storage on a background thread. When every file is ready, the callback merges the file paths
 * into the subclass's initJson and calls algorithm.init on that thread. If a caller-supplied list
 * fails, the engine retries once with the asset at defaultConfigPath(). The init flag gates
 * version and deinit, and every init or deinit call into the algorithm holds the BaseEngine.class
 * lock.
 */
package com.milavan.cnalgorithm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.IOUtils;
import com.milavan.cnalgorithm.manage.AlgorithmResource;
import com.milavan.cnalgorithm.manage.AlgorithmResourceManage;
import com.milavan.cnalgorithm.manage.Callback;
import com.taobao.tao.log.TLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.BufferedSource;
import okio.Okio;

public abstract   class BaseEngine<Algorithm extends IAlgorithm>   {

    /**
     * Set to true only when algorithm.init returned 0; deinit clears it.
     */
    private final AtomicBoolean init = new AtomicBoolean(false);
    private final Algorithm algorithm;

    public BaseEngine(Algorithm algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * Asset path of the fallback resource list, which getJsonString reads.
     */
    protected abstract String defaultConfigPath();

    /**
     * Base config that receives the resource paths; returning null makes the merged config an
     * empty string.
     */
    protected abstract JSONObject    initJson(Context context);

    /**
     * The json is a descriptor array as parsed by AlgorithmResourceManage; failure falls back to
     * the default config.
     */
    public final synchronized void preInit(Context context, String json) {
        init(context, json, false, null, null);
    }

    public final synchronized void preInit(Context context, String json, InitCallback callback) {
        init(context, json, false, callback, null);
    }

    /**
     * Passes defaultConfig=true, so a failure here reports through the callback instead of
     * retrying.
     */
    public synchronized void preInitDefaultConfig(Context context) {
        init(context, getJsonString(context, defaultConfigPath()), true, null, null);
    }

    public synchronized void preInitDefaultConfig(Context context, InitCallback callback) {
        init(context, getJsonString(context, defaultConfigPath()), true, callback, null);
    }

    /**
     * A live executorService runs the preparation and copy tasks in place of the global dispatch
     * queue.
     */
    public synchronized void preInitDefaultConfigSpecifyThread(Context context, InitCallback callback, ExecutorService executorService) {
        init(context, getJsonString(context, defaultConfigPath()), true, callback, executorService);
    }

    private void init(final Context context, final String json, final boolean defaultConfig, final InitCallback callback, final ExecutorService executorService) {
        // Each call builds a fresh manager, so no resource state is shared between attempts.
        final AlgorithmResourceManage algorithmResourceManage = new AlgorithmResourceManage(context, executorService);
        algorithmResourceManage.readyResource(json, new Callback<Pair<Boolean, List<AlgorithmResource>>>() {
            @Override
            public void callback(Pair<Boolean, List<AlgorithmResource>> result) {
                try {
                    TLog.loge("BaseEngine", "init", "json: " + json + " ,result: " + result.first + " , " + result.second);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Succeeds only if every resource task reported success and at least one resource
                // was listed.
                if (result.first && result.second.size() > 0) {
                    final int init;


                    // Locking on the class keeps init and deinit of all engine instances from
                    // overlapping.
                    synchronized (BaseEngine.class) {
                        init = algorithm.init(context, convertToInitJson(context, result.second));
                    }
                    if (init != 0) {
                        TLog.loge("BaseEngine", "init", "init: " + init + " threadId: " + Thread.currentThread().getId());
                    }
                    BaseEngine.this.init.set(init == 0);

                    if (callback != null) {
                        callback.callback(isInit());
                    }


                } else {
                    // Retries once with the default config; that call passes defaultConfig=true,
                    // which ends the recursion.
                    if (!defaultConfig) {
                        preInitDefaultConfig(context, callback);
                    } else {
                        if (callback != null) {
                            callback.callback(isInit());
                        }
                    }

                }

            }
        });
    }

    /**
     * 合并json文件
     */
    protected String convertToInitJson(final Context context, final List<AlgorithmResource> algorithmResources) {
        // Each resource's fileJson names the key path that receives its local file path.
        JSONObject parentJson = initJson(context);
        if (parentJson == null) {
            return "";
        }

        for (AlgorithmResource algorithmResource : algorithmResources) {
            if (!TextUtils.isEmpty(algorithmResource.getFileJson())) {

                // For example, "model/det" with parentDir "/files/barcodeDir" and fileName "d.bin"
                // walks to parentJson.model and stores det = "/files/barcodeDir/d.bin".
                String[] split = algorithmResource.getFileJson().split(File.separator);

                try {
                    if (split.length == 1) {
                        parentJson.put(split[0], algorithmResource.getParentDir() + File.separator + algorithmResource.getFileName());
                    } else {
                        JSONObject jsonObject = parentJson;

                        // Descends through every segment but the last; a missing level yields null
                        // here.
                        for (int i = 0; i < split.length - 1; i++) {
                            jsonObject = jsonObject.getJSONObject(split[i]);
                        }

                        if (jsonObject != null) {
                            jsonObject.put(split[split.length - 1], algorithmResource.getParentDir() + File.separator + algorithmResource.getFileName());
                        } else {
                            Log.e("BaseEngine", "convertToInitJson object is null");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }


        return parentJson.toJSONString();
    }


    /**
     * Reads a whole asset as UTF-8; a missing asset or read error returns "", and readyResource
     * then schedules nothing.
     */
    protected synchronized String getJsonString(Context context, String fileName) {
        String json = "";


        BufferedSource bufferedSource = null;
        InputStream inputStream = null;
        try {

            inputStream = context.getAssets().open(fileName);

            bufferedSource = Okio.buffer(Okio.source(inputStream));

            json = bufferedSource.readUtf8();

            bufferedSource.close();


        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            IOUtils.close(bufferedSource);
            IOUtils.close(inputStream);
        }
        return json;
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the algorithm when the engine is collected if it was still initialized.
        super.finalize();
        deinit();
    }

    public Algorithm getAlgorithm() {
        return algorithm;
    }

    public boolean isInit() {
        return this.init.get();
    }

    public synchronized void deinit() {
        // Clearing the flag first means repeated calls call algorithm.deinit only once per
        // successful init.
        if (init.get()) {
            init.set(false);
            synchronized (BaseEngine.class) {
                algorithm.deinit();
            }
        }
    }

    public synchronized String version() {
        // Returns an empty string until init has succeeded.
        if (init.get()) {
            return this.algorithm.version();
        }
        return "";
    }

    public interface InitCallback {
        void callback(boolean success);
    }
}
