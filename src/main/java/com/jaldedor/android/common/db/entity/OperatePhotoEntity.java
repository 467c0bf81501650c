/*
 * Holds one photo record: an id, local, thumbnail and original paths, file name, waybill number,
 * upload URL and an uploaded flag, plus an OperatePhotoExt that carries extra values such as a
 * re-upload count and a batch number. The helpers for those two extra values create the
 * OperatePhotoExt on first use, so they never work on a null ext. The nested ExtJsonConverter
 * turns ext into JSON text and back, through the PropertyConverter interface that greenDAO uses
 * for custom column types. Every method other than the constructors first checks a static
 * $ipChange hook and, when it is set, returns the dispatched result instead of running its body.
 */
package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.jaldedor.android.common.db.entity.ext.OperatePhotoExt;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 操作图片信息
 */
public class OperatePhotoEntity {
    /**
     * Static hook shared by all instances. A non-null IpChange diverts each method to ipc$dispatch
     * with its own string key, and primitive arguments such as uploaded or times are boxed into
     * the argument array.
     */
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    //表id
    private Long id;

    private String localPath;

    private String fileName;

    private String waybillNo;

    private String uploadUrl;

    /**
     * Starts as false, so a photo made with the empty constructor counts as not uploaded until
     * setUploaded(true) is called.
     */
    private boolean uploaded = false;

    private String thumbnailPath;

    private String originalPath;

    /**
     * Can be null after the full constructor or setExt(null). The reUploadTimes and batchNo
     * helpers replace a null ext with a new OperatePhotoExt before using it.
     */
    private OperatePhotoExt ext;

    /**
     * Leaves every field at its default: references are null and uploaded is false. ext is created
     * later, on demand.
     */
    public OperatePhotoEntity() {

    }

    /**
     * Assigns each field exactly as given, with no checks, so ext and any path may be null here.
     */
    public OperatePhotoEntity(Long id, String localPath, String fileName, String waybillNo, String uploadUrl, boolean uploaded, String thumbnailPath, String originalPath, OperatePhotoExt ext) {
        this.id = id;
        this.localPath = localPath;
        this.fileName = fileName;
        this.waybillNo = waybillNo;
        this.uploadUrl = uploadUrl;
        this.uploaded = uploaded;
        this.thumbnailPath = thumbnailPath;
        this.originalPath = originalPath;
        this.ext = ext;
    }

    public String getUploadUrl() {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? (String) $ipChange.ipc$dispatch("aff6e538", new Object[]{this}) : uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("f3a64c32", new Object[]{this, uploadUrl});
        } else {
            this.uploadUrl = uploadUrl;
        }
    }

    public boolean isUploaded() {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? ((Boolean) $ipChange.ipc$dispatch("57a83ed", new Object[]{this})).booleanValue() : uploaded;
    }

    public void setUploaded(boolean uploaded) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(uploaded)});
        } else {
            this.uploaded = uploaded;
        }
    }

    public String getThumbnailPath() {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? (String) $ipChange.ipc$dispatch("bd025a76", new Object[]{this}) : thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("3dd7e573", new Object[]{this, thumbnailPath});
        } else {
            this.thumbnailPath = thumbnailPath;
        }
    }

    public String getOriginalPath() {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? (String) $ipChange.ipc$dispatch("43881515", new Object[]{this}) : originalPath;
    }

    public void setOriginalPath(String originalPath) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("88097eb4", new Object[]{this, originalPath});
        } else {
            this.originalPath = originalPath;
        }
    }

    public Long getId() {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? (Long) $ipChange.ipc$dispatch("683d8929", new Object[]{this}) : id;
    }

    public void setId(Long id) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("5ed6d4a7", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public String getLocalPath() {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? (String) $ipChange.ipc$dispatch("50938a53", new Object[]{this}) : localPath;
    }

    public void setLocalPath(String localPath) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("d23b17f5", new Object[]{this, localPath});
        } else {
            this.localPath = localPath;
        }
    }

    public String getFileName() {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? (String) $ipChange.ipc$dispatch("d71944f2", new Object[]{this}) : fileName;
    }

    public void setFileName(String fileName) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("1c6cb136", new Object[]{this, fileName});
        } else {
            this.fileName = fileName;
        }
    }

    public String getWaybillNo() {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? (String) $ipChange.ipc$dispatch("5d9eff91", new Object[]{this}) : waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("669e4a77", new Object[]{this, waybillNo});
        } else {
            this.waybillNo = waybillNo;
        }
    }

    public OperatePhotoExt getExt() {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? (OperatePhotoExt) $ipChange.ipc$dispatch("812decd4", new Object[]{this}) : ext;
    }

    public void setExt(OperatePhotoExt ext) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("e8b702cc", new Object[]{this, ext});
        } else {
            this.ext = ext;
        }
    }

    /**
     * Reads the same uploaded field as isUploaded, under a separate dispatch key, so both report
     * true after setUploaded(true).
     */
    public boolean isUploadDone() {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? ((Boolean) $ipChange.ipc$dispatch("5eb3ff5", new Object[]{this})).booleanValue() : uploaded;
    }

    /**
     * Stores the count inside ext, first creating an empty OperatePhotoExt when ext is null. The
     * count therefore lives in the ext JSON, not in a field of this class.
     */
    public void setReUploadTimes(int times) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(times)});
            return;
        }
        if (ext == null) {
            ext = new OperatePhotoExt();
        }
        ext.setReUploadTimes(times);
    }

    /**
     * Even this read replaces a null ext with a new one and keeps it, so it returns that object's
     * default count and leaves ext non-null afterwards. From then on serializeExt produces that
     * object's JSON where it would have produced null.
     */
    public int getReUploadTimes() {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? ((Number) $ipChange.ipc$dispatch("5f95765", new Object[]{this})).intValue() : (ext == null)?(ext = new OperatePhotoExt()).getReUploadTimes():ext.getReUploadTimes();
    }

    /**
     * Same on-demand creation of ext as setReUploadTimes, here storing the batch number inside
     * ext.
     */
    public void setBatchNo(String batchNo) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("b0cfe3b8", new Object[]{this, batchNo});
            return;
        }
        if (ext == null) {
            ext = new OperatePhotoExt();
        }
        ext.setBatchNo(batchNo);
    }

    /**
     * As in getReUploadTimes, a null ext is replaced by a new one and kept before the batch number
     * is read from it.
     */
    public String getBatchNo() {
        com.android.alibaba.ip.runtime.IpChange $ipChange = OperatePhotoEntity.$ipChange;
        return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? (String) $ipChange.ipc$dispatch("77b5ea0d", new Object[]{this}) : (ext == null)?(ext = new OperatePhotoExt()).getBatchNo():ext.getBatchNo();
    }

    /**
     * Converts OperatePhotoExt to and from the JSON text kept in a database column. The two
     * interface methods only forward to parseExt and serializeExt, which can also be called
     * directly.
     */
    public static class ExtJsonConverter implements PropertyConverter<OperatePhotoExt, String> {
        /**
         * The converter has its own hook, independent of the entity's $ipChange, and each of its
         * methods checks it the same way.
         */
        public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
        @Override
        public OperatePhotoExt convertToEntityProperty(String databaseValue) {
            com.android.alibaba.ip.runtime.IpChange $ipChange = ExtJsonConverter.$ipChange;
            return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? (OperatePhotoExt) $ipChange.ipc$dispatch("ac4a6029", new Object[]{this, databaseValue}) : parseExt(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(OperatePhotoExt entityProperty) {
            com.android.alibaba.ip.runtime.IpChange $ipChange = ExtJsonConverter.$ipChange;
            return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? (String) $ipChange.ipc$dispatch("7f3abc27", new Object[]{this, entityProperty}) : serializeExt(entityProperty);
        }

        /**
         * Never returns null when no hook is set. Empty or null text gives a fresh OperatePhotoExt
         * with default values, and any other text is fed to parseJson on that new object.
         */
        public OperatePhotoExt parseExt(String ext) {
            com.android.alibaba.ip.runtime.IpChange $ipChange = ExtJsonConverter.$ipChange;
            if ($ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                return (OperatePhotoExt) $ipChange.ipc$dispatch("3760e296", new Object[]{this, ext});
            }
            OperatePhotoExt result = new OperatePhotoExt();
            // TextUtils.isEmpty is true for both null and "", so parseJson only ever receives text
            // of at least one character.
            if (!TextUtils.isEmpty(ext)) {
                result.parseJson(ext);
            }
            return result;
        }

        /**
         * A null ext becomes null text; otherwise toJsonString output is returned. Passing that
         * null text to parseExt would give a default ext, not null.
         */
        public String serializeExt(OperatePhotoExt ext) {
            com.android.alibaba.ip.runtime.IpChange $ipChange = ExtJsonConverter.$ipChange;
            return $ipChange instanceof com.android.alibaba.ip.runtime.IpChange ? (String) $ipChange.ipc$dispatch("cd676354", new Object[]{this, ext}) : ext != null ? ext.toJsonString() : null;
        }
    }
}
