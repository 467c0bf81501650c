/*
 * Binds template tag items into item_template_tag rows, and sizes each row's root layout to a
 * third of the screen width after subtracting a dimension resource. setTags copies the new tags
 * into its own list and hands the caller's list to setNewData. convert casts each row to
 * XNBaseViewHolder and XnTemplateTagModel and passes it through convertTag to bindTag. bindTag
 * sets the cell width, then shows the tag name, or hides the cell when the name is empty. Each
 * method with a _dycustoms counterpart forwards to ipc$dispatch when the static $ipChange is set.
 */
package com.jaldedor.android.sms.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.model.XnTemplateTagModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板标签adapter
 */
public class TemplatePlaceTabAdapter extends XNBaseAdapter {

    
    /**
     * Shared by all instances. While it is null, every guarded method runs its local branch.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * An internal copy refreshed by setTags. The adapter's shown data is the list passed to
     * setNewData, not this one.
     */
    private List<XnTemplateTagModel> tags = new ArrayList<>();
    /**
     * Read once when the adapter is created, so a later change in screen width does not resize
     * cells.
     */
    private int screenWidth = XNSizeUtil.getScreenWidth();
    /**
     * Pixel width that applyTabWidth applies to every cell.
     */
    private int tabWidth;

    /**
     * Starts with no data. With a 1080 px screen and a 216 px offset, the width is (1080 - 216) /
     * 3 = 288 px. Integer division drops any remainder, so 880 / 3 gives 293.
     */
    public TemplatePlaceTabAdapter(Context context) {
        super(R.layout.item_template_tag, null);
        // 每行三个标签，先减去内部padding值
        tabWidth = (screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.dp_72)) / 3;
    }

    /**
     * A null or empty list is ignored, so the previous tags stay in place; this method cannot
     * clear them.
     */
    public void setTags(List<XnTemplateTagModel> tags) {
        if (isSupportHotFix()) {
            setTags_dycustoms(tags);
        } else {
            if (tags != null && tags.size() > 0) {
                this.tags.clear();
                this.tags.addAll(tags);
                // Passes the caller's list, not the copy in this.tags.
                setNewData(tags);
            }
        }

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        if (isSupportHotFix()) {
            convert_dycustoms(helper, item);
        } else {
            // Both casts throw ClassCastException if the holder or item is of another type, so
            // rows must be XnTemplateTagModel items held by an XNBaseViewHolder.
            convertTag((XNBaseViewHolder) helper, (XnTemplateTagModel) item);
        }

    }

    public void convertTag(@NonNull XNBaseViewHolder helper, XnTemplateTagModel item) {
        if (isSupportHotFix()) {
            convertTag_dycustoms(helper,item);
        } else {
            bindTag(helper, item);
        }

    }

    /**
     * The width is applied before visibility is decided, so hidden cells still carry tabWidth.
     */
    private void bindTag(BaseViewHolder helper, XnTemplateTagModel item) {
        if (isSupportHotFix()) {
            bindTag_dycustoms(helper,item);
        } else {
            RelativeLayout rlRootTabLayout = helper.getView(R.id.template_tag_rl_root_tab_layout);
            applyTabWidth(rlRootTabLayout);
            TextView tvTabTags = helper.getView(R.id.template_tag_tv_tab_tags);
            String tagName = item.getTagName();
            // A null name and an empty name both hide the whole cell, rather than showing a blank
            // label.
            if (!TextUtils.isEmpty(tagName)) {
                ViewUtils.showHideView(rlRootTabLayout, true);
                // Only an exact match of this label is rewritten to 取件码; every other name is shown
                // unchanged.
                if (tagName.equals("取件号")) {
                    tagName = "取件码";
                }
                tvTabTags.setText(tagName);
            } else {
                ViewUtils.showHideView(rlRootTabLayout, false);
            }
        }

    }

    private void applyTabWidth(RelativeLayout rlRootTabLayout) {

        if (isSupportHotFix()) {
            applyTabWidth_dycustoms(rlRootTabLayout);
        } else {
            if (rlRootTabLayout != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlRootTabLayout.getLayoutParams();
                // When the view has no params yet, new ones are made. Their MATCH_PARENT width is
                // replaced by tabWidth next, so only the WRAP_CONTENT height is kept.
                if (layoutParams == null) {
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.width = tabWidth;
                // Setting the params back on the view is what applies the new width.
                rlRootTabLayout.setLayoutParams(layoutParams);
            }
        }

    }







    // 已加载热修复补丁时，调用转发给补丁
    public boolean isSupportHotFix() {
        return $ipChange != null;
    }

    public transient static final String applyTabWidth_dycustoms = "2b473c38";


    public void applyTabWidth_dycustoms(RelativeLayout rlRootTabLayout) {
        $ipChange.ipc$dispatch(applyTabWidth_dycustoms, new Object[]{this, rlRootTabLayout});
    }

    public transient static final String convert_dycustoms = "dcd0e632";


    public void convert_dycustoms(BaseViewHolder helper, Object item) {
        $ipChange.ipc$dispatch(convert_dycustoms, new Object[]{this, helper, item});
    }

    public transient static final String convertTag_dycustoms = "430213e6";


    public void convertTag_dycustoms(XNBaseViewHolder helper, XnTemplateTagModel item) {
        $ipChange.ipc$dispatch(convertTag_dycustoms, new Object[]{this, helper, item});
    }

    public transient static final String setTags_dycustoms = "c7052959";


    public void setTags_dycustoms(List<XnTemplateTagModel> tags) {
        $ipChange.ipc$dispatch(setTags_dycustoms, new Object[]{this, tags});
    }

    public transient static final String bindTag_dycustoms = "3efc827b";


    public void bindTag_dycustoms(BaseViewHolder helper, XnTemplateTagModel item) {
        $ipChange.ipc$dispatch(bindTag_dycustoms, new Object[]{this, helper, item});
    }
}
