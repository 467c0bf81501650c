/*
 * Compound view showing link quality as one of three levels plus a connection status text. Callers
 * feed latency samples through onLatencyStat into a rolling window of the latest 20, then call
 * refreshSignalLevel, which grades the window and updates the background, icon, level label and
 * status text colour through setWifiSignalState. Detaching the view stops the shared
 * WifiSignalStrengthEvaluator.
 */
package com.milavan.joystick.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.joystick.R;
import com.milavan.joystick.utils.WifiSignalStrengthEvaluator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelSignalStateView extends LinearLayout {

    private View root;
    private TextView wifiSignalState;
    private ImageView wifiSignalImage;
    private TextView wifiConnectionState;

    /**
     * Samples accumulate across refreshes, keeping only the latest MAX_SAMPLES, and are cleared
     * only when refreshSignalLevel reports a disconnect.
     */
    private static final int MAX_SAMPLES = 20;
    private List<Long> timeCostList = new ArrayList<>(MAX_SAMPLES);

    public ChannelSignalStateView(Context context) {
        super(context);
        init();
    }

    public ChannelSignalStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChannelSignalStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChannelSignalStateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates into this layout with attachToRoot true, so the ids are found among this view's own
     * children; the status starts with the connecting text, and the level visuals keep the layout
     * defaults until a refresh or setWifiSignalState call.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_wifi_signal_view, this, true);
        root = findViewById(R.id.wifi_signal_view);
        wifiSignalState = findViewById(R.id.wifi_signal_state_text);
        wifiSignalImage = findViewById(R.id.wifi_signal_image);
        wifiConnectionState = findViewById(R.id.wifi_connection_state_text);
        setServerConnectionState("正在连接");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WifiSignalStrengthEvaluator.stopEvaluate();
    }

    /**
     * When the window is full, the oldest sample at index 0 is dropped before the new one is
     * appended, so the size stays at most 20.
     */
    public void onLatencyStat(long timeCost) {
        if (timeCostList.size() >= MAX_SAMPLES) {
            timeCostList.remove(0);
        }
        timeCostList.add(timeCost);
    }

    public void refreshSignalLevel(boolean isConnected) {
        if (!isConnected) {
            timeCostList.clear();
            setWifiSignalState(WifiSignalState.WIFI_SIGNAL_STATE_BAD);
            setServerConnectionState("连接异常");
            return;
        }

        // Connected but with no samples still shows the same status text as a disconnect, unlike
        // the under-10 case below, which keeps a bad level but shows the normal status text.
        if (timeCostList.isEmpty()) {
            setWifiSignalState(WifiSignalState.WIFI_SIGNAL_STATE_BAD);
            setServerConnectionState("连接异常");
            return;
        }

        // Below 10 samples no average is computed; the level shows bad alongside the normal status
        // text.
        if (timeCostList.size() < 10) {
            setWifiSignalState(WifiSignalState.WIFI_SIGNAL_STATE_BAD);
            setServerConnectionState("连接正常");
            return;
        }

        // Sorting a copy leaves the rolling window in arrival order; removing the first and last
        // entries drops one minimum and one maximum. Example: samples 50, 60, ..., 140 leave
        // 60..130, sum 760, average 760/8 = 95, which is below 100 and grades good.
        List<Long> sortedList = new ArrayList<>(timeCostList);
        Collections.sort(sortedList);
        sortedList.remove(0);
        sortedList.remove(sortedList.size() - 1);
        long sum = 0;
        for (Long timeCost : sortedList) {
            sum = sum + timeCost;
        }
        // Integer division truncates, and the list holds at least 8 entries here, so the divisor
        // is never zero.
        long average = sum / sortedList.size();
        if (average < 100) {
            setWifiSignalState(WifiSignalState.WIFI_SIGNAL_STATE_GOOD);
        } else if (average < 200) {
            setWifiSignalState(WifiSignalState.WIFI_SIGNAL_STATE_NORMAL);
        } else {
            setWifiSignalState(WifiSignalState.WIFI_SIGNAL_STATE_BAD);
        }
        setServerConnectionState("连接正常");
    }

    public void setWifiSignalState(WifiSignalState signalState) {
        root.setBackgroundResource(signalState.backgroundResId);
        wifiSignalImage.setImageResource(signalState.indicatorResId);
        wifiSignalState.setText(signalState.state);
        // Only the colour of the status text follows the level; its wording is set separately by
        // setServerConnectionState.
        wifiConnectionState.setTextColor(getResources().getColor(signalState.connectionStateColorResId));
    }

    private void setServerConnectionState(String status) {
        wifiConnectionState.setText(status);
    }

    public enum WifiSignalState {
        WIFI_SIGNAL_STATE_GOOD(R.drawable.bg_wifi_signal_state_good, R.mipmap.img_wifi_signal_good, R.color.wifi_state_good, "优"),
        WIFI_SIGNAL_STATE_NORMAL(R.drawable.bg_wifi_signal_state_normal, R.mipmap.img_wifi_signal_normal, R.color.wifi_state_normal, "良"),
        WIFI_SIGNAL_STATE_BAD(R.drawable.bg_wifi_signal_state_bad, R.mipmap.img_wifi_signal_bad, R.color.wifi_state_bad, "差");

        private int backgroundResId;
        private int indicatorResId;
        private int connectionStateColorResId;
        private String state;

        WifiSignalState(int background, int indicator, int connectionStateColorResId, String state) {
            this.backgroundResId = background;
            this.indicatorResId = indicator;
            this.connectionStateColorResId = connectionStateColorResId;
            this.state = state;
        }
    }
}
