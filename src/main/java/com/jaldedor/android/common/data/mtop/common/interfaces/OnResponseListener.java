/*
 * One callback that receives a request's outcome: a success flag, the data, paging info and a
 * return code.
 */
package com.jaldedor.android.common.data.mtop.common.interfaces;

import java.util.Map;

public interface OnResponseListener<DTO> {
    void onResult(boolean success, DTO data, Map<String,Object> pageInfo, String retCode);
}
