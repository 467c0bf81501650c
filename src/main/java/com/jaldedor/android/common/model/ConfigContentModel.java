package com.jaldedor.android.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * 配置中心的一条配置：isAll 为 1 时对全部用户/站点生效，否则只对 values 中列出的生效。
 */
public class ConfigContentModel implements Serializable {

    private String key;

    private int isAll;

    private List<String> values;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getIsAll() {
        return isAll;
    }

    public void setIsAll(int isAll) {
        this.isAll = isAll;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
