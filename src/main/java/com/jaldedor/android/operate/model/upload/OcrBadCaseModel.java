/*
 * Holds one OCR bad-case record of eight strings and an int case type, which can be built in code
 * or passed through an Android Parcel. Instances are made only by the nested builder, which copies
 * its fields into a new model, or by the Parcel constructor through CREATOR. Nothing else sets a
 * field's first value. Every method, though not the constructors, first reads a static IpChange
 * field. If that field is set, the call goes to ipc$dispatch with a signature string and an
 * argument array, and its result is returned in place of the method body. The outer class, the
 * Creator and the builder each have their own such field.
 */
package com.jaldedor.android.operate.model.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 上传badCase数据
 */
public class OcrBadCaseModel implements Parcelable {
    /**
     * Starts as null, so instanceof is false and every method runs its own body. Volatile, so a
     * value assigned on one thread is seen by the next call on any thread.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * badcase类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface BadeCaseType {
    }

    /**
     * 解码失败类型
     */
    public static final int OCR_BAD_CASE_DECODE_FAILED_TYPE = 1;
    /**
     * 解码错误类型
     */
    public static final int OCR_BAD_CASE_DECODE_ERROR_TYPE = 2;

    /**
     * unionCode
     */
    private String unionCode;

    /**
     * waybillNo
     */
    private String waybillNo;

    /**
     * cpCode
     */
    private String cpCode;

    /**
     * operateType
     */
    private String operateType;

    /**
     * case type
     * value:decode type
     */
    private int caseType;

    /**
     * original phone
     */
    private String originalPhone;

    /**
     * update phone
     */
    private String updatePhone;

    /**
     * algorithmResult
     */
    private String algorithmResult;

    /**
     * ocr image
     */
    private String ocrImage;

    /**
     * Private, so outside code must go through OcrBadCaseBuilder, which can reach it as a nested
     * class. A fresh instance has null strings and caseType 0 until build() copies values in.
     */
    private OcrBadCaseModel() {
    }

    /**
     * Reads the nine values in exactly the order writeToParcel writes them. If either method is
     * reordered without the other, values land in the wrong fields; a string slot met with
     * readInt, or the reverse, breaks the read.
     */
    public OcrBadCaseModel(Parcel in) {
        unionCode = in.readString();
        waybillNo = in.readString();
        cpCode = in.readString();
        operateType = in.readString();
        caseType = in.readInt();
        originalPhone = in.readString();
        updatePhone = in.readString();
        algorithmResult = in.readString();
        ocrImage = in.readString();
    }

    /**
     * Android unparcels this type through the static field named CREATOR. Each Creator method has
     * its own dispatch check, then hands off to a typed helper: createFromParcel to fromParcel,
     * and newArray to newModelArray.
     */
    public static final Creator<OcrBadCaseModel> CREATOR = new Creator() {
        public static transient volatile IpChange $ipChange;

        // Declared to return Object because the Creator is untyped; the value is still an
        // OcrBadCaseModel from fromParcel unless dispatch returns something else.
        @Override
        public Object createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, in});
            }

            return fromParcel(in);
        }

        // The int size is boxed into an Integer because the dispatch argument array holds only
        // objects.
        @Override
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Object[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(size)});
            }

            return newModelArray(size);
        }

        // Builds the model from the parcel's current read position, so the parcel must be
        // positioned at data written by writeToParcel.
        public OcrBadCaseModel fromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseModel) ipChange.ipc$dispatch("go.(Landroid/os/Parcel;)Lcom/jaldedor/android/operate/model/upload/OcrBadCaseModel;", new Object[]{this, in});
            }

            return new OcrBadCaseModel(in);
        }

        // Returns an array of the requested length whose slots are all null, for example size 3
        // gives three nulls.
        public OcrBadCaseModel[] newModelArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseModel[]) ipChange.ipc$dispatch("go.(I)[Lcom/jaldedor/android/operate/model/upload/OcrBadCaseModel;", new Object[]{this, new Integer(size)});
            }

            return new OcrBadCaseModel[size];
        }
    };

    /**
     * Zero means the parcel carries no special objects such as file descriptors. A dispatched
     * result comes back boxed and is unboxed through Number.intValue().
     */
    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }

        return 0;
    }

    /**
     * The flags argument is not used. Null strings are allowed, since Parcel.writeString records
     * null and readString returns it, so a model with unset fields survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
            return;
        }

        dest.writeString(unionCode);
        dest.writeString(waybillNo);
        dest.writeString(cpCode);
        dest.writeString(operateType);
        // The only int slot, fifth in the order, matching readInt in the Parcel constructor.
        dest.writeInt(caseType);
        dest.writeString(originalPhone);
        dest.writeString(updatePhone);
        dest.writeString(algorithmResult);
        dest.writeString(ocrImage);
    }

    /**
     * Each getter and setter follows one pattern: forward through dispatch if $ipChange is set,
     * otherwise read or write the field directly with no checks, so null is stored as given.
     */
    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUnionCode.()Ljava/lang/String;", new Object[]{this});
        }

        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUnionCode.(Ljava/lang/String;)V", new Object[]{this, unionCode});
            return;
        }

        this.unionCode = unionCode;
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getWaybillNo.()Ljava/lang/String;", new Object[]{this});
        }

        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWaybillNo.(Ljava/lang/String;)V", new Object[]{this, waybillNo});
            return;
        }

        this.waybillNo = waybillNo;
    }

    public String getCpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCpCode.()Ljava/lang/String;", new Object[]{this});
        }

        return cpCode;
    }

    public void setCpCode(String cpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCpCode.(Ljava/lang/String;)V", new Object[]{this, cpCode});
            return;
        }

        this.cpCode = cpCode;
    }

    public String getOperateType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getOperateType.()Ljava/lang/String;", new Object[]{this});
        }

        return operateType;
    }

    public void setOperateType(String operateType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOperateType.(Ljava/lang/String;)V", new Object[]{this, operateType});
            return;
        }

        this.operateType = operateType;
    }

    /**
     * Dispatch returns an Object, so the int result is unboxed via Number rather than cast
     * straight to int.
     */
    public int getCaseType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getCaseType.()I", new Object[]{this})).intValue();
        }

        return caseType;
    }

    /**
     * Accepts any int, including values other than OCR_BAD_CASE_DECODE_FAILED_TYPE (1) and
     * OCR_BAD_CASE_DECODE_ERROR_TYPE (2). No range is checked here.
     */
    public void setCaseType(int caseType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCaseType.(I)V", new Object[]{this, new Integer(caseType)});
            return;
        }

        this.caseType = caseType;
    }

    public String getOriginalPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getOriginalPhone.()Ljava/lang/String;", new Object[]{this});
        }

        return originalPhone;
    }

    public void setOriginalPhone(String originalPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOriginalPhone.(Ljava/lang/String;)V", new Object[]{this, originalPhone});
            return;
        }

        this.originalPhone = originalPhone;
    }

    public String getUpdatePhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUpdatePhone.()Ljava/lang/String;", new Object[]{this});
        }

        return updatePhone;
    }

    public void setUpdatePhone(String updatePhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUpdatePhone.(Ljava/lang/String;)V", new Object[]{this, updatePhone});
            return;
        }

        this.updatePhone = updatePhone;
    }

    public String getAlgorithmResult() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAlgorithmResult.()Ljava/lang/String;", new Object[]{this});
        }

        return algorithmResult;
    }

    public void setAlgorithmResult(String algorithmResult) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAlgorithmResult.(Ljava/lang/String;)V", new Object[]{this, algorithmResult});
            return;
        }

        this.algorithmResult = algorithmResult;
    }

    public String getOcrImage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getOcrImage.()Ljava/lang/String;", new Object[]{this});
        }

        return ocrImage;
    }

    public void setOcrImage(String ocrImage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOcrImage.(Ljava/lang/String;)V", new Object[]{this, ocrImage});
            return;
        }

        this.ocrImage = ocrImage;
    }

    /**
     * Collects values before a model exists. Its fields mirror the model's, and unset ones stay
     * null or 0, so a build without caseType yields 0, which is neither defined constant. It has
     * its own $ipChange, separate from the model's.
     */
    public static final class OcrBadCaseBuilder {
        public static transient volatile IpChange $ipChange;

        private String unionCode;
        private String waybillNo;
        private String cpCode;
        private String operateType;
        private int caseType;
        private String originalPhone;
        private String updatePhone;
        private String algorithmResult;
        private String ocrImage;

        /**
         * Private, so builders come only from createBuilder().
         */
        private OcrBadCaseBuilder() {
        }

        /**
         * Static, so the dispatch argument array is empty: there is no receiver to pass.
         */
        public static OcrBadCaseBuilder createBuilder() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch("createBuilder.()Lcom/jaldedor/android/operate/model/upload/OcrBadCaseModel$OcrBadCaseBuilder;", new Object[0]);
            }

            return new OcrBadCaseBuilder();
        }

        /**
         * Each builder setter stores its value and returns this, so calls can be chained. Setting
         * the same field twice keeps the last value.
         */
        public OcrBadCaseBuilder unionCode(String unionCode) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch("go.(Ljava/lang/String;)Lcom/jaldedor/android/operate/model/upload/OcrBadCaseModel$OcrBadCaseBuilder;", new Object[]{this, unionCode});
            }

            this.unionCode = unionCode;
            return this;
        }

        public OcrBadCaseBuilder waybillNo(String waybillNo) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch("O1.(Ljava/lang/String;)Lcom/jaldedor/android/operate/model/upload/OcrBadCaseModel$OcrBadCaseBuilder;", new Object[]{this, waybillNo});
            }

            this.waybillNo = waybillNo;
            return this;
        }

        public OcrBadCaseBuilder cpCode(String cpCode) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch("VU.(Ljava/lang/String;)Lcom/jaldedor/android/operate/model/upload/OcrBadCaseModel$OcrBadCaseBuilder;", new Object[]{this, cpCode});
            }

            this.cpCode = cpCode;
            return this;
        }

        public OcrBadCaseBuilder operateType(String operateType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch("VN.(Ljava/lang/String;)Lcom/jaldedor/android/operate/model/upload/OcrBadCaseModel$OcrBadCaseBuilder;", new Object[]{this, operateType});
            }

            this.operateType = operateType;
            return this;
        }

        /**
         * Stored as a plain int with no range check, the same as setCaseType on the model.
         */
        public OcrBadCaseBuilder caseType(int caseType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch("go.(I)Lcom/jaldedor/android/operate/model/upload/OcrBadCaseModel$OcrBadCaseBuilder;", new Object[]{this, new Integer(caseType)});
            }

            this.caseType = caseType;
            return this;
        }

        public OcrBadCaseBuilder originalPhone(String originalPhone) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch("f.(Ljava/lang/String;)Lcom/jaldedor/android/operate/model/upload/OcrBadCaseModel$OcrBadCaseBuilder;", new Object[]{this, originalPhone});
            }

            this.originalPhone = originalPhone;
            return this;
        }

        public OcrBadCaseBuilder updatePhone(String updatePhone) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch("vV.(Ljava/lang/String;)Lcom/jaldedor/android/operate/model/upload/OcrBadCaseModel$OcrBadCaseBuilder;", new Object[]{this, updatePhone});
            }

            this.updatePhone = updatePhone;
            return this;
        }

        public OcrBadCaseBuilder algorithmResult(String algorithmResult) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch("HT.(Ljava/lang/String;)Lcom/jaldedor/android/operate/model/upload/OcrBadCaseModel$OcrBadCaseBuilder;", new Object[]{this, algorithmResult});
            }

            this.algorithmResult = algorithmResult;
            return this;
        }

        public OcrBadCaseBuilder ocrImage(String ocrImage) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch("AU.(Ljava/lang/String;)Lcom/jaldedor/android/operate/model/upload/OcrBadCaseModel$OcrBadCaseBuilder;", new Object[]{this, ocrImage});
            }

            this.ocrImage = ocrImage;
            return this;
        }

        /**
         * Copies all nine fields into a new model on each call, and leaves the builder unchanged
         * and usable. For example,
         * createBuilder().waybillNo("A").caseType(OCR_BAD_CASE_DECODE_FAILED_TYPE).build() gives a
         * model with waybillNo "A", caseType 1, and every other string null. Calling build() again
         * gives a second model with the same field references.
         */
        public OcrBadCaseModel build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseModel) ipChange.ipc$dispatch("go.()Lcom/jaldedor/android/operate/model/upload/OcrBadCaseModel;", new Object[]{this});
            }

            // Uses the private no-arg constructor; assigning the private fields directly is
            // allowed because the builder is nested in the model class.
            OcrBadCaseModel model = new OcrBadCaseModel();
            model.unionCode = this.unionCode;
            model.waybillNo = this.waybillNo;
            model.cpCode = this.cpCode;
            model.operateType = this.operateType;
            model.caseType = this.caseType;
            model.originalPhone = this.originalPhone;
            model.updatePhone = this.updatePhone;
            model.algorithmResult = this.algorithmResult;
            model.ocrImage = this.ocrImage;
            return model;
        }
    }
}
