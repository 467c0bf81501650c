package com.jaldedor.android.operate.warehouse.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.operate.warehouse.controller.view.IBoundMoveView;

/**
 * Describe:移库 mvp 逻辑层
 */
public class WarehouseMoveController extends BaseController<IBoundMoveView> {
}
