/*
 * A camera-overlay view that inflates its own control layout and forwards flash, take-photo and
 * skip taps to a ProblemscanTakePhotoCallBack. Callers store the position of the item being edited
 * and a type beforehand. Each tap reads them, along with the toggle's checked state, at click
 * time, so a later change applies to the next tap. Without a callback the taps do nothing.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jaldedor.android.operate.R;

public class ProblemScanTakePhotoVIew extends RelativeLayout {

    private ToggleButton toggleButton;
    private ProblemscanTakePhotoCallBack problemscanTakePhotoCallBack;
    /**
     * Stays -1 until setCurrentModifyItemPos is called; it is passed unchanged to onTakePhoto and
     * onSkip.
     */
    private int currentModifyItemPos = -1;
    private View toggleRl;

    /**
     * Defaults to 0. Only onTakePhoto receives it, and setType also uses it to show or hide the
     * toggle row.
     */
    private int type;

    public ProblemScanTakePhotoVIew(Context context) {
        this(context, null);
    }

    public ProblemScanTakePhotoVIew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ProblemScanTakePhotoVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs on every constructor path, so the child views exist before any setter is called.
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.problem_scan_related_take_photo, this);
        ImageView flashIv = findViewById(R.id.problem_take_photo_flash_light);
        toggleButton = findViewById(R.id.problem_toggle);
        toggleRl = findViewById(R.id.toggle_rl);
        TakePhotoImageView takePhotoImageView = findViewById(R.id.iv_take_picture);
        TextView skipTv = findViewById(R.id.scan_related_skip_tv);
        flashIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (problemscanTakePhotoCallBack != null) {
                    problemscanTakePhotoCallBack.onFlashClick();
                }
            }
        });

        takePhotoImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (problemscanTakePhotoCallBack != null) {
                    problemscanTakePhotoCallBack.onTakePhoto(currentModifyItemPos, toggleButton.isChecked(), type);
                }
            }
        });

        skipTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (problemscanTakePhotoCallBack != null) {
                    problemscanTakePhotoCallBack.onSkip(currentModifyItemPos, toggleButton.isChecked());
                }

            }
        });

    }

    public interface ProblemscanTakePhotoCallBack {
        void onFlashClick();

        /**
         * smartRecognize is the toggle's checked state at the moment of the tap.
         */
        void onTakePhoto(int pos, boolean smartRecognize, int type);

        void onSkip(int pos,boolean isChecked);
    }


    public void setProblemscanTakePhotoCallBack(ProblemscanTakePhotoCallBack problemscanTakePhotoCallBack) {
        this.problemscanTakePhotoCallBack = problemscanTakePhotoCallBack;
    }


    public void setCurrentModifyItemPos(int currentModifyItemPos) {
        this.currentModifyItemPos = currentModifyItemPos;
    }

    public void setType(int type) {
        this.type = type;

        // Type 4 hides the toggle row, and any other value shows it. Hiding the row does not
        // change the toggle's checked state, which is still sent with each tap.
        if(type == 4){
            toggleRl.setVisibility(View.GONE);
        }else{
            toggleRl.setVisibility(View.VISIBLE);
        }
    }

}
