package com.milavan.cnalgorithm.manage;

/**
 * One resource an algorithm engine needs: where it comes from (an http URL or an asset path), the
 * file name and MD5 it must have on the device, the key path it takes in the engine's init JSON
 * ("a/b" puts it under a.b), and the directory it is placed in.
 */
public class AlgorithmResource {
    private String filePath;
    private String fileName;
    private String fileMd5;
    private String fileJson;
    private String parentDir;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getFileJson() {
        return fileJson;
    }

    public void setFileJson(String fileJson) {
        this.fileJson = fileJson;
    }

    public String getParentDir() {
        return parentDir;
    }

    public void setParentDir(String parentDir) {
        this.parentDir = parentDir;
    }
}
