/*
 * Keeps a station when its node name contains the configured text.
 */
package com.jaldedor.android.app.ui.station.filter;

import com.jaldedor.android.common.net.model.StationInfoModel;

public class NodeNameFilter extends AbstractFilter {

    private String nodeName;

    public void setNodeName(String nodeName) {

        this.nodeName = nodeName;
    }

    @Override
    public boolean matches(StationInfoModel station) {

        // Case-sensitive substring test: a node named "Hub-North" matches "North" but not "north".
        // setNodeName must be called before matches.
        if(station.getNodeName().contains(nodeName)){
            return true;
        }
        return false;
    }
}
