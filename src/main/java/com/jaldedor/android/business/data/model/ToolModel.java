/*
 * One tool or entrance item with an id, title, description, picture URL and link URL, exposed only
 * through getters. Two items are equal only when all five fields match, with null fields compared
 * through Objects.equals.
 */
package com.jaldedor.android.business.data.model;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.jaldedor.android.common.data.model.BaseModel;

import java.util.Objects;

public class ToolModel extends BaseModel {
    private int id;
    private String title;
    private String desc;
    private String picUrl;
    private String linkUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ToolModel toolModel = (ToolModel) o;
        return id == toolModel.id &&
                Objects.equals(title, toolModel.title) &&
                Objects.equals(desc, toolModel.desc) &&
                Objects.equals(picUrl, toolModel.picUrl) &&
                Objects.equals(linkUrl, toolModel.linkUrl);
    }

    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with equals, since equal items then always share a
        // hash code.
        return 0;
    }
}
