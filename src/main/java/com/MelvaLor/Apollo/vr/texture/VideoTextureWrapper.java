/*
 * Feeds frames into a GL texture. createSurface wraps the given texture id in a SurfaceTexture and
 * returns a Surface for a producer to render into. updateTextImageIfNeed latches one pending frame
 * per call, using a counter that frame-available callbacks increment.
 */
package com.MelvaLor.Apollo.vr.texture;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.MelvaLor.Apollo.annotations.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

public class VideoTextureWrapper {

    private Surface mSurface;
    private SurfaceTexture mSurfaceTexture;
    private AtomicInteger mTextureUpdateCount = new AtomicInteger(0);

    protected int mNativeTextureID;

    public Surface createSurface(int textureID) {
        mNativeTextureID = textureID;
        mSurfaceTexture = new SurfaceTexture(textureID);

        mSurface = new Surface(mSurfaceTexture);
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                mTextureUpdateCount.incrementAndGet();
            }
        });
        return mSurface;
    }

    /**
     * Does nothing before createSurface or when no frame is pending; it must run on the thread
     * that owns the texture's GL context.
     */
    public void updateTextImageIfNeed() {

        if (mTextureUpdateCount.get() > 0) {
            if (mSurfaceTexture != null) {
                mSurfaceTexture.updateTexImage();
                mTextureUpdateCount.decrementAndGet();
            }
        }
    }

    @Nullable
    public Surface getSurface() {
        return mSurface;
    }
}
