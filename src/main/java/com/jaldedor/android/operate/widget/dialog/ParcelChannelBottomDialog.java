/*
 * Bottom sheet that lists parcel entry choices and reports the chosen row's item type to a
 * listener. newInstance packs a source code and an optional item list into the fragment arguments.
 * init reads them back and fills a RecyclerView adapter with the supplied list, or, when none was
 * passed, with the list buildData derives from the source code. Picking a row forwards its item
 * type through IBtnClickListener and closes the dialog; the cancel text closes it without a
 * callback.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.dialog.AbstractBottomDialogFragment;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.ParcelChannelBottomDialogAdapter;
import com.jaldedor.android.operate.model.ParcleChannelBottomItemModel;
import com.jaldedor.android.smart.base.widget.IDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 包裹入口弹框
 **/
public class ParcelChannelBottomDialog extends AbstractBottomDialogFragment {
    // 日志TAG
    public static final String TAG = ParcelChannelBottomDialog.class.getName();

    // 按钮点击监听回调
    private IBtnClickListener mBtnClickListener;

    // 入口来源，默认为1
    private int parcelComeFrom = 1;

    /**
     * The keys written here must match the ones init reads; passing a null channelDatas makes init
     * fall back to buildData.
     */
    public static ParcelChannelBottomDialog newInstance(int comeFrom, ArrayList<ParcleChannelBottomItemModel> channelDatas) {
        ParcelChannelBottomDialog dialog = new ParcelChannelBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("parcelManagerFrom", comeFrom);
        bundle.putParcelableArrayList("datas", channelDatas);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_parcel_channel_dialog;
    }

    @Override
    public void init(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without this key sets
            // the source to 0, not 1. The field's default of 1 survives only when there are no
            // arguments at all.
            parcelComeFrom = arguments.getInt("parcelManagerFrom");
        }

        RecyclerView recyclerView = view.findViewById(R.id.parcel_channel_rv);
        ParcelChannelBottomDialogAdapter adapter = new ParcelChannelBottomDialogAdapter();
        recyclerView.setAdapter(adapter);

        //非含有参数创建
        ArrayList<ParcleChannelBottomItemModel> channelDatas = arguments != null ? arguments.getParcelableArrayList("datas") : null;
        // The source is read above first because buildData branches on it. When a list was
        // supplied, it is shown unchanged and the source value does not shape the rows.
        if (channelDatas == null) {
            adapter.setNewData(buildData());
        } else {
            //参数创建
            adapter.setNewData(channelDatas);
        }

        adapter.setOnItemClickListener((baseQuickAdapter, itemView, position) -> {
            // When ViewUtils.updateInterval returns true for this view with a 1000 ms interval,
            // the click is dropped and the dialog stays open.
            if (ViewUtils.updateInterval(itemView, R.id.view_click_tag, 1000L)) {
                return;
            }
            ParcleChannelBottomItemModel channelBottomItemModel = (ParcleChannelBottomItemModel) baseQuickAdapter.getItem(position);
            if (null != channelBottomItemModel && null != mBtnClickListener) {
                mBtnClickListener.onItemClickBack(channelBottomItemModel.getItemType());
            }
            // Runs even when the row is null or no listener is set, so the dialog closes after
            // every click that passed the interval check.
            dismiss();
        });
        view.findViewById(R.id.tv_parcel_channel_cancel).setOnClickListener(v -> {
            dismiss();
        });

    }

    /**
     * 设置列表项点击监听
     */
    public void setBtnClickListener(IBtnClickListener listener) {
        mBtnClickListener = listener;
    }

    /**
     * 构造数据源
     */
    public List<ParcleChannelBottomItemModel> buildData() {
        // Example: source 2 gives three rows with types 1, 2 and 8, in that order; any other
        // source gives one row of type 1 with the other problem title. Needs an attached context,
        // because it reads string resources.
        List<ParcleChannelBottomItemModel> modelList = new ArrayList<>();

        String title = parcelComeFrom == 2 ? getContext().getResources().getString(R.string.batch_bottom_set_problem_str_new) : getContext().getResources().getString(R.string.batch_bottom_set_problem_str);
        modelList.add(ParcleChannelBottomItemModel.ParcleChannelBottomItemModelBuilder.aParcleChannelBottomItemModel()
                .withContent(title)
                .withItemType(1)
                .build());

        if (parcelComeFrom == 2) {
            modelList.add(ParcleChannelBottomItemModel.ParcleChannelBottomItemModelBuilder.aParcleChannelBottomItemModel()
                    .withContent(getResources().getString(R.string.practical_bluetooth_print_str))
                    .withItemType(2)
                    .build());
        }

        if (parcelComeFrom == 2) {
            modelList.add(ParcleChannelBottomItemModel.ParcleChannelBottomItemModelBuilder.aParcleChannelBottomItemModel()
                    .withContent(getResources().getString(R.string.batch_bottom_return_str))
                    .withItemType(8)
                    .build());
        }

        return modelList;
    }


    public interface IBtnClickListener extends IDialogListener {
        /**
         * 点击item事件
         */
        void onItemClickBack(int itemType);
    }
}
