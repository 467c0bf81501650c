package com.jaldedor.android.operate.utils.pda;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.util.BizPrefUtils;

/**
 * 扫描图片广播转发接收器 / Scan image broadcast relay receiver.
 * <p>
 * 在 iData 95 Pro PDA 上收到扫描图片广播后，将其转发给目标应用。
 * <p>
 * 防止无限循环：通过 extra "_xn_relay" 标记已转发的广播，收到带此标记的广播时不再转发。
 * <p>
 * On an iData 95 Pro PDA, this receiver relays a received scan image broadcast
 * to the target application package.
 * <p>
 * To prevent infinite loops, a marker extra "_xn_relay" is set on the relayed
 * broadcast. If a broadcast already carries this marker, it is ignored.
 */
public class ScanImageRelayReceiver extends BroadcastReceiver {

    private static final String TAG = "ScanImageRelayReceiver";

    /**
     * 扫描图片广播 action / Scan image broadcast action.
     */
    private static final String SCANNER_IMAGE_ACTION = "com.milavan.scanner.image";

    /**
     * 目标应用包名 / Target application package name.
     */
    private static final String TARGET_PACKAGE = "com.milavan.station";

    /**
     * 防循环标记 extra key / Anti-loop marker extra key.
     * 由本接收器在转发广播时设置，收到此标记的广播不再转发。
     * Set by this receiver when relaying a broadcast.
     * Broadcasts carrying this marker are not relayed again.
     */
    public static final String EXTRA_IS_RELAY = "_xn_relay";

    public static transient volatile IpChange $ipChange;

    @Override
    public void onReceive(Context context, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3c04d85a", new Object[]{this, context, intent});
            return;
        }

        if (intent == null || !SCANNER_IMAGE_ACTION.equals(intent.getAction())) {
            return;
        }

        // 仅 iData 95 Pro PDA 设备需要转发 / Only iData 95 Pro PDA devices forward.
        if (!BizPrefUtils.isIData95ProPDA()) {
            return;
        }

        // 防循环：如果广播已经带有转发标记，则不再转发 / Anti-loop check.
        if (intent.getBooleanExtra(EXTRA_IS_RELAY, false)) {
            return;
        }

        Log.d(TAG, "Received scan image broadcast, barcode=" + intent.getStringExtra("barcode")
                + ", forwarding to " + TARGET_PACKAGE);

        // 构造转发 Intent / Build the relay Intent.
        Intent relayIntent = new Intent(SCANNER_IMAGE_ACTION);
        if (intent.getExtras() != null) {
            relayIntent.putExtras(intent.getExtras());
        }
        relayIntent.putExtra(EXTRA_IS_RELAY, true);
        relayIntent.setPackage(TARGET_PACKAGE);

        try {
            context.sendBroadcast(relayIntent);
            Log.d(TAG, "Relay broadcast sent successfully");
        } catch (Exception e) {
            Log.e(TAG, "Failed to send relay broadcast", e);
        }
    }

    public static Object ipc$super(ScanImageRelayReceiver receiver, String methodName, Object... args)
            throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/jaldedor/android/operate/utils/pda/ScanImageRelayReceiver"));
    }
}
