/*
 * Floating call badge that inflates layout_float_call_view and shows either a status text or a
 * running HH:mm:ss call timer. Every constructor chains to initView, which looks up both child
 * views and installs a tick listener on the Chronometer. That listener writes the wall-clock time
 * elapsed since the timer's base. updateCallStatus switches between the two displays and starts or
 * stops the timer. stopCallTime stops the timer and, during an active call, passes its base to
 * AliCallConstant.setRecordingTime, with mIsCallActive shared between these two methods.
 */
package com.jaldedor.android.alicall.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.alicall.AliCallConstant;
import com.jaldedor.android.alicall.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FloatCallView extends LinearLayout {
    public static transient volatile IpChange $ipChange;
    private Chronometer mCallTimer;
    /**
     * Holds the last value passed to updateCallStatus, which stopCallTime reads to decide whether
     * to record the time.
     */
    private boolean mIsCallActive;
    private TextView mTvCallStatus;

    public FloatCallView(Context context) {
        this(context, null);
    }

    public FloatCallView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FloatCallView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.layout_float_call_view, this, true);
            this.mTvCallStatus = (TextView) inflate.findViewById(R.id.tv_call_status);
            this.mCallTimer = (Chronometer) findViewById(R.id.call_timer);
            initChronometerTimeFormat();
            return;
        }
        ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
    }

    private void initChronometerTimeFormat() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mCallTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Elapsed time is current wall-clock millis minus the base. Example: a
                        // base 65,000 ms in the past gives Date(65000), shown as 00:01:05.
                        Date date = new Date(System.currentTimeMillis() - chronometer.getBase());
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
                        // UTC makes the elapsed millis format as a duration rather than as local
                        // clock time. In a UTC+8 zone the display would otherwise start at
                        // 08:00:00. HH wraps, so 24 hours or more starts again from 00.
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        FloatCallView.this.mCallTimer.setText(simpleDateFormat.format(date));
                        return;
                    }
                    ipChange.ipc$dispatch("74e79eff", new Object[]{this, chronometer});
                }
            });
            // The base is set to now, so the text starts near 00:00:00 until updateCallStatus
            // supplies a real base.
            this.mCallTimer.setBase(System.currentTimeMillis());
            return;
        }
        ipChange.ipc$dispatch("224fc8e1", new Object[]{this});
    }

    /**
     * base must be a System.currentTimeMillis value, because the tick listener subtracts it from
     * that clock. An active call shows and starts the timer and hides the status text.
     */
    public void updateCallStatus(boolean isCallActive, long base) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mIsCallActive = isCallActive;
            if (isCallActive) {
                this.mCallTimer.setBase(base);
                this.mCallTimer.start();
                this.mCallTimer.setVisibility(VISIBLE);
                this.mTvCallStatus.setVisibility(GONE);
                return;
            }
            // An inactive call stops the ticks and shows the status text in place of the timer.
            this.mCallTimer.stop();
            this.mCallTimer.setVisibility(GONE);
            this.mTvCallStatus.setVisibility(VISIBLE);
            return;
        }
        ipChange.ipc$dispatch("8d5a2c10", new Object[]{this, new Boolean(isCallActive), new Long(base)});
    }

    public void stopCallTime() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Chronometer chronometer = this.mCallTimer;
            if (chronometer != null) {
                // The time is recorded only during an active call, so stopping after an inactive
                // status never overwrites the stored recording time.
                if (this.mIsCallActive) {
                    AliCallConstant.setRecordingTime(chronometer.getBase());
                }
                this.mCallTimer.stop();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("e666b274", new Object[]{this});
    }
}
