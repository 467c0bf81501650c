/*
 * Watches a directory and calls an IANRCallback when an event names a file whose name contains
 * "trace"; any other event is logged as an error.
 */
package com.milavan.cabinet.iot.exception.anr;

import android.os.FileObserver;
import android.text.TextUtils;

import com.milavan.cabinet.iot.common.log.IOTLogUtils;

public class ANRFileObserver extends FileObserver {

    private static final String TAG = "ANRFileObserver";

    private IANRCallback callback;

    public ANRFileObserver(String path) {
        super(path);
    }

    public ANRFileObserver(String path, int mask) {
        super(path, mask);
    }

    /**
     * Only this constructor sets the callback, and it listens for CLOSE_WRITE, so a file is
     * reported after a writer closes it.
     */
    public ANRFileObserver(String path, IANRCallback callback){
        super(path, FileObserver.CLOSE_WRITE);
        this.callback = callback;
    }

    @Override
    public void onEvent(int event, String path) {
        if(TextUtils.isEmpty(path)){
            return;
        }
        // The name is prefixed with /data/anr/ whatever path is being watched.
        final String file = "/data/anr/" + path;
        if(file.contains("trace") && callback != null){
            callback.onANRDetected();
            return;
        }
        IOTLogUtils.e(TAG,"not anr file:" + file);
    }
}
