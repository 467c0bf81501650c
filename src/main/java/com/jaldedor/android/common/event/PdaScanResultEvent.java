/*
 * Pairs a scanned barcode string with a Bundle of extras, both held in public fields.
 */
package com.jaldedor.android.common.event;

import android.os.Bundle;

public class PdaScanResultEvent {

    public String barcode;

    public Bundle extras;

    public PdaScanResultEvent(String barcode, Bundle extras) {

        this.barcode = barcode;
        this.extras = extras;

    }
}
