package com.jaldedor.android.alicall;

import static com.jaldedor.android.operate.OperateTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bravezo.siphone.core.SipPhoneCtrl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;

/** During a call the dial pad sends an extension ending in '#' as DTMF tones. */
@RunWith(RobolectricTestRunner.class)
public class DialChoiceTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void dialPadSendsExtension() {
        Activity call = CallSteps.connectedCall("7201", "13612345678");
        call.findViewById(R.id.tv_input_btn).performClick();
        waitFor(() -> pad(call) != null && pad(call).getView() != null);
        Fragment pad = pad(call);
        RecyclerView keys = pad.getView().findViewById(R.id.recyclerView);
        assertEquals(12, keys.getAdapter().getItemCount());

        // Five keys without the closing '#' are a mistake the pad checks for.
        press(keys, "1", "2", "3", "4", "5");
        assertEquals("输入分机号#号结束", ShadowToast.getTextOfLatestToast());
        assertEquals("", SipPhoneCtrl.Instance().GetSentDtmf());

        pad.getView().findViewById(R.id.iv_delete).performClick();
        press(keys, "#");
        assertEquals("1234#", ((TextView) pad.getView().findViewById(R.id.tv_dial_content)).getText().toString());
        assertEquals("1234#", SipPhoneCtrl.Instance().GetSentDtmf());
        call.findViewById(R.id.tv_call_hang_up_btn).performClick();
        waitFor(call::isFinishing);
        assertTrue(call.isFinishing());
    }

    private static Fragment pad(Activity call) {
        return ((AppCompatActivity) call).getSupportFragmentManager().findFragmentByTag("DialChoiceFragment");
    }

    private static void press(RecyclerView keys, String... labels) {
        for (String label : labels) {
            keys.measure(0, 0);
            keys.layout(0, 0, 1080, 1200);
            for (int i = 0; i < keys.getChildCount(); i++) {
                TextView key = keys.getChildAt(i).findViewById(R.id.textView);
                if (label.contentEquals(key.getText())) {
                    keys.getChildAt(i).performClick();
                }
            }
            waitFor(() -> true);
        }
    }
}
