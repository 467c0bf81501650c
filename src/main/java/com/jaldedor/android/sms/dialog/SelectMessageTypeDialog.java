/*
 * Bottom sheet that lists message types from its arguments and reports which one was tapped.
 * getInstance stores the list under "data", and init binds it to MessageTypeAdapter and wires the
 * item and cancel clicks. The caller gets back only an index through TypeItemClick.
 */
package com.jaldedor.android.sms.dialog;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.common.widget.dialog.AbstractBottomDialogFragment;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.adapter.MessageTypeAdapter;
import com.jaldedor.android.sms.model.MessageTypeModel;

import java.util.ArrayList;

public class SelectMessageTypeDialog extends AbstractBottomDialogFragment{
    public static final String TAG = "SelectMessageTypeDialog";

    private MessageTypeAdapter mAdapter;
    private TypeItemClick mTypeItemClick;

    public static SelectMessageTypeDialog getInstance(ArrayList<MessageTypeModel> typeModels){
        SelectMessageTypeDialog messageTypeDialog = new SelectMessageTypeDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", typeModels);
        messageTypeDialog.setArguments(args);
        return messageTypeDialog;
    }

    public void setTypeItemClick(TypeItemClick typeItemClick) {
        mTypeItemClick = typeItemClick;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_select_message_type_dialog;
    }

    @Override
    public void init(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.select_message_type_dialog_rv);
        mAdapter = new MessageTypeAdapter();
        recyclerView.setAdapter(mAdapter);
        ArrayList<MessageTypeModel> time = getArguments().getParcelableArrayList("data");
        mAdapter.setNewData(time);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
                // once the host's state is saved; the dialog closes even when no callback is set.
                dismissAllowingStateLoss();
                if (mTypeItemClick != null) {
                    mTypeItemClick.onTypeItemClick(position);
                }
            }
        });

        view.findViewById(R.id.select_message_dialog_cancel).setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
    }

    /**
     * 类型选择点击事件回调
     */
    public interface TypeItemClick {
        /**
         * The position indexes the list passed to getInstance, so callers map it back to their own
         * copy of that list.
         */
        void onTypeItemClick(int position);
    }
}
