/*
 * Single-method callback that takes a success flag and an image id string.
 */
package com.jaldedor.android.operate.operate.picture.impl;

public interface UploadInfoCallback {
    void uploadInfoCallback(boolean success, String imgId);
}
