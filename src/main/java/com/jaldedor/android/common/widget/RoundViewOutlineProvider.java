/*
 * Gives a view an outline that is a rounded rectangle over its full bounds with one fixed corner
 * radius, so on API 21 and later shadows and any outline clipping follow the rounded corners.
 */
package com.jaldedor.android.common.widget;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

@TargetApi(21)
public class RoundViewOutlineProvider extends ViewOutlineProvider {
    public static transient volatile IpChange $ipChange;
    private float radius;

    public RoundViewOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("7054f590", new Object[]{this, view, outline});
            return;
        }
        // Rebuilt from the current size on each call, so the outline tracks resizes; the radius
        // stays as passed to the constructor.
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        outline.setRoundRect(rect, radius);
    }

    /**
     * No method name is recognised, so every call throws.
     */
    public static Object ipc$super(RoundViewOutlineProvider provider, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/widget/RoundViewOutlineProvider"));
    }
}
