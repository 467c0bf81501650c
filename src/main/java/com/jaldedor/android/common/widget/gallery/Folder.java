/*
 * Holds one picture folder: its display name, its absolute path used as a lookup key, and the
 * pictures found in it. Each getter and setter first checks the static IpChange hook and forwards
 * the call when the hook is set, so the fields are read or written only when it is null.
 */
package com.jaldedor.android.common.widget.gallery;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class Folder {

    public static transient volatile IpChange $ipChange;

    /**
     * Set by the picture selector to the last segment of the folder path, and shown in its folder
     * picker.
     */
    private String name;

    /**
     * Absolute directory path; the picture selector compares it to find the existing folder for
     * each image.
     */
    private String path;

    /**
     * 当前文件夹中的所有图片
     */
    private List<PictureSelectorModel> pictures;

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("aff6e538", new Object[]{this});
        } else {
            return name;
        }
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    public String getPath() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("367c9fd7", new Object[]{this});
        } else {
            return path;
        }
    }

    public void setPath(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, path});
        } else {
            this.path = path;
        }
    }

    /**
     * Returns the list itself, so callers that add to it change this folder's contents.
     */
    public List<PictureSelectorModel> getPictures() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List<PictureSelectorModel>) ipChange.ipc$dispatch("31b9b59d", new Object[]{this});
        } else {
            return pictures;
        }
    }

    public void setPictures(List<PictureSelectorModel> pictures) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c7052959", new Object[]{this, pictures});
        } else {
            this.pictures = pictures;
        }
    }
}
