/*
 * Holds a ParcelManagerChannelFragment and, when run, turns off the refresh indicator of that
 * fragment's swipe-to-load layout.
 */
package com.jaldedor.android.operate.fragment;

public class ParcelManagerChannelFragment$1 implements Runnable {
    public final ParcelManagerChannelFragment fragment;

    public ParcelManagerChannelFragment$1(final ParcelManagerChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.mSwipeToLoadLayout.setRefreshing(false);
    }
}
