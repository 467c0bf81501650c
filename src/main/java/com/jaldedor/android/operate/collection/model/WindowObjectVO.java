/*
 * Carries a single public title field; TAG is a private constant label.
 */
package com.jaldedor.android.operate.collection.model;

import com.jaldedor.android.common.data.model.BaseModel;

public class WindowObjectVO extends BaseModel {
    private static final String TAG = "WindowObjectVO";

    public String windowTitle;

}
