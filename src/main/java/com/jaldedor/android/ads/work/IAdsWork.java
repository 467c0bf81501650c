/*
 * Lifecycle contract of start and stop calls for ad work units; ImageBannerWork implements it.
 */
package com.jaldedor.android.ads.work;

public interface IAdsWork {

    void start();

    void stop();
}
