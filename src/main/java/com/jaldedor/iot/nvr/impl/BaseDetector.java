/*
 * Shared lifecycle for multicast probe detectors. The constructor gives each instance a random id,
 * a main-thread handler and a multicast client built from the subclass's address and port, then
 * records it in a static registry. Subclasses start listening and call sendDetectPacket. Calling
 * stop, whether directly, through the delayed task from stopAfter, or through stopDetect by id,
 * closes the client, cancels the pending task and removes the registry entry.
 */
package com.jaldedor.iot.nvr.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jaldedor.iot.nvr.net.MulticastClient;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseDetector<T> implements IDetector<T> {

    /**
     * Live detectors keyed by id; an entry exists from construction until stop runs.
     */
    private static Map<String, IDetector> detectors = new ConcurrentHashMap<>();

    private final String uuid;

    public Handler handler;

    public MulticastClient multicastClient;

    private Runnable pendingStop;

    public BaseDetector() {
        uuid = UUID.randomUUID().toString();

        // Uses the main looper, so the scheduled stop runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // This runs inside the base constructor, so getMulticastAddress and getPort must not
        // depend on subclass instance fields, which are not yet initialized at this point.
        multicastClient = new MulticastClient(getMulticastAddress(), getPort(), this.getClass().getSimpleName());

        register(this);
    }

    public void sendDetectPacket() {
        Log.i("detect", this.getClass().getSimpleName() + " send detect packet");
        multicastClient.send(getProbeData());
    }

    @Override
    public void stop() {
        Log.i("detect", this.getClass().getSimpleName() + " stop detect");
        multicastClient.stop();
        handler.removeCallbacks(pendingStop);
        pendingStop = null;

        unregister(this);
    }

    @Override
    public final void stopAfter(long delay) {
        pendingStop = new Runnable() {
            @Override
            public void run() {
                stop();
            }
        };
        handler.postDelayed(pendingStop, delay);
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    private static void register(IDetector detector) {
        detectors.put(detector.getUuid(), detector);
        Log.i("nvr_detector", "create new detector task: " + detector.getClass().getSimpleName() + " - " + detector.getUuid());
        Log.i("nvr_detector", "running tasks: " + detectors.size());
    }

    private static void unregister(IDetector detector) {
        detectors.remove(detector.getUuid());
        Log.i("nvr_detector", "destroy detector task: " + detector.getClass().getSimpleName() + " - " + detector.getUuid());
        Log.i("nvr_detector", "running tasks: " + detectors.size());
    }

    /**
     * Ids that are unknown or already stopped are ignored, because stop removes the entry.
     */
    public static void stopDetect(String uuid) {
        IDetector detector = detectors.get(uuid);
        if (detector != null) {
            detector.stop();
        }
    }

    public abstract String getMulticastAddress();
    public abstract int getPort();

    public abstract byte[] getProbeData();
}
