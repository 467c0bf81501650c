/*
 * Builds and submits a ticket for an ICreateTicketView screen, uploading its photos and an
 * optional audio recording first. uploadPhotosAndSubmit gives each photo a remote path under the
 * ticket image folder and hands the batch to OperatePhotoUploader. On the uploader's success
 * callback, the returned paths are stored in TicketSubmitParams, and control moves through
 * submitTicketWithFile to uploadAudioAndSubmit. That step uploads the audio file when one is
 * given, stores its remote path, then calls submitTicket, which sends toParamMap through
 * UserData.createTicket and reports the outcome to the view. TicketSubmitParams is the mutable
 * state carried along this chain, and loadTicketTypes separately fetches the ticket categories for
 * the view.
 */
package com.jaldedor.android.user.controller;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.device.UTDevice;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.CommonPhotoListModel;
import com.jaldedor.android.common.oss.OssFolder;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.operate.operate.picture.OperatePhotoUploader;
import com.jaldedor.android.operate.operate.picture.bean.PictureInfo;
import com.jaldedor.android.operate.operate.picture.impl.MultiFilesUploadCallback;
import com.jaldedor.android.user.controller.view.ICreateTicketView;
import com.jaldedor.android.user.data.UserData;
import com.jaldedor.android.user.model.TicketCategoryModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CreateTicketController extends BaseController<ICreateTicketView> {
    /**
     * Static hook checked at the start of each method here; the nested class and every callback
     * declare their own.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Type value used for selected photos, both in createEffectivePhoto and for selected photos in
     * uploadPhotosAndSubmit.
     */
    public static final int GOC_PICTURE_EFFECTIVE = 0;
    public static final int GOC_PICTURE_DEFAULT = -1;
    public static final int MAX_UPLOAD_PIC_COUNT = 3;

    /**
     * Ticket fields gathered across the upload chain. The attachment lists stay null until their
     * setters run, and toParamMap copies every field into the request body.
     */
    public static class TicketSubmitParams {
        public static transient volatile IpChange $ipChange;

        private Long stcId;
        private String description;
        private String urgency;
        private String severity;

        // 图片和语音URL列表 需要上传到oss之后返回
        private List<String> imgAttachmentUrls;
        private List<String> musicAttachmentUrls;


        public void setStcId(Long stcId) {
            IpChange ipChange = $ipChange;
            if (ipChange!=null&&ipChange instanceof IpChange){

                ipChange.ipc$dispatch("5ed6d4a7", new Object[]{this, stcId});
                return;
            }

            this.stcId = stcId;
        }


        public void setDescription(String description) {
            IpChange ipChange = $ipChange;
            if (ipChange!=null&&ipChange instanceof IpChange){

                ipChange.ipc$dispatch("f3a64c32", new Object[]{this, description});
                return;
            }

            this.description = description;
        }

        public void setUrgency(String urgency) {
            IpChange ipChange = $ipChange;
            if (ipChange!=null&&ipChange instanceof IpChange){

                ipChange.ipc$dispatch("3dd7e573", new Object[]{this, urgency});
                return;
            }

            this.urgency = urgency;
        }

        public void setSeverity(String severity) {
            IpChange ipChange = $ipChange;
            if (ipChange!=null&&ipChange instanceof IpChange){

                ipChange.ipc$dispatch("88097eb4", new Object[]{this, severity});
                return;
            }

            this.severity = severity;
        }

        /**
         * Keeps only each PictureInfo's getRemoteOssPath, in list order, so two uploaded infos
         * give a two-entry list. A null argument gives an empty list rather than null.
         */
        public void setImgAttachmentUrls(List<PictureInfo> imgAttachmentUrls) {
            IpChange ipChange = $ipChange;
            if (ipChange!=null&&ipChange instanceof IpChange){

                ipChange.ipc$dispatch("c7052959", new Object[]{this, imgAttachmentUrls});
                return;
            }

            List<String> attacchmentUrls = new ArrayList<>();
            if (imgAttachmentUrls != null) {
                for (int i = 0; i < imgAttachmentUrls.size(); i++) {
                    attacchmentUrls.add(imgAttachmentUrls.get(i).getRemoteOssPath());
                }
            }
            this.imgAttachmentUrls = attacchmentUrls;
        }

        public void setMusicAttachmentUrl(String musicAttachmentUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange!=null&&ipChange instanceof IpChange){

                ipChange.ipc$dispatch("d23b17f5", new Object[]{this, musicAttachmentUrl});
                return;
            }

            // Each call replaces the list with a new one holding only this path, so after any call
            // it has exactly one entry.
            this.musicAttachmentUrls = new ArrayList<>();
            this.musicAttachmentUrls.add(musicAttachmentUrl);
        }

        public Map<String, Object> toParamMap() {
            IpChange ipChange = $ipChange;
            if (ipChange!=null&&ipChange instanceof IpChange){

                return (Map<String, Object>) ipChange.ipc$dispatch("a014a89d", new Object[]{this});
            }

            // TreeMap orders the keys. title is a fixed value, not a field, and pointCode is read
            // from the current XNUser when this runs, not stored.
            Map<String, Object> params = new TreeMap<>();
            params.put("stcId", stcId);
            params.put("title", "");
            params.put("description", description);
            params.put("urgency", urgency);
            params.put("severity", severity);
            params.put("pointCode", XNUser.getInstance().getUnionCode());
            params.put("imgAttachmentUrls", imgAttachmentUrls);
            // musicAttachmentUrls is still null here when no audio file was given, since its
            // setter is then never called.
            params.put("musicAttachmentUrls", musicAttachmentUrls);


            return params;
        }
    }

    /**
     * Wraps the path with type GOC_PICTURE_EFFECTIVE and flag true; createDefaultPhoto differs
     * only in using GOC_PICTURE_DEFAULT and false.
     */
    public CommonPhotoListModel createEffectivePhoto(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){

            return (CommonPhotoListModel) ipChange.ipc$dispatch("536428b", new Object[]{this, filePath});
        }

        return new CommonPhotoListModel(filePath, GOC_PICTURE_EFFECTIVE, true);
    }

    public CommonPhotoListModel createDefaultPhoto(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){

            return (CommonPhotoListModel) ipChange.ipc$dispatch("c31f152c", new Object[]{this, path});
        }

        return new CommonPhotoListModel(path, GOC_PICTURE_DEFAULT, false);
    }

    /**
     * 加载工单类型
     */
    @SuppressWarnings("unchecked")
    public void loadTicketTypes() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){

            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }

        UserData.requestTicketTypes()
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<List<TicketCategoryModel>>>() {
                               public static transient volatile IpChange $ipChange;

                               @Override
                               public void handleNext(BaseResponse<List<TicketCategoryModel>> response) {
                                   IpChange ipChange = $ipChange;
                                   if (ipChange!=null&&ipChange instanceof IpChange){
                                       ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                                       return;
                                   }
                                   // Null and failed replies are dropped without telling the view,
                                   // so it keeps the categories it already shows; on success, the
                                   // reply's list is passed on unchanged.
                                   if (response == null) {
                                       return;
                                   }
                                   if (!response.isSuccess()) {
                                       return;
                                   }
                                   List<TicketCategoryModel> ticketTypes = response.getData();
                                   getView().showTicketCategories(ticketTypes);
                               }

                               @Override
                               public void handleError(Throwable e) {
                                   IpChange ipChange = $ipChange;
                                   if (ipChange!=null&&ipChange instanceof IpChange){
                                       ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                                       return;
                                   }
                               }
                           }
                );
    }

    @SuppressWarnings("unchecked")
    public void submitTicket(TicketSubmitParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){

            ipChange.ipc$dispatch("f5eaf0a3", new Object[]{this, params});
            return;
        }

        // toParamMap runs here, at submission, so pointCode reflects the user at that moment.
        UserData.createTicket(params.toParamMap())
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<Object>>() {
                               public static transient volatile IpChange $ipChange;

                               @Override
                               public void handleNext(BaseResponse<Object> response) {
                                   IpChange ipChange = $ipChange;
                                   if (ipChange!=null&&ipChange instanceof IpChange){
                                       ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                                       return;
                                   }
                                   if (null == response) {
                                       return;
                                   }
                                   if (response.isSuccess()) {
                                       // This branch runs only when isSuccess is true, so the view
                                       // always receives true here.
                                       getView().setSubmitEnabled(response.isSuccess());
                                   } else {
                                       // TextUtils.isEmpty treats null and an empty message alike,
                                       // so either falls back to the fixed retry text and the view
                                       // never gets a blank error.
                                       getView().showTicketError(TextUtils.isEmpty(response.getErrorMsg()) ? "提交失败，请稍后重试" : response.getErrorMsg());
                                   }
                               }

                               @Override
                               public void handleError(Throwable e) {
                                   IpChange ipChange = $ipChange;
                                   if (ipChange!=null&&ipChange instanceof IpChange){
                                       ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                                       return;
                                   }
                                   // A transport error shows the same fixed text as a failed reply
                                   // with no message.
                                   getView().showTicketError("提交失败，请稍后重试");
                               }
                           }
                );
    }

    public void uploadPhotosAndSubmit(final TicketSubmitParams params, List<CommonPhotoListModel> photos, final File file) {

        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){

            ipChange.ipc$dispatch("b4ac0e0b", new Object[]{this, params, photos, file});
            return;
        }

        // One PictureInfo is built per photo, in list order. An empty photo list gives an empty
        // batch, which is still handed to the uploader.
        List<PictureInfo> files = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            // The current year, formatted yyyy, is the date segment of each remote path; it is
            // read again for every photo.
            String year = DateTransformUtil.formatDate(System.currentTimeMillis(), "yyyy");
            // Selected photos are compressed into another file and that copy is uploaded.
            // Unselected ones upload from their own path, with a different flag and number.
            if (photos.get(i).isSelected()) {
                String filePath = PhotoUtils.compressImageIntoAnotherPath(photos.get(i).getUrl());
                // The remote name is the UTDevice.getUtdid value, an underscore, then the local
                // file name; for example IMG_1.jpg becomes <value>_IMG_1.jpg.
                String remoteOssPath = UTDevice.getUtdid(ContextUtil.getContext()) + "_" + FileUtil.getFileName(filePath);
                String ossPath = OssFolder.TICKET_IMAGE.getName() + PhotoUtils.createOssPathWithSpecifiedName(year, remoteOssPath);
                files.add(new PictureInfo(filePath, ossPath, false, GOC_PICTURE_EFFECTIVE));
            } else {
                String filePath = photos.get(i).getUrl();
                String remoteOssPath = UTDevice.getUtdid(ContextUtil.getContext()) + "_" + FileUtil.getFileName(filePath);
                String ossPath = OssFolder.TICKET_IMAGE.getName() + PhotoUtils.createOssPathWithSpecifiedName(year, remoteOssPath);
                files.add(new PictureInfo(photos.get(i).getUrl(), ossPath, true, 60));
            }
        }

        // The chain continues only through onMultiFilesUploaded; onFilesUploaded shows an image
        // error, and the ticket is then not submitted.
        OperatePhotoUploader.getInstance().uploadMultiFiles(files, new MultiFilesUploadCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onMultiFilesUploaded(List<PictureInfo> result) {
                IpChange ipChange = $ipChange;
                if (ipChange!=null&&ipChange instanceof IpChange){

                    ipChange.ipc$dispatch("c7052959", new Object[]{this, result});
                    return;
                }
                // The image paths come from the uploader's returned list.
                params.setImgAttachmentUrls(result);
                // Moves on to the audio step, which submits the ticket whether or not an audio
                // file exists.
                submitTicketWithFile(CreateTicketController.this, params, file);
            }

            @Override
            public void onFilesUploaded(LinkedList<PictureInfo> errorList) {
                IpChange ipChange = $ipChange;
                if (ipChange!=null&&ipChange instanceof IpChange){

                    ipChange.ipc$dispatch("6098cdc0", new Object[]{this, errorList});
                    return;
                }

                // errorList is not read; any failure gives one generic message.
                getView().showTicketError("图片上传失败,请稍后重试");
            }
        });
    }

    /**
     * Static forwarder that runs the audio-then-submit step on the given controller.
     */
    public static void submitTicketWithFile(CreateTicketController controller, TicketSubmitParams params, File file) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){

            ipChange.ipc$dispatch("bc710091", new Object[]{controller, params, file});
            return;
        }

        controller.uploadAudioAndSubmit(params, file);
    }


    private void uploadAudioAndSubmit(TicketSubmitParams params, File file) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){

            ipChange.ipc$dispatch("9ef0a0da", new Object[]{this, params, file});
            return;
        }

        // With no audio file the ticket is submitted at once, and musicAttachmentUrls stays null.
        if (file != null) {
            // 拼接音频文件在oss上的存储路径
            final String path = file.getAbsolutePath();
            // The remote name is record_, the current millisecond time, then .mp3, e.g.
            // record_<millis>.mp3, whatever the local file is called.
            final String fileName = "record_" + System.currentTimeMillis() + ".mp3";
            final String folderStr = PhotoUtils.getTodayFolder();
            // The remote path joins the ticket audio folder, today's folder from PhotoUtils, and
            // that name.
            final String ossPath = OssFolder.TICKET_AUDIO.getName() + PhotoUtils.createOssPathWithSpecifiedName(folderStr, fileName);
            List<PictureInfo> files = new ArrayList<>();
            // The recording goes through the same uploader as the photos, as a one-item batch.
            files.add(new PictureInfo(path, ossPath, false, 100));
            OperatePhotoUploader.getInstance().uploadMultiFiles(files, new MultiFilesUploadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onMultiFilesUploaded(List<PictureInfo> pictureInfoList) {
                    IpChange ipChange = $ipChange;
                    if (ipChange!=null&&ipChange instanceof IpChange){

                        ipChange.ipc$dispatch("c7052959", new Object[]{this, pictureInfoList});
                        return;
                    }
                    // The precomputed ossPath is stored, not anything read from pictureInfoList.
                    params.setMusicAttachmentUrl(ossPath);
                    submitTicket(params);
                }

                @Override
                public void onFilesUploaded(LinkedList<PictureInfo> errorList) {
                    IpChange ipChange = $ipChange;
                    if (ipChange!=null&&ipChange instanceof IpChange){

                        ipChange.ipc$dispatch("6098cdc0", new Object[]{this, errorList});
                        return;
                    }
                    // An audio failure ends the chain after the photos are already uploaded, and
                    // the ticket is not submitted.
                    getView().showTicketError("音频上传失败,请稍后重试");
                }
            });
        } else {
            submitTicket(params);
        }
    }
}
