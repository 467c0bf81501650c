/*
 * Callback contract that receives the Toast involved when a BadTokenException is reported.
 */
package com.jaldedor.android.base.toast;

import android.support.annotation.NonNull;
import android.widget.Toast;

/**
 * Toast BadTokenException的监听器
 *
 */
public interface BadTokenListener {


    void onBadToken(@NonNull Toast toast);
}
