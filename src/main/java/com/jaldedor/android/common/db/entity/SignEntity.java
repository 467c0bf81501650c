/*
 * Holds one sign-off record as a plain data object with eleven instance fields that map one-to-one
 * onto a table row, plus a nested converter that turns its SignExt extension into text and back.
 * Every accessor first reads the shared static $ipChange: when it holds an IpChange, the call and
 * its arguments go to ipc$dispatch and the field is neither read nor written here; otherwise the
 * field is used directly. The DAO builds instances through the all-fields constructor or fills an
 * existing one through the setters, and stores ext as the text the converter produces.
 */
package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ext.SignExt;

import org.greenrobot.greendao.converter.PropertyConverter;

// 签收记录表
public class SignEntity {

    /**
     * Shared by all instances and null unless assigned, so by default the instanceof checks below
     * fail and the plain field logic runs; volatile makes a value set on one thread visible to
     * accessors on others.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 主键，自增.
     */
    private Long rowId;

    private String customerName;
    // 运单号
    private String waybillNo;
    private String tag;
    /**
     * A primitive, so it defaults to 0 and can never be null; the table column matches this with
     * NOT NULL.
     */
    private int count;
    private String customerCode;
    private String userId;
    // 签收描述
    private String signDesc;
    /**
     * Amounts are kept as text, so nothing in this class parses, rounds or validates them.
     */
    private String amount;
    // 总价格
    private String totalAmount;

    // 额外字段
    private SignExt ext;

    /**
     * Takes every column in table order; the DAO's readEntity calls it with the values at cursor
     * offset+0 through offset+10, passing null for NULL columns except count.
     */
    public SignEntity(Long rowId, String customerName, String waybillNo, String tag, int count,
            String customerCode, String userId, String signDesc, String amount,
            String totalAmount, SignExt ext) {
        this.rowId = rowId;
        this.customerName = customerName;
        this.waybillNo = waybillNo;
        this.tag = tag;
        this.count = count;
        this.customerCode = customerCode;
        this.userId = userId;
        this.signDesc = signDesc;
        this.amount = amount;
        this.totalAmount = totalAmount;
        this.ext = ext;
    }

    /**
     * Leaves every reference field null and count at 0, for callers that fill the fields through
     * the setters afterwards.
     */
    public SignEntity() {
    }

    public Long getRowId() {
        // Each accessor copies the volatile field once into a local, so the check and the dispatch
        // use the same object even if another thread changes the field in between.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The first array element is always this, followed by the arguments, and the Object
            // result is cast back to the declared return type.
            return (Long) ipChange.ipc$dispatch("go.()Ljava/lang/Long;", new Object[]{this});
        }
        return rowId;
    }

    public void setRowId(Long rowId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Ljava/lang/Long;)V", new Object[]{this, rowId});
            return;
        }
        this.rowId = rowId;
    }

    public String getCustomerName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("O1.()Ljava/lang/String;", new Object[]{this});
        }
        return customerName;
    }

    public void setCustomerName(String customerName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Ljava/lang/String;)V", new Object[]{this, customerName});
            return;
        }
        this.customerName = customerName;
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("VU.()Ljava/lang/String;", new Object[]{this});
        }
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("O1.(Ljava/lang/String;)V", new Object[]{this, waybillNo});
            return;
        }
        this.waybillNo = waybillNo;
    }

    public String getTag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("VN.()Ljava/lang/String;", new Object[]{this});
        }
        return tag;
    }

    public void setTag(String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("VU.(Ljava/lang/String;)V", new Object[]{this, tag});
            return;
        }
        this.tag = tag;
    }

    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // ipc$dispatch returns Object, so the int comes back boxed and is unwrapped through
            // Number.
            return ((Number) ipChange.ipc$dispatch("f.()I", new Object[]{this})).intValue();
        }
        return count;
    }

    public void setCount(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The primitive is boxed so it fits in the Object[] argument array.
            ipChange.ipc$dispatch("go.(I)V", new Object[]{this, new Integer(count)});
            return;
        }
        this.count = count;
    }

    public String getCustomerCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("vV.()Ljava/lang/String;", new Object[]{this});
        }
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("VN.(Ljava/lang/String;)V", new Object[]{this, customerCode});
            return;
        }
        this.customerCode = customerCode;
    }

    public String getUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("HT.()Ljava/lang/String;", new Object[]{this});
        }
        return userId;
    }

    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.(Ljava/lang/String;)V", new Object[]{this, userId});
            return;
        }
        this.userId = userId;
    }

    public String getSignDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("AU.()Ljava/lang/String;", new Object[]{this});
        }
        return signDesc;
    }

    public void setSignDesc(String signDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("vV.(Ljava/lang/String;)V", new Object[]{this, signDesc});
            return;
        }
        this.signDesc = signDesc;
    }

    public String getAmount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("Kd.()Ljava/lang/String;", new Object[]{this});
        }
        return amount;
    }

    public void setAmount(String amount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("HT.(Ljava/lang/String;)V", new Object[]{this, amount});
            return;
        }
        this.amount = amount;
    }

    public String getTotalAmount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("SX.()Ljava/lang/String;", new Object[]{this});
        }
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("AU.(Ljava/lang/String;)V", new Object[]{this, totalAmount});
            return;
        }
        this.totalAmount = totalAmount;
    }

    public SignExt getExt() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SignExt) ipChange.ipc$dispatch("GV.()Lcom/jaldedor/android/common/db/entity/ext/SignExt;",
                    new Object[]{this});
        }
        return ext;
    }

    public void setExt(SignExt ext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/common/db/entity/ext/SignExt;)V", new Object[]{this, ext});
            return;
        }
        this.ext = ext;
    }

    /**
     * Serves as greenDAO's mapping between the SignExt property and its TEXT column; the DAO also
     * calls parseExt and serializeExt directly rather than going through the two override methods.
     */
    public static class ExtJsonConverter implements PropertyConverter<SignExt,String> {

        /**
         * Separate from the outer class's field, so the converter's methods can be redirected
         * independently of the entity accessors.
         */
        public static transient volatile IpChange $ipChange;

        public SignExt parseExt(String data){
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SignExt) ipChange.ipc$dispatch("go.(Ljava/lang/String;)Lcom/jaldedor/android/common/db/entity/ext/SignExt;",
                        new Object[]{this, data});
            }
            // Always returns a new object and never null: for null or zero-length data the result
            // is a SignExt left as constructed, so blank text reads back as an empty extension.
            SignExt signExt = new SignExt();
            if (!TextUtils.isEmpty(data)) {
                // Only non-empty text reaches parseJson, so it never receives null.
                signExt.parseJson(data);
            }
            return signExt;
        }

        public String serializeExt(SignExt ext){
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/common/db/entity/ext/SignExt;)Ljava/lang/String;",
                        new Object[]{this, ext});
            }
            // Null in, null out: a null extension produces null text rather than serialized
            // content.
            return ext!=null ? ext.toJsonString() : null;
        }

        @Override
        public SignExt convertToEntityProperty(String databaseValue) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SignExt) ipChange.ipc$dispatch("convertToEntityProperty.(Ljava/lang/Object;)Ljava/lang/Object;",
                        new Object[]{this, databaseValue});
            }
            // Delegates so greenDAO's conversion path and the DAO's direct calls share one parsing
            // rule, including the empty-object result for null input.
            return parseExt(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(SignExt entityProperty) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("convertToDatabaseValue.(Ljava/lang/Object;)Ljava/lang/Object;",
                        new Object[]{this, entityProperty});
            }
            // Same delegation for writing; a null property yields null.
            return serializeExt(entityProperty);
        }
    }

}
