/*
 * Plays an animated GIF from the app's assets inside an image view. It decodes the file once with
 * XnGifDecoder, then steps through the frames with Handler messages on the main looper. start
 * loads and caches a decoder for each asset path. simpleStart shows the first frame and schedules
 * message 1, and each message shows the next frame and schedules the one after. Calling
 * setImageBitmap, setImageResource or simpleStop, or detaching the view, removes pending message 1
 * and so ends the loop.
 */
package com.jaldedor.android.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jaldedor.android.common.util.XnGifDecoder;

import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends AppCompatImageView {
    public GifImageView(Context context) {
        this(context,null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String lastAssetFile;

    XnGifDecoder gifDecoder;
    /**
     * Pause in milliseconds after the last frame before the loop wraps to frame 0; it replaces the
     * last frame's own delay.
     */
    int loopInterval = 2000;



    /**
     * 开始
     * @param assertFile 文件的asset路径
     */
    public void start(String assertFile) {
        if(TextUtils.isEmpty(assertFile)) {
            return;
        }

        // The same path, compared ignoring case, reuses the decoded frames and only restarts from
        // frame 0.
        if(assertFile.equalsIgnoreCase(lastAssetFile)) {
            simpleStart();
            return;
        }

        // Cleared before loading so that a failed read is not taken as a cached path on the next
        // call; errors are printed and swallowed.
        lastAssetFile = null;
        InputStream inputStream = null;

        try {
            inputStream = getResources().getAssets().open(assertFile);
            gifDecoder = new XnGifDecoder();
            gifDecoder.read(inputStream);
            lastAssetFile = assertFile;

            simpleStart();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 开始
     */
    public void simpleStart() {
        if(gifDecoder != null) {
            simpleStop();
            currentFrame = 0;
            Bitmap bitmap = gifDecoder.getFirstFrame();
            // The overridden setImageBitmap removes pending messages, so the next frame has to be
            // scheduled after it, not before.
            setImageBitmap(bitmap);
            handler.sendEmptyMessageDelayed(1, gifDecoder.getDelay(0));
        }
    }

    int currentFrame = 0;

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(gifDecoder == null) {
                return;
            }

            currentFrame ++ ;
            // Example with 3 frames: the messages show frames 1, 2, then 0 (3 % 3), and frame 2 is
            // held for loopInterval instead of its own delay.
            int frame = currentFrame % gifDecoder.getFrameCount();

            Bitmap bitmap = gifDecoder.getFrame(frame);
            setImageBitmap(bitmap);
            int delay = gifDecoder.getDelay(frame);
            if(frame == gifDecoder.getFrameCount() - 1) {
                delay = loopInterval;
            }

            handler.sendEmptyMessageDelayed(1, delay);
        }
    };

    @Override
    public void setImageResource(int resID) {
        simpleStop();
        super.setImageResource(resID);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        simpleStop();
        super.setImageBitmap(bm);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        simpleStop();
    }

    /**
     * 停止
     */
    public void simpleStop() {
        handler.removeMessages(1);
    }

}
