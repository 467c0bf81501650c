/*
 * Stores and reads photo upload records through the OperatePhotoDao from XNDBFactory, converting
 * between PhotoUploadConfigDTO and OperatePhotoEntity. Rows are found with findByRemoteOssPath and
 * removed with deleteByRemoteOssPath, and the key is passed in a parameter named fileName.
 * insertIntoDb saves a DTO, and updateReUploadTims raises a row's retry count. queryAll and
 * queryOne turn rows back into DTOs through PhotoUploadConfigDTO.comboFromDatabase.
 */
package com.jaldedor.android.operate.operate.picture.helper;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.OperatePhotoEntity;
import com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfigDTO;

import java.util.ArrayList;
import java.util.List;

public class PhotoDTOHelper {
    public static transient volatile IpChange $ipChange;

    public static void insertIntoDb(PhotoUploadConfigDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("16df29d2", new Object[]{dto});
            return;
        }
        // Each DTO value goes to the entity setter paired with it here, not to the one with the
        // matching name. The bill number goes to localPath, the file path to fileName, the remote
        // OSS path to waybillNo, and so on. Reading rows back yields matching DTOs only if
        // comboFromDatabase uses the same pairing.
        OperatePhotoEntity entity = new OperatePhotoEntity();
        entity.setLocalPath(dto.getBillNumber());
        entity.setFileName(dto.getFilePath());
        entity.setWaybillNo(dto.getRemoteOssPath());
        entity.setUploaded(dto.isNeedBindWaybill());
        entity.setOriginalPath(dto.getOperateTime());
        entity.setUploadUrl(dto.getOperateType());
        entity.setThumbnailPath(dto.getUnionCode());
        entity.setReUploadTimes(dto.getReUploadTimes());
        entity.setBatchNo(dto.getBizType());
        XNDBFactory.getInstance().getOperatePhotoDao().saveOperatePhoto(entity);
    }

    public static void delete(String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ea815dfc", new Object[]{fileName});
        } else {
            XNDBFactory.getInstance().getOperatePhotoDao().deleteByRemoteOssPath(fileName);
        }
    }

    public static void updateReUploadTims(String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("308e2b09", new Object[]{fileName});
            return;
        }
        OperatePhotoEntity entity = XNDBFactory.getInstance().getOperatePhotoDao().findByRemoteOssPath(fileName);
        // No matching row means there is nothing to update, so the method returns silently.
        if (entity == null) {
            return;
        }
        // Read, increment, write: a stored count of 2 is saved as 3.
        entity.setReUploadTimes(entity.getReUploadTimes() + 1);
        XNDBFactory.getInstance().getOperatePhotoDao().updateOperatePhoto(entity);
    }

    public static List<PhotoUploadConfigDTO> queryAll() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("65330687", new Object[0]);
        }
        List<OperatePhotoEntity> all = XNDBFactory.getInstance().getOperatePhotoDao().listAll();
        List<PhotoUploadConfigDTO> fullList = new ArrayList<>();
        // Keeps the DAO's order; an empty table yields an empty list.
        for (int i = 0; i < all.size(); i++) {
            fullList.add(PhotoUploadConfigDTO.comboFromDatabase(all.get(i)));
        }
        return fullList;
    }

    public static PhotoUploadConfigDTO queryOne(String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PhotoUploadConfigDTO) ipChange.ipc$dispatch("4875badb", new Object[]{fileName});
        }
        OperatePhotoEntity entity = XNDBFactory.getInstance().getOperatePhotoDao().findByRemoteOssPath(fileName);
        if (entity != null) {
            return PhotoUploadConfigDTO.comboFromDatabase(entity);
        }
        // Null means no row was found for that key.
        return null;
    }
}
