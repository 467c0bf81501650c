package com.jaldedor.android.common.widget.datapicker;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.sdk.uikit.util.Utils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.R;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * Bottom sheet hosting a DatePickerView, opened at a fixed height through the sheet behavior's
 * peek height.
 */
public class DatePickerDialog extends BottomSheetDialog {
    private int height = 0;
    private View contentView;
    private DatePickerView datePickerView;
    private Activity activity;

    /**
     * Construct a BottomSheetDialog
     *
     * @param context        The {@link Context} that will be used to the BottomSheetDialog
     * @param theme         A style resource describing the theme to use for the layout and window
     */
    public DatePickerDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        // The context must be an Activity, since any other context throws ClassCastException here.
        activity = (Activity) context;
        // Height must be set before setContentView below, which uses it for the layout params and
        // the peek height.
        calculateHeight();

        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_date_picker, null);
        datePickerView = contentView.findViewById(R.id.date_picker_view);

        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Construct a BottomSheetDialog
     *
     * @param context        The {@link Context} that will be used to inflate the BottomSheetDialog
     */
    public DatePickerDialog(@NonNull Context context) {
        // Theme 0 lets BottomSheetDialog fall back to its default theme.
        this(context, 0);
    }

    /**
     * 设置当前Dialog的高度
     * @param height
     */
    public void setContentHeight(int height) {
        this.height = height;
        // The peek height and the content view's own height are updated together so the sheet
        // opens at exactly this size.
        applyPeekHeight();

        // Params are non-null here because setContentView already ran in the constructor.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.height = height;
        contentView.setLayoutParams(params);
    }

    /**
     * 设置回调监听
     * @param listener
     */
    public void setDatePickListener(DatePickerView.DatePickListener listener) {
        datePickerView.setDatePickListener(listener);
    }

    /**
     * 默认高度：屏幕高度减去状态栏高度和44dp
     */
    private void calculateHeight() {
        int statusHeight = XNStatusBarUtils.getStatusBarHeight(getContext());
        // Example: a 1920 px screen with a 72 px status bar and 44 dp at density 3 (132 px) gives
        // 1716 px.
        height = XNSizeUtil.getScreenHeight() - statusHeight - Utils.dp2px(getContext(), 44);
    }

    /**
     * 将根布局设为透明
     * @param contentView
     * @param params
     */
    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        super.setContentView(contentView, params);
        // The sheet container exists only after super.setContentView, so this lookup must come
        // after it.
        View view = getWindow().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundResource(android.R.color.transparent);

        applyPeekHeight();
    }

    @Override
    public void show() {
        // Showing over a finishing Activity can fail on its window token, so the call is dropped
        // instead.
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }

    /**
     * 通过BottomSheetBehavior.peekHeight方式确定Dialog高度。让其显示在指定位置上
     */
    private void applyPeekHeight() {
        try {
            // behavior is a private field of BottomSheetDialog. If it is absent, the exception is
            // only logged and the peek height stays unchanged.
            Field field = BottomSheetDialog.class.getDeclaredField("behavior");
            field.setAccessible(true);
            BottomSheetBehavior mDialogBehavior = (BottomSheetBehavior) field.get(this);
            mDialogBehavior.setPeekHeight(height);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 以当前月番为中间月份
     */
    public void selectCurrentMonth() {
        datePickerView.selectCurrentMonth();
    }

    /**
     * 选中指定的日期（时间起止范围）
     */
    public void selectDateRange(Date startDate, Date endDate) {
        datePickerView.selectDate(startDate, endDate);
    }

    /**
     * 设置最小时间天数
     * @param minDateIndex
     */
    public void setMinDateIndex(int minDateIndex) {
        datePickerView.setMinDateIndex(minDateIndex);
    }

    /**
     * 默认不选
     */
    public void selectNothing() {
        datePickerView.selectNothing();
    }

}
