/*
 * Turns a JSON descriptor list into files under the app's barcodeDir. readyResource moves the work
 * off the caller's thread. resToSdcard builds one task per descriptor: a download for http paths
 * and a copy for asset paths. A CountDown sized to the list gathers the outcomes and calls the
 * caller's callback once.
 */
package com.milavan.cnalgorithm.manage;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.cnalgorithm.toolkit.FileToolkit;
import com.taobao.android.dispatchqueue.DispatchUtil;
import com.taobao.android.dispatchqueue.Queue;
import com.taobao.android.dispatchqueue.queue.GlobalQueuePriority;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class AlgorithmResourceManage {

    private final Context context;
    private final String parentDir;
    private final AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * Used whenever no live executor was supplied.
     */
    private final Queue queue = DispatchUtil.getGlobalQueue(GlobalQueuePriority.HIGH);

    private ExecutorService executorService;

    public AlgorithmResourceManage(Context context, ExecutorService executorService) {
        // Keeps the application context, so the manager holds no shorter-lived one.
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
        // Every resource lands in this directory; setParentDir stamps it onto each descriptor.
        parentDir = new File(context.getFilesDir(), "barcodeDir").getAbsolutePath();

        if (executorService != null) {
            this.executorService = executorService;
        }
    }

    public void readyResource(final String json, final Callback<Pair<Boolean, List<AlgorithmResource>>> pairCallback) {

        // Only a non-empty json schedules any work.
        if ( !TextUtils.isEmpty(json)) {

            // A shut-down executor falls back to the global queue, the same as a missing one.
            if (executorService != null && !executorService.isShutdown()) {
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        resToSdcard (json,context.getAssets(),pairCallback) ;
                    }

                });
            }else {
                queue.async(new Runnable() {
                    @Override
                    public void run() {
                        resToSdcard (json,context.getAssets(),pairCallback) ;
                    }
                });
            }



        }
    }

    public void resToSdcard(String json, AssetManager assetManager, Callback<Pair<Boolean, List<AlgorithmResource>>> pairCallback) {

        try {
            // Parses the json as a list of AlgorithmResource.
            final List<AlgorithmResource> algorithmResources = JSON.parseObject(json, new TypeReference<List<AlgorithmResource>>() {
            });

            if (!ready.get()) {
                // Creates barcodeDir before any task writes to it.
                FileToolkit.dir(parentDir);

                // An empty or null list starts no tasks.
                if (algorithmResources == null || algorithmResources.isEmpty()) {
                     return;
                }

                // One count per descriptor; each task, or each failed asset open, counts down
                // once.
                final CountDown pairCountDown = new CountDown(algorithmResources.size(), pairCallback);

                for (AlgorithmResource algorithmResource : algorithmResources) {

                    algorithmResource.setParentDir(parentDir);

                    AbsExecute absExecute;
                    // Any path starting with "http" is downloaded; anything else is treated as an
                    // asset path.
                    if (algorithmResource.getFilePath().startsWith("http")) {
                        absExecute = new DownloadExecute(algorithmResource.getFilePath(), algorithmResource, new AbsExecuteCallback<String>() {
                            @Override
                            public void callback(boolean success, AlgorithmResource executorResult) {
                                pairCountDown.countDown(success,executorResult);
                            }
                        });
                    }else {
                        InputStream assetStream;
                        try {
                            assetStream = assetManager.open(algorithmResource.getFilePath());
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // A missing asset still counts down, as a failure, so the total can
                            // reach zero.
                            pairCountDown.countDown(false, algorithmResource);
                            continue;
                        }
                        absExecute = new MoveExecute(assetStream, algorithmResource, new AbsExecuteCallback<InputStream>() {
                            @Override
                            public void callback(boolean success, AlgorithmResource executorResult) {
                                pairCountDown.countDown(success,executorResult);
                            }
                        });
                    }
                    // Tasks go to the same executor or queue as the parse step, so they may run
                    // concurrently.
                    if (executorService != null && !executorService.isShutdown()) {
                        executorService.submit(absExecute);
                    }else {
                        queue.async(absExecute);
                    }
                }

            } else {
                pairCallback.callback(new Pair<Boolean, List<AlgorithmResource>>(ready.get(), algorithmResources));
            }


        } catch (IOException e) {
            e.printStackTrace();
        }

    }


}
