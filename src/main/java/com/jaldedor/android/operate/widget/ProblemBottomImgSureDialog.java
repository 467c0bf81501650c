/*
 * A bottom-sheet dialog that shows an optional image above a two-button bar, reports the tapped
 * button through ProblemImgSureCallback, and then closes itself. createContentView inflates the
 * layout and wires the buttons through initView. setImageUrl then switches between a short
 * bar-only panel and a full-screen image panel, resizing the sheet through setPanelHeight.
 * screenHeight is shared state that is only assigned in getContentHeight, so until that runs it is
 * 0 and every height computed from it is 0 too.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog;

import java.lang.reflect.Field;

public class ProblemBottomImgSureDialog extends XNBottomSheetDialog {

    public interface ProblemImgSureCallback{
        void onConfirm();
        void onCancel();
    }

    private ImageView imageView;
    private TextView actionButton;
    private LinearLayout bottomLayout;
    private View contentView;
    private int screenHeight;

    /**
     * Optional, since each button click checks it for null; without it the buttons only dismiss
     * the dialog.
     */
    private ProblemImgSureCallback callback;

    public void setCallback(ProblemImgSureCallback callback) {
        this.callback = callback;
    }

    public ProblemBottomImgSureDialog(@NonNull Context context) {
        super(context);
    }

    private void initView(View contentView){
        imageView = contentView.findViewById(R.id.iv_img);
        TextView leftButton = contentView.findViewById(R.id.tv_left);
        actionButton = contentView.findViewById(R.id.tv_right);
        bottomLayout = contentView.findViewById(R.id.bottom_rl);

        leftButton.setOnClickListener(v -> {
            onLeftClick(v);});
        actionButton.setOnClickListener(v -> {onRightClick(v);});


    }

    /**
     * The callback is notified before dismiss, so the listener runs while the dialog is still
     * showing; the right button does the same with onConfirm.
     */
    private void onLeftClick(View view){
        if(callback!=null){
            callback.onCancel();
        }

        dismiss();
    }

    private void onRightClick(View view){
        if(callback!=null){
            callback.onConfirm();
        }

        dismiss();
    }

    @Override
    public int getContentHeight() {
        // Under isA25 the sheet takes the whole screen height and its window goes full screen;
        // otherwise it takes 11% of the height, so 2000 px gives 220.
        screenHeight = XNSizeUtil.getScreenHeight();
        if(BizPrefUtils.isA25()){
            Window dialogWindow = getWindow();
            if(dialogWindow!=null){
                dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);}
            return screenHeight;
        }else{

            return (int)(screenHeight*0.11);
        }

    }

    @NonNull
    @Override
    public View createContentView(@NonNull Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_problem_bottom_img_commit_layout,null);
        initView(contentView);

        return contentView;

    }


    /**
     * Requires createContentView to have run, because the views used here are only assigned in
     * initView. A null or empty URL hides the image, clears the bar background and shrinks the
     * panel to 11% of screenHeight. Any other URL loads the image, whitens the bar, changes the
     * right button's label and grows the panel to screenHeight.
     */
    public void setImageUrl(String imageUrl){
        if(TextUtils.isEmpty(imageUrl)){
            imageView.setVisibility(View.GONE);
            actionButton.setText("确定");
            bottomLayout.setBackgroundColor(Color.TRANSPARENT);
            setPanelHeight((int)(screenHeight*0.11));
        }else{
            bottomLayout.setBackgroundColor(Color.WHITE);
            imageView.setVisibility(View.VISIBLE);
            actionButton.setText("返回");
            ImageLoaderCompat.loadImage(imageView, imageUrl);
            setPanelHeight(screenHeight);
        }

    }


    /**
     * Despite its parameter name, the value is used directly as a pixel height, both for the
     * behavior's peek height and for the content view's layout params.
     */
    public void setPanelHeight(int dpValue){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpValue);


        // BottomSheetDialog keeps its behavior in a private field, so it is read by reflection. If
        // the field is missing or inaccessible, the error is only printed and the layout params
        // below are still applied.
        try {
            Field behaviorField = BottomSheetDialog.class.getDeclaredField("behavior");
            //允许访问私有变量
            behaviorField.setAccessible(true);
            BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(this);
            behavior.setPeekHeight(dpValue);
            // Expanding right away makes the sheet open fully instead of stopping at the peek
            // height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED); //设置默认展开
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        contentView.setLayoutParams(params);
    }


}
