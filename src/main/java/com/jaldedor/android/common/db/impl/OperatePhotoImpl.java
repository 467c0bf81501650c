/*
 * Stores photo records identified by their remote storage path in a greenDAO table. Records are
 * inserted, updated, listed in full, looked up by path or deleted by path. Each call first checks
 * the static $ipChange hook before using the session's DAO.
 */
package com.jaldedor.android.common.db.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.DaoSession;
import com.jaldedor.android.common.db.entity.OperatePhotoEntity;
import com.jaldedor.android.common.db.entity.OperatePhotoEntityDao;

import java.util.List;

public class OperatePhotoImpl {
    // Patch hook: when set, calls are forwarded to it instead of running the local body.
    public static transient volatile IpChange $ipChange;
    private OperatePhotoEntityDao dao;

    public OperatePhotoImpl(DaoSession daoSession) {
        this.dao = daoSession.getOperatePhotoEntityDao();
    }

    public void saveOperatePhoto(OperatePhotoEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4e0b690e", new Object[]{this, entity});
        } else {
            this.dao.insert(entity);
        }
    }

    public void deleteByRemoteOssPath(String remoteOssPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, remoteOssPath});
        } else {
            // Deletes by SQL directly without loading rows first. Entities already held in the
            // session's cache are not detached by this call.
            this.dao.queryBuilder().where(OperatePhotoEntityDao.Properties.RemoteOssPath.eq(remoteOssPath)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public List<OperatePhotoEntity> listAll() {
        IpChange ipChange = $ipChange;
        // With no filter and no ordering, every row comes back in the order the database yields.
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("627608df", new Object[]{this}) : this.dao.queryBuilder().list();
    }

    public OperatePhotoEntity findByRemoteOssPath(String remoteEntityPath) {
        IpChange ipChange = $ipChange;
        // The query is built and asked for its unique result. limit(1) allows at most one row, and
        // no match gives null.
        return ipChange instanceof IpChange ? (OperatePhotoEntity) ipChange.ipc$dispatch("a571969", new Object[]{this, remoteEntityPath}) : (OperatePhotoEntity) this.dao.queryBuilder().where(OperatePhotoEntityDao.Properties.RemoteOssPath.eq(remoteEntityPath)).limit(1).build().unique();
    }

    public void updateOperatePhoto(OperatePhotoEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("881098f", new Object[]{this, entity});
        } else {
            // update writes by the entity's primary key, so pass an entity already stored, such as
            // one returned by findByRemoteOssPath.
            this.dao.update(entity);
        }
    }
}
