/*
 * Holds a receiver's name, phone, detail address and a mobileSource code on top of BaseModel.
 * Every method first reads the shared static $ipChange. When it is set, the call goes to
 * ipc$dispatch with a fixed string key and an Object array holding this plus any argument, and the
 * field is neither read nor written. Only when $ipChange is null does a method use its field
 * directly. isSpecialMobileSource derives its answer from mobileSource alone.
 */
package com.jaldedor.android.operate.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class ReceiverInfoModel extends BaseModel {

    private static final String TAG = "ReceiverInfoModel";
    /**
     * Static and volatile, so it is shared by all instances and a value assigned on another thread
     * is seen by the next call; while it is non-null it redirects every accessor of this class.
     */
    public transient static volatile IpChange $ipChange;


    private String receiverName;

    public String getReceiverName() {
        // Reading the volatile field once into a local means the null check and the dispatch use
        // the same object, even if the field is replaced in between.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch(
                    "f5fc2d69",
                    new Object[]{this});
        }

        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a27f42d", new Object[]{this, receiverName});
            return;
        }
        this.receiverName = receiverName;
    }


    private String receiverPhone;

    public String getReceiverPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch(
                    "9642e190",
                    new Object[]{this});
        }

        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("66b9324e", new Object[]{this, receiverPhone});
            return;
        }
        this.receiverPhone = receiverPhone;
    }


    private String receiverDetailAddress;

    public String getReceiverDetailAddress() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch(
                    "b96c56bb",
                    new Object[]{this});
        }

        return receiverDetailAddress;
    }

    public void setReceiverDetailAddress(String receiverDetailAddress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca79ae83", new Object[]{this, receiverDetailAddress});
            return;
        }
        this.receiverDetailAddress = receiverDetailAddress;
    }


    /**
     * Starts at -1, so a model whose setter was never called reports -1 and is not treated as
     * special.
     */
    private int mobileSource = -1;

    public int getMobileSource() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The dispatch returns a boxed value, so it is cast to Number and narrowed with
            // intValue; a null result would throw NullPointerException here.
            return ((Number) ipChange.ipc$dispatch(
                    "256858cd",
                    new Object[]{this})).intValue();
        }

        return mobileSource;
    }

    public void setMobileSource(int mobileSource) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The int is boxed so it can travel in the Object array.
            ipChange.ipc$dispatch("633941dd", new Object[]{this, new Integer(
                    mobileSource)});
            return;
        }
        this.mobileSource = mobileSource;
    }


    public boolean isSpecialMobileSource() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch(
                    "a2e7fb7",
                    new Object[]{this});
        }

        // True only for exactly 99: the default -1 gives false, setMobileSource(99) gives true,
        // and any other number gives false.
        return mobileSource == 99;
    }

    // Hot-patch hook for super calls; no super method is patchable here, so it always fails.
    public static Object ipc$super(ReceiverInfoModel target, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        // The message carries the requested name, its hash code and the class path, so the failed
        // lookup can be traced; a null methodName throws NullPointerException at the first
        // hashCode call instead.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/jaldedor/android/operate/model/ReceiverInfoModel"));
    }

}
