/*
 * Serializable holder exposing waybill number, customer code and id as public fields.
 */
package com.jaldedor.android.operate.model;

import java.io.Serializable;

public class ParcelWayBillItemModel implements Serializable {
    public String waybillNo;
    public String customerCode;
    public String id;
}
