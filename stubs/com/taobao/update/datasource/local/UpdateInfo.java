// Stand-in for the Taobao update SDK's stored update list.
package com.taobao.update.datasource.local;

import java.util.ArrayList;
import java.util.List;

public class UpdateInfo {
    public List<UpdateData> updateList = new ArrayList<>();

    public static class UpdateData {
        public String url;
        public long addTime;

        public UpdateData(String url, long addTime) {
            this.url = url;
            this.addTime = addTime;
        }
    }
}
