package com.jaldedor.android.operate.operate.picture;

import android.graphics.Bitmap;

import com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfigDTO;
import com.jaldedor.android.operate.operate.picture.impl.PhotoUploadResult;

/**
 * 负责将图片提交至后台线程压缩，保存路径，同时提供统一上传图片的方法
 */
public class SignPagePhotoUploader {

    /**
     * @param yuvData 图片数据
     * @param width   图片宽
     * @param height  图片高
     * @param param   param:上传信息
     */
    public void submitYuv(byte[] yuvData, int width, int height, PhotoUploadConfigDTO param) {
        // Every uploader delegates to the single PhotoProcessCenter. A photo submitted through one
        // instance can be uploaded or discarded through another.
        PhotoProcessCenter.getInstance().submitYuv(yuvData, width, height, param);
    }

    /**
     * @param bitmap 图片
     * @param param  param:上传信息
     */
    public void submitBitmap(Bitmap bitmap, PhotoUploadConfigDTO param) {
        PhotoProcessCenter.getInstance().submitBitmap(bitmap, param);
    }

    /**
     * 拍摄后直接保存图片，
     * param:上传信息
     */
    public void submitCompressFile(PhotoUploadConfigDTO param) {
        PhotoProcessCenter.getInstance().submitCompressFile(param);
    }

    /**
     * 统一上传
     *
     * @param remoteOssPath      上传的远程路径，请带上后缀名: remotePath.webp 此处用作唯一键
     * @param deleteImmediately  true的话成功后会删除相关信息，false则不会删除
     * @param phoneUploadListener 上传成功且deleteImmediately为false时的回调，可以为null
     */
    public void uploadPhoto(String remoteOssPath, boolean deleteImmediately, PhotoUploadResult phoneUploadListener) {
        PhotoProcessCenter.getInstance().uploadPhoto(remoteOssPath, deleteImmediately, phoneUploadListener);
    }

    /**
     * 丢弃图片，此时需要删除图片文件，和数据库中的记录
     */
    public void discardPhoto(String remoteOssPath, boolean deleteImmediately) {
        // deleteImmediately is passed as deleteFile. False only forgets the pending task. True
        // waits for the save, then removes the file and the DB record.
        PhotoProcessCenter.getInstance().discardPhoto(remoteOssPath, deleteImmediately);
    }

}
