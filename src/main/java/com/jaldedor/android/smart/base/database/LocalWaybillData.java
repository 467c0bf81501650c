/*
 * Holds one waybill record as mutable boxed fields and moves it between Android components through
 * a Parcel. It also maps its ext object to and from a JSON string through the nested greenDAO
 * property converter. Parcel writes and reads go field by field in one fixed sequence. That
 * sequence is shared by writeToParcel, readFromParcel and the Parcel constructor, so the three
 * must change together. Every field is an object type, so null can stand for a value that was
 * never set, and that null survives a round trip through the Parcel.
 */
package com.jaldedor.android.smart.base.database;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jaldedor.android.smart.base.database.ext.LocalWaybillExt;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Fields are boxed rather than primitive, so an instance built by the no-arg constructor starts
 * with every field null instead of zero or false.
 */
public class LocalWaybillData implements Parcelable {
    /**
     * A boxed Long, so a record can exist with no id yet and still be parcelled, because
     * writeValue records the null.
     */
    private Long id;

    private String            waybillNo;

    private String            upCpCode;

    private String            status;

    /**
     * A Boolean with three states (null, true, false); writeValue and readValue keep all three,
     * where a primitive would collapse null to false.
     */
    private Boolean           outbounded;

    private String            receiverPhone;

    private String            receiverName;

    /**
     * The Integer flags and the String amounts are all copied as-is; nothing in this class checks
     * or converts them.
     */
    private Integer           interceptTag;

    private Integer           isCod;

    private String            codAmount;

    private Integer           isFreight;

    private String            freightAmount;

    private String            pickupCode;

    private String            rfid;

    private String            collectionApp;

    private Long              lastModifiedTimestamp;

    /**
     * Stored through ExtJsonConverter as a JSON string, and parcelled with writeParcelable, which
     * requires LocalWaybillExt to implement Parcelable.
     */
    private LocalWaybillExt   ext;

    /**
     * Takes parameters in the same order as the field declarations; it assigns each one directly,
     * with no null checks or copying.
     */
    public LocalWaybillData(Long id, String waybillNo, String upCpCode,
                            String status, Boolean outbounded, String receiverPhone,
                            String receiverName, Integer interceptTag, Integer isCod,
                            String codAmount, Integer isFreight, String freightAmount,
                            String pickupCode, String rfid, String collectionApp,
                            Long lastModifiedTimestamp, LocalWaybillExt ext) {
        this.id = id;
        this.waybillNo = waybillNo;
        this.upCpCode = upCpCode;
        this.status = status;
        this.outbounded = outbounded;
        this.receiverPhone = receiverPhone;
        this.receiverName = receiverName;
        this.interceptTag = interceptTag;
        this.isCod = isCod;
        this.codAmount = codAmount;
        this.isFreight = isFreight;
        this.freightAmount = freightAmount;
        this.pickupCode = pickupCode;
        this.rfid = rfid;
        this.collectionApp = collectionApp;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
        this.ext = ext;
    }

    /**
     * Leaves every field null; callers fill the record afterwards through the setters.
     */
    public LocalWaybillData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getUpCpCode() {
        return upCpCode;
    }

    public void setUpCpCode(String upCpCode) {
        this.upCpCode = upCpCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getOutbounded() {
        return outbounded;
    }

    public void setOutbounded(Boolean outbounded) {
        this.outbounded = outbounded;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public Integer getInterceptTag() {
        return interceptTag;
    }

    public void setInterceptTag(Integer interceptTag) {
        this.interceptTag = interceptTag;
    }

    public Integer getIsCod() {
        return isCod;
    }

    public void setIsCod(Integer isCod) {
        this.isCod = isCod;
    }

    public String getCodAmount() {
        return codAmount;
    }

    public void setCodAmount(String codAmount) {
        this.codAmount = codAmount;
    }

    public Integer getIsFreight() {
        return isFreight;
    }

    public void setIsFreight(Integer isFreight) {
        this.isFreight = isFreight;
    }

    public String getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(String freightAmount) {
        this.freightAmount = freightAmount;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public String getCollectionApp() {
        return collectionApp;
    }

    public void setCollectionApp(String collectionApp) {
        this.collectionApp = collectionApp;
    }

    public Long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }

    public void setLastModifiedTimestamp(Long lastModifiedTimestamp) {
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    public LocalWaybillExt getExt() {
        return ext;
    }

    public void setExt(LocalWaybillExt ext) {
        this.ext = ext;
    }

    /**
     * The write order here defines the wire format. Boxed numbers and the Boolean go through
     * writeValue so null is encoded, Strings go through writeString, and ext goes through
     * writeParcelable with the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.waybillNo);
        dest.writeString(this.upCpCode);
        dest.writeString(this.status);
        dest.writeValue(this.outbounded);
        dest.writeString(this.receiverPhone);
        dest.writeString(this.receiverName);
        dest.writeValue(this.interceptTag);
        dest.writeValue(this.isCod);
        dest.writeString(this.codAmount);
        dest.writeValue(this.isFreight);
        dest.writeString(this.freightAmount);
        dest.writeString(this.pickupCode);
        dest.writeString(this.rfid);
        dest.writeString(this.collectionApp);
        dest.writeValue(this.lastModifiedTimestamp);
        dest.writeParcelable(this.ext, flags);
    }

    /**
     * Repopulates an existing instance from a Parcel and overwrites all seventeen fields. It must
     * read in exactly the order writeToParcel writes, or values shift into the wrong fields; for
     * example, swapping status and upCpCode here would silently exchange them.
     */
    public void readFromParcel(Parcel source) {
        // readValue returns Object, so the cast relies on the writer having written a Long or null
        // at this position.
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.waybillNo = source.readString();
        this.upCpCode = source.readString();
        this.status = source.readString();
        this.outbounded = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.receiverPhone = source.readString();
        this.receiverName = source.readString();
        this.interceptTag = (Integer) source.readValue(Integer.class.getClassLoader());
        this.isCod = (Integer) source.readValue(Integer.class.getClassLoader());
        this.codAmount = source.readString();
        this.isFreight = (Integer) source.readValue(Integer.class.getClassLoader());
        this.freightAmount = source.readString();
        this.pickupCode = source.readString();
        this.rfid = source.readString();
        this.collectionApp = source.readString();
        this.lastModifiedTimestamp = (Long) source.readValue(Long.class.getClassLoader());
        // Uses LocalWaybillExt's class loader so the Parcel can instantiate that type; a null ext
        // written by writeParcelable reads back as null.
        this.ext = source.readParcelable(LocalWaybillExt.class.getClassLoader());
    }

    /**
     * Mirrors readFromParcel line for line and is the path CREATOR uses; any field added to
     * writeToParcel has to be added here and in readFromParcel in the same position.
     */
    public LocalWaybillData(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.waybillNo = in.readString();
        this.upCpCode = in.readString();
        this.status = in.readString();
        this.outbounded = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.receiverPhone = in.readString();
        this.receiverName = in.readString();
        this.interceptTag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isCod = (Integer) in.readValue(Integer.class.getClassLoader());
        this.codAmount = in.readString();
        this.isFreight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.freightAmount = in.readString();
        this.pickupCode = in.readString();
        this.rfid = in.readString();
        this.collectionApp = in.readString();
        this.lastModifiedTimestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.ext = in.readParcelable(LocalWaybillExt.class.getClassLoader());
    }

    /**
     * Android locates this static field by name to rebuild instances and typed arrays when
     * unparcelling.
     */
    public static final Parcelable.Creator<LocalWaybillData> CREATOR = new Parcelable.Creator<LocalWaybillData>() {
        @Override
        public LocalWaybillData createFromParcel(Parcel source) {
            return new LocalWaybillData(source);
        }

        @Override
        public LocalWaybillData[] newArray(int size) {
            // Returns an array of nulls; the Parcel framework fills the slots itself.
            return new LocalWaybillData[size];
        }
    };

    /**
     * Lists every field except ext, so logged output does not show the extension JSON.
     */
    @Override
    public String toString() {
        return "LocalWaybillData{" +
                "id=" + id +
                ", waybillNo='" + waybillNo + '\'' +
                ", upCpCode='" + upCpCode + '\'' +
                ", status='" + status + '\'' +
                ", outbounded=" + outbounded +
                ", receiverPhone='" + receiverPhone + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", interceptTag=" + interceptTag +
                ", isCod=" + isCod +
                ", codAmount='" + codAmount + '\'' +
                ", isFreight=" + isFreight +
                ", freightAmount='" + freightAmount + '\'' +
                ", pickupCode='" + pickupCode + '\'' +
                ", rfid='" + rfid + '\'' +
                ", collectionApp='" + collectionApp + '\'' +
                ", lastModifiedTimestamp=" + lastModifiedTimestamp +
                '}';
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Connects a LocalWaybillExt property to a String database column for greenDAO, which calls
     * one method when loading and the other when saving.
     */
    public static class ExtJsonConverter implements Parcelable, PropertyConverter<LocalWaybillExt, String> {

        /**
         * A null or empty column value produces a fresh, unparsed LocalWaybillExt, so loaded
         * records get a non-null ext object from this path. For example, "" skips parseJson and
         * returns the new empty ext; a non-empty string is handed to parseJson on that new object.
         */
        @Override
        public LocalWaybillExt convertToEntityProperty(String databaseValue) {
            LocalWaybillExt ext = new LocalWaybillExt();
            if (!TextUtils.isEmpty(databaseValue)) {
                ext.parseJson(databaseValue);
            }
            return ext;
        }

        @Override
        public String convertToDatabaseValue(LocalWaybillExt entityProperty) {
            // A null ext is stored as a null column rather than as an empty JSON string. Reading
            // that null back yields an empty ext, not null, so the load and save paths are not
            // symmetric.
            return entityProperty != null ? entityProperty.toJsonString() : null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel source) {

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        /**
         * Builds converters through the Parcel constructor, which consumes nothing from the
         * Parcel, matching a writeToParcel that writes nothing.
         */
        public static final Parcelable.Creator<ExtJsonConverter> CREATOR = new Parcelable.Creator<ExtJsonConverter>() {
            @Override
            public ExtJsonConverter createFromParcel(Parcel source) {
                return new ExtJsonConverter(source);
            }

            @Override
            public ExtJsonConverter[] newArray(int size) {
                return new ExtJsonConverter[size];
            }
        };

        public ExtJsonConverter() {
        }

        public ExtJsonConverter(Parcel in) {
        }
    }
}
