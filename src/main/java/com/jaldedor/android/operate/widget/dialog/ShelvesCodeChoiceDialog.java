/*
 * Shows a bottom dialog that lists code formats built from an owner code and reports the row the
 * user picks to a listener as an integer item type. ShelvesChoiceDialogBuilder creates the dialog
 * and copies in the mode flag and owner code, which init later reads. init looks up the rows in
 * the given view and shows one set of rows in shelves-code mode and a different set otherwise. It
 * fills the row labels from the owner code and binds three click groups plus a cancel button. The
 * click handlers read mShelvesClickListener only at tap time, so setItemClickListener can be
 * called any time before a tap; each handler ends by dismissing the dialog.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.dialog.AbstractBottomDialogFragment;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.smart.base.widget.IDialogListener;

public class ShelvesCodeChoiceDialog extends AbstractBottomDialogFragment {
    /**
     * Holds the fully qualified class name of this dialog.
     */
    public static final String TAG = ShelvesCodeChoiceDialog.class.getName();
    /**
     * When this static holds an IpChange, every method here except ipc$super hands its call to
     * ipc$dispatch with a method key and its arguments, returns that result and skips its own
     * body; while it is null, the local code runs.
     */
    public static volatile transient IpChange $ipChange;
    /**
     * May be null: each click handler then just dismisses, without reporting an item type.
     */
    private OnShelvesItemClickListener mShelvesClickListener;
    /**
     * Set only through the builder. True shows the shelf and floor rows; false shows the day row
     * and the six-digit waybill row instead.
     */
    private boolean isShelvesCodeMode;
    /**
     * Also set only through the builder; when null or empty, no row label is changed and the
     * layout's own text stays.
     */
    private String mOwnerCode;

    @Override
    public int getLayoutId() {
        // Same forwarding check as in every other method: if a handler is installed, its int
        // result replaces the layout id.
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? ((Number) ipChange.ipc$dispatch("bf537e55", new Object[]{this})).intValue()
                : R.layout.dialog_shelves_code_choice;
    }

    @Override
    public void init(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce90a9db", new Object[]{this, view});
            return;
        }
        LinearLayout llShelvesCodeWaybillEnd = (LinearLayout) view.findViewById(R.id.ll_shelves_floor_waybill_end_layout);
        TextView tvShelvesCodeWaybillEnd = (TextView) view.findViewById(R.id.tv_shelves_code_waybill_end);
        LinearLayout llShelvesCodePhoneEnd = (LinearLayout) view.findViewById(R.id.ll_shelves_floor_phone_end_layout);
        TextView tvShelvesCodePhoneEnd = (TextView) view.findViewById(R.id.tv_shelves_code_phone_end);
        LinearLayout llShelvesFloorStartMode = (LinearLayout) view.findViewById(R.id.ll_shelves_floor_start_mode_layout);
        TextView tvShelvesCodeStartMode = (TextView) view.findViewById(R.id.tv_shelves_code_start_mode);
        LinearLayout llShelvesFloorDay = (LinearLayout) view.findViewById(R.id.ll_shelves_floor_day_layout);
        TextView tvShelvesCodeDateStartMode = (TextView) view.findViewById(R.id.tv_shelves_code_date_start_mode);
        LinearLayout llDIYStartModeLayout = (LinearLayout) view.findViewById(R.id.ll_diy_start_mode_layout);
        TextView tvDIYStartCodeMode = (TextView) view.findViewById(R.id.tv_diy_start_code_mode);
        LinearLayout llShelvesWaybillSixEnd = (LinearLayout) view.findViewById(R.id.ll_shelves_waybill_six_end_layout);
        TextView tvShelvesWaybillSixEnd = (TextView) view.findViewById(R.id.tv_shelves_waybill_six_end_mode);
        LinearLayout llShelvesFloorWeekStartMode = (LinearLayout) view.findViewById(R.id.ll_shelves_floor_week_start_mode_layout);
        TextView tvShelvesCodeWeekStartMode = (TextView) view.findViewById(R.id.tv_shelves_code_week_start_mode);
        LinearLayout llShelvesFloorDateStartMode = (LinearLayout) view.findViewById(R.id.ll_shelves_floor_date_start_mode_layout);
        TextView tvShelvesFloorDateStartMode = (TextView) view.findViewById(R.id.tv_shelves_floor_date_start_mode);
        // The DIY row is visible in both branches; the other seven rows swap visibility between
        // the two modes, so exactly six rows show in mode true and three in mode false.
        if (isShelvesCodeMode) {
            ViewUtils.showHideView(llShelvesCodeWaybillEnd, true);
            ViewUtils.showHideView(llShelvesCodePhoneEnd, true);
            ViewUtils.showHideView(llShelvesFloorStartMode, true);
            ViewUtils.showHideView(llShelvesFloorWeekStartMode, true);
            ViewUtils.showHideView(llShelvesFloorDateStartMode, true);
            ViewUtils.showHideView(llShelvesFloorDay, false);
            ViewUtils.showHideView(llShelvesWaybillSixEnd, false);
            ViewUtils.showHideView(llDIYStartModeLayout, true);
            // Labels are filled only for a non-empty owner code, so leaving setOwnerCode uncalled
            // keeps the layout's default texts.
            if (!StringUtils.isEmpty(mOwnerCode)) {
                String[] splits = StringUtils.getSplitArray(mOwnerCode, "-");
                // Only a code that splits on "-" into exactly two parts fills the five shelf and
                // floor labels; for example parts A and 3 give "货架号 A - 层号 3 - …". One part or
                // three parts leave those labels untouched.
                if (splits.length == 2) {
                    tvShelvesCodeWaybillEnd.setText(String.format("货架号 %s - 层号 %s - 运单号后4位", splits[0], splits[1]));
                    tvShelvesCodePhoneEnd.setText(String.format("货架号 %s - 层号 %s - 手机号后4位", splits[0], splits[1]));
                    tvShelvesCodeStartMode.setText(String.format("货架号 %s - 层号 %s - 4位递增编码", splits[0], splits[1]));
                    tvShelvesCodeWeekStartMode.setText(String.format("货架号 %s - 层号 %s - 星期&3位递增编码", splits[0], splits[1]));
                    tvShelvesFloorDateStartMode.setText(String.format("货架号 %s - 层号 %s - 日期&3位递增编码", splits[0], splits[1]));
                }
                // Unlike the five labels above, the DIY label uses the whole owner code, so it is
                // set even when the split does not give two parts.
                tvDIYStartCodeMode.setText(String.format("自定义编码 %s - 4位递增编码", mOwnerCode));
            }
        } else {
            ViewUtils.showHideView(llShelvesCodeWaybillEnd, false);
            ViewUtils.showHideView(llShelvesCodePhoneEnd, false);
            ViewUtils.showHideView(llShelvesFloorStartMode, false);
            ViewUtils.showHideView(llShelvesFloorWeekStartMode, false);
            ViewUtils.showHideView(llShelvesFloorDateStartMode, false);
            ViewUtils.showHideView(llShelvesFloorDay, true);
            ViewUtils.showHideView(llShelvesWaybillSixEnd, true);
            ViewUtils.showHideView(llDIYStartModeLayout, true);
            if (!StringUtils.isEmpty(mOwnerCode)) {
                // In this mode the whole owner code stands as the shelf number in each label, with
                // no splitting.
                tvShelvesCodeDateStartMode.setText(String.format("货架号 %s - 日期 - 4位递增编码", mOwnerCode));
                tvShelvesWaybillSixEnd.setText(String.format("货架号 %s - 运单号后6位", mOwnerCode));
                tvDIYStartCodeMode.setText(String.format("自定义编码 %s - 4位递增编码", mOwnerCode));
            }
        }
        // First click group, bound to the five shelf and floor rows: they report 7, 8, 9, 14 and
        // 15, in the order they are checked below.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void onClick(Object view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("63da96cc", new Object[]{this, view});
                    return;
                }
                dispatchShelvesItemClick((View)view);
            }

            public void dispatchShelvesItemClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9501e36a", new Object[]{this, v});
                    return;
                }
                // With no listener the tap only closes the dialog, so no item type is lost to a
                // null call.
                if (mShelvesClickListener == null) {
                    dismiss();
                    return;
                }
                // Rows are matched by identity against the views found in init; a view that
                // matches none reports nothing but still dismisses.
                if (v == llShelvesCodeWaybillEnd) {
                    mShelvesClickListener.onShelvesItemClick(7);
                } else if (v == llShelvesCodePhoneEnd) {
                    mShelvesClickListener.onShelvesItemClick(8);
                } else if (v == llShelvesFloorStartMode) {
                    mShelvesClickListener.onShelvesItemClick(9);
                } else if (v == llShelvesFloorWeekStartMode) {
                    mShelvesClickListener.onShelvesItemClick(14);
                } else if (v == llShelvesFloorDateStartMode) {
                    mShelvesClickListener.onShelvesItemClick(15);
                }
                dismiss();
            }
        }, new View[]{llShelvesCodeWaybillEnd, llShelvesCodePhoneEnd, llShelvesFloorStartMode, llShelvesFloorWeekStartMode, llShelvesFloorDateStartMode});
        // Second group, holding only the floor start row, which the first group also binds. Both
        // handlers report 9 for it, so the reported value does not depend on which one receives
        // the tap.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void onClick(Object view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("63da96cc", new Object[]{this, view});
                    return;
                }
                dispatchFloorItemClick((View)view);
            }

            public void dispatchFloorItemClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9501e36a", new Object[]{this, v});
                    return;
                }
                // The null check guards only the report; dismiss below runs either way.
                if (mShelvesClickListener != null)

                    mShelvesClickListener.onShelvesItemClick(9);

                dismiss();
            }
        }, new View[]{llShelvesFloorStartMode});
        // Third group: the day row reports 6, the six-digit waybill row 11 and the DIY row 5. The
        // DIY row is shown in both modes, so 5 can be chosen in either.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void onClick(Object view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("63da96cc", new Object[]{this, view});
                    return;
                }
                dispatchDiyItemClick((View)view);
            }

            public void dispatchDiyItemClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9501e36a", new Object[]{this, v});
                    return;
                }
                if (mShelvesClickListener == null) {
                    dismiss();
                    return;
                }
                if (v == llShelvesFloorDay) {
                    mShelvesClickListener.onShelvesItemClick(6);
                } else if (v == llShelvesWaybillSixEnd) {
                    mShelvesClickListener.onShelvesItemClick(11);
                } else if (v == llDIYStartModeLayout) {
                    mShelvesClickListener.onShelvesItemClick(5);
                }
                dismiss();
            }
        }, new View[]{llShelvesFloorDay, llShelvesWaybillSixEnd, llDIYStartModeLayout});
        // Cancel only closes the dialog and never notifies the listener. Inside the lambda,
        // $ipChange is the dialog's own static field, because a lambda has no fields of its own.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("14ee784e", new Object[]{this, v});
                return;
            }
            dismiss();
        });
    }

    /**
     * Replaces any earlier listener. Passing null makes every row tap just dismiss.
     */
    public void setItemClickListener(OnShelvesItemClickListener shelvesClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ea1b0bf", new Object[]{this, shelvesClickListener});
            return;
        }
        mShelvesClickListener = shelvesClickListener;
    }

    /**
     * Never returns: it always throws InstantReloadException, and the message names the requested
     * key, its hash code and this class's path.
     */
    public static Object ipc$super(ShelvesCodeChoiceDialog dialog, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/jaldedor/android/operate/widget/dialog/ShelvesCodeChoiceDialog"));
    }

    /**
     * Collects the mode flag and owner code before the dialog exists, because the dialog's fields
     * have no setters of their own.
     */
    public static final class ShelvesChoiceDialogBuilder {
        public static volatile transient IpChange $ipChange;
        private String ownerCode;
        private boolean shelvesCodeMode;

        /**
         * Private, so instances come only from dialogBuilder.
         */
        private ShelvesChoiceDialogBuilder() {
        }

        public static ShelvesChoiceDialogBuilder dialogBuilder() {
            IpChange ipChange = $ipChange;
            return (ShelvesChoiceDialogBuilder)((ipChange instanceof IpChange) ? ipChange.ipc$dispatch("b593d52d", new Object[0]) : new ShelvesChoiceDialogBuilder());
        }

        /**
         * Returns the same builder so that calls can be chained; if this is not called, the mode
         * defaults to false.
         */
        public ShelvesChoiceDialogBuilder setShelvesCodeMode(boolean shelvesCodeMode) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return (ShelvesChoiceDialogBuilder)ipChange.ipc$dispatch("bcd4fd5f", new Object[] { this, Boolean.valueOf(shelvesCodeMode) });
            this.shelvesCodeMode = shelvesCodeMode;
            return this;
        }

        /**
         * Stored as given; null or empty later leaves every label at its layout default.
         */
        public ShelvesChoiceDialogBuilder setOwnerCode(String ownerCode) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return (ShelvesChoiceDialogBuilder)ipChange.ipc$dispatch("303f0125", new Object[] { this, ownerCode });
            this.ownerCode = ownerCode;
            return this;
        }

        /**
         * Each call creates a fresh dialog with the builder's current values, so one builder can
         * produce several dialogs with the same settings.
         */
        public ShelvesCodeChoiceDialog build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return (ShelvesCodeChoiceDialog)ipChange.ipc$dispatch("fb2aafcd", new Object[] { this });
            ShelvesCodeChoiceDialog dialog = new ShelvesCodeChoiceDialog();
            dialog.isShelvesCodeMode = this.shelvesCodeMode;
            dialog.mOwnerCode = this.ownerCode;
            return dialog;
        }
    }

    /**
     * itemType is one of 5, 6, 7, 8, 9, 11, 14 or 15, each tied to one row in init.
     */
    public interface OnShelvesItemClickListener extends IDialogListener {
        void onShelvesItemClick(int itemType);
    }
}
