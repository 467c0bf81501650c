// Stand-in for the Wenger SDK's base activity: an AppCompatActivity with a main-thread handler,
// a helper to run on it, and a header whose title is set by setupHeader.
package com.milavan.wenger_base.activity;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    /** Sets the screen title; showBack shows the action bar's up arrow. */
    protected void setupHeader(String title, boolean showBack) {
        setTitle(title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        }
    }

    protected void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
