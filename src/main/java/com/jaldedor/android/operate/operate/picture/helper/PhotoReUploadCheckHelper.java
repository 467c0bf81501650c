/*
 * Re-sends photos whose records are still in the local table behind PhotoDTOHelper, and prunes the
 * on-disk photo folders. checkAndUploadDbPhotos sorts each record three ways. A non-empty .jpg or
 * .webp file goes into one batch for OperatePhotoUploader. A missing file is bound by remote path
 * alone or has its record dropped. A zero-length file and its record are both removed. Per-file
 * callbacks bind or delete on success and record failures. The batch callback can hand a list to
 * uploadQueue, which sends pictures one at a time to OperateData.uploadPic, each reply starting
 * the next. checkStorage is separate and deletes dated subfolders according to free space.
 */
package com.jaldedor.android.operate.operate.picture.helper;

import android.text.TextUtils;

import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.common.util.WebpUtils;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.upload.OperateUploadPicParams;
import com.jaldedor.android.operate.operate.picture.OperatePhotoUploader;
import com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfigDTO;
import com.jaldedor.android.operate.operate.picture.bean.PictureInfo;
import com.jaldedor.android.operate.operate.picture.impl.MultiFilesUploadCallback;
import com.jaldedor.android.operate.utils.OperateSlsUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PhotoReUploadCheckHelper {

    /**
     * Tag shared by the upload log calls in this class; the checkStorage and deleteDirectory logs
     * and one failure log in uploadNextPicture are written without it.
     */
    private static final String logTag = "PhotoUpload_Again";

    /**
     * Binds the photo of the given db record to its waybill.
     *
     * @param config
     */
    public static void bindPhoto(PhotoUploadConfigDTO config) {
        // A null config is ignored by submitPhotoBinding, so callers may pass the result of a
        // lookup that found nothing.
        submitPhotoBinding(config);
    }

    /**
     * @param pictures pictures to upload one after another through the own upload endpoint
     */
    public static void uploadQueue(LinkedList<PictureInfo> pictures) {
        // The list is consumed as it goes, since uploadNextPicture polls items off its head.
        uploadNextPicture(pictures);
    }

    /**
     * Re-uploads the photos recorded in the db; with no records the local photo folder is cleared.
     */
    public static void checkAndUploadDbPhotos() {
        // The size check assumes queryAll returns a list, possibly empty, rather than null.
        List<PhotoUploadConfigDTO> list = PhotoDTOHelper.queryAll();
        List<PictureInfo> pictureList = new ArrayList<>();
        if (list.size() != 0) {
            XNLog.i(logTag, "\u91cd\u4f20\u68c0\u67e5\u5f00\u59cb---");
            for (int i = 0; i < list.size(); i++) {
                PhotoUploadConfigDTO photoUploadConfig = list.get(i);
                String filePath = photoUploadConfig.getFilePath();
                String remoteOssPath = photoUploadConfig.getRemoteOssPath();
                String billNumber = photoUploadConfig.getBillNumber();
                int reUploadTimes = photoUploadConfig.getReUploadTimes();
                // Records with any other suffix are neither uploaded nor deleted here, so they
                // stay in the table across checks.
                if (filePath.endsWith(".jpg") || filePath.endsWith(".webp")) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        // A zero-length file cannot be uploaded, so both the db record and the
                        // file are removed and the delete result is logged.
                        if (file.length() != 0) {
                            XNLog.i(logTag, "\u91cd\u4f20\u56fe\u7247\u6709\u6548= " + remoteOssPath);
                            // The stored re-upload count is carried into PictureInfo so that
                            // uploadNextPicture can later apply its retry threshold.
                            PictureInfo pictureInfo = new PictureInfo(reUploadTimes, billNumber,
                                    filePath, remoteOssPath, false, 0);
                            pictureInfo.setNeedBindBill(photoUploadConfig.isNeedBindWaybill());
                            pictureList.add(pictureInfo);
                        } else {
                            PhotoDTOHelper.delete(remoteOssPath);
                            XNLog.i(logTag, "\u56fe\u7247\u5927\u5c0f\u4e3a0,\u5220\u6389" + remoteOssPath + " " + file.delete());
                        }
                    } else {
                        // Binding only sends the remote path, so it can still go ahead when the
                        // local copy is gone; without binding there is nothing left to do, and the
                        // record is dropped.
                        if (photoUploadConfig.isNeedBindWaybill()) {
                            XNLog.i(logTag, "\u56fe\u7247\u4e0d\u5b58\u5728\uff0c\u4f46db\u91cc\u6709\u4e14\u9700\u8981\u7ed1\u5b9a" + remoteOssPath);
                            submitPhotoBinding(photoUploadConfig);
                        } else {
                            XNLog.i(logTag, "\u56fe\u7247\u4e0d\u5b58\u5728\uff0c\u4f46db\u91cc\u6709\u4e14\u4e0d\u9700\u8981\u7ed1\u5b9a\uff0c\u5220\u9664db" + remoteOssPath);
                            PhotoDTOHelper.delete(remoteOssPath);
                        }
                    }
                }
            }
            // The uploader is only called when at least one file passed the checks above.
            if (pictureList.size() != 0) {
                OperatePhotoUploader.getInstance().uploadMultiFiles(pictureList, new MultiFilesUploadCallback() {
                    @Override
                    public void onMultiFilesUploaded(List<PictureInfo> pictureInfoList) {
                    }

                    @Override
                    public void onFileUploaded(PictureInfo pictureInfo) {
                        // Binding reloads the record by remote path; on success
                        // PhotoUrlBindingHelper deletes it, otherwise it stays for the next check.
                        if (pictureInfo.isNeedBindBill()) {
                            // re-uploaded picture that still needs binding: bind it right away
                            bindPhoto(PhotoDTOHelper.queryOne(pictureInfo.getRemoteOssPath()));
                        } else {
                            // With no binding needed, a finished upload ends the record's life so
                            // later checks do not send it again.
                            PhotoDTOHelper.delete(pictureInfo.getRemoteOssPath());
                        }
                    }

                    @Override
                    public void onFilesUploaded(LinkedList<PictureInfo> pictureInfoList) {
                        // Whatever list the uploader hands over is passed on, but
                        // uploadNextPicture only sends entries whose re-upload count is at least
                        // 2.
                        if (OrangeConfigHelper.getXnBizConfig().isUseOperatePhotoUpload()) {
                            // the Orange switch turns the batch re-upload through the own endpoint on or off
                            uploadQueue(pictureInfoList);
                        }
                    }

                    @Override
                    public void onFileFailed(PictureInfo pictureInfo) {
                        // The failure is stored against the record; later checks read the count
                        // back through getReUploadTimes, which feeds the threshold in
                        // uploadNextPicture.
                        PhotoDTOHelper.updateReUploadTims(pictureInfo.getRemoteOssPath());
                    }
                });
            }
        } else {
            // An empty table means no photo is waiting, so loose image files in the folder are
            // cleared on a background thread.
            deleteLocalDirPhotosAsync(PhotoUtils.noMediaPhotoDirPath);
        }
    }

    private static void deleteLocalDirPhotosAsync(String dirPath) {
        // The file deletion runs on the io scheduler so the caller is not blocked; the emitted
        // flag carries no information and both handlers do nothing.
        Observable.just(true).
                flatMap(aBoolean -> deleteDirPictures(dirPath, aBoolean)).
                subscribeOn(Schedulers.io()).
                subscribe(o -> {
                    onResult(o);
                }, throwable -> {
                    onError((Throwable) throwable);
                });
    }

    /**
     * Only direct children whose names end in "jpg" or "webp" (matched without the dot) are
     * removed; other files and subfolder contents are kept, and the incoming flag is re-emitted
     * unchanged.
     */
    private static ObservableSource deleteDirPictures(String dirPath, Boolean aBoolean) throws Exception {
        File file = new File(dirPath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].getName().endsWith("jpg") || files[i].getName().endsWith("webp")) {
                        XNLog.i(logTag, "\u5220\u9664\u672c\u5730\u56fe\u7247" + files[i].getName());
                        files[i].delete();
                    }
                }
            }
        }
        return Observable.just(aBoolean);
    }

    /**
     * Pictures are handled strictly in sequence: a skipped item recurses straight away, while a
     * sent item recurses only from its network callback, so at most one request from a queue is in
     * flight.
     */
    private static void uploadNextPicture(LinkedList<PictureInfo> pictures) {
        if (pictures == null || pictures.size() == 0) {
            return;
        }
        // poll removes the head, so each item is looked at once and the caller's list shrinks to
        // empty.
        PictureInfo pictureInfo = pictures.poll();
        if (pictureInfo == null) {
            return;
        }
        // only pictures that already failed at least twice are sent here
        if (pictureInfo.getReUploadTimes() < 2) {
            XNLog.i(logTag, "\u81ea\u6709\u63a5\u53e3\u56fe\u7247\u4e0a\u4f20\u62e6\u622a\uff0c\u6b21\u6570\u4e0d\u591f " + pictureInfo.getReUploadTimes() + " \uff0c" + pictureInfo.getRemoteOssPath());
            uploadNextPicture(pictures);
            return;
        }
        if (TextUtils.isEmpty(pictureInfo.getFilePath())) {
            XNLog.i(logTag, "\u81ea\u6709\u63a5\u53e3\u56fe\u7247\u4e0a\u4f20\uff0c\u5730\u5740\u4e3a\u7a7a");
            uploadNextPicture(pictures);
            return;
        }
        File file = new File(pictureInfo.getFilePath());
        if (!file.exists()) {
            XNLog.i(logTag, "\u81ea\u6709\u63a5\u53e3\u56fe\u7247\u4e0a\u4f20\uff0c\u4e0d\u5b58\u5728");
            uploadNextPicture(pictures);
            return;
        }
        if (file.length() == 0) {
            XNLog.i(logTag, "\u81ea\u6709\u63a5\u53e3\u56fe\u7247\u4e0a\u4f20\uff0c\u5927\u5c0f\u4e3a0");
            uploadNextPicture(pictures);
            return;
        }
        // 200 * 1024 = 204800 bytes, so a 204800-byte file is sent and a 204801-byte file is
        // skipped.
        if (file.length() > 200 * 1024) {
            XNLog.i(logTag, "\u81ea\u6709\u63a5\u53e3\u56fe\u7247\u4e0a\u4f20\uff0c\u592a\u5927\u4e86" + file.length());
            // files above 200 KB are not sent to the own upload endpoint
            uploadNextPicture(pictures);
            return;
        }
        // The form fields link the uploaded file to its remote path and waybill.
        Map<String, String> params = new HashMap<>();
        params.put("ossFilePath", pictureInfo.getRemoteOssPath());
        params.put("waybillNo", pictureInfo.getBillNumber());

        Map<String, File> fileMap = new HashMap<>();
        fileMap.put("pictureFile", file);
        OperateData.uploadPic(fileMap, params).subscribe(new NetworkObserver<BaseResponse>() {

            @Override
            public void handleNext(BaseResponse response) {
                // Only a data payload of true counts as stored; a false value is only logged, and
                // the record stays for the next check.
                if (response != null && response.getData() != null) {
                    boolean data = (boolean) response.getData();
                    if (data) {
                        XNLog.i(logTag, "\u81ea\u6709\u63a5\u53e3\u56fe\u7247\u4e0a\u4f20\u6210\u529f " + pictureInfo.getBillNumber());
                        if (pictureInfo.isNeedBindBill()) {
                            bindPhoto(PhotoDTOHelper.queryOne(pictureInfo.getRemoteOssPath()));
                        } else {
                            PhotoDTOHelper.delete(pictureInfo.getRemoteOssPath());
                        }
                    } else {
                        XNLog.i("\u81ea\u6709\u63a5\u53e3\u56fe\u7247\u4e0a\u4f20\u5931\u8d25 " + pictureInfo.getBillNumber());
                    }
                }
                // The report uses the response's own success flag, separate from the data check
                // above, and the queue advances whatever the outcome.
                OperateSlsUtils.operatePhotoUploadInfo(pictureInfo.getRemoteOssPath(), response != null && response.isSuccess());
                uploadNextPicture(pictures);
            }

            @Override
            public void handleError(Throwable e) {
                XNLog.i(logTag, "\u81ea\u6709\u63a5\u53e3\u56fe\u7247\u4e0a\u4f20Error " + e.toString());
                // An error also advances the queue so one bad request does not stop the rest; the
                // record stays in the table.
                uploadNextPicture(pictures);
            }
        });
    }


    /**
     * @param config record whose photo is bound even when the local file is already gone
     */
    private static void submitPhotoBinding(PhotoUploadConfigDTO config) {
        // Union code comes from the current user rather than the stored record, and no result
        // callback is passed, so the outcome is only visible through PhotoUrlBindingHelper's
        // handling of the table.
        if (config != null) {
            OperateUploadPicParams params = new OperateUploadPicParams();
            params.setUnionCode(XNUser.getInstance().getUnionCode());
            params.setWaybillNo(config.getBillNumber());
            params.setOperateTime(config.getOperateTime());
            params.setOperateType(config.getOperateType());
            params.setBizNo(config.getBizType());
            List<String> pictureList = new ArrayList<>(2);
            pictureList.add(config.getRemoteOssPath());
            params.setPictures(pictureList);
            PhotoUrlBindingHelper.getInstance().bindPictureUrl(params, null);
        }
    }


    /**
     * With more than 300 MB free, deletes the oldest dated folder once there are more than 4;
     * otherwise deletes every folder except today's.
     *
     * @param dirName
     */
    public static void checkStorage(String dirName) {
        try {
            File file = new File(PhotoUtils.noMediaPhotoDirPath + File.separator + dirName);
            // Above 300 at most one old folder is removed per call; at or below it every folder
            // but today's is removed.
            if (WebpUtils.getAvailableStorageSpace_M() > 300) {
                if (file.exists()) {
                    String[] children = file.list();
                    // Four or fewer folders are left alone; with five, exactly one is deleted.
                    if (children != null && children.length > 4) {
                        XNLog.i("checkStorage folder count > 4 dir= " + dirName);
                        long formatTimeMills;
                        // Starting from Long.MAX_VALUE lets the first parsed folder win; on equal
                        // times the earlier entry in the list is kept as the one to delete.
                        long minTimeMills = Long.MAX_VALUE;
                        String minFolderName = null;
                        for (String child : children) {
                            formatTimeMills = DateTransformUtil.getFormatTimeMills(child, "yyyy-MM-dd");
                            if (formatTimeMills < minTimeMills) {
                                minTimeMills = formatTimeMills;
                                minFolderName = child;
                            }
                        }
                        if (!TextUtils.isEmpty(minFolderName)) {
                            deleteDirectory(new File(PhotoUtils.noMediaPhotoDirPath + File.separator + dirName + File.separator + minFolderName));
                        }
                    } else {
                        XNLog.i("checkStorage folder count < 4,dir= " + dirName);
                    }
                }
            } else {
                if (file.exists()) {
                    String[] children = file.list();
                    if (children != null && children.length > 0) {
                        // Any child whose name differs from today's folder name is deleted,
                        // whatever its format.
                        String todayFolder = PhotoUtils.getTodayFolder();
                        for (String filePath : children) {
                            if (!filePath.equals(todayFolder)) {
                                deleteDirectory(new File(file, filePath));
                            }
                        }
                    }
                    // Free space is measured again after deleting, and only a value under 100 is
                    // logged.
                    long availableStorageSpace_M = WebpUtils.getAvailableStorageSpace_M();
                    if (availableStorageSpace_M < 100) {
                        XNLog.i("checkStorage" + " mem < 100M after delete others " + availableStorageSpace_M);
                    }
                }
            }
        } catch (Exception e) {
            XNLog.i("checkStorage Exception " + e.toString());
        }
    }

    // deletes the files of a folder and then the folder itself
    private static void deleteDirectory(File folderDir) {
        // Only direct children are deleted; a non-empty subfolder cannot be removed by
        // File.delete, and then the final folder delete also fails and logs false.
        if (folderDir.exists() && folderDir.isDirectory()) {
            File[] files = folderDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            XNLog.i("checkStorage" + " delete dir  " + folderDir.delete());
        }
    }

    /**
     * No-op success handler for the background deletion.
     */
    private static void onResult(Object result) throws Exception {
    }

    /**
     * Passing this error handler to subscribe keeps deletion errors inside the stream, so they are
     * dropped rather than raised on the io thread.
     */
    private static void onError(Throwable throwable) throws Exception {
    }

}
