package com.jaldedor.android.common.net.model;

import java.io.Serializable;

/**
 * 包裹批量操作的可选项(签收方式、出库方式等)
 */
public class ParcelOperateItemModel implements Serializable {

    /** 操作项类型, 作为 signType / operateItemType 提交 */
    public String type;

    /** 操作项名称 */
    public String name;

    /** 列表中是否选中 */
    public boolean isSelected;
}
