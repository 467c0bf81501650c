/*
 * Serializable model of a message configuration: charge and free types, send type order, the
 * current template, signature, site contact phone, retry count, address options, merge and link
 * flags and several text fields. Most accessors first read the static volatile $ipChange. When it
 * is non-null, the call goes to ipc$dispatch with a key string and an Object array starting with
 * this, and the field is not touched. The four merge and link flag pairs are plain accessors that
 * never consult it. Nested FeatureDTO holds a priority type and a list of AddressDTO entries, and
 * each nested class has its own dispatcher field.
 */
package com.jaldedor.android.sms.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class MessageConfigModel implements Serializable {

    /**
     * Static and shared by every instance, so it is not part of serialized instance state. While
     * it is null, the dispatching accessors read and write their fields directly.
     */
    public static transient volatile IpChange $ipChange;

    //配置id
    private Long configId;

    //计费类型
    private String chargeType;

    //收费类型
    private String freeType;

    private String sendTypeOrder;

    private String sendTypeOrderDesc;


    // 当前模板ID
    private String templateId;

    // 当前模板名称
    private String templateName;

    //当前模板内容
    private String templateContent;

    //扩展字段
    private FeatureDTO feature;

    //模板长度
    private int contentLength;

    //费用
    private int charge;

    private String selectedAddress;

    //服务热线
    private String siteContactPhone;

    //是否可以切换模板
    private boolean templateCanUpdate;

    private String operateType;

    //重试次数
    private int sendRetry;

    //当前商户签名
    private String signName;


    private String scene;

    private String messageSendText;

    private String smartMessageOpenButtonText;

    private String smartMessageOpenBenefitsText;

    /**
     * Copies $ipChange into a local once, so the null check and the call use the same reference
     * even if another thread resets the field in between. Every dispatching accessor in this file
     * follows this pattern.
     */
    public String getSmartMessageOpenButtonText() {
        IpChange change = $ipChange;
        if (change != null) {
            // The dispatcher's result is cast to String, so a non-null result of another type
            // throws ClassCastException.
            return (String) change.ipc$dispatch("6d9b181c", new Object[]{this});
        }
        return this.smartMessageOpenButtonText;
    }

    /**
     * Getter and setter pass different key strings. The dispatcher sees only the key and the
     * argument array, whose first element is this.
     */
    public void setSmartMessageOpenButtonText(String smartMessageOpenButtonText) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("150ddada", new Object[]{this, smartMessageOpenButtonText});
            // Returning here skips the assignment below, so when a dispatcher is set the field
            // changes only if the dispatcher changes it.
            return;
        }
        this.smartMessageOpenButtonText = smartMessageOpenButtonText;
    }

    public String getSmartMessageOpenBenefitsText() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("8bc54752", new Object[]{this});
        }
        return this.smartMessageOpenBenefitsText;
    }

    public void setSmartMessageOpenBenefitsText(String smartMessageOpenBenefitsText) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("30647f64", new Object[]{this, smartMessageOpenBenefitsText});
            return;
        }
        this.smartMessageOpenBenefitsText = smartMessageOpenBenefitsText;
    }

    /**
     * Null until set. No default text is supplied here, so a missing value reaches callers as
     * null, not an empty string.
     */
    public String getMessageSendText() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("fd80a2f3", new Object[]{this});
        }
        return this.messageSendText;
    }

    public void setMessageSendText(String messageSendText) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("6cbb904b", new Object[]{this, messageSendText});
            return;
        }
        this.messageSendText = messageSendText;
    }

    public String getScene() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("6a7731e3", new Object[]{this});
        }
        return this.scene;
    }

    public void setScene(String scene) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("9147a05b", new Object[]{this, scene});
            return;
        }
        this.scene = scene;
    }

    /**
     * An int comes back boxed, so the result is cast to Number and narrowed with intValue. A Long
     * 5 gives 5, while 2147483648L would wrap to -2147483648.
     */
    public int getSendRetry() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("8da318c4", new Object[]{this})).intValue();
        }
        return this.sendRetry;
    }

    public void setSendRetry(int sendRetry) {
        IpChange change = $ipChange;
        if (change != null) {
            // Integer.valueOf boxes the int because the argument array holds objects. Values from
            // -128 to 127 reuse cached Integer instances.
            change.ipc$dispatch("eeb6dc5e", new Object[]{this, Integer.valueOf(sendRetry)});
            return;
        }
        this.sendRetry = sendRetry;
    }

    /**
     * Stored separately from sendTypeOrder, and nothing here keeps the two in step when one of
     * them changes.
     */
    public String getSendTypeOrderDesc() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("8bdf1fd2", new Object[]{this});
        }
        return this.sendTypeOrderDesc;
    }

    public void setSendTypeOrderDesc(String sendTypeOrderDesc) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("ed83e24c", new Object[]{this, sendTypeOrderDesc});
            return;
        }
        this.sendTypeOrderDesc = sendTypeOrderDesc;
    }

    /**
     * Returns a boxed Long, so it is null until set, and a caller unboxing it to long would then
     * get a NullPointerException.
     */
    public Long getConfigId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Long) change.ipc$dispatch("59e7a15b", new Object[]{this});
        }
        return this.configId;
    }

    public void setConfigId(Long configId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("cfbcfbc5", new Object[]{this, configId});
            return;
        }
        this.configId = configId;
    }

    /**
     * 多单合并、短信带链接开关（1 开），以及发送类型页是否展示这两个开关（1 展示）。
     */
    private int needMerge;
    private int needLink;
    private int showLink;
    private int showMerge;

    /**
     * Unlike the other accessors, these four getter and setter pairs never check $ipChange, so an
     * installed dispatcher sees no reads or writes of the merge and link flags. Each flag reads 0
     * until set, and any int is accepted without a range check.
     */
    public int getNeedMerge() {
        return needMerge;
    }

    public void setNeedMerge(int needMerge) {
        this.needMerge = needMerge;
    }

    public int getNeedLink() {
        return needLink;
    }

    public void setNeedLink(int needLink) {
        this.needLink = needLink;
    }

    public int getShowLink() {
        return showLink;
    }

    public void setShowLink(int showLink) {
        this.showLink = showLink;
    }

    public int getShowMerge() {
        return showMerge;
    }

    public void setShowMerge(int showMerge) {
        this.showMerge = showMerge;
    }

    public String getChargeType() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("1de13575", new Object[]{this});
        }
        return this.chargeType;
    }

    public void setChargeType(String chargeType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("152f00a1", new Object[]{this, chargeType});
            return;
        }
        this.chargeType = chargeType;
    }

    public String getFreeType() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("f67c4b3d", new Object[]{this});
        }
        return this.freeType;
    }

    public void setFreeType(String freeType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("63ea76d9", new Object[]{this, freeType});
            return;
        }
        this.freeType = freeType;
    }

    public String getSendTypeOrder() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("3344ee3", new Object[]{this});
        }
        return this.sendTypeOrder;
    }

    public void setSendTypeOrder(String sendTypeOrder) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("97f56f5b", new Object[]{this, sendTypeOrder});
            return;
        }
        this.sendTypeOrder = sendTypeOrder;
    }

    /**
     * The template id is a String here but a long in MessageConfigResultModel, so moving a value
     * between them needs an explicit conversion. Long.parseLong("123") gives 123, while a
     * non-numeric id throws NumberFormatException.
     */
    public String getTemplateId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("a67390ae", new Object[]{this});
        }
        return this.templateId;
    }

    public void setTemplateId(String templateId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("9ee80c88", new Object[]{this, templateId});
            return;
        }
        this.templateId = templateId;
    }

    /**
     * Stored independently of templateId and templateContent. Changing one leaves the others as
     * they were, so a template switch has to set each of them.
     */
    public String getTemplateName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("c8afad3e", new Object[]{this});
        }
        return this.templateName;
    }

    public void setTemplateName(String templateName) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("dde46ef8", new Object[]{this, templateName});
            return;
        }
        this.templateName = templateName;
    }

    /**
     * contentLength is a separate stored int, not derived from this text. After setting content
     * "abc" with a stored length of 10, getContentLength still returns 10 until it is set as well.
     */
    public String getTemplateContent() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("81748630", new Object[]{this});
        }
        return this.templateContent;
    }

    public void setTemplateContent(String templateContent) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("674414ae", new Object[]{this, templateContent});
            return;
        }
        this.templateContent = templateContent;
    }

    /**
     * Returns the stored FeatureDTO itself, or null when unset. MessageConfigResultModel carries
     * feature as a raw String instead.
     */
    public FeatureDTO getFeature() {
        IpChange change = $ipChange;
        if (change != null) {
            return (FeatureDTO) change.ipc$dispatch("15003454", new Object[]{this});
        }
        return this.feature;
    }

    public void setFeature(FeatureDTO feature) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c6dbba60", new Object[]{this, feature});
            return;
        }
        this.feature = feature;
    }

    public int getContentLength() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("e384f103", new Object[]{this})).intValue();
        }
        return this.contentLength;
    }

    public void setContentLength(int contentLength) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("244525ff", new Object[]{this, Integer.valueOf(contentLength)});
            return;
        }
        this.contentLength = contentLength;
    }

    /**
     * The dispatched result is narrowed with intValue, which truncates toward zero: a Double 1.9
     * becomes 1, and -1.9 becomes -1.
     */
    public int getCharge() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("42b4e524", new Object[]{this})).intValue();
        }
        return this.charge;
    }

    public void setCharge(int charge) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("aa4da766", new Object[]{this, Integer.valueOf(charge)});
            return;
        }
        this.charge = charge;
    }

    /**
     * A plain String, separate from the AddressDTO list inside feature. Setting one does not
     * change the other.
     */
    public String getSelectedAddress() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("716dc436", new Object[]{this});
        }
        return this.selectedAddress;
    }

    public void setSelectedAddress(String selectedAddress) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("76729768", new Object[]{this, selectedAddress});
            return;
        }
        this.selectedAddress = selectedAddress;
    }

    public String getSiteContactPhone() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("7803fe4e", new Object[]{this});
        }
        return this.siteContactPhone;
    }

    public void setSiteContactPhone(String siteContactPhone) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c4be59e8", new Object[]{this, siteContactPhone});
            return;
        }
        this.siteContactPhone = siteContactPhone;
    }

    /**
     * The dispatched result is cast to Boolean and unboxed, so a null result throws
     * NullPointerException. Without a dispatcher, an unset flag reads false.
     */
    public boolean isTemplateCanUpdate() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("fcaa0360", new Object[]{this});
        }
        return this.templateCanUpdate;
    }

    public void setTemplateCanUpdate(boolean templateCanUpdate) {
        IpChange change = $ipChange;
        if (change != null) {
            // Boolean.valueOf passes one of the two shared constants, Boolean.TRUE or
            // Boolean.FALSE, instead of a new object.
            change.ipc$dispatch("54751030", new Object[]{this, Boolean.valueOf(templateCanUpdate)});
            return;
        }
        this.templateCanUpdate = templateCanUpdate;
    }

    public String getOperateType() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("9f15651", new Object[]{this});
        }
        return this.operateType;
    }

    public void setOperateType(String operateType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("4bf0a2ad", new Object[]{this, operateType});
            return;
        }
        this.operateType = operateType;
    }

    public String getSignName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("839bb25b", new Object[]{this});
        }
        return this.signName;
    }

    public void setSignName(String signName) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("7ab7f37b", new Object[]{this, signName});
            return;
        }
        this.signName = signName;
    }

    /**
     * Must be Serializable because MessageConfigModel keeps it in a non-transient field, otherwise
     * serializing the outer model would throw NotSerializableException. As a static nested class
     * it needs no outer instance. Its own $ipChange is separate, so a dispatcher set on
     * MessageConfigModel does not reach these accessors.
     */
    public static class FeatureDTO implements Serializable {

        public static transient volatile IpChange $ipChange;

        private int priorityType;
        /**
         * Null until set, which is distinct from an empty list. getAddress then returns null, so
         * code iterating the result has to check for null first.
         */
        private List<AddressDTO> address;

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it are visible
         * through this DTO.
         */
        public List<AddressDTO> getAddress() {
            IpChange change = $ipChange;
            if (change != null) {
                // The cast to List<AddressDTO> is unchecked, so element types are not verified
                // here. A wrong element type surfaces only when an element is read.
                return (List<AddressDTO>) change.ipc$dispatch("9766b262", new Object[]{this});
            }
            return this.address;
        }

        /**
         * Stores the caller's list reference as given, so later changes to that list also show up
         * here.
         */
        public void setAddress(List<AddressDTO> address) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("3841bbaa", new Object[]{this, address});
                return;
            }
            this.address = address;
        }

        public int getPriorityType() {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Number) change.ipc$dispatch("8a2747ee", new Object[]{this})).intValue();
            }
            return this.priorityType;
        }

        /**
         * Any int is stored with no range check, and an unset value reads 0.
         */
        public void setPriorityType(int priorityType) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("965836dc", new Object[]{this, Integer.valueOf(priorityType)});
                return;
            }
            this.priorityType = priorityType;
        }


        /**
         * One address entry with a canUpdate flag, an index and an info text. It sits as a list
         * element inside FeatureDTO, so it must be Serializable for the outer model to serialize.
         */
        public static class AddressDTO implements Serializable {

            public static transient volatile IpChange $ipChange;

            private boolean canUpdate;
            /**
             * Plain int, default 0. Nothing here ties it to the entry's position in the address
             * list or checks its range.
             */
            private int index;
            private String info;

            public boolean isCanUpdate() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (Boolean) change.ipc$dispatch("79b5fba", new Object[]{this});
                }
                return this.canUpdate;
            }

            /**
             * Per-entry flag, stored apart from the outer templateCanUpdate, so changing one
             * leaves the other as it was.
             */
            public void setCanUpdate(boolean canUpdate) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("fbb3f716", new Object[]{this, Boolean.valueOf(canUpdate)});
                    return;
                }
                this.canUpdate = canUpdate;
            }

            public int getIndex() {
                IpChange change = $ipChange;
                if (change != null) {
                    return ((Number) change.ipc$dispatch("cf396596", new Object[]{this})).intValue();
                }
                return this.index;
            }

            public void setIndex(int index) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("46180fcc", new Object[]{this, Integer.valueOf(index)});
                    return;
                }
                this.index = index;
            }

            public String getInfo() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("ed0ac055", new Object[]{this});
                }
                return this.info;
            }

            public void setInfo(String info) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("48cc8ac1", new Object[]{this, info});
                    return;
                }
                this.info = info;
            }
        }
    }
}
