/*
 * Builds a network-failure panel as a FrameLayout. Construction inflates the layout, caches its
 * child views, fills the four hint texts from HTML string resources and wires the three buttons.
 * By default the reload and go-back buttons forward to an ILoadFailedListener set through
 * setListener, and the diagnose button opens NetworkDiagnoseResultActivity. Callers then tailor
 * the panel: setErrorCode and handleWithSpecialError rewrite the hint texts, setLeftAction and
 * setRightAction replace button labels or handlers, showSystemError swaps the hint blocks for the
 * system-error block, and updateStatusStyle shows or hides go-back. Every method except the
 * constructors and ipc$super first checks the static $ipChange hook; when the hook is set, the
 * method hands its arguments to ipc$dispatch and skips its own body.
 */
package com.jaldedor.android.common.xone.nrm.newwork;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.R;

public class NetworkDiagnoseComponent extends FrameLayout {

    /**
     * Static hook shared by all instances. While it is null every guarded method runs its own
     * body; once it is set, those methods forward to it and return without touching any view.
     */
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    private TextView tvTips;
    private TextView tvTitle1;
    private TextView tvContent1;
    private TextView tvTitle2;
    private TextView tvContent2;
    private TextView mTvErrorCode;
    private Button mBtnLeftAction;
    private Button mBtnGoBack;
    private Button mBtnRightAction;
    private LinearLayout mLlContainer1;
    private LinearLayout mLlContainer2;
    private LinearLayout mLlJsError;
    private TextView mTvJsError;
    private TextView mTvJsErrorExplain;
    private TextView mTvJsErrorCode;
    /**
     * Receives the default reload and go-back clicks. It may stay null, and those clicks then do
     * nothing.
     */
    private ILoadFailedListener listener;

    /**
     * Only stores the reference. The click handlers read the field when a click happens, so a
     * listener set after construction still takes effect.
     */
    public void setListener(ILoadFailedListener listener) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = NetworkDiagnoseComponent.$ipChange;
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("2c47c16f", new Object[] {this, listener});
            return;
        }
        this.listener = listener;
    }

    public NetworkDiagnoseComponent(Context context) {
        // Delegates with null attributes, so only the inflated layout's own styling applies.
        this(context, null);
    }

    public NetworkDiagnoseComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as the default style attribute to the three-argument constructor.
        this(context, attrs, -1);
    }

    public NetworkDiagnoseComponent(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defAttrStyle) {
        super(context, attrs, defAttrStyle);
        // initView must run before registerListener, because the listeners are attached to the
        // buttons that initView looks up.
        initView(context);
        // initView has already called registerListener once. This second call attaches fresh
        // handlers, and setOnClickListener replaces the earlier ones, so each button still ends up
        // with exactly one handler.
        registerListener();
    }

    /**
     * Inflates with this view as the root, so the layout's children become children of the panel,
     * then caches the views the other methods change. Strings come from the passed context and
     * inflation uses getContext(). If an id is missing from the layout its field stays null, and
     * the unguarded calls later (setText on the hint views, setVisibility on the error block)
     * would throw.
     */
    public void initView(Context context) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = NetworkDiagnoseComponent.$ipChange;
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("f359fd6c", new Object[] {this, context});
            return;
        }
        inflate(getContext(), R.layout.layout_network_for_station, this);

        tvTips = (TextView) findViewById(R.id.tv_tips);

        tvTitle1 = (TextView) findViewById(R.id.tv_network_for_station_title_1);
        tvContent1 = (TextView) findViewById(R.id.tv_network_for_station_content_1);
        tvTitle2 = (TextView) findViewById(R.id.tv_network_for_station_title_2);
        tvContent2 = (TextView) findViewById(R.id.tv_network_for_station_content_2);
        mTvErrorCode = (TextView) findViewById(R.id.tv_network_for_station_error_code);

        mBtnGoBack = (Button) findViewById(R.id.btn_goback);
        mBtnLeftAction = (Button) findViewById(R.id.btn_reload);
        mBtnRightAction = (Button) findViewById(R.id.btn_diagnose);

        tvTitle1.setText(Html.fromHtml(context.getString(R.string.network_for_station_title1)));
        tvContent1.setText(Html.fromHtml(context.getString(R.string.network_for_station_content1)));
        tvTitle2.setText(Html.fromHtml(context.getString(R.string.network_for_station_title2)));
        tvContent2.setText(Html.fromHtml(context.getString(R.string.network_for_station_content2)));

        mLlContainer1 = (LinearLayout) findViewById(R.id.ll_container_1);
        mLlContainer2 = (LinearLayout) findViewById(R.id.ll_container_2);
        mLlJsError = (LinearLayout) findViewById(R.id.ll_js_error);
        mTvJsError = (TextView) findViewById(R.id.tv_js_error);
        mTvJsErrorExplain = (TextView) findViewById(R.id.tv_js_error_explain);
        mTvJsErrorCode = (TextView) findViewById(R.id.tv_js_error_error_code);
        // The system-error block starts hidden. Only showSystemError with isSpecial true makes it
        // visible.
        mLlJsError.setVisibility(GONE);

        registerListener();
    }

    /**
     * Attaches the default handlers. The diagnose button is null-checked, but reload and go-back
     * are dereferenced directly, so the layout has to contain both of those buttons.
     */
    private void registerListener() {
        com.android.alibaba.ip.runtime.IpChange $ipChange = NetworkDiagnoseComponent.$ipChange;
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("8578757e", new Object[] {this});
            return;
        }
        if (mBtnRightAction != null) {
            mBtnRightAction.setOnClickListener(view -> {
                com.android.alibaba.ip.runtime.IpChange $ipChange2 = NetworkDiagnoseComponent.$ipChange;
                if ($ipChange2 != null && $ipChange2 instanceof com.android.alibaba.ip.runtime.IpChange) {
                    $ipChange2.ipc$dispatch("1bfea782", new Object[] {this, view});
                    return;
                }
                // The intent carries no extras. The result activity starts its own diagnosis when
                // it is created.
                Intent intent = new Intent();
                intent.setClass(getContext(), NetworkDiagnoseResultActivity.class);
                getContext().startActivity(intent);
            });
        }
        mBtnLeftAction.setOnClickListener(new OnClickListener() {

            public transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

            @Override
            public void onClick(View view) {
                // This anonymous listener has its own hook field, separate from the class-level
                // one. When it is set, the click is forwarded and the ILoadFailedListener is not
                // called.
                com.android.alibaba.ip.runtime.IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null && $ipChange2 instanceof com.android.alibaba.ip.runtime.IpChange) {
                    $ipChange2.ipc$dispatch("8dfcefe2", new Object[] {this, view});
                    return;
                }
                // The click is ignored when no listener is set. A later setLeftAction with a
                // non-null handler replaces this whole handler.
                if (listener != null) {
                    listener.onReload();
                }
            }
        });
        mBtnGoBack.setOnClickListener(new OnClickListener() {

            public transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

            @Override
            public void onClick(View view) {
                com.android.alibaba.ip.runtime.IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null && $ipChange2 instanceof com.android.alibaba.ip.runtime.IpChange) {
                    $ipChange2.ipc$dispatch("8dfcefe2", new Object[] {this, view});
                    return;
                }
                // The click is ignored when no listener is set. No setter replaces this handler,
                // so go-back always goes through the listener.
                if (listener != null) {
                    listener.onGoBack();
                }
            }
        });
    }

    /**
     * With non-empty text, shows it in the error-code view and leaves the hints alone. With null
     * or empty text, hides the code and resets all four hint texts to their defaults, which undoes
     * any handleWithSpecialError message. For example, setErrorCode("123") shows "123", and
     * setErrorCode("") hides it and restores the defaults. The call does nothing when the
     * error-code view is absent.
     */
    public void setErrorCode(String errorCode) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = NetworkDiagnoseComponent.$ipChange;
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("710bac24", new Object[] {this, errorCode});
            return;
        }
        if (mTvErrorCode != null) {
            if (!TextUtils.isEmpty(errorCode)) {
                mTvErrorCode.setText(errorCode);
                mTvErrorCode.setVisibility(VISIBLE);
            } else {
                mTvErrorCode.setVisibility(GONE);
                tvTitle1.setText(Html.fromHtml(getContext().getString(R.string.network_for_station_title1)));
                tvContent1.setText(Html.fromHtml(getContext().getString(R.string.network_for_station_content1)));
                tvTitle2.setText(Html.fromHtml(getContext().getString(R.string.network_for_station_title2)));
                tvContent2.setText(Html.fromHtml(getContext().getString(R.string.network_for_station_content2)));
            }
        }
    }

    /**
     * For a non-empty message, puts it into the first title (parsed as HTML) and blanks the other
     * three texts. A null or empty message leaves the panel unchanged. A later setErrorCode with
     * empty text brings the default hints back.
     */
    public void handleWithSpecialError(String message) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = NetworkDiagnoseComponent.$ipChange;
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("4f48c9ce", new Object[] {this, message});
            return;
        }
        if (!android.text.TextUtils.isEmpty(message)) {
            tvTitle1.setText(Html.fromHtml(message));
            tvContent1.setText("");
            tvTitle2.setText("");
            tvContent2.setText("");
        }
    }

    /**
     * An empty label keeps the current text, and a null handler keeps the current handler, so the
     * call can change either one alone. A non-null handler replaces the default reload handler,
     * after which the ILoadFailedListener no longer receives onReload.
     */
    public void setLeftAction(String text, View.OnClickListener clickListener) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = NetworkDiagnoseComponent.$ipChange;
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("afe531c9", new Object[] {this, text, clickListener});
            return;
        }
        if (mBtnLeftAction != null) {
            if (!TextUtils.isEmpty(text)) {
                mBtnLeftAction.setText(text);
            }
            if (clickListener != null) {
                mBtnLeftAction.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button also gives up its space in the layout.
     */
    public void setVisibilityLeftAction(boolean isVisible) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = NetworkDiagnoseComponent.$ipChange;
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("573cc47c", new Object[] {this, isVisible});
            return;
        }
        if (mBtnLeftAction != null) {
            mBtnLeftAction.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Follows the same rules as setLeftAction. A non-null handler replaces the default that opens
     * NetworkDiagnoseResultActivity.
     */
    public void setRightAction(String text, View.OnClickListener clickListener) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = NetworkDiagnoseComponent.$ipChange;
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("52365858", new Object[] {this, text, clickListener});
            return;
        }
        if (mBtnRightAction != null) {
            if (!TextUtils.isEmpty(text)) {
                mBtnRightAction.setText(text);
            }
            if (clickListener != null) {
                mBtnRightAction.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * isSpecial chooses between two mutually exclusive sets. True hides both hint containers and
     * the tips text and shows the system-error block; false does the reverse. The error-block
     * texts and icon are filled either way. errorCode is appended after the label exactly as
     * given, so null appears as the text "null".
     */
    public void showSystemError(boolean isSpecial, String errorCode) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = NetworkDiagnoseComponent.$ipChange;
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("fe618e5b", new Object[] {this, isSpecial, errorCode});
            return;
        }
        mLlContainer1.setVisibility(isSpecial ? GONE : VISIBLE);
        mLlContainer2.setVisibility(isSpecial ? GONE : VISIBLE);
        tvTips.setVisibility(isSpecial ? GONE : VISIBLE);


        mLlJsError.setVisibility(isSpecial ? VISIBLE : GONE);
        mTvJsError.setText(getContext().getResources().getString(R.string.system_error_title));
        mTvJsErrorExplain.setText(getContext().getResources().getString(R.string.system_error_content));
        mTvJsErrorCode.setText("错误码：" + errorCode);

        // The icon gets explicit bounds from its minimum size because setCompoundDrawables uses
        // the drawable's own bounds, and a freshly loaded drawable has empty bounds. The 12 dp
        // padding is converted to pixels first.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_network_status_warning);
        mTvJsError.setCompoundDrawablePadding((int) XNSizeUtil.dp2Pixel(12));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvJsError.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Go-back is shown only for a light status bar and hidden otherwise.
     */
    public void updateStatusStyle(boolean isLightStatusBar) {
        com.android.alibaba.ip.runtime.IpChange $ipChange = NetworkDiagnoseComponent.$ipChange;
        if ($ipChange != null && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            $ipChange.ipc$dispatch("b1523897", new Object[] {this, isLightStatusBar});
            return;
        }
        if (isLightStatusBar) {
            mBtnGoBack.setVisibility(View.VISIBLE);
        } else {
            mBtnGoBack.setVisibility(View.GONE);
        }
    }

    /**
     * Static entry through which the hook reaches superclass methods. This class routes no method
     * name, so every call throws InstantReloadException naming the method and its hash code.
     */
    public static Object ipc$super(NetworkDiagnoseComponent component, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/xone/nrm/newwork/NetworkDiagnoseComponent"));
    }

    /**
     * Callback used by the default reload and go-back handlers. Both methods are invoked from
     * click handlers, so they run on the UI thread.
     */
    public interface ILoadFailedListener {

        void onReload();

        void onGoBack();
    }
}
