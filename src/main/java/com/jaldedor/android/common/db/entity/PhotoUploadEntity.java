/*
 * A database row for one photo upload: file path, file name, bill number and an extension object,
 * plus the converter greenDAO uses to store that extension as JSON text in a single column. Each
 * accessor first checks the static $ipChange hook. When the hook is set, the call and its
 * arguments go to ipc$dispatch and its result replaces the field access; otherwise the field is
 * read or written directly. The converter's toJson and fromJson are the pair the DAO calls when
 * writing and reading the EXT column.
 */
package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ext.PhotoUploadExt;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PhotoUploadEntity {
    /**
     * Static hook shared by all instances; while it is null every method runs its own body. Being
     * volatile, a hook installed on one thread is seen by the others on their next call.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Row key; it stays null until the DAO writes the SQLite row id back after insert, and the DAO
     * treats a null id as "not yet stored".
     */
    private Long id;
    //图片路径
    private String filePath;
    //图片名字
    private String fileName;
    //截单号
    private String billNumber;
    //json
    private PhotoUploadExt ext;

    /**
     * Argument order matches the table's column order 0 to 4, which the DAO's loadEntity relies on
     * when building an entity from a cursor row.
     */
    public PhotoUploadEntity(Long id, String filePath, String fileName,
                             String billNumber, PhotoUploadExt ext) {
        this.id = id;
        this.filePath = filePath;
        this.fileName = fileName;
        this.billNumber = billNumber;
        this.ext = ext;
    }

    /**
     * Leaves every field null, so an entity made this way has no id until it is inserted.
     */
    public PhotoUploadEntity() {
    }


    public Long getId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Long) ipChange.ipc$dispatch("go.()Ljava/lang/Long;", new Object[]{this});
        }
        return this.id;
    }


    public void setId(Long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("go.(Ljava/lang/Long;)V", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }


    public String getFilePath() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("O1.()Ljava/lang/String;", new Object[]{this});
        }
        return this.filePath;
    }


    public void setFilePath(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("go.(Ljava/lang/String;)V", new Object[]{this, filePath});
        } else {
            this.filePath = filePath;
        }
    }


    public String getFileName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("VU.()Ljava/lang/String;", new Object[]{this});
        }
        return this.fileName;
    }


    public void setFileName(String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("O1.(Ljava/lang/String;)V", new Object[]{this, fileName});
        } else {
            this.fileName = fileName;
        }
    }


    public String getBillNumber() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("VN.()Ljava/lang/String;", new Object[]{this});
        }
        return this.billNumber;
    }


    public void setBillNumber(String billNumber) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("VU.(Ljava/lang/String;)V", new Object[]{this, billNumber});
        } else {
            this.billNumber = billNumber;
        }
    }


    public PhotoUploadExt getExt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PhotoUploadExt) ipChange.ipc$dispatch("f.()Lcom/jaldedor/android/common/db/entity/ext/PhotoUploadExt;", new Object[]{this});
        }
        return this.ext;
    }


    public void setExt(PhotoUploadExt photoUploadExt) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/common/db/entity/ext/PhotoUploadExt;)V", new Object[]{this, photoUploadExt});
        } else {
            this.ext = photoUploadExt;
        }
    }


    /**
     * Turns the extension object into the TEXT stored in the EXT column and back. The DAO keeps
     * one instance and calls toJson and fromJson directly; the generic PropertyConverter methods
     * only cast and delegate to them. It has its own $ipChange hook, separate from the entity's.
     */
    public static class ExtJsonConverter implements PropertyConverter {
        public static transient volatile IpChange $ipChange;
        @Override
        public Object convertToDatabaseValue(Object entityProperty) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ipChange.ipc$dispatch("convertToDatabaseValue.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, entityProperty});
            }
            // Any argument other than a PhotoUploadExt fails the cast with ClassCastException;
            // null passes the cast and yields null.
            return toJson((PhotoUploadExt) entityProperty);
        }

        @Override
        public Object convertToEntityProperty(Object databaseValue) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ipChange.ipc$dispatch("convertToEntityProperty.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, databaseValue});
            }
            // A null database value passes the cast and reaches fromJson, which returns an empty
            // extension rather than null.
            return fromJson((String) databaseValue);
        }


        public PhotoUploadExt fromJson(String json) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (PhotoUploadExt) ipChange.ipc$dispatch("go.(Ljava/lang/String;)Lcom/jaldedor/android/common/db/entity/ext/PhotoUploadExt;", new Object[]{this, json});
            }
            // A new object is always returned, so null or empty input gives an empty extension
            // instead of null; only non-empty text is parsed into it.
            PhotoUploadExt ext = new PhotoUploadExt();
            if (!TextUtils.isEmpty(json)) {
                ext.parseJson(json);
            }
            return ext;
        }


        public String toJson(PhotoUploadExt photoUploadExt) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/common/db/entity/ext/PhotoUploadExt;)Ljava/lang/String;", new Object[]{this, photoUploadExt});
            } else if (photoUploadExt != null) {
                return photoUploadExt.toJsonString();
            } else {
                return null;
            }
        }
    }
}
