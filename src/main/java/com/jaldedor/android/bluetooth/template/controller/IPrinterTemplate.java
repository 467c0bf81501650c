/*
 * Callback contract for the printer-template screen: the controller hands it the built section
 * list and asks for its host activity.
 */
package com.jaldedor.android.bluetooth.template.controller;

import android.app.Activity;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.bluetooth.template.TemplateModelSection;

import java.util.List;

public interface IPrinterTemplate extends MvpView {

    void onTemplateReady(List<TemplateModelSection> templates);

    Activity getHostActivity();
}
