/*
 * Callback for picture uploads: three optional hooks default to doing nothing, so an implementer
 * only has to supply onMultiFilesUploaded.
 */
package com.jaldedor.android.operate.operate.picture.impl;

import com.jaldedor.android.operate.operate.picture.bean.PictureInfo;

import java.util.LinkedList;
import java.util.List;

public interface MultiFilesUploadCallback {

    default void onFileUploaded(PictureInfo picInfo) {

    }


    default void onFileFailed(PictureInfo picInfo) {

    }


    default void onFilesUploaded(LinkedList<PictureInfo> infoList) {

    }

    void onMultiFilesUploaded(List<PictureInfo> picList);
}
