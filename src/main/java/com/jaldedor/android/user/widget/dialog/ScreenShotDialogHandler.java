/*
 * Runs on the given looper and turns message 1, posted by ScreenShotDialog.closeSelf, into a call
 * to dismissScreenShotDialog on the dialog it holds.
 */
package com.jaldedor.android.user.widget.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ScreenShotDialogHandler extends Handler {

    private final ScreenShotDialog screenShotDialog;

    public ScreenShotDialogHandler(ScreenShotDialog screenShotDialog, Looper looper) {
        super(looper);
        this.screenShotDialog = screenShotDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other message code is ignored.
        if (msg.what == 1) {
            screenShotDialog.dismissScreenShotDialog();
        }
    }
}
