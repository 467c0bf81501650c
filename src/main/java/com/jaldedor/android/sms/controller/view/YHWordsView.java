/*
 * Single callback that hands the screen a list of YHWordsModel entries to display.
 */
package com.jaldedor.android.sms.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.sms.model.YHWordsModel;

import java.util.List;

public interface YHWordsView extends MvpView {
    void showYhWords(List<YHWordsModel> yhWordsModels);
}
