/*
 * Holds the jump parameters of the large-photo page as a Parcelable made of nine strings, one long
 * and three flags, reached through plain getters and setters. writeToParcel and the Parcel
 * constructor flatten and restore the fields in one fixed order, and CREATOR rebuilds single
 * instances and arrays from a Parcel through that constructor. Every method except the two
 * constructors first reads a static $ipChange field; the outer class and CREATOR each have their
 * own. When that field is non-null, the call goes to its ipc$dispatch with a string key and an
 * argument array, and that result is used in place of the local body.
 */
package com.jaldedor.android.router.intent;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * <p>
 * 类名称：PhotoViewPageParamInfo
 * 功能说明：看大图界面的跳转参数
 */
public class PhotoViewPageParamInfo implements Parcelable {

    /**
     * Shared by all instances because it is static; volatile makes a value assigned on one thread
     * visible to the next read on another. Each method copies it into a local first, so the null
     * check and the dispatch use the same reference even if the field changes in between.
     */
    public static transient volatile IpChange $ipChange;
    // 返回此 Parcelable 对象的封送表示形式中包括的特殊对象类型的描述
    @Override
    public int describeContents() {
        // Same hook pattern as every accessor below: the argument array starts with this and is
        // followed by the method's own parameters, with primitives boxed.
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return ((Number)ipChange.ipc$dispatch("398ef4ff",new Object[]{this})).intValue();
        }
        // A value of 0 tells Android that the flattened form holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            // While the hook is set, nothing is written here, so the Parcel contents depend
            // entirely on the dispatched call.
            ipChange.ipc$dispatch("23f87e20",new Object[]{this,parcel,new Integer(i)});
        }else {
            // The write order must match the read order in the Parcel constructor exactly, because
            // a Parcel carries no field names. Adding a field means adding it at the same position
            // in both places.
            parcel.writeString(this.waybillNo);
            parcel.writeString(this.customerCode);
            parcel.writeString(this.waybillStatus);
            parcel.writeString(this.imageAddress);
            parcel.writeString(this.picId);
            parcel.writeLong(this.repairLogisticsId);
            // Booleans travel as one byte each: true becomes 1 and false becomes 0, and the
            // constructor reads them back with != 0.
            parcel.writeByte((byte)(this.canDoMoreOperate?1:0));
            parcel.writeByte((byte)(this.isOnlyNeedUrl?1:0));
            parcel.writeByte((byte)(this.showSaveBtn?1:0));
            parcel.writeString(this.status);
            parcel.writeString(this.date);
            // processId is written before from even though the fields are declared the other way
            // round; the constructor reads them in this same order.
            parcel.writeString(this.processId);
            parcel.writeString(this.from);
        }
    }

    private String waybillNo;
    private String customerCode;
    private String waybillStatus;
    private String imageAddress;
    private String picId;
    /**
     * Defaults to 0 when never set, and that 0 is what gets parceled.
     */
    private long repairLogisticsId;
    //是否能批量操作
    private boolean canDoMoreOperate;
    private boolean isOnlyNeedUrl;
    //是否显示保存按钮
    private boolean showSaveBtn;
    private String status;
    private String date;
    private String from;
    private String processId;

    /**
     * Leaves the strings null, the long 0 and the flags false until the setters fill them in.
     */
    public PhotoViewPageParamInfo() {

    }

    /**
     * Unlike the other methods, this constructor never consults $ipChange. It always reads the
     * Parcel in the exact order used by writeToParcel. If one read is misaligned, every later
     * field receives the wrong value or type.
     */
    public PhotoViewPageParamInfo(Parcel in) {
        this.waybillNo = in.readString();
        this.customerCode = in.readString();
        this.waybillStatus = in.readString();
        this.imageAddress = in.readString();
        this.picId = in.readString();
        this.repairLogisticsId = in.readLong();
        // Any nonzero byte counts as true, so a stray value such as 2 still yields true.
        this.canDoMoreOperate = in.readByte()!=0;
        this.isOnlyNeedUrl = in.readByte()!=0;
        this.showSaveBtn = in.readByte()!=0;
        this.status = in.readString();
        this.date = in.readString();
        this.processId = in.readString();
        this.from = in.readString();
    }

    public String getStatus() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            // The dispatched Object is cast straight to String, so a result of another type would
            // throw ClassCastException here.
            return (String)ipChange.ipc$dispatch("71829d11",new Object[]{this});
        }
        return status;
    }

    public void setStatus(String status) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            // With the hook present, the field is left untouched here; any change to status
            // happens only inside the dispatched call.
            ipChange.ipc$dispatch("5e7af285",new Object[]{this,status});
        }else {
            this.status = status;
        }
    }

    public String getDate() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("59821555",new Object[]{this});
        }
        return date;
    }

    public void setDate(String date) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("6b3fd5c1",new Object[]{this,date});
        }else {
            this.date = date;
        }
    }

    public boolean isOnlyNeedUrl() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            // The hook result is unboxed through Boolean.booleanValue, so a null result would
            // throw NullPointerException instead of returning false.
            return ((Boolean)ipChange.ipc$dispatch("9f120b2e",new Object[]{this})).booleanValue();
        }
        return isOnlyNeedUrl;
    }

    public void setOnlyNeedUrl(boolean onlyNeedUrl) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            // The primitive argument is boxed into a Boolean so it fits the Object[] the
            // dispatcher takes.
            ipChange.ipc$dispatch("e51c4c22",new Object[]{this,new Boolean(onlyNeedUrl)});
        }else {
            isOnlyNeedUrl = onlyNeedUrl;
        }
    }

    public String getImageAddress() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("6e017dca",new Object[]{this});
        }
        return imageAddress;
    }

    public void setImageAddress(String imageAddress) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("e2ccafec",new Object[]{this,imageAddress});
        }else {
            this.imageAddress = imageAddress;
        }
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("f9a90878",new Object[]{this});
        }
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("bdb5c266",new Object[]{this,waybillNo});
        }else {
            this.waybillNo = waybillNo;
        }
    }

    public boolean isCanDoMoreOperate() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return ((Boolean)ipChange.ipc$dispatch("b4eda7c9",new Object[]{this})).booleanValue();
        }
        return canDoMoreOperate;
    }

    public void setCanDoMoreOperate(boolean canDoMoreOperate) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("7b3a8777",new Object[]{this,new Boolean(canDoMoreOperate)});
        }else {
            this.canDoMoreOperate = canDoMoreOperate;
        }
    }

    public String getCustomerCode() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("70d0f038",new Object[]{this});
        }
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("39eb8b3e",new Object[]{this,customerCode});
        }else {
            this.customerCode = customerCode;
        }
    }

    public String getWaybillStatus() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("41a5eee7",new Object[]{this});
        }
        return waybillStatus;
    }

    public void setWaybillStatus(String waybillStatus) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("27b7cfd7",new Object[]{this,waybillStatus});
        }else {
            this.waybillStatus = waybillStatus;
        }
    }

    public boolean isShowSaveBtn() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return ((Boolean)ipChange.ipc$dispatch("e5a082e3",new Object[]{this})).booleanValue();
        }
        return showSaveBtn;
    }

    public void setShowSaveBtn(boolean showSaveBtn) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("705ccb0d",new Object[]{this,new Boolean(showSaveBtn)});
        }else {
            this.showSaveBtn = showSaveBtn;
        }
    }

    public String getPicId() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("465907ca",new Object[]{this});
        }
        return picId;
    }

    public void setPicId(String picId) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("31a08754",new Object[]{this,picId});
        }else {
            this.picId = picId;
        }
    }

    public long getRepairLogisticsId() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            // Casting to Number rather than Long means any numeric box returned by the hook is
            // accepted and narrowed or widened by longValue.
            return ((Number)ipChange.ipc$dispatch("99b5f706",new Object[]{this})).longValue();
        }
        return repairLogisticsId;
    }

    public void setRepairLogisticsId(long repairLogisticsId) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            // The long is boxed so it can travel inside the Object[] argument array.
            ipChange.ipc$dispatch("cf4cfdfe",new Object[]{this,new Long(repairLogisticsId)});
        }else {
            this.repairLogisticsId = repairLogisticsId;
        }
    }

    public String getProcessId() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("c3a5fe45",new Object[]{this});
        }
        return processId;
    }

    public void setProcessId(String processId) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("33578639",new Object[]{this,processId});
        }else {
            this.processId = processId;
        }
    }

    /**
     * The setter comes before the getter here, unlike the other pairs; the order has no effect on
     * behaviour.
     */
    public void setFrom(String from) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("9bac98bd",new Object[]{this,from});
        }else {
            this.from = from;
        }
    }

    public String getFrom() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("df3302d9",new Object[]{this});
        }
        return from;
    }

    /**
     * Android reads this static CREATOR field to turn Parcels back into objects. createFromParcel
     * delegates to create, which calls the Parcel constructor, and newArray delegates to
     * createArray. The raw Creator type is why the two overridden methods return Object and
     * Object[].
     */
    public static final Creator<PhotoViewPageParamInfo>CREATOR=new Creator(){

        // This field belongs to the anonymous creator, not to the outer class, so setting the
        // outer $ipChange does not redirect these four methods.
        public static transient volatile IpChange $ipChange;

        @Override
        public Object createFromParcel(Parcel parcel) {
            IpChange ipChange=$ipChange;
            if(ipChange!=null&&ipChange instanceof IpChange){
                return ipChange.ipc$dispatch("c057b5b",new Object[]{this,parcel});
            }
            // Routes through create so that the typed method's own hook check also applies.
            return create(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            IpChange ipChange=$ipChange;
            if(ipChange!=null&&ipChange instanceof IpChange){
                return (Object[])ipChange.ipc$dispatch("aaa7de04",new Object[]{this,new Integer(i)});
            }
            return createArray(i);
        }

        public PhotoViewPageParamInfo create(Parcel parcel) {
            IpChange ipChange=$ipChange;
            if(ipChange!=null&&ipChange instanceof IpChange){
                return (PhotoViewPageParamInfo)ipChange.ipc$dispatch("7623a76d",new Object[]{this,parcel});
            }
            // Relies on the Parcel being positioned at the start of data written by writeToParcel.
            return new PhotoViewPageParamInfo(parcel);
        }

        public PhotoViewPageParamInfo[]createArray(int i){
            IpChange ipChange=$ipChange;
            if(ipChange!=null&&ipChange instanceof IpChange){
                return (PhotoViewPageParamInfo[])ipChange.ipc$dispatch("88aa829e",new Object[]{this,new Integer(i)});
            }
            // Returns an array of i null slots; for example, i = 3 gives three nulls that the
            // caller fills in afterwards.
            return new PhotoViewPageParamInfo[i];
        }
    };
}
