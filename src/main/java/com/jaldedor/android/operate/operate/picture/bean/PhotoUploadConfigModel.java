/*
 * Holds the settings for one photo upload: the source scene, the OSS directory, the local file
 * URL, the file type and name, and the flags for compression, database saving and keeping the
 * local copy. The private constructor means instances come only from ConfigBuilder or the two
 * static factories. The factories work out remotePath once, from ossDir and fileName, through
 * PhotoOperationUtil. After that the model's setters can change every field except remotePath.
 */
package com.jaldedor.android.operate.operate.picture.bean;

import com.jaldedor.android.operate.operate.picture.util.PhotoOperationUtil;

public class PhotoUploadConfigModel {

    /**
     * Builder with the same fields as the model; any setter that is not called leaves its field
     * null for strings or false for flags, and build copies that default as is.
     */
    public static class ConfigBuilder {
        /**
         * 数据源场景
         */
        private String sourceId;

        /**
         * oss保存路径
         */
        private String ossDir;

        /**
         * 原文件地址
         */
        private String fileUrl;

        /**
         * 文件类型
         */
        private String fileType;

        /**
         * 文件名称
         */
        private String fileName;

        /**
         * 是否需要压缩
         */
        private boolean needCompress;

        /**
         * 是否需要保存到数据库
         */
        private boolean needDatabase;

        /**
         * 是否需要保留本地文件
         */
        private boolean keepLocal;

        /**
         * oss 远程存储地址
         */
        private String remotePath;

        public ConfigBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public ConfigBuilder setFileType(String fileType) {
            this.fileType = fileType;
            return this;
        }

        public ConfigBuilder setOssDir(String ossDir) {
            this.ossDir = ossDir;
            return this;
        }

        public ConfigBuilder setSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public ConfigBuilder setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
            return this;
        }


        public ConfigBuilder setNeedCompress(boolean needCompress) {
            this.needCompress = needCompress;
            return this;
        }

        public ConfigBuilder setNeedDatabase(boolean needDatabase) {
            this.needDatabase = needDatabase;
            return this;
        }

        public ConfigBuilder setKeepLocal(boolean keepLocal) {
            this.keepLocal = keepLocal;
            return this;
        }

        public ConfigBuilder setRemotePath(String remotePath) {
            this.remotePath = remotePath;
            return this;
        }

        /**
         * Makes a new model on each call, so one builder can produce several separate models.
         * remotePath is not worked out here: if setRemotePath was never called it stays null, even
         * when ossDir and fileName are set.
         */
        public PhotoUploadConfigModel build() {
            PhotoUploadConfigModel model = new PhotoUploadConfigModel();
            model.setOssDir(this.ossDir);
            model.setKeepLocal(this.keepLocal);
            model.setNeedCompress(this.needCompress);
            model.setFileUrl(this.fileUrl);
            model.setFileType(this.fileType);
            model.setFileName(this.fileName);
            model.setSourceId(this.sourceId);
            model.setNeedDatabase(this.needDatabase);
            // Assigned straight to the field because the model has no public setter for
            // remotePath; a nested class may reach the outer class's private fields.
            model.remotePath = this.remotePath;
            return model;
        }
    }

    /**
     * 数据源场景
     */
    private String sourceId;
    private String ossDir;
    private String fileUrl;
    private String fileType;
    private String fileName;
    private boolean needCompress;
    private boolean keepLocal;
    private boolean needDatabase;
    /**
     * Only readable from outside, through getRemotePath; it is written only in
     * ConfigBuilder.build.
     */
    private String remotePath;
    /**
     * Private, so callers must go through ConfigBuilder or the static factories.
     */
    private PhotoUploadConfigModel() {
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getOssDir() {
        return ossDir;
    }

    /**
     * Changing ossDir after building does not update remotePath, so the two can stop matching.
     */
    public void setOssDir(String ossDir) {
        this.ossDir = ossDir;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * As with ossDir, a new fileName leaves the stored remotePath unchanged.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public boolean isNeedCompress() {
        return needCompress;
    }

    public void setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
    }

    public boolean isKeepLocal() {
        return keepLocal;
    }

    public void setKeepLocal(boolean keepLocal) {
        this.keepLocal = keepLocal;
    }

    public boolean isNeedDatabase() {
        return needDatabase;
    }

    public void setNeedDatabase(boolean needDatabase) {
        this.needDatabase = needDatabase;
    }

    public String getRemotePath() {
        return remotePath;
    }

    /**
     * @param sourceId       数据源场景
     * @param ossDir         oss保存目录
     * @param fileUrl        原文件地址
     * @param fileName       文件名称
     * @param remoteFileType 远程文件格式
     * @param needCompress   是否需要压缩
     * @param keepLocal      本地文件是否需要保留
     */
    public static PhotoUploadConfigModel fastCreateNeedDatabaseConfig(String sourceId,
                                                                        String ossDir,
                                                                        String fileUrl,
                                                                        String fileName,
                                                                        String remoteFileType,
                                                                        boolean needCompress, boolean keepLocal) {
        // needDatabase is always true here, and remotePath comes from the same ossDir and fileName
        // given to this method, so the two agree when the model is created.
        return new ConfigBuilder()
                .setOssDir(ossDir)
                .setSourceId(sourceId)
                .setFileUrl(fileUrl)
                .setFileType(remoteFileType)
                .setFileName(fileName)
                .setNeedCompress(needCompress)
                .setKeepLocal(keepLocal)
                .setNeedDatabase(true)
                .setRemotePath(PhotoOperationUtil.getRemoteOssPath(ossDir, fileName))
                .build();
    }

    /**
     * @param ossDir   oss保存目录
     * @param fileName 文件名称
     */
    public static PhotoUploadConfigModel fastCreateNoNeedDatabaseConfig(String ossDir, String fileName) {
        // Sets only the directory, the name and the derived remotePath. sourceId, fileUrl and
        // fileType stay null, and needCompress and keepLocal stay false.
        return new ConfigBuilder()
                .setOssDir(ossDir)
                .setFileName(fileName)
                .setNeedDatabase(false)
                .setRemotePath(PhotoOperationUtil.getRemoteOssPath(ossDir, fileName))
                .build();
    }
}
