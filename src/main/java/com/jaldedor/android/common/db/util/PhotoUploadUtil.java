/*
 * Static entry points for photo upload storage. Each method fetches the PhotoUploadImpl from
 * XNDBFactory.getInstance() on every call and forwards to it. The exception is when the static
 * $ipChange field holds a dispatcher; then the call goes to ipc$dispatch with its arguments and no
 * instance. No state is kept here, so callers need no setup beyond what XNDBFactory itself needs.
 */
package com.jaldedor.android.common.db.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.PhotoUploadEntity;

import java.util.List;

public class PhotoUploadUtil {
    public static transient volatile IpChange $ipChange;

    public static void insert(PhotoUploadEntity photoUpload) {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if (isSwitch) {
            ipChange.ipc$dispatch("insert.(Lcom/jaldedor/android/common/db/entity/PhotoUploadEntity;)V", new Object[]{photoUpload});
        } else {
            XNDBFactory.getInstance().getPhotoUploadImpl().insert(photoUpload);
        }
    }

    /**
     * Deletes by file path, not by entity id, so every row with that exact path is removed.
     */
    public static void delete(String filePath) {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if (isSwitch) {
            ipChange.ipc$dispatch("delete.(Ljava/lang/String;)V", new Object[]{filePath});
        } else {
            XNDBFactory.getInstance().getPhotoUploadImpl().deleteByFilePath(filePath);
        }
    }

    public static void deleteByBillNumber(String billNumber) {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if (isSwitch) {
            ipChange.ipc$dispatch("deleteByBillNumber.(Ljava/lang/String;)V", new Object[]{billNumber});
        } else {
            // Failures reach the caller, as in the other methods.
            try {
                XNDBFactory.getInstance().getPhotoUploadImpl().deleteByBillNumber(billNumber);
            } catch (Exception e) {
                // Runtime exceptions pass through unchanged. Checked ones are wrapped, so the
                // method signature needs no throws clause.
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            }
        }
    }

    public static List<PhotoUploadEntity> queryAll() {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        return isSwitch ? (List<PhotoUploadEntity>) ipChange.ipc$dispatch("queryAll.()Ljava/util/List;", new Object[0]) : XNDBFactory.getInstance().getPhotoUploadImpl().queryAll();
    }
}
