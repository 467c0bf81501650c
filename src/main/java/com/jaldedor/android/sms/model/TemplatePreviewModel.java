/*
 * Holds a preview of a rendered message template: its content, length and message count, the
 * nested TemplateErrorModel and the list of sensitive words found. writeToParcel and the Parcel
 * constructor must handle the same five values in the same order: string, int, int, parcelable,
 * string list. The nested error model is written with writeParcelable and read back using
 * TemplateErrorModel's class loader, so that class's own CREATOR rebuilds it. Every method first
 * checks a static $ipChange hook and forwards to ipc$dispatch when it is set.
 */
package com.jaldedor.android.sms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class TemplatePreviewModel implements Parcelable {
    public static transient volatile IpChange $ipChange;

    /**
     * 短信内容
     */
    private String content;

    /**
     * 长度
     */
    private int length;

    /**
     * 几条短信
     */
    private int messageTotal;

    /**
     * May be null; writeParcelable and readParcelable carry a null through the Parcel, so the
     * rebuilt preview then has no error model either.
     */
    private TemplateErrorModel errorMsg;

    /**
     * Written with writeStringList and rebuilt with createStringArrayList, so after a round trip
     * the list is a new ArrayList, and a null list comes back as null.
     */
    private List<String> sensitiveWords;

    /**
     * This is the only constructor and it takes a Parcel, so Java supplies no no-argument one; the
     * read order here mirrors writeToParcel.
     */
    public TemplatePreviewModel(Parcel in) {
        content = in.readString();
        length = in.readInt();
        messageTotal = in.readInt();
        // The class loader is used to resolve the nested object's class from the name written
        // alongside it.
        errorMsg = in.readParcelable(TemplateErrorModel.class.getClassLoader());
        sensitiveWords = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
        }else {
            dest.writeString(content);
            dest.writeInt(length);
            dest.writeInt(messageTotal);
            // flags are passed through to the nested model's writeToParcel.
            dest.writeParcelable(errorMsg, flags);
            dest.writeStringList(sensitiveWords);
        }
    }

    /**
     * The anonymous creator has its own static hook, separate from the outer class's.
     */
    public static final Creator<TemplatePreviewModel> CREATOR = new Creator<TemplatePreviewModel>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public TemplatePreviewModel createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                return (TemplatePreviewModel) ipChange.ipc$dispatch("37e9c22a", new Object[]{this, in});
            }
            return new TemplatePreviewModel(in);
        }

        @Override
        public TemplatePreviewModel[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                return (TemplatePreviewModel[]) ipChange.ipc$dispatch("f89418a1", new Object[]{this, new Integer(size)});
            }
            // The returned array is filled with null in every slot.
            return new TemplatePreviewModel[size];
        }
    };

    public String getContent() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (String) ipChange.ipc$dispatch("f1ec9696", new Object[]{this});
        }
        return content;
    }

    public void setContent(String content) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("52a9c508", new Object[]{this, content});
        }else {
            this.content = content;
        }
    }

    public int getLength() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("33609456", new Object[]{this})).intValue();
        }
        return length;
    }

    public void setLength(int length) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("cf17de74", new Object[]{this, new Integer(length)});
        }else {
            this.length = length;
        }
    }

    /**
     * Returned as stored; it is not recomputed from length or content here.
     */
    public int getMessageTotal() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("4a46bced", new Object[]{this})).intValue();
        }
        return messageTotal;
    }

    public void setMessageTotal(int messageTotal) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("da2761bd", new Object[]{this, new Integer(messageTotal)});
        }else {
            this.messageTotal = messageTotal;
        }
    }

    public TemplateErrorModel getErrorMsg() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (TemplateErrorModel) ipChange.ipc$dispatch("c6d2ac89", new Object[]{this});
        }
        return errorMsg;
    }

    public void setErrorMsg(TemplateErrorModel errorMsg) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("d6c90921", new Object[]{this, errorMsg});
        }else {
            this.errorMsg = errorMsg;
        }
    }

    public List<String> getSensitiveWords() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (List<String>) ipChange.ipc$dispatch("c00e3d97", new Object[]{this});
        }
        return sensitiveWords;
    }

    public void setSensitiveWords(List<String> sensitiveWords) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("85175ad", new Object[]{this, sensitiveWords});
        }else {
            this.sensitiveWords = sensitiveWords;
        }
    }
}
