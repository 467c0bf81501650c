/*
 * Maintains a server-side list of SMS template addresses for the current user's union code: load
 * it for a scene, add to it, delete from it. The client keeps no copy of its own. Each successful
 * reply carries the full updated config, and its address list replaces what the view shows.
 * showAddressError serves as the single message channel for server errors, request failures and
 * the add/delete success notices.
 */
package com.jaldedor.android.sms.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.sms.controller.view.TemplateAddressView;
import com.jaldedor.android.sms.data.SmsData;
import com.jaldedor.android.sms.model.MessageConfigModel;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 短信模板地址
 */
public class TemplateAddressController extends BaseController<TemplateAddressView> {
    
    /**
     * The scene string is passed through unchanged. Unlike add and delete, this request uses a
     * HashMap of parameters.
     */
    public void loadMessageConfig(String scene) {
        Map<String, Object> params = new java.util.HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("scene", scene);
        SmsData.getMessageCloudConfig(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<MessageConfigModel>>() {
                    @Override
                    public void handleError(Throwable e) {

                    }

                    @Override
                    public void handleNext(BaseResponse<MessageConfigModel> response) {
                        // The success flag is not checked here. Any response whose data holds a
                        // non-null address list is displayed.
                        if (response != null) {
                            if (response.getData() != null) {
                                MessageConfigModel data = response.getData();
                                if (data != null) {
                                    List<MessageConfigModel.FeatureDTO.AddressDTO> addressList = data.getFeature().getAddress();
                                    if (addressList != null) {
                                        getView().showAddressList(addressList);
                                        return;
                                    }
                                }
                            }
                            // Reached when data or the address list is null. The server's message,
                            // possibly null, is shown.
                            getView().showAddressError(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * The server receives both the entry's index and its text to identify the address to remove.
     */
    public void deleteAddress(MessageConfigModel.FeatureDTO.AddressDTO address) {
        TreeMap<String,Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("index", address.getIndex());
        params.put("address", address.getInfo());
        SmsData.deleteTemplateAddress(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<MessageConfigModel>>() {
                    @Override
                    public void handleError(Throwable e) {
                        // Only a message is shown. The displayed list stays as it was.
                        getView().showAddressError("接口请求失败，请稍后重试");
                    }

                    @Override
                    public void handleNext(BaseResponse<MessageConfigModel> response) {
                        if (response != null) {
                            if (response.isSuccess() && response.getData() != null) {
                                MessageConfigModel data = response.getData();
                                if (data != null) {
                                    List<MessageConfigModel.FeatureDTO.AddressDTO> addressList = data.getFeature().getAddress();
                                    if (addressList != null) {
                                        getView().showAddressList(addressList);
                                        // The refreshed list is shown first, then the success
                                        // notice goes through the same channel as errors.
                                        getView().showAddressError("删除成功");
                                        return;
                                    }
                                }
                            }
                            // Covers a false success flag, missing data or a null address list. In
                            // each case only the server's message is shown and the list is left
                            // unchanged.
                            getView().showAddressError(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * The text is sent exactly as given. No emptiness or duplicate check happens here.
     */
    public void addAddress(String address) {
        TreeMap<String,Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("address", address);
        SmsData.addTemplateAddress(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<MessageConfigModel>>() {
                    @Override
                    public void handleError(Throwable e) {
                        // Only a message is shown. The displayed list stays as it was.
                        getView().showAddressError("接口请求失败，请稍后重试");
                    }

                    @Override
                    public void handleNext(BaseResponse<MessageConfigModel> response) {
                        if (response != null) {
                            if (response.isSuccess() && response.getData() != null) {
                                MessageConfigModel data = response.getData();
                                if (data != null) {
                                    List<MessageConfigModel.FeatureDTO.AddressDTO> addressList = data.getFeature().getAddress();
                                    if (addressList != null) {
                                        getView().showAddressList(addressList);
                                        // The success notice follows the refreshed list, as in
                                        // deleteAddress.
                                        getView().showAddressError("添加成功");
                                        return;
                                    }
                                }
                            }
                            getView().showAddressError(response.getErrorMsg());
                        }
                    }
                });
    }
}
