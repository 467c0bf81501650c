/*
 * Holds one batch message record for local storage: string fields such as waybill and customer
 * data, a Long innerId used as the row key, and a BatchMessageExt object kept as JSON text in the
 * database through the nested ExtJsonConverter. Each getter, setter and converter method first
 * reads the shared static $ipChange; when it is set, the call goes to its ipc$dispatch with a
 * fixed string key and the arguments, and that result replaces the method body. The constructors
 * skip this check. A null ext becomes null text, but null or empty text becomes a new empty
 * BatchMessageExt.
 */
package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ext.BatchMessageExt;

import org.greenrobot.greendao.converter.PropertyConverter;

public class BatchMessageEntity {
    /**
     * Shared by all instances and read again at the start of each getter and setter; while it is
     * null, every method runs its own body. Because it is volatile, a value stored by one thread
     * is seen by the next call on any other thread.
     */
    public static transient volatile IpChange $ipChange;
    private String id;
    private String customerName;
    private String customerCode;
    private String waybillNo;
    private String receiverPhone;
    /**
     * Kept as an object in memory; the DAO turns it into JSON text for the EXT column and back
     * through ExtJsonConverter.
     */
    private BatchMessageExt ext;
    private String unionCode;
    private String batchNo;
    /**
     * Row key: the DAO maps it to the _id primary key column, treats null as not yet stored, and
     * fills it with the new row id after an insert.
     */
    private Long innerId;

    /**
     * Implements the raw greenDAO PropertyConverter, so both convert methods take and return
     * Object and cast; passing anything other than a BatchMessageExt or a String fails with a
     * ClassCastException. It holds no instance state, so one instance can serve every call.
     */
    public static class ExtJsonConverter implements PropertyConverter {
        public static transient volatile IpChange $ipChange;

        @Override
        public Object convertToDatabaseValue(Object o) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                // When the hook is set, its result is returned and toJson is never reached; the
                // converter's static $ipChange is separate from the entity's.
                return ipChange.ipc$dispatch("7f3abc27", new Object[]{this, o});
            }
            return toJson((BatchMessageExt) o);
        }

        @Override
        public Object convertToEntityProperty(Object databaseValue) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ipChange.ipc$dispatch("ac4a6029", new Object[]{this, databaseValue});
            }
            return fromJson((String) databaseValue);
        }

        /**
         * Never returns null: TextUtils.isEmpty is true for both null and the empty string, so
         * either input yields a fresh BatchMessageExt left as its constructor made it. Any other
         * text is handed to parseJson to fill the new object.
         */
        public BatchMessageExt fromJson(String json) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (BatchMessageExt) ipChange.ipc$dispatch("9280f75", new Object[]{this, json});
            }
            BatchMessageExt batchMessageExt = new BatchMessageExt();
            if (!TextUtils.isEmpty(json)) {
                batchMessageExt.parseJson(json);
            }
            return batchMessageExt;
        }

        /**
         * Returns null for a null ext, so convertToDatabaseValue stores nothing; reading that back
         * through convertToEntityProperty gives an empty BatchMessageExt, not null. The DAO avoids
         * this change on the round trip by checking the column for NULL before it calls fromJson.
         */
        public String toJson(BatchMessageExt batchMessageExt) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("97127415", new Object[]{this, batchMessageExt});
            }
            if (batchMessageExt != null) {
                return batchMessageExt.toJsonString();
            }
            return null;
        }
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("aff6e538", new Object[]{this});
        }
        return this.id;
    }

    public void setId(String id) {
        IpChange ipChange = $ipChange;
        // The test is the inverse of the getters' test: the field is written only when no hook is
        // set; otherwise the dispatch runs and the field is left unchanged. Every setter below has
        // this shape.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.id = id;
        } else {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, id});
        }
    }

    public String getCustomerName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        return this.customerName;
    }

    public void setCustomerName(String customerName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.customerName = customerName;
        } else {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, customerName});
        }
    }

    public String getCustomerCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("bd025a76", new Object[]{this});
        }
        return this.customerCode;
    }

    public void setCustomerCode(String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.customerCode = customerCode;
        } else {
            ipChange.ipc$dispatch("88097eb4", new Object[]{this, customerCode});
        }
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("43881515", new Object[]{this});
        }
        return this.waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.waybillNo = waybillNo;
        } else {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{this, waybillNo});
        }
    }

    public String getReceiverPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("ca0dcfb4", new Object[]{this});
        }
        return this.receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.receiverPhone = receiverPhone;
        } else {
            ipChange.ipc$dispatch("1c6cb136", new Object[]{this, receiverPhone});
        }
    }

    public BatchMessageExt getExt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (BatchMessageExt) ipChange.ipc$dispatch("23943830", new Object[]{this});
        }
        return this.ext;
    }

    public void setExt(BatchMessageExt batchMessageExt) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.ext = batchMessageExt;
        } else {
            ipChange.ipc$dispatch("656673eb", new Object[]{this, batchMessageExt});
        }
    }

    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d71944f2", new Object[]{this});
        }
        return this.unionCode;
    }

    public void setUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.unionCode = unionCode;
        } else {
            ipChange.ipc$dispatch("669e4a77", new Object[]{this, unionCode});
        }
    }

    public String getBatchNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("5d9eff91", new Object[]{this});
        }
        return this.batchNo;
    }

    public void setBatchNo(String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.batchNo = batchNo;
        } else {
            ipChange.ipc$dispatch("b0cfe3b8", new Object[]{this, batchNo});
        }
    }

    public Long getInnerId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Long) ipChange.ipc$dispatch("6c4e2a5", new Object[]{this});
        }
        return this.innerId;
    }

    public void setInnerId(Long innerId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.innerId = innerId;
        } else {
            ipChange.ipc$dispatch("5ed6d4a7", new Object[]{this, innerId});
        }
    }

    /**
     * Leaves every field null, including innerId, so hasKey in the DAO reports false until a row
     * id is assigned.
     */
    public BatchMessageEntity() {
    }

    /**
     * Parameters follow the table's column order, innerId first and ext last, not the field order
     * above. readNewEntity in the DAO passes cursor values in exactly this order, so reordering
     * the parameters here would silently swap columns. Like the empty constructor, this one does
     * not consult $ipChange.
     */
    public BatchMessageEntity(Long innerId, String id, String customerName, String customerCode, String waybillNo, String receiverPhone, String unionCode, String batchNo, BatchMessageExt ext) {
        this.innerId = innerId;
        this.id = id;
        this.customerName = customerName;
        this.customerCode = customerCode;
        this.waybillNo = waybillNo;
        this.receiverPhone = receiverPhone;
        this.unionCode = unionCode;
        this.batchNo = batchNo;
        this.ext = ext;
    }
}
