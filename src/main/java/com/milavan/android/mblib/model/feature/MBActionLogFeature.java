/*
 * Action log feature that adds a numeric action type to the base extend map; the constructor
 * requires the type and a chained setter can replace it.
 */
package com.milavan.android.mblib.model.feature;

/**
 * 用户行为日志特征
 *
 */

public class MBActionLogFeature extends MBBaseFeature {
    /**
     * 行为类型
     */
    private long actionType;

    public MBActionLogFeature(long actionType) {
        this.actionType = actionType;
    }

    public long getActionType() {
        return actionType;
    }

    public MBActionLogFeature setActionType(long actionType) {
        this.actionType = actionType;
        return this;
    }
}
