// Stand-in for the Taobao downloader SDK's request options.
package com.taobao.downloader.request;

public class Param {
    public String fileStorePath;
    public boolean useCache;

    @Override
    public String toString() {
        return "Param{fileStorePath=" + fileStorePath + ", useCache=" + useCache + "}";
    }
}
