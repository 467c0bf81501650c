/*
 * Checks whether the scanner app on one PDA model needs an update, downloads the new APK when the
 * remote config calls for it, and then asks the user to install it. checkDownLoadIScanApk drives
 * the flow. The download callbacks lead to promptApkUpdate, which shows a dialog whose confirm
 * button starts the installation.
 */
package com.jaldedor.android.operate.utils.pda;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.jaldedor.android.base.util.PackageUtils;
import com.jaldedor.android.common.orange.OrangeDownloadFileConfig;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.util.XNDownLoadUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;

public class PdaDownLoadApkUtil {

    public static void checkDownLoadIScanApk(Context context) {
        if(context == null) {
            return;
        }
        // Other device models do nothing here; on this model the installed version is logged
        // whether or not an update runs.
        if (BizPrefUtils.isIData95W()) {
            //判断目前版本是否需要更新
            String pdaScanVersion = PackageUtils.getVersionName(context, "com.android.auto.iscan");

            // An update needs the version check to pass and a non-empty download URL.
            boolean isUpdate = OrangeDownloadFileConfig.isDownloadIDataScanApk(pdaScanVersion);
            String downLoadUrl = OrangeDownloadFileConfig.getDeviceScanApkUrl();
            if (isUpdate && !TextUtils.isEmpty(downLoadUrl)) {
                downloadNewVersionFile(context, downLoadUrl);
            }
            OperateSlsUtils.iDataPdaUpdateScanAppSls(pdaScanVersion, isUpdate);

        }
    }

    /**
     * 下载apk文件
     */
    public static void downloadNewVersionFile(Context context, String downLoadUrl) {
        if (TextUtils.isEmpty(downLoadUrl)) {
            return;
        }
        // Both callbacks lead to the same install prompt, each using the file path it receives.
        XNDownLoadUtil.getInstance().download2(downLoadUrl, new XNDownLoadUtil.IDownloadResultListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                promptApkUpdate(context, filePath);
            }

            @Override
            public void onDownloadComplete(String result, String filePath) {
                promptApkUpdate(context, filePath);
            }
        });
    }

    public static void promptApkUpdate(Context context, String filePath) {
        showInstallDialog(context, filePath);
    }

    /**
     * @param path 更新安装包地址
     */
    private static void showInstallDialog(Context context, String path) {
        // Returns without a prompt when the path or context is missing; the dialog is cancelable,
        // so dismissing it skips the installation.
        if (TextUtils.isEmpty(path) || context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("检测到有新版本扫描头软件，安装可以提升扫描效率")
                .setCancelable(true)
                .setPositiveButton("去安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemUtil.installApkIntent(path);
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
