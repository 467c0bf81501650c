/*
 * Holds a message configuration: charge and free types, send type order, a union code, the
 * template's id, name and content, and feature as an unparsed String. Each getter and setter
 * defers to the static IpChange dispatcher when one is set and otherwise works on its own field.
 * ipc$super never returns normally.
 */
package com.jaldedor.android.sms.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class MessageConfigResultModel extends BaseModel {

    /**
     * Static, so one dispatcher covers every instance of this class but not MessageConfigModel,
     * whose same-named accessors check their own field.
     */
    public static transient volatile IpChange $ipChange;

    // 计费类型
    private String chargeType;

    // 收费方式
    private String freeType;

    private String sendTypeOrder;

    private String unionCode;

    // 模板id
    private long templateId;

    // 模板名称
    private String templateName;

    // 模板内容
    private String templateContent;

    /**
     * Kept as a raw String, while MessageConfigModel holds feature as a FeatureDTO. Neither class
     * converts one into the other.
     */
    private String feature;

    public String getChargeType() {
        // Read once into a local, so the null check and the call use the same dispatcher even if
        // the field changes meanwhile.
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
            // Returning here skips the assignment below, so with a dispatcher set the field
            // changes only if the dispatcher changes it.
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

    public String getUnionCode() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("ddfc8813", new Object[]{this});
        }
        return this.unionCode;
    }

    public void setUnionCode(String unionCode) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("63d2362b", new Object[]{this, unionCode});
            return;
        }
        this.unionCode = unionCode;
    }

    /**
     * templateId is a primitive long, so an unset id reads 0 rather than null and cannot be told
     * apart from a real id of 0.
     */
    public long getTemplateId() {
        IpChange change = $ipChange;
        if (change != null) {
            // The dispatched result is converted with longValue, so an Integer 42 becomes 42L.
            return ((Number) change.ipc$dispatch("7b6a4e26", new Object[]{this})).longValue();
        }
        return this.templateId;
    }

    public void setTemplateId(long templateId) {
        IpChange change = $ipChange;
        if (change != null) {
            // Long.valueOf boxes the id because the argument array holds objects.
            change.ipc$dispatch("28b68846", new Object[]{this, Long.valueOf(templateId)});
            return;
        }
        this.templateId = templateId;
    }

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

    public String getFeature() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("76353039", new Object[]{this});
        }
        return this.feature;
    }

    public void setFeature(String feature) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("57745fc5", new Object[]{this, feature});
            return;
        }
        this.feature = feature;
    }

    // 没有可转发的父类方法，任何名称都会抛出异常
    public static Object ipc$super(MessageConfigResultModel model, String name, Object... args) throws InstantReloadException {
        // The message includes the name and its hash code: for a name of "foo" it reads hashcode
        // 101574. A null name fails with NullPointerException at name.hashCode() before the
        // exception is built. The model and args parameters are never read.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/sms/model/MessageConfigResultModel"));
    }
}
