/*
 * Shows a scanned RFID value in a tag view, with a delete icon that reports to an optional
 * listener. The view inflates itself in its constructor and starts with the delete icon hidden. No
 * method in this class makes the icon visible again. updateScanRfId only writes non-empty values,
 * so an empty or null RFID leaves the last one shown. As in the other widgets, every method except
 * the constructors sends its call to ipc$dispatch instead when the static $ipChange is set.
 */
package com.jaldedor.android.operate.collection.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.widget.scanpanel.view.ScanCombineTagView;

public class RfIdScanOptionView extends ConstraintLayout {
    public static transient volatile IpChange $ipChange;
    /**
     * Optional; when it is null, a tap on the delete icon does nothing.
     */
    private IDeleteRfIdListener listener;
    private ImageView mRfIdDelete;
    private ScanCombineTagView mRfIdTag;

    public interface IDeleteRfIdListener {
        void onRfIdDelete();
    }

    public RfIdScanOptionView(Context context) {
        this(context, null);
    }

    public RfIdScanOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the child views exist before setListener or
     * updateScanRfId is called.
     */
    public RfIdScanOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setListener(IDeleteRfIdListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a79585f", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }
        // Inflates with attachToRoot true, so the lookups below find the tag and icon as children
        // of this view.
        LayoutInflater.from(context).inflate(R.layout.layout_scan_rfid_action_view, this, true);
        this.mRfIdTag = (ScanCombineTagView) findViewById(R.id.rfid_tag_view);
        this.mRfIdDelete = (ImageView) findViewById(R.id.iv_delete);
        // The icon starts hidden, and it can only be tapped once it is shown.
        ViewUtils.showHideView(this.mRfIdDelete, false);
        // The click action is bound only to the delete icon. It only notifies the listener and
        // clears nothing in the tag itself.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(Object v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("63da96cc", new Object[]{this, v});
                } else {
                    handleClick((View) v);
                }
            }

            public void handleClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("9501e36a", new Object[]{this, view});
                } else if (RfIdScanOptionView.this.listener != null) {
                    RfIdScanOptionView.this.listener.onRfIdDelete();
                }
            }
        }, this.mRfIdDelete);
    }

    /**
     * A null or empty rfId, or a missing tag view, leaves the previous content unchanged instead
     * of clearing it.
     */
    public void updateScanRfId(String rfId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a8059746", new Object[]{this, rfId});
        } else if (this.mRfIdTag == null || TextUtils.isEmpty(rfId)) {
        } else {
            this.mRfIdTag.updateTagContent(2, rfId);
        }
    }

    // Super-call entry point for the hot-patch runtime; this class forwards no super methods.
    public static Object ipc$super(RfIdScanOptionView view, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/collection/widget/RfIdScanOptionView"));
    }
}
