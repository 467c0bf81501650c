/*
 * Extends BaseWaybillModel with public fields for an unbind RFID, an unbind waybill number and a
 * success flag that defaults to false.
 */
package com.jaldedor.android.operate.model;

import com.jaldedor.android.operate.data.waybill.BaseWaybillModel;

public class BatchUnbindLightBarModel extends BaseWaybillModel {
    public String unBindRfid;
    public String unBindWaybillNo;
    public boolean successUnBind;
}
