// Stand-in for the Taobao downloader SDK's download item: one URL and where it is stored.
package com.taobao.downloader.request;

public class Item {
    public String url;
    public String md5;
    public String name;

    public Item() {
    }

    public Item(String url) {
        this.url = url;
    }

    /** The stored file name: the given name, else the last segment of the URL's path. */
    public String getFileName() {
        if (name != null && name.length() > 0) {
            return name;
        }
        String path = url == null ? "" : url.replaceAll("[?#].*$", "");
        int slash = path.lastIndexOf('/');
        String last = slash >= 0 ? path.substring(slash + 1) : path;
        return last.length() > 0 ? last : String.valueOf(url == null ? 0 : url.hashCode());
    }
}
