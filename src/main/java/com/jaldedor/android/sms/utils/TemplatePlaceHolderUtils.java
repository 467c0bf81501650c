/*
 * Handles SMS template text in which placeholders of the form ${name} are shown as inline image
 * tags. addTemplatePlaceHolder inserts a known name at the cursor of an EditText, and
 * resolvePlaceholders turns stored template text into a styled preview. In that preview,
 * caller-supplied special placeholders are first replaced by their text and coloured, and every
 * remaining ${...} token gets an image span. resolvePlaceholders and
 * getStatisticPlaceholdersLength estimate the sent length by removing each token's characters and
 * adding a fixed length per name. resolvePlaceholders writes its estimate to the static
 * resolvedTextLength, so callers must read that field right after the call.
 */
package com.jaldedor.android.sms.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.model.SpecialPlaceHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class TemplatePlaceHolderUtils {

    /**
     * Estimated message length from the most recent resolvePlaceholders call; it is shared by all
     * callers and is overwritten on every call that gets past the early return.
     */
    public static int resolvedTextLength;

    private static final String PLACEHOLDER_PREFIX = "${";

    private static final String PLACEHOLDER_SUFFIX = "}";

    private static final String TAG = TemplatePlaceHolderUtils.class.getSimpleName();

    /**
     * Only the names listed below, matched ignoring case, are inserted; any other name, including
     * null, does nothing. The content argument is not read.
     */
    public static void addTemplatePlaceHolder(Context context, EditText editText, @NonNull String content, String placeHolder) {
        if (context == null || editText == null) return;
        if ("firstWaybillNo".equalsIgnoreCase(placeHolder)) {//单号
            insertPlaceHolder(context, editText, "${firstWaybillNo}");
        } else if ("firstWaybillTailNo".equalsIgnoreCase(placeHolder)) {//单号后N位
            insertPlaceHolder(context, editText, "${firstWaybillTailNo}");
        } else if ("endSixWaybillTailNo".equalsIgnoreCase(placeHolder)) {//单号后六位
            insertPlaceHolder(context, editText, "${endSixWaybillTailNo}");
        } else if ("postmanName".equalsIgnoreCase(placeHolder)) {//发货员姓名
            insertPlaceHolder(context, editText, "${postmanName}");
        } else if ("postmanPhone".equalsIgnoreCase(placeHolder)) {//发货员电话
            insertPlaceHolder(context, editText, "${postmanPhone}");
        } else if ("supplierName".equalsIgnoreCase(placeHolder)) {//快递员商家
            insertPlaceHolder(context, editText, "${supplierName}");
        } else if ("supplierAbbreviationName".equalsIgnoreCase(placeHolder)) {//快递员商家简称
            insertPlaceHolder(context, editText, "${supplierAbbreviationName}");
        } else if ("networkAddress".equalsIgnoreCase(placeHolder)) {//网点地址
            insertPlaceHolder(context, editText, "${networkAddress}");
        } else if ("countyName".equalsIgnoreCase(placeHolder)) {//网点县镇街道
            insertPlaceHolder(context, editText, "${countyName}");
        } else if ("businessHours".equalsIgnoreCase(placeHolder)) {//营业时间
            insertPlaceHolder(context, editText, "${businessHours}");
        } else if ("parcelNumber".equalsIgnoreCase(placeHolder)) {//货品件数
            insertPlaceHolder(context, editText, "${parcelNumber}");
        } else if ("siteContactPhone".equalsIgnoreCase(placeHolder)) {//网点联系电话
            insertPlaceHolder(context, editText, "${siteContactPhone}");
        } else if ("expressCompanyName".equalsIgnoreCase(placeHolder)) {//快递公司名称
            insertPlaceHolder(context, editText, "${expressCompanyName}");
        } else if ("linkUrl".equalsIgnoreCase(placeHolder)) {//转跳连接
            insertPlaceHolder(context, editText, "${linkUrl}");
        }
    }

    /**
     * The whole ${name} token is inserted as one string with a single span covering all of its
     * characters, so it is shown as one image.
     */
    private static void insertPlaceHolder(Context context, EditText editText, String placeHolderText) {
        Editable editable = editText.getText();
        // A cursor inside the text inserts there; a cursor at the very end, or a negative value
        // when there is no selection, falls to append.
        int start = editText.getSelectionStart();
        SpannableString placeHolder = new SpannableString(placeHolderText);
        placeHolder.setSpan(createPlaceHolderSpan(context, placeHolderText), 0,
                placeHolderText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (start >= 0 && start < editable.length()) {
            editable.insert(start, placeHolder);
        } else {
            editable.append(placeHolder);
        }
    }

    /**
     * Returns null when the context is null, the token is empty or no drawable is mapped to the
     * token.
     */
    private static ImageSpan createPlaceHolderSpan(Context context, String placeHolder) {
        if (context == null || TextUtils.isEmpty(placeHolder)) return null;
        Drawable drawable = getPlaceHolderDrawable(context, placeHolder);
        if (drawable == null) return null;
        // ImageSpan draws using the drawable's bounds, so they are set to its intrinsic size with
        // the top-left corner at 0,0.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return new VerticalImageSpan(drawable, placeHolder);
    }

    /**
     * Expects the full token including ${ and }, matched ignoring case.
     */
    private static Drawable getPlaceHolderDrawable(Context context, String placeHolder) {
        if ("${firstWaybillTailNo}".equalsIgnoreCase(placeHolder)) {//单号后N位
            return context.getResources().getDrawable(R.drawable.sms_tags_tail_no);
        } else if ("${endSixWaybillTailNo}".equalsIgnoreCase(placeHolder)) {//单号后六位
            return context.getResources().getDrawable(R.drawable.sms_tags_six_tail_no);
        } else if ("${expressCompanyName}".equalsIgnoreCase(placeHolder)) {//快递公司名称
            return context.getResources().getDrawable(R.drawable.sms_tags_express_name);
        } else if ("${networkAddress}".equalsIgnoreCase(placeHolder)) {//网点地址
            return context.getResources().getDrawable(R.drawable.sms_tags_site_address);
        } else if ("${postmanPhone}".equalsIgnoreCase(placeHolder)) {//发货员电话
            return context.getResources().getDrawable(R.drawable.sms_tags_postman_phone);
        } else if ("${postmanName}".equalsIgnoreCase(placeHolder)) {//发货员姓名
            return context.getResources().getDrawable(R.drawable.sms_tags_postman_name);
        } else if ("${parcelNumber}".equalsIgnoreCase(placeHolder)) {//货品件数
            return context.getResources().getDrawable(R.drawable.sms_tags_parcel_number);
        } else if ("${siteContactPhone}".equalsIgnoreCase(placeHolder)) {//网点联系电话
            return context.getResources().getDrawable(R.drawable.sms_tags_site_phone);
        } else if ("${businessHours}".equalsIgnoreCase(placeHolder)) {//营业时间
            return context.getResources().getDrawable(R.drawable.sms_tags_business_hour);
        } else if ("${countyName}".equalsIgnoreCase(placeHolder)) {//网点所在市县镇
            return context.getResources().getDrawable(R.drawable.sms_tag_country_name);
        } else if ("${linkUrl}".equalsIgnoreCase(placeHolder)) {//转跳连接
            return context.getResources().getDrawable(R.drawable.sms_tags_bill_url);
        }
        // Tokens with no case above, such as ${firstWaybillNo}, ${supplierName} and
        // ${supplierAbbreviationName}, get no drawable.
        return null;
    }

    /**
     * Returns an empty builder when the context is null or the text is empty, and in that case
     * resolvedTextLength keeps its previous value.
     */
    public static SpannableStringBuilder resolvePlaceholders(Context context, String text, List<SpecialPlaceHolder> specialPlaceHolders) {
        if (context == null || TextUtils.isEmpty(text)) return new SpannableStringBuilder();
        XNLog.i(TAG, "模版内容:" + text);
        // Special placeholders are substituted first, so the scan below only sees the tokens that
        // are left, and their replacement text is counted at its literal length.
        SpannableStringBuilder spannableStringBuilder = getSpecialSpannableStringBuilder(text, specialPlaceHolders);
        StringBuilder textBuilder = new StringBuilder(spannableStringBuilder.toString());
        int realLength = 0;
        // Starts as the full character count; each token found below removes its own characters
        // from it.
        int statisticLength = spannableStringBuilder.toString().length();
        int endIndex;
        int startIndex = textBuilder.indexOf(PLACEHOLDER_PREFIX);
        while (startIndex != -1) {
            // The closing brace is searched for only after the prefix, so in "${a${b}" the token
            // body is "a${b".
            endIndex = textBuilder.indexOf(PLACEHOLDER_SUFFIX, startIndex + PLACEHOLDER_PREFIX.length());
            if (endIndex != -1) {
                String placeholder = textBuilder.substring(startIndex + PLACEHOLDER_PREFIX.length(), endIndex);
                if (placeholder != null) {
                    try {
                        // The span covers the token from the $ to the closing brace inclusive, so
                        // the raw characters are hidden behind the image.
                        spannableStringBuilder.setSpan(createPlaceHolderSpan(context, String.format("${%s}", placeholder)), startIndex, endIndex + PLACEHOLDER_SUFFIX.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Moves endIndex back to the closing brace, so the next search for ${
                        // starts there.
                        endIndex = startIndex + PLACEHOLDER_PREFIX.length() + placeholder.length();
                        realLength += getPlaceHolderRealLength(String.format("${%s}", placeholder));
                        // Example: "Hi ${postmanName}!" has 18 characters; the token takes 2+11+1,
                        // which leaves 4, realLength adds 4, and resolvedTextLength becomes 8.
                        statisticLength = statisticLength - placeholder.length() - PLACEHOLDER_PREFIX.length() - PLACEHOLDER_SUFFIX.length();
                    } catch (Exception ex) {
                        LogUtils.d(TAG, "Could not resolve placeholder '" + placeholder + "' in [" + "]: " + ex);
                    }
                }
            } else {
                break;
            }

            // If an exception is thrown, endIndex still holds the closing brace index found above,
            // so the scan moves on past this token.
            startIndex = textBuilder.indexOf(PLACEHOLDER_PREFIX, endIndex);
        }
        resolvedTextLength = realLength + statisticLength;
        return spannableStringBuilder;
    }

    /**
     * With a null or empty list the text is returned unchanged as a builder; otherwise it returns
     * the text with each special token replaced and coloured.
     */
    public static SpannableStringBuilder getSpecialSpannableStringBuilder(String text, List<SpecialPlaceHolder> specialPlaceHolders) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        boolean isSpecialTemplate = specialPlaceHolders != null && specialPlaceHolders.size() > 0;
        if (isSpecialTemplate) {
            // Removes exactly one space on each side of a special token, undoing the padding added
            // by addTemplateTagSpace; a token with a space on only one side keeps it.
            String content = text;
            for (int i = 0; i < specialPlaceHolders.size(); i++) {
                //替换后的标签
                String removeSpaceTag = " " + specialPlaceHolders.get(i).placeHolder + " ";
                content = content.replace(removeSpaceTag, specialPlaceHolders.get(i).placeHolder);
            }
            SpannableStringBuilder spannableStringBuilderCopy = new SpannableStringBuilder(content);
            List<SpecialPlaceHolder.SpecialPlaceHolderIndex> indexList = new ArrayList<>();
            // The indexes are offsets in the text at the moment each replacement was made; the
            // colour spans are applied afterwards, to the final text.
            SpannableStringBuilder newSpan = generateSpannableStringBuilder(spannableStringBuilderCopy, specialPlaceHolders, indexList);
            for (int i = 0; i < indexList.size(); i++) {
                // INCLUSIVE_EXCLUSIVE means text typed at the start of a coloured range takes the
                // colour, while text typed at its end does not.
                newSpan.setSpan(new ForegroundColorSpan(indexList.get(i).color), indexList.get(i).startIndex, indexList.get(i).endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            spannableStringBuilder = newSpan;
        }
        return spannableStringBuilder;
    }

    /**
     * 递归添加每位替换信息
     *
     * @param builder             原始信息
     * @param specialPlaceHolders 替换内容源
     * @param indextList          返回信息
     */
    public static SpannableStringBuilder generateSpannableStringBuilder(SpannableStringBuilder builder, List<SpecialPlaceHolder> specialPlaceHolders, List<SpecialPlaceHolder.SpecialPlaceHolderIndex> indextList) {
        // Scans tokens from the left and replaces only the first one that equals a special
        // placeholder, then calls itself on the new text, so each call performs at most one
        // replacement. When no token matches, or a ${ has no closing }, it returns the builder
        // unchanged.
        String wholeText = builder.toString();
        int wholeStartIndex = 0;
        while (wholeText.indexOf(PLACEHOLDER_PREFIX, wholeStartIndex) != -1) {
            int tempStartIndex = wholeText.indexOf(PLACEHOLDER_PREFIX, wholeStartIndex);
            int tempEndInde = wholeText.indexOf(PLACEHOLDER_SUFFIX, tempStartIndex + PLACEHOLDER_PREFIX.length());
            XNLog.i(TAG, "wholeStartIndex = " + wholeStartIndex + " 前缀位置：" + tempStartIndex + " 后缀位置：" + tempEndInde);
            if (tempEndInde != -1) {
                //开头和结束符都在
                String tempOldPlaceHolder = wholeText.substring(tempStartIndex, tempEndInde + PLACEHOLDER_SUFFIX.length());
                // Scanning continues after this token's closing brace, so tokens that are not
                // special are skipped and left as they are.
                wholeStartIndex = tempEndInde + PLACEHOLDER_SUFFIX.length();
                for (int i = 0; i < specialPlaceHolders.size(); i++) {
                    //比对特定的代码
                    if (specialPlaceHolders.get(i).placeHolder.equals(tempOldPlaceHolder)) {
                        // The token name is placed in a regular expression and replaceFirst
                        // targets its first occurrence, while quoteReplacement keeps any $ or
                        // backslash in the replacement text literal.
                        String dealWithStr = wholeText.replaceFirst("\\$\\{" + wholeText.substring(tempStartIndex + PLACEHOLDER_PREFIX.length(), tempEndInde) + "\\}", Matcher.quoteReplacement(specialPlaceHolders.get(i).replacedText));
                        // The coloured range starts where the token started and is as long as the
                        // replacement text, for example 5 and 5 plus 3 for a three-character
                        // replacement.
                        SpecialPlaceHolder.SpecialPlaceHolderIndex placeHolderIndex = new SpecialPlaceHolder.SpecialPlaceHolderIndex(tempStartIndex, tempStartIndex + specialPlaceHolders.get(i).replacedText.length(), specialPlaceHolders.get(i).color);
                        indextList.add(placeHolderIndex);
                        SpannableStringBuilder newBuilder = new SpannableStringBuilder(dealWithStr);
                        // The recursion starts again from index 0 on the new text, and the indexes
                        // recorded so far build up in the same list.
                        return generateSpannableStringBuilder(newBuilder, specialPlaceHolders, indextList);
                    }
                }
            } else {
                break;
            }

        }
        return builder;
    }

    /**
     * 添加前后空格
     */
    public static String addTemplateTagSpace(String orgStr) {
        // Adds a space before every ${ and after every } when the text holds any ${, trims both
        // ends, then collapses each double space once. For example, "${a}${b}" becomes "${a} ${b}"
        // and "x${a}y" becomes "x ${a} y".
        String content = orgStr;
        if(orgStr.indexOf(PLACEHOLDER_PREFIX) != -1){
            content = orgStr.replace(PLACEHOLDER_PREFIX, " " + PLACEHOLDER_PREFIX).replace(PLACEHOLDER_SUFFIX, PLACEHOLDER_SUFFIX + " ");
        }
        return content.trim().replace("  ", " ");
    }

    /**
     * Matches by substring, so either the bare name or the full token works. Names not listed,
     * such as linkUrl, firstWaybillNo and supplierName, count as 0.
     */
    public static int getPlaceHolderRealLength(String placeholder) {
        if (TextUtils.isEmpty(placeholder)) return 0;
        if (placeholder.contains("firstWaybillTailNo") || placeholder.contains("expressCompanyName")) {//单号后n位，快递公司名称
            return 4;
        } else if (placeholder.contains("endSixWaybillTailNo")) {//单号后六位
            return 6;
        } else if (placeholder.contains("networkAddress")) {//网点地址
            return 12;
        } else if (placeholder.contains("countyName")) {//市县镇
            return 4;
        } else if (placeholder.contains("postmanPhone")) {//收发货员电话
            return 11;
        } else if (placeholder.contains("postmanName")) {//收发货员姓名
            return 4;
        } else if (placeholder.contains("parcelNumber")) {//货品件数
            return 6;
        } else if (placeholder.contains("siteContactPhone")) {//网点联系电话
            return 11;
        } else if (placeholder.contains("businessHours")) {//营业时间
            return 10;
        }
        return 0;
    }

    /**
     * Replaces every filter already set on the field with a single length limit.
     */
    public static void setEditTextMaxLength(EditText editText, int length) {
        if (editText == null) return;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * Uses the same counting as resolvePlaceholders but builds no spans and makes no special
     * replacements, and it returns the result without writing it to resolvedTextLength.
     */
    public static int getStatisticPlaceholdersLength(String text){
        if (TextUtils.isEmpty(text)) return 0;
        int statisticLength = text.length();
        int placeHoldersRealLength = 0;
        StringBuilder textBuilder = new StringBuilder(text);
        int endIndex;
        int startIndex = textBuilder.indexOf(PLACEHOLDER_PREFIX);
        while (startIndex != -1) {
            endIndex = textBuilder.indexOf(PLACEHOLDER_SUFFIX, startIndex + PLACEHOLDER_PREFIX.length());
            if (endIndex != -1) {
                String placeholder = textBuilder.substring(startIndex + PLACEHOLDER_PREFIX.length(), endIndex);
                if (placeholder != null) {
                    try {
                        placeHoldersRealLength += getPlaceHolderRealLength(String.format("${%s}", placeholder));
                        statisticLength = statisticLength - placeholder.length() - PLACEHOLDER_PREFIX.length() - PLACEHOLDER_SUFFIX.length();
                        // Resets endIndex to the closing brace so the next search for ${ starts
                        // after this token.
                        endIndex = startIndex + PLACEHOLDER_PREFIX.length() + placeholder.length();
                        LogUtils.d("SMSCreateTemplateFragment", "placeholder="+placeholder+" realLength = " + statisticLength+" placeHolderMaxLength = "+placeHoldersRealLength);
                    } catch (Exception ex) {
                        LogUtils.d(TAG, "Could not resolve placeholder '" + placeholder + "' in [" + "]: " + ex);
                    }
                }
            } else {
                break;
            }
            startIndex = textBuilder.indexOf(PLACEHOLDER_PREFIX, endIndex);
        }
        LogUtils.d("SMSCreateTemplateFragment", " realLength = " + statisticLength+" placeHolderMaxLength = "+placeHoldersRealLength);
        // Example: "${postmanPhone}" has 15 characters; removing 2+12+1 leaves 0, and adding 11
        // gives 11.
        return statisticLength + placeHoldersRealLength;
    }
}
