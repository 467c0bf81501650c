/*
 * Lays out coloured text tags in one horizontal row that is capped at a given pixel width, and
 * converts several tag models into the shared nested Tag type. Callers first build a List<Tag>
 * with one of the transform methods, then pass it to addViewData or addViewViewLayout. Those
 * methods measure the children already in the row, then add tag TextViews while the running width
 * stays under the limit. addViewData ends an overflowing row with a "···" tag. addViewViewLayout
 * moves overflow into a second LimitLengthTagLayout instead. The click listener stored by
 * setOnClickListener is attached to every tag view created afterwards.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.ScreenUtils;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.model.ReceicerTagModel;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.model.InScanModel;
import com.jaldedor.android.operate.model.MoreWayBillsModel;
import com.jaldedor.android.operate.model.TagsModel;
import com.jaldedor.android.operate.model.WaitToPickUpModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.utils.OperateCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class LimitLengthTagLayout extends LinearLayout {

    /**
     * Static hook checked at the top of every method. When it is non-null, the method forwards its
     * arguments to it and returns that result without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Width cap for the overflow row in doAddViewsWithLayout. It is fixed at construction as
     * screen width minus 28dp, so a later screen-size change does not update it.
     */
    private final int defaultWidth;

    /**
     * Stored here rather than passed to super, so it is not set on the layout itself. It is
     * attached to each tag TextView built after it is set; views added earlier keep their old
     * listener.
     */
    private View.OnClickListener onClickListener;

    public LimitLengthTagLayout(Context context) {
        this(context, null);
    }

    public LimitLengthTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitLengthTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOrientation(HORIZONTAL);
        // LinearLayout otherwise defaults to vertical; the width arithmetic below assumes children
        // sit side by side.
        this.defaultWidth = XNSizeUtil.getScreenWidth() - XNSizeUtil.getFitPxFromDp(28);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8408cbf7", new Object[]{this, onClickListener});
            return;
        }

        this.onClickListener = onClickListener;
    }

    public void addViewData(List<Tag> list, int totalWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("79c2fcdb", new Object[]{this, list, totalWidth});
            return;
        }

        // Null lists are ignored. Nothing is removed first, so repeated calls append, and existing
        // children count against totalWidth.
        if (list != null) {
            doAddViews(list, totalWidth);
        }
    }

    /**
     * 循环添加 列表标签
     */
    public void addViewViewLayout(List<Tag> list, int totalWidth, LimitLengthTagLayout layout) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eaaca889", new Object[]{this, list, totalWidth, layout});
            return;
        }

        // Same as addViewData, except that overflow goes to the given layout rather than being cut
        // off with an ellipsis tag.
        if (list != null) {
            doAddViewsWithLayout(list, totalWidth, layout);
        }
    }

    private int measureViewWidth(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("c260bb1b", new Object[]{this, view})).intValue();
        }

        // Children that have already been laid out keep their real width. New or unmeasured views
        // are measured with UNSPECIFIED specs, so they report their natural content width,
        // unconstrained by any parent.
        if (view.getMeasuredWidth() == 0) {
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return view.getMeasuredWidth();
    }

    private void doAddViewsWithLayout(List<Tag> list, int totalWidth, LimitLengthTagLayout layout) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("476ce376", new Object[]{this, list, totalWidth, layout});
            return;
        }

        int layoutWidth = 0;

        int mecWidth = 0;
        // Starts the running total from the widths of children already present (tags or an icon
        // from addWxIcon), excluding their margins.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            mecWidth += measureViewWidth(getChildAt(i));
        }
        boolean hasData = false;

        for (int i = 0; i < list.size(); i++) {
            TextView tv = OperateCommonUtil.getListTagTextView(getContext(), list.get(i), onClickListener);

            // The width estimate adds 4dp of spacing, while the margin actually applied below is
            // 6dp, so the row can be slightly fuller than the estimate.
            float childWidth = measureViewWidth(tv) + (Utils.dp2px(getContext(), 4));
            mecWidth = (int)(mecWidth + childWidth);
            // mecWidth only ever grows. Once one tag crosses totalWidth, every later tag also
            // takes the else branch, even a shorter one that would have fit.
            if (mecWidth < totalWidth) {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.rightMargin = Utils.dp2px(getContext(), 6);
                addView(tv, params);
            } else {
                if (layout != null) {
                    // Counts only tags placed by this call, starting from 0. Any children the
                    // second layout already holds are not included.
                    layoutWidth = (int)(layoutWidth + childWidth);
                    // A tag that would push the second row to defaultWidth or beyond is dropped
                    // along with all later tags. hasData is still set, so the second layout counts
                    // as having content.
                    if (layoutWidth >= defaultWidth) {
                        // the second line overflows as well, it is still shown
                        hasData = true;
                        break;
                    }
                    hasData = true;
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.rightMargin = Utils.dp2px(getContext(), 6);
                    layout.addView(tv, params);
                } else {
                    // Without a second layout, overflowing tags are simply dropped, and no
                    // ellipsis is added.
                    break;
                }
            }
        }

        // hasData is false when every tag fit in this row or the list was empty. The flag is
        // passed to ViewUtils.showHideView together with the second layout.
        ViewUtils.showHideView(layout, hasData);

    }

    private void doAddViews(List<Tag> list, int totalWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b7ebc593", new Object[]{this, list, totalWidth});
            return;
        }

        int mecWidth = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            mecWidth += measureViewWidth(getChildAt(i));
        }

        for (int i = 0; i < list.size(); i++) {
            TextView tv = OperateCommonUtil.getListTagTextView(getContext(), list.get(i), onClickListener);
            // Spacing here is 6dp, matching the rightMargin. The ellipsis tag below gets no
            // margin.
            float childWidth = measureViewWidth(tv) + Utils.dp2px(getContext(), 6);

            // Compound assignment of a float to an int truncates the fraction on each step.
            mecWidth += childWidth;
            // At most three tags are placed (indices 0 to 2). For example, with totalWidth 300px
            // and tags 80px wide plus 18px spacing, the totals run 98, 196 and 294, so three tags
            // fit. The fourth reaches 392 and is replaced by "···".
            if (mecWidth < totalWidth && i < 3) {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.rightMargin = Utils.dp2px(getContext(), 6);
                addView(tv, params);
            } else {
                // The ellipsis tag is added whenever a tag fails the check, even if the ellipsis
                // itself then overflows. It is built with the same listener as the real tags.
                Tag tag = new Tag();
                tag.setFontColor("#0A2C7E");
                tag.setBgColor("#E5EDFF");
                tag.setName("···");
                TextView textView = OperateCommonUtil.getListTagTextView(getContext(), tag, onClickListener);
                addView(textView,
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                // Only one ellipsis is added, and all remaining tags are skipped.
                break;
            }
        }

    }

    public void addWxIcon() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e7359e02", new Object[]{this});
            return;
        }

        ImageView ivIcon = new ImageView(getContext());
        ivIcon.setImageResource(R.drawable.icon_wechat_white);
        // Appended at a fixed 20dp by 20dp. Because it becomes a child, later addViewData calls
        // count its width against totalWidth.
        addView(ivIcon, new LinearLayout.LayoutParams(ScreenUtils.dpToPxInt(getContext(), 20),
                ScreenUtils.dpToPxInt(getContext(), 20)));
    }

    public List<Tag> transformScanData(List<InScanModel.Tag> tags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List<Tag>)ipChange.ipc$dispatch("debef9c",
                new Object[]{this, tags});
        }

        // Each transform method returns a new list, which is empty for null input. It skips null
        // entries and entries whose name field is empty, and copies name and colours one to one.
        List<Tag> resultTags = new ArrayList<>();
        if (tags != null) {
            for (InScanModel.Tag tag : tags) {
                if (tag != null && !TextUtils.isEmpty(tag.getName())) {
                    Tag resultTag = new Tag();
                    resultTag.setName(tag.getName());
                    resultTag.setFontColor(tag.getFontColor());
                    resultTag.setBgColor(tag.getBgColor());
                    resultTags.add(resultTag);
                }
            }
        }
        return resultTags;
    }

    public List<Tag> transformSignData(List<WaybillTagsModel> waybillTagsModels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List<Tag>)ipChange.ipc$dispatch("860c305c",
                new Object[]{this, waybillTagsModels});
        }

        List<Tag> resultTags = new ArrayList<>();
        if (waybillTagsModels != null) {
            for (WaybillTagsModel waybillTagsModel : waybillTagsModels) {
                if (waybillTagsModel != null && !TextUtils.isEmpty(waybillTagsModel.getName())) {
                    Tag resultTag = new Tag();
                    resultTag.setName(waybillTagsModel.getName());
                    resultTag.setFontColor(waybillTagsModel.getFontColor());
                    resultTag.setBgColor(waybillTagsModel.getBgColor());
                    // Unlike transformScanData, the sign and move conversions also copy the type.
                    resultTag.setType(waybillTagsModel.getType());
                    resultTags.add(resultTag);
                }
            }
        }
        return resultTags;
    }

    public List<Tag> transformMoveData(List<WaybillTagsModel> waybillTagsModels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List<Tag>)ipChange.ipc$dispatch("8037e3c8", new Object[]{this, waybillTagsModels});
        }

        List<Tag> resultTags = new ArrayList<>();
        if (waybillTagsModels != null) {
            for (WaybillTagsModel waybillTagsModel : waybillTagsModels) {
                if (waybillTagsModel != null && !TextUtils.isEmpty(waybillTagsModel.getName())) {
                    Tag resultTag = new Tag();
                    resultTag.setName(waybillTagsModel.getName());
                    resultTag.setFontColor(waybillTagsModel.getFontColor());
                    resultTag.setBgColor(waybillTagsModel.getBgColor());
                    resultTag.setType(waybillTagsModel.getType());
                    resultTags.add(resultTag);
                }
            }
        }
        return resultTags;
    }

    public List<Tag> transformCheckinTag(List<ReceicerTagModel> receicerTagModels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List<Tag>)ipChange.ipc$dispatch("7ea6b076", new Object[]{this, receicerTagModels});
        }

        List<Tag> resultTags = new ArrayList<>();
        if (receicerTagModels != null) {
            for (ReceicerTagModel signTagModel : receicerTagModels) {
                // ReceicerTagModel uses different field names: tagDesc becomes the name, textColor
                // and backgroundColor become the colours, and tagCode becomes the type.
                if (signTagModel != null && !TextUtils.isEmpty(signTagModel.getTagDesc())) {
                    Tag resultTag = new Tag();
                    resultTag.setName(signTagModel.getTagDesc());
                    resultTag.setFontColor(signTagModel.getTextColor());
                    resultTag.setBgColor(signTagModel.getBackgroundColor());
                    resultTag.setType(signTagModel.getTagCode());
                    resultTags.add(resultTag);
                }
            }
        }
        return resultTags;
    }

    /**
     * TagsModel 数据转换为  Tag 类型
     */
    public List<Tag> transformTags(List<TagsModel> tags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List<Tag>)ipChange.ipc$dispatch("ac87080a",
                new Object[]{this, tags});
        }

        List<Tag> resultTags = new ArrayList<>();
        if (tags != null) {
            for (TagsModel tag : tags) {
                if (tag != null && !TextUtils.isEmpty(tag.getName())) {
                    Tag resultTag = new Tag();
                    resultTag.setName(tag.getName());
                    resultTag.setFontColor(tag.getFontColor());
                    resultTag.setBgColor(tag.getBgColor());
                    resultTags.add(resultTag);
                }
            }
        }
        return resultTags;

    }

    public List<Tag> transformMoreBillData(List<MoreWayBillsModel.ListBean.TagsBean> tagsBeans) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List<Tag>)ipChange.ipc$dispatch("d7663a3d",
                new Object[]{this, tagsBeans});
        }

        List<Tag> resultTags = new ArrayList<>();
        if (tagsBeans != null) {
            for (MoreWayBillsModel.ListBean.TagsBean tag : tagsBeans) {
                if (tag != null && !TextUtils.isEmpty(tag.getName())) {
                    Tag resultTag = new Tag();
                    resultTag.setName(tag.getName());
                    resultTag.setFontColor(tag.getFontColor());
                    resultTag.setBgColor(tag.getBgColor());
                    resultTags.add(resultTag);
                }
            }
        }
        return resultTags;
    }

    public List<Tag> transformBlockingData(List<WaitToPickUpModel.ListBean.TagsBean> tagsBeans) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List<Tag>)ipChange.ipc$dispatch("662a30e4",
                new Object[]{this, tagsBeans});
        }

        List<Tag> resultTags = new ArrayList<>();
        if (tagsBeans != null) {
            for (WaitToPickUpModel.ListBean.TagsBean tag : tagsBeans) {
                if (tag != null && !TextUtils.isEmpty(tag.getName())) {
                    Tag resultTag = new Tag();
                    resultTag.setName(tag.getName());
                    resultTag.setFontColor(tag.getFontColor());
                    resultTag.setBgColor(tag.getBgColor());
                    resultTags.add(resultTag);
                }
            }
        }
        return resultTags;
    }

    public List<Tag> transformSearchData(List<TagsModel> tagsBeans) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List<Tag>)ipChange.ipc$dispatch("b0b97911",
                new Object[]{this, tagsBeans});
        }

        List<Tag> resultTags = new ArrayList<>();
        if (tagsBeans != null) {
            for (TagsModel tag : tagsBeans) {
                // Filters by type rather than by name. It drops tags whose type is the string "4",
                // and it keeps tags with empty or null names.
                if (tag != null && !"4".equals(tag.getType())) {
                    Tag resultTag = new Tag();
                    resultTag.setName(tag.getName());
                    resultTag.setFontColor(tag.getFontColor());
                    resultTag.setBgColor(tag.getBgColor());
                    resultTag.setType(tag.getType());
                    resultTags.add(resultTag);
                }
            }
        }
        return resultTags;
    }

    public static Object ipc$super(LimitLengthTagLayout layout, String name, Object... args) throws InstantReloadException {
        // No super method is routed through this layout, so any name leads to an
        // InstantReloadException that reports the name and its hash.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/widget/LimitLengthTagLayout"));
    }

    /**
     * Plain holder passed to OperateCommonUtil.getListTagTextView. The colours are kept as
     * strings, such as the "#0A2C7E" used for the ellipsis.
     */
    public static class Tag {

        public static transient volatile IpChange $ipChange;

        private String name;

        private String type;

        private String bgColor;

        private String fontColor;

        /**
         * None of the transform methods here set it, so converted tags keep the default false.
         */
        private boolean highlighted;

        public String getName() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("aff6e538",
                    new Object[]{this});
            }

            return name;
        }

        public void setName(String name) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("f3a64c32", new Object[]{this, name});
                return;
            }

            this.name = name;
        }

        public String getType() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("367c9fd7",
                    new Object[]{this});
            }

            return type;
        }

        public void setType(String type) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("3dd7e573", new Object[]{this, type});
                return;
            }

            this.type = type;
        }

        public String getBgColor() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("bd025a76",
                    new Object[]{this});
            }

            return bgColor;
        }

        public void setBgColor(String bgColor) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("88097eb4", new Object[]{this, bgColor});
                return;
            }

            this.bgColor = bgColor;
        }

        public String getFontColor() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("43881515",
                    new Object[]{this});
            }

            return fontColor;
        }

        public void setFontColor(String fontColor) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("d23b17f5", new Object[]{this, fontColor});
                return;
            }

            this.fontColor = fontColor;
        }

        public boolean isHighlighted() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Boolean)ipChange.ipc$dispatch("5a4ca70",
                    new Object[]{this});
            }

            return highlighted;
        }

        public void setHighlighted(boolean highlighted) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a821d36c",
                    new Object[]{this, Boolean.valueOf(highlighted)});
                return;
            }

            this.highlighted = highlighted;
        }
    }

}
