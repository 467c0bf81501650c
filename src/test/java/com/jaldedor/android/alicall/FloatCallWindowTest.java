package com.jaldedor.android.alicall;

import static com.jaldedor.android.operate.OperateTestSupport.pause;
import static com.jaldedor.android.operate.OperateTestSupport.started;
import static com.jaldedor.android.operate.OperateTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.jaldedor.android.alicall.ui.DorsaRixCallActivity;
import com.jaldedor.android.alicall.widget.FloatCallView;
import com.jaldedor.android.common.service.IAliCallService;
import com.jaldedor.android.common.service.ServiceFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stationserver.StationServer;

/** A live call shrinks to the floating window and comes back to the call page on a tap. */
@RunWith(RobolectricTestRunner.class)
public class FloatCallWindowTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void liveCallShrinksToFloatAndReturns() {
        Activity call = CallSteps.connectedCall("7101", "13712345678");
        IAliCallService service = ServiceFactory.getService(IAliCallService.class);

        // Without the overlay permission the page asks for it and stays.
        ShadowSettings.setCanDrawOverlays(false);
        call.findViewById(R.id.iv_scale_float).performClick();
        pause();
        assertFalse(call.isFinishing());
        assertTrue(service.isCanCall());

        ShadowSettings.setCanDrawOverlays(true);
        call.findViewById(R.id.iv_scale_float).performClick();
        waitFor(call::isFinishing);
        assertTrue(call.isFinishing());
        FloatCallView floatView = floatView();
        assertEquals(View.VISIBLE, floatView.findViewById(R.id.call_timer).getVisibility());
        assertFalse(service.isCanCall()); // no second call while one floats

        long now = SystemClock.uptimeMillis();
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Activity back = started();
        assertTrue(back instanceof DorsaRixCallActivity);
        assertEquals(View.VISIBLE, back.findViewById(R.id.call_timer).getVisibility());
        assertTrue(service.isCanCall());

        back.findViewById(R.id.tv_call_hang_up_btn).performClick();
        waitFor(back::isFinishing);
        assertTrue(back.isFinishing());
    }

    private static FloatCallView floatView() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            if (view instanceof FloatCallView) {
                return (FloatCallView) view;
            }
        }
        throw new AssertionError("no floating call window");
    }
}
