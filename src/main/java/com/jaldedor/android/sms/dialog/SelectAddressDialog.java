/*
 * Bottom sheet that lists addresses for a message template and reports the one tapped. getInstance
 * puts the list into the arguments Bundle, and init, called with the inflated layout, reads it
 * back into MessageTemplateAddressAdapter. A tap is handed to ItemClickListener after the dialog
 * dismisses, while the manage link opens the address management web page instead.
 */
package com.jaldedor.android.sms.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.widget.dialog.AbstractBottomDialogFragment;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.adapter.MessageTemplateAddressAdapter;
import com.jaldedor.android.sms.model.MessageConfigModel;
import com.jaldedor.android.sms.utils.SmsConstants;

import java.io.Serializable;
import java.util.List;

/**
 * 消息模板选择地址list 展示dialog
 */
public class SelectAddressDialog extends AbstractBottomDialogFragment {
    public static final String TAG = "SelectAddressDialog";
    private MessageTemplateAddressAdapter mAddressAdapter;

    private ItemClickListener mItemClickListener;

    public interface ItemClickListener{
        void onItemClickBack(MessageConfigModel.FeatureDTO.AddressDTO addressDTO);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public static SelectAddressDialog getInstance(String scene, List<MessageConfigModel.FeatureDTO.AddressDTO> list){
        SelectAddressDialog addressDialog = new SelectAddressDialog();
        Bundle mBundle = new Bundle();
        mBundle.putString("scene", scene);
        // The cast needs a list class that implements Serializable, such as ArrayList; any other
        // List implementation throws ClassCastException here.
        mBundle.putSerializable("addressList", (Serializable) list);
        addressDialog.setArguments(mBundle);
        return addressDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_select_address_layout;
    }

    /**
     * getArguments() is read without a null check, so the dialog has to be created through
     * getInstance.
     */
    @Override
    public void init(View view) {
        //取消点击
        RxViewUtil.setOnClickListener(v -> dismiss(), view.findViewById(R.id.select_address_dialog_cancle));
        //跳转地址管理页面
        RxViewUtil.setOnClickListener(v -> {
            // The dialog dismisses right after launching the web page rather than waiting for it.
            String addressManagerUrl = SmsConstants.getAddressManagerUrl();
            WindvaneRouter.launchWebActivity(getContext(), addressManagerUrl);
            dismiss();
        }, view.findViewById(R.id.tv_address_manage));

        RecyclerView recyclerView = view.findViewById(R.id.select_address_dialog_rv);
        mAddressAdapter = new MessageTemplateAddressAdapter(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAddressAdapter);

        // Without a listener, taps do nothing and the dialog stays open; with one, it dismisses
        // first and then hands over the item at the tapped position.
        mAddressAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            if (mItemClickListener != null) {
                dismiss();
                MessageConfigModel.FeatureDTO.AddressDTO addressDTO = (MessageConfigModel.FeatureDTO.AddressDTO) mAddressAdapter.getData().get(position);
                mItemClickListener.onItemClickBack(addressDTO);
            }
        });

        Serializable serializable = getArguments().getSerializable("addressList");
        // A missing list leaves the adapter empty.
        if (serializable != null) {
            List<MessageConfigModel.FeatureDTO.AddressDTO> addressDTOS = (List<MessageConfigModel.FeatureDTO.AddressDTO>) serializable;
            mAddressAdapter.setNewData(addressDTOS);
        }
    }
}
