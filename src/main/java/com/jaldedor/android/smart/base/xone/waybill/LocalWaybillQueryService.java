/*
 * Declares a lookup that returns the stored records for one waybill number as JSON array text.
 */
package com.jaldedor.android.smart.base.xone.waybill;

public interface LocalWaybillQueryService {
    /**
     * 运单数据库查询
     *
     * 返回Json数组
     */
    String queryWaybillJson(String waybillNo);
}
