/*
 * Carries one waybill's phone-matching request: the union code and waybill number, a match type
 * taken from the three constants, the plain and desensitised candidate lists, the receiver name
 * and how the phone was input. Only unionCode, waybillNo, phoneMatchType and receiverName cross a
 * Parcel. In a copy rebuilt from a parcel, the two lists and inputPhoneType are null. The query
 * methods derive their answers from phoneMatchType and the stored inputPhoneType, so those must be
 * set before the methods are asked.
 */
package com.jaldedor.android.operate.ocr.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.operate.ocr.process.InputPhoneType;

import java.util.List;

/**
 * 电话匹配请求实体类
 */
public class PhoneMatchRequestModel implements Parcelable {
    /**
     * A non-null IpChange here diverts every method to ipc$dispatch in place of the body shown.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;

    /**
     * 0: 无脱敏情况
     */
    public static final int PHONE_MATCH_PLAIN_TYPE = 0;

    /**
     * 1: 脱敏情况
     */
    public static final int PHONE_MATCH_SENSITIZE_TYPE = 1;

    /**
     * 2: 多个选择情况
     */
    public static final int PHONE_MATCH_MORE_TYPE = 2;

    /**
     * 联码
     */
    private String unionCode;

    /**
     * 运单号
     */
    private String waybillNo;

    /**
     * 该单的匹配类型
     * 0: 无脱敏情况
     * 1: 脱敏情况
     * 2: 多个选择情况
     */
    private int phoneMatchType;

    /**
     * 无脱敏的手机列表
     */
    private List<OcrPhoneMatchModel> purePhoneList;

    /**
     * 脱敏的手机列表
     */
    private List<OcrPhoneMatchModel> desensitizeList;

    /**
     * 接收人名字
     */
    private String receiverName;

    /**
     * 输入方式
     */
    private InputPhoneType inputPhoneType;

    /**
     * phoneMatchType starts at 0, which is PHONE_MATCH_PLAIN_TYPE; the lists, the name and the
     * input type stay null until their setters run.
     */
    public PhoneMatchRequestModel(String unionCode, String waybillNo) {
        this.unionCode = unionCode;
        this.waybillNo = waybillNo;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later read onto the wrong field.
     */
    public PhoneMatchRequestModel(Parcel in) {
        unionCode = in.readString();
        waybillNo = in.readString();
        phoneMatchType = in.readInt();
        receiverName = in.readString();
    }

    /**
     * Parcelable接口实现
     */
    public static final Creator<PhoneMatchRequestModel> CREATOR = new Creator<PhoneMatchRequestModel>() {
        @Override
        public PhoneMatchRequestModel createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PhoneMatchRequestModel) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, in});
            }
            // Goes through createModel, which calls the Parcel constructor.
            return createModel(in);
        }

        // Returns an array of the requested size with every slot null, built by createModelArray.
        @Override
        public PhoneMatchRequestModel[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (PhoneMatchRequestModel[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(size)}) : createModelArray(size);
        }

        public PhoneMatchRequestModel createModel(Parcel in) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (PhoneMatchRequestModel) ipChange.ipc$dispatch("go.(Landroid/os/Parcel;)Lcom/jaldedor/android/operate/ocr/match/PhoneMatchRequestModel;", new Object[]{this, in}) : new PhoneMatchRequestModel(in);
        }

        public PhoneMatchRequestModel[] createModelArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (PhoneMatchRequestModel[]) ipChange.ipc$dispatch("go.(I)[Lcom/jaldedor/android/operate/ocr/match/PhoneMatchRequestModel;", new Object[]{this, new Integer(size)}) : new PhoneMatchRequestModel[size];
        }
    };

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // Writes the four fields the Parcel constructor reads, in the same order; the lists and
        // inputPhoneType are not written.
        dest.writeString(unionCode);
        dest.writeString(waybillNo);
        dest.writeInt(phoneMatchType);
        dest.writeString(receiverName);
    }

    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getUnionCode.()Ljava/lang/String;", new Object[]{this}) : unionCode;
    }

    public void setUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUnionCode.(Ljava/lang/String;)V", new Object[]{this, unionCode});
        } else {
            this.unionCode = unionCode;
        }
    }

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

    public int getPhoneMatchType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getPhoneMatchType.()I", new Object[]{this})).intValue() : phoneMatchType;
    }

    public void setPhoneMatchType(int phoneMatchType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPhoneMatchType.(I)V", new Object[]{this, new Integer(phoneMatchType)});
        } else {
            this.phoneMatchType = phoneMatchType;
        }
    }

    public List<OcrPhoneMatchModel> getPurePhoneList() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("getPurePhoneList.()Ljava/util/List;", new Object[]{this}) : purePhoneList;
    }

    /**
     * The list is stored as given, so later changes the caller makes to it show through
     * getPurePhoneList.
     */
    public void setPurePhoneList(List<OcrPhoneMatchModel> purePhoneList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPurePhoneList.(Ljava/util/List;)V", new Object[]{this, purePhoneList});
        } else {
            this.purePhoneList = purePhoneList;
        }
    }

    public List<OcrPhoneMatchModel> getDesensitizeList() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("getDesensitizeList.()Ljava/util/List;", new Object[]{this}) : desensitizeList;
    }

    /**
     * The list is stored as given, the same as purePhoneList.
     */
    public void setDesensitizeList(List<OcrPhoneMatchModel> desensitizeList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDesensitizeList.(Ljava/util/List;)V", new Object[]{this, desensitizeList});
        } else {
            this.desensitizeList = desensitizeList;
        }
    }

    public String getReceiverName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getReceiverName.()Ljava/lang/String;", new Object[]{this}) : receiverName;
    }

    public void setReceiverName(String receiverName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setReceiverName.(Ljava/lang/String;)V", new Object[]{this, receiverName});
        } else {
            this.receiverName = receiverName;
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

    /**
     * Tests the argument, not the stored inputPhoneType. It is true for
     * PHONE_FROM_MATCH_OCR_PDD_DESENSITIZED, PHONE_FROM_MATCH_OCR_PHONE_TAIL and
     * PHONE_FROM_MATCH_OCR_DESENSITIZED, and false for any other value, including null.
     */
    public boolean isOcrDesensitizeInputType(InputPhoneType inputPhoneType) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isOcrDesensitizeInputType.(Lcom/jaldedor/android/operate/ocr/process/InputPhoneType;)Z", new Object[]{this, inputPhoneType})).booleanValue() : inputPhoneType == InputPhoneType.PHONE_FROM_MATCH_OCR_PDD_DESENSITIZED || inputPhoneType == InputPhoneType.PHONE_FROM_MATCH_OCR_PHONE_TAIL || inputPhoneType == InputPhoneType.PHONE_FROM_MATCH_OCR_DESENSITIZED;
    }

    public boolean isNeedCheckPhoneMatchResult() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isNeedCheckPhoneMatchResult.()Z", new Object[]{this})).booleanValue();
        }
        // True only when the stored type is PHONE_FROM_MATCH_OCR_PHONE_TAIL; a null type or any
        // other type gives false.
        InputPhoneType inputPhoneType = getInputPhoneType();
        if (inputPhoneType == null) {
            return false;
        }
        if (inputPhoneType != InputPhoneType.PHONE_FROM_MATCH_OCR_PHONE_TAIL) {
            return false;
        }
        return true;
    }

    public boolean isInterceptExpress(int size) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isInterceptExpress.(I)Z", new Object[]{this, new Integer(size)})).booleanValue();
        }
        // All three conditions must hold: the match type is 1 (PHONE_MATCH_SENSITIZE_TYPE), the
        // stored input type is PHONE_FROM_MATCH_OCR_DESENSITIZED, and size is 0. For example, type
        // 1 with that input type and size 0 gives true. The same with size 2 gives false, and so
        // does type 2 with size 0.
        return getPhoneMatchType() == 1 && getInputPhoneType() == InputPhoneType.PHONE_FROM_MATCH_OCR_DESENSITIZED && size == 0;
    }
}
