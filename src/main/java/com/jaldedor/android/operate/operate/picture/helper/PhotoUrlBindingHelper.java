/*
 * Attaches an uploaded picture's remote path to a waybill operation by posting a binding request,
 * through one shared instance. bindPhoto converts a PhotoUploadConfig into OperateUploadPicParams
 * and calls bindPictureUrl, which PhotoReUploadCheckHelper also calls directly. The first picture
 * path of each request is kept in a pending set while the request runs, so a second bind for that
 * path is dropped. Every path added is removed again on success, on a failed response and on
 * error. A success also deletes the path's table record and writes a structured log entry.
 */
package com.jaldedor.android.operate.operate.picture.helper;

import android.text.TextUtils;

import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.oss.FileUploader;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.upload.OperateUploadPicParams;
import com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfig;
import com.jaldedor.android.operate.operate.picture.impl.PhotoUploadAndBindResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUrlBindingHelper {

    private final static String logTag = "PhotoBindHelper";
    /**
     * Holds the first picture path of each bind request still in flight; an entry is added before
     * posting and removed when the response or error arrives.
     */
    private volatile HashSet<String> pendingPaths = new HashSet<>();


    private static PhotoUrlBindingHelper instance;

    private PhotoUrlBindingHelper() {
    }

    /**
     * Lazy creation under the class lock yields one instance, so every caller shares the same
     * pending set.
     */
    public static synchronized PhotoUrlBindingHelper getInstance() {
        if (instance == null) {
            instance = new PhotoUrlBindingHelper();
        }
        return instance;
    }

    /**
     * Biz type is only copied when non-empty, so otherwise the params keep whatever bizNo they
     * start with; the config's result callback is passed through to bindPictureUrl.
     */
    public void bindPhoto(PhotoUploadConfig photoUploadConfig) {
        OperateUploadPicParams params = new OperateUploadPicParams();
        params.setUnionCode(photoUploadConfig.getUnionCode());
        params.setWaybillNo(photoUploadConfig.getBillNumber());
        params.setOperateTime(photoUploadConfig.getOperateTime());
        params.setOperateType(photoUploadConfig.getOperateType());
        if (!TextUtils.isEmpty(photoUploadConfig.getBizType())) {
            params.setBizNo(photoUploadConfig.getBizType());
        }
        List<String> pictureList = new ArrayList<>(2);
        pictureList.add(photoUploadConfig.getRemoteOssPath());
        params.setPictures(pictureList);
        bindPictureUrl(params, photoUploadConfig.getBindResult());
    }


    /**
     * Binds the uploaded picture to the operation; a picture already being bound is skipped.
     */
    public void bindPictureUrl(OperateUploadPicParams params, PhotoUploadAndBindResult photoUploadAndBindResult) {
        XNLog.i(logTag, "\u8fdb\u5165\u7ed1\u5b9a\u63a5\u53e3");
        // A null params returns before the callback is invoked.
        if (params == null) {
            XNLog.i(logTag, "\u53c2\u6570\u4e3a\u7a7a\uff0c\u4e0d\u6267\u884c\u7ed1\u5b9a");
            return;
        }
        List<String> pictures = params.getPictures();
        // Only the first picture is tracked; with a null or empty list no check is made and the
        // request is still posted.
        if (pictures != null && pictures.size() != 0) {
            String pictureUrl = pictures.get(0);
            // A duplicate path returns at once without invoking the callback, so the caller only
            // hears from the first request.
            if (!pendingPaths.contains(pictureUrl)) {
                pendingPaths.add(pictureUrl);
            } else {
                XNLog.i(logTag, "uploadFile\u5df2\u7ecf\u5b58\u5728\uff0c\u672c\u6b21\u4e0d\u6267\u884c\u7ed1\u5b9a");
                return;
            }
        }
        TreeMap<String, Object> requestParams = new TreeMap<>();
        requestParams.put("unionCode", params.getUnionCode());
        requestParams.put("waybillNo", params.getWaybillNo());
        requestParams.put("operateType", params.getOperateType());
        requestParams.put("operateTime", params.getOperateTime());
        requestParams.put("pictures", pictures);
        // The bucket name is added so the server can locate the pictures by path.
        requestParams.put("bucketName", FileUploader.getBucketName());
        requestParams.put("bizNo", params.getBizNo());
        OperateData.postAppOperatePicUpload(requestParams)
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        // the XNP-8000 error code is handled like a success
                        if (response != null && (response.isSuccess() || "XNP-8000".equals(response.errorCode))) {
                            // A success with no pictures deletes nothing and does not invoke the
                            // callback.
                            if (pictures != null && pictures.size() != 0) {
                                XNLog.i(logTag, "\u5b9e\u64cd\u56fe\u7247\u7ed1\u5b9a\u6210\u529f" + pictures.get(0));
                                logBindResult(true, params.getWaybillNo(),
                                        pictures.get(0), params.getUnionCode());
                                // Removing the table record stops later re-upload checks from
                                // binding the same path again.
                                PhotoDTOHelper.delete(pictures.get(0));
                                // Releasing the path allows a later bind of the same picture to be
                                // sent.
                                pendingPaths.remove(pictures.get(0));
                                if (photoUploadAndBindResult != null) {
                                    photoUploadAndBindResult.onBindResult(true);
                                }
                            } else {
                                XNLog.i(logTag, "\u56fe\u7247\u7ed1\u5b9anot success");
                            }
                        } else {
                            XNLog.i(logTag, "\u56fe\u7247\u7ed1\u5b9anot success");
                            if (pictures != null && pictures.size() != 0) {
                                // After a rejected bind the path is released and the table record
                                // is kept, so the next re-upload check can try again.
                                pendingPaths.remove(pictures.get(0));
                            }
                            if (photoUploadAndBindResult != null) {
                                photoUploadAndBindResult.onBindResult(false);
                            }
                        }

                    }

                    @Override
                    public void handleError(Throwable e) {
                        // With a null picture list nothing was added to the pending set, and the
                        // callback is not invoked.
                        if (pictures != null) {
                            XNLog.i(logTag, "\u56fe\u7247\u7ed1\u5b9a\u63a5\u53e3\u5931\u8d25\u4e86" + (pictures.size() != 0 ? pictures.get(0) : "") + " Exception= " + e.toString());

                            if (pictures.size() != 0) {
                                pendingPaths.remove(pictures.get(0));
                            }
                            if (photoUploadAndBindResult != null) {
                                photoUploadAndBindResult.onBindResult(false);
                            }
                        }
                    }
                });
    }

    public void logBindResult(boolean success, String waybill, String ossKey, String unionCode) {
        // Packs the outcome, waybill, remote path and union code into one JSON object for
        // XNLog.sls; a JSONException is printed, not rethrown.
        try {
            JSONObject object = new JSONObject();
            object.put("success", success);
            object.put("unionCode", unionCode);
            object.put("waybill", waybill);
            object.put("ossKey", ossKey);

            XNLog.sls(logTag, "\u5165\u5e93\u5e95\u56fe\u4e0a\u4f20", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
