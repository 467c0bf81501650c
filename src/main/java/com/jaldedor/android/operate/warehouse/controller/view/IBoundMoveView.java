/*
 * Marker view type with no methods of its own; it parameterises WarehouseMoveController.
 */
package com.jaldedor.android.operate.warehouse.controller.view;

import com.jaldedor.android.base.mvp.MvpView;

public interface IBoundMoveView extends MvpView {
}
