/*
 * Shows a centred, full-width, untitled dialog that lists membership entries as tappable rows,
 * with register and cancel entries below. The constructor builds the window and wires the fixed
 * views. Callers then set the callback and call showMemberships to fill the rows. A row click
 * hands that row's tagged membership to onMembershipSelected, and a register click calls
 * onRegister; either one dismisses the dialog, but only when a callback has been set. show() does
 * nothing while the owning activity is finishing.
 */
package com.jaldedor.android.user.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.model.MemberShipsModel;
import com.jaldedor.android.user.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseStatusDialog extends Dialog {
    /**
     * Receives the user's choice. Each method is called just before the dialog dismisses itself.
     */
    public interface onChangeLoginStatusCallBack {
        void onMembershipSelected(MemberShipsModel.MembershipListDTO data);

        void onRegister();
    }

    private Activity activity;

    private LinearLayout containerLayout;
    private TextView registerView;

    /**
     * The click listeners read this field when a click happens, so the callback can be set at any
     * time before the user taps.
     */
    public void setCallBack(onChangeLoginStatusCallBack callBack) {
        this.callBack = callBack;
    }

    private onChangeLoginStatusCallBack callBack;

    public ChooseStatusDialog(@NonNull Context context) {
        super(context);
        // The context must be an Activity: any other Context makes this cast throw
        // ClassCastException before the window is built.
        activity = (Activity) context;
        initWindow();
    }

    private void initWindow() {
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_status_layout);
        Window window = getWindow();
        if (window != null) {
            // Green with zero alpha, i.e. fully transparent
            window.setBackgroundDrawable(new ColorDrawable(0x00FF00));
            window.setGravity(Gravity.CENTER);
            // Stretches the dialog across the screen's width while its height follows the layout's
            // content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // One listener is shared by every membership row. It gets the row's data back from the
        // view tag that showMemberships stores.
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instanceof test alone already rejects a null tag, so rows without a
                // membership tag are ignored.
                if (v.getTag() != null && v.getTag() instanceof MemberShipsModel.MembershipListDTO) {
                    MemberShipsModel.MembershipListDTO data = (MemberShipsModel.MembershipListDTO) v.getTag();
                    if (callBack != null) {
                        callBack.onMembershipSelected(data);
                        dismiss();
                    }
                }
            }
        };

        // Runs after setContentView so that findViewById can resolve the layout's views.
        initViews();
    }

    private View.OnClickListener itemClickListener;
    private void initViews() {
        containerLayout = findViewById(R.id.ll_container);
        registerView = findViewById(R.id.tv_register);
        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onRegister();
                    dismiss();
                }
            }
        });
        TextView cancelView = findViewById(R.id.tv_cancle);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Both the list and each model's membership list must be non-null, because both loops iterate
     * them directly. Rows keep the order of models, then entries within each model.
     */
    public void showMemberships(List<MemberShipsModel> memberships) {
        List<MemberShipsModel.MembershipListDTO> datas = new ArrayList<>();
        for (MemberShipsModel model : memberships) {
            for (MemberShipsModel.MembershipListDTO data : model.getMembershipList()) {
                datas.add(data);
            }
        }

        // Clears the rows from any earlier call, so calling this again replaces the rows instead
        // of appending to them.
        containerLayout.removeAllViews();
        // This flag only ever turns false here, and nothing in this method makes the register view
        // visible again. Once it is hidden, a later call with other domains leaves it gone.
        boolean needAddMember = true;
        for (MemberShipsModel.MembershipListDTO data : datas) {
            TextView itemMembershipView = new TextView(getContext());
            itemMembershipView.setText(data.getTitle());
            // Each row is 50 dp tall, with 5 dp margins above and below, so rows sit 10 dp apart.
            // The float results are truncated to whole pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) XNSizeUtil.dp2Pixel(50));
            params.setMargins(0, (int) XNSizeUtil.dp2Pixel(5), 0, (int) XNSizeUtil.dp2Pixel(5));
            itemMembershipView.setGravity(Gravity.CENTER);
            // The shared itemClickListener reads this tag to know which membership was tapped.
            itemMembershipView.setTag(data);
            itemMembershipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Rows in the jaldedor domain get the highlighted colour and background.
            if ("jaldedor".equals(data.getDomain())) {
                itemMembershipView.setTextColor(getContext().getResources().getColor(R.color.app_action_color));
                itemMembershipView.setBackgroundResource(R.drawable.shape_choose_status_selected);
            } else {
                itemMembershipView.setTextColor(getContext().getResources().getColor(R.color.text_main_color));
                itemMembershipView.setBackgroundResource(R.drawable.shape_8_radius_bg);
            }
            containerLayout.addView(itemMembershipView, params);
            itemMembershipView.setOnClickListener(itemClickListener);
            // The register entry is hidden once a channel_operate or jv membership is present
            if ("channel_operate".equals(data.getDomain()) ||
                    "jv".equals(data.getDomain())) {
                needAddMember = false;
            }
        }
        // Example: domains "jaldedor" and "jv" give two rows, the first highlighted, and the
        // register entry is hidden.
        if (!needAddMember) {
            registerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // Showing a dialog for a finishing activity can fail with a window token error, so that
        // case is skipped silently.
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        super.show();
    }
}
