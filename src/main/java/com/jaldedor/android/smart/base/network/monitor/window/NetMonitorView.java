/*
 * A floating panel of four text fields that refreshes itself from two RxJava timers started as
 * soon as it is built. Every two seconds one timer, observed on the main thread, pulls receive and
 * send speeds from the shared NetTrafficStats instance and the last API round trip from
 * HttpRequestMonitor. The other timer, observed on the IO executor, pings a fixed host twice and
 * posts the rounded average back to the ping field. Each timer is held as a Disposable so a
 * restart replaces it and an owner can stop it.
 */
package com.jaldedor.android.smart.base.network.monitor.window;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.qiniu.android.netdiag.Output;
import com.qiniu.android.netdiag.Ping;
import com.jaldedor.android.smart.base.R;
import com.jaldedor.android.smart.base.data.helper.HttpRequestMonitor;
import com.jaldedor.android.smart.base.log.SmartLog;
import com.jaldedor.android.smart.base.network.monitor.NetTrafficStats;
import com.jaldedor.android.smart.base.thread.AppExecutors;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class NetMonitorView extends ConstraintLayout {

    public TextView mDownloadSpeedView;
    public TextView mUploadSpeedView;
    public TextView mPingDelayView;
    public TextView mApiResponseView;

    public Disposable netSpeedDisposable;
    public Disposable pingDelayDisposable;

    public static final String PING_HOST = "gateway.example";

    /**
     * Every constructor ends in the three-argument one, so init and both timers run however the
     * view is created.
     */
    public NetMonitorView(Context context) {
        this(context, null);
    }

    public NetMonitorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetMonitorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaches the layout to this view, so the four lookups below find their children here.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_net_monitor_view, this, true);
        mUploadSpeedView = (TextView) findViewById(R.id.tv_upload_speed);
        mDownloadSpeedView = (TextView) findViewById(R.id.tv_download_speed);
        mPingDelayView = (TextView) findViewById(R.id.tv_ping_delay);
        mApiResponseView = (TextView) findViewById(R.id.tv_api_rt);

        startNetSpeedMonitor();
        startPing();
    }

    /**
     * 开始监听网络速度
     */
    public void startNetSpeedMonitor() {
        // Disposes an earlier subscription first, so a second call leaves one timer rather than
        // two updating the same fields.
        if (netSpeedDisposable != null && !netSpeedDisposable.isDisposed()) {
            netSpeedDisposable.dispose();
            netSpeedDisposable = null;
        }
        // interval ticks on RxJava's computation scheduler, starting two seconds after
        // subscription; observeOn moves each tick to the main thread because the handler sets text
        // on views.
        netSpeedDisposable = Observable.interval(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long s) throws Exception {
                updateSpeedText(s);
            }

            void updateSpeedText(Long s) throws Exception {
                // Each call moves the singleton's baseline, so the shown figure is the kilobytes
                // since the last call on that instance; with ticks two seconds apart, 4096 new
                // bytes show as 4.0.
                double rxSpeed = NetTrafficStats.getInstant().getRxSpeed();
                double txSpeed = NetTrafficStats.getInstant().getTxSpeed();

                SmartLog.i("NetRxSpeed:" + rxSpeed + ",NetTxSpeed:" + txSpeed);

                mUploadSpeedView.setText(String.valueOf(txSpeed));
                mDownloadSpeedView.setText(String.valueOf(rxSpeed));
                // Shows HttpRequestMonitor's static round-trip value as it stands at this tick.
                mApiResponseView.setText(String.valueOf(HttpRequestMonitor.lastRoundTripMs));
            }
        });
    }

    private void startPing() {
        if (pingDelayDisposable != null && !pingDelayDisposable.isDisposed()) {
            pingDelayDisposable.dispose();
            pingDelayDisposable = null;
        }
        // Same replace-then-subscribe pattern as the speed timer, but each tick is handled on the
        // app's IO executor so the ping is started off the main thread.
        pingDelayDisposable = Observable.interval(2, TimeUnit.SECONDS).observeOn(Schedulers.from(AppExecutors.get().getIoExecutor())).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long s) throws Exception {
                pingGateway(s);
            }

            void pingGateway(Long l) throws Exception {
                // Sends two pings per tick and discards the text output; only the average from the
                // result is used.
                Ping.start(PING_HOST, 2, new Output() {
                    @Override
                    public void write(String line) {
                    }
                }, new Ping.Callback() {
                    @Override
                    public void complete(Ping.Result result) {
                        final float delay = result.avg;
                        // Posting to the view runs setText on the main thread, whatever thread
                        // delivers complete.
                        mPingDelayView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Example: an average of 23.46 ms becomes 23.5.
                                double pingInDouble = new BigDecimal(delay).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                                mPingDelayView.setText(String.valueOf(pingInDouble));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Stops only the speed timer; the ping timer keeps running until pingDelayDisposable is
     * disposed separately, as the window's hide does.
     */
    public void stopNetSpeedMonitor() {
        if (netSpeedDisposable != null && !netSpeedDisposable.isDisposed()) {
            netSpeedDisposable.dispose();
            netSpeedDisposable = null;
        }
    }
}
