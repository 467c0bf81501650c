/*
 * Declares the callbacks for choosing a template address: the address list nested in
 * MessageConfigModel, or an error string.
 */
package com.jaldedor.android.sms.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.sms.model.MessageConfigModel;

import java.util.List;

public interface TemplateAddressView extends MvpView {
    void showAddressList(List<MessageConfigModel.FeatureDTO.AddressDTO> addressDTOList);

    void showAddressError(String s);
}
