/*
 * Holds one phone-match result: a numeric id, the receiver's phone and name, and an array of
 * PointF positions, read and written through plain getters and setters. Each accessor first checks
 * the static $ipChange hook. When the hook is set, the accessor returns what ipc$dispatch gives
 * instead of touching the field.
 */
package com.jaldedor.android.operate.ocr.model;

import android.graphics.PointF;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class OcrPhoneMatchModel extends BaseModel {

    public static transient volatile IpChange $ipChange;

    /**
     * Stays 0 until setId is called.
     */
    private long id;
    /**
     * 手机号
     */
    private String receiverPhone;
    /**
     * 姓名
     */
    private String receiverName;
    /**
     * 位置
     */
    private PointF[] position;

    public long getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook's Object result is cast to Number and unboxed with longValue.
            return ((Number) ipChange.ipc$dispatch(
                    "1ddaaf0c", new Object[]{this})).longValue();
        }
        return id;
    }

    public void setId(long id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "10ecf820", new Object[]{this, new Long(id)});
            return;
        }
        this.id = id;
    }

    public String getReceiverPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch(
                    "9642e190", new Object[]{this});
        }
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "66b9324e", new Object[]{this, receiverPhone});
            return;
        }
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch(
                    "f5fc2d69", new Object[]{this});
        }
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "5a27f42d", new Object[]{this, receiverName});
            return;
        }
        this.receiverName = receiverName;
    }

    public PointF[] getPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PointF[]) ipChange.ipc$dispatch(
                    "e26a2542", new Object[]{this});
        }
        // Returns the stored array itself, not a copy, so changing its points changes this model.
        // It is null until setPosition is called.
        return position;
    }

    public void setPosition(PointF[] position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "22d6ac84", new Object[]{this, position});
            return;
        }
        // Stores the caller's array reference, so later edits to that array show up here.
        this.position = position;
    }

    /**
     * Always throws InstantReloadException. The message holds the requested name, its hash code
     * and this class's path, so no name is ever handled by this method.
     */
    public static Object ipc$super(OcrPhoneMatchModel model, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/ocr/model/OcrPhoneMatchModel"));
    }
}
