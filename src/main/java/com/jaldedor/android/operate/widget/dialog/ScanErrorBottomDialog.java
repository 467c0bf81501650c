/*
 * Shows a scan error as a bottom sheet with no dimming, in one of several looks chosen by the
 * caller. showErrorByCode and showErrorByType give cancelable colored tags. showForcedAction,
 * showHtmlError, showContinueCheck and the cod and delivery methods give prompts that cannot be
 * cancelled. createContentView must run first, since every show method writes into the views it
 * looks up, and most of them return early while tagLevelLayout is still null. Each show method
 * rewrites colors, sizes, icon and visibility of the same views, so anything one call leaves unset
 * carries over from the previous call.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Locale;

/**
 * 默认在底部弹出的对话框
 * <p>
 *     对话框会在底部弹出
 * </p>
 */
public class ScanErrorBottomDialog extends XNBottomSheetDialog {

    /**
     * Receives the two button taps; the callback runs before the dialog dismisses itself.
     */
    public interface IScanErrorClickListener{

        public void onPass();

        public void onIntercept();
    }

    /**
     * Set by casting the constructor context, so the dialog must be built with an Activity or the
     * constructor throws ClassCastException; it supplies drawables and resources to every show
     * method.
     */
    private Activity activity;
    /**
     * May stay null, in which case the button handlers only dismiss.
     */
    private IScanErrorClickListener clickListener;
    private LinearLayout forceView;
    private TextView typeText;
    private TextView billNoText;
    private RelativeLayout tagLevelLayout;
    /**
     * Holds the last setDismissible value and also decides whether a tap on tagLevelLayout closes
     * the dialog; it starts as true.
     */
    private boolean cancelable = true;
    private TextView passText;
    private TextView interceptText;

    public ScanErrorBottomDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
    }

    public void setClickListener(IScanErrorClickListener clickListener){
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public View createContentView(@NonNull Context context) {
        // Inflated with a null parent, so the root layout params of scan_error_bottom_layout are
        // not applied at this point.
        View view = LayoutInflater.from(context).inflate(R.layout.scan_error_bottom_layout,null);
        forceView = view.findViewById(R.id.force_view);
        typeText = view.findViewById(R.id.tv_type);
        billNoText = view.findViewById(R.id.tv_billno);
        tagLevelLayout = view.findViewById(R.id.tag_level);
        tagLevelLayout.setVisibility(View.VISIBLE);

        passText = view.findViewById(R.id.tv_pass);
        interceptText = view.findViewById(R.id.tv_intercept);
        // Each button calls the listener first and then dismisses, whatever the listener did.
        passText.setOnClickListener(this::onPassClicked);
        interceptText.setOnClickListener(this::onInterceptClicked);
        tagLevelLayout.setOnClickListener(this::onTagLevelClicked);

        return view;
    }

    private void onPassClicked(View view) {
        if(clickListener != null){
            clickListener.onPass();
        }
        dismiss();
    }

    private void onInterceptClicked(View view) {
        if(clickListener != null){
            clickListener.onIntercept();
        }
        dismiss();
    }

    private void onTagLevelClicked(View view) {
        // The tag area works as a close target only in the cancelable looks; prompts that called
        // setDismissible(false) ignore taps here.
        if(cancelable)
           dismiss();

    }
    /**
     * 设置对话框是否可以可点击(不可点击 则不可取消)
     *
     * @param value 可点击
     */
    public void setDismissible(boolean value){
        // Stored because onTagLevelClicked reads it; the two calls below turn back-press cancel
        // and outside-touch cancel on or off together.
        cancelable = value;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public int getContentHeight() {
        // Returns 250 dp when BizPrefUtils.isA25() is true and 200 dp otherwise, truncated to
        // whole pixels by the int cast.
        if(BizPrefUtils.isA25())
             return (int)XNSizeUtil.dp2Pixel(250);
        else
            return (int)XNSizeUtil.dp2Pixel(200);
    }

    //根据扫码结果返回code类型展示错误弹窗
    public void showErrorByCode(String code,String errorText,String billNo){
        // Nothing is shown before createContentView has filled tagLevelLayout.
        if(tagLevelLayout == null || activity == null)return;
        setDismissible(true);
        // Codes match ignoring case, so "xnp-5004" takes this branch; a null code matches none and
        // falls to the red default. Only the 5004 look uses dark text on the solid red shape, the
        // same colors the non-cancelable prompts use.
        if("XNP-5004".equalsIgnoreCase(code)) {
            tagLevelLayout.setBackground(XNUtils.getDrawable(activity, R.drawable.interact_shape_red_solid));
            typeText.setTextColor(Color.parseColor("#0E254D"));
            billNoText.setTextColor(Color.parseColor("#9C9EB9"));
        }else if("12".equalsIgnoreCase(code)){
            tagLevelLayout.setBackground(XNUtils.getDrawable(activity, R.drawable.shape_blue_10));
            typeText.setTextColor(activity.getResources().getColor(R.color.white));
            billNoText.setTextColor(activity.getResources().getColor(R.color.white));
        }else if("11".equalsIgnoreCase(code)){
            tagLevelLayout.setBackground(XNUtils.getDrawable(activity, R.drawable.tagview_shape_orange_10));
            typeText.setTextColor(activity.getResources().getColor(R.color.white));
            billNoText.setTextColor(activity.getResources().getColor(R.color.white));
        }else if("XNP-5019".equalsIgnoreCase(code)){
            tagLevelLayout.setBackground(XNUtils.getDrawable(activity, R.drawable.tagview_shape_green_10));
            typeText.setTextColor(activity.getResources().getColor(R.color.white));
            billNoText.setTextColor(activity.getResources().getColor(R.color.white));
        } else{
            tagLevelLayout.setBackground(XNUtils.getDrawable(activity, R.drawable.tagview_shape_red_10));
            typeText.setTextColor(activity.getResources().getColor(R.color.white));
            billNoText.setTextColor(activity.getResources().getColor(R.color.white));
        }
        // Clears any icon that a cod, delivery or continue-check prompt left on typeText.
        typeText.setCompoundDrawables(null,null,null,null);
        typeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        billNoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        // forceView is hidden in both tag looks and shown in the non-cancelable prompts.
        forceView.setVisibility(View.GONE);
        tagLevelLayout.setVisibility(View.VISIBLE);
        typeText.setText(StringUtils.getEmptyParams(errorText));
        billNoText.setText(StringUtils.getEmptyParams(billNo));
    }
    //根据扫码结果返回type类型展示错误弹窗
    public void showErrorByType(@ErrorType int type,String errorText,String billNo){
        if(tagLevelLayout == null || activity == null)return;
        setDismissible(true);
        // ERROR_SHOW_WITH_INTERCEPT gets the solid red shape with dark text. ERROR_SHOW_RED has no
        // branch of its own, so it reaches the final red default like any int outside ErrorType.
        // Apart from matching ints instead of code strings, the looks and text sizes are the same
        // as in showErrorByCode.
        if(ERROR_SHOW_WITH_INTERCEPT == type) {
            tagLevelLayout.setBackground(XNUtils.getDrawable(activity, R.drawable.interact_shape_red_solid));
            typeText.setTextColor(Color.parseColor("#0E254D"));
            billNoText.setTextColor(Color.parseColor("#9C9EB9"));
        }else if(ERROR_SHOW_BLUE == type){
            tagLevelLayout.setBackground(XNUtils.getDrawable(activity, R.drawable.shape_blue_10));
            typeText.setTextColor(activity.getResources().getColor(R.color.white));
            billNoText.setTextColor(activity.getResources().getColor(R.color.white));
        }else if(ERROR_SHOW_ORANGE == type){
            tagLevelLayout.setBackground(XNUtils.getDrawable(activity, R.drawable.tagview_shape_orange_10));
            typeText.setTextColor(activity.getResources().getColor(R.color.white));
            billNoText.setTextColor(activity.getResources().getColor(R.color.white));
        }else if(ERROR_SHOW_GREEN == type){
            tagLevelLayout.setBackground(XNUtils.getDrawable(activity, R.drawable.tagview_shape_green_10));
            typeText.setTextColor(activity.getResources().getColor(R.color.white));
            billNoText.setTextColor(activity.getResources().getColor(R.color.white));
        } else{
            tagLevelLayout.setBackground(XNUtils.getDrawable(activity, R.drawable.tagview_shape_red_10));
            typeText.setTextColor(activity.getResources().getColor(R.color.white));
            billNoText.setTextColor(activity.getResources().getColor(R.color.white));
        }
        typeText.setCompoundDrawables(null,null,null,null);
        typeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        billNoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        forceView.setVisibility(View.GONE);
        tagLevelLayout.setVisibility(View.VISIBLE);
        typeText.setText(StringUtils.getEmptyParams(errorText));
        billNoText.setText(StringUtils.getEmptyParams(billNo));
    }


    /**
     * Values of ErrorType for showErrorByType: 2, 3 and 4 select the blue, orange and green
     * shapes, and 5 selects the solid red look with dark text.
     */
    public static final int ERROR_SHOW_RED = 1;
    public static final int ERROR_SHOW_BLUE = 2;
    public static final int ERROR_SHOW_ORANGE = 3;
    public static final int ERROR_SHOW_GREEN = 4;
    public static final int ERROR_SHOW_WITH_INTERCEPT = 5;

    //不可取消型错误展示
    public void showForcedAction(int forceInterferecState, String billNo, String typeText1, String remarkText) {
        // This method does not check tagLevelLayout, so it relies on createContentView having run.
        if(activity == null) return;
        setDismissible(false);
        // States 5 and 6 relabel only passText, and 2 relabels both buttons; any other state keeps
        // the labels from earlier calls. Text sizes, the typeText icon and passText visibility
        // also stay as earlier calls left them.
        if(forceInterferecState==5){
            passText.setText("强制退件");
        }else if(forceInterferecState==6){
            passText.setText("强制签收");
        }else if(forceInterferecState==2){
            passText.setText("强制出库");
            interceptText.setText("确认拦截");
        }
        typeText.setTextColor(Color.parseColor("#0E254D"));
        billNoText.setTextColor(Color.parseColor("#9C9EB9"));
        tagLevelLayout.setBackground(XNUtils.getDrawable(activity, R.drawable.interact_shape_red_solid));
        tagLevelLayout.setVisibility(View.VISIBLE);
        forceView.setVisibility(View.VISIBLE);
        this.typeText.setText(typeText1);
        this.billNoText.setText(remarkText);
    }


    //interceptLabel 和 passLabel 可控制按钮是否展示和两按钮文本展示
    public void showHtmlError(String errorShow,String errorText,String interceptLabel,String passLabel){
        if(tagLevelLayout == null || activity == null)return;
        setDismissible(false);
        tagLevelLayout.setBackground(XNUtils.getDrawable(activity, R.drawable.interact_shape_red_solid));
        typeText.setTextColor(Color.parseColor("#0E254D"));
        billNoText.setTextColor(Color.parseColor("#9C9EB9"));
        typeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        billNoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        forceView.setVisibility(View.VISIBLE);
        tagLevelLayout.setVisibility(View.VISIBLE);
        typeText.setText(StringUtils.getEmptyParams(errorShow));
        // Only text containing "<font" is rendered through Html.fromHtml; anything else, including
        // null or empty, goes through getEmptyParams as plain text.
        if(!TextUtils.isEmpty(errorText)&&errorText.contains("<font")){
            billNoText.setText(Html.fromHtml(errorText));
        }else {
            billNoText.setText(StringUtils.getEmptyParams(errorText));
        }

        // An empty interceptLabel hides passText. passText is made visible again by this method
        // and by the cod and delivery error layouts.
        if(!TextUtils.isEmpty(interceptLabel)){
            passText.setText(interceptLabel);
            passText.setVisibility(View.VISIBLE);
        }else{
            passText.setVisibility(View.GONE);
        }
        // passLabel labels interceptText, whose tap calls onIntercept; a null passLabel leaves
        // that button with no text.
        interceptText.setText(passLabel);
    }

    //不可取消的提示, 只保留继续盘点按钮
    public void showContinueCheck(String event,String remark) {
        if(tagLevelLayout == null || activity == null)return;
        setDismissible(false);
        tagLevelLayout.setBackground(XNUtils.getDrawable(activity, R.drawable.interact_shape_red_solid));
        typeText.setTextColor(Color.parseColor("#0E254D"));
        billNoText.setTextColor(Color.parseColor("#9C9EB9"));
        // The icon is given its minimum size as bounds, as in showCodDetail.
        Drawable drawable = activity.getResources().getDrawable(R.drawable.pda_cod);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        typeText.setCompoundDrawables(drawable, null, null, null);
        typeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        billNoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        forceView.setVisibility(View.VISIBLE);
        tagLevelLayout.setVisibility(View.VISIBLE);
        // Only interceptText stays, and its tap still calls onIntercept.
        passText.setVisibility(View.GONE);
        interceptText.setText("继续盘点");
        typeText.setText(StringUtils.getEmptyParams(event));
        billNoText.setText(StringUtils.getEmptyParams(remark));
    }

    /**
     * Passes showCod true, so showCodDetail picks the collection wording for its labels.
     */
    public void showCodError(String code, String typeShow, String messageText,String smsText){
        showCodDetail(code,typeShow,messageText,smsText,true);
    }
    /**
     * Passes showCod false, so a delivery prompt gets the outbound labels; with code "XNP-5004"
     * the pass button reads "强制出库".
     */
    public void showDeliveryError(String code, String typeShow, String messageText,String smsText) {
        showDeliveryDetail(code, typeShow, messageText, smsText, false);
    }
    // 代收订单错误弹窗的按钮UI以及交互展示
    public void showCodDetail(String code, String typeShow, String messageText, String smsText, boolean showCod) {
        if (activity == null) return;
        prepareErrorLayout(smsText, code, typeShow, messageText);
        Drawable drawable;
        // This check ignores case, but "XNP-8050" below must match exactly.
        if ("XNP-5004".equalsIgnoreCase(code)) {
            passText.setText(showCod ? "强制代收":"强制派件");
            interceptText.setText("确认拦截");
            drawable = activity.getResources().getDrawable(R.drawable.pda_remind);
        }else  if ("XNP-8050".equals(code)){
            //未配置直送三段码
            drawable = activity.getResources().getDrawable(R.drawable.pda_cod);

            // This branch replaces the title and message that prepareErrorLayout just wrote, using
            // typeShow as the message, and shrinks the text to 20 and 15 sp from 25 and 20.
            typeText.setText("未配置直送三段码");

            billNoText.setText(typeShow);

            passText.setText("取消");
            interceptText.setText("去配置");

            typeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            billNoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }else {
            drawable = activity.getResources().getDrawable(R.drawable.pda_cod);
            passText.setText(showCod ? "取消代收" : "取消派件");
            interceptText.setText(showCod ? "确认代收":"确认派件");
        }
        // setCompoundDrawables draws each drawable within the bounds already set, so the bounds
        // are fixed to the drawable's minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.typeText.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Same flow as showCodDetail but without the 8050 case; here showCod true selects the dispatch
     * wording and false selects the outbound wording.
     */
    public void showDeliveryDetail(String code, String typeShow, String messageText, String smsText,boolean showCod) {
        if (activity == null) return;
        prepareErrorLayout(smsText, code, typeShow, messageText);
        Drawable drawable;
        if ("XNP-5004".equalsIgnoreCase(code)) {
            passText.setText(showCod ? "强制派件":"强制出库");
            interceptText.setText("确认拦截");
            drawable = activity.getResources().getDrawable(R.drawable.pda_remind);
        }else {
            drawable = activity.getResources().getDrawable(R.drawable.pda_cod);
            passText.setText(showCod ? "取消派件" : "取消出库");
            interceptText.setText(showCod ? "确认派件":"确认出库");
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.typeText.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Shared first step for the cod and delivery prompts. It makes the dialog non-cancelable,
     * shows forceView and passText, writes the title and message, and applies 25 and 20 sp sizes
     * that callers may then override.
     */
    private void prepareErrorLayout(String smsText, String code, String typeShow, String messageText) {
        setDismissible(false);

        tagLevelLayout.setBackground(XNUtils.getDrawable(activity, R.drawable.interact_shape_red_solid));
        tagLevelLayout.setVisibility(View.VISIBLE);
        forceView.setVisibility(View.VISIBLE);
        passText.setVisibility(View.VISIBLE);
        this.typeText.setText(typeShow);
        // Only for code "XNP-5055" with messageText "0" or null is the please_check_the_receipt
        // string put in front, giving "<that string> , <smsText>"; otherwise smsText is shown as
        // is.
        if ("XNP-5055".equalsIgnoreCase(code) && ("0".equals(messageText) || messageText == null)) {
            billNoText.setText(String.format(Locale.CHINA, "%s , %s", activity.getResources().getString(R.string.please_check_the_receipt), smsText));
        } else {
            billNoText.setText(smsText);
        }
        typeText.setTextColor(Color.parseColor("#0E254D"));
        billNoText.setTextColor(Color.parseColor("#9C9EB9"));
        this.typeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        this.billNoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }


    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        Window window = getWindow();
        if (window != null) {
            // With zero dim the screen behind stays fully visible; making the sheet container
            // transparent lets only the inflated layout's own shapes show.
            window.setDimAmount(0f);
            View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
    }

    /**
     * A source-only IntDef: lint checks arguments to showErrorByType, but at run time any int is
     * accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    @IntDef({ERROR_SHOW_RED, ERROR_SHOW_BLUE, ERROR_SHOW_ORANGE, ERROR_SHOW_GREEN, ERROR_SHOW_WITH_INTERCEPT})
    public @interface ErrorType {
    }
}
