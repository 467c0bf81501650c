/*
 * Holds eleven values: type and reason codes and names, a description, two further codes, an
 * upload flag, a PictureInfo list, and two JSON strings. It moves them between Android components
 * as a Parcelable. Setters fill a no-argument instance. writeToParcel serializes the fields, and
 * CREATOR rebuilds an instance through the Parcel constructor, which reads them in the same order.
 * inputLists and problemAddressParam are kept as raw JSON text and decoded with Gson only on
 * demand, by getList and getAddressData, which parse afresh on every call. As in
 * ParcelChannelBundleParams, each non-constructor method first checks its static $ipChange and,
 * when it is set, returns ipc$dispatch's result instead.
 */
package com.jaldedor.android.operate.operate.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldedor.android.operate.model.ProblemAddressParam;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.operate.picture.bean.PictureInfo;

import java.util.List;

/**
 * @desc: 问题件页面参数
 */
public class ProblemSettingResultParams implements Parcelable {
    /**
     * Static and shared by all instances. CREATOR's anonymous class has its own separate field,
     * which this one does not control.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * createFromParcel passes through parseResult to the Parcel constructor, and newArray passes
     * through newResultArray. Each step checks the anonymous class's own $ipChange.
     */
    public static final Parcelable.Creator<ProblemSettingResultParams> CREATOR = new Parcelable.Creator<ProblemSettingResultParams>() {
        public static transient volatile IpChange $ipChange;

        public ProblemSettingResultParams parseResult(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ProblemSettingResultParams) ipChange.ipc$dispatch("6edee8a0", new Object[]{this, in});
            }
            return new ProblemSettingResultParams(in);
        }

        public ProblemSettingResultParams[] newResultArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ProblemSettingResultParams[]) ipChange.ipc$dispatch("1d07850f", new Object[]{this, new Integer(size)});
            }
            return new ProblemSettingResultParams[size];
        }

        @Override // android.os.Parcelable.Creator
        public ProblemSettingResultParams createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ProblemSettingResultParams) ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            return parseResult(in);
        }

        @Override // android.os.Parcelable.Creator
        public ProblemSettingResultParams[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ProblemSettingResultParams[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return newResultArray(size);
        }
    };
    /**
     * Equal to the simple class name. Nothing in this class reads it.
     */
    public static final String PROBLEM_SETTING_RESULT_PARAM = "ProblemSettingResultParams";
    private String abnormalVersion;
    private boolean isImageUpload;
    /**
     * Raw JSON text, parcelled as a plain string and decoded into a ProblemAddressParam only by
     * getAddressData.
     */
    private String problemAddressParam;
    /**
     * The only field parcelled as a typed list. It is read back with PictureInfo.CREATOR, so
     * PictureInfo must stay Parcelable.
     */
    private List<PictureInfo> picturePath;
    private String reasonCode;
    private String reasonDesc;
    private String reasonName;
    /**
     * JSON array text that getList decodes into ParamsDTO items. It is never validated when set.
     */
    private String inputLists;
    private String typeCode;
    private String typeName;
    private String xpCode;

    @Override // android.os.Parcelable
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // Zero tells the framework that the parcel holds no file descriptors.
        return 0;
    }

    public String getInputLists() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c6bb3b8", new Object[]{this});
        }
        return this.inputLists;
    }

    public void setInputLists(String inputLists) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f7f44abe", new Object[]{this, inputLists});
            return;
        }
        this.inputLists = inputLists;
    }

    public String getProblemAddressParam() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d09d0237", new Object[]{this});
        }
        return this.problemAddressParam;
    }

    /**
     * Parses problemAddressParam with a new Gson on every call, so each call returns a separate
     * object. Edits to that object never change the stored string. A null string yields null, and
     * malformed JSON makes Gson throw JsonSyntaxException.
     */
    public ProblemAddressParam getAddressData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ProblemAddressParam) ipChange.ipc$dispatch("d16f96f6", new Object[]{this});
        }
        // Reads through getProblemAddressParam rather than the field, so a redirected getter also
        // changes what gets parsed.
        return new Gson().fromJson(getProblemAddressParam(), ProblemAddressParam.class);
    }

    /**
     * Decodes inputLists as a JSON array: text holding two objects gives a two-element list. A
     * null inputLists gives null, not an empty list, so callers must check before iterating.
     */
    public List<ProblemTypeAndReasonModel.ParamsDTO> getList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("85f5d54c", new Object[]{this});
        }
        // The anonymous subclass keeps the full generic type, so Gson builds ParamsDTO elements
        // instead of generic maps. Passing List.class alone would lose the element type.
        TypeToken<List<ProblemTypeAndReasonModel.ParamsDTO>> token = new TypeToken<List<ProblemTypeAndReasonModel.ParamsDTO>>() {
        };
        Gson gson = new Gson();
        return (List) gson.fromJson(getInputLists(), token.getType());
    }

    public void setProblemAddressParam(String problemAddressParam) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad8bf87", new Object[]{this, problemAddressParam});
            return;
        }
        this.problemAddressParam = problemAddressParam;
    }

    public String getAbnormalVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e48dddff", new Object[]{this});
        }
        return this.abnormalVersion;
    }

    public void setAbnormalVersion(String abnormalVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6755b6bf", new Object[]{this, abnormalVersion});
            return;
        }
        this.abnormalVersion = abnormalVersion;
    }

    public String getXpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d66671de", new Object[]{this});
        }
        return this.xpCode;
    }

    public void setXpCode(String xpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9611b758", new Object[]{this, xpCode});
            return;
        }
        this.xpCode = xpCode;
    }

    public boolean isImageUpload() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d3ceeb3d", new Object[]{this})).booleanValue();
        }
        return this.isImageUpload;
    }

    public void setImageUpload(boolean imageUpload) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("47fb6df3", new Object[]{this, new Boolean(imageUpload)});
            return;
        }
        this.isImageUpload = imageUpload;
    }

    public String getReasonCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("7e48712", new Object[]{this});
        }
        return this.reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6b95e2a4", new Object[]{this, reasonCode});
            return;
        }
        this.reasonCode = reasonCode;
    }

    public String getTypeCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2b75d55c", new Object[]{this});
        }
        return this.typeCode;
    }

    public void setTypeCode(String typeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce22309a", new Object[]{this, typeCode});
            return;
        }
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ad31b77e", new Object[]{this});
        }
        return this.typeName;
    }

    public void setTypeName(String typeName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("83e292b8", new Object[]{this, typeName});
            return;
        }
        this.typeName = typeName;
    }

    public String getReasonName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("89a06934", new Object[]{this});
        }
        return this.reasonName;
    }

    public void setReasonName(String reasonName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("215644c2", new Object[]{this, reasonName});
            return;
        }
        this.reasonName = reasonName;
    }

    public String getReasonDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ffe1c4ee", new Object[]{this});
        }
        return this.reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("73406048", new Object[]{this, reasonDesc});
            return;
        }
        this.reasonDesc = reasonDesc;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up here and in the next
     * writeToParcel.
     */
    public List<PictureInfo> getPicturePath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("cf6cc4b3", new Object[]{this});
        }
        return this.picturePath;
    }

    /**
     * Keeps the caller's list by reference; no copy is made, so later edits to that list change
     * this object.
     */
    public void setPicturePath(List<PictureInfo> picturePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d6631979", new Object[]{this, picturePath});
            return;
        }
        this.picturePath = picturePath;
    }

    /**
     * Writes seven strings, one byte, the picture list, then two more strings. readFromParcel and
     * the Parcel constructor mirror this order exactly, so any change here must be made in both
     * readers too.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        dest.writeString(this.typeCode);
        dest.writeString(this.typeName);
        dest.writeString(this.reasonCode);
        dest.writeString(this.reasonName);
        dest.writeString(this.reasonDesc);
        dest.writeString(this.xpCode);
        dest.writeString(this.abnormalVersion);
        // The boolean travels as byte 1 or 0, and the readers treat any non-zero byte as true.
        dest.writeByte(this.isImageUpload ? (byte) 1 : (byte) 0);
        // Writes the list length, then each PictureInfo through its own writeToParcel. A null list
        // is written as -1 and read back as null.
        dest.writeTypedList(this.picturePath);
        // Both JSON strings travel undecoded, so getList and getAddressData give the same results
        // after unparcelling as before.
        dest.writeString(this.inputLists);
        dest.writeString(this.problemAddressParam);
    }

    /**
     * Refills an existing instance in the same order as the Parcel constructor and replaces
     * picturePath with a new list, or with null. The parcel's read position must sit at the start
     * of this object's data. Nothing in this class calls it.
     */
    public void readFromParcel(Parcel source) {
        IpChange ipChange = $ipChange;
        // Serves only as the true branch of the byte test below. It has no effect when the call is
        // forwarded.
        boolean trueValue = true;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5aa5835d", new Object[]{this, source});
            return;
        }
        this.typeCode = source.readString();
        this.typeName = source.readString();
        this.reasonCode = source.readString();
        this.reasonName = source.readString();
        this.reasonDesc = source.readString();
        this.xpCode = source.readString();
        this.abnormalVersion = source.readString();
        // Byte 0 gives false and any other byte gives true, so the 1 written by writeToParcel
        // reads back as true.
        this.isImageUpload = source.readByte() == 0 ? false : trueValue;
        // Must come after the byte and before inputLists, matching where writeTypedList placed the
        // list in the stream.
        this.picturePath = source.createTypedArrayList(PictureInfo.CREATOR);
        this.inputLists = source.readString();
        this.problemAddressParam = source.readString();
    }

    /**
     * Every field starts null, and isImageUpload starts false, until a setter runs. getList and
     * getAddressData therefore return null on a fresh instance.
     */
    public ProblemSettingResultParams() {
    }

    /**
     * Reached through CREATOR. It reads the same eleven values as readFromParcel but has no
     * dispatch check of its own.
     */
    public ProblemSettingResultParams(Parcel in) {
        this.typeCode = in.readString();
        this.typeName = in.readString();
        this.reasonCode = in.readString();
        this.reasonName = in.readString();
        this.reasonDesc = in.readString();
        this.xpCode = in.readString();
        this.abnormalVersion = in.readString();
        // Same byte rule as readFromParcel, written as a comparison with zero.
        this.isImageUpload = in.readByte() != 0;
        this.picturePath = in.createTypedArrayList(PictureInfo.CREATOR);
        this.inputLists = in.readString();
        this.problemAddressParam = in.readString();
    }
}
