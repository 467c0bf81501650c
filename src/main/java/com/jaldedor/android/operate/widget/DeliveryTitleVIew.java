/*
 * Shows a title bar of three delivery-type tabs, keeps one selected and reports user switches to a
 * listener. initView inflates the layout, looks up each tab's text, container and indicator views,
 * reads PDA mode once and attaches one click handler per tab. A tap on a tab that is not already
 * current asks the listener whether a change is allowed. If it is, the tap updates nowType,
 * restyles the tabs through changeColor and then calls onTypeChanged. setType restyles the tabs
 * from outside in the same way but never asks or notifies the listener.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.operate.R;

/**
 * 包裹  快递列表
 * 包裹 一般派送 特殊派送
 */
public class DeliveryTitleVIew extends RelativeLayout {
    /**
     * Static hook checked at the start of each method; when it is non-null the call is handed to
     * ipc$dispatch with a key string and the arguments, and the method's own body does not run.
     */
    public static volatile transient /* synthetic */ IpChange $ipChange;

    /**
     * Each tab has a text view that takes the clicks, a container whose visibility marks the
     * selected tab, and an indicator view that is coloured only in PDA mode.
     */
    private TextView tvDelivery;
    private View rlDelivery;
    private TextView tvDirectDelivery;
    private View rlDirectDelivery;
    private TextView tvReplaceDelivery;
    private View rlReplaceDelivery;
    private View viewDelivery;
    private View viewDirectDelivery;
    private View viewReplaceDelivery;

    /**
     * 1 包裹派送
     */
    public static final int DELIVERY = 1;
    /**
     * 2 一般派送
     */
    public static final int REPLACE_DELIVERY = 2;
    /**
     * 3 特殊派送
     */
    public static final int DIRECT_DELIVERY = 3;

    /**
     * No tab exists for this value, so it can only arrive through setType.
     */
    public static final int VILLAGE_DELIVERY = 4;

    /**
     * Current tab type, starting at DELIVERY; each click handler compares against it so that a
     * repeat tap on the selected tab is ignored.
     */
    private int nowType;

    /**
     * Read once in initView, so a later change of the preference does not restyle a view that
     * already exists.
     */
    private boolean isPdaMode;
    private int mainColor;     //按键主要颜色
    private int secondColor;    //按键化灰 颜色

    public DeliveryTitleVIew(Context context) {
        this(context, null);
    }

    public DeliveryTitleVIew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeliveryTitleVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Stays null until set, and while it is null no tap changes the tab, because each handler
     * needs it to approve the switch.
     */
    private DeliveryTypeChangeListener deliveryTypeChangeListener;

    public void setDeliveryTypeChangeListener(DeliveryTypeChangeListener deliveryTypeChangeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a8338684", new Object[]{this, deliveryTypeChangeListener});
        } else {
            this.deliveryTypeChangeListener = deliveryTypeChangeListener;
        }
    }

    /**
     * Runs once from the three-argument constructor, which the other two constructors reach, so
     * every instance starts on DELIVERY with its views looked up before any click or setType call.
     */
    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }
        nowType = DELIVERY;
        // Inflating with this view as the root attaches the layout's children, which the
        // findViewById calls below must be able to find.
        LayoutInflater.from(context).inflate(R.layout.layout_delivery_title, this);

        tvDelivery = findViewById(R.id.tv_delivery);
        rlDelivery = findViewById(R.id.rl_delivery);
        tvDirectDelivery = findViewById(R.id.tv_direct_delivery);
        rlDirectDelivery = findViewById(R.id.rl_direct_delivery);
        tvReplaceDelivery = findViewById(R.id.tv_replace_delivery);
        rlReplaceDelivery = findViewById(R.id.rl_replace_delivery);

        viewDelivery = findViewById(R.id.view_delivery);
        viewDirectDelivery = findViewById(R.id.view_direct_delivery);
        viewReplaceDelivery = findViewById(R.id.view_replace_delivery);

        isPdaMode = BizPrefUtils.isPdaModeOpened();

        // The three handlers follow the same steps; only the tab they guard and the order of the
        // arguments passed to changeColor differ.
        tvDelivery.setOnClickListener(new ViewClickListener() {
            public static volatile transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onViewClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
                    return;
                }
                // A tap on the tab that is already selected changes nothing and does not reach the
                // listener.
                if (nowType == DELIVERY) {
                    return;
                }
                // A missing listener or one that refuses leaves nowType and the styling as they
                // were.
                if (deliveryTypeChangeListener != null && deliveryTypeChangeListener.canChangeType()) {
                    // nowType is set and the tabs are restyled before onTypeChanged runs, so a
                    // listener that reads this view already sees the new state.
                    nowType = DELIVERY;
                    changeColor(tvDelivery, rlDelivery, viewDelivery, tvDirectDelivery, rlDirectDelivery, tvReplaceDelivery, rlReplaceDelivery);
                    deliveryTypeChangeListener.onTypeChanged(nowType);
                }
            }
        });

        tvDirectDelivery.setOnClickListener(new ViewClickListener() {
            public static volatile transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onViewClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
                    return;
                }
                if (nowType == DIRECT_DELIVERY) {
                    return;
                }
                if (deliveryTypeChangeListener != null && deliveryTypeChangeListener.canChangeType()) {
                    nowType = DIRECT_DELIVERY;
                    // The direct-delivery views form the selected group, and the delivery and
                    // replace tabs are passed as the two to grey out.
                    changeColor(tvDirectDelivery, rlDirectDelivery, viewDirectDelivery, tvDelivery, rlDelivery, tvReplaceDelivery, rlReplaceDelivery);
                    deliveryTypeChangeListener.onTypeChanged(nowType);
                }
            }
        });

        tvReplaceDelivery.setOnClickListener(new ViewClickListener() {
            public static volatile transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onViewClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
                    return;
                }
                if (nowType == REPLACE_DELIVERY) {
                    return;
                }
                if (deliveryTypeChangeListener != null && deliveryTypeChangeListener.canChangeType()) {
                    nowType = REPLACE_DELIVERY;
                    changeColor(tvReplaceDelivery, rlReplaceDelivery, viewReplaceDelivery, tvDelivery, rlDelivery, tvDirectDelivery, rlDirectDelivery);
                    deliveryTypeChangeListener.onTypeChanged(nowType);
                }
            }
        });

        // The unselected colour is text_second_color in PDA mode and alpha7_white otherwise; both
        // colours are set before any tap can reach changeColor.
        secondColor = context.getResources().getColor(isPdaMode ? R.color.text_second_color : R.color.alpha7_white);
        mainColor = context.getResources().getColor(R.color.text_main_color);
        // Only PDA mode styles the first selection here; outside PDA mode the starting look is
        // whatever the layout defines, and the 17 and 15 sp sizes apply only after the first
        // changeColor call.
        if (isPdaMode) {
            tvDelivery.setTextColor(mainColor);
            viewDelivery.setBackgroundColor(mainColor);
            tvDirectDelivery.setTextColor(secondColor);
            tvReplaceDelivery.setTextColor(secondColor);
        }

    }

    /**
     * Takes the selected tab's text, container and indicator, then the text and container of each
     * of the other two tabs. The selected tab gets a visible container and 17 sp text, coloured
     * mainColor with a mainColor indicator in PDA mode or white otherwise. The other two get
     * secondColor, 15 sp and a hidden container, and their indicator views are left as they are.
     */
    public void changeColor(TextView selectTv, View selectRl, View selectView, TextView tv1, View rl1, TextView tv2, View rl2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3c0c346", new Object[]{this, selectTv, selectRl, selectView, tv1, rl1, tv2, rl2});
            return;
        }
        selectRl.setVisibility(View.VISIBLE);
        if (isPdaMode) {
            selectTv.setTextColor(mainColor);
            selectView.setBackgroundColor(mainColor);
        } else {
            selectTv.setTextColor(Color.WHITE);
        }
        selectTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

        tv1.setTextColor(secondColor);
        rl1.setVisibility(View.GONE);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        tv2.setTextColor(secondColor);
        rl2.setVisibility(View.GONE);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    /**
     * type 包裹列表传了 type 此view需要切换为相应的type
     *
     * @param type
     */
    public void setType(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("77e09620", new Object[]{this, new Integer(type)});
            return;
        }
        // Does not call the listener. Only 1, 2 and 3 restyle the tabs; for any other value only
        // nowType changes.
        nowType = type;
        if (type == DELIVERY) {
            changeColor(tvDelivery, rlDelivery, viewDelivery, tvDirectDelivery, rlDirectDelivery, tvReplaceDelivery, rlReplaceDelivery);
        } else if (type == DIRECT_DELIVERY) {
            changeColor(tvDirectDelivery, rlDirectDelivery, viewDirectDelivery, tvDelivery, rlDelivery, tvReplaceDelivery, rlReplaceDelivery);
        } else if (type == REPLACE_DELIVERY) {
            changeColor(tvReplaceDelivery, rlReplaceDelivery, viewReplaceDelivery, tvDelivery, rlDelivery, tvDirectDelivery, rlDirectDelivery);
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code, so no
     * superclass method is reached through it.
     */
    public static /* synthetic */ Object ipc$super(DeliveryTitleVIew instance, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/widget/DeliveryTitleVIew"));
    }

    /**
     * canChangeType is asked on each tap of a tab that is not current, and onTypeChanged then
     * receives 1, 3 or 2 for the delivery, direct and replace tabs.
     */
    public interface DeliveryTypeChangeListener {
        public boolean canChangeType();

        public void onTypeChanged(int type);
    }

}
