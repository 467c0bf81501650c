/*
 * Holds one phone-number update for a waybill: waybill and order codes, the new and original
 * receiver phone and name, customer codes, recognition times and several flags. Every getter,
 * setter and Builder method first reads the static $ipChange. When it holds an IpChange, the call
 * goes to ipc$dispatch with a string key and an Object array of this plus the arguments, and the
 * field is neither read nor written. Otherwise the accessors read or write plain fields. The
 * nested Builder gathers values through chained with… calls, and build() copies them into a new
 * model through its public setters, so those setters' checks also apply while building;
 * isModifyReceiverName is the only value computed rather than stored.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.ocr.model.InputPhoneType;

@Keep
public class UpdatePhoneModel {

    /**
     * Static, so one hook value is shared by every instance; volatile, so a value set on one
     * thread is seen by the next accessor call on any other thread.
     */
    public static transient volatile IpChange $ipChange;
    private String  waybillNo;//运单号
    private String unionCode;//订单别名
    private String  receiverPhone;//收件人手机号
    private String  originalPhone;// 原始手机号
    /**
     * receiverName and originalName are compared case-insensitively in isModifyReceiverName, and
     * either may be null or empty there.
     */
    private String  receiverName;//收件人姓名
    private String  originalName;// 原始收件人姓名
    /**
     * Built models get this from the Builder's cornetPhoneNum field, not from a field of the same
     * name.
     */
    private String  phoneTailNum;//收件人手机尾号
    private String customerCode;//客户别名
    private String changeCustomerCode;//客户更换后
    private String id;
    private String batchNo;//批次号
    private String secThreeCode;//三段码
    private int     type;// 运单类型
    /**
     * isModifyReceiverName compares this with the phone type of an InputPhoneType constant, so
     * values set here are read as InputPhoneType phone types.
     */
    private int       inputType;    // 输入手机号的来源
    /**
     * Builder has no counterpart for this flag, so models made by build() start with false and
     * only setModifyPhoneByList changes it.
     */
    private boolean   modifyPhoneByList;       // 是否从列表修改手机号
    private String mobileSrc;

    private String discernTime;//识别时间
    private String ocrTime;//OCR时间
    private boolean deliveryTag;//是包裹是否有配送标签
    private boolean collectTag;//是运单上是否有收件二联
    /**
     * The setter is named setChangeTag, and Builder fills it through withIsChangeTag.
     */
    private boolean isChangeTag;//标识是否有更改处理过单号
    private String phoneMatchId;
    /**
     * Like modifyPhoneByList, Builder never sets this, so built models start with false until
     * setModifyPhoneTail is called.
     */
    private boolean isModifyPhoneTail;
    private int packageType;//包裹设置



    /**
     * Pattern shared by every getter: the static field is copied to a local once, so the test and
     * the dispatch use the same hook even if another thread replaces $ipChange between them.
     */
    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so with no hook installed control falls through to the
        // plain field read.
        if(ipChange instanceof  IpChange) {
            return (String)ipChange.ipc$dispatch("f9a90878",new Object[]{this});
        }
        String value = waybillNo;
        return value;
    }

    /**
     * Pattern shared by every setter: the value is either forwarded to ipc$dispatch or stored,
     * never both, so while a hook is installed the field keeps its previous value.
     */
    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("bdb5c266",new Object[]{this,waybillNo});
        } else {
            this.waybillNo = waybillNo;
        }
    }

    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (String)ipChange.ipc$dispatch("ddfc8813",new Object[]{this});
        }
        String value = unionCode;
        return value;
    }

    public void setUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("63d2362b",new Object[]{this,unionCode});
        } else {
            this.unionCode = unionCode;
        }
    }

    public String getReceiverPhone() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (String)ipChange.ipc$dispatch("9642e190",new Object[]{this});
        }
        String value = receiverPhone;
        return value;
    }

    public void setReceiverPhone(String receiverPhone) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("66b9324e",new Object[]{this,receiverPhone});
        } else {
            this.receiverPhone = receiverPhone;
        }
    }

    public String getCustomerCode() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (String)ipChange.ipc$dispatch("70d0f038",new Object[]{this});
        }
        String value = customerCode;
        return value;
    }

    public void setCustomerCode(String customerCode) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("39eb8b3e",new Object[]{this,customerCode});
        } else {
            this.customerCode = customerCode;
        }
    }

    /**
     * Kept next to customerCode rather than replacing it, so a caller can read both the customer
     * code and its changed value from one model.
     */
    public String getChangeCustomerCode() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (String)ipChange.ipc$dispatch("5d4272e8",new Object[]{this});
        }
        String value = changeCustomerCode;
        return value;
    }

    public void setChangeCustomerCode(String changeCustomerCode) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("aedda58e",new Object[]{this,changeCustomerCode});
        } else {
            this.changeCustomerCode = changeCustomerCode;
        }
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (String)ipChange.ipc$dispatch("81e05888",new Object[]{this});
        }
        String value = id;
        return value;
    }

    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("eb80bee",new Object[]{this,id});
        } else {
            this.id = id;
        }
    }

    /**
     * int getters require the dispatch result to be a Number and unbox it with intValue(), so an
     * Integer or any other Number subtype is accepted.
     */
    public int getType() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return ((Number)ipChange.ipc$dispatch("5378242a",new Object[]{this})).intValue();
        }
        int value = type;
        return value;
    }

    public void setType(int type) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            // The int is boxed because dispatch arguments travel in an Object array together with
            // this.
            ipChange.ipc$dispatch("77e09620",new Object[]{this,new Integer(type)});
        } else {
            this.type = type;
        }
    }

    public int getInputType() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return ((Number)ipChange.ipc$dispatch("b38bf4e8",new Object[]{this})).intValue();
        }
        int value = inputType;
        return value;
    }

    public void setInputType(int inputType) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("85e984ba",new Object[]{this,new Integer(inputType)});
        } else {
            this.inputType = inputType;
        }
    }

    public boolean isModifyPhoneByList() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            // Boolean getters cast the dispatch result straight to boolean, which unboxes a
            // returned Boolean.
            return (boolean)ipChange.ipc$dispatch("7eebfc8a",new Object[]{this});
        }
        boolean value = modifyPhoneByList;
        return value;
    }

    public void setModifyPhoneByList(boolean modifyPhoneByList) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            // Boxed with new Boolean for the same reason the int setters box with new Integer: the
            // argument array holds only objects.
            ipChange.ipc$dispatch("1a723c46",new Object[]{this,new Boolean(modifyPhoneByList)});
        } else {
            this.modifyPhoneByList = modifyPhoneByList;
        }
    }

    public String getDiscernTime() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (String)ipChange.ipc$dispatch("fddc4b76",new Object[]{this});
        }
        String value = discernTime;
        return value;
    }

    public void setDiscernTime(String discernTime) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("d5645228",new Object[]{this,discernTime});
        } else {
            this.discernTime = discernTime;
        }
    }

    public String getOcrTime() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (String)ipChange.ipc$dispatch("d1468544",new Object[]{this});
        }
        String value = ocrTime;
        return value;
    }

    public void setOcrTime(String ocrTime) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("5e8dac1a",new Object[]{this,ocrTime});
        } else {
            this.ocrTime = ocrTime;
        }
    }

    public boolean isDeliveryTag() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (boolean)ipChange.ipc$dispatch("553d3a07",new Object[]{this});
        }
        boolean value = deliveryTag;
        return value;
    }

    public void setDeliveryTag(boolean deliveryTag) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("f456f869",new Object[]{this,new Boolean(deliveryTag)});
        } else {
            this.deliveryTag = deliveryTag;
        }
    }

    public boolean isCollectTag() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (boolean)ipChange.ipc$dispatch("49f8e265",new Object[]{this});
        }
        boolean value = collectTag;
        return value;
    }

    public void setCollectTag(boolean collectTag) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("e197165b",new Object[]{this,new Boolean(collectTag)});
        } else {
            this.collectTag = collectTag;
        }
    }

    public void setMobileSrc(String mobileSrc) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("81c84e31",new Object[]{this,mobileSrc});
        } else {
            this.mobileSrc = mobileSrc;
        }
    }

    public String getMobileSrc() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (String)ipChange.ipc$dispatch("1080574d",new Object[]{this});
        }
        String value = mobileSrc;
        return value;
    }

    public void setPhoneMatchId(String phoneMatchId) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("907da185",new Object[]{this,phoneMatchId});
        } else {
            this.phoneMatchId = phoneMatchId;
        }
    }

    public String getPhoneMatchId() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (String)ipChange.ipc$dispatch("420f7511",new Object[]{this});
        }
        String value = phoneMatchId;
        return value;
    }

    public String getPhoneTailNum() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (String)ipChange.ipc$dispatch("4c342f7b",new Object[]{this});
        }
        String value = phoneTailNum;
        return value;
    }

    public void setPhoneTailNum(String phoneTailNum) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("caf0345b",new Object[]{this,phoneTailNum});
        } else {
            this.phoneTailNum = phoneTailNum;
        }
    }

    /**
     * Returns only what setModifyPhoneTail stored; nothing in this class computes it from the
     * phone fields.
     */
    public boolean isModifyPhoneTail() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (boolean)ipChange.ipc$dispatch("6f886045",new Object[]{this});
        }
        boolean value = isModifyPhoneTail;
        return value;
    }

    /**
     * Unlike the other is… methods this has no backing field or setter: the answer is derived on
     * each call from receiverName, originalName and inputType, so changing any of those changes
     * the result.
     */
    public boolean isModifyReceiverName() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (boolean)ipChange.ipc$dispatch("aef2d749",new Object[]{this});
        }
        // True when at least one name is non-empty and the two differ ignoring case;
        // equalsIgnoreCase returns false for a null argument. Examples: receiverName "Li",
        // originalName null gives true by the first clause; receiverName null, originalName "Li"
        // gives true by the second; "li" and "LI" give false; both null or both empty give false.
        boolean changeName = (!TextUtils.isEmpty(receiverName) && !receiverName.equalsIgnoreCase(originalName))
                || (!TextUtils.isEmpty(originalName) && !originalName.equalsIgnoreCase(receiverName));
        boolean result = false;
        // && binds tighter than ||, so this reads (query-center input and non-empty receiverName)
        // or changeName. For example, matching inputType with receiverName "Li" equal to
        // originalName "Li" still yields true, while the same names with any other inputType yield
        // false.
        if (inputType == InputPhoneType.PHONE_FROM_YUN_DA_QUERY_CENTER.getPhoneType() && !TextUtils.isEmpty(receiverName)
        || changeName) {
            result = true;
        }
        return result;
    }

    /**
     * Writes isModifyPhoneTail, which isModifyPhoneTail() reads; isModifyReceiverName does not use
     * it.
     */
    public void setModifyPhoneTail(boolean modifyPhoneTail) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("c84e3deb",new Object[]{this,new Boolean(modifyPhoneTail)});
        } else {
            isModifyPhoneTail = modifyPhoneTail;
        }
    }

    public String getOriginalPhone() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (String)ipChange.ipc$dispatch("38218af2",new Object[]{this});
        }
        String value = originalPhone;
        return value;
    }

    public void setOriginalPhone(String originalPhone) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("afb52c",new Object[]{this,originalPhone});
        } else {
            this.originalPhone = originalPhone;
        }
    }

    public boolean isChangeTag() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (boolean)ipChange.ipc$dispatch("ea7e3c4b",new Object[]{this});
        }
        boolean value = isChangeTag;
        return value;
    }

    /**
     * Writes the isChangeTag field; the parameter name drops the is prefix, so this. is not
     * needed, but it is kept.
     */
    public void setChangeTag(boolean changeTag) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("752caca5",new Object[]{this,new Boolean(changeTag)});
        } else {
            this.isChangeTag = changeTag;
        }
    }
    public String getSecThreeCode() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (String)ipChange.ipc$dispatch("e2036729",new Object[]{this});
        }
        String value = secThreeCode;
        return value;
    }

    public void setSecThreeCode(String secThreeCode) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("ef07f26d",new Object[]{this,secThreeCode});
        } else {
            this.secThreeCode = secThreeCode;
        }
    }
    public String getBatchNo() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (String)ipChange.ipc$dispatch("2fc459b4",new Object[]{this});
        }
        String value = batchNo;
        return value;
    }

    public void setBatchNo(String batchNo) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("cfca65aa",new Object[]{this,batchNo});
        } else {
            this.batchNo = batchNo;
        }
    }

    /**
     * Returns the stored name as is; the comparison with originalName happens only in
     * isModifyReceiverName.
     */
    public String getReceiverName() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (String)ipChange.ipc$dispatch("f5fc2d69",new Object[]{this});
        }
        String value = receiverName;
        return value;
    }

    public void setReceiverName(String receiverName) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("5a27f42d",new Object[]{this,receiverName});
        } else {
            this.receiverName = receiverName;
        }
    }

    public void setOriginalName(String originalName) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("fc069d8f",new Object[]{this,originalName});
        } else {
            this.originalName = originalName;
        }
    }

    public String getOriginalName() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return (String)ipChange.ipc$dispatch("6ed1cfc7",new Object[]{this});
        }
        String value = originalName;
        return value;
    }

    /**
     * Same Number unboxing as getType applies to the dispatched result.
     */
    public int getPackageType() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            return ((Number)ipChange.ipc$dispatch("4c01aae4",new Object[]{this})).intValue();
        }
        int value = packageType;
        return value;
    }

    public void setPackageType(int packageType) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof  IpChange) {
            ipChange.ipc$dispatch("d830bb3e",new Object[]{this,new Integer(packageType)});
        } else {
            this.packageType = packageType;
        }
    }

    /**
     * Collects values in its own fields and produces a model only in build(); it has no setting
     * for modifyPhoneByList or isModifyPhoneTail, so both are false on every model it builds.
     */
    public static final class Builder {

        /**
         * A separate static hook from the outer class's $ipChange, so Builder methods and model
         * accessors are forwarded independently of each other.
         */
        public static transient volatile IpChange $ipChange;
        private String waybillNo;//运单号
        private String unionCode;//订单别名
        private String receiverPhone;//收件人手机号
        private String originalPhone;//原始手机号
        private String receiverName;//收件人姓名
        private String originalName;//原始收件人姓名
        /**
         * Set by withPhoneTailNum and copied to the model's phoneTailNum in build().
         */
        private String cornetPhoneNum;//收件人手机尾号
        private String customerCode;//客户别名
        private String changeCustomerCode;//客户更换后
        private String id;
        private String batchNo;//批次号
        private int    type;//标识单的类型
        private int    inputType;    // 输入手机号的来源
        private String mobileSrc;

        private String discernTime;//识别时间
        private String ocrTime;//OCR时间
        private boolean deliveryTag;//是包裹是否有配送标签
        private boolean collectTag;//是运单上是否有收件二联

        private boolean isChangeTag;
        private String phoneMatchId;
        private int packageType;

        /**
         * Static factory; the dispatch gets an empty argument array because there is no instance
         * yet, and the hook's return value is used as the Builder.
         */
        public static Builder newBuilder() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("15bd41c0", new Object[0]);
            }
            return new Builder();
        }

        /**
         * Each with… method stores one value and returns this so calls chain; when a hook is
         * installed, the chain continues with whatever Builder ipc$dispatch returns.
         */
        public Builder withWaybillNo(String waybillNo) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("d28b9260", new Object[] {this, waybillNo});
            }
            this.waybillNo = waybillNo;
            return this;
        }

        public Builder withUnionCode(String union) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("e488d5e5", new Object[] {this, union});
            }
            unionCode = union;
            return this;
        }

        public Builder withReceiverPhone(String receiverPhone) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("da306248", new Object[] {this, receiverPhone});
            }
            this.receiverPhone = receiverPhone;
            return this;
        }

        public Builder withOriginalPhone(String originalPhone) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("c447f3a6", new Object[] {this, originalPhone});
            }
            this.originalPhone = originalPhone;
            return this;
        }


        public Builder withReceiverName(String receiverName) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("cf769faf", new Object[] {this, receiverName});
            }
            this.receiverName = receiverName;
            return this;
        }

        public Builder withOriginalName(String name) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("29986a91", new Object[] {this, name});
            }
            this.originalName = name;
            return this;
        }


        /**
         * Method name and target field differ: the value lands in cornetPhoneNum, which build()
         * passes to setPhoneTailNum.
         */
        public Builder withPhoneTailNum(String cornetPhoneNum) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("aa19aa5d", new Object[] {this, cornetPhoneNum});
            }
            this.cornetPhoneNum = cornetPhoneNum;
            return this;
        }



        /**
         * Calling this again overwrites the earlier value; each with… method keeps only the last
         * value it was given.
         */
        public Builder withCustomerCode(String customer) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("3d520f80", new Object[] {this, customer});
            }
            customerCode = customer;
            return this;
        }

        public Builder withChangeCustomerCode(String changeCustomer) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("c6664ad0", new Object[] {this, changeCustomer});
            }
            changeCustomerCode = changeCustomer;
            return this;
        }

        public Builder withId(String id) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("f98d4130", new Object[] {this, id});
            }
            this.id = id;
            return this;
        }

        public Builder withBatchNo(String batchNo) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("c67b2fa4", new Object[] {this, batchNo});
            }
            this.batchNo = batchNo;
            return this;
        }

        /**
         * Builder boxes with Integer.valueOf, while the outer setters use new Integer; either way
         * the dispatch receives an Object.
         */
        public Builder withType(int type) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("6e1669a", new Object[] {this, Integer.valueOf(type)});
            }
            this.type = type;
            return this;
        }

        public Builder withInputType(int inputType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("c97e0ffc",
                        new Object[] {this, Integer.valueOf(inputType)});
            }
            this.inputType = inputType;
            return this;
        }

        public Builder withMobileSrc(String mobileSrc) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("f273ba6b", new Object[] {this, mobileSrc});
            }
            this.mobileSrc = mobileSrc;
            return this;
        }



        public Builder withPhoneMatchId(String phoneMatchId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("1b686f07", new Object[] {this, phoneMatchId});
            }
            this.phoneMatchId = phoneMatchId;
            return this;
        }




        public Builder withDiscernTime(String discernTime) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("dde5f4a2", new Object[] {this, discernTime});
            }
            this.discernTime = discernTime;
            return this;
        }

        public Builder withOcrTime(String ocrTime) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("d1048a14", new Object[] {this, ocrTime});
            }
            this.ocrTime = ocrTime;
            return this;
        }

        public Builder withDeliveryTag(boolean deliveryTag) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("1ba231eb", new Object[] {this, Boolean.valueOf(deliveryTag)});
            }
            this.deliveryTag = deliveryTag;
            return this;
        }

        public Builder withCollectTag(boolean collectTag) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("e72fd215", new Object[] {this, Boolean.valueOf(collectTag)});
            }
            this.collectTag = collectTag;
            return this;
        }



        /**
         * The flag set here reaches the model through setChangeTag, read back with isChangeTag().
         */
        public Builder withIsChangeTag(boolean isChangeTag) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("aef9a1f1", new Object[] {this, Boolean.valueOf(isChangeTag)});
            }
            this.isChangeTag = isChangeTag;
            return this;
        }

        /**
         * Stored as given; no range is checked for the package type.
         */
        public Builder withPackageType(int packageType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("7aa8d080", new Object[] {this, Integer.valueOf(packageType)});
            }
            this.packageType = packageType;
            return this;

        }

        /**
         * Makes a fresh model on each call, so one Builder can produce several models, and later
         * with… calls do not change models already built.
         */
        public UpdatePhoneModel build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return (UpdatePhoneModel)ipChange.ipc$dispatch("f0a96a0a", new Object[] {this});
            // The model is filled through its public setters, so if the outer class's hook is
            // installed each set is forwarded and the new model's fields stay at their defaults.
            UpdatePhoneModel model = new UpdatePhoneModel();
            model.setWaybillNo(waybillNo);
            model.setUnionCode(unionCode);
            model.setReceiverPhone(receiverPhone);
            model.setOriginalPhone(originalPhone);
            model.setReceiverName(receiverName);
            model.setOriginalName(originalName);
            // The only renamed mapping: Builder's cornetPhoneNum becomes the model's phoneTailNum.
            model.setPhoneTailNum(cornetPhoneNum);
            model.setCustomerCode(customerCode);
            model.setChangeCustomerCode(changeCustomerCode);
            model.setId(id);
            model.setBatchNo(batchNo);
            model.setType(type);
            model.setInputType(inputType);
            model.setMobileSrc(mobileSrc);
            model.setPhoneMatchId(phoneMatchId);
            model.setDiscernTime(discernTime);
            model.setOcrTime(ocrTime);
            model.setDeliveryTag(deliveryTag);
            model.setCollectTag(collectTag);
            model.setChangeTag(isChangeTag);
            model.setPackageType(packageType);
            // Anything never set on the Builder arrives as null for String fields and as 0 or
            // false for int and boolean fields, because those are the Builder's own field
            // defaults.
            return model;
        }
    }
}
