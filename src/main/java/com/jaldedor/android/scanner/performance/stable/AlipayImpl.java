/*
 * Decides whether camera frames are still by using StillImageFilter once its init returns a handle
 * other than -1. Until then, or if init fails, processFrame and getName hand the call to the
 * delegate checker.
 */
package com.jaldedor.android.scanner.performance.stable;

import com.ant.phone.xmedia.filter.StillImageFilter;
import com.ant.phone.xmedia.params.NV21Frame;

public class AlipayImpl extends AbstractStable {

    private StillImageFilter filter = new StillImageFilter();

    private int handle = -1;

    public AlipayImpl(AbstractStable delegate) {
        super(delegate);
    }

    @Override
    public String getName() {
        if (handle != -1) {
            return "aliPay";
        }
        return delegate.getName();
    }

    @Override
    public void start() {
        // The options are filled in and handed to init()
        StillImageFilter.Options options;
        options = new StillImageFilter.Options();
        options.stillNum = 3;
        options.initDelaySecond = 0.02f;
        options.minIntervalSecond = 0.03f;
        options.minStillSecond = 0.2f;

        // A result of -1 keeps processFrame and getName falling back on the delegate.
        handle = filter.init(options);
    }

    @Override
    public boolean processFrame(byte[] data, int width, int height) {
        if (handle != -1) {
            // A null frame counts as still without touching the filter.
            if (data == null) {
                return true;
            }
            NV21Frame frame = new NV21Frame(data, width, height);
            long t = System.currentTimeMillis();
            return filter.process(frame);
        }
        // With neither a handle nor a delegate, every frame counts as still.
        if (delegate != null) {
            return delegate.processFrame(data, width, height);
        }
        return true;
    }

    @Override
    public void stop() {
        // Releases the filter whether or not init succeeded, then stops the delegate chain.
        filter.release();
        if (delegate != null) {
            delegate.stop();
        }
    }
}
