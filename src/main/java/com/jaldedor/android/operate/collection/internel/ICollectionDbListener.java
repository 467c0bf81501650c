/*
 * Callback contract telling a listener which waybill result model was saved, deleted or updated.
 */
package com.jaldedor.android.operate.collection.internel;

import com.jaldedor.android.operate.model.WaybillResultModel;

public interface ICollectionDbListener {
    void onWaybillSaved(WaybillResultModel waybillResultModel);
    void onWaybillDeleted(WaybillResultModel waybillResultModel);
    void onWaybillUpdated(WaybillResultModel waybillResultModel);
}
