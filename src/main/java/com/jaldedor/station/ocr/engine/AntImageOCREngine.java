/*
 * Wraps the xmedia OCR library to read text items from NV21 camera frames or bitmaps. initEngine
 * migrates the model files, creates and initializes the OCR instance, and records success in a
 * static flag. Both recognize methods check that flag and the instance; if either is missing, they
 * start initialization and return null instead of a result. Recognized items are turned into a
 * LocalOcrResultModel, split into plain and masked 11-character entries, together with the raw
 * result as JSON and the elapsed time. The region of interest comes from setRoi, or from a default
 * set on the first NV21 call.
 */
package com.jaldedor.station.ocr.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.ant.phone.xmedia.algorithm.OCR;
import com.ant.phone.xmedia.params.AlgoResult;
import com.ant.phone.xmedia.params.NV21Frame;
import com.jaldedor.station.ocr.intf.IOcrEngine;
import com.jaldedor.station.ocr.local.OcrErrorCode;
import com.jaldedor.station.ocr.local.model.LocalOcrResultModel;
import com.jaldedor.station.ocr.local.model.OcrResultItemModel;
import com.jaldedor.station.ocr.util.ModelFilesUtil;
import com.jaldedor.station.ocr.util.OcrContextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ant OCR engine wrapper that initializes native models and provides recognition.
 */
public final class AntImageOCREngine implements IOcrEngine {

    /**
     * When non-null, every method here passes its name-and-signature string and its arguments to
     * this handler and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "XnnOcr";
    /**
     * Static, so a successful init marks every instance of this class as ready, while ocr is per
     * instance; recognize therefore checks both.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    private OCR ocr;
    /**
     * Region of interest for the NV21 run. It stays null until setRoi is called or the first NV21
     * recognize stores a default.
     */
    private float[] roi;

    public boolean isInitialized() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("go.()Z", new Object[] {this});
        } else {
            return initialized.get();
        }
    }

    public void setRoi(float[] roi) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("go.([F)V", new Object[] {this, roi});
        } else {
            // The array is stored by reference, so the caller's later changes to it affect the
            // next recognize.
            this.roi = roi;
        }
    }

    @Override
    public OcrErrorCode initEngine(Context context) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (OcrErrorCode) change.ipc$dispatch("go.(Landroid/content/Context;)Lcom/jaldedor/station/ocr/local/OcrErrorCode;", new Object[] {this, context});
        } else {
            // Uses ModelFilesUtil.go as the model directory, the same one recognize uses when it
            // re-initializes.
            return this.initEngineAt(context, ModelFilesUtil.go);
        }
    }

    private OcrErrorCode initEngineAt(Context context, String modelDir) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (OcrErrorCode)change.ipc$dispatch("go.(Landroid/content/Context;Ljava/lang/String;)Lcom/jaldedor/station/ocr/local/OcrErrorCode;", new Object[] {this, context, modelDir});
        } else {
            OcrErrorCode errorCode;
            // Steps run in a fixed order and stop at the first failure. A null context gives
            // OCR_CODE_RUN_EXCEPTION, missing storage permission gives
            // OCR_CODE_NO_STORAGE_PERMISSION, a failed file migration gives
            // OCR_CODE_FILE_SAVE_FAILED, and only after all three checks pass is the OCR instance
            // created.
            if (context == null) {
                Log.e("XnnOcr", "context isNull");
                errorCode = OcrErrorCode.OCR_CODE_RUN_EXCEPTION;
            } else {
                // The context is stored before the permission check so that recognize can later
                // fetch it for re-initialization and for its toast.
                OcrContextUtil.setContext(context);
                if (!ModelFilesUtil.checkStoragePermission(context)) {
                    errorCode = OcrErrorCode.OCR_CODE_NO_STORAGE_PERMISSION;
                } else {
                    long startTime = System.currentTimeMillis();
                    if (!ModelFilesUtil.migrateXnnFileIfNeeded(modelDir)) {
                        errorCode = OcrErrorCode.OCR_CODE_FILE_SAVE_FAILED;
                    } else {
                        int initResult = this.initOcr(modelDir);
                        Log.e("XnnOcr", "XnnInitResult:" + initResult + "; init time cost = " + (System.currentTimeMillis() - startTime));
                        // Only an initResult of 0 marks the engine ready. A failed init here
                        // clears the flag even if an earlier init succeeded, while the earlier
                        // failure paths leave the flag unchanged.
                        initialized.set(initResult == 0);
                        // fetchCode maps the numeric result, 0 or -1 from initOcr, to an error
                        // code.
                        errorCode = OcrErrorCode.fetchCode(initResult);
                    }
                }
            }

            return errorCode;
        }
    }

        private int initOcr(String modelDir) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("go.(Ljava/lang/String;)I", new Object[] {this, modelDir})).intValue();
        } else {
            // Config paths are read from the same directory the files were just migrated into.
            String[] configPaths = ModelFilesUtil.getXnnFileConfigsPath(modelDir);
            OCR.Options options = new OCR.Options();
            options.xnnConfig = "common:xnnnextgen=1|xNNSec:enginenames=xInt8$";
            // A fresh OCR object is assigned on every call, even when its init then fails, so ocr
            // is non-null after any attempt.
            this.ocr = new OCR();
            boolean success = this.ocr.init("cnPhone", "", configPaths, options);
            if (!success) {
                Log.e("XnnOcr", "AntOCREngine init fail");
            }

            // Collapses the boolean into 0 for success and -1 for failure; initEngineAt logs this
            // int and passes it to fetchCode.
            return !success ? -1 : 0;
        }
    }

    @Override
    public LocalOcrResultModel recognize(byte[] data, int width, int height) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (LocalOcrResultModel) change.ipc$dispatch("go.([BII)Lcom/jaldedor/station/ocr/local/model/LocalOcrResultModel;", new Object[] {this, data, new Integer(width), new Integer(height)});
        } else {
            long startTime = System.currentTimeMillis();
            // When the engine is not ready, this frame is not recognized. Initialization runs on
            // the calling thread and null is returned, so the caller must pass a later frame to
            // get a result.
            if (!this.isInitialized() || this.ocr == null) {
                this.initEngineAt(OcrContextUtil.getContext(), ModelFilesUtil.go);
                return null;
            }

            NV21Frame frame = new NV21Frame(data, width, height);
            // Frames that NV21Frame reports as invalid return null without running OCR.
            if (!frame.isValid()) {
                return null;
            }

            float[] currentRoi;
            // The default is stored into roi, so the toast and the default appear only on the
            // first frame that has no region. Later frames reuse it until setRoi changes it.
            if (this.roi == null) {
                Toast.makeText(OcrContextUtil.getContext(), "设置roi", Toast.LENGTH_SHORT).show();
                currentRoi = new float[]{0.11F, 0.05F, 0.15F, 0.89F};
                this.roi = currentRoi;
            }

            currentRoi = this.roi;
            OCR.Result result = this.ocr.run(frame, currentRoi, 90, false, null);
            // costTime runs from method entry, so it includes frame construction and validation as
            // well as the engine run.
            long costTime = System.currentTimeMillis() - startTime;
            return this.toResultModel(result, costTime);
        }
    }

    @Override
    public LocalOcrResultModel recognize(Bitmap bitmap, int width, int height) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (LocalOcrResultModel) change.ipc$dispatch("go.(Landroid/graphics/Bitmap;II)Lcom/jaldedor/station/ocr/local/model/LocalOcrResultModel;", new Object[] {this, bitmap, new Integer(width), new Integer(height)});
        } else {
            long startTime = System.currentTimeMillis();
            if (this.isInitialized() && this.ocr != null) {
                // Unlike the NV21 path, bitmaps run with a null region, so roi is ignored here.
                OCR.Result result = this.ocr.run(bitmap, null, 90, false, null);
                long costTime = System.currentTimeMillis() - startTime;
                return this.toResultModel(result, costTime);
            } else {
                this.initEngineAt(OcrContextUtil.getContext(), ModelFilesUtil.go);
                return null;
            }
        }
    }

    private LocalOcrResultModel toResultModel(OCR.Result result, long hostTime) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (LocalOcrResultModel)change.ipc$dispatch("go.(Lcom/ant/phone/xmedia/algorithm/OCR$Result;J)Lcom/jaldedor/station/ocr/local/model/LocalOcrResultModel;", new Object[] {this, result, hostTime});
        } else {
            LocalOcrResultModel model = new LocalOcrResultModel();
            // When the result or its item array is null, the lists are never set, and the model
            // carries only the JSON string and the time.
            if (result != null && result.algoResults != null) {
                List<OcrResultItemModel> pureNums = new ArrayList<>();
                List<OcrResultItemModel> desensitizedNums = new ArrayList<>();
                AlgoResult[] algoResults = result.algoResults;
                int length = algoResults.length;

                for(int i = 0; i < length; ++i) {
                    AlgoResult algoResult = algoResults[i];
                    OcrResultItemModel item = new OcrResultItemModel();
                    String label = algoResult.label;
                    item.setText(label);
                    item.setConfidence(algoResult.conf);
                    if (algoResult.pos != null) {
                        item.setBbox(Arrays.asList(algoResult.pos));
                    }

                    // isDesensitized picks the bucket: a label "138****1234" goes to
                    // desensitizedNums, while "13812341234" goes to pureNums.
                    if (this.isDesensitized(label)) {
                        desensitizedNums.add(item);
                    } else {
                        pureNums.add(item);
                    }
                }

                model.setPurePhoneList(pureNums);
                model.setDesensitizeList(desensitizedNums);
            }

            // A null result is stored as an empty string rather than null.
            model.setResult(result != null ? JSON.toJSONString(result) : "");
            model.setHostTime(hostTime);
            return model;
        }
    }

    private boolean isDesensitized(String text) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("O1.(Ljava/lang/String;)Z", new Object[] {this, text});
        } else if (TextUtils.isEmpty(text)) {
            return false;
        } else {
            // Masked means exactly 11 characters with at least one '*'. "138****1234" qualifies,
            // while "138****123" (10 characters) and any 11-character string without '*' do not.
            boolean desensitized = text.length() == 11 && text.contains("*");
            return desensitized;
        }
    }

    @Override
    public void release() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("O1.()V", new Object[] {this});
        } else {
            // Only calls release when an OCR instance has been created by an earlier init.
            if (this.ocr != null) {
                this.ocr.release();
            }

        }
    }
}
