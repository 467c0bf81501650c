/*
 * Records which of three checks a message template failed (length, brackets or sensitive words)
 * and reports isIllegal when any one of them is set. writeToParcel writes the three flags as one
 * byte each in the fixed order length, brackets, sensitive, and the Parcel constructor reads them
 * back in that same order, so the two must change together. CREATOR builds instances from a Parcel
 * through that constructor. Every method, including those of CREATOR, first checks a static
 * $ipChange hook and hands the call to ipc$dispatch when it is set.
 */
package com.jaldedor.android.sms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class TemplateErrorModel implements Parcelable {
    public static transient volatile IpChange $ipChange;

    private boolean lengthError;

    private boolean bracketsError;

    private boolean sensitiveError;

    public boolean isIllegal() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("49a28977", new Object[]{this});
        }
        // For example, lengthError false, bracketsError true and sensitiveError false gives true;
        // only all three false makes the template legal.
        return lengthError || bracketsError || sensitiveError;
    }

    
    /**
     * This is the only constructor and it takes a Parcel, so Java supplies no no-argument one.
     */
    public TemplateErrorModel(Parcel in) {
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes; a Parcel
        // written in another order would assign the flags to the wrong fields.
        lengthError = in.readByte() != 0;
        bracketsError = in.readByte() != 0;
        sensitiveError = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // 0 declares that the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
        }else {
            dest.writeByte((byte) (lengthError ? 1 : 0));
            dest.writeByte((byte) (bracketsError ? 1 : 0));
            dest.writeByte((byte) (sensitiveError ? 1 : 0));
        }
    }

    public static final Creator<TemplateErrorModel> CREATOR = new Creator<TemplateErrorModel>() {
        // The anonymous CREATOR has its own static hook, separate from the outer class's.
        public static transient volatile IpChange $ipChange;

        @Override
        public TemplateErrorModel createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                return (TemplateErrorModel) ipChange.ipc$dispatch("9632446a", new Object[]{this, in});
            }
            return new TemplateErrorModel(in);
        }

        @Override
        public TemplateErrorModel[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                return (TemplateErrorModel[]) ipChange.ipc$dispatch("39dcca1", new Object[]{this, new Integer(size)});
            }
            // The returned array is filled with null in every slot.
            return new TemplateErrorModel[size];
        }
    };

    public boolean isLengthError() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("9184bc3", new Object[]{this});
        }
        return lengthError;
    }

    public void setLengthError(boolean lengthError) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("bbde1e2d", new Object[]{this, new Boolean(lengthError)});
        }else {
            this.lengthError = lengthError;
        }
    }

    public boolean isBracketsError() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("c58fe9fe", new Object[]{this});
        }
        return bracketsError;
    }

    public void setBracketsError(boolean bracketsError) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("c4475952", new Object[]{this, new Boolean(bracketsError)});
        }else {
            this.bracketsError = bracketsError;
        }
    }

    public boolean isSensitiveError() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("aa157f67", new Object[]{this});
        }
        return sensitiveError;
    }

    public void setSensitiveError(boolean sensitiveError) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("bbebf599", new Object[]{this, new Boolean(sensitiveError)});
        }else {
            this.sensitiveError = sensitiveError;
        }
    }
}
