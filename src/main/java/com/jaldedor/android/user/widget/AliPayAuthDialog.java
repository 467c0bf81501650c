/*
 * Shows a dialog fragment, which cannot be cancelled, that asks the user to go to an
 * authentication page, driven by a PersonAuthPopModel passed through the fragment arguments.
 * newInstance stores the model under "PopDetail". onCreateView reads it back and fills the
 * subtitle, the close button's visibility, and the first button's label and target, while onStart
 * sizes the window. The action button opens the target, or a fixed default page when none is
 * given. Every dismissal records a flag in UserSharePerf keyed by the user and the current date.
 * Methods forward to $ipChange when that field is set.
 */
package com.jaldedor.android.user.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.model.auth.PersonAuthPopModel;
import com.jaldedor.android.user.model.auth.PersonDialogBtnModel;
import com.jaldedor.android.user.util.UserSharePerf;

import java.util.Calendar;
import java.util.List;

public class AliPayAuthDialog extends XNDialogFragment {
    public static transient volatile IpChange $ipChange;
    public static String TAG = "AliPayAuthDialog";
    /**
     * Read from the arguments in onCreateView; stays null when no arguments were set.
     */
    private PersonAuthPopModel detailModel;
    /**
     * Taken from the first button of the model; null or empty means the fixed default page is
     * used.
     */
    private String jumpUrl;
    private ImageButton mBtnClose;
    private TextView mTvGotoAuth;

    /**
     * The model travels in the fragment arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static AliPayAuthDialog newInstance(PersonAuthPopModel infoModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (AliPayAuthDialog) ipChange.ipc$dispatch("92d10e35", new Object[]{infoModel});
        }
        AliPayAuthDialog dialog = new AliPayAuthDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PopDetail", infoModel);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.detailModel = (PersonAuthPopModel) bundle.getSerializable("PopDetail");
        }
        Dialog dialog = getDialog();
        // 1 is Window.FEATURE_NO_TITLE, so the dialog window shows no system title bar.
        dialog.requestWindowFeature(1);
        // Both the dialog and the fragment are set as not cancelable, so back presses and outside
        // touches do not close it; only the two buttons dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_alipay_auth_layout, container);
        this.mBtnClose = (ImageButton) view.findViewById(R.id.btn_close);
        this.mTvGotoAuth = (TextView) view.findViewById(R.id.tv_auth_btn);
        TextView mTvDialogTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView mTvDialogSubTitle = (TextView) view.findViewById(R.id.tv_dialog_sub_title);
        // Without a model, the layout's own title, close button state and button text stay as
        // inflated.
        if (this.detailModel != null) {
            // The title view is hidden, and the model's content becomes the bold subtitle instead.
            ViewUtils.showHideView(mTvDialogTitle, false);
            mTvDialogSubTitle.setText(this.detailModel.getContent());
            mTvDialogSubTitle.setTypeface(null, Typeface.BOLD);
            ViewUtils.showHideView(this.mBtnClose, this.detailModel.isAllowClose());
            List<PersonDialogBtnModel> btnModels = this.detailModel.getButtons();
            // Only the first button is used; any further buttons are ignored.
            if (btnModels != null && !btnModels.isEmpty()) {
                this.mTvGotoAuth.setText(btnModels.get(0).getName());
                this.jumpUrl = btnModels.get(0).getUrl();
            }
        }
        this.mBtnClose.setOnClickListener(v -> {
            IpChange clickChange = $ipChange;
            if (clickChange != null && (clickChange instanceof IpChange)) {
                clickChange.ipc$dispatch("f97d4a01", new Object[]{this, v});
            } else {
                dismiss();
            }
        });
        this.mTvGotoAuth.setOnClickListener(v -> {
            IpChange clickChange = $ipChange;
            if (clickChange != null && (clickChange instanceof IpChange)) {
                clickChange.ipc$dispatch("f57ed8e0", new Object[]{this, v});
                return;
            }
            // Navigation runs before dismiss, while the fragment is still attached and getActivity
            // can return the host.
            jumpToCnUserInfoPage();
            dismiss();
        });
        return view;
    }

    private void jumpToCnUserInfoPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ec09cb83", new Object[]{this});
            return;
        }
        FragmentActivity activity = getActivity();
        // When detached, nothing opens; the click handler still dismisses afterwards.
        if (activity == null) {
            return;
        }
        // Null and empty both fall back to the fixed default page address.
        String url = (this.jumpUrl == null || this.jumpUrl.isEmpty()) ? "https://i.portal.example/setting/h5/userInfo.htm?cnSite=yizhan" : this.jumpUrl;
        RouterDispatcher.launchWithAllRedirectUrl(activity, url);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialogInterface});
            return;
        }
        super.onDismiss(dialogInterface);
        // Runs on every dismissal path, whether from the close button or after navigating.
        recordAdTimes();
    }

    private void recordAdTimes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("864f92d9", new Object[]{this});
            return;
        }
        // The key is the user id, "_AliPayAuth_", and the date as formatted by DateTransformUtil,
        // for example "42_AliPayAuth_" followed by the day's date, so there is one entry per user
        // per calendar day; false is written under it.
        String unLimitedKey = String.format("%s_AliPayAuth_%s", XNLogin.getUserId(), DateTransformUtil.formatDateToString(Calendar.getInstance().getTime()));
        UserSharePerf.getInstance().putBoolean(unLimitedKey, false);
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        super.onStart();
        // Runs after super.onStart, when the dialog window exists. A transparent background is set
        // so only the inflated layout's own background is drawn.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // The window is centered, its width is the dp_270 dimension resolved to pixels through
            // the host activity's resources, and its height wraps the content.
            attributes.width = getActivity().getResources().getDimensionPixelOffset(R.dimen.dp_270);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(attributes);
        }
    }

    /**
     * A name whose hash equals the first constant runs the superclass onDismiss with args[0] as
     * its DialogInterface. One matching the second constant runs the superclass onStart, and any
     * other name throws InstantReloadException.
     */
    public static Object ipc$super(AliPayAuthDialog dialog, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode != 2089880052) {
            if (hashCode != 2133689546) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/widget/AliPayAuthDialog"));
            }
            dialog.super$onStart();
            return null;
        }
        dialog.super$onDismiss((DialogInterface) args[0]);
        return null;
    }

    /**
     * These bridges expose the superclass implementations to ipc$super, which cannot call super on
     * another instance directly.
     */
    private void super$onStart() {
        super.onStart();
    }

    private void super$onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }
}
