/*
 * Shows a full-screen, bottom-anchored dialog that can't be cancelled, with the scanned waybill
 * picture, a rescan tip and two buttons: rescan, and an optional manual-input button. Callers call
 * setSelectListener and setData before the view is created. onCreateView then wires the buttons
 * and calls initView, which turns the stored image bytes into a Bitmap. Each button dismisses the
 * dialog and then calls the matching listener method.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.github.chrisbanes.photoview.PhotoView;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.utils.compress.YuvToBitmapCompressFactory;
import com.jaldedor.ocr.model.WaybillImage;

/**
 * OCR 低质量图片提示弹框
 * 提示扫描更清晰的图片
 */
public class OcrLowQualityDialog extends DialogFragment {


    /**
     * When this static hook holds an IpChange, each method passes its arguments to ipc$dispatch
     * under a fixed key and returns at once, so its own body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "OcrLowQualityDialog";

    private TextView mTvRescanTip;
    private PhotoView mPhotoView;
    /**
     * Optional tip text; when null, the layout's own text for the tip view stays.
     */
    private String mRescanContent;
    private OcrLowQualitySelectListener mListener;
    /**
     * 控制是否显示手动输入入口按钮
     * */
    private boolean showInputEntrance = true;
    /**
     * Picks how initView decodes mWaybillImage: true means an encoded image for BitmapFactory,
     * false means raw YUV with explicit width and height.
     */
    private boolean isPdaMode;


    private WaybillImage mWaybillImage;

    /**
     * Both callbacks run after dismiss() has been called, so an implementation can open another
     * screen without this dialog still showing.
     */
    public interface OcrLowQualitySelectListener{

        /**
         * 点击重新扫描
         * */
        void onRescanClick();

        /**
         * 点击手动输入
         * */
        void onReinputClick();
    }


    public void setSelectListener(OcrLowQualitySelectListener listener){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("3ee40b70",new Object[]{this,listener});
            return;
        }
        this.mListener = listener;
    }


    /**
     * Only stores the values; they are read in onCreateView and initView, so calling this after
     * the view exists changes nothing on screen.
     */
    public void setData(WaybillImage image,String content,boolean showEntrance,boolean isPda){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("dd3da8f5",new Object[]{this,image,content,new Boolean(showEntrance),new Boolean(isPda)});
            return;
        }
        showInputEntrance = showEntrance;
        isPdaMode = isPda;
        this.mWaybillImage = image;
        mRescanContent = content;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (View) ipChange.ipc$dispatch("bcd5231c",new Object[]{this,inflater,container,savedInstanceState});
        }
        // Passing false leaves attaching to the dialog, while container still supplies layout
        // params for the root.
        View view = inflater.inflate(R.layout.dialog_ocr_low_quality_layout, container, false);
        mPhotoView = view.findViewById(R.id.iv_barframe);
        mTvRescanTip = view.findViewById(R.id.tv_rescan_tip);


        view.findViewById(R.id.layout_rescan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if(ipChange instanceof IpChange){
                    ipChange.ipc$dispatch("8dfcefe2",new Object[]{this,view});
                    return;
                }
                // Dismiss comes before the callback, and a null listener only closes the dialog.
                dismiss();
                if (mListener != null){
                    mListener.onRescanClick();
                }
            }
        });

        View reinputView = view.findViewById(R.id.layout_reinput);

        // With showInputEntrance false the button is hidden and gets no click listener, so
        // onReinputClick can't fire.
        if (showInputEntrance){
            reinputView.setVisibility(View.VISIBLE);
            // findViewById also checks the view's own id, so this returns reinputView itself.
            reinputView.findViewById(R.id.layout_reinput).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if(ipChange instanceof IpChange){
                        ipChange.ipc$dispatch("8dfcefe2",new Object[]{this,view});
                        return;
                    }
                    dismiss();
                    if (mListener != null){
                        mListener.onReinputClick();
                    }
                }
            });
        }else {
            reinputView.setVisibility(View.GONE);
        }

        // Must run after mPhotoView and mTvRescanTip are assigned above, since initView writes
        // into them.
        initView();
        return view;
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("ce529ddc",new Object[]{this});
            return;
        }
        // With no image, bitmap stays null and the photo view keeps whatever the layout gave it.
        Bitmap bitmap = null;
        if (mWaybillImage != null) {
            if (isPdaMode) {
                bitmap = BitmapFactory.decodeByteArray(mWaybillImage.getData(), 0, mWaybillImage.getData().length);
                // A landscape frame is turned upright: for example 1280x720 turned 90 degrees
                // becomes 720x1280, while a frame that is square or already portrait is left as
                // is.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
                }
            }else {
                // Raw frame data carries no size, so the image's own width and height tell the
                // converter how to read the bytes.
                bitmap = YuvToBitmapCompressFactory.createCompressor(1).decodeYuvToBitmap(mWaybillImage.getData(),mWaybillImage.getWidth(), mWaybillImage.getHeight());
            }
        }

        if (bitmap != null){
            mPhotoView.setImageBitmap(bitmap);
        }
        if (mRescanContent != null){
            mTvRescanTip.setText(mRescanContent);
        }
    }

    /**
     * 设置视图background
     * */
    public static void updateContentBackGround(ViewGroup view,int strokeColor){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("648c93df",new Object[]{view,strokeColor});
            return;
        }
        // Builds a white rectangle with 8dp corners and a 1dp border in strokeColor, and sets it
        // as the given view's background, replacing any earlier one.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        //设置圆角
        gradientDrawable.setCornerRadius(XNSizeUtil.getFitPxFromDp(8));
        gradientDrawable.setColor(Color.WHITE);
        //设置边框宽度和色值
        gradientDrawable.setStroke(XNSizeUtil.getFitPxFromDp(1),strokeColor);

        //View根据前面的设置来设置背景
        view.setBackground(gradientDrawable);
    }



    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("7f2d84ca",new Object[]{this});
            return;
        }
        super.onStart();
        // A fragment detached from its activity skips the window setup.
        if (getActivity() == null) {
            return;
        }
        // A transparent window background lets the layout's own drawable show, and MATCH_PARENT in
        // both directions makes the dialog cover the screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Neither the back key nor a touch outside closes it, so the user must pick one of the
            // buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public static Object ipc$super(OcrLowQualityDialog dialog, String s, Object... os) throws InstantReloadException {
        // Only one name hash is accepted, and it routes to the parent onStart; any other name
        // throws, with the name and its hash in the message.
        if (s.hashCode() != 2133689546) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/widget/dialog/OcrLowQualityDialog"));
        }
        dialog.super$onStart();
        return null;
    }

    /**
     * Lets ipc$super reach DialogFragment.onStart from outside this class.
     */
    private void super$onStart() {
        super.onStart();
    }
}
