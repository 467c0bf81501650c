/*
 * Optional refresh hooks taking a delay, both defaulting to no-ops.
 */
package com.jaldedor.android.common.router;

public interface IRefreshCallback {
    default public void refreshWithDelay(long delay){}
    default public void refreshWebWithDelay(String url,long delay){}
}
