/*
 * A header bar that inflates the shared panel top layout into itself, showing a scan count on the
 * left and caller-supplied text on the right. Taps on the right text are routed through RxViewUtil
 * to an optional IViewClick listener. The listener is read when the tap happens, so it can be set
 * or replaced at any time after construction.
 */
package com.jaldedor.android.operate.widget.scanpanel.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.operate.R;

public class DeliveryHomePanelTopView extends ConstraintLayout{

    private TextView leftText;
    private TextView rightText;
    /**
     * Null means taps on the right text do nothing.
     */
    private IViewClick clickListener;

    public DeliveryHomePanelTopView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Called from the constructor. The inflated layout is attached to this view, so the two
     * TextViews are looked up inside this panel.
     */
    public void initView(final Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.common_panel_top_layout, this);
        leftText = view.findViewById(R.id.panel_top_left);
        rightText = view.findViewById(R.id.panel_top_right);
        // Only rightText gets a click handler. The clicked view is cast and passed along, but
        // handleClick ignores it and just calls onClick2.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                handleClick((View) o);
            }

            public void handleClick(View view) {
                if (clickListener!=null){
                    clickListener.onClick2();
                }
            }
        }, rightText);
    }

    public void setClickListener(IViewClick listener){
        clickListener = listener;
    }

    public void setRightText(String text){
        rightText.setText(text);
    }

    public void setScanCount(int count){
        // A count of zero clears the text. Otherwise, for example, 3 becomes "已扫3单".
        leftText.setText(count==0? "": "已扫"+count+"单");
    }

    public interface IViewClick{
        void onClick2();
    }
}
