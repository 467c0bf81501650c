/*
 * Offers the two check-in modes in a bottom selection dialog, marks the mode currently stored in
 * BizPrefUtils as selected, and passes the mode the user picks to the registered callback. The
 * dialog is created on the first showModeDialog call and reused after that. The chosen mode is not
 * stored here; storing it is left to the callback.
 */
package com.jaldedor.android.operate.collection.util;

import android.content.Context;
import android.view.View;

import com.jaldedor.android.common.model.BottomSelectedModel;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.widget.dialog.XnBottomSelectItemCenterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 入库模式控制管理类
 */
public class CollectionModeManager {

    private static final String TAG = "CollectionModeManager";
    private XnBottomSelectItemCenterDialog dialog;
    private Context context;
    private ICollectionModeManagerCallback callback;

    public CollectionModeManager(Context context) {
        this.context = context;
    }

    /**
     * 设置回调
     */
    public void setCallback(ICollectionModeManagerCallback callback) {
        this.callback = callback;
    }

    public void showModeDialog() {
        // Created once with the context given at construction, so later calls show the same dialog
        // with fresh options.
        if (dialog == null) {
            dialog = new XnBottomSelectItemCenterDialog(context);
        }
        dialog.setItemSelectedCallback(this::onModeSelected);
        dialog.setCancelVisibility(View.VISIBLE);
        dialog.show();

        // Options are rebuilt on every call, so the preselected item follows the current stored
        // mode.
        List<BottomSelectedModel> datas = buildModeOptions();

        dialog.setData(datas);
    }

    private void onModeSelected(BottomSelectedModel model, int position) {
        // Starts from the stored mode, so any tag other than "1" or "2" reports the stored mode
        // unchanged; for example, stored 2 and tag "1" gives 1. The tag must be non-null.
        int mode = BizPrefUtils.getLightbarCheckinMode();
        if (model.getTag().equals("1")) {
            mode = 1;
        } else if (model.getTag().equals("2")) {
            mode = 2;
        }
        // With no callback set, the selection is dropped.
        if (callback != null) {
            callback.onModeChosen(mode);
        }
    }

    private List<BottomSelectedModel> buildModeOptions() {
        List<BottomSelectedModel> datas = new ArrayList<>();
        BottomSelectedModel billCollectionTypeModel = new BottomSelectedModel("小票入库", "", "1");
        BottomSelectedModel collectionTypeModel = new BottomSelectedModel("灯条入库", "", "2");
        // A stored mode other than 1 or 2 leaves neither option marked; the tags "1" and "2" are
        // the values onModeSelected turns back into modes.
        if (BizPrefUtils.getLightbarCheckinMode() == 2) {
            collectionTypeModel.setSelected(true);
        }else if (BizPrefUtils.getLightbarCheckinMode() == 1){
            billCollectionTypeModel.setSelected(true);
        }
        // The receipt option comes first, at position 0.
        datas.add(billCollectionTypeModel);
        datas.add(collectionTypeModel);
        return datas;
    }

    /**
     * 回调抽象
     */
    public interface ICollectionModeManagerCallback {
        void onModeChosen(int mode);
    }

}
