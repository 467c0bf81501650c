/*
 * A centred dialog with a title bar, an optional logo or banner image, a text, HTML or custom-view
 * body, one to many buttons, and an optional close icon; the nested Builder holds every option and
 * createDialog inflates the layout and applies them in one pass. Clicks on buttons are routed to a
 * DialogClick callback with the clicked WvBeanButton. When the right button carries a countdown
 * tag, show() disables it and the Handler ticks once per second, rewriting its label until it
 * unlocks. dismiss() cancels the ticks and notifies a DialogLifecycle listener at most once. Every
 * method first checks the static $ipChange hook and, when it is set, returns the result of
 * ipc$dispatch instead of running its own body.
 */
package com.jaldedor.android.windvane.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.taobao.windvane.webview.WVWebView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.alibaba.ip.runtime.IpChange;
import com.squareup.picasso.Picasso;
import com.jaldedor.android.windvane.R;
import com.jaldedor.android.windvane.model.WvBeanButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog subclass that adds the button countdown and the attach-aware dismiss; instances are made
 * by Builder.createDialog with the CNCustomdialog style.
 */
public class StationCommonDialog extends Dialog {
    /**
     * When non-null, each method of this class hands its arguments to this object's ipc$dispatch
     * and returns that result, skipping the code that follows the check.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Set by onDetachedFromWindow and cleared by onAttachedToWindow; dismiss() skips its work
     * while it is true.
     */
    private boolean detached = false;
    private ImageView logoView;
    private Button rightButton;
    private DialogLifecycle lifecycleListener;
    /**
     * Seconds left on the right-button countdown; show() loads it from the button tag and the
     * handler lowers it by one per tick.
     */
    private long countdownSeconds = 0;
    /**
     * Button label captured in show() before the countdown suffix is added, so the handler can
     * restore it when the count ends.
     */
    private String originalButtonText;
    /**
     * Handler() binds to the Looper of the thread that builds the dialog, so construction must
     * happen on a thread with a Looper, normally the main thread; ticks then run there too.
     */
    @SuppressLint("HandlerLeak")
    private final Handler countdownHandler = new Handler() {

        // Message what 0 is the only tick used; each tick is scheduled by show() or by the
        // previous tick, one second apart.
        public void handleMessage(@NonNull Message param1Message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("282a8c19", new Object[]{this, param1Message});
                return;
            }
            if (param1Message.what == 0) {
                // Decrement first, then test: with a start value of 3 the label reads "OK(3S)",
                // then "OK(2S)" and "OK(1S)", and on the third tick the value hits 0 and the
                // button unlocks, so the wait is three seconds.
                StationCommonDialog.setCountdown(StationCommonDialog.this, StationCommonDialog.getCountdown(StationCommonDialog.this) - 1L);
                // While at least one second remains, relabel with the new value and queue the next
                // tick; the early return keeps the unlock steps from running.
                if (StationCommonDialog.getCountdown(StationCommonDialog.this) >= 1L) {
                    StationCommonDialog.getRightButton(StationCommonDialog.this).setText(StationCommonDialog.getCountdownText(StationCommonDialog.this));
                    StationCommonDialog.getCountdownHandler(StationCommonDialog.this).sendEmptyMessageDelayed(0, 1000L);
                    return;
                }
                // Count finished: restore the saved label, switch to the top-level background and
                // text style and make the button clickable again, undoing what show() set.
                StationCommonDialog.getRightButton(StationCommonDialog.this).setText(StationCommonDialog.getOriginalButtonText(StationCommonDialog.this));
                StationCommonDialog.getRightButton(StationCommonDialog.this).setBackgroundResource(R.drawable.station_base_level_top_button_bg);
                StationCommonDialog.getRightButton(StationCommonDialog.this).setTextAppearance(StationCommonDialog.this.getContext(), R.style.CommonLevelTopButton);
                StationCommonDialog.getRightButton(StationCommonDialog.this).setClickable(true);
            }
        }
    };

    /**
     * Static accessors over the private fields, used by the anonymous handler; each one goes
     * through the same dispatch check as the instance methods.
     */
    public static long getCountdown(StationCommonDialog dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("73ce4b90", new Object[] { dialog })).longValue();
        }
        return dialog.countdownSeconds;
    }

    /**
     * Stores the new count and returns it, so the handler can assign and test in one call chain.
     */
    public static long setCountdown(StationCommonDialog dialog, long seconds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("5fb9e9c", new Object[] { dialog, Long.valueOf(seconds) })).longValue();
        }
        dialog.countdownSeconds = seconds;
        return seconds;
    }

    /**
     * Exposes buildCountdownText for the handler.
     */
    public static String getCountdownText(StationCommonDialog dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("91ca2a85", new Object[] { dialog });
        }
        return dialog.buildCountdownText();
    }

    public static Button getRightButton(StationCommonDialog dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Button)ipChange.ipc$dispatch("189a214e", new Object[] { dialog });
        }
        return dialog.rightButton;
    }

    public static Handler getCountdownHandler(StationCommonDialog dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Handler)ipChange.ipc$dispatch("b925b2ed", new Object[] { dialog });
        }
        return dialog.countdownHandler;
    }

    public static String getOriginalButtonText(StationCommonDialog dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("33362c88", new Object[] { dialog });
        }
        return dialog.originalButtonText;
    }

    public StationCommonDialog(@NonNull Context context) {
        super(context);
    }

    public StationCommonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public StationCommonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Holds the logo ImageView only when Builder set it from a drawable resource; the URL branch
     * of createDialog leaves it null.
     */
    public ImageView getLogoView() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && ipChange instanceof IpChange) ? (ImageView)ipChange.ipc$dispatch("3a195828", new Object[] { this }) : this.logoView;
    }

    public void setLogoView(ImageView logoView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("83f7c622", new Object[] { this, logoView });
            return;
        }
        this.logoView = logoView;
    }

    /**
     * The listener is cleared after its single onDismiss call, so it must be set again if the same
     * dialog is shown and dismissed a second time.
     */
    public void setDialogLifecycle(DialogLifecycle dialogLifecycle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("92872c9e", new Object[] { this, dialogLifecycle });
            return;
        }
        this.lifecycleListener = dialogLifecycle;
    }

    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ae28e211", new Object[] { this });
            return;
        }
        // Pending ticks are removed even when the dialog is not showing, so no later tick touches
        // the button after a dismiss request.
        this.countdownHandler.removeMessages(0);
        // Dismissing is skipped unless the dialog is showing and its window is still attached,
        // which avoids dismissing a dialog whose window has already been detached.
        if (isShowing() && !this.detached) {
            // Notify before super.dismiss() and null the field so a repeated dismiss cannot call
            // onDismiss twice.
            if (this.lifecycleListener != null) {
                this.lifecycleListener.onDismiss();
                this.lifecycleListener = null;
            }
            super.dismiss();
        }
    }

    /**
     * Label plus the remaining seconds in parentheses, e.g. "OK" with 5 seconds gives "OK(5S)";
     * the long is cast to int for display.
     */
    private String buildCountdownText() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && ipChange instanceof IpChange) ? (String)ipChange.ipc$dispatch("367c9fd7", new Object[] { this }) : (this.originalButtonText + "(" + (int)this.countdownSeconds + "S)");
    }

    /**
     * show() reads the countdown tag that createDialog stored on the right button, starts the
     * countdown if it is positive, and then always shows the dialog.
     */
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ebbb9904", new Object[] { this });
            return;
        }
        try {
            // findViewById on the dialog finds the button inside the layout that createDialog
            // installed, so show() must run after the content view is set.
            this.rightButton = findViewById(R.id.right_button);
            // createDialog stores the tag as a Long for a nonzero value and as Integer 0
            // otherwise, hence the two casts below.
            Object object = this.rightButton.getTag(R.id.global_popup_countdown);
            long l = 0L;
            if (object instanceof Integer) {
                l = ((Integer)object).intValue();
            } else {
                // A missing tag or button makes this line throw; the catch below then skips the
                // countdown and the dialog still opens.
                l = ((Long)object).longValue();
            }
            // Example: a tag of Long 5 starts a five-second countdown; Integer 0 takes the else
            // branch and nothing is disabled.
            if (this.rightButton != null && this.rightButton.getTag(R.id.global_popup_countdown) != null && l > 0L) {
                this.countdownSeconds = l;
                // Save the plain label before buildCountdownText appends the suffix, otherwise the
                // restored text would carry "(nS)".
                this.originalButtonText = this.rightButton.getText().toString();
                this.rightButton.setText(buildCountdownText());
                this.rightButton.setBackgroundResource(R.drawable.station_base_common_button_disable_bg);
                this.rightButton.setClickable(false);
                // Clearing any queued tick first means a second show() restarts the count instead
                // of running two tick chains at double speed.
                this.countdownHandler.removeMessages(0);
                this.countdownHandler.sendEmptyMessageDelayed(0, 1000L);
            } else {
                // No countdown: drop the reference so the field only points to a button that is
                // counting down.
                this.rightButton = null;
            }
        } catch (Exception exception) {
            // Failures while setting up the countdown are printed and swallowed so that
            // super.show() below still runs.
            exception.printStackTrace();
        }
        super.show();
    }

    /**
     * Together with onAttachedToWindow this keeps detached in step with the window, which
     * dismiss() relies on.
     */
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3896b092", new Object[] { this });
            return;
        }
        super.onDetachedFromWindow();
        this.detached = true;
    }

    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("60eb4d95", new Object[] { this });
            return;
        }
        super.onAttachedToWindow();
        this.detached = false;
    }

    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("707fe601", new Object[] { this });
            return;
        }
        super.cancel();
    }

    /**
     * Converts dp to pixels rounding to nearest: 20 dp at density 3.0 gives 20*3+0.5 = 60.5,
     * truncated to 60.
     */
    public static int dip2px(@NonNull Context context, float dpValue) {
        IpChange ipChange = $ipChange;
        return (ipChange != null && ipChange instanceof IpChange) ? ((Number)ipChange.ipc$dispatch("8536afc1", new Object[] { context, Float.valueOf(dpValue) })).intValue() : (int)(dpValue * (context.getResources().getDisplayMetrics()).density + 0.5F);
    }

    /**
     * Callback run once from dismiss() just before the dialog closes.
     */
    public static interface DialogLifecycle {
        void onDismiss();
    }

    /**
     * Receives the dialog and the bean of the clicked button; Builder calls it for every button it
     * wires up.
     */
    public static interface DialogClick {
        void onClick(StationCommonDialog param1StationCommonDialog, WvBeanButton param1WvBeanButton);
    }

    /**
     * Collects display options through chained setters, each returning this; build() or
     * createDialog() turns them into a new dialog each time they are called.
     */
    public static class Builder {
        public static transient volatile IpChange $ipChange;

        private final Context context;

        private StationCommonDialog.DialogClick clickListener;
        private int logoRes = 0;
        private String logoUrl;
        private String title;
        private String message;
        private View customView;
        private String dismissType;
        private String topImageUrl;
        private String middleImageUrl;
        /**
         * Starts as an empty list; setButtons replaces the reference, and a null or empty list
         * hides the button row.
         */
        public List<WvBeanButton> buttons = new ArrayList<>();

        /**
         * Last dialog produced by createDialog; dismissDialog and the default close-icon click act
         * on it.
         */
        private StationCommonDialog dialog;
        private boolean fullHeight = false;
        private boolean hideTitleBar = false;
        private boolean cancelOnTouchOutside = true;
        /**
         * Window width in pixels; 0 or less means 90% of the display width.
         */
        private int width = 0;
        private boolean cancelable = true;
        /**
         * Sizes in TextView.setTextSize units (sp); 0 keeps the layout's own size.
         */
        private int titleSize;
        private int messageSize;
        private boolean useWebView;
        private String webContent;
        private Drawable contentBackground;
        private android.view.View.OnClickListener dismissListener;
        private MovementMethod movementMethod;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("25ce8eaf", new Object[] { this, message });
            }
            this.message = message;
            return this;
        }

        /**
         * Resource-id variant: resolves the text through the Context at once, so the stored value
         * is a plain String.
         */
        public Builder setMessage(int message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("1b37d7d8", new Object[] { this, Integer.valueOf(message) });
            }
            this.message = this.context.getText(message).toString();
            return this;
        }

        public Builder setTitle(int title) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("9d828cb7", new Object[] { this, Integer.valueOf(title) });
            }
            this.title = this.context.getText(title).toString();
            return this;
        }

        public Builder setTitle(String title) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("ed653b0", new Object[] { this, title });
            }
            this.title = title;
            return this;
        }

        public Builder setCustomView(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("b6bb77e7", new Object[] { this, view });
            }
            this.customView = view;
            return this;
        }

        /**
         * Stores the caller's list reference as is; changes made to it before createDialog runs
         * are seen by the dialog.
         */
        public Builder setButtons(List<WvBeanButton> list) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("2bfc0616", new Object[] { this, list });
            }
            this.buttons = list;
            return this;
        }

        public Builder setLogoRes(int logoRes) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("1fcd4196", new Object[] { this, Integer.valueOf(logoRes) });
            }
            this.logoRes = logoRes;
            return this;
        }

        public Builder setLogoUrl(String logoUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("f7de18b1", new Object[] { this, logoUrl });
            }
            this.logoUrl = logoUrl;
            return this;
        }

        /**
         * When true and a message is set, the body shows webContent in a web view instead of the
         * message text.
         */
        public Builder setUseWebView(boolean b) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("21a25f69", new Object[] { this, Boolean.valueOf(b) });
            }
            this.useWebView = b;
            return this;
        }

        /**
         * HTML loaded into the web view; only used when setUseWebView(true) and the message is
         * non-empty, since the message gates that branch.
         */
        public Builder setWebContent(String webContent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("e0e5ddb2", new Object[] { this, webContent });
            }
            this.webContent = webContent;
            return this;
        }

        public Builder setTopImageUrl(String topImageUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("c9eda2b3", new Object[] { this, topImageUrl });
            }
            this.topImageUrl = topImageUrl;
            return this;
        }

        public Builder setMiddleImageUrl(String middleImageUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("b2f567b4", new Object[] { this, middleImageUrl });
            }
            this.middleImageUrl = middleImageUrl;
            return this;
        }

        public Builder setFullHeight(boolean fullHeight) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("a3ed1448", new Object[] { this, Boolean.valueOf(fullHeight) });
            }
            this.fullHeight = fullHeight;
            return this;
        }

        public Builder setWidth(int width) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("a217f675", new Object[] { this, Integer.valueOf(width) });
            }
            this.width = width;
            return this;
        }

        public Builder setHideTitleBar(boolean hideTitleBar) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("2637c927", new Object[] { this, Boolean.valueOf(hideTitleBar) });
            }
            this.hideTitleBar = hideTitleBar;
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("a8827e06", new Object[] { this, Boolean.valueOf(cancelOnTouchOutside) });
            }
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("2acd32e5", new Object[] { this, Boolean.valueOf(cancelable) });
            }
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Only the value "3" is tested in createDialog; it reveals the close icon.
         */
        public Builder setDismissType(String dismissType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("9bfd2cb5", new Object[] { this, dismissType });
            }
            this.dismissType = dismissType;
            return this;
        }

        public Builder setContentBackground(Drawable background) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("8ba97f89", new Object[] { this, background });
            }
            this.contentBackground = background;
            return this;
        }

        public Builder setClickListener(StationCommonDialog.DialogClick clickListener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("6e7f98bd", new Object[] { this, clickListener });
            }
            this.clickListener = clickListener;
            return this;
        }

        public Builder setDismissListener(View.OnClickListener dismissListener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("3cf2598e", new Object[] { this, dismissListener });
            }
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setMovementMethod(MovementMethod movementMethod) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("28ea3c98", new Object[] { this, movementMethod });
            }
            this.movementMethod = movementMethod;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("2462ab54", new Object[] { this, Integer.valueOf(titleSize) });
            }
            this.titleSize = titleSize;
            return this;
        }

        public Builder setMessageSize(int messageSize) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("a6ad6033", new Object[] { this, Integer.valueOf(messageSize) });
            }
            this.messageSize = messageSize;
            return this;
        }

        /**
         * Uses the default dialog layout; createDialog accepts any layout that has the same view
         * ids.
         */
        public StationCommonDialog build() {
            IpChange ipChange = $ipChange;
            return (ipChange != null && ipChange instanceof IpChange) ? (StationCommonDialog)ipChange.ipc$dispatch("f42c765c", new Object[] { this }) : createDialog(R.layout.station_base_common_dialog);
        }

        /**
         * Steps run in a fixed order: title, content background, buttons, header image, body,
         * close icon, then window size and cancel flags; later steps can override visibility set
         * by earlier ones, e.g. the logo step shows the title bar again.
         */
        public StationCommonDialog createDialog(int layoutId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (StationCommonDialog)ipChange.ipc$dispatch("d750bf09", new Object[] { this, Integer.valueOf(layoutId) });
            }
            // The context must be an Activity, since the window sizing step below casts it.
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
            StationCommonDialog dialog = new StationCommonDialog(this.context, R.style.CNCustomdialog);
            View layout = inflater.inflate(layoutId, null);
            // The layout is attached here so findViewById calls work on it; setContentView at the
            // end installs it again with the computed size.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -2));

            // 顶部标题
            if (this.hideTitleBar) {
                ((View)layout.findViewById(R.id.custom_dialog_titlebar)).setVisibility(View.GONE);
            } else {
                ((View)layout.findViewById(R.id.custom_dialog_titlebar)).setVisibility(View.VISIBLE);
                // An empty or null title hides the whole title bar unless a logo or top image step
                // turns it back on.
                if (TextUtils.isEmpty(this.title)) {
                    ((View)layout.findViewById(R.id.custom_dialog_titlebar)).setVisibility(View.GONE);
                    ((TextView)layout.findViewById(R.id.title)).setVisibility(View.GONE);
                } else {
                    ((TextView)layout.findViewById(R.id.title)).setVisibility(View.VISIBLE);
                    TextView tv = (TextView)layout.findViewById(R.id.title);
                    tv.setText(this.title);
                    // 0 means no size was set; any other value overrides the layout size.
                    if (this.titleSize != 0)
                        tv.setTextSize(this.titleSize);
                }
            }

            // 主要内容区背景
            if (this.contentBackground != null) {
                // A custom background also fixes the content height to the drawable's intrinsic
                // height and stretches width to match the parent.
                LinearLayout contentLayout = layout.findViewById(R.id.content_layout);
                contentLayout.setBackground(this.contentBackground);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
                float scale = this.context.getResources().getDisplayMetrics().density;
                lp.height = contentBackground.getIntrinsicHeight();
                lp.width = -1;
                contentLayout.setLayoutParams(lp);
            }

            // 多个按钮
            if (this.buttons != null && this.buttons.size() > 0) {
                // Up to two buttons reuse the fixed right and left buttons; three or more are
                // inflated into a vertical list.
                int buttonSize = this.buttons.size();
                LinearLayout buttonLayout = layout.findViewById(R.id.dialog_layout_button);
                LinearLayout dynamicLayout = layout.findViewById(R.id.dynamic_operating_layout);
                for (int i = 0; i < buttonSize; i++) {
                    WvBeanButton bean = this.buttons.get(i);
                    Button button;
                    if (buttonSize <= 2) {
                        buttonLayout.setVisibility(View.VISIBLE);
                        // The first bean always goes to the right button, which is the button
                        // show() checks for a countdown; a second bean goes to the left one.
                        if (i == 0) {
                            button = layout.findViewById(R.id.right_button);
                            button.setTag("BTN_RIGHT");
                        } else {
                            button = layout.findViewById(R.id.left_button);
                            button.setTag("BTN_LEFT");
                        }
                    } else {
                        dynamicLayout.setVisibility(View.VISIBLE);
                        // Each dynamic button is a fresh inflation; only the first gets the
                        // top-level style here, the rest keep the inflated style unless e says
                        // otherwise.
                        button = (Button)LayoutInflater.from(this.context).inflate(R.layout.station_base_common_wh_dynamic_button, null);
                        dynamicLayout.setOrientation(LinearLayout.VERTICAL);
                        button.setTag("BTN_DYNAMIC");
                        if (i == 0) {
                            button.setBackgroundResource(R.drawable.station_base_level_top_button_bg);
                            button.setTextAppearance(this.context, R.style.CommonLevelTopButton);
                        }
                    }

                    // 控制按钮文字大小、颜色
                    button.setText(bean.c);
                    // Height is 40 dp, e.g. 120 px at density 3.0 via dipToPx.
                    button.setHeight(dipToPx(this.context, 40.0f));
                    // The bean's g, when nonzero, sets the text size; f, when non-empty, is parsed
                    // by Color.parseColor, which throws for a string it cannot parse.
                    if (bean.g != 0) {
                        button.setTextSize(bean.g);
                    }
                    if (!TextUtils.isEmpty(bean.f)) {
                        button.setTextColor(Color.parseColor(bean.f));
                    }

                    // 控制按钮背景
                    if (Boolean.TRUE.equals(bean.e)) {
                        // e equal to TRUE gives the top-level style here, FALSE the third-level
                        // style below, and null keeps what earlier steps set, such as the index-0
                        // dynamic style.
                        button.setBackgroundResource(R.drawable.station_base_level_top_button_bg);
                        button.setTextAppearance(this.context, R.style.CommonLevelTopButton);
                    } else if (Boolean.FALSE.equals(bean.e)) {
                        button.setBackgroundResource(R.drawable.station_base_level_third_button_bg);
                        button.setTextAppearance(this.context, R.style.CommonLevelThirdButton);
                    }
                    // 按钮倒计时
                    if (bean.j != 0L) {
                        // A tag is always stored so show() finds either a Long count or Integer 0;
                        // show() only reads it from the right button.
                        button.setTag(R.id.global_popup_countdown, Long.valueOf(bean.j));
                    } else {
                        button.setTag(R.id.global_popup_countdown, Integer.valueOf(0));
                    }
                    button.setVisibility(View.VISIBLE);
                    // The lambda captures this dialog and bean, so each click reports its own bean
                    // through onButtonClick.
                    button.setOnClickListener(v -> onButtonClick(dialog, bean, v));
                    // Fixed right and left buttons already sit in the layout; only inflated ones
                    // are added, each full width with an 8 dp top gap.
                    if (buttonSize > 2) {
                        LinearLayout.LayoutParams btLp = new LinearLayout.LayoutParams(-1, -2);
                        btLp.setMargins(0, dipToPx(this.context, 8f), 0, 0);
                        dynamicLayout.addView(button, btLp);
                    }
                }
            } else {
                // No buttons: the two-button row is hidden; the dynamic list is left in its layout
                // state.
                layout.findViewById(R.id.dialog_layout_button).setVisibility(View.GONE);
            }

            // 头部图片
            if (this.logoRes != 0) {
                ((View)layout.findViewById(R.id.custom_dialog_titlebar)).setVisibility(View.VISIBLE);
                // Header images are exclusive in this order: logo resource, logo URL, top image
                // URL, middle image URL; the first one set wins.
                ImageView logo = (ImageView)layout.findViewById(R.id.logo);
                logo.setVisibility(View.VISIBLE);
                logo.setImageResource(this.logoRes);
                RelativeLayout.LayoutParams rlLp = (RelativeLayout.LayoutParams)logo.getLayoutParams();
                rlLp.topMargin = StationCommonDialog.dip2px(this.context, 20.0f);
                // Only this branch stores the logo on the dialog, making it available through
                // getLogoView.
                dialog.setLogoView(logo);
            } else if (!TextUtils.isEmpty(this.logoUrl)) {
                ((View)layout.findViewById(R.id.custom_dialog_titlebar)).setVisibility(View.VISIBLE);
                ImageView logo = (ImageView)layout.findViewById(R.id.logo);
                logo.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams rlLp = (RelativeLayout.LayoutParams)logo.getLayoutParams();
                rlLp.topMargin = StationCommonDialog.dip2px(this.context, 20.0f);
                // Picasso loads the URL asynchronously, showing the default picture while loading
                // and if loading fails.
                Picasso.get()
                        .load(this.logoUrl)
                        .placeholder(R.drawable.station_base_widget_default_pic)
                        .error(R.drawable.station_base_widget_default_pic)
                        .into(logo);
            } else if (!TextUtils.isEmpty(this.topImageUrl)) {
                // The top image sits above the content, so the content switches to a background
                // drawn for the bottom part.
                LinearLayout contentLayout = layout.findViewById(R.id.content_layout);
                contentLayout.setBackgroundResource(R.drawable.station_base_common_dialog_layout_bg_bottom);
                ((View)layout.findViewById(R.id.custom_dialog_titlebar)).setVisibility(View.VISIBLE);
                ImageView ivTopImage = layout.findViewById(R.id.iv_top_image);
                ivTopImage.setVisibility(View.VISIBLE);
                int oldScreenW = this.context.getResources().getDisplayMetrics().widthPixels;
                ViewGroup.LayoutParams lp = ivTopImage.getLayoutParams();
                lp.width = -1;
                // Keeps a 278:156 ratio against the screen width minus 20 dp per side; 1080 px at
                // density 3.0 gives (1080-120)/278*156, about 538 px.
                lp.height = (int)((oldScreenW - (StationCommonDialog.dip2px(this.context, 20.0f) * 2)) / 278.0f * 156.0f);
                Picasso.get()
                        .load(this.topImageUrl)
                        .into(ivTopImage);
            } else if (!TextUtils.isEmpty(middleImageUrl)) {
                // The middle image keeps its layout size; unlike the other branches it does not
                // change the title bar.
                ImageView ivTopImage = layout.findViewById(R.id.iv_middle_image);
                ivTopImage.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(this.middleImageUrl)
                        .into(ivTopImage);
            }

            // 消息主体内容
            if (!TextUtils.isEmpty(this.message)) {
                // The message decides the body: a non-empty message wins over a custom view, and
                // the custom view is only used when no message is set.
                TextView tvMsg = (TextView)layout.findViewById(R.id.message);
                if (this.useWebView == true) {
                    tvMsg.setVisibility(View.GONE);
                    // The web view replaces the message text; the message itself is not loaded,
                    // only webContent is.
                    WVWebView wvWebView = layout.findViewById(R.id.wv_webview);
                    wvWebView.setVisibility(View.VISIBLE);
                    WebSettings webSettings = wvWebView.getSettings();
                    // 设置与Js交互的权限
                    webSettings.setJavaScriptEnabled(true);
                    // 扩大比例的缩放
                    webSettings.setUseWideViewPort(true);
                    // 自适应屏幕
                    webSettings.setLoadWithOverviewMode(true);
                    //设置是否支持变焦
                    webSettings.setSupportZoom(false);
                    //阻止加载网络图片
                    webSettings.setBlockNetworkImage(true);
                    //设置保存表单数据
                    webSettings.setSaveFormData(true);
                    // 设置GPS位置服务
                    webSettings.setGeolocationEnabled(true);
                    //设置dom
                    webSettings.setDomStorageEnabled(true);
                    //允许混合内容加载
                    if (android.os.Build.VERSION.SDK_INT > 21)
                        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    webSettings.setTextZoom(330);
                    // 设置webviewClient和webChromeClient
                    //点击在WebView中继续显示网页而不是调用系统浏览器
                    wvWebView.setWebViewClient(new WebViewClient() {
                        // Returning false lets the web view load links itself instead of handing
                        // them to another app.
                        public boolean shouldOverrideUrlLoading(WebView param1WebView, String param1String) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange)
                                return (Boolean)ipChange.ipc$dispatch("c6488b44", new Object[] { this, param1WebView, param1String });
                            return false;
                        }
                    });
                    wvWebView.setWebChromeClient(new WebChromeClient());
                    // A null base URL loads webContent as inline HTML with UTF-8 encoding.
                    wvWebView.loadDataWithBaseURL(null, this.webContent, "text/html", "utf-8", null);
                } else {
                    // 内容文本大小
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The message is parsed as HTML on both API paths, so tags such as links
                        // and line breaks are rendered.
                        tvMsg.setText(Html.fromHtml(this.message, 0x3f));
                    } else {
                        tvMsg.setText(Html.fromHtml(this.message));
                    }
                    if (this.messageSize != 0) {
                        tvMsg.setTextSize(this.messageSize);
                    }
                }

                // Runs for both text and web-view bodies; any failure in the lookup or set is
                // ignored and the message keeps its default movement method.
                try {
                    if (this.movementMethod == null) {
                        // ARouter looks up a registered IDialogMovementMethodFactory service; the
                        // result is stored in the field, so later createDialog calls on this
                        // builder reuse it.
                        IDialogMovementMethodFactory factory = (IDialogMovementMethodFactory)ARouter.getInstance().navigation(IDialogMovementMethodFactory.class);
                        if (factory != null) {
                            movementMethod = factory.factory(context);
                        }
                    }
                    tvMsg.setMovementMethod(this.movementMethod);
                } catch (Exception ex) { }
            } else if (this.customView != null) {
                // The content container is emptied first so the custom view is its only child.
                LinearLayout contentLayout = (LinearLayout)layout.findViewById(R.id.content);
                contentLayout.removeAllViews();
                // A view without layout params gets full width and wrap-content height.
                ViewGroup.LayoutParams vLp = this.customView.getLayoutParams();
                if (vLp == null) {
                    vLp = new ViewGroup.LayoutParams(-1, -2);
                }
                // A view can have only one parent, so it is removed from its current one before
                // being added, which lets the same view be reused across dialogs.
                ViewGroup viewParent = (ViewGroup)this.customView.getParent();
                if (viewParent != null)
                    viewParent.removeView(this.customView);
                contentLayout.addView(this.customView, vLp);
            }
            // A dialog with only a title and no body hides the empty content area.
            if (TextUtils.isEmpty(this.message) && !TextUtils.isEmpty(this.title) && this.customView == null)
                layout.findViewById(R.id.content).setVisibility(View.GONE);

            View ivDialogDismiss = layout.findViewById(R.id.iv_dialog_dismiss);
            // The close icon appears only when the layout has one and dismissType is "3"; a caller
            // listener replaces the default dismiss.
            if (ivDialogDismiss != null && "3".equals(this.dismissType)) {
                ivDialogDismiss.setVisibility(View.VISIBLE);
                if (this.dismissListener != null) {
                    ivDialogDismiss.setOnClickListener(this.dismissListener);
                } else {
                    ivDialogDismiss.setOnClickListener(v -> onDismissClick(v));
                }
            }

            // Window attributes are read from the new dialog and resized before being passed with
            // the layout to setContentView.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            Display display = ((Activity)this.context).getWindowManager().getDefaultDisplay();
            // Example on a 1080x2000 display: full height gives 1200 px, otherwise wrap content;
            // the default width is 972 px.
            if (this.fullHeight) {
                lp.height = (int)(display.getHeight() * 0.6D);
            } else {
                lp.height = -2;
            }
            if (this.width > 0)
                lp.width = this.width;
            else
                lp.width = (int)(display.getWidth() * 0.9D);
            // Passing the sized params installs the layout again, so width and height computed
            // above apply to it.
            dialog.setContentView(layout, lp);
            // Both flags default to true, so tapping outside and the back key close the dialog
            // unless turned off.
            dialog.setCanceledOnTouchOutside(this.cancelOnTouchOutside);
            dialog.setCancelable(this.cancelable);
            // Remember this dialog so dismissDialog and the default close-icon click act on the
            // most recently built one.
            this.dialog = dialog;
            return dialog;
        }

        /**
         * Requires setClickListener to have been called before any button is tapped, since
         * clickListener is used without a null check.
         */
        private void onButtonClick(StationCommonDialog dd, WvBeanButton wv, View view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("d585ddac", new Object[] { this, dd, wv, view });
                return;
            }
            this.clickListener.onClick(dd, wv);
        }

        /**
         * Default close-icon action, used only when no dismiss listener was given.
         */
        private void onDismissClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("91037249", new Object[] { this, v });
                return;
            }
            dismissDialog();
        }

        /**
         * Acts on the dialog from the latest createDialog call, so it must be called after build
         * or createDialog.
         */
        public void dismissDialog() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("57a83e9", new Object[] { this });
                return;
            }
            this.dialog.dismiss();
        }

        /**
         * Same dp-to-pixel rounding as StationCommonDialog.dip2px, e.g. 8 dp at density 2.75 gives
         * 22.5, truncated to 22.
         */
        public int dipToPx(Context context, float dpValue) {
            IpChange ipChange = $ipChange;
            return (ipChange != null && ipChange instanceof IpChange) ? ((Number)ipChange.ipc$dispatch("258f8f53", new Object[] { this, context, Float.valueOf(dpValue) })).intValue() : (int)(dpValue * (context.getResources().getDisplayMetrics()).density + 0.5F);
        }
    }
}
