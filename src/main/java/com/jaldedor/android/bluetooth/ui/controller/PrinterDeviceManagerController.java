/*
 * Binds the IPrinterDeviceManager view to BaseController with no logic of its own.
 */
package com.jaldedor.android.bluetooth.ui.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.bluetooth.ui.controller.view.IPrinterDeviceManager;

public class PrinterDeviceManagerController extends BaseController<IPrinterDeviceManager> {
}
