/*
 * Serializable holder of one search result page: the result list, paging values kept as Strings,
 * flags, and message text, all as public fields with no logic.
 */
package com.jaldedor.android.operate.model;

import java.io.Serializable;
import java.util.List;

public class HomeSearchModel implements Serializable {

    public String bizId;
    public boolean cullRemind;
    public boolean degrade;
    public String degradeDesc;
    public List<HomeBillModel> list;
    public boolean lastPage;
    public String message;
    public String pageNum;
    public String pageSize;
    public String searchType;

}
