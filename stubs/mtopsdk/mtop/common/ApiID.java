// Stand-in for the mtop SDK's ApiID: the handle of an asynchronous call, which can cancel it.
package mtopsdk.mtop.common;

import java.util.concurrent.Future;

public class ApiID {
    private volatile Future<?> future;
    private volatile boolean cancelled;
    private volatile Runnable resend;

    public ApiID(Future<?> future) {
        this.future = future;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public boolean cancelApiCall() {
        cancelled = true;
        return future != null && future.cancel(true);
    }

    /** Sends the same call again (the SDK's retry of an async call). */
    public ApiID retryApiCall() {
        if (resend != null) {
            cancelled = false;
            resend.run();
        }
        return this;
    }

    public void setResend(Runnable resend) {
        this.resend = resend;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
