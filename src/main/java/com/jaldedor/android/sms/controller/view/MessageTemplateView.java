/*
 * Marker view for message templates; it adds nothing to MvpView.
 */
package com.jaldedor.android.sms.controller.view;

import com.jaldedor.android.base.mvp.MvpView;

public interface MessageTemplateView extends MvpView {
}
