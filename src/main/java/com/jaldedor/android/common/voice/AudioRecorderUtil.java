/*
 * Wraps one AudioRecorder behind a microphone permission request and reports the outcome through
 * IAudioRecordCallback. startWithPermission asks for the permission; on grant the recorder starts
 * and the callback gets true, and on denial a toast is shown and it gets false. stopRecording
 * stops the recorder and returns the recorded file as Base64 text. release stops recording and
 * playback and deletes the whole record cache directory if a file was returned. Amplitude samples
 * from the recorder are received but discarded.
 */
package com.jaldedor.android.common.voice;

import android.app.Activity;
import android.util.Base64;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioRecorderUtil {
    public static transient volatile IpChange $ipChange = null;
    /**
     * Optional; each notification checks it for null first.
     */
    private IAudioRecordCallback callback;
    /**
     * Set only by stopRecording; release uses it to decide whether to clear the record directory.
     */
    private File recordFile;
    /**
     * Created along with this object, so its Handler is bound to the Looper of the constructing
     * thread.
     */
    private AudioRecorder recorder = new AudioRecorder();

    /**
     * Static accessors let the anonymous permission callback read the private fields of the
     * enclosing instance. The ipChange test is inverted in this file, so the field is returned
     * when no dispatcher is set.
     */
    public static AudioRecorder getRecorder(AudioRecorderUtil audioRecorderUtil) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return audioRecorderUtil.recorder;
        }
        return (AudioRecorder) ipChange.ipc$dispatch("a22e20b4", new Object[]{audioRecorderUtil});
    }

    public static IAudioRecordCallback getCallback(AudioRecorderUtil audioRecorderUtil) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return audioRecorderUtil.callback;
        }
        return (IAudioRecordCallback) ipChange.ipc$dispatch("a0dd755e", new Object[]{audioRecorderUtil});
    }

    /**
     * success is true once recording has been started after permission is granted, and false for a
     * null activity or a denied permission; nothing is sent when recording stops.
     */
    public interface IAudioRecordCallback {
        void onRecordFinished(boolean success);
    }

    public AudioRecorderUtil() {
        // Installs a callback so the recorder's samples, which it sends without a null check, have
        // a receiver; the body ignores them unless a dispatcher is set.
        this.recorder.setCallBack(new AudioRecorder.CallBack() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onProcess(double decibel, long duration) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3e73d09d", new Object[]{this, new Double(decibel), new Long(duration)});
                }
            }
        });
    }

    public void setCallback(IAudioRecordCallback callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.callback = callBack;
        } else {
            ipChange.ipc$dispatch("2bf7b10c", new Object[]{this, callBack});
        }
    }

    /**
     * With a null activity no permission is requested and false is reported at once.
     */
    public void startWithPermission(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (activity == null) {
                IAudioRecordCallback iAudioRecordCallback = this.callback;
                if (iAudioRecordCallback != null) {
                    iAudioRecordCallback.onRecordFinished(false);
                }
                return;
            }
            PermissionRequestManager.requestNecessaryPermission(activity, PermissionRequestManager.getCommonMicroPermissionConfig(), new IPermissionCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onPermissionGranted() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("478f13d4", new Object[]{this});
                        return;
                    }
                    if (AudioRecorderUtil.getRecorder(AudioRecorderUtil.this) != null) {
                        // startRecording swallows its own failures, so true is reported here even
                        // if the recorder did not start.
                        AudioRecorderUtil.getRecorder(AudioRecorderUtil.this).startRecording();
                    }
                    if (AudioRecorderUtil.getCallback(AudioRecorderUtil.this) != null) {
                        AudioRecorderUtil.getCallback(AudioRecorderUtil.this).onRecordFinished(true);
                    }
                }

                @Override
                public void onPermissionDenied() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                        return;
                    }
                    XNToast.show("\u6ca1\u6709\u9ea6\u514b\u98ce\u6743\u9650\u54e6~\u53bb\u5e94\u7528---\u6743\u9650 \u8bbe\u7f6e\u4e00\u4e0b\u5427~");
                    if (AudioRecorderUtil.getCallback(AudioRecorderUtil.this) != null) {
                        AudioRecorderUtil.getCallback(AudioRecorderUtil.this).onRecordFinished(false);
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("68a25ba", new Object[]{this, activity});
    }

    /**
     * Returns an empty string when there is no recorder or no file, null when reading the file
     * fails, and Base64 text otherwise.
     */
    public String stopRecording() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            AudioRecorder audioRecorder = this.recorder;
            if (audioRecorder == null) {
                return "";
            }
            // Kept in recordFile so that release later knows there is a recording to clean up.
            this.recordFile = audioRecorder.stopRecording();
            File file = this.recordFile;
            if (file != null) {
                return encodeToBase64(file);
            }
            return "";
        }
        return (String) ipChange.ipc$dispatch("aff6e538", new Object[]{this});
    }

    /**
     * Reads the whole file into one array sized by its length, and the stream is closed by
     * try-with-resources. Every 3 bytes become 4 characters, so a 30,000-byte file gives 40,000
     * characters plus line breaks.
     */
    private String encodeToBase64(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                byte[] bArr = new byte[(int) file.length()];
                fileInputStream.read(bArr);
                // Base64.DEFAULT inserts line breaks into the output.
                return Base64.encodeToString(bArr, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return (String) ipChange.ipc$dispatch("36082ea1", new Object[]{this, file});
        }
    }

    /**
     * Stops recording and playback, then deletes the entire record directory, not just this
     * recording's file, but only if stopRecording had returned a file.
     */
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            AudioRecorder audioRecorder = this.recorder;
            if (audioRecorder != null) {
                // A second stop after stopRecording only prints the error caught inside
                // AudioRecorder.
                audioRecorder.stopRecording();
                audioRecorder.stopPlayback();
            }
            if (this.recordFile != null) {
                FileUtil.deleteFile(ContextUtil.getContext().getExternalCacheDir().getAbsolutePath() + File.separator + "record");
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("57a83e9", new Object[]{this});
    }
}
