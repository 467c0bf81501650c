/*
 * Downloads one http resource into its output directory with the platform Downloader. The
 * download's result goes through the task's callback: an error reports failure, and a finished
 * download is checked by MD5 via verify.
 */
package com.milavan.cnalgorithm.manage;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DefaultDownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;

public class DownloadExecute  extends AbsExecute<String> {

    public static final String TAG = "DownloadExecute";

    public DownloadExecute(String input, AlgorithmResource algorithmResource, AbsExecuteCallback<String> absExecuteCallback) {
        super(input, algorithmResource, absExecuteCallback);
    }

    @Override
    public void onExecute(String input,String outputDir ,String outputFileName) {

        DownloadRequest request = new DownloadRequest();
        try {
            // Lets the downloader reuse a cached copy; the target directory is the resource's
            // parent directory.
            request.downloadParam.useCache = true;
            request.downloadParam.fileStorePath = outputDir;
        }catch (Exception e){

        }


        Item item = new Item();
        item.url = input;

        if (!TextUtils.isEmpty(getFileMd5())) {
            // The expected MD5 goes to the downloader only when one is set.
            item.md5 = getFileMd5();
        }

        // Saves the file under the resource's file name, so verify and outputVerify look at the
        // same path.
        item.name = outputFileName;

        request.downloadList.add(item);

        DefaultDownloadListener listener = new DefaultDownloadListener() {

            @Override
            public void onDownloadProgress(int total)
            {
                // Progress is only logged.
                Log.e(TAG, "onDownloadProgress: "+ total);
            }

            /**
             * 当下载错误时回调
             */
            @Override
            public void onDownloadError(String url, int errorCode, String errorMsg)
            {
                if (getCallback() != null) {
                    getCallback().callback(false,getAlgorithmResource());
                }
            }

            /**
             * 当文件下载成功时回调
             */
            @Override
            public void onDownloadFinish(String dirPath, String filePath)
            {
                if (getCallback() != null) {
                    // A completed download is still checked against the MD5 on disk before it
                    // counts as success.
                    getCallback().verify(DownloadExecute.this);
                }


            }
        };

        Downloader.getInstance().download(request, listener);


    }
}
