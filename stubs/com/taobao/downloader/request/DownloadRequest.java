// Stand-in for the Taobao downloader SDK's request: the items to fetch and the options.
package com.taobao.downloader.request;

import java.util.ArrayList;
import java.util.List;

public class DownloadRequest {
    public Param downloadParam = new Param();
    public List<Item> downloadList = new ArrayList<>();

    public DownloadRequest() {
    }

    public DownloadRequest(String url) {
        downloadList.add(new Item(url));
    }
}
