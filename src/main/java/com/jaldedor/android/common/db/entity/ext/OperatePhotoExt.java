/*
 * Tracks how many times a photo has been re-uploaded and the code of its upload batch, and
 * persists both as a two-key JSON object of quoted values.
 */
package com.jaldedor.android.common.db.entity.ext;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OperatePhotoExt implements AbstractExt {

    /**
     * 图片重新上传次数
     */
    private int reUploadTimes = 0;

    /**
     * 上传批次标记码
     */
    private String batchNo;

    public int getReUploadTimes() {
        return reUploadTimes;
    }

    public void setReUploadTimes(int reUploadTimes) {
        this.reUploadTimes = reUploadTimes;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    @Override
    public void parseJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // toJsonString writes the count as a quoted string such as "3"; org.json's optInt
                // converts numeric strings and gives 0 for a missing or non-numeric value.
                reUploadTimes = jsonObject.optInt("reUploadTimes");
                // toJsonString writes a missing batch number as the text "null".
                String batch = jsonObject.optString("batchNo", null);
                batchNo = "null".equals(batch) ? null : batch;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toJsonString() {
        // A null batchNo is written as "batchNo":"null", which parseJson maps back to null.
        return "{"
                + "\"reUploadTimes\":\"" + reUploadTimes + "\","
                + "\"batchNo\":\"" + batchNo + "\""
                + '}';
    }

}
