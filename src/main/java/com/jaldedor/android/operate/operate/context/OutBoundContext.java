/*
 * Keeps the outbound node name and code, plus the last union code, in volatile fields backed by
 * the outBound preference store. The node values use string keys, while the union code goes
 * through the helper's getUnionCode and setUnionCode pair instead of a named key. Loading at
 * construction and writing in each setter keep the fields and the store matching.
 */
package com.jaldedor.android.operate.operate.context;

import com.jaldedor.android.operate.operate.helper.OperatePreferenceHelper;

public class OutBoundContext extends BaseOperateContext {

    public static final String BIZ_NAME = "outBound";

    private volatile String nodeName;
    private volatile String nodeCode;
    private volatile String lastUnionCode;

    private OperatePreferenceHelper preferences = new OperatePreferenceHelper(BIZ_NAME);

    public OutBoundContext() {
        this(true);
    }

    public OutBoundContext(boolean loadStorage) {
        if (loadStorage) {
            loadFromPreferences();
        }
    }

    private void loadFromPreferences() {
        nodeName = preferences.getString("nodeName");
        nodeCode = preferences.getString("nodeCode");
        lastUnionCode = preferences.getUnionCode();
    }

    public String getNodeName() {
        return nodeName;
    }

    public synchronized void setNodeName(String nodeName) {
        this.nodeName = nodeName;
        preferences.putString("nodeName", nodeName);
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public synchronized void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
        preferences.putString("nodeCode", nodeCode);
    }

    public String getLastUnionCode() {
        return lastUnionCode;
    }

    /**
     * Synchronized so that the field and the helper's union code are updated as one step with
     * respect to other setters on this instance.
     */
    public synchronized void setLastUnionCode(String lastUnionCode) {
        this.lastUnionCode = lastUnionCode;
        preferences.setUnionCode(lastUnionCode);
    }

    @Override
    public String toString() {
        return "{" +
                "\"nodeName\":\"" + nodeName + "\"" +
                ",\"nodeCode\":\"" + nodeCode + "\"" +
                ",\"lastUnionCode\":\"" + lastUnionCode + "\"" +
                "}";
    }
}
