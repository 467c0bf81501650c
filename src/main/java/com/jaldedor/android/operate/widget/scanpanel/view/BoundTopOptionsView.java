/*
 * A top selector bar: tapping anywhere on its root layout reports onSelectClick to the registered
 * callback. The label shows either one of two default prompts or a caller-supplied string. In
 * placeholder mode the label is greyed and the right-side icon is hidden. Dispatch through
 * $ipChange works the same way as in the other panel views.
 */
package com.jaldedor.android.operate.widget.scanpanel.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.operate.R;

public class BoundTopOptionsView extends ConstraintLayout {
    public static transient volatile IpChange $ipChange;
    /**
     * May be null. Taps are then ignored, because the listener checks it before calling.
     */
    private IBoundTopViewCallBack mCallBack;
    private TextView mSelectTv;
    private ImageView mRightPv;

    public BoundTopOptionsView(Context context) {
        this(context, null);
    }

    public BoundTopOptionsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoundTopOptionsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_inout_top_select, this, true);

        ConstraintLayout topRootLayout = rootView.findViewById(R.id.cl_top_root_layout);
        mSelectTv = rootView.findViewById(R.id.tv_select);
        mRightPv = rootView.findViewById(R.id.pv_left_right);

        // The click is bound to the whole root layout, not just the text, so the full bar acts as
        // one button.
        RxViewUtil.setOnClickListener((e) -> {
            IpChange ipChange1 = $ipChange;
            if (ipChange1 instanceof IpChange) {
                ipChange1.ipc$dispatch("24a28b2c", new Object[]{this, e});
                return;
            }

            if (mCallBack != null) {
                mCallBack.onSelectClick();
            }
        }, new View[]{topRootLayout});
    }

    public void setSelectDefaultText(boolean isAutomaticRecognition) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("696b84fd", new Object[]{this, new Boolean(isAutomaticRecognition)});
            return;
        }

        // true shows the automatic-recognition label; false shows the prompt to choose an outbound
        // site.
        if (isAutomaticRecognition) {
            mSelectTv.setText("自动识别");
        } else {
            mSelectTv.setText("请选择出库站点");
        }
    }

    public void updateSelectText(String selectStr, boolean textTypeIsPlaceholder) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4f00bc31", new Object[]{this, selectStr, new Boolean(textTypeIsPlaceholder)});
            return;
        }
        // A null or empty string is ignored, so the previous text, colour and icon state stay as
        // they are.
        if (TextUtils.isEmpty(selectStr)) {
            return;
        }
        mSelectTv.setText(selectStr);
        // Only true changes styling. Passing false leaves the current colour and icon visibility
        // untouched, so a hidden icon stays hidden.
        if (textTypeIsPlaceholder) {
            mSelectTv.setTextColor(getResources().getColor(R.color.text_second_color));
            mRightPv.setVisibility(View.GONE);
        }
    }

    public void setCallBack(IBoundTopViewCallBack callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("553c2614", new Object[]{this, callBack});
            return;
        }
        mCallBack = callBack;
    }

    /**
     * Always throws InstantReloadException, naming the method it was asked for and its hash code.
     */
    public static Object ipc$super(BoundTopOptionsView view, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/widget/scanpanel/view/BoundTopOptionsView"));
    }

    public interface IBoundTopViewCallBack {
        void onSelectClick();
    }
}
