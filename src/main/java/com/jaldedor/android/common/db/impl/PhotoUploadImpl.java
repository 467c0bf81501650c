/*
 * Wraps a greenDAO PhotoUploadEntityDao taken from the session at construction, and offers insert,
 * delete by column and list-all on photo upload rows. Every method first checks the static
 * $ipChange field. When that field holds an instance, the call and its arguments go to
 * ipc$dispatch and the DAO is not touched; otherwise the DAO does the work. After the constructor,
 * nothing here reassigns the public dao field.
 */
package com.jaldedor.android.common.db.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.DaoSession;
import com.jaldedor.android.common.db.entity.PhotoUploadEntity;
import com.jaldedor.android.common.db.entity.PhotoUploadEntityDao;

import java.util.List;

public class PhotoUploadImpl {
    public static transient volatile IpChange $ipChange;
    public PhotoUploadEntityDao dao;

    public PhotoUploadImpl(DaoSession daoSession) {
        // The DAO is fetched once, so this object stays bound to the session passed in.
        dao = daoSession.getPhotoUploadEntityDao();
    }

    public void insert(PhotoUploadEntity photoUploadEntity) {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if (isSwitch) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/common/db/entity/PhotoUploadEntity;)V", new Object[]{this, photoUploadEntity});
        } else {
            dao.insert(photoUploadEntity);
        }
    }

    public void deleteByFilePath(String filePath) {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if (isSwitch) {
            ipChange.ipc$dispatch("go.(Ljava/lang/String;)V", new Object[]{this, filePath});
        } else {
            // Builds a bulk DELETE on rows whose file path equals the argument. Entities already
            // loaded are not detached from the DAO's identity scope, so cached copies can outlive
            // their rows.
            dao.queryBuilder()
                    .where(PhotoUploadEntityDao.Properties.FilePath.eq(filePath))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    public void deleteByBillNumber(String billNumber) {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if (isSwitch) {
            ipChange.ipc$dispatch("O1.(Ljava/lang/String;)V", new Object[]{this, billNumber});
        } else {
            dao.queryBuilder()
                    .where(PhotoUploadEntityDao.Properties.BillNumber.eq(billNumber))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    public List<PhotoUploadEntity> queryAll() {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        // An unfiltered query: it returns every stored row, or an empty list when the table is
        // empty.
        return isSwitch ? (List<PhotoUploadEntity>) ipChange.ipc$dispatch("go.()Ljava/util/List;", new Object[]{this}) : dao.queryBuilder().list();
    }
}
