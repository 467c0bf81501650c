/*
 * Single-method callback that receives one string when invoked.
 */
package com.jaldedor.android.operate.widget.dialog.view;

public interface IOnBackListener {
    void backListener(String context);
}
