/*
 * Records microphone audio to a new file in the external cache, reports a decibel level and the
 * elapsed time about every 250 ms, and plays a file back. startRecording creates the file, builds
 * a MediaRecorder and posts the first sample message. Each sample reads the peak amplitude, calls
 * the CallBack and posts the next message, so the chain runs until stopRecording clears the queue
 * and releases the recorder. A recorder is built for each recording, while the Handler lives as
 * long as the object. When $ipChange is set, most methods pass their call to it and skip their own
 * body.
 */
package com.jaldedor.android.common.voice;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    /**
     * The only message code the Handler acts on; each such message triggers one amplitude sample.
     */
    private static final int MSG_SAMPLE = 1;
    /**
     * Static, so one dispatcher is shared by every instance; when non-null, a method passes its
     * receiver and arguments to it under a fixed key and returns that result.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Delay between samples: 250 ms gives four decibel readings per second.
     */
    private static final int SAMPLE_INTERVAL_MS= 250;
    /**
     * Created for each playback in startPlayback, and released and nulled when playback is stopped
     * or replaced.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Null outside a recording: initRecorder builds it at each start and stopRecording releases
     * and nulls it; sampleAmplitude treats null as the end of the sampling chain.
     */
    private MediaRecorder mediaRecorder;
    private File outputFile;
    private CallBack callBack;
    /**
     * Wall-clock time of the last startRecording call, zero until the first one.
     */
    private long startTime;
    private Handler handler;

    /**
     * Builds a fresh MediaRecorder and sets its source, format and encoder; these setters have to
     * run before setOutputFile and prepare, which startRecording calls next.
     */
    private void initRecorder() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(
                0);
        mediaRecorder.setOutputFormat(
                6);
        mediaRecorder.setAudioEncoder(
                3);
    }

    private void initHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
            return;
        }
        // Handler() binds to the Looper of the thread that runs the constructor, so AudioRecorder
        // must be built on a thread with a Looper, and samples run on that thread.
        this.handler = new Handler() {
            public static transient volatile IpChange $ipChange;

            // Always throws InstantReloadException, naming the requested method, its hash and this
            // anonymous class.
            public static Object ipc$super(Handler handler, String methodName, Object... args) throws InstantReloadException {
                methodName.hashCode();
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/voice/AudioRecorder$1"));
            }

            @Override
            public void handleMessage(Message message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("282a8c19", new Object[]{this, message});
                    return;
                }
                // Other message codes are ignored.
                if (message.what == MSG_SAMPLE) {
                    // Goes through the static accessor to reach the private sampleAmplitude of the
                    // enclosing instance.
                    AudioRecorder.sampleAmplitudeFor(AudioRecorder.this);
                }
            }
        };
    }

    /**
     * Makes sure a record directory exists under the external cache, then creates an empty file
     * named record_<current millis>.mp3 in it. Any failure is printed and null is returned, which
     * makes setOutputFile in startRecording throw into its catch.
     */
    private File createOutputFile() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("3bcc0e5f", new Object[]{this});
        }
        try {
            File externalCacheDir = ContextUtil.getContext().getExternalCacheDir();
            File recordDir = new File(externalCacheDir, File.separator + "record");
            if (!recordDir.exists()) {
                // mkdirs also creates missing parents; its result is not checked, so a failure
                // only shows up at createNewFile.
                recordDir.mkdirs();
            }
            String fileName = "record_" + System.currentTimeMillis() + ".mp3";
            File file = new File(recordDir, fileName);
            file.createNewFile();
            return file;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Static bridge used by the Handler; it only forwards to sampleAmplitude.
     */
    public static void sampleAmplitudeFor(AudioRecorder audioRecorder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2cb8b8df", new Object[]{audioRecorder});
            return;
        }
        audioRecorder.sampleAmplitude();
    }

    /**
     * Only the Handler is set up here; the MediaRecorder is not built until startRecording.
     */
    public AudioRecorder() {
        initHandler();
    }

    public void startRecording() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        // Order matters: the file and the recorder must exist before setOutputFile, and prepare
        // must come before start. The start goes through a wrapper class that takes the recorder
        // as its argument.
        try {
            this.outputFile = createOutputFile();
            initRecorder();
            // The clock starts before prepare, so reported durations include the time prepare
            // takes.
            this.startTime = System.currentTimeMillis();
            this.mediaRecorder.setOutputFile(this.outputFile.getAbsolutePath());
            this.mediaRecorder.prepare();
            com.alibaba.wireless.security.aopsdk.replace.android.media.MediaRecorder.start(this.mediaRecorder);
        } catch (Throwable e) {
            // Any failure in this block, including a null output file, is printed and swallowed,
            // so the caller gets no signal.
            e.printStackTrace();
        }
        // Posted even after a failure; sampling then goes on for as long as mediaRecorder is
        // non-null.
        this.handler.sendEmptyMessageDelayed(MSG_SAMPLE, SAMPLE_INTERVAL_MS);
    }

    private void sampleAmplitude() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5cf10ef", new Object[]{this});
            return;
        }
        MediaRecorder mediaRecorder = this.mediaRecorder;
        // After stopRecording the field is null, so the chain ends here without posting another
        // message.
        if (mediaRecorder == null) {
            return;
        }
        // Peak absolute amplitude since the previous call, so each reading covers about the last
        // 250 ms; for example a peak of 1000 gives 20 × 3 = 60, and a peak of 0 gives 0.
        double amplitude = mediaRecorder.getMaxAmplitude();
        // Convert the peak amplitude to decibels
        double d = amplitude > 0.0 ? 20.0 * Math.log10(amplitude) : 0.0;
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        // callBack is called with no null check, so setCallBack must have been called before
        // recording starts.
        this.callBack.onProcess(d, currentTimeMillis);
        // Posting again here keeps the chain alive until stopRecording removes pending messages or
        // the recorder is null.
        this.handler.sendEmptyMessageDelayed(MSG_SAMPLE, SAMPLE_INTERVAL_MS);
    }

    /**
     * Milliseconds since the last startRecording; it keeps growing after stopRecording, and before
     * any start it returns the raw current time because startTime is zero.
     */
    public long getElapsedTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("57a83dd", new Object[]{this})).longValue();
        }
        return System.currentTimeMillis() - this.startTime;
    }

    /**
     * Stops the sampling chain first so no sample runs against a released recorder, then stops and
     * releases the MediaRecorder. It returns the file from the last start even when stopping
     * fails.
     */
    public File stopRecording() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("298485e3", new Object[]{this});
        }
        try {
            this.handler.removeCallbacksAndMessages(null);
            try {
                // If stop throws, the finally block still releases and nulls the recorder before
                // the outer catch prints the error.
                this.mediaRecorder.stop();
            } finally {
                this.mediaRecorder.release();
                this.mediaRecorder = null;
            }
        } catch (Throwable th) {
            // This also catches the NullPointerException raised when no recording is active, so a
            // repeated call only prints it and returns the same file.
            th.printStackTrace();
        }
        return this.outputFile;
    }

    /**
     * Works as a toggle: while a file is playing, a call stops it and does not start the given
     * file. Otherwise any finished player is released and a new one plays the file.
     */
    public void startPlayback(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8a979fdf", new Object[]{this, file});
            return;
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlayback();
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            this.mediaPlayer = null;
        }
        try {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setDataSource(file.getAbsolutePath());
            this.mediaPlayer.prepare();
            this.mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    /**
     * Does nothing unless playback is in progress; a player that has finished is left for the next
     * startPlayback to release.
     */
    public void stopPlayback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public void setCallBack(CallBack callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d35fb548", new Object[]{this, callBack});
            return;
        }
        this.callBack = callBack;
    }

    /**
     * onProcess receives the decibel value from sampleAmplitude and the milliseconds since
     * startRecording, on the Handler's thread.
     */
    public interface CallBack {
        void onProcess(double decibel, long duration);
    }
}
