/*
 * A view that draws nothing of its own; once given a host, it paints the host BgArcGradientView's
 * arc shape onto its own canvas. BgArcGradientView.setBurdenView links the pair and invalidates
 * this view whenever its scroll or pull state changes, so both redraw from the same state.
 */
package com.jaldedor.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class BgArcAgentView extends View {

    public static transient volatile IpChange $ipChange;
    private BgArcGradientView hostView;

    public BgArcAgentView(Context context) {
        this(context,null);
    }

    public BgArcAgentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BgArcAgentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHostView(BgArcGradientView hostView) {
        IpChange ipChange$setHostView = $ipChange;
        if (ipChange$setHostView instanceof IpChange) {
            ipChange$setHostView.ipc$dispatch("10bcef91", new Object[]{this, hostView});
            return;
        }
        this.hostView = hostView;
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange$onDraw = $ipChange;
        if (ipChange$onDraw instanceof IpChange) {
            ipChange$onDraw.ipc$dispatch("bd69fddb", new Object[]{this, canvas});
        } else if(hostView != null){
            hostView.drawCanvas(canvas);
        }
    }
}
