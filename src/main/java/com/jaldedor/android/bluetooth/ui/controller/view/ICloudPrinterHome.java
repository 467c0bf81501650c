/*
 * View contract that lets a presenter hand over a list of CloudPrinterModel entries or report an
 * error message.
 */
package com.jaldedor.android.bluetooth.ui.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.bluetooth.data.model.CloudPrinterModel;

import java.util.List;

public interface ICloudPrinterHome extends MvpView {
    
    void showList(List<CloudPrinterModel> list);

    void hide(String errMsg);
}
