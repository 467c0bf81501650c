/*
 * Holds one OCR bad-case record: a union code, waybill number and cp code, an operate type, an int
 * case type, the original and updated phone, the algorithm result and an image address. The record
 * can be passed between Android components as a Parcelable. Instances are made either through
 * OcrBadCaseBuilder, which collects values with chained with* calls and copies them in build(), or
 * from a Parcel through CREATOR and the Parcel constructor. writeToParcel and that constructor
 * must handle the nine fields in the same order. Every method first checks the static $ipChange
 * hook and, when it is set, passes its arguments to ipc$dispatch and returns that result instead
 * of running its own body.
 */
package com.jaldedor.android.operate.ocr.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * badCase参数组装
 *
 */
public class OcrBadCaseModel implements Parcelable {

    /**
     * Static hook read at the start of every method of the outer class. While it is null, the
     * instanceof test fails and the plain body runs. Setting it redirects the calls of all
     * instances at once. The nested creator and builder read their own fields of the same name,
     * not this one. It is volatile, so a value set on one thread is seen by the others.
     */
    public static transient volatile IpChange $ipChange;

    public static final int OCR_BAD_CASE_DECODE_FAILED_TYPE = 1;//解码失败
    /**
     * Values meant for caseType. A builder that never calls withCaseType leaves caseType at 0,
     * which matches neither constant.
     */
    public static final int OCR_BAD_CASE_DECODE_ERROR_TYPE = 2;

    private String unionCode;
    private String waybillNo;
    private String cpCode;
    private String operateType;
    private int caseType;
    private String originalPhone;
    private String updatePhone;
    private String algorithmResult;
    /**
     * 图片地址
     */
    private String ocrImage;

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch(
                    "398ef4ff", new Object[]{this})).intValue();
        }
        // Returns 0, meaning the parcel written below holds no file descriptors, unless the hook
        // returns another Number.
        return 0;
    }

    /**
     * Writes eight strings and one int in a fixed order, with caseType fifth, between operateType
     * and originalPhone. The Parcel constructor reads them back in exactly this order. Adding,
     * removing or reordering a field here without the same change there shifts every later value.
     * Null strings are written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        dest.writeString(unionCode);
        dest.writeString(waybillNo);
        dest.writeString(cpCode);
        dest.writeString(operateType);
        dest.writeInt(caseType);
        dest.writeString(originalPhone);
        dest.writeString(updatePhone);
        dest.writeString(algorithmResult);
        dest.writeString(ocrImage);
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild instances. createFromParcel and
     * newArray each delegate to a public helper, and each step checks the creator's own $ipChange
     * first.
     */
    public static final Parcelable.Creator<OcrBadCaseModel> CREATOR = new Creator<OcrBadCaseModel>() {

        public static transient volatile IpChange $ipChange;

        @Override
        public OcrBadCaseModel createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseModel) ipChange.ipc$dispatch(
                        "c057b5b", new Object[]{this, source});
            }
            return createModel(source);
        }

        @Override
        public OcrBadCaseModel[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseModel[]) ipChange.ipc$dispatch(
                        "aaa7de04", new Object[]{this, new Integer(size)});
            }
            return createArray(size);
        }

        public OcrBadCaseModel createModel(Parcel source) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseModel) ipChange.ipc$dispatch(
                        "f79a4f37", new Object[]{this, source});
            }
            // Reads from the parcel's current position, so the parcel must be positioned where
            // writeToParcel began writing.
            return new OcrBadCaseModel(source);
        }

        public OcrBadCaseModel[] createArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseModel[]) ipChange.ipc$dispatch(
                        "7e0fa9a6", new Object[]{this, new Integer(size)});
            }
            // Every element starts as null and is filled by the caller.
            return new OcrBadCaseModel[size];
        }
    };

    /**
     * Private, so outside code gets instances only from the builder or a Parcel. The nested
     * builder can still call it.
     */
    private OcrBadCaseModel() {
    }

    /**
     * Has no hook check, so it always reads the fields in writeToParcel's order.
     */
    public OcrBadCaseModel(Parcel source) {
        unionCode = source.readString();
        waybillNo = source.readString();
        cpCode = source.readString();
        operateType = source.readString();
        // Read as an int in fifth place. Any other read type or position misaligns every field
        // after it.
        caseType = source.readInt();
        originalPhone = source.readString();
        updatePhone = source.readString();
        algorithmResult = source.readString();
        ocrImage = source.readString();
    }

    /**
     * Mutable staging copy of the model's fields. Each with* method stores one value and returns
     * this so calls chain, and a second call for the same field keeps the last value. build()
     * copies whatever has been set, leaving unset strings null and caseType 0.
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

        private OcrBadCaseBuilder() {
        }

        /**
         * Its constructor is private, so this factory is the only way to get a builder.
         */
        public static OcrBadCaseBuilder createBuilder() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch(
                        "978f5596", new Object[]{});
            }
            return new OcrBadCaseBuilder();
        }

        public OcrBadCaseBuilder withUnionCode(String unionCode) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch(
                        "cac39fea", new Object[]{this, unionCode});
            }
            this.unionCode = unionCode;
            return this;
        }

        public OcrBadCaseBuilder withWaybillNo(String waybillNo) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch(
                        "9a83d389", new Object[]{this, waybillNo});
            }
            this.waybillNo = waybillNo;
            return this;
        }

        public OcrBadCaseBuilder withCpCode(String cpCode) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch(
                        "6a440728", new Object[]{this, cpCode});
            }
            this.cpCode = cpCode;
            return this;
        }

        public OcrBadCaseBuilder withOperateType(String operateType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch(
                        "3a043ac7", new Object[]{this, operateType});
            }
            this.operateType = operateType;
            return this;
        }

        public OcrBadCaseBuilder withCaseType(int caseType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch(
                        "a6b6a861", new Object[]{this, new Integer(caseType)});
            }
            this.caseType = caseType;
            return this;
        }

        public OcrBadCaseBuilder withOriginalPhone(String originalPhone) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch(
                        "9c46e66", new Object[]{this, originalPhone});
            }
            this.originalPhone = originalPhone;
            return this;
        }

        public OcrBadCaseBuilder withUpdatePhone(String updatePhone) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch(
                        "d984a205", new Object[]{this, updatePhone});
            }
            this.updatePhone = updatePhone;
            return this;
        }

        public OcrBadCaseBuilder withAlgorithmResult(String algorithmResult) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch(
                        "a944d5a4", new Object[]{this, algorithmResult});
            }
            this.algorithmResult = algorithmResult;
            return this;
        }

        public OcrBadCaseBuilder withOcrImage(String ocrImage) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseBuilder) ipChange.ipc$dispatch(
                        "79050943", new Object[]{this, ocrImage});
            }
            this.ocrImage = ocrImage;
            return this;
        }

        public OcrBadCaseModel build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OcrBadCaseModel) ipChange.ipc$dispatch(
                        "8c730934", new Object[]{this});
            }
            // Builds a new model on each call, so two build() calls give two distinct objects with
            // equal fields. Later with* calls do not change models already built, because each
            // field value is copied into the model.
            OcrBadCaseModel model = new OcrBadCaseModel();
            model.unionCode = unionCode;
            model.waybillNo = waybillNo;
            model.cpCode = cpCode;
            model.operateType = operateType;
            model.caseType = caseType;
            model.originalPhone = originalPhone;
            model.updatePhone = updatePhone;
            model.algorithmResult = algorithmResult;
            model.ocrImage = ocrImage;
            return model;
        }
    }

    /**
     * The getters and setters below share the hook check. A setter used after the model was
     * written to a Parcel does not change what that parcel already holds.
     */
    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch(
                    "ddfc8813", new Object[]{this});
        }
        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "63d2362b", new Object[]{this, unionCode});
            return;
        }
        this.unionCode = unionCode;
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch(
                    "f9a90878", new Object[]{this});
        }
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "bdb5c266", new Object[]{this, waybillNo});
            return;
        }
        this.waybillNo = waybillNo;
    }

    public String getCpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch(
                    "22c01209", new Object[]{this});
        }
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "d4ec1c8d", new Object[]{this, cpCode});
            return;
        }
        this.cpCode = cpCode;
    }

    public String getOperateType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch(
                    "9f15651", new Object[]{this});
        }
        return operateType;
    }

    public void setOperateType(String operateType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "4bf0a2ad", new Object[]{this, operateType});
            return;
        }
        this.operateType = operateType;
    }

    public int getCaseType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // ipc$dispatch returns an Object, so the result is cast to Number and unboxed. The
            // hook must therefore return a numeric value here.
            return ((Number) ipChange.ipc$dispatch(
                    "dcc3287a", new Object[]{this})).intValue();
        }
        return caseType;
    }

    public void setCaseType(int caseType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "4e78c1d0", new Object[]{this, new Integer(caseType)});
            return;
        }
        this.caseType = caseType;
    }

    public String getOriginalPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch(
                    "38218af2", new Object[]{this});
        }
        return originalPhone;
    }

    public void setOriginalPhone(String originalPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "afb52c", new Object[]{this, originalPhone});
            return;
        }
        this.originalPhone = originalPhone;
    }

    public String getUpdatePhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch(
                    "c05af96a", new Object[]{this});
        }
        return updatePhone;
    }

    public void setUpdatePhone(String updatePhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "62bb62b4", new Object[]{this, updatePhone});
            return;
        }
        this.updatePhone = updatePhone;
    }

    public String getAlgorithmResult() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch(
                    "b36f8183", new Object[]{this});
        }
        return algorithmResult;
    }

    public void setAlgorithmResult(String algorithmResult) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "74a883bb", new Object[]{this, algorithmResult});
            return;
        }
        this.algorithmResult = algorithmResult;
    }

    public String getOcrImage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch(
                    "b0386486", new Object[]{this});
        }
        return ocrImage;
    }

    public void setOcrImage(String ocrImage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "e1b186b0", new Object[]{this, ocrImage});
            return;
        }
        this.ocrImage = ocrImage;
    }

    /**
     * Marker annotation with no members, kept only in source, so it has no effect at runtime. It
     * may be placed on fields, parameters and methods.
     */
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BadeCaseType {

    }
}
