/*
 * An ARouter provider service that builds a MovementMethod for dialog text from a Context, with
 * its route path kept as a constant.
 */
package com.jaldedor.android.windvane.ui.dialog;

import android.content.Context;
import android.text.method.MovementMethod;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description: 提供Dialog文本MovementMethod的工厂
 */
public interface IDialogMovementMethodFactory extends IProvider {

    String ROUTE_PATH = "/service/dialog_movement_method";

    MovementMethod factory(Context context);

}
