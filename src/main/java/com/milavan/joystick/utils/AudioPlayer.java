package com.milavan.joystick.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays the joystick's sound effects from the app's assets (one at a time).
 */
public class AudioPlayer {
    private static AudioPlayer instance;
    private final Context context;
    private MediaPlayer player;

    private AudioPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AudioPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayer(context);
        }
        return instance;
    }

    public synchronized void playEffect(String assetName) {
        stopEffect();
        MediaPlayer mp = null;
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(assetName);
            mp = new MediaPlayer();
            try {
                mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } finally {
                fd.close();
            }
            mp.prepare();
            mp.start();
            player = mp;
        } catch (IOException | RuntimeException e) {
            if (mp != null) {
                mp.release();
            }
            Log.w("AudioPlayer", "no effect " + assetName + ": " + e);
        }
    }

    public synchronized void stopEffect() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            player.release();
            player = null;
        }
    }
}
