/*
 * Ties the base controller to an ISendPrinterHome view and adds no behaviour of its own.
 */
package com.jaldedor.android.bluetooth.ui.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.bluetooth.ui.controller.view.ISendPrinterHome;

public class SendPrinterHomeController extends BaseController<ISendPrinterHome> {

}
