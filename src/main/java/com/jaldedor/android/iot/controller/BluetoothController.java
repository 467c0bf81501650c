/*
 * An empty controller that gives BluetoothActivity its MVP controller type; it adds no behaviour
 * of its own.
 */
package com.jaldedor.android.iot.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.iot.controller.view.IBluetoothView;

public class BluetoothController extends BaseController<IBluetoothView> {
}
