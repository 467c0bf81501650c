/*
 * Declares a required callback that enables photo-taking, and an optional photo-result callback
 * whose default body is empty.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;

public interface ITakePhotoView extends MvpView {
    void setPhotoEnabled(boolean isSign);
    default void onPhotoResult(boolean needShowPhoto, String filePath, boolean success){

    }
}
