/*
 * Serializable tree for an engine response: a code and a list of output entries. Each entry holds
 * an extend string and a result with a WaybillTypeModel content, OcrResultItemModel items and a
 * detail string. getWaybillTypeMode and getOcrResult walk the same path into the first output
 * entry. They return null at any missing step instead of throwing, so callers must null-check
 * their results.
 */
package com.jaldedor.station.ocr.local.model;

import java.io.Serializable;
import java.util.List;

public class OcrResponseModel implements Serializable {
    private int code;

    private List<OcrOutPutModel> output;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setOutput(List<OcrOutPutModel> output) {
        this.output = output;
    }

    public List<OcrOutPutModel> getOutput(){
        return output;
    }

    /**
     * Returns null if output is null or empty, if the first entry is null, or if its result is
     * null. A null content also comes back as null. Entries after index 0 are never read.
     */
    public WaybillTypeModel getWaybillTypeMode() {
        if(output == null || output.size() == 0){
            return null;
        }
        OcrOutPutModel ocrOutPutModel = output.get(0);
        if (ocrOutPutModel == null || ocrOutPutModel.getResult() == null){
            return null;
        }
        return ocrOutPutModel.getResult().getContent();
    }

    /**
     * Same null walk as getWaybillTypeMode, but returns the items list reference itself, so
     * editing the returned list changes this response. For example, one output entry holding three
     * items yields that three-item list.
     */
    public List<OcrResultItemModel> getOcrResult(){
        if(output == null || output.size() == 0){
            return null;
        }
        OcrOutPutModel ocrOutPutModel = output.get(0);
        if(ocrOutPutModel == null || ocrOutPutModel.getResult() == null){
            return null;
        }
        return ocrOutPutModel.getResult().getItems();
    }

    public static class OcrOutPutModel implements Serializable {
        private String extend;
        /**
         * result may be null. Both outer helpers check it before reading content or items.
         */
        private OutPutOcrResult result;

        public String getExtend() {
            return extend;
        }

        public OutPutOcrResult getResult() {
            return result;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public void setResult(OutPutOcrResult result) {
            this.result = result;
        }
    }
    public static class OutPutOcrResult implements Serializable {
        private WaybillTypeModel content;
        private List<OcrResultItemModel> items;
        private String detail;

        public WaybillTypeModel getContent() {
            return content;
        }

        public String getDetail() {
            return detail;
        }

        public List<OcrResultItemModel> getItems() {
            return items;
        }

        public void setContent(WaybillTypeModel content) {
            this.content = content;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setItems(List<OcrResultItemModel> items) {
            this.items = items;
        }
    }
}
