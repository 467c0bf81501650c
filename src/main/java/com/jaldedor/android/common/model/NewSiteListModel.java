/*
 * Holds one page of StationInfoModel entries together with a flag that reports whether another
 * page follows.
 */
package com.jaldedor.android.common.model;

import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.android.common.net.model.StationInfoModel;

import java.util.List;

public class NewSiteListModel extends BaseModel{

    /**
     * Reads false until setHasNextPage(true) is called.
     */
    private boolean hasNextPage;
    private List<StationInfoModel> nodeList;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    /**
     * Null until setNodeList is called.
     */
    public List<StationInfoModel> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<StationInfoModel> nodeList) {
        this.nodeList = nodeList;
    }
}
