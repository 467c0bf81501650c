/*
 * Shows a full-screen dialog anchored at the bottom that lets the user pick one of several
 * barcodes decoded from a single frame, with the frame image shown above the list. A caller first
 * calls setData and setMultiBarcodeSelect, then shows the fragment. onCreateView wires the buttons
 * and the list, and initView turns the frame into a bitmap and the code set into list rows through
 * getSimilarityData. Rows are either one similar pair, whose differing characters
 * MultiBarcodeAdapter draws in red, or every code with a cycled border color. Each of the three
 * actions dismisses the dialog and, when a listener is set, logs through OperateSlsUtils and
 * reports to the MultiBarcodeSelect listener.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.chrisbanes.photoview.PhotoView;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.SimilarityCheckUtil;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.BarCodeSimilarityModel;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.compress.YuvToBitmapCompressFactory;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Holds its inputs only in fields set by setData, so that call must come before the view is
 * created.
 */
public class MultiBarcodePickDialog extends DialogFragment {

    public static final String TAG = "MultiBarcodePickDialog";
    private MultiBarcodeSelect mMultiBarcodeSelect;
    /**
     * Source of the rows, read once in initView and iterated repeatedly in getSimilarityData, so
     * row order follows the set's iteration order.
     */
    private HashSet<DecodeResult.CodeInfo> mBarcodeInfoSet;
    private MultiBarcodeAdapter mAdapter;
    private PhotoView mPhotoView;
    /**
     * When false, the manual input entry is hidden; it defaults to true if setData is never
     * called.
     */
    private boolean showInputEntrance = true;
    private String operationName;
    /**
     * Selects how mBarFrame.data is read in initView, and is passed on with the pick info upload.
     */
    private boolean isPdaMode;
    private DecodeResult.Frame mBarFrame;
    /**
     * Nine border colors, a four-color cycle repeated; pairs use only the first two entries, and
     * unpaired rows use the entries in turn.
     */
    private static final int[] colorArray = new int[]{Color.BLUE, Color.GREEN, Color.parseColor("#FFC000"),
        Color.parseColor("#FF44FF"), Color.BLUE, Color.GREEN, Color.parseColor("#FFC000"),
        Color.parseColor("#FF44FF"), Color.BLUE};

    public MultiBarcodePickDialog() {
    }

    /**
     * May be left null; the dialog then still dismisses on every action but reports nothing.
     */
    public void setMultiBarcodeSelect(MultiBarcodeSelect multiBarcodeSelect) {
        this.mMultiBarcodeSelect = multiBarcodeSelect;
    }

    /**
     * Only stores references; nothing is rendered until onCreateView runs, so calling this after
     * the view exists has no visible effect.
     */
    public void setData(DecodeResult.Frame frame, HashSet<DecodeResult.CodeInfo> codeInfoSet,
                        String operationName, boolean isShow, boolean isPdaMode) {
        mBarcodeInfoSet = codeInfoSet;
        showInputEntrance = isShow;
        this.operationName = operationName;
        this.isPdaMode = isPdaMode;
        mBarFrame = frame;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_multi_barcode_pick_layout, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.barcode_recyclerview);
        mPhotoView = view.findViewById(R.id.iv_barframe);
        // Dismisses before the callback, and logs the current rows with the action label only when
        // a listener is set.
        view.findViewById(R.id.layout_rescan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != mMultiBarcodeSelect) {
                    OperateSlsUtils.multiBarcodeDialogOperate(mAdapter.getData(), "重新扫描", operationName);
                    mMultiBarcodeSelect.onRescan();
                }
            }
        });
        View reInputLayout = view.findViewById(R.id.layout_reinput);
        if (showInputEntrance) {
            reInputLayout.setVisibility(View.VISIBLE);
            // A view's findViewById returns the view itself when its id matches, so this listener
            // sits on reInputLayout itself.
            reInputLayout.findViewById(R.id.layout_reinput).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (null != mMultiBarcodeSelect) {
                        OperateSlsUtils.multiBarcodeDialogOperate(mAdapter.getData(), "手动输入", operationName);
                        mMultiBarcodeSelect.onManualInput();
                    }
                }
            });
        } else {
            reInputLayout.setVisibility(View.GONE);
        }

        // Created before initView runs, because initView fills it through setNewData.
        mAdapter = new MultiBarcodeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With a single row no pick info is uploaded; otherwise the chosen content is
                // uploaded beside a comparison row, which is row 1 when row 0 was picked and row 0
                // for any other position. Example: with three rows and position 2 picked, the
                // comparison row is row 0.
                dismiss();
                if (null != mMultiBarcodeSelect) {
                    List<BarCodeSimilarityModel> list = adapter.getData();
                    BarCodeSimilarityModel barCodeSimilarityModel = list.get(position);
                    if (list.size() > 1) {
                        XNLog.i(TAG, "multiBarcode select position = " + position);
                        String decoderType = position == 0 ? list.get(1).decoderType : list.get(0).decoderType;
                        String content = position == 0 ? list.get(1).content : list.get(0).content;
                        OperateSlsUtils.uploadBarcodePickInfo(barCodeSimilarityModel.content, content, decoderType, isPdaMode);
                    }
                    mMultiBarcodeSelect.onBarcodeSelected(barCodeSimilarityModel.content);
                }
            }
        });
        initView();
        return view;
    }

    /**
     * Leaves the photo view empty when there is no frame or decoding yields no bitmap, and leaves
     * the list empty when no code set was given.
     */
    private void initView() {
        Bitmap bitmap = null;
        if (mBarFrame != null) {
            if (isPdaMode) {
                // pda 模式下帧数据是编码后的图片
                bitmap = BitmapFactory.decodeByteArray(mBarFrame.data, 0, mBarFrame.data.length);
                // BitmapFactory returns null for data it cannot decode, and the rotation is then
                // skipped.
                if (bitmap != null && bitmap.getWidth() > bitmap.getHeight()) {
                    // Landscape images are turned 90 degrees so the frame is shown in portrait;
                    // for example, 1280x720 becomes 720x1280.
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            } else {
                // 非 pda 模式 需要将 YUV 数据转成图片
                bitmap = YuvToBitmapCompressFactory
                        .createCompressor(1)
                        .decodeYuvToBitmap(mBarFrame.data, mBarFrame.width, mBarFrame.height);
            }
        }
        if (bitmap != null) {
            mPhotoView.setImageBitmap(bitmap);
        }
        if (mBarcodeInfoSet != null) {
            mAdapter.setNewData(getSimilarityData(mBarcodeInfoSet));
        }
    }

    /**
     * colorRes is used directly as an ARGB value for the 1dp stroke rather than looked up as a
     * resource; the fill is white with 8dp rounded corners.
     */
    public static void updateContentBackGround(ViewGroup layout, int colorRes) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(XNSizeUtil.getFitPxFromDp(8.0F));
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setStroke(XNSizeUtil.getFitPxFromDp(1.0F), colorRes);
        layout.setBackground(gradientDrawable);
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        if (null == activity) {
            return;
        }

        // A transparent window background lets the layout draw its own shape, and match_parent on
        // both axes fills the screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Neither the back key nor an outside touch closes the dialog, so it ends only through
            // rescan, manual input or a row pick.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Binds BarCodeSimilarityModel rows; each bound item is cast, so the data must hold only that
     * type.
     */
    public static class MultiBarcodeAdapter extends XNBaseAdapter {

        public MultiBarcodeAdapter() {
            super(R.layout.item_multi_barcode_layout);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Object item) {
            bindItem((XNBaseViewHolder) holder, (BarCodeSimilarityModel) item);
        }

        /**
         * When similarityContent is set, compares the two strings position by position up to the
         * shorter length and paints each differing character red; extra characters of a longer
         * content stay unmarked. Example: content "AB12" against "AB13" marks only index 3.
         */
        public void bindItem(@NonNull XNBaseViewHolder viewHolder, BarCodeSimilarityModel resData) {
            TextView tv = viewHolder.getView(R.id.barcode_text);
            if (resData.similarityContent != null) {
                SpannableStringBuilder style = new SpannableStringBuilder(resData.content);
                for (int i = 0; i < resData.content.length() && i < resData.similarityContent.length(); i++) {
                    if (resData.content.charAt(i) != resData.similarityContent.charAt(i)) {
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                tv.setText(style);
            } else {
                // Rows without a comparison text get a fixed dark text color and plain, unmarked
                // text.
                tv.setTextColor(Color.parseColor("#0e254d"));
                tv.setText(resData.content);
            }
            // set border background
            RelativeLayout relativeLayout = viewHolder.getView(R.id.barcode_item_layout);
            updateContentBackGround(relativeLayout, resData.itemColor);
        }
    }

    /**
     * Returns an empty list for an empty set. Otherwise it looks, in iteration order, for the
     * first pair whose codeType strings differ and score a SimilarityCheckUtil ratio above 0.6,
     * and returns only those two rows, each holding the other's codeType as its comparison text.
     * If no pair qualifies, it falls through to one row per code.
     */
    public List<BarCodeSimilarityModel> getSimilarityData(HashSet<DecodeResult.CodeInfo> codeInfoSet) {
        List<BarCodeSimilarityModel> list = new ArrayList<>();
        if (codeInfoSet.size() > 0) {
            int colorIndex = 0;
            Iterator<DecodeResult.CodeInfo> iterator = codeInfoSet.iterator();
            // The inner loop returns on the first match, so the outer loop runs until a pair is
            // found or every code has been tried against all the others.
            while (iterator.hasNext() && list.size() == 0) {
                DecodeResult.CodeInfo codeInfo = iterator.next();
                Iterator<DecodeResult.CodeInfo> otherIterator = codeInfoSet.iterator();
                while (otherIterator.hasNext()) {
                    DecodeResult.CodeInfo otherCodeInfo = otherIterator.next();
                    if (!codeInfo.codeType.equals(otherCodeInfo.codeType)) {
                        double ratio = SimilarityCheckUtil.getSimilarityRatio(codeInfo.codeType, otherCodeInfo.codeType);
                        // The test is strictly greater, so a ratio of exactly 0.6 does not form a
                        // pair.
                        if (ratio > 0.6) {
                            BarCodeSimilarityModel model = new BarCodeSimilarityModel(codeInfo.codeType, codeInfo.codeValue,
                                    otherCodeInfo.codeType, colorArray[0],
                                    codeInfo.left, codeInfo.top, codeInfo.right, codeInfo.bottom);
                            BarCodeSimilarityModel otherModel;
                            // A matching codeValue gives the second row the second color;
                            // different values give both rows the first color.
                            if (codeInfo.codeValue.equals(otherCodeInfo.codeValue)) {
                                otherModel = new BarCodeSimilarityModel(otherCodeInfo.codeType, otherCodeInfo.codeValue,
                                        codeInfo.codeType, colorArray[1],
                                        otherCodeInfo.left, otherCodeInfo.top, otherCodeInfo.right, otherCodeInfo.bottom);
                            } else {
                                otherModel = new BarCodeSimilarityModel(otherCodeInfo.codeType, otherCodeInfo.codeValue,
                                        codeInfo.codeType, colorArray[0],
                                        otherCodeInfo.left, otherCodeInfo.top, otherCodeInfo.right, otherCodeInfo.bottom);
                            }
                            list.add(model);
                            list.add(otherModel);
                            return list;
                        }
                    }
                }
            }

            // With no similar pair, each code takes the next entry of colorArray in iteration
            // order, wrapping to the start, and has no similarity text, so nothing is marked red.
            if (list.size() == 0) {
                iterator = codeInfoSet.iterator();
                while (iterator.hasNext()) {
                    DecodeResult.CodeInfo codeInfo = iterator.next();
                    BarCodeSimilarityModel model = new BarCodeSimilarityModel(codeInfo.codeType, codeInfo.codeValue,
                            null, colorArray[colorIndex % colorArray.length],
                            codeInfo.left, codeInfo.top, codeInfo.right, codeInfo.bottom);
                    // Example: with ten codes, the indices run 0 to 8, and the tenth code takes
                    // index 0 because 9 % 9 = 0.
                    colorIndex++;
                    list.add(model);
                }
            }
        }
        return list;
    }

    /**
     * Each callback runs after the dialog has already been dismissed.
     */
    public interface MultiBarcodeSelect {
        void onRescan();

        void onBarcodeSelected(String content);

        void onManualInput();
    }
}
