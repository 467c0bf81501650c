/*
 * Copies the model files bundled under the assets folder mnnConfigs to external storage, and
 * builds the JSON config whose focus, affine, det and rec entries point at those copies.
 * migrateMnnFileIfNeeded lists the asset files recursively. It skips copying when every target
 * exists and a versioned preference flag is set; otherwise it copies each file and then sets that
 * flag. getNewMnnConfigsPath takes the config from an asset JSON file when one parses, and
 * otherwise getMnnConfigsPath fills an inline template. Both rewrite the model paths under the
 * same root directory, so the config matches where the files were copied.
 */
package com.jaldedor.station.ocr.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Environment;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelFilesUtil {

    /**
     * When non-null, every method below passes its arguments to ipc$dispatch and returns that
     * result, skipping its own body; volatile so a newly set value is seen by all threads.
     */
    public static volatile transient IpChange $ipChange;

    private static final String SAVED_FLAG_KEY = "mnnFilesSavedFlag";
    /**
     * The preference key is savedFlagVersion + "_" + SAVED_FLAG_KEY, i.e. 3_mnnFilesSavedFlag.
     * Raising the version makes isMnnFilesSaved read a new key that defaults to false, so the next
     * migration copies again.
     */
    private static final int savedFlagVersion = 3;

    /**
     * Default root used whenever a method receives an empty dir. It ends with a slash because
     * every path is built by plain concatenation, e.g. root + "mnnConfigs/...". It is public and
     * not final, so it can be reassigned.
     */
    public static String ocrRootDir;

    static {
        ocrRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jaldedor/ocr/";
    }

    public static boolean checkStoragePermission(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            return (boolean) ipChange.ipc$dispatch("548371e3", new Object[]{context});
        }
        if (context == null) {
            return false;
        }

        int read = ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
        int write = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");

        // Returns false only when both permissions are denied; read denied with write granted
        // still returns true, as does read granted with write denied.
        return !(read != PackageManager.PERMISSION_GRANTED && write != PackageManager.PERMISSION_GRANTED);

    }

    private static JSONObject readAssetJson(Context context, String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            return (JSONObject) ipChange.ipc$dispatch("6b87ee18", new Object[]{context, filePath});
        }
        // Null is returned for an empty path or a missing context, and getNewMnnConfigsPath treats
        // null as "use the inline template".
        if (TextUtils.isEmpty(filePath) || context == null) {
            return null;
        }
        JSONObject jsonObject = null;
        String line = "";
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(assetManager.open(filePath)));
            // Line breaks are dropped and the whole file is held in memory before parsing.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The reader is closed here, before parsing, whether reading succeeded or not.
            close(bf);
        }

        // Invalid JSON leaves jsonObject null, so the caller sees the same null as for a read
        // failure.
        try {
            jsonObject = new JSONObject(stringBuilder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 获取nnm 模型配置文件json路径
     * @param defaultDir 默认路径
     * @return
     */
    public static String getNewMnnConfigsPath(String defaultDir) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            return (String) ipChange.ipc$dispatch("7bbab1bc", new Object[]{defaultDir});
        }
        // Reads through the stored application Context; if none was set, readAssetJson returns
        // null and the inline template is used.
        JSONObject jsonConfig = readAssetJson(OcrContextUtil.getContext(), "cncv_phonenum_recognition_phone.json");
        if (jsonConfig == null) {
            // 获取文件的路径
            return getMnnConfigsPath(defaultDir);
        }
        return rewriteConfigPaths(defaultDir, jsonConfig);
    }

    /**
     * 更新json配置中人路径
     * @param defaultRootDir 默认根路径
     * @param jsonConfig 配置json
     * @return result 更新后的json
     */
    private static String rewriteConfigPaths(String defaultRootDir, JSONObject jsonConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            return (String) ipChange.ipc$dispatch("33824d54", new Object[]{defaultRootDir, jsonConfig});
        }

        // An empty root falls back to ocrRootDir. A given root must end with a separator:
        // "/sdcard/x" would yield "/sdcard/xmnnConfigs/...".
        String mRootDir = defaultRootDir;
        if (TextUtils.isEmpty(defaultRootDir)) {
            mRootDir = ocrRootDir;
        }

        // Each path is root + "mnnConfigs/" + file name, the same layout copyAllAssets produces
        // from asset paths like mnnConfigs/a.mnn, so the config points at the copied files.
        String focusPath = mRootDir + "mnnConfigs" + "/"  + "yizhan_waybill_focus_db.mv3.001.mnn";
        String affinePath = mRootDir + "mnnConfigs" + "/"  + "yizhan_waybill_affine_region.pplcnet_200.002.mnn";
        String detPath =  mRootDir + "mnnConfigs" + "/"  + "yizhan_multidet.002.mnn";

        String recPath =  mRootDir  + "mnnConfigs" + "/" + "yizhan_waybill_rec_crnn.mobileV1Enhance.008.static_sim.mnn";
        String recKeysPath =  mRootDir + "mnnConfigs" + "/"  + "yizhan_waybill_rec_crnn.mobileV1Enhance.008.static_sim_keys.txt";

        // The passed object is changed in place. A missing key throws JSONException, which is
        // caught here, so later entries keep their old paths and the partly rewritten JSON is
        // still returned.
        try {
            JSONObject focus = (JSONObject) jsonConfig.get("focus");
            JSONObject focusBasic = (JSONObject) focus.get("basic");
            focusBasic.put("path", focusPath);

            JSONObject affine = (JSONObject) jsonConfig.get("affine");
            JSONObject affineBasic = (JSONObject) affine.get("basic");
            affineBasic.put("path", affinePath);

            JSONObject det = (JSONObject) jsonConfig.get("det");
            JSONObject detBasic = (JSONObject) det.get("basic");
            detBasic.put("path", detPath);

            // rec carries two paths: private.path for the keys text file and basic.path for the
            // model file.
            JSONObject rec = (JSONObject) jsonConfig.get("rec");
            JSONObject recPrivate = (JSONObject) rec.get("private");
            JSONObject recBasic = (JSONObject) rec.get("basic");
            recPrivate.put("path", recKeysPath);
            recBasic.put("path", recPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonConfig.toString();
    }

    /**
     * 获取nmm 模型配置文件路径
     * 路径:/storage/emulated/0/jaldedor/ocr/
     * @return
     */
    public static String getMnnConfigsPath(String defaultDir) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            return (String) ipChange.ipc$dispatch("f1f2b850", new Object[]{defaultDir});
        }

        String mRootDir = defaultDir;
        if (TextUtils.isEmpty(defaultDir)) {
            mRootDir = ocrRootDir;
        }

        String focusPath = mRootDir + "mnnConfigs" + "/"  + "yizhan_waybill_focus_db.mv3.001.mnn";
        String affinePath = mRootDir + "mnnConfigs" + "/"  + "yizhan_waybill_affine_region.pplcnet_200.002.mnn";
        String detPath =  mRootDir + "mnnConfigs" + "/"  + "yizhan_multidet.002.mnn";

        String recPath =  mRootDir  + "mnnConfigs" + "/" + "yizhan_waybill_rec_crnn.mobileV1Enhance.008.static_sim.mnn";
        String recKeysPath =  mRootDir + "mnnConfigs" + "/"  + "yizhan_waybill_rec_crnn.mobileV1Enhance.008.static_sim_keys.txt";

        // If the template fails to parse, this empty object remains and "{}" is returned.
        JSONObject jsonConfig = new JSONObject();
        try {
            // Every model path in the template is replaced below, so only its other settings
            // (shapes, thresholds, mean, norm, tensor names) reach the caller as written.
            jsonConfig = new JSONObject("{\"focus\":{\"private\":{\"name\":[\"softmax_0.tmp_0\"],\"clsThd\":0.5},\"basic\":{\"attr\":{\"preci\":\"UINT8\",\"sort\":\"NHWC\",\"space\":\"BGR\"},\"backend\":\"MNN\",\"hware\":\"CPU\",\"mean\":[127.5,127.5,127.5],\"norm\":[0.0078431,0.0078431,0.0078431],\"path\":\"/data/modeluser/ceie/models/yizhan_waybill_focus_mv3.001.mnn\",\"shape\":{\"channel\":3,\"height\":224,\"width\":224},\"type\":\"NORM_CLS\"}},\"affine\":{\"private\":{\"name\":[\"475\"],\"regionThd\":0.8},\"basic\":{\"attr\":{\"preci\":\"UINT8\",\"sort\":\"NHWC\",\"space\":\"BGR\"},\"backend\":\"MNN\",\"hware\":\"CPU\",\"mean\":[0,0,0],\"norm\":[1,1,1],\"path\":\"/data/modeluser/ceie/models/yizhan_waybill_affine_region.pplcnet_200.002.mnn\",\"shape\":{\"channel\":3,\"height\":224,\"width\":224},\"type\":\"AFFINE_RG\"}},\"det\":{\"private\":{\"bitMaxValue\":255.0,\"bitThd\":76.5,\"maxCandidates\":1000,\"name\":[\"sigmoid_0.tmp_0\",\"sigmoid_1.tmp_0\",\"sigmoid_2.tmp_0\"],\"probThd\":0.6,\"unclipRatio\":2.5,\"clsNum\":3},\"basic\":{\"attr\":{\"preci\":\"UINT8\",\"sort\":\"NHWC\",\"space\":\"BGR\"},\"backend\":\"MNN\",\"hware\":\"CPU\",\"mean\":[0,0,0],\"norm\":[1,1,1],\"path\":\"/data/modeluser/ceie/models/yizhan_multidet.002.mnn\",\"shape\":{\"channel\":3,\"height\":384,\"width\":384},\"type\":\"DBNET_SEGM\"}},\"rec\":{\"private\":{\"name\":[\"save_infer_model/scale_0.tmp_1\"],\"path\":\"/data/modeluser/ceie/models/yizhan_waybill_rec_crnn.mobileV1Enhance.008.static_sim_keys.txt\"},\"basic\":{\"attr\":{\"preci\":\"UINT8\",\"sort\":\"NHWC\",\"space\":\"BGR\"},\"backend\":\"MNN\",\"hware\":\"CPU\",\"mean\":[127.5,127.5,127.5],\"norm\":[0.0078431,0.0078431,0.0078431],\"path\":\"/data/modeluser/ceie/models/yizhan_waybill_rec_crnn.mobileV1Enhance.008.static_sim.mnn\",\"shape\":{\"channel\":3,\"height\":32,\"width\":200},\"type\":\"CRNN_REC\"}}}");
            JSONObject focus = (JSONObject) jsonConfig.get("focus");
            JSONObject focusBasic = (JSONObject) focus.get("basic");
            focusBasic.put("path", focusPath);

            JSONObject affine = (JSONObject) jsonConfig.get("affine");
            JSONObject affineBasic = (JSONObject) affine.get("basic");
            affineBasic.put("path", affinePath);

            JSONObject det = (JSONObject) jsonConfig.get("det");
            JSONObject detBasic = (JSONObject) det.get("basic");
            detBasic.put("path", detPath);

            JSONObject rec = (JSONObject) jsonConfig.get("rec");
            JSONObject recPrivate = (JSONObject) rec.get("private");
            JSONObject recBasic = (JSONObject) rec.get("basic");
            recPrivate.put("path", recKeysPath);
            recBasic.put("path", recPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonConfig.toString();
    }

    /**
     * 迁移文件，一般在打开app的时候调用一次
     */
    public static boolean migrateMnnFileIfNeeded(String defaultDir) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            return (boolean) ipChange.ipc$dispatch("724201c5", new Object[]{defaultDir});
        }

        String mRootDir = defaultDir;
        if (TextUtils.isEmpty(defaultDir)) {
            mRootDir = ocrRootDir;
        }

        // Asset paths come back relative, e.g. mnnConfigs/a.mnn, and are appended to the root.
        // This needs OcrContextUtil.setContext first, since a null Context makes getAssets throw.
        List<String> fileList = traverseAssetsFolder("mnnConfigs");
        // Copying is skipped only when every file exists and the flag is set. A present file is
        // not checked for size or content, and an empty asset list passes the existence check.
        if (allFilesExist(mRootDir, fileList) && isMnnFilesSaved()) {
            Log.e("MnnOcr", "模型文件已经存在" + mRootDir);
            return true;
        }

        Log.e("MnnOcr", "拷贝模型文件路径：" + mRootDir);
        // A failed copy returns false without setting the flag, so the next call retries; files
        // copied before the failure stay on disk.
        boolean copySuccess = copyAllAssets(mRootDir, fileList);
        if (!copySuccess) {
            return false;
        } else {
            Log.e("MnnOcr", "拷贝文件成功");
            setMnnFilesSaved(true);
        }
        return true;
    }

    /**
     * 判断所有文件是否都在指定路径存在，只要有一个文件不存在就返回false
     * @param rootPath
     * @param fileList
     * @return
     */
    private static boolean allFilesExist(String rootPath, List<String> fileList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            return (boolean) ipChange.ipc$dispatch("c1aa3527", new Object[]{rootPath, fileList});
        }
        String mRootPath = rootPath;
        if(TextUtils.isEmpty(rootPath)) {
            mRootPath = ocrRootDir;
        }

        // Stops at the first missing file; an empty list returns true.
        for (String item : fileList) {
            File file = new File(mRootPath + item);
            if (!file.exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 将asset下的全部文件拷贝至指定目录
     */
    private static boolean copyAllAssets(String rootPath, List<String> fileList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            return (boolean) ipChange.ipc$dispatch("8aab2c68", new Object[]{rootPath, fileList});
        }

        String mRootPath = rootPath;
        if (TextUtils.isEmpty(rootPath)) {
            mRootPath = ocrRootDir;
        }

        // Files are copied in list order, and the loop stops at the first failure, leaving later
        // files uncopied.
        for (String filePath : fileList) {
            boolean ret = copyAssetFileToSdcard(filePath, mRootPath + filePath);
            if (!ret) {
                return false;
            }
        }

        return true;
    }

    /**
     * 遍历指定目录下的所有文件
     * <p>
     * example：
     * List<String> list = traverseAssetsFolder("ModelsData");
     *
     * @param rootPath 指定目录
     */
    public static List<String> traverseAssetsFolder(String rootPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            return (List<String>) ipChange.ipc$dispatch("ac5f8913", new Object[]{rootPath});
        }

        Context mContext = OcrContextUtil.getContext();
        AssetManager mAssetManager = mContext.getAssets();
        List<String> mPathList = traverseAssetsFolder(mAssetManager, rootPath);
        return mPathList;
    }

    /**
     * 遍历asset下指定目录下的所有文件
     * <p>
     * example：
     * List<String> list = traverseAssetsFolder("ModelsData");
     *
     * @param rootPath 指定目录
     */
    public static List<String> traverseAssetsFolder(AssetManager assetManager, String rootPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            return (List<String>) ipChange.ipc$dispatch("463f8dc6", new Object[]{assetManager, rootPath});
        }
        List<String> pathList = new ArrayList<>();
        try {
            // AssetManager.list returns an empty array for a file, so a path with no children is
            // treated as a leaf and returned itself. An empty folder or a missing path is returned
            // the same way.
            String[] list = assetManager.list(rootPath);
            if (list == null || list.length == 0) {
                pathList.add(rootPath);
                return pathList;
            }

            for (String item : list) {
                // Children are searched depth-first and keep their prefix; for example, mnnConfigs
                // holding a.mnn gives mnnConfigs/a.mnn.
                List<String> mL = traverseAssetsFolder(assetManager, rootPath + "/" + item);
                pathList.addAll(mL);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return pathList;
    }

    /**
     * 拷贝一个文件至sd卡
     */
    public static boolean copyAssetFileToSdcard(String mnmFilePath, String sdcardFilePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            return (boolean) ipChange.ipc$dispatch("f963c12", new Object[]{mnmFilePath, sdcardFilePath});
        }
        int byteCount = 1024;
        AssetManager assets = OcrContextUtil.getContext().getAssets();
        File file = new File(sdcardFilePath);

        // 如果文件存在 删除
        if (file.exists()) {
            file.delete();
        }

        // 文件的父目录是否创建没有 没有则创建
        File parent = file.getParentFile();
        // Parent directories are created first so that FileOutputStream can open the file.
        if (!parent.exists() || !parent.isDirectory()) {
            parent.mkdirs();
        }


        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        boolean result = true;
        byte[] bytes = new byte[byteCount];
        try {
            file.createNewFile();
            inputStream = assets.open(mnmFilePath);
            fileOutputStream = new FileOutputStream(file);
            int s_size = 0;
            // Reads up to 1024 bytes at a time and writes only the count read, so the final short
            // chunk is copied exactly.
            while ((s_size = inputStream.read(bytes)) != -1) {
                fileOutputStream.write(bytes, 0, s_size);
            }
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException from creating, opening, reading or writing makes the result false; a
            // partly written file is left in place.
            result = false;
        } finally {
            // Both streams are closed whether or not the copy succeeded, and close ignores a
            // stream that was never opened.
            close(fileOutputStream);
            close(inputStream);
        }
        return result;
    }

    public static void close(Closeable closeable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            ipChange.ipc$dispatch("10f5fa8c", new Object[]{closeable});
            return;
        }
        // Null is ignored and a close failure is printed rather than thrown, so callers can use
        // this in finally blocks without extra handling.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除xnn模型文件
     * @param context
     */
    public static void deleteAllXNNFile(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            ipChange.ipc$dispatch("e238ce3", new Object[]{context});
            return;
        }
        // The context is only checked for null and is not otherwise used.
        if (context == null) {
            return;
        }
        // Two separate locations are removed: xnnConfigs under ocrRootDir and a folder directly
        // under the external storage root.
        String rootDir = ocrRootDir+"xnnConfigs";
        String rootDir2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/480_fast_and_accurate";
        deleteModeFiles(rootDir);
        deleteModeFiles(rootDir2);
    }

    /**
     * 删除文件夹
     *
     * @param deleteAbsPath
     * @return
     */
    public static boolean deleteModeFiles(String deleteAbsPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            return (boolean) ipChange.ipc$dispatch("5141eefe", new Object[]{deleteAbsPath});
        }

        // An empty path, or a path that doesn't exist, counts as already deleted and returns true.
        if (TextUtils.isEmpty(deleteAbsPath)) {
            return true;
        }

        File rootFile = new File(deleteAbsPath);

        if (!rootFile.exists()) {
            return true;
        }

        if (rootFile.isFile()) {
            boolean result = rootFile.delete();
            return result;
        }

        // Something that exists but is neither a file nor a directory returns false.
        if (!rootFile.isDirectory()) {
            return false;
        }

        // 如果是文件夹
        File[] fileList = rootFile.listFiles();
        // listFiles returns null when the directory can't be listed; deleting the directory is
        // still attempted.
        if (fileList == null) {
            return rootFile.delete();
        }
        // Results of deleting the children are ignored. Any child left behind makes the final
        // delete of the non-empty directory return false.
        for (File item : fileList) {
            if (item.isFile()) {
                item.delete();
            } else if (item.isDirectory()) {
                deleteModeFiles(item.getAbsolutePath());
            }
        }

        return rootFile.delete();
    }


    private static boolean isMnnFilesSaved() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            return (boolean) ipChange.ipc$dispatch("56c6c6c", new Object[]{});
        }

        // Reads key 3_mnnFilesSavedFlag, which is false when absent, as on a first run.
        return OcrContextUtil.getBoolean(savedFlagVersion + "_" + SAVED_FLAG_KEY, false);
    }

    private static void setMnnFilesSaved(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            ipChange.ipc$dispatch("a821d36c", new Object[]{new Boolean(flag)});
            return;
        }

        OcrContextUtil.putBoolean(savedFlagVersion + "_" + SAVED_FLAG_KEY, flag);
    }

}
