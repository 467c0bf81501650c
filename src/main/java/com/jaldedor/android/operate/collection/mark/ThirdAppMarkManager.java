/*
 * Holds the third-party mark detail for one collection session and keeps it mirrored into the
 * CollectionContext. The constructor reads the enable flag once and picks up any detail the
 * context already has. setMarkType and updateMarkCount then create the detail on demand, change it
 * and write it back, while clear drops it from both places. When $ipChange is set, each
 * non-constructor method hands its call and arguments to it and skips its own body.
 */
package com.jaldedor.android.operate.collection.mark;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.operate.context.CollectionContext;

public class ThirdAppMarkManager {
    public static transient volatile IpChange $ipChange;

    private final CollectionContext collectionContext;

    /**
     * Read once in the constructor, so a later change of the preference has no effect on this
     * instance; when false, the two setters do nothing and getMarkContent returns an empty string.
     */
    private final boolean markEnabled;
    /**
     * 第三方标记明细
     */
    private ThirdMarkDetailModel markDetail;

    public ThirdAppMarkManager(final CollectionContext collectionContext) {
        this.collectionContext = collectionContext;
        this.markEnabled = BizPrefUtils.isThirdCollectMarkEnabled();
        if (this.collectionContext != null) {
            markDetail = this.collectionContext.getThirdMarkDetail();
        }
    }

    /**
     * Returns the detail even when marking is disabled, unlike getMarkContent.
     */
    public ThirdMarkDetailModel getMarkDetail() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ThirdMarkDetailModel) ipChange.ipc$dispatch("25bb9092", new Object[]{this});
        }
        return markDetail;
    }

    /**
     * 获取第三方运单标记
     *
     * @return 第三方运单标记
     */
    public String getMarkContent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        if (markEnabled && markDetail != null) {
            return markDetail.getThirdAppMarkContent();
        }
        return "";
    }

    /**
     * 更新第三方标记
     *
     * @param markType 标记类型
     */
    public void setMarkType(final int markType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(markType)});
            return;
        }
        if (!markEnabled) {
            return;
        }
        // Created lazily so a type can be set before any detail exists; the same object is then
        // pushed to the context.
        if (this.markDetail == null) {
            this.markDetail = new ThirdMarkDetailModel();
        }
        this.markDetail.setThirdAppMarkType(markType);
        if (this.collectionContext != null) {
            this.collectionContext.setThirdMarkDetail(this.markDetail);
        }
    }

    public void updateMarkCount(boolean isPlus, int thirdMarkType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5c190d17", new Object[]{this, new Boolean(isPlus), new Integer(thirdMarkType)});
            return;
        }
        if (!markEnabled) {
            return;
        }
        // Same lazy creation as setMarkType, so a count can change before any type has been
        // chosen.
        if (this.markDetail == null) {
            this.markDetail = new ThirdMarkDetailModel();
        }
        this.markDetail.updateThirdMarkCount(isPlus, thirdMarkType);
        if (this.collectionContext != null) {
            this.collectionContext.setThirdMarkDetail(this.markDetail);
        }
    }

    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        this.markDetail = null;
        if (this.collectionContext != null) {
            this.collectionContext.setThirdMarkDetail(null);
        }
    }
}
