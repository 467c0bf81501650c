/*
 * Supplies a Handler per process type and mode to ProcessGroup.
 */
package com.uc.proc;

import android.os.Handler;

public interface HandlerProvider {
    Handler getHandler(int procType, int mode);
}
