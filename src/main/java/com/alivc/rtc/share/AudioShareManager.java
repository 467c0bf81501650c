/*
 * Captures playback audio with media usage through a MediaProjection and pushes it as 16-bit mono
 * PCM to an AudioFrameListener. startAudioCapture builds an AudioRecord at the first sample rate
 * that works, enables echo cancellation, precomputes volume gains and posts captureRunnable. The
 * runnable reposts itself on the same Handler about every 10 ms, reading a buffer, attenuating it
 * by the current music volume and delivering it. stopAudioCapture removes pending posts before
 * releasing the record and echo canceler. The recording flag ties these together: start does
 * nothing while it is set, and the runnable and stop do nothing while it is clear.
 */
package com.alivc.rtc.share;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;

import org.webrtc.ali.ContextUtils;
import org.webrtc.utils.AlivcLog;

@TargetApi(Build.VERSION_CODES.Q)
public class AudioShareManager {

    public static final int AUDIO_DEFAULT_SAMPLE_RATE = 44100;
    public static final int AUDIO_CHANNEL_NUM = 1;
    /**
     * At the default rate, 44100 / 100 = 441 samples per 10 ms, times 2 and 1 channel gives 882
     * samples (20 ms), which BUFFER_SIZE_IN_BYTES turns into 1764 bytes.
     */
    public static final int NUM_SAMPLES_PER_READ = AUDIO_DEFAULT_SAMPLE_RATE / 100 * 2 * AUDIO_CHANNEL_NUM;
    public static final int BYTES_PER_SAMPLE = 2;
    public static final int BUFFER_SIZE_IN_BYTES = NUM_SAMPLES_PER_READ * BYTES_PER_SAMPLE;

    private static final String logTag = "AudioShareManager";
    private static final int CAPTURE_START_DELAY_MS = 500;
    private AudioRecord audioRecord = null;
    private AudioFrameListener frameListener = null;
    /**
     * Size of each read chunk; it comes from AudioRecord.getMinBufferSize, or falls back to the
     * 1764-byte default when that call returns 0 or less, and it also sizes the buffers in
     * captureRunnable.
     */
    private int bufferSizeInBytes = BUFFER_SIZE_IN_BYTES;
    /**
     * Bound to the constructing thread's Looper, so captureRunnable runs on that thread;
     * constructing on a thread without a Looper throws.
     */
    private Handler handler = new Handler();
    private boolean recording = false;
    private Context context = null;
    private double[] volumeGains = null;
    private AudioManager audioManager = null;
    /**
     * recSampleRate is the rate the record actually opened with and the rate reported with each
     * frame; sampleRate is only the first rate tried.
     */
    private int recSampleRate = AUDIO_DEFAULT_SAMPLE_RATE;
    private int sampleRate = recSampleRate;
    private AcousticEchoCanceler echoCanceler = null;

    public interface AudioFrameListener{
        int onAudioFrame(byte[] data, long size, int sampleRate, int numOfChannels);
    }

    public AudioShareManager(){
        context =  ContextUtils.getApplicationContext();
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // The device output rate is read once here and becomes the first rate tried at capture
        // start.
        sampleRate = obtainOutputSampleRate();
        recSampleRate = sampleRate;
    }

    public void setAudioFrameListener(AudioFrameListener listener) {
        frameListener = listener;
    }

    /**
     * Replaces the first-tried rate; it matters only if called before startAudioCapture.
     */
    public void setSampleRate2(int sampleRateHz){
        AlivcLog.i(logTag, "[audio]::setSampleRate, sampleRate: " + sampleRateHz);
        sampleRate = sampleRateHz;
        recSampleRate = sampleRate;
    }

    public void startAudioCapture(MediaProjection mediaProjection) throws Throwable {
        // A null projection or a capture already running makes this a no-op, so a second call does
        // not open a second record.
        if ((mediaProjection == null) || recording) return;

        try {

            AudioPlaybackCaptureConfiguration config =
                    new AudioPlaybackCaptureConfiguration.Builder(mediaProjection)
                            .addMatchingUsage(AudioAttributes.USAGE_MEDIA).build();
            // The preferred rate comes first, then fixed fallbacks; the loop stops at the first
            // rate for which the builder returns a record, and a rate whose build throws is logged
            // and skipped.
            int[] sampleRates = new int[]{sampleRate, 48000, 44100, 32000, 16000, 8000};
            for(int k = 0; k < sampleRates.length; k++){
                int sRate = sampleRates[k];
                AudioFormat audioFormat =
                        new AudioFormat.Builder()
                                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                .setSampleRate(sRate)
                                .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                                .build();
                int minBufferSize = AudioRecord.getMinBufferSize(recSampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                AlivcLog.i(logTag, "[audio]::startAudioCapture, minBufferSize: " + minBufferSize);
                if(minBufferSize > 0){
                    bufferSizeInBytes = minBufferSize;
                }else{
                    bufferSizeInBytes = BUFFER_SIZE_IN_BYTES;
                }
                try {
                    // The record buffer is asked for at twice the chunk size, for example 3528
                    // bytes for the 1764-byte default.
                    audioRecord = new AudioRecord.Builder().setAudioFormat(audioFormat).setBufferSizeInBytes(bufferSizeInBytes * 2)
                        .setAudioPlaybackCaptureConfig(config).build();
                } catch (Exception e) {
                    AlivcLog.e(logTag, "[audio]::startAudioCapture, build failed for rate " + sRate + ": " + e);
                    audioRecord = null;
                }
                if(audioRecord != null){

                    initEchoCanceler(audioRecord.getAudioSessionId());
                    //success init
                    recSampleRate = sRate;
                    initVolumeGains();
                    AlivcLog.i(logTag, "[audio]::startAudioCapture success, minBufferSize: " + minBufferSize + ", mRecSampleRate: " + recSampleRate);
                    break;
                }
            }

            // The current audio mode is saved, forced to MODE_NORMAL only around the start call,
            // then restored, so the caller's mode is the same afterwards.
            int audioMode = getAudioMode();
            if(audioRecord != null) {
                setAudioMode(AudioManager.MODE_NORMAL);
                com.alibaba.wireless.security.aopsdk.replace.android.media.AudioRecord.startRecording(audioRecord);
                // 录音启动后恢复原来的音频模式
                setAudioMode(audioMode);

                if(handler != null){
                    // The first read waits 500 ms; later reads are scheduled by the runnable
                    // itself.
                    handler.postDelayed(captureRunnable, CAPTURE_START_DELAY_MS);
                }

                recording = true;
            }else {
                AlivcLog.e(logTag, "[audio]::startAudioCapture, create audio record error");
            }
        } catch (Exception e) {
            AlivcLog.e(logTag, "[audio]::startAudioCapture error: " + e);
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            releaseEchoCanceler();
        }
    }

    public void stopAudioCapture() {
        if (!recording) return;
        if (handler != null) {
            // Removing every pending post first stops the read loop before the record is stopped
            // and released.
            handler.removeCallbacksAndMessages(null);
        }

        if(audioRecord != null){
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        releaseEchoCanceler();
        recording = false;
    }

    private Runnable captureRunnable = new Runnable() {
        @Override
        public void run() {

            // Ends the loop without reposting once capture is stopped or no listener is set; a
            // listener set later does not restart it.
            if (audioRecord == null || !recording || frameListener == null) {
                AlivcLog.e(logTag,"[audio]::AudioShareRecord is null!");
                return;
            }
            short[] dataShort =  new short[bufferSizeInBytes / BYTES_PER_SAMPLE];

            // read returns a sample count or a negative error; it is turned into bytes next, so
            // 882 samples become 1764 bytes.
            int audioLength = audioRecord.read(dataShort, 0, (bufferSizeInBytes / BYTES_PER_SAMPLE));

            audioLength *= BYTES_PER_SAMPLE;

            // No data or an error: try again in 10 ms without calling the listener.
            if (audioLength <= 0) {
                if (handler != null) {
                    handler.postDelayed(captureRunnable, 10);
                }
                return;
            }

            int currentVolume = getCurrentVolume();
            // At music volume 0 every sample is zeroed; volumes beyond the gain table pass through
            // unchanged, and a -1 volume or missing table skips attenuation.
            if (volumeGains != null && currentVolume >= 0) {
                for (int i = 0; i < audioLength / BYTES_PER_SAMPLE; i++) {
                    if (currentVolume <= 0) {
                        // push mute audio data
                        dataShort[i] = 0;
                    } else if (currentVolume <= volumeGains.length - 1) {
                        if (volumeGains[currentVolume] != 0) {
                            // Dividing by the gain scales each sample down; the compound
                            // assignment casts the result back to short.
                            dataShort[i] /= volumeGains[currentVolume];
                        }
                    }
                }
            }

            // Packs little-endian, low byte first: sample 0x1234 becomes 0x34, 0x12. Bytes past
            // audioLength stay zero.
            byte data[] = new byte[bufferSizeInBytes];
            for(int index = 0; index < audioLength/BYTES_PER_SAMPLE; ++index){
                data[index * 2]= (byte)(dataShort[index] & 0xff);
                data[index * 2 + 1] = (byte)(dataShort[index] >> 8);
            }

            if(frameListener != null) {
                int ret = -1;
                // The same frame is offered again until the listener returns 0; only the return
                // value 17236225 adds a 20 ms sleep between attempts, and other nonzero values
                // retry at once.
                while (ret != 0) {
                    ret =  frameListener.onAudioFrame(data, audioLength, recSampleRate, AUDIO_CHANNEL_NUM);
                    if (17236225 == ret) {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The next read is queued only after delivery finishes, so reads never overlap on the
            // handler thread.
            if (handler != null) {
                handler.postDelayed(captureRunnable, 10);
            }
        }
    };

    private int obtainOutputSampleRate() {
        // Emulator hardware gets a fixed 8000 Hz; otherwise the output-rate property is parsed,
        // and 44100 is used when the property is absent.
        if (android.os.Build.HARDWARE.equals("goldfish") && android.os.Build.BRAND.startsWith("generic_")) {
            AlivcLog.i(logTag, "[audio]::Running emulator, overriding sample rate to 8 kHz.");
            return 8000;
        }

        int outputSampleRateInHz;
        String sampleRateStr = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        if (sampleRateStr != null) {
            outputSampleRateInHz = Integer.parseInt(sampleRateStr);
        } else {
            outputSampleRateInHz = AUDIO_DEFAULT_SAMPLE_RATE;
        }
        AlivcLog.i(logTag, "[audio]::Sample rate is set to " + outputSampleRateInHz + " Hz");
        return outputSampleRateInHz;
    }

    /**
     * Without an AudioManager these helpers fall back to MODE_NORMAL or a volume of -1, and
     * setMode is skipped; failures inside setMode are ignored.
     */
    private int getAudioMode() {
        int audioMode = AudioManager.MODE_NORMAL;
        if (context!= null && audioManager != null) {
            audioMode = audioManager.getMode();
        }
        return audioMode;
    }

    private void setAudioMode(int audioMode) {
        try {
            if (context!= null && audioManager != null) {
                audioManager.setMode(audioMode);
            }
        } catch (Exception e) {

        }
    }

    private int getMaxVolume() {
        int maxVolume = -1;
        if (context!= null && audioManager != null) {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return maxVolume;
    }

    private int getCurrentVolume() {
        int currentVolume = -1;
        if (context!= null && audioManager != null) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return currentVolume;
    }

    private void initVolumeGains() {
        int maxVolume = getMaxVolume();
        // A max volume of 0 or less leaves volumeGains null, which turns attenuation off in
        // captureRunnable.
        if (maxVolume <= 0) {
            return;
        }
        AlivcLog.i(logTag, "[audio]::PlayoutMaxVolume = " + maxVolume);
        // Index is the music volume: max volume maps to gain 1 and volume 0 to 10^(36/20), about
        // 63, spreading 36 dB evenly. With a max of 15, delta is 2.4 dB, so volume 10 gets
        // 10^(12/20), about 3.98, and samples are divided by that.
        volumeGains = new double[maxVolume + 1];
        double delta = 36.0/maxVolume;
        for (int vol = 0; vol <= maxVolume; ++vol) {
            volumeGains[maxVolume - vol] = Math.pow(10, (delta * vol) / 20);
        }
    }

    public void initEchoCanceler(int audioSession) {
        // Does nothing while a canceler exists; releaseEchoCanceler clears it so the next start
        // can create one.
        if (echoCanceler != null) {
            return;
        }
        if (!AcousticEchoCanceler.isAvailable()) {
            AlivcLog.i(logTag, "[audio]::initAEC, AcousticEchoCanceler.isAvailable() false");
            return;
        }

        try {
            echoCanceler = AcousticEchoCanceler.create(audioSession);
            if (echoCanceler == null) {
                AlivcLog.i(logTag, "[audio]::initAEC, AcousticEchoCanceler create fail");
                return;
            }
            echoCanceler.setEnabled(true);
            AlivcLog.i(logTag, "[audio]::initAEC, AcousticEchoCanceler Enabled = " + echoCanceler.getEnabled());
        } catch (Exception ex) {
            AlivcLog.i(logTag, "[audio]::initAEC, AcousticEchoCanceler Enabled failed, error: " + ex.getMessage());
        }
    }

    public void releaseEchoCanceler() {
        if (echoCanceler != null) {
            echoCanceler.setEnabled(false);
            echoCanceler.release();
            echoCanceler = null;
        }
    }
}
