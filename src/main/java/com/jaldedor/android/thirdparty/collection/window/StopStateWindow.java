/*
 * Shows a 30 by 30 dp floating marker that stands in for the closed quick bar. Tapping its text
 * view makes LightWindowManager switch back to the QUICK_BAR window, the reverse of the quick
 * bar's close button.
 */
package com.jaldedor.android.thirdparty.collection.window;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.FloatWindowType;
import com.jaldedor.android.thirdparty.collection.R;

public class StopStateWindow extends BaseWindow {

    public StopStateWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getWindowLayout() {
        return R.layout.window_stop_state;
    }

    @Override
    public int getWindowWidth() {
        // The width and height are equal, so the marker is square, and the dp value is truncated
        // to whole pixels.
        return (int) XNSizeUtil.dp2Pixel(30.0F);
    }

    @Override
    public int getWindowHeight() {
        return (int) XNSizeUtil.dp2Pixel(30.0F);
    }

    @Override
    public void initWindowView(FrameLayout frameLayout) {
        frameLayout.findViewById(R.id.stop_text_view).setOnClickListener(view -> LightWindowManager.getInstance()
                .switchWindow(FloatWindowType.QUICK_BAR));
    }
}
