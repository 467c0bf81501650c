/*
 * Holds one page of BillModel results and its paging data in public fields, read and written
 * directly with no accessors or hook; total is a string here.
 */
package com.jaldedor.android.operate.data.model;

import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.android.operate.model.BillModel;

import java.util.List;

public class SearchModel extends BaseModel {
    public boolean lastPage;
    public List<BillModel> list;
    public String pageNum;
    public String pageSize;
    public String size;
    public String total;
}
