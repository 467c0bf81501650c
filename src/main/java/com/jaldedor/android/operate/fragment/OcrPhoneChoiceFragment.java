/*
 * Shows a recognized waybill photo in a bottom dialog with a list of candidate phone numbers, and
 * lets the user pick one, delete a tagged one on the server, go back to rescan, or type a number
 * by hand. The Builder hands the bitmap, waybill number, union code and result list to a new
 * fragment before it is shown, and initView binds them when the view is created. List index ties
 * the parts together: item i gets the i-th outline color both for its box on the photo
 * (markPhoneArea) and for its card border (drawBorder). Digit positions where the first number
 * differs from the others are computed once, given to the adapter, and recomputed after each
 * successful delete. Every user action ends by notifying IOcrPhoneSelectListener, when one is set,
 * and dismissing.
 */
package com.jaldedor.android.operate.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.chrisbanes.photoview.PhotoView;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.ReceicerTagModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.DialogHelper;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;
import com.jaldedor.ocr.model.RecognizeResult;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * 拍照识别手机号选择dialog
 */
public class OcrPhoneChoiceFragment extends DialogFragment {
    public static final String TAG = OcrPhoneChoiceFragment.class.getSimpleName();
    private PhotoView mIvOcrPhone;
    private RecyclerView mRecycleView;
    private SelectOcrPhoneAdapter mAdapter;
    /**
     * Candidate results in display order. Index 0 is the reference number for digit comparison,
     * and its flags decide multi-select borders and the title text.
     */
    private List<RecognizeResult> mList;
    private IOcrPhoneSelectListener mItemClickListener;
    /**
     * Source photo. It is never drawn on; markPhoneArea draws on a copy of it.
     */
    private Bitmap mOcrBitmap;
    private String mWaybillNo;
    /**
     * Sent as the unionCode parameter of the delete request.
     */
    private String mUnionCode;
    // 标记框颜色
    private static final int[] itemColorArray = {Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState
    ) {
        // The title feature has to be requested before the dialog gets its content view, which is
        // why it happens before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_ocr_phone_choice, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mIvOcrPhone = view.findViewById(R.id.iv_ocr_image);
        TextView title = view.findViewById(R.id.tv_title);
        // markPhoneArea replaces the plain image set just above with an outlined copy, so the
        // order of these two calls matters.
        if (mOcrBitmap != null) {
            mIvOcrPhone.setImageBitmap(mOcrBitmap);
            markPhoneArea(mOcrBitmap);
            ViewUtils.showHideView(mIvOcrPhone, true);
        } else {
            ViewUtils.showHideView(mIvOcrPhone, false);
        }
        // FIT_XY stretches the bitmap to the view, which keeps the outlines drawn in bitmap pixels
        // over the same digits.
        mIvOcrPhone.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewUtils.showHideView(title, true);
        mRecycleView = view.findViewById(R.id.recyclerView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (mAdapter == null) {
            mAdapter = new SelectOcrPhoneAdapter();
        }
        mRecycleView.setAdapter(mAdapter);
        if (mList == null) {
            mList = new ArrayList<>();
        }
        int itemSize = mList.size();
        if (itemSize > 0) {
            mAdapter.setNewData(mList);
            // Only the first item's flags are read; they are taken to apply to the whole list.
            boolean moreSelect = mList.get(0).isOcrPhoneMoreSelect();
            boolean errorTip = mList.get(0).isNeedCheckPhone();
            mAdapter.setOcrPhoneMoreSelect(moreSelect);
            if (errorTip) {
                title.setText("请核对手机号");
            }
            boolean[] diffPositions = null;
            // diffPositions stays null when marking is not needed, and the adapter then shows
            // every digit without color.
            if (needMarkPhonePos(itemSize)) {
                diffPositions = markFirstPhoneDiffPos(mList);
            }
            mAdapter.setDiffPositions(diffPositions);
        }
        // With two items or fewer the list keeps its layout height; from three up it is capped at
        // 300dp and scrolls inside that height.
        if (itemSize >= 3) {
            // 3个及以上时需要给控件设置定高，才可以滑动
            int maxHeight = XNSizeUtil.getFitPxFromDp(300);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRecycleView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
            } else {
                layoutParams.height = maxHeight;
            }
            mRecycleView.setLayoutParams(layoutParams);
        }
        // The position indexes mList directly, so the selection reported matches the row tapped
        // only while the list and adapter hold the same order.
        mAdapter.setOnItemClickListener((adapter, view12, position) -> {
            if (mList == null || mList.size() == 0) {
                dismiss();
                return;
            }
            RecognizeResult result = mList.get(position);
            if (mItemClickListener != null) {
                mItemClickListener.onPhoneSelected(mWaybillNo, result);
            }
            dismiss();
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view == null) {
                    return;
                }
                int vid = view.getId();
                // Only the delete icon is a registered child view (see addOnClickListener in
                // bindItem); nothing is sent to the server until the confirm button of this dialog
                // is pressed.
                if (vid == R.id.iv_delete) {
                    OperateDialogHelper.showSelectAlertDialog(getActivity(),
                            "确认删除该号码？",
                            "删除后该号码将不会再被匹配，请谨慎操作", "取消",
                            "确认", 0, 0, true, true,
                            () -> deleteItem(adapter, position));
                }
            }

            // 删除item
            private void deleteItem(BaseQuickAdapter adapter, int position) {
                // The item is read from the adapter at the time the user confirms, not when the
                // dialog opened.
                RecognizeResult result = (RecognizeResult) adapter.getItem(position);
                queryDeleteCustomerUser(result, position);
            }
        });

        LinearLayout backRescan = view.findViewById(R.id.ll_back_rescan);
        LinearLayout inputPhone = view.findViewById(R.id.ll_input_phone);
        backRescan.setOnClickListener(v -> {
            XNLog.i(TAG, "click back rescan btn, dismiss dialog");
            if (mItemClickListener != null) {
                mItemClickListener.onBackRescan();
            }
            dismiss();
        });
        inputPhone.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onInputPhone();
            }
            XNLog.i(TAG, "click input phone btn, dismiss dialog");
            dismiss();
        });
    }

    /**
     * 删除多个手机号
     *
     * @param position position
     * @param result result
     */
    private void queryDeleteCustomerUser(RecognizeResult result, int position) {
        // A missing item is reported as a failed delete without any request.
        if (result == null) {
            XNToast.show("删除失败");
            return;
        }
        // Every path below reaches handleDeleteItemResult, which dismisses this loading dialog;
        // dismiss() also clears it if the fragment closes first.
        DialogHelper.showLoading(getActivity());
        // TreeMap keeps the request parameters sorted by key.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", mUnionCode);
        params.put("receiverPhone", result.getReceiverPhone());
        params.put("receiverName", result.getReceiverName());
        // If no response arrives within 500 ms on the main thread, RxJava switches to the fallback
        // Observable below instead of the request, so the NetworkObserver gets no event and the
        // fallback itself reports failure.
        OperateData.deleteStationCustomerUser(params).timeout(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse>() {
            @Override
            public void subscribeActual(Observer<? super BaseResponse> observer) {
                // 接口超时按删除失败处理
                XNLog.i(TAG, "deleteCustomerUser接口超时");
                handleDeleteItemResult(false, position);
            }
        }).subscribe(new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse baseResponse) {
                // A null body counts as failure; otherwise the server's success flag decides.
                if (baseResponse == null) {
                    // 如果删除失败，还是走原有的
                    handleDeleteItemResult(false, position);
                    return;
                }
                handleDeleteItemResult(baseResponse.success, position);
            }

            @Override
            public void handleError(Throwable throwable) {
                XNLog.i(TAG, "deleteCustomerUser接口请求失败");
                handleDeleteItemResult(false, position);
            }
        });
    }

    /**
     * Runs on the main thread in every path, from the request observer or the timeout fallback, so
     * it can touch views directly.
     */
    private void handleDeleteItemResult(boolean delResult, int position) {
        DialogHelper.dismissLoading();
        XNToast.show(delResult ? "删除成功" : "删除失败");
        // On failure the list, digit marks and photo stay as they were.
        if (delResult) {
            mAdapter.remove(position);
            // Marks are recomputed from the new list size. For example, deleting one of three real
            // numbers leaves two, which still get marked; if the one left after the first is a
            // virtual number, marks are cleared.
            mAdapter.setDiffPositions(needMarkPhonePos(mList.size()) ? markFirstPhoneDiffPos(mList) : null);
            // mIvOcrPhone is null once dismiss() has run, so a reply arriving after the dialog
            // closes skips redrawing.
            if (mIvOcrPhone != null && mOcrBitmap != null) {
                mIvOcrPhone.setImageBitmap(mOcrBitmap);
                markPhoneArea(mOcrBitmap);
            }
            // Rebinds every row so the new diff marks and the border colors, which depend on
            // adapter position, update for rows that moved up.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 标记手机号位置
     *
     * @param itemSize itemSize
     * @return 是否显示标记
     */
    private boolean needMarkPhonePos(int itemSize) {
        // Zero or one candidate has nothing to compare against.
        if (itemSize <= 1) {
            return false;
        }
        // Only the last item is checked for being virtual. With three items, marking is on even if
        // the last is virtual.
        RecognizeResult lastItem = mList.get(itemSize - 1);
        boolean lastIsVirtual = lastItem != null && lastItem.isVirtualNumSelect();
        if (itemSize == 2 && lastIsVirtual) {
            // 只有两条且最后一条是虚拟号时不需要标注
            return false;
        }
        XNLog.i(TAG, "标记手机号不同:" + itemSize);
        return true;
    }

    private void markPhoneArea(Bitmap bitmap) {
        // Nothing is drawn for a missing or recycled bitmap or an empty list; the view keeps
        // whatever image it already shows.
        if (bitmap == null || mList == null || mList.size() == 0) {
            return;
        }
        if (bitmap.isRecycled()) {
            return;
        }
        // Draws on a new RGB_565 bitmap of the same size, so the source stays unmarked and can be
        // redrawn after a delete without old outlines.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        Paint paintStyle = new Paint();
        //设置画笔样式
        paintStyle.setStyle(Paint.Style.STROKE);
        //设置线宽
        paintStyle.setStrokeWidth(4);
        // Item 0 is blue, 1 green, 2 red, 3 yellow, and items from index 4 on are all green, the
        // same rule drawBorder uses for card borders.
        for (int i = 0; i < mList.size(); i++) {
            if (i < 4) {
                paintStyle.setColor(itemColorArray[i]);
            } else {
                paintStyle.setColor(Color.GREEN);
            }
            RecognizeResult result = mList.get(i);
            if (result == null) {
                continue;
            }
            // Results without position points are skipped, but the color index still advances, so
            // the colors of later items still match their list rows.
            PointF[] positionArray = result.getPhonePosition();
            if (positionArray == null || positionArray.length == 0) {
                continue;
            }
            // Connects four corner points in bitmap pixel coordinates and returns to the first to
            // close the quadrilateral, stroked 4 px wide.
            Path path = new Path();
            path.moveTo(positionArray[0].x, positionArray[0].y);
            path.lineTo(positionArray[1].x, positionArray[1].y);
            path.lineTo(positionArray[2].x, positionArray[2].y);
            path.lineTo(positionArray[3].x, positionArray[3].y);
            path.lineTo(positionArray[0].x, positionArray[0].y);
            canvas.drawPath(path, paintStyle);
        }
        // The marked copy replaces the image set by the caller.
        mIvOcrPhone.setImageBitmap(newBitmap);
    }

    @Override
    public void dismiss() {
        // 资源回收
        if (mIvOcrPhone != null) {
            // Clearing the view reference is what makes handleDeleteItemResult skip redrawing once
            // the dialog is closed.
            mIvOcrPhone = null;
        }
        DialogHelper.dismissLoading();
        super.dismiss();
    }

    /**
     * 标记第一个手机号和其他手机号区别
     *
     * @param mList List<RecognizeResult>
     * @return 每一位 true:与其他号码相同 false:存在不同
     */
    private boolean[] markFirstPhoneDiffPos(List<RecognizeResult> mList) {
        // Null means no marking, for fewer than two items or when the first number is not exactly
        // 11 characters.
        if (mList == null || mList.size() <= 1) {
            return null;
        }
        RecognizeResult firstItem = mList.get(0);
        String firstPhone = firstItem.getReceiverPhone();
        if (TextUtils.isEmpty(firstPhone) || firstPhone.length() != 11) {
            return null;
        }
        // Entry i is true when every comparable other number has the same digit at i as the first
        // one; false entries are shown in red.
        boolean[] diffPos = new boolean[11];
        for (int i = 0; i < 11; i++) {
            boolean same = true;
            for (int j = 1; j < mList.size(); j++) {
                RecognizeResult item = mList.get(j);
                // Virtual numbers and numbers that are not 11 characters long are left out of the
                // comparison. If every other item is left out, all 11 entries stay true.
                if (item == null || item.isVirtualNumSelect()) {
                    continue;
                }
                String nextPhone = item.getReceiverPhone();
                if (TextUtils.isEmpty(nextPhone) || nextPhone.length() != 11) {
                    continue;
                }
                char currentChar = nextPhone.charAt(i);
                char firstChar = firstPhone.charAt(i);
                // Example: first 13812345678, other 13812345670; positions 0 to 9 match and stay
                // true, position 10 breaks out as false.
                if (currentChar != firstChar) {
                    same = false;
                    break;
                }
            }
            diffPos[i] = same;
        }
        return diffPos;
    }

    public void setOcrItemClickListener(IOcrPhoneSelectListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Window attributes are set here rather than in onCreateView because the dialog window is
     * ready only once the dialog has started.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() == null) {
            return;
        }
        final Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            final View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setPadding(0, 0, 0, 0);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            // Anchored to the bottom at full width; on A25 devices the window takes the full
            // screen height, elsewhere it wraps its content.
            window.setGravity(Gravity.BOTTOM);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (BizPrefUtils.isA25()) {
                lp.height = XNSizeUtil.getScreenHeight();
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            window.setAttributes(lp);
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back and outside touches do not close the dialog, so it leaves only through one of
            // the actions, each of which calls dismiss().
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Binds RecognizeResult rows; both flags are set by the fragment before items are shown or
     * rebound.
     */
    public static class SelectOcrPhoneAdapter extends XNBaseAdapter {
        private boolean ocrPhoneMoreSelect;
        /**
         * Eleven entries from markFirstPhoneDiffPos, or null for no highlighting.
         */
        private boolean[] diffPositions;

        @Override
        public void convert(@Nullable BaseViewHolder helper, Object item) {
            bindItem((XNBaseViewHolder) helper, (RecognizeResult) item);
        }

        public SelectOcrPhoneAdapter() {
            super(R.layout.item_ocr_phone);
        }

        public void setOcrPhoneMoreSelect(boolean more) {
            this.ocrPhoneMoreSelect = more;
        }

        public void setDiffPositions(boolean[] diffPositions) {
            this.diffPositions = diffPositions;
        }

        /**
         * Each field view is hidden when its data is empty, so rows can differ in height.
         */
        public void bindItem(@Nullable XNBaseViewHolder helper, RecognizeResult item) {
            if (helper == null) {
                return;
            }
            // 根布局
            ConstraintLayout clRoot = helper.getView(R.id.cl_root_list_item);

            // 手机号
            TextView phoneNum = helper.getView(R.id.tv_phone_num);
            // 虚号标记
            TextView tvTailNum = helper.getView(R.id.tv_phone_tail_num);
            String receiverPhone = item.getReceiverPhone();
            if (StringUtils.isNull(receiverPhone)) {
                ViewUtils.showHideView(phoneNum, false);
                ViewUtils.showHideView(tvTailNum, false);
            } else {
                ViewUtils.showHideView(phoneNum, true);
                // Virtual numbers are never color-marked, matching their exclusion from the digit
                // comparison.
                if (item.isVirtualNumSelect()) {
                    // 按 3-4-4 用空格分隔
                    StringBuilder builder = new StringBuilder(receiverPhone);
                    // Inserting at 3 and then at 8 gives 3-4-4: 13812345678 becomes 138 12345678,
                    // then 138 1234 5678.
                    builder
                            .insert(3, " ")
                            .insert(8, " ");
                    CharSequence sequence = new SpannableStringBuilder(builder);
                    phoneNum.setText(sequence);
                } else {
                    highlightPhoneDiff(phoneNum, receiverPhone);
                }
                String tailNum = item.getPhoneTailNum();
                if (TextUtils.isEmpty(tailNum)) {
                    ViewUtils.showHideView(tvTailNum, false);
                } else {
                    ViewUtils.showHideView(tvTailNum, true);
                    tvTailNum.setText(String.format("[%s]", tailNum));
                }
            }

            // 手机号标记
            TextView tvTag = helper.getView(R.id.tv_phone_tag);
            ImageView iconDelete = helper.getView(R.id.iv_delete);
            ReceicerTagModel tagModel = item.getRecTag();
            // The delete icon is shown only when the item has a tag description and isCanEdit is
            // true; without a tag it stays hidden even when editable.
            if (tagModel == null || TextUtils.isEmpty(tagModel.getTagDesc())) {
                ViewUtils.showHideView(tvTag, false);
                ViewUtils.showHideView(iconDelete, false);
            } else {
                ViewUtils.showHideView(tvTag, true);
                if (item.isCanEdit()) {
                    ViewUtils.showHideView(iconDelete, true);
                } else {
                    ViewUtils.showHideView(iconDelete, false);
                }
                tvTag.setText(tagModel.getTagDesc());
                // The tag's text and background colors must be strings Color.parseColor accepts,
                // such as #RRGGBB, or it throws IllegalArgumentException.
                tvTag.setTextColor(Color.parseColor(tagModel.getTextColor()));
                Drawable tagTextBg = tvTag.getBackground();
                if (tagTextBg != null) {
                    // Tints the background drawable of this tag view in place.
                    DrawableCompat.setTint(tagTextBg, Color.parseColor(tagModel.getBackgroundColor()));
                }
            }
            // 名字
            TextView name = helper.getView(R.id.tv_name);
            String receiverName = item.getReceiverName();
            if (TextUtils.isEmpty(receiverName)) {
                ViewUtils.showHideView(name, false);
            } else {
                // When a tail number is shown, the name is hidden even if present.
                if (!TextUtils.isEmpty(item.getPhoneTailNum())) {
                    // 有尾号了就不显示收件人了吧
                    ViewUtils.showHideView(name, false);
                } else {
                    ViewUtils.showHideView(name, true);
                    name.setText(receiverName);
                }
            }

            // 地址
            TextView address = helper.getView(R.id.tv_address);
            String receiverAddress = item.getReceiverAddress();
            if (TextUtils.isEmpty(receiverAddress)) {
                ViewUtils.showHideView(address, false);
            } else {
                ViewUtils.showHideView(address, true);
                address.setText(String.format("地址:%s", receiverAddress));
            }
            // Registers the delete icon for the fragment's onItemChildClick handler.
            helper.addOnClickListener(R.id.iv_delete);
            // Borders use the adapter position, so a row's color follows its index and matches its
            // outline on the photo.
            if (ocrPhoneMoreSelect) {
                drawBorder(clRoot, helper.getAdapterPosition());
            }
        }

        /**
         * 绘制多号提示框
         */
        private void drawBorder(View view, int position) {
            if (view == null) {
                return;
            }
            // A white card with 12dp corners and a 2dp outline in the item's color; this replaces
            // the root view's background.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            // 设置圆角半径
            shape.setCornerRadius(XNSizeUtil.getFitPxFromDp(12));
            shape.setColor(Color.WHITE);
            if (position < 4) {
                shape.setStroke(XNSizeUtil.getFitPxFromDp(2), itemColorArray[position]);
            } else {
                shape.setStroke(XNSizeUtil.getFitPxFromDp(2), Color.GREEN);
            }
            view.setBackground(shape);
        }

        /**
         * 高亮显示电话号码diff位置
         */
        private void highlightPhoneDiff(TextView textView, String phone) {
            // Numbers that are not 11 characters are shown as they are, with no spacing or marks.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                textView.setText(phone);
                return;
            }
            StringBuilder builder = new StringBuilder(phone);
            SpannableStringBuilder sequence = new SpannableStringBuilder(builder);
            // Spans are added on the plain 11 digits, so index i is digit i; they are set before
            // the spaces go in.
            if (diffPositions != null) {
                // 标记diff的位置
                for (int i = 0; i < 11; i++) {
                    // False entries are the positions where some other number differs; they are
                    // colored red.
                    if (!diffPositions[i]) {
                        // 标记不同位置
                        sequence.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4D4D")),
                                i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    }
                }
            }
            // SpannableStringBuilder moves existing spans right on insert, so the red marks stay
            // on the same digits after spacing to 3-4-4.
            sequence
                    .insert(3, " ")
                    .insert(8, " ");
            textView.setText(sequence);
        }
    }

    /**
     * Collects the dialog's inputs; build() copies them into the fragment's fields, which initView
     * reads when the view is created.
     */
    public static final class Builder {
        private Bitmap bitmap;
        private String waybillNo;
        private String unionCode;
        private List<RecognizeResult> results;

        private Builder() {
        }

        public static Builder createBuilder() {
            return new Builder();
        }

        public Builder withUnionCode(String unionCode) {
            this.unionCode = unionCode;
            return this;
        }

        public Builder withWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
            return this;
        }

        public Builder withResults(List<RecognizeResult> results) {
            this.results = results;
            return this;
        }

        /**
         * Not chainable, unlike the with methods; call it on the builder before build(), or no
         * photo is shown.
         */
        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * Each call makes a new fragment. Fields never set stay null; a null list becomes an empty
         * list in initView and a null bitmap hides the photo.
         */
        public OcrPhoneChoiceFragment build() {
            OcrPhoneChoiceFragment fragment = new OcrPhoneChoiceFragment();
            fragment.mOcrBitmap = bitmap;
            fragment.mWaybillNo = waybillNo;
            fragment.mUnionCode = unionCode;
            fragment.mList = results;
            return fragment;
        }
    }

    /**
     * Each method is called just before the dialog dismisses itself, and only when a listener was
     * set through setOcrItemClickListener.
     */
    public interface IOcrPhoneSelectListener {
        /**
         * 手机号选择回调
         *
         * @param waybillNo   选择手机号的运单号
         * @param recognizeResult 识别结果
         */
        void onPhoneSelected(String waybillNo, RecognizeResult recognizeResult);

        /**
         * 返回重新识别
         */
        void onBackRescan();

        /**
         * 手动输入手机号
         */
        void onInputPhone();
    }
}
