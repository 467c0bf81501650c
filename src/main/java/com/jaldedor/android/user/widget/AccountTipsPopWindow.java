/*
 * Shows a popup with a tip text and a confirm button that dismisses the window and then opens a
 * target address. The constructor inflates the layout and sets size, focus and a transparent
 * background; updateTipsContent later sets the texts and the target. The click handler reads
 * jumpUrl when it runs, so the latest update applies. Addresses starting with "http" open in a web
 * activity, and any other non-empty value goes to RouterDispatcher. Methods forward to $ipChange
 * when that field is set.
 */
package com.jaldedor.android.user.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.user.R;

public class AccountTipsPopWindow extends PopupWindow {
    public static transient volatile IpChange $ipChange;
    /**
     * Set only by updateTipsContent; when null or empty, confirm just dismisses the popup.
     */
    private String jumpUrl;
    private TextView tvConfirm;
    private TextView tvTips;

    public AccountTipsPopWindow(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // With no inflater, the popup keeps no content view and no width or height.
        if (mLayoutInflater == null) {
            return;
        }
        // The width is the screen width less 24dp; if 24dp maps to 72px, a 1080px screen gives
        // 1008px.
        int pwWidth = XNSizeUtil.getScreenWidth() - XNSizeUtil.getFitPxFromDp(24.0f);
        View dialogView = mLayoutInflater.inflate(R.layout.layout_common_pw_view, (ViewGroup) null);
        this.tvTips = (TextView) dialogView.findViewById(R.id.tv_tips);
        this.tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        this.tvConfirm.setOnClickListener(v -> {
            IpChange clickChange = $ipChange;
            if (clickChange != null && (clickChange instanceof IpChange)) {
                clickChange.ipc$dispatch("fdac3ceb", new Object[]{this, context, v});
                return;
            }
            // The popup is dismissed before navigating, so it is closed even when the target opens
            // another screen.
            dismiss();
            if (!TextUtils.isEmpty(this.jumpUrl)) {
                // Any value starting with "http", which covers "https", opens in the web activity;
                // every other non-empty value is passed to RouterDispatcher.
                if (this.jumpUrl.startsWith("http") || this.jumpUrl.startsWith("https")) {
                    WindvaneRouter.launchWebActivity(context, this.jumpUrl);
                } else {
                    RouterDispatcher.parseRedirectUrl(this.jumpUrl);
                }
            }
        });
        setContentView(dialogView);
        setWidth(pwWidth);
        // -2 is WRAP_CONTENT, so the height follows the inflated content.
        setHeight(-2);
        setFocusable(true);
        // Outside touches dismiss the popup; a non-null background drawable is set along with
        // this, and color 0 keeps it fully transparent.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * A null or empty tips or button text leaves the current text unchanged, but jumpUrl is always
     * replaced, even with null.
     */
    public void updateTipsContent(String tips, String tvConfirmContent, String jumpUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ce73bebd", new Object[]{this, tips, tvConfirmContent, jumpUrl});
            return;
        }
        if (this.tvTips != null && !TextUtils.isEmpty(tips)) {
            this.tvTips.setText(tips);
        }
        if (this.tvConfirm != null && !TextUtils.isEmpty(tvConfirmContent)) {
            this.tvConfirm.setText(tvConfirmContent);
        }
        this.jumpUrl = jumpUrl;
    }

    /**
     * No method names are handled here, so every call throws InstantReloadException, which reports
     * the name and its hash code.
     */
    public static Object ipc$super(AccountTipsPopWindow window, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/widget/AccountTipsPopWindow"));
    }
}
