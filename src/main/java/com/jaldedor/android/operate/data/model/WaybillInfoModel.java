/*
 * Adds nothing to WaybillResultModel except declaring it Serializable under this package's name.
 */
package com.jaldedor.android.operate.data.model;

import com.jaldedor.android.operate.model.WaybillResultModel;

import java.io.Serializable;

public class WaybillInfoModel extends WaybillResultModel implements Serializable {
}
