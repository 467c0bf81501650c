package com.jaldedor.android.common.image.progress;

import com.jaldedor.android.common.image.callback.ImageLoadCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * ResponseBody wrapper that passes contentType and contentLength through from the wrapped body.
 * When its source is read, it counts the bytes and reports the running total with contentLength to
 * an ImageLoadCallback. The callback is fetched once from ProgressInterceptor.listeners in the
 * constructor; if none was registered for the URL, reading goes ahead without reports. source()
 * builds one buffered, counting source on first use and returns that same source afterwards.
 */
public class ProgressResponseBody extends ResponseBody {
    /**
     * The wrapped body; its bytes are read through the counting wrapper built in wrapSource.
     */
    private ResponseBody responseBody;
    /**
     * Created on the first source() call and cached, so the count isn't restarted by later calls.
     */
    private BufferedSource bufferedSource;
    /**
     * Null when no listener matched the URL at construction time.
     */
    private ImageLoadCallback callback;

    public static volatile transient com.android.alibaba.ip.runtime.IpChange $ipChange;

    /**
     * The anonymous source reaches this body's fields through these static getters, so a set
     * $ipChange can intercept those reads as well.
     */
    public static ImageLoadCallback getCallback(ProgressResponseBody responseBody) {
        com.android.alibaba.ip.runtime.IpChange ipChange$$3 = $ipChange;
        if (ipChange$$3 instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (ImageLoadCallback) ipChange$$3.ipc$dispatch("e6eb8ea0", new Object[]{responseBody});
        }
        return responseBody.callback;
    }

    public static ResponseBody getResponseBody(ProgressResponseBody responseBody) {
        com.android.alibaba.ip.runtime.IpChange ipChange$$4 = $ipChange;
        if (ipChange$$4 instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (ResponseBody) ipChange$$4.ipc$dispatch("8fd33c6b", new Object[]{responseBody});
        }
        return responseBody.responseBody;
    }

    public ProgressResponseBody(String url, ResponseBody responseBody) {
        // No dispatch check here: the listener lookup and the body assignment always run.
        this.callback = ProgressInterceptor.listeners.get(url);
        this.responseBody = responseBody;
    }

    @Override
    public MediaType contentType() {
        com.android.alibaba.ip.runtime.IpChange ipChange$$2 = $ipChange;
        if (ipChange$$2 instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (MediaType) ipChange$$2.ipc$dispatch("6f7c3aed", new Object[]{this});
        }
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        com.android.alibaba.ip.runtime.IpChange ipChange$$1 = $ipChange;
        if (ipChange$$1 instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Number) ipChange$$1.ipc$dispatch("905069ba", new Object[]{this})).longValue();
        }
        // May be -1 when the length is unknown, and that value is then passed as max to
        // onProgress.
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        com.android.alibaba.ip.runtime.IpChange ipChange$$5 = $ipChange;
        if (ipChange$$5 instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (BufferedSource) ipChange$$5.ipc$dispatch("3ef7e88c", new Object[]{this});
        }
        // The wrapper is built once, so every caller shares a single underlying source and a
        // single byte counter.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        com.android.alibaba.ip.runtime.IpChange ipChange$$4 = $ipChange;
        if (ipChange$$4 instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Source) ipChange$$4.ipc$dispatch("92e826ba", new Object[]{this, source});
        }
        return new ForwardingSource(source) {
            // Running total over the life of this source, summed across all read calls.
            private long bytesRead = 0;

            // Adds up the bytes read so far and reports them against the total length
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                com.android.alibaba.ip.runtime.IpChange ipChange$$4 = $ipChange;
                if (ipChange$$4 instanceof com.android.alibaba.ip.runtime.IpChange) {
                    return ((Number) ipChange$$4.ipc$dispatch("a4d25581", new Object[]{this, sink, new Long(byteCount)})).longValue();
                }
                // Example: reads returning 8192, 8192 and 3000 and then -1 report 8192, 16384,
                // 19384 and 19384 again, since end of stream adds 0.
                long bytesRead = super.read(sink, byteCount);
                this.bytesRead += (bytesRead != -1) ? bytesRead : 0;
                // The callback is fetched through the getter on each read, and progress is
                // reported after every read, including the final -1.
                if (getCallback(ProgressResponseBody.this) != null) {
                    getCallback(ProgressResponseBody.this).onProgress(this.bytesRead, getResponseBody(ProgressResponseBody.this).contentLength());
                }
                // Returns the raw count, -1 at end of stream, so the buffered source sees the
                // stream unchanged.
                return bytesRead;
            }
        };
    }
}
