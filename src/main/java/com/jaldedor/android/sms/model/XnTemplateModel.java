package com.jaldedor.android.sms.model;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 驿站短信模板列表（模板中心），及新建模板前是否需要弹窗提示。
 */
@Keep
public class XnTemplateModel implements Serializable {
    private boolean canAddTemplate;
    private boolean needPopupWindow;
    private String popupTxt;
    private String popupUri;
    private List<TemplateListDTO> templateList;

    public boolean isCanAddTemplate() {
        return canAddTemplate;
    }

    public void setCanAddTemplate(boolean canAddTemplate) {
        this.canAddTemplate = canAddTemplate;
    }

    public boolean isNeedPopupWindow() {
        return needPopupWindow;
    }

    public void setNeedPopupWindow(boolean needPopupWindow) {
        this.needPopupWindow = needPopupWindow;
    }

    public String getPopupTxt() {
        return popupTxt;
    }

    public void setPopupTxt(String popupTxt) {
        this.popupTxt = popupTxt;
    }

    public String getPopupUri() {
        return popupUri;
    }

    public void setPopupUri(String popupUri) {
        this.popupUri = popupUri;
    }

    public List<TemplateListDTO> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(List<TemplateListDTO> templateList) {
        this.templateList = templateList;
    }

    /**
     * 一条模板。source 0：旧短信平台模板（mtop 删除），1：驿站模板（SmsData 删除）。
     */
    @Keep
    public static class TemplateListDTO implements Serializable {
        private String templateId;
        private String templateName;
        private String templateContent;
        private int templateVersion;
        private int source;
        private boolean canDelete;
        private boolean canUpdate;

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public String getTemplateContent() {
            return templateContent;
        }

        public void setTemplateContent(String templateContent) {
            this.templateContent = templateContent;
        }

        public int getTemplateVersion() {
            return templateVersion;
        }

        public void setTemplateVersion(int templateVersion) {
            this.templateVersion = templateVersion;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public boolean isCanDelete() {
            return canDelete;
        }

        public void setCanDelete(boolean canDelete) {
            this.canDelete = canDelete;
        }

        public boolean isCanUpdate() {
            return canUpdate;
        }

        public void setCanUpdate(boolean canUpdate) {
            this.canUpdate = canUpdate;
        }
    }
}
