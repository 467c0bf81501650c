/*
 * Groups the parameters for one message-send request. Seven of its nine values are fixed by the
 * constructor and have getters only. Only scene and scheduledTime can be changed later, through
 * their setters, and both stay null until set.
 */
package com.jaldedor.android.common.model;

import java.io.Serializable;

/**
 * 短信发送接口参数
 */
public class MessageSendFinalParams implements Serializable {

    /**
     * 场景
     */
    private String scene;
    /**
     * 发送时间
     */
    private String scheduledTime;

    /**
     * 发送对象类型
     */
    private int smsSendType;
    /**
     * 优先级
     */
    private int mPriorityType;
    /**
     * 短信模板id
     */
    private String templateId;
    /**
     * 短信模板命名
     */
    private String templateName;
    /**
     * 短信模板内容
     */
    private String templateContent;
    /**
     * 接收人地址
     */
    private String selectAddress;

    /**
     * 批次号
     */
    private String batchNo;

    /**
     * Arguments are taken in a different order from the field declarations, with batchNo first;
     * callers must follow this order exactly, because swapping the two ints or any two of the
     * String arguments still compiles but stores the values in the wrong fields.
     */
    public MessageSendFinalParams(String batchNo, int smsSendType,
                             int mPriorityType, String templateId,
                             String templateName,
                             String templateContent,
                             String selectAddress) {
        this.batchNo = batchNo;
        this.smsSendType = smsSendType;
        this.mPriorityType = mPriorityType;
        this.templateId = templateId;
        this.templateName = templateName;
        this.templateContent = templateContent;
        this.selectAddress = selectAddress;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public int getSmsSendType() {
        return smsSendType;
    }

    /**
     * Exposes the mPriorityType field under a name without the m prefix.
     */
    public int getPriorityType() {
        return mPriorityType;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public String getSelectAddress() {
        return selectAddress;
    }

    public String getBatchNo() {
        return batchNo;
    }
}
