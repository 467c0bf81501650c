/*
 * Holds the outcome of phone matching for one waybill: the waybill number, a company code, an
 * intercept flag, an image as base64, the matched list and the input type. Only waybillNo,
 * companyCode and isInterceptExpress cross a Parcel, with the flag written as one byte.
 * imageBase64, matchList and inputPhoneType come back null in a copy rebuilt from a parcel.
 * isOcrDesensitizeInputType sorts the stored input type into the same three types that the request
 * model's method of that name checks its argument against.
 */
package com.jaldedor.android.operate.ocr.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.operate.ocr.process.InputPhoneType;

import java.util.List;

public class PhoneMatchResult implements Parcelable {
    /**
     * A non-null IpChange here diverts every method to ipc$dispatch in place of the body shown.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;

    private String waybillNo;

    private String companyCode;

    private boolean isInterceptExpress;

    /**
     * This field is not parcelled, so it does not survive a trip through a Parcel.
     */
    private String imageBase64;

    private List<OcrPhoneMatchModel> matchList;

    /**
     * 输入方式
     */
    private InputPhoneType inputPhoneType;

    /**
     * Leaves every field null or false until the setters run.
     */
    public PhoneMatchResult() {

    }

    /**
     * Must read in the order writeToParcel writes. Any non-zero byte counts as true for the flag.
     */
    public PhoneMatchResult(Parcel in) {
        waybillNo = in.readString();
        companyCode = in.readString();
        isInterceptExpress = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
        } else {
            dest.writeString(waybillNo);
            dest.writeString(companyCode);
            // The flag is written as 1 or 0, and the Parcel constructor turns it back with != 0.
            dest.writeByte((byte) (isInterceptExpress ? 1 : 0));
        }
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        // 0 means the parcel holds no file descriptors.
        return 0;
    }


    public static final Creator<PhoneMatchResult> CREATOR = new Creator<PhoneMatchResult>() {
        @Override
        public PhoneMatchResult createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PhoneMatchResult) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, in});
            }
            // Goes through createResult to the Parcel constructor, so the three unparcelled fields
            // start out null.
            return createResult(in);
        }

        @Override
        public PhoneMatchResult[] newArray(int size) {
            IpChange ipChange = $ipChange;
            // Returns an all-null array of the requested size, built by createResultArray.
            return ipChange instanceof IpChange ? (PhoneMatchResult[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(size)}) : createResultArray(size);
        }

        public PhoneMatchResult createResult(Parcel in) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (PhoneMatchResult) ipChange.ipc$dispatch("go.(Landroid/os/Parcel;)Lcom/jaldedor/android/operate/ocr/match/PhoneMatchResult;", new Object[]{this, in}) : new PhoneMatchResult(in);
        }

        public PhoneMatchResult[] createResultArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (PhoneMatchResult[]) ipChange.ipc$dispatch("go.(I)[Lcom/jaldedor/android/operate/ocr/match/PhoneMatchResult;", new Object[]{this, new Integer(size)}) : new PhoneMatchResult[size];
        }
    };

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getWaybillNo.()Ljava/lang/String;", new Object[]{this}) : waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWaybillNo.(Ljava/lang/String;)V", new Object[]{this, waybillNo});
        } else {
            this.waybillNo = waybillNo;
        }
    }

    public String getCompanyCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getCompanyCode.()Ljava/lang/String;", new Object[]{this}) : companyCode;
    }

    public void setCompanyCode(String companyCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCompanyCode.(Ljava/lang/String;)V", new Object[]{this, companyCode});
        } else {
            this.companyCode = companyCode;
        }
    }

    public String getImageBase64() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getImageBase64.()Ljava/lang/String;", new Object[]{this}) : imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setImageBase64.(Ljava/lang/String;)V", new Object[]{this, imageBase64});
        } else {
            this.imageBase64 = imageBase64;
        }
    }

    public List<OcrPhoneMatchModel> getMatchList() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("getMatchList.()Ljava/util/List;", new Object[]{this}) : matchList;
    }

    public void setMatchList(List<OcrPhoneMatchModel> matchList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMatchList.(Ljava/util/List;)V", new Object[]{this, matchList});
        } else {
            // The list is stored as given, with no copy, so the caller and this object share it.
            this.matchList = matchList;
        }
    }

    public boolean isInterceptExpress() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isInterceptExpress.()Z", new Object[]{this})).booleanValue() : isInterceptExpress;
    }

    public void setInterceptExpress(boolean interceptExpress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setInterceptExpress.(Z)V", new Object[]{this, new Boolean(interceptExpress)});
        } else {
            // The flag is parcelled, unlike the image, the list and the input type.
            isInterceptExpress = interceptExpress;
        }
    }

    public InputPhoneType getInputPhoneType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (InputPhoneType) ipChange.ipc$dispatch("getInputPhoneType.()Lcom/jaldedor/android/operate/ocr/process/InputPhoneType;", new Object[]{this}) : inputPhoneType;
    }

    public void setInputPhoneType(InputPhoneType inputPhoneType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setInputPhoneType.(Lcom/jaldedor/android/operate/ocr/process/InputPhoneType;)V", new Object[]{this, inputPhoneType});
        } else {
            this.inputPhoneType = inputPhoneType;
        }
    }

    public boolean isOcrDesensitizeInputType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isOcrDesensitizeInputType.()Z", new Object[]{this})).booleanValue();
        }
        // A missing input type counts as not desensitised.
        InputPhoneType inputPhoneType = getInputPhoneType();
        if (inputPhoneType == null) {
            return false;
        }
        // Only these three types give true. For example, PHONE_FROM_MATCH_OCR_PHONE_TAIL gives
        // true, and any other constant gives false.
        if (inputPhoneType != InputPhoneType.PHONE_FROM_MATCH_OCR_PDD_DESENSITIZED &&
                inputPhoneType != InputPhoneType.PHONE_FROM_MATCH_OCR_PHONE_TAIL &&
                inputPhoneType != InputPhoneType.PHONE_FROM_MATCH_OCR_DESENSITIZED) {
            return false;
        }
        return true;
    }
}
