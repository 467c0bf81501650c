/*
 * Callback with three data-free notifications, so implementers must track any count themselves.
 */
package com.jaldedor.android.operate.widget.dialog.view;

public interface IncrementCallback {
    void onIncrease();

    void onDecrease();

    void onReset();
}
