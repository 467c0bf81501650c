/*
 * Holds one inbound record's fields in memory, and its nested ExtJsonConverter turns the
 * InboundExt extension into JSON text and back for storage. Reading stored text yields a new
 * InboundExt, empty when the text is null or empty, while writing a null InboundExt stores null. A
 * null ext that is saved and loaded again therefore comes back as an empty object. Accessors from
 * getId through setExt first check the static $ipChange and forward to it when it is set; the
 * customer, tag, count and userId accessors do not, and getTag and getTagsJson share one field.
 */
package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ext.InboundExt;

import org.greenrobot.greendao.converter.PropertyConverter;

public class InboundEntity {
    /**
     * Shared by every InboundEntity. When it is non-null, the accessors up to setExt send their
     * call to it instead of touching fields; the converter has its own separate field of the same
     * name.
     */
    public static transient volatile IpChange $ipChange;

    //id
    private Long id;
    private String waybillNo;
    private String takeUpCode;
    private String signCode;
    private String remark;
    /**
     * Being an int, status is 0 rather than null on a fresh or partly constructed entity; count
     * behaves the same way.
     */
    private int status;
    private String sourceName;
    private String customerCode;
    private String customerName;
    // tags as JSON text
    private String tag;
    private int count;
    private String userId;
    /**
     * May be null; ExtJsonConverter below converts it to and from JSON text.
     */
    private InboundExt ext;

    /**
     * Both PropertyConverter methods delegate to parseExt and toJson, so the JSON format itself is
     * defined by InboundExt's parseJson and toJsonString.
     */
    public static class ExtJsonConverter implements PropertyConverter<InboundExt, String> {
        public static transient volatile IpChange $ipChange;

        @Override
        public InboundExt convertToEntityProperty(String databaseValue) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (InboundExt) ipChange.ipc$dispatch("ac4a6029", new Object[]{this, databaseValue});
            }
            // parseExt builds a new object even for a null column, so a loaded ext is not null on
            // this path.
            return parseExt(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(InboundExt entityProperty) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("7f3abc27", new Object[]{this, entityProperty});
            }
            // A null ext becomes a null column value.
            return toJson(entityProperty);
        }

        //json对象转成实体对象
        public InboundExt parseExt(String jsonStr) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (InboundExt) ipChange.ipc$dispatch("4c8dac65", new Object[]{this, jsonStr});
            }
            InboundExt listOrderExt = new InboundExt();
            // TextUtils.isEmpty is true for both null and "", so only non-empty text reaches
            // parseJson; otherwise the object keeps whatever its no-argument constructor sets.
            if (!TextUtils.isEmpty(jsonStr)) {
                listOrderExt.parseJson(jsonStr);
            }
            return listOrderExt;
        }

        //实体对象转成json对象
        public String serializeExt(InboundExt ext) {
            // Gives the same result as toJson, which still performs the $ipChange check itself.
            return toJson(ext);
        }

        public String toJson(InboundExt listOrderExt) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("d6200d57", new Object[]{this, listOrderExt});
            }
            // Starts as null, so a null argument is returned as null without calling toJsonString.
            String jsonStr = null;
            if (listOrderExt != null) {
                jsonStr = listOrderExt.toJsonString();
            }
            return jsonStr;
        }
    }

    /**
     * The full constructor takes the columns in InboundEntityDao order.
     */
    public InboundEntity(Long id, String customerCode, String customerName, String waybillNo, String tag, int count, String userId, InboundExt ext) {
        // Only id, the customer fields, waybillNo, tag, count, userId and ext are set here.
        // takeUpCode, signCode, remark and sourceName stay null, and status stays 0, until their
        // setters run.
        this.id = id;
        this.customerCode = customerCode;
        this.customerName = customerName;
        this.waybillNo = waybillNo;
        this.tag = tag;
        this.count = count;
        this.userId = userId;
        this.ext = ext;
    }

    /**
     * Leaves every field at its default: object fields null, status and count 0.
     */
    public InboundEntity() {
    }

    public Long getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("c9b62fad", new Object[]{this});
        }
        return id;
    }

    public void setId(Long id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ed6d4a7", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, waybillNo});
        } else {
            this.waybillNo = waybillNo;
        }
    }

    public String getTakeUpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bd025a76", new Object[]{this});
        }
        return takeUpCode;
    }

    public void setTakeUpCode(String takeUpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, takeUpCode});
        } else {
            this.takeUpCode = takeUpCode;
        }
    }

    public String getSignCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("43881515", new Object[]{this});
        }
        return signCode;
    }

    public void setSignCode(String signCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88097eb4", new Object[]{this, signCode});
        } else {
            this.signCode = signCode;
        }
    }

    public String getRemark() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ca0dcfb4", new Object[]{this});
        }
        return remark;
    }

    public void setRemark(String remark) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{this, remark});
        } else {
            this.remark = remark;
        }
    }

    public int getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5b2e1e0", new Object[]{this})).intValue();
        }
        return status;
    }

    public void setStatus(int status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(status)});
        } else {
            this.status = status;
        }
    }

    public String getSourceName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d71944f2", new Object[]{this});
        }
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1c6cb136", new Object[]{this, sourceName});
        } else {
            this.sourceName = sourceName;
        }
    }

    public InboundExt getExt() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (InboundExt) ipChange.ipc$dispatch("c8806088", new Object[]{this});
        }
        return ext;
    }

    public void setExt(InboundExt ext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c4086669", new Object[]{this, ext});
        } else {
            this.ext = ext;
        }
    }

    /**
     * From here on, the accessors read and write fields directly, with no $ipChange check.
     */
    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Alias of getTag over the same tag field; setTagsJson and setTag likewise overwrite each
     * other.
     */
    public String getTagsJson() {
        return tag;
    }

    public void setTagsJson(String tag) {
        this.tag = tag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
