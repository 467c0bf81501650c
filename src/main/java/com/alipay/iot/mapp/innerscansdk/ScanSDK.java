/*
 * Wraps a native QR and barcode engine as one process-wide object. Initialization copies bundled
 * model resources from the app's raw resources into its files directory, then builds one or more
 * QRNativeEngineApi instances that point at those files. After that, setLog and setMultiCodeOn
 * apply a setting to every engine, and qrcodeDecodeV2 decodes a camera frame on the first engine.
 * A second part compresses frame snapshots on a worker Handler and hands them to a callback,
 * limited by timestamps kept in SharedPreferences. initialize or initializeWithCommonSetting must
 * succeed first, because decoding returns null until isInited is true.
 */
package com.alipay.iot.mapp.innerscansdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.util.Log;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Environment;
import com.alipay.streammedia.qr.QRNativeEngineApi;
import com.alipay.streammedia.qr.QRNativeEngineApi.SensitivityLevel;
import com.alipay.streammedia.qr.QRNativeEngineApi.WorkMode;
import com.alipay.streammedia.qr.QrDecodeResult;
import com.alipay.streammedia.qr.QrEngineConfig;
import com.alipay.streammedia.qr.QrNativeException;
import com.jaldedor.android.scanner.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Callers share one instance through getInstance. The init entry points are synchronized on that
 * instance, while decoding and the setters are not.
 */
public class ScanSDK {
    private static final String TAG = "iot.mapp.innerscansdk";

    /**
     * Both profiles open the same QR model resource and set the same 1D mode. They differ only in
     * the default detect size: 960x540 for the 1080P profile and 640x360 for the 720P profile.
     */
    public enum Profile {
        Profile_Milavan_1080P,
        Profile_Milavan_720P
    }

    static {

        // This library load is not guarded, so if it fails the class cannot initialize. A failure
        // to load xnn is swallowed below, so the class still loads without it.
        System.loadLibrary("madecode");
        try {
            System.loadLibrary("xnn");
        } catch (Throwable e) {

        }
    }

    /**
     * The field is volatile, so a thread that reads it sees a fully built instance.
     */
    private static volatile ScanSDK sInstance = null;

    private Hashtable<String, Object> mParams = new Hashtable<>();
    private Context mContext = null;
    /**
     * The list is filled by commonInit with at least one engine. Settings go to every engine, but
     * decoding uses only the engine at index 0.
     */
    private List<QRNativeEngineApi> qrNativeEngines = new ArrayList<>();
    /**
     * This flag becomes true only on the last step of a successful commonInit. It gates decoding
     * and the setters, and it makes any later init call a no-op.
     */
    private boolean isInited = false;
    /**
     * commonInit overwrites this default for both profiles, or with the caller's onedMode when
     * that is not -1.
     */
    private int mOnedMode = 0x0fff;
    private String mQrEngineVersion = "N/A";

    private ImageBackflowConfig mImageBackflowConfig = new ImageBackflowConfig();
    private ImageBackflowCallback mImageBackflowCallback = null;
    /**
     * While this handler is null, every snapshot save and backflow step is silently skipped.
     */
    private Handler mWorkerHandler = null;
    private long mSettingT0Timestamp = 0;
    /**
     * These JPEG snapshot caches are written and cleared only inside runnables posted to
     * mWorkerHandler. Because that handler runs its posts in order, a backflow posted after the
     * saves sees the filled caches.
     */
    private byte[] mImageCacheT0 = null;

    private byte[] mImageCacheT1 = null;

    private byte[] mImageCacheT2 = null;

    private long mT0Timestamp = 0;

    private long mT1Timestamp = 0;

    private long mT2Timestamp = 0;

    private long mLastImageBackflowTriggerTimestamp = 0;

    // 单例模式,静态方法
    public static synchronized  ScanSDK getInstance() {
        // The method is synchronized on the class, so two first calls that race still create only
        // one instance.
        if (sInstance != null) {
            return sInstance;
        }
        ScanSDK manager = new ScanSDK();
        sInstance = manager;
        return manager;
    }

    /**
     * Overwrites the destination on every init. The output is flushed at end of stream, and both
     * the output and the input stream are closed when the copy ends.
     */
    private void copyModelFile(String destPath, InputStream in) throws IOException {
        try {
            File file = new File(destPath);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte buffer[] = new byte[4096];
                while (true) {
                    int len = in.read(buffer);
                    if (len == -1) {
                        fos.flush();
                        fos.close();
                        break;
                    }
                    fos.write(buffer, 0, len);
                }
            } finally {
                fos.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * -1 in detect_width, detect_height or oned_mode_ means "use the profile default".
     * instanceCount values below 1 become 1. A null ocrSetting selects the QR model; a non-null
     * one selects the OCR models and a camera rotation.
     */
    private void commonInit(Context ctx, Profile profile, OCRSetting ocrSetting, int oned_mode_, int detect_width, int detect_height, int instanceCount) throws QrNativeException, IOException {
        // Once init has succeeded, calling again does nothing, even with a different profile or
        // settings.
        if (!isInited) {
            Log.d(TAG, "qr module init.");
            // Engines left over from an earlier init attempt that threw are dropped before new
            // ones are built.
            this.qrNativeEngines.clear();
            QRNativeEngineApi.loadLibrariesOnce(null);
            QRNativeEngineApi.setAppSignCheck(null);
            String files_path = ctx.getFilesDir().getAbsolutePath();
            String qr_model_path = files_path + File.separator + "qrcode_model.xnntflite";

            InputStream qr_input_stream = null;
            // Switching on a null profile throws NullPointerException, so profile must be
            // non-null.
            switch(profile) {
                case Profile_Milavan_1080P:
                    qr_input_stream = ctx.getResources().openRawResource(R.raw.qr4_int8);
                    // If either dimension is -1, both are replaced. For example, 1280 and -1 under
                    // the 1080P profile become 960x540, and the 1280 is discarded.
                    if (detect_width == -1 || detect_height == -1) {
                        detect_width = 960;
                        detect_height = 540;
                    }
                    this.mOnedMode = 0x030;

                    break;
                case Profile_Milavan_720P:
                    qr_input_stream = ctx.getResources().openRawResource(R.raw.qr4_int8);
                    if (detect_width == -1 || detect_height == -1) {
                        detect_width = 640;
                        detect_height = 360;
                    }
                    this.mOnedMode = 0x030;

                    break;
            }
            if (oned_mode_ != -1) {
                this.mOnedMode = oned_mode_;
            }

            // 拷贝qr检测模型文件
            if (qr_input_stream != null) {
                copyModelFile(qr_model_path, qr_input_stream);
            }

            // 拷贝oned检测模型文件
            String f_oned_seg_path = files_path + File.separator + "oned_segmentation.xnntflite";
            String f_oned_code128_whole_cla_path = files_path + File.separator + "oned_code128_whole_cla.xnntflite";
            String f_oned_code128_one_by_one_cla_path = files_path + File.separator + "oned_code128_one_by_one_cla.xnntflite";
            String f_oned_ean13_whole_cla_path = files_path + File.separator + "oned_ean13_whole_classify.xnntflite";
            String f_oned_ean13_one_by_one_cla_path = files_path + File.separator + "oned_ean13_one_by_one_classify.xnntflite";


            // The flag goes false if any of the five 1D models cannot be opened. Engines are then
            // built without 1D model files rather than with only some of them.
            boolean oned_model_exists = true;
            // seg model
            InputStream oned_seg_input = ctx.getResources().openRawResource(R.raw.oned_segmentation);
            if (oned_seg_input != null) {
                copyModelFile(f_oned_seg_path, oned_seg_input);
            } else {
                oned_model_exists = false;
            }

            // whole code128 model
            InputStream oned_code128_whole_cla_input = ctx.getResources().openRawResource(R.raw.oned_code128_whole_classify);
            if (oned_code128_whole_cla_input != null) {
                copyModelFile(f_oned_code128_whole_cla_path, oned_code128_whole_cla_input);
            } else {
                oned_model_exists = false;
            }

            // one by one code128 model
            InputStream oned_code128_one_by_one_cla_input = ctx.getResources().openRawResource(R.raw.oned_code128_one_by_one_classify);
            if (oned_code128_one_by_one_cla_input != null) {
                copyModelFile(f_oned_code128_one_by_one_cla_path, oned_code128_one_by_one_cla_input);
            } else {
                oned_model_exists = false;
            }

            // whole ean13 model
            InputStream oned_ean13_whole_cla_input = ctx.getResources().openRawResource(R.raw.oned_ean13_whole_classify);
            if (oned_ean13_whole_cla_input != null) {
                copyModelFile(f_oned_ean13_whole_cla_path, oned_ean13_whole_cla_input);
            } else {
                oned_model_exists = false;
            }

            // one by one ean13 model
            InputStream oned_ean13_one_by_one_cla_input = ctx.getResources().openRawResource(R.raw.oned_ean13_one_by_one_classify);
            if (oned_ean13_one_by_one_cla_input != null) {
                copyModelFile(f_oned_ean13_one_by_one_cla_path, oned_ean13_one_by_one_cla_input);
            } else {
                oned_model_exists = false;
            }

            // 设置SDK参数
            if (ocrSetting != null) {
                String f_ocr_model_path = files_path + File.separator + "1_ocr_model.xnntflite";
                InputStream input_stream = ctx.getResources().openRawResource(R.raw.dct_1);
                if (input_stream != null) {
                    copyModelFile(f_ocr_model_path, input_stream);
                }

                String f_ocr_rec_model_path = files_path + File.separator + "2_ocr_rec_model.xnntflite";
                input_stream = ctx.getResources().openRawResource(R.raw.rec_2);
                if(input_stream != null) {
                    copyModelFile(f_ocr_rec_model_path, input_stream);
                }

                String f_ocr_lexicon_path = files_path + File.separator + "3_lexicon.txt";
                input_stream = ctx.getResources().openRawResource(R.raw.lexicon_3);
                if(input_stream != null) {
                    copyModelFile(f_ocr_lexicon_path, input_stream);
                }

                final String f_ocr_config_path = files_path + File.separator + "4_config.json";
                input_stream = ctx.getResources().openRawResource(R.raw.config_4);
                if(input_stream != null) {
                    copyModelFile(f_ocr_config_path, input_stream);
                }

                final String f_ocr_transform_path = files_path + File.separator + "5_transform_gray.xnntflite";
                input_stream = ctx.getResources().openRawResource(R.raw.transform_gray3_5);
                if(input_stream != null) {
                    copyModelFile(f_ocr_transform_path, input_stream);
                }

                // For example, -1 or 0 gives one engine and 3 gives three engines. The loop
                // therefore always runs at least once, which mQrEngineVersion relies on below.
                instanceCount = Math.max(1, instanceCount);
                if (oned_model_exists) {
                    for (int i = 0; i < instanceCount; i++) {
                        QRNativeEngineApi qrNativeEngine = new QRNativeEngineApi();
                        // The engine joins the list before initEngine runs, so if initEngine
                        // throws, the list keeps that engine and isInited stays false. A later
                        // init call then clears the list, copies the models again and builds
                        // new engines.
                        this.qrNativeEngines.add(qrNativeEngine);
                        qrNativeEngine.initEngine(new QrEngineConfig.Builder(detect_width, detect_height, mOnedMode)
                                .setOcrModelFiles(f_ocr_model_path, f_ocr_rec_model_path, f_ocr_lexicon_path, f_ocr_config_path, f_ocr_transform_path)
                                .setOnedModelFile(f_oned_seg_path, f_oned_code128_whole_cla_path, f_oned_code128_one_by_one_cla_path, f_oned_ean13_whole_cla_path, f_oned_ean13_one_by_one_cla_path)
                                .build());

                        // Rotation is applied per engine, right after that engine's initEngine
                        // succeeds.
                        qrNativeEngine.setCameraRotate(ocrSetting.cameraRotate);
                    }
                } else {
                    for (int i = 0; i < instanceCount; i++) {
                        QRNativeEngineApi qrNativeEngine = new QRNativeEngineApi();
                        this.qrNativeEngines.add(qrNativeEngine);
                        qrNativeEngine.initEngine(new QrEngineConfig.Builder(detect_width, detect_height, mOnedMode)
                                .setOcrModelFiles(f_ocr_model_path, f_ocr_rec_model_path, f_ocr_lexicon_path, f_ocr_config_path, f_ocr_transform_path)
                                .build());
                        qrNativeEngine.setCameraRotate(ocrSetting.cameraRotate);
                    }
                }
            }
            
            else {
                // In the non-OCR path each engine gets only the QR model and, when all five are
                // present, the 1D models. No camera rotation is set.
                instanceCount = Math.max(1, instanceCount);
                if (oned_model_exists) {
                    for (int i = 0; i < instanceCount; i++) {
                        QRNativeEngineApi qrNativeEngine = new QRNativeEngineApi();
                        this.qrNativeEngines.add(qrNativeEngine);
                        qrNativeEngine.initEngine(new QrEngineConfig.Builder(detect_width, detect_height, mOnedMode)
                                .setQrModelFile(qr_model_path)
                                .setOnedModelFile(f_oned_seg_path, f_oned_code128_whole_cla_path, f_oned_code128_one_by_one_cla_path, f_oned_ean13_whole_cla_path, f_oned_ean13_one_by_one_cla_path)
                                .build());
                    }
                } else {
                    for (int i = 0; i < instanceCount; i++) {
                        QRNativeEngineApi qrNativeEngine = new QRNativeEngineApi();
                        this.qrNativeEngines.add(qrNativeEngine);
                        qrNativeEngine.initEngine(new QrEngineConfig.Builder(detect_width, detect_height, mOnedMode)
                            .setQrModelFile(qr_model_path)
                            .build());
                    }
                }
            }

            // Verbose and performance logging turn on only when a flag file exists on external
            // storage. Any exception while checking counts as absent.
            boolean ifOpenLog = false;
            try {
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "alipay/scanlog.flag");
                ifOpenLog = file.exists();
            } catch (Exception e) {

            }
            if (ifOpenLog) {
                for (QRNativeEngineApi qrNativeEngine : this.qrNativeEngines) {
                    qrNativeEngine.setDebugOn();
                    qrNativeEngine.setPerfOn();
                }
            }
            // The condition covers both Profile values, so motion detection and QR detection are
            // turned off on every engine for either profile.
            if(profile == Profile.Profile_Milavan_720P || profile == Profile.Profile_Milavan_1080P) {
                for (QRNativeEngineApi qrNativeEngine : this.qrNativeEngines) {
                    qrNativeEngine.setMotionDetectOff();
                    qrNativeEngine.setQrDetectOff();
                }
            }
            this.mContext = ctx;
            // This reads the first engine. The list cannot be empty here because instanceCount was
            // raised to at least 1.
            mQrEngineVersion = qrNativeEngines.get(0).getVersion();
            // This is set only after every engine was built and configured. An exception anywhere
            // above leaves the SDK uninitialized.
            isInited = true;
            Log.d(TAG, "qr module init.");

            String scanSdkVersion = "Vendor-220209-0.0.1";
            Log.d(TAG, "commonInit mCurrentScanVersion : " + scanSdkVersion);
            Log.d(TAG, "commonInit mQrEngineVersion : " + mQrEngineVersion);

        }
    }

    public static class CommonSetting{
        private int detectW = -1;
        private int detectH = -1;
        private boolean ocrOn = false;
        private int cameraRotate = 90;
        private int onedMode = -1;

        private int instanceCount = -1;
        /**
         * Pass -1 for detectW, detectH, onedMode or instanceCount to keep the profile defaults.
         * cameraRotate takes effect only when ocrOn is true.
         */
        public CommonSetting(int detectW, int detectH, boolean ocrOn, int cameraRotate, int onedMode, int instanceCount){
            this.detectW = detectW;
            this.detectH = detectH;
            this.ocrOn = ocrOn;
            this.cameraRotate = cameraRotate;
            this.onedMode = onedMode;
            this.instanceCount = instanceCount;
        }
    }

    public synchronized void initializeWithCommonSetting(Context ctx, Profile profile, CommonSetting commonSetting) throws QrNativeException, IOException {
        if(commonSetting != null){
            // ocrOn is turned into a non-null OCRSetting, which is how commonInit chooses the OCR
            // models.
            commonInit(ctx, profile, commonSetting.ocrOn ? new OCRSetting(commonSetting.cameraRotate) : null,
                    commonSetting.onedMode, commonSetting.detectW, commonSetting.detectH, commonSetting.instanceCount);
        } else {
            // A null setting behaves exactly like initialize: QR model, profile defaults and one
            // engine.
            commonInit(ctx, profile, null, -1, -1, -1, -1);
        }
    }

    public synchronized void initialize(Context ctx, Profile profile) throws QrNativeException, IOException {
        commonInit(ctx, profile,null, -1, -1, -1, -1);
    }

    /**
     * Before init this is a silent no-op. If one engine throws, the loop stops, the error is
     * logged and later engines keep their old setting.
     */
    public void setLog(boolean flag) {
        if(isInited && qrNativeEngines.size() != 0) {
            try {
                for(QRNativeEngineApi qr : qrNativeEngines){
                    if (flag) {
                        qr.setDebugOn();
                        qr.setPerfOn();
                    } else {
                        qr.setDebugOff();
                        qr.setPerfOff();
                    }
                }
            } catch (QrNativeException e) {
                Log.e(TAG, "set log exp: " + e.getMessage());
            }
        }
    }

    /**
     * The failure rule is the same as setLog: the first QrNativeException ends the loop and is
     * only logged.
     */
    public void setMultiCodeOn(boolean flag) {
        if(isInited && qrNativeEngines.size() != 0) {
            try {
                for(QRNativeEngineApi qr : qrNativeEngines) {
                    if (flag) {
                        qr.setMultiCodeOn();
                    } else {
                        qr.setMultiCodeOff();
                    }
                }
            } catch (QrNativeException e) {
                Log.e(TAG, "set multi code exp: " + e.getMessage());
            }
        }
    }


    /**
     * This adds size % align. With align 2, an odd size grows by one and an even size is
     * unchanged: 135 becomes 136 and 480 stays 480.
     */
    private static int sizeAlign(int size, int align) {
        return size + size % align;
    }

    /**
     * Builds an NV21-sized buffer from a luma plane by keeping every downscale-th pixel in each
     * direction. Only the luma part is written, so the result is a gray image.
     */
    private static byte[] downScaleY8(byte[] y8, int width, int height, int downscale) {
        int downscaled_width = width / downscale;
        int downscaled_height = height / downscale;
        // For example, 1920x1080 with downscale 4 gives 480x270. The buffer is then 480*270*3/2 =
        // 194400 bytes, and the first 129600 of them receive samples.
        byte[] out = new byte[sizeAlign(downscaled_width, 2) * sizeAlign(downscaled_height, 2) * 3 / 2];
        // Pre-filling with a mid-range value leaves the unwritten chroma plane near neutral, so
        // the JPEG has no color cast.
        Arrays.fill(out, (byte) 127);
        int out_index = 0;
        // The loop reads only y8[h*width+w], so data needs only its luma plane of width*height
        // bytes.
        for (int h = 0; h < height; h += downscale) {
            for (int w = 0; w < width; w += downscale) {
                int src_index = h * width + w;
                out[out_index++] = y8[src_index];
            }
        }
        return out;
    }

    public static class ImageBackflowConfig {
        public int backflowThreshold = 12;
        /**
         * backflowImages compares the number of stored timestamps from the last 24 hours with this
         * value before it reports.
         */
        public int maxBackflowCountPerDay = 3;    // 每天最大回流图片数
        /**
         * Multiplied by 1000 and compared with the time since the newest stored report, in
         * milliseconds.
         */
        public int backflowReportInterval = 60 * 60;  // 单位秒，两次回流是否有间隔
        public int backflowTriggerInterval = 3;
        /**
         * Used as the divisor for both snapshot dimensions in resizeAndCompressImage.
         */
        public int backflowImageDownscale = 4;
        /**
         * The JPEG quality passed to YuvImage.compressToJpeg, on its 0 to 100 scale.
         */
        public int backflowImageQuality = 75;

        public boolean backflowFuseQrDetect = false;
        public boolean backflowFusePsensor = false;


    }

    /**
     * The callback is called on the worker handler's thread. t0 is null when the report comes from
     * the T1/T2 path, and timestamp is the millisecond time that was recorded for the report.
     */
    public interface ImageBackflowCallback {
        void onImageBackflowAvailable(byte[] t0, byte[] t1, byte[] t2, long timestamp);
    }

    /**
     * The timestamps are reset at once on the calling thread, but the caches are cleared through a
     * new post. When called from a handler runnable, the clearing therefore runs after that
     * runnable finishes.
     */
    private void clearImageBackflow() {
        mT0Timestamp = 0;
        mT1Timestamp = 0;
        mT2Timestamp = 0;
        Handler handler = mWorkerHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mImageCacheT0 = null;
                    mImageCacheT1 = null;
                    mImageCacheT2 = null;
                }
            });
        }
    }

    /**
     * The source is downscaled first, then compressed as NV21 at the same aligned size that
     * downScaleY8 allocated. The buffer length and the YuvImage dimensions must agree.
     */
    private byte[] resizeAndCompressImage(byte[] src, int w, int h, int scale,int quality) {
        ByteArrayOutputStream bin = new ByteArrayOutputStream();
        byte[] downscale = downScaleY8(src, w, h, scale);
        YuvImage yuvImage = new YuvImage(downscale,
                ImageFormat.NV21,
                sizeAlign(w / scale, 2),
                sizeAlign(h / scale, 2),
                null);

        yuvImage.compressToJpeg(
                new Rect(0, 0, sizeAlign(w / scale, 2),
                        sizeAlign(h / scale, 2)),
                quality,
                bin);
        return bin.toByteArray();
    }

    /**
     * The array is captured by reference and read only when the runnable runs. If the caller
     * refills it before then, the cached JPEG shows the newer content.
     */
    private void saveT1BackflowImage(final byte[] src, final int w, final int h) {
        Handler handler = mWorkerHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mImageCacheT1 = resizeAndCompressImage(src, w, h,
                            mImageBackflowConfig.backflowImageDownscale,
                            mImageBackflowConfig.backflowImageQuality);
                }
            });
        }
    }

    private void saveT2BackflowImage(final byte[] src, final int w, final int h) {
        Handler handler = mWorkerHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mImageCacheT2 = resizeAndCompressImage(src, w, h,
                            mImageBackflowConfig.backflowImageDownscale,
                            mImageBackflowConfig.backflowImageQuality);
                }
            });
        }
    }

    private void saveT0BackflowImage(final byte[] src, final int w, final int h) {
        Handler handler = mWorkerHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mImageCacheT0 = resizeAndCompressImage(src, w, h,
                            mImageBackflowConfig.backflowImageDownscale,
                            mImageBackflowConfig.backflowImageQuality);
                }
            });
        }
    }

    /**
     * Timestamps are ordered as numbers, so "9000" sorts before "10000". If either string is not
     * numeric, plain string order is used.
     */
    private TreeSet<String> sortReports(Set<String> set) {
        TreeSet<String> newSet = new TreeSet<>(new Comparator<String>() {
            @Override
            public int compare(String s, String s2) {
                try {
                    long l1 = Long.parseLong(s);
                    long l2 = Long.parseLong(s2);
                    if (l1 < l2) return -1;
                    if (l1 > l2) return 1;
                    return 0;
                } catch (NumberFormatException e) {
                    return s.compareTo(s2);
                }
            }
        });
        // The TreeSet drops items that the comparator calls equal. For example, "01" and "1" parse
        // to the same number and collapse into one entry.
        newSet.addAll(set);
        return newSet;
    }

    /**
     * Mutates the given set and returns that same set.
     */
    private TreeSet<String> trimOver24HoursReports(TreeSet<String> set) {
        HashSet<String> removedItems = new HashSet<>();
        Iterator<String> iterator = set.iterator();
        long currentTimeStamps = System.currentTimeMillis();
        while (iterator.hasNext()) {
            String item = iterator.next();
            long millis = 0;
            try {
                millis = Long.parseLong(item);
            } catch (NumberFormatException e) {

            }
            // An unparseable entry keeps millis at 0, so its age exceeds 86,400,000 ms and it is
            // always removed.
            if (currentTimeStamps - millis > 24 * 60 * 60 * 1000) {
                removedItems.add(item);
            }
        }
        // Removal waits until iteration has ended, because changing the TreeSet directly while its
        // iterator is live would fail that iterator.
        set.removeAll(removedItems);
        return set;
    }

    /**
     * Reports at most maxBackflowCountPerDay times within any 24 hours, and at least
     * backflowReportInterval seconds apart. Each accepted report stores the current millisecond
     * time under "backflow_ts". A time is recorded even when no callback is set.
     */
    private void backflowImages(byte[] t0, byte[] t1, byte[] t2) {
        // t1 and t2 are dereferenced here, so both must be non-null. mContext must already be set
        // by a successful init.
        Log.i(TAG, "backflow images begin t0 = " + (t0 != null ? t0.length : 0) + ", t1 = " + t1.length + ", t2 = " + t2.length);

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("scan_sdk_backflow", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        SharedPreferences sp = mContext.getSharedPreferences("scan_sdk_backflow", mContext.MODE_PRIVATE);
        // The stored set holds decimal millisecond strings, one per accepted report.
        Set<String> set = sp.getStringSet("backflow_ts", null);
        long currentTimeMillis = System.currentTimeMillis();
        if (set == null || set.size() == 0) {
            // 第一次回流
            Set<String> set1 = new HashSet<>();
            set1.add(String.valueOf(currentTimeMillis));
            editor.putStringSet("backflow_ts", set1);
            editor.apply();
            if (mImageBackflowCallback != null) {
                mImageBackflowCallback.onImageBackflowAvailable(t0, t1, t2, currentTimeMillis);
            }
        } else {
            Log.i(TAG, "backflow record list = " + set);
            // Old entries are trimmed only in memory. They are written back only when a new report
            // is accepted below.
            TreeSet<String> sortedSet = sortReports(set);
            trimOver24HoursReports(sortedSet);
            // If every stored report is older than 24 hours, the stored set is replaced by just
            // the current time.
            if (sortedSet.size() == 0) {
                Set<String> set1 = new HashSet<>();
                set1.add(String.valueOf(currentTimeMillis));
                editor.putStringSet("backflow_ts", set1);
                editor.apply();
                if (mImageBackflowCallback != null) {
                    mImageBackflowCallback.onImageBackflowAvailable(t0, t1, t2, currentTimeMillis);
                }
            } else {
                // The set is numerically sorted, so last() is the newest report.
                String lastItem = sortedSet.last();
                // 最近一次回流的时间
                long lastItemTimeStamps = 0;
                try {
                    lastItemTimeStamps = Long.parseLong(lastItem);
                } catch (NumberFormatException e) {

                }

                // For example, with a maximum of 3 and three reports in the last 24 hours, nothing
                // is sent until the oldest of them ages out.
                if (sortedSet.size() >= mImageBackflowConfig.maxBackflowCountPerDay) {
                    Log.i(TAG, "backflow report reach max count(" + mImageBackflowConfig.maxBackflowCountPerDay + ") per day");
                    return;
                }
                // For example, with the default of 3600 seconds and a newest report 30 minutes
                // old, the gap is 1,800,000 ms, which is below 3,600,000 ms, so the report is
                // skipped.
                if (currentTimeMillis - lastItemTimeStamps < mImageBackflowConfig.backflowReportInterval * 1000) {
                    Log.i(TAG, "backflow report less than report interval(" + mImageBackflowConfig.backflowReportInterval + ")");
                    return;
                }
                // The trimmed set is saved with the new time, so expired entries leave storage at
                // this point.
                sortedSet.add(String.valueOf(currentTimeMillis));
                editor.putStringSet("backflow_ts", sortedSet);
                editor.apply();
                if (mImageBackflowCallback != null) {
                    mImageBackflowCallback.onImageBackflowAvailable(t0, t1, t2, currentTimeMillis);
                }
            }
        }
        Log.i(TAG, "backflow images end");
    }

    /**
     * Both steps run in one runnable on the worker handler, after any saveT* posts made earlier.
     */
    private void backflowT0T1T2Image() {
        Handler handler = mWorkerHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    backflowImages(mImageCacheT0, mImageCacheT1, mImageCacheT2);
                    clearImageBackflow();
                }
            });
        }
    }

    /**
     * Same as backflowT0T1T2Image, except that T0 is reported as null.
     */
    private void backflowT1T2Image() {
        Handler handler = mWorkerHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    backflowImages(null, mImageCacheT1, mImageCacheT2);
                    clearImageBackflow();
                }
            });
        }
    }

    /**
     * A non-null OCRSetting passed to commonInit makes the engines use the OCR models, and it
     * supplies their camera rotation.
     */
    public static class OCRSetting {
        public int cameraRotate;

        public OCRSetting(int cameraRotate) {
            this.cameraRotate = cameraRotate;
        }
    }

    /**
     * Returns null if the SDK is not initialized, data is null, width or height is not positive,
     * or the engine throws.
     */
    public QrDecodeResult qrcodeDecodeV2(byte[] data, int width, int height, WorkMode workMode, SensitivityLevel sensitivityLevel) {
        if (!isInited) {
            Log.e(TAG, "qrcodeDecodeV2 error because of sdk not initialized");
            return null;
        }

        if (data == null) {
            Log.e(TAG, "qrcodeDecodeV2 invalid data");
            return null;
        }

        if (width <= 0 || height <= 0) {
            Log.e(TAG, "qrcodeDecodeV2 invalid w/h");
            return null;
        }

        // A null sensitivity becomes HIGH and a null work mode becomes QR.
        sensitivityLevel = sensitivityLevel == null ? SensitivityLevel.HIGH : sensitivityLevel;
        workMode = workMode == null ? WorkMode.QR : workMode;
        QrDecodeResult result = null;
        try {
            if (isInited && qrNativeEngines.size() != 0) {
                // Only the first engine decodes. This method is not synchronized, so concurrent
                // callers share that one engine.
                result = qrNativeEngines.get(0).imgQrDecodeByte(data, width, height, workMode, sensitivityLevel);
                // This is called after every successful decode, including one whose result is
                // null.
                processImageBackflow(result, data, width, height);
            }
        } catch (QrNativeException e) {
            Log.e(TAG, e.getName() + e.getCode());
        }

        return result;
    }

    private void processImageBackflow(QrDecodeResult result, byte[] src, int w, int h) {

    }
}
