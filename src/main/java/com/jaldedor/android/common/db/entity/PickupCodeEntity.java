/*
 * Holds one pickup-code record (id, code, count, waybill number, status, customer name and an ext
 * object) together with the converter that turns the ext object into JSON text and back. The
 * ordinary getters and setters each check the static $ipChange and forward to it when set, while
 * the alias accessors at the end skip that check and read or write the same fields under other
 * names. The converter never returns null from parsing: empty input gives a fresh PickupCodeExt.
 */
package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ext.PickupCodeExt;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PickupCodeEntity {
    // Hot-patch dispatcher; when set, methods forward their calls to it.
    public static transient volatile IpChange $ipChange;

    /**
     * Boxed so that null can mean no row has been assigned yet.
     */
    private Long id;
    // 取件码
    private String pickupCode;
    // 取件码对应件数
    private int count;
    // 取件码对应运单号
    private String waybillNo;
    /**
     * A primitive int, so a new entity starts with status 0 and there is no null state.
     */
    private int status;
    private String customerName;
    /**
     * Held as an object in memory; ExtJsonConverter below turns it into the JSON text that is
     * stored.
     */
    private PickupCodeExt ext;

    /**
     * The parameter order is the order a caller building the entity from a row must follow;
     * nothing is validated or copied.
     */
    public PickupCodeEntity(Long id, String pickupCode, int count,
            String waybillNo, int status, String customerName, PickupCodeExt ext) {
        this.id = id;
        this.pickupCode = pickupCode;
        this.count = count;
        this.waybillNo = waybillNo;
        this.status = status;
        this.customerName = customerName;
        this.ext = ext;
    }

    /**
     * Leaves id and ext null and both ints at 0 until setters run.
     */
    public PickupCodeEntity() {
    }

    public Long getId() {
        IpChange $ipChange = PickupCodeEntity.$ipChange;
        // When a dispatcher is set, the value it returns replaces the field; otherwise the field
        // is returned directly.
        if ($ipChange instanceof IpChange) {
            return (Long) $ipChange.ipc$dispatch("c9b62fad", new Object[]{this});
        }
        return id;
    }

    public void setId(Long id) {
        IpChange $ipChange = PickupCodeEntity.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5ed6d4a7", new Object[]{this, id});
            return;
        }
        this.id = id;
    }

    public int getCount() {
        IpChange $ipChange = PickupCodeEntity.$ipChange;
        if ($ipChange instanceof IpChange) {
            // The dispatched result comes back as an Object, so it is cast to Number and unboxed
            // to int.
            return ((Number) $ipChange.ipc$dispatch("57a83dc", new Object[]{this})).intValue();
        }
        return count;
    }

    public void setCount(int count) {
        IpChange $ipChange = PickupCodeEntity.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(count)});
            return;
        }
        this.count = count;
    }

    public String getPickupCode() {
        IpChange $ipChange = PickupCodeEntity.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("50938a53", new Object[]{this});
        }
        return pickupCode;
    }

    public String getWaybillNo() {
        IpChange $ipChange = PickupCodeEntity.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("43881515", new Object[]{this});
        }
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange $ipChange = PickupCodeEntity.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3dd7e573", new Object[]{this, waybillNo});
            return;
        }
        this.waybillNo = waybillNo;
    }

    public int getStatus() {
        IpChange $ipChange = PickupCodeEntity.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("5a4ca5f", new Object[]{this})).intValue();
        }
        return status;
    }

    public void setStatus(int status) {
        IpChange $ipChange = PickupCodeEntity.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a9d66c3a", new Object[]{this, new Integer(status)});
            return;
        }
        this.status = status;
    }

    public String getCustomerName() {
        IpChange $ipChange = PickupCodeEntity.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("bd025a76", new Object[]{this});
        }
        return customerName;
    }

    public void setCustomerName(String customerName) {
        IpChange $ipChange = PickupCodeEntity.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f3a64c32", new Object[]{this, customerName});
            return;
        }
        this.customerName = customerName;
    }

    public void setPickupCode(String pickupCode) {
        IpChange $ipChange = PickupCodeEntity.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("88097eb4", new Object[]{this, pickupCode});
            return;
        }
        this.pickupCode = pickupCode;
    }

    public PickupCodeExt getExt() {
        IpChange $ipChange = PickupCodeEntity.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (PickupCodeExt) $ipChange.ipc$dispatch("aa5c04d", new Object[]{this});
        }
        return ext;
    }

    public void setExt(PickupCodeExt ext) {
        IpChange $ipChange = PickupCodeEntity.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("fcfa8bc7", new Object[]{this, ext});
            return;
        }
        this.ext = ext;
    }

    public static class ExtJsonConverter implements PropertyConverter<PickupCodeExt, String> {
        // Hot-patch dispatcher; when set, methods forward their calls to it.
        public static transient volatile IpChange $ipChange;

        /**
         * Always returns a non-null PickupCodeExt, so callers can use the result without a null
         * check.
         */
        public PickupCodeExt parseExt(String json) {
            IpChange $ipChange = ExtJsonConverter.$ipChange;
            if ($ipChange instanceof IpChange) {
                return (PickupCodeExt) $ipChange.ipc$dispatch("22aad811", new Object[]{this, json});
            }
            PickupCodeExt ext = new PickupCodeExt();
            // A null or empty string skips parsing and leaves the new ext with its defaults.
            if (!TextUtils.isEmpty(json)) {
                ext.parseJson(json);
            }
            return ext;
        }
        public String toJson(PickupCodeExt ext) {
            IpChange $ipChange = ExtJsonConverter.$ipChange;
            if ($ipChange instanceof IpChange) {
                return (String) $ipChange.ipc$dispatch("a2ad8fb9", new Object[]{this, ext});
            }
            // Null maps to null, so a missing ext is stored as NULL rather than as empty text.
            return null != ext ? ext.toJsonString() : null;
        }

        @Override
        public PickupCodeExt convertToEntityProperty(String s) {
            IpChange $ipChange = ExtJsonConverter.$ipChange;
            if ($ipChange instanceof IpChange) {
                return (PickupCodeExt) $ipChange.ipc$dispatch("ac4a6029", new Object[]{this, s});
            }
            // Reading goes through parseExt, so a NULL column becomes an empty ext object, not
            // null.
            return parseExt(s);
        }

        @Override
        public String convertToDatabaseValue(PickupCodeExt entityProperty) {
            IpChange $ipChange = ExtJsonConverter.$ipChange;
            if ($ipChange instanceof IpChange) {
                return (String) $ipChange.ipc$dispatch("7f3abc27", new Object[]{this, entityProperty});
            }
            // Writing goes through toJson, so a null ext stays null.
            return toJson(entityProperty);
        }
    }

    // Names the callers use for the same columns.
    public String getUnionCode() {
        // Unlike the accessors above, none of these aliases check $ipChange; they write the same
        // fields, so setUnionCode("A") makes getPickupCode() return "A".
        return pickupCode;
    }

    public void setUnionCode(String unionCode) {
        this.pickupCode = unionCode;
    }

    public int getMode() {
        // Mode and count are the same field.
        return count;
    }

    public void setMode(int mode) {
        this.count = mode;
    }

    public String getOwnerCode() {
        // Owner code and waybill number are the same field.
        return waybillNo;
    }

    public void setOwnerCode(String ownerCode) {
        this.waybillNo = ownerCode;
    }

    public int getStartCode() {
        // Start code and status are the same field, so setStartCode(2) makes getStatus() return 2.
        return status;
    }

    public void setStartCode(int startCode) {
        this.status = startCode;
    }

    /** The "mode-owner" key the DAO looks a record up by (its RECORD_PICKUP_KEY column). */
    public void setRecordPickupKey(String recordPickupKey) {
        // The key is stored in customerName and replaces any name already there.
        this.customerName = recordPickupKey;
    }
}
