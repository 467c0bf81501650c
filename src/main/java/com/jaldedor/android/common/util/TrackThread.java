/*
 * Writes audio chunks from the engine's buffer to its AudioTrack on a separate thread, then stops
 * the track, sets trackThreadStoped and sends handler message 0 so the engine starts its next
 * task.
 */
package com.jaldedor.android.common.util;

public class TrackThread extends Thread {
    public final TtsEngine engine;

    public TrackThread(TtsEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        super.run();
        engine.trackThreadRun.set(true);
        engine.trackThreadStoped.set(false);
        long start = System.currentTimeMillis();
        engine.mAudioTrack.play();
        long end = System.currentTimeMillis();
        // Drops any chunks queued before playback began.
        engine.buffer.clear();
        // keep writing while synthesis is running or buffered data remains
        while (true) {
            try {
                byte[] track = engine.buffer.take();
                engine.mAudioTrack.write(track, 0, track.length);
                // Exits only when the run flag is false and the queue is empty; take blocks, so
                // this check is reached only after another chunk arrives.
                if (!(engine.trackThreadRun.get() || !engine.buffer.isEmpty())) {
                    break;
                }
            } catch (Exception e) {
            }
        }

        if (engine.mAudioTrack != null) {
            engine.mAudioTrack.pause();
            engine.mAudioTrack.flush();
            engine.mAudioTrack.stop();
        }
        engine.trackThreadStoped.set(true);
        engine.mHandler.sendEmptyMessage(0);
    }
}
