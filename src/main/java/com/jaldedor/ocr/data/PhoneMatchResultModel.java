/*
 * Response model for one phone match, holding the matched receiver fields and a numeric source
 * code. getPhoneMatchSourceType maps that code to an InputPhoneType.
 */
package com.jaldedor.ocr.data;

import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.ocr.model.InputPhoneType;

public class PhoneMatchResultModel extends BaseModel {
    public String receiverName;
    public String receiverAddress; //匹配到的收件人地址
    public String receiverPhone;
    public int source;
    public Boolean supportFoldShow;
    public Boolean needCheck;

    public boolean isMatchResultFromAlgorithm(){
        if(source != 2){
            return false;
        }
        return true;
    }

    public boolean isMatchResultFromYunDaApi(){
        if(source != 3){
            return false;
        }
        return true;
    }

    public boolean isMatchResultFromWLY(){
        if(source != 4){
            return false;
        }
        return true;
    }

    /**
     * Checks source codes in the order 2, 3, 4, each mapping to a fixed type; any other code, such
     * as 0 or 1, returns defaultSource unchanged, including when the caller passes null.
     */
    public InputPhoneType getPhoneMatchSourceType(InputPhoneType defaultSource){
        if(this.isMatchResultFromAlgorithm()) {
            return InputPhoneType.PHONE_FROM_MATCH_CN_ALGORITHM_CENTER;
        } else if(this.isMatchResultFromYunDaApi()){
            return InputPhoneType.PHONE_FROM_YUN_DA_QUERY_CENTER;
        } else if(this.isMatchResultFromWLY()){
            return InputPhoneType.PHONE_FROM_MATCH_CN_WLY_CENTER;
        }else{
            return defaultSource;
        }
    }
}
