/*
 * Carries one SMS template: name, signature name, content, parameter list, status and audit codes
 * with their display texts, an id, a type, a pickup-number flag and a content preview. Ten setters
 * return this so they can be chained, while setNumberMarked and setTmplContPreview return nothing.
 * getTemplateName is the one accessor that derives its result, adding a prefix when numberMarked
 * is true. For Parcelable support, writeToParcel writes the twelve fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. Each method
 * first checks the static $ipChange field and, if it is set, returns the dispatch result instead.
 */
package com.jaldedor.android.sms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

/**
 * 短信模板实体类。
 */

public class SMSTemplateModel implements Parcelable {
    /**
     * While this is null, every method runs its own body. Once it is set, each call is forwarded
     * to it and the fields are left untouched.
     */
    public static transient volatile IpChange $ipChange;

    private String templateName;
    private String signName;
    private String templateContent;
    /**
     * Stored by reference: setContParams keeps the caller's list and getContParams returns that
     * same list, so edits on either side show up in this model. Parceling writes it with
     * writeStringList and reads it back as a new ArrayList; a null list round-trips as null.
     */
    private List<String> contParams;
    /**
     * status and auditStatus hold raw codes, while their display texts live separately in
     * statusText and auditStatusText. Nothing here keeps each code and its text in agreement.
     */
    private int status;
    private int auditStatus;
    private String auditStatusText;
    private String statusText;
    /**
     * This is a long, so it is parceled with writeLong and readLong. Changing its type means
     * changing both sides.
     */
    private long templateId;

    private int templateType;
    // 标记是否为取件号短信模板。
    private boolean numberMarked;

    // 模板内容预览。
    private String tmplContPreview;


    public String getTemplateName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTemplateName.()Ljava/lang/String;", new Object[]{this});
        }
        // The result is derived, not stored. With templateName "A" and numberMarked true, this
        // returns "[取件号] A" (the prefix plus one space), while the field still holds "A". So
        // setTemplateName(getTemplateName()) would store the prefixed text, and the prefix would
        // then appear twice. A null name with the mark set gives "[取件号] null" through string
        // concatenation.
        return isNumberMarked() ? "[取件号] " + templateName : templateName;
    }

    public SMSTemplateModel setTemplateName(String templateName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SMSTemplateModel) ipChange.ipc$dispatch("setTemplateName.(Ljava/lang/String;)Lcom/jaldedor/android/sms/model/SMSTemplateModel;", new Object[]{this, templateName});
        }
        this.templateName = templateName;
        return this;
    }

    public String getSignName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSignName.()Ljava/lang/String;", new Object[]{this});
        }
        return signName;
    }

    public SMSTemplateModel setSignName(String signName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SMSTemplateModel) ipChange.ipc$dispatch("setSignName.(Ljava/lang/String;)Lcom/jaldedor/android/sms/model/SMSTemplateModel;", new Object[]{this, signName});
        }
        this.signName = signName;
        return this;
    }

    public String getTemplateContent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTemplateContent.()Ljava/lang/String;", new Object[]{this});
        }
        return templateContent;
    }

    public SMSTemplateModel setTemplateContent(String templateContent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SMSTemplateModel) ipChange.ipc$dispatch("setTemplateContent.(Ljava/lang/String;)Lcom/jaldedor/android/sms/model/SMSTemplateModel;", new Object[]{this, templateContent});
        }
        this.templateContent = templateContent;
        return this;
    }

    public List<String> getContParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("getContParams.()Ljava/util/List;", new Object[]{this});
        }
        return contParams;
    }

    public SMSTemplateModel setContParams(List<String> contParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SMSTemplateModel) ipChange.ipc$dispatch("setContParams.(Ljava/util/List;)Lcom/jaldedor/android/sms/model/SMSTemplateModel;", new Object[]{this, contParams});
        }
        this.contParams = contParams;
        return this;
    }

    public int getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getStatus.()I", new Object[]{this})).intValue();
        }
        return status;
    }

    public SMSTemplateModel setStatus(int status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SMSTemplateModel) ipChange.ipc$dispatch("setStatus.(I)Lcom/jaldedor/android/sms/model/SMSTemplateModel;", new Object[]{this, Integer.valueOf(status)});
        }
        this.status = status;
        return this;
    }

    public int getAuditStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getAuditStatus.()I", new Object[]{this})).intValue();
        }
        return auditStatus;
    }

    public SMSTemplateModel setAuditStatus(int auditStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SMSTemplateModel) ipChange.ipc$dispatch("setAuditStatus.(I)Lcom/jaldedor/android/sms/model/SMSTemplateModel;", new Object[]{this, Integer.valueOf(auditStatus)});
        }
        this.auditStatus = auditStatus;
        return this;
    }

    public String getAuditStatusText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAuditStatusText.()Ljava/lang/String;", new Object[]{this});
        }
        return auditStatusText;
    }

    public SMSTemplateModel setAuditStatusText(String auditStatusText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SMSTemplateModel) ipChange.ipc$dispatch("setAuditStatusText.(Ljava/lang/String;)Lcom/jaldedor/android/sms/model/SMSTemplateModel;", new Object[]{this, auditStatusText});
        }
        this.auditStatusText = auditStatusText;
        return this;
    }

    public String getStatusText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getStatusText.()Ljava/lang/String;", new Object[]{this});
        }
        return statusText;
    }

    public SMSTemplateModel setStatusText(String statusText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SMSTemplateModel) ipChange.ipc$dispatch("setStatusText.(Ljava/lang/String;)Lcom/jaldedor/android/sms/model/SMSTemplateModel;", new Object[]{this, statusText});
        }
        this.statusText = statusText;
        return this;
    }

    public long getTemplateId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getTemplateId.()J", new Object[]{this})).longValue();
        }
        return templateId;
    }

    public SMSTemplateModel setTemplateId(long templateId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SMSTemplateModel) ipChange.ipc$dispatch("setTemplateId.(J)Lcom/jaldedor/android/sms/model/SMSTemplateModel;", new Object[]{this, Long.valueOf(templateId)});
        }
        this.templateId = templateId;
        return this;
    }

    public int getTemplateType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getTemplateType.()I", new Object[]{this})).intValue();
        }
        return templateType;
    }

    public SMSTemplateModel setTemplateType(int templateType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SMSTemplateModel) ipChange.ipc$dispatch("setTemplateType.(I)Lcom/jaldedor/android/sms/model/SMSTemplateModel;", new Object[]{this, Integer.valueOf(templateType)});
        }
        this.templateType = templateType;
        return this;
    }

    public boolean isNumberMarked() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isNumberMarked.()Z", new Object[]{this})).booleanValue();
        }
        return numberMarked;
    }

    /**
     * Unlike most setters here, this returns void, so it cannot be used in a setter chain.
     */
    public void setNumberMarked(boolean numberMarked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNumberMarked.(Z)V", new Object[]{this, Boolean.valueOf(numberMarked)});
            return;
        }
        this.numberMarked = numberMarked;
    }

    public String getTmplContPreview() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTmplContPreview.()Ljava/lang/String;", new Object[]{this});
        }
        return tmplContPreview;
    }

    public void setTmplContPreview(String tmplContPreview) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTmplContPreview.(Ljava/lang/String;)V", new Object[]{this, tmplContPreview});
            return;
        }
        this.tmplContPreview = tmplContPreview;
    }

    /**
     * Returning 0 reports that the parcel holds no special objects such as file descriptors, which
     * matches the plain fields written below.
     */
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    /**
     * The order of these writes is the wire format. The Parcel constructor must read the same
     * types in the same order; otherwise every later field is read out of step. The flags argument
     * is never used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, Integer.valueOf(flags)});
            return;
        }
        dest.writeString(this.templateName);
        dest.writeString(this.signName);
        dest.writeString(this.templateContent);
        dest.writeStringList(this.contParams);
        dest.writeInt(this.status);
        dest.writeInt(this.auditStatus);
        dest.writeString(this.auditStatusText);
        dest.writeString(this.statusText);
        dest.writeLong(this.templateId);
        dest.writeInt(this.templateType);
        // The flag is written as an int, 1 for true and 0 for false. The constructor reads it back
        // as true only when the int is exactly 1.
        dest.writeInt(this.numberMarked ? 1 : 0);
        dest.writeString(this.tmplContPreview);
    }

    /**
     * Android finds this public static final field named CREATOR to rebuild instances and arrays
     * when unparceling.
     */
    public static final Creator<SMSTemplateModel> CREATOR = new Creator<SMSTemplateModel>() {
        public static transient volatile IpChange $ipChange;

        public SMSTemplateModel createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (SMSTemplateModel) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/jaldedor/android/sms/model/SMSTemplateModel;", new Object[]{this, source});
            }
            // Delegates to the Parcel constructor, which consumes the fields in the order
            // writeToParcel wrote them.
            return new SMSTemplateModel(source);
        }

        public SMSTemplateModel[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (SMSTemplateModel[]) ipChange.ipc$dispatch("newArray.(I)[Lcom/jaldedor/android/sms/model/SMSTemplateModel;", new Object[]{this, Integer.valueOf(size)});
            }
            // Returns an array of the requested size with every slot null.
            return new SMSTemplateModel[size];
        }
    };

    /**
     * Leaves the strings and the list null, the ints and the id 0, and numberMarked false. With
     * these values, getTemplateName returns null until a name is set.
     */
    public SMSTemplateModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any change to one method
     * must be mirrored in the other.
     */
    public SMSTemplateModel(Parcel in) {
        this.templateName = in.readString();
        this.signName = in.readString();
        this.templateContent = in.readString();
        // Pairs with writeStringList, returning a new list, or null if null was written.
        this.contParams = in.createStringArrayList();
        this.status = in.readInt();
        this.auditStatus = in.readInt();
        this.auditStatusText = in.readString();
        this.statusText = in.readString();
        this.templateId = in.readLong();
        this.templateType = in.readInt();
        this.numberMarked = in.readInt() == 1;
        this.tmplContPreview = in.readString();
    }
}
