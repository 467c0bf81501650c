/*
 * Holds one shared Handler bound to the main looper, used for posting work onto the main thread.
 */
package com.jaldedor.android.common.nls;

import android.os.Handler;
import android.os.Looper;

public class NlsUtils {

  public static final Handler sMainHandler = new Handler(Looper.getMainLooper());
}
