/*
 * Wraps the native barcode decoder. init copies the model files out of assets and loads the
 * bundled JSON config. It rewrites the config's model paths to absolute paths inside the model
 * directory and passes the result to NativeDecoder.init, and a zero result turns on decodeEnable.
 * decode does nothing while that flag is off; otherwise it calls NativeDecoder.process, parses the
 * returned JSON into OutputResult and maps its items to Barcode objects with four-corner regions.
 * release turns the flag off and destroys the native decoder, so init must succeed again before
 * the next decode.
 */
package com.milavan.android.barcode;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.barcode.decode.Barcode;
import com.milavan.android.barcode.decode.BarcodeRegion;
import com.milavan.android.barcode.decode.BarcodeResult;
import com.milavan.android.barcode.decode.ColorSpace;
import com.milavan.android.barcode.decode.ImageFrame;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 解码器入口
 */
public class CNDecoderClient {
    private static final String TAG = "DecoderClient";
    /**
     * Returned for any failure on the Java side; non-zero native codes are passed back unchanged.
     */
    private static final int ERROR_INIT = -1001;
    private static final int INIT_SUCCESS = 0;

    /**
     * True only between a successful init and release; being atomic, a value set on one thread is
     * seen by decode on another.
     */
    private final AtomicBoolean decodeEnable = new AtomicBoolean(false);

    /**
     * 初始化码表
     */
    public int init(Context context) {
        // A second init after success returns 0 without copying again or reinitializing the native
        // side.
        if (decodeEnable.get()) {
            return INIT_SUCCESS;
        }
        boolean repeat;
        try {
            // False when the config folder is empty or any file failed to copy.
            repeat = AssetCopy.doCopy(context);
        } catch (IOException e) {
            e.printStackTrace();
            return ERROR_INIT;
        }
        if (!repeat) {
            return ERROR_INIT;
        }
        String initConfig = JsonUtil.getJsonFromAssetFile(context,
                "init_det_1x320x320_recogPrune0.875_1x32x256.json");
        File dir = AssetCopy.getModelDirectory(context);
        if (dir == null) {
            return ERROR_INIT;
        }

        // 设置模型绝对路径
        JSONObject initJson = JSON.parseObject(initConfig);
        // Each model path is cut to its file name and joined to the model directory where
        // AssetCopy placed the file, e.g. "config/det.bin" becomes "<modelDir>/det.bin". The
        // config must contain det.basic, rec.basic and rec.private objects that each have a path.
        String detTemp = initJson.getJSONObject("det").getJSONObject("basic")
                .getString("path");
        initJson.getJSONObject("det").getJSONObject("basic")
                .put("path", dir + File.separator
                        + AssetCopy.getFileName(detTemp));
        String recTemp = initJson.getJSONObject("rec").getJSONObject("basic")
                .getString("path");
        initJson.getJSONObject("rec").getJSONObject("basic")
                .put("path", dir + File.separator
                        + AssetCopy.getFileName(recTemp));
        String recPrivate = initJson.getJSONObject("rec")
                .getJSONObject("private").getString("path");
        initJson.getJSONObject("rec").getJSONObject("private")
                .put("path", dir + File.separator
                        + AssetCopy.getFileName(recPrivate));

        // Stays ERROR_INIT if the native call throws, so an exception never enables decoding.
        int result = ERROR_INIT;
        try {
            String config = JSON.toJSONString(initJson);
            result = NativeDecoder.init(config);
            Log.d(TAG, "Decoder init config：" + config + ",result code：" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only 0 enables decoding; any other code leaves the flag off, so a later init runs the
        // whole sequence again.
        if (result == INIT_SUCCESS) {
            decodeEnable.set(true);
        }
        return result;
    }

    public String getVersion() {
        return NativeDecoder.getVersion();
    }


    /**
     * 解码
     */
    public BarcodeResult decode(byte[] image, int width, int height) {
        // Defaults the frame format to YUV.
        return decode(image, ColorSpace.YUV, width, height);
    }

    /**
     * 解码，返回最后一个含有条码的输出
     */
    public BarcodeResult decode(byte[] image, ColorSpace format, int width,
            int height) {
        // Returns null before a successful init and after release.
        if (!decodeEnable.get()) {
            return null;
        }
        BarcodeResult barcodeResult = null;
        OutputResult outputResult;
        // Any exception from the native call or from parsing is logged, and whatever barcodeResult
        // holds at that point (possibly null) is returned.
        try {
            String result = NativeDecoder.process(image, format.code,
                    width, height);
            outputResult = JSON.parseObject(result,
                    OutputResult.class);
            if (outputResult == null) {
                return null;
            }
            if (outputResult.output == null) {
                return null;
            }
            if (outputResult.output.isEmpty()) {
                return null;
            }
            // barcodeResult is replaced on each output that has items, so earlier ones are
            // dropped; null outputs and outputs with no items leave it unchanged.
            for (int i = 0; i < outputResult.output.size(); i++) {
                OutputResult.Output item = outputResult.output.get(i);
                if (item == null) {
                    continue;
                }
                // post-process
                if (item.result == null || item.result.items == null
                        || item.result.items.isEmpty()) {
                    continue;
                }
                List<Barcode> barcodeList = new ArrayList<>();
                for (int k = 0; k < item.result.items.size(); k++) {
                    OutputResult.Output.Result.Items barcode = item.result.items
                            .get(k);
                    Barcode b = new Barcode();
                    b.content = barcode.text;
                    b.clarity_score = barcode.clarity_score;
                    b.confidence = barcode.confidence;

                    BarcodeRegion barcodeRegion = new BarcodeRegion();
                    List<Point> pointList = new ArrayList<>();
                    // A missing or empty bbox yields no points, and the region then keeps its
                    // default fields.
                    if (barcode.bbox != null && !barcode.bbox.isEmpty()) {
                        for (int m = 0; m < barcode.bbox.size(); m++) {
                            OutputResult.Output.Result.Items.Bbox point = barcode.bbox
                                    .get(m);
                            Point p = new Point(point.x, point.y);
                            pointList.add(p);
                        }
                    }
                    // Corners are set only for exactly four points, taken in the order left-top,
                    // right-top, right-bottom, left-bottom; any other count leaves them unset.
                    if (pointList.size() == 4) {
                        barcodeRegion.leftTop = pointList.get(0);
                        barcodeRegion.rightTop = pointList.get(1);
                        barcodeRegion.rightBottom = pointList.get(2);
                        barcodeRegion.leftBottom = pointList.get(3);
                    }
                    b.region = barcodeRegion;
                    barcodeList.add(b);
                }
                barcodeResult = new BarcodeResult();
                barcodeResult.barcodeList = barcodeList;
                ImageFrame imageFrame = new ImageFrame();
                imageFrame.width = width;
                imageFrame.height = height;
                // The frame holds the caller's array itself, so later changes to that array show
                // through the result.
                imageFrame.data = image;
                imageFrame.colorSpace = format;
                barcodeResult.frame = imageFrame;
            }
        } catch (Exception e) {
            Log.e(TAG, "NativeDecoder result parse error!");
        }
        return barcodeResult;
    }

    /**
     * After this, decode returns null until init succeeds again.
     */
    public void release() {
        decodeEnable.set(false);
        NativeDecoder.destroy();
    }

}
