/*
 * Base for frame-stability checkers: each holds an optional delegate that a subclass can fall back
 * on for start, processFrame, stop and getName.
 */
package com.jaldedor.android.scanner.performance.stable;

public abstract class AbstractStable {

    public AbstractStable delegate;

    public AbstractStable(AbstractStable delegate) {
        this.delegate = delegate;
    }

    public abstract void start();

    public abstract boolean processFrame(byte[] data, int width, int height);

    public abstract void stop();

    public abstract String getName();
}
