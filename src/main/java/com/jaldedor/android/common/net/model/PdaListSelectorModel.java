package com.jaldedor.android.common.net.model;

import java.io.Serializable;

/**
 * PDA 底部选择列表的一行：网点、客户或人员，isSelected 标记当前选中
 */
public class PdaListSelectorModel implements Serializable {
    public String nodeCode;
    public String nodeName;
    public String departId;
    public String customerCode;
    public String customerName;
    public String name;
    public boolean isSelected;
}
