/*
 * Callback contract for receiving an Intent sent from a PDA device.
 */
package com.jaldedor.android.operate.utils.pda;

import android.content.Intent;

public interface IPdaListener {
    void onPdaIntent(Intent intent);
}
