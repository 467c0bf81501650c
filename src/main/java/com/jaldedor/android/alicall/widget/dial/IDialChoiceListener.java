/*
 * Callbacks from the dial pad for a completed entry and for the pad closing.
 */
package com.jaldedor.android.alicall.widget.dial;

public interface IDialChoiceListener {
    void dialNumber(String dialableNumber);

    void onDialDismissed();
}
