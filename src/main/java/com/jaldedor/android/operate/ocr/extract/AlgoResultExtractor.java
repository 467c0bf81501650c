/*
 * Turns one OCR result, a JSON array of recognised word items with an optional base64 image, into
 * a Result holding full phone numbers, masked numbers and a bracketed extension code. Callers use
 * create, optionally setCropEnabled and setPackageInfo, then extract. extract first notes the 收
 * and 寄 mark items, then makes one pass over all items, filling three maps keyed by word text that
 * become the Result's sorted lists. When cropping is on, each kept item also gets its own bitmap
 * cut from the decoded image.
 */
package com.jaldedor.android.operate.ocr.extract;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.operate.ocr.service.model.PackageInfo;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.ocr.utils.OcrPhoneSlsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 识别结果拉取，包含图片部分
 */

public class AlgoResultExtractor {
    public static final String TAG = "AlgoResultExtractor";
    /**
     * Matches four digits in square or curly brackets, such as [1234] or {1234}.
     */
    public static final Pattern BRACKET_CODE_PATTERN = Pattern.compile("(\\[[0-9]{4}\\])|(\\{[0-9]{4}\\})");
    /**
     * Matches an 11-digit mobile number starting with 1 and then 3 to 9, with an optional +86 or
     * (+86) prefix, or an 86 prefix followed by spaces or hyphens.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("((\\+?86)|(\\(\\+86\\)))?(1[3456789])\\d{9}|(\\+*86)(\\s*)(-*)(1[3456789])\\d{9}");
    /**
     * Three digits, four asterisks, four digits, e.g. 138****5678.
     */
    private static final Pattern DESENSITIZED_PATTERN = Pattern.compile("(1\\d{2}\\*{4}\\d{4})");
    /**
     * Variant with five asterisks and three trailing digits, e.g. 138*****678.
     */
    private static final Pattern PDD_DESENSITIZED_PATTERN = Pattern.compile("(1\\d{2}\\*{5}\\d{3})");
    /**
     * Used after a phone match to check how long the first run of digits is.
     */
    private static final Pattern LONG_DIGITS_PATTERN = Pattern.compile("\\d{11,}");
    private static final Comparator<Item> ITEM_COMPARATOR = new ItemComparator();
    /**
     * Stays null if the JSON cannot be parsed; extract then returns an empty Result.
     */
    private List<Item> items;
    private String imageBase64;
    private boolean cropEnabled = false;
    private PackageInfo packageInfo;

    /**
     * Set during extract to the last item whose word is exactly 寄 or 收, and passed to Item.compute
     * for each phone item.
     */
    private Item senderItem;
    private Item receiverItem;

    /**
     * Parse errors are caught and logged, so construction never throws from bad JSON.
     */
    private AlgoResultExtractor(String itemsJson, String imageBase64) {
        try {
            this.items = JSONArray.parseArray(itemsJson, Item.class);
            this.imageBase64 = imageBase64;
        } catch (Throwable e) {
            XNLog.w(TAG, e.toString());
        }
    }

    @NonNull
    public static AlgoResultExtractor create(String itemsJson, String imageBase64) {
        return new AlgoResultExtractor(itemsJson, imageBase64);
    }

    /**
     * Returns this so it can be chained after create, unlike setPackageInfo.
     */
    public AlgoResultExtractor setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
        return this;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    /**
     * 解析算法结果
     *
     * @param wayBillCode 运单号，用于过滤疑似单号子串的手机号
     */
    public Result extract(String wayBillCode) {
        XNLog.w(TAG, "开始解析: " + wayBillCode);
        Result result = new Result();
        // Bad or missing JSON gives a Result whose lists are all left unset.
        if (items == null) {
            return result;
        }
        long startTime = System.currentTimeMillis();

        // 寻找寄件人、收件人标记点
        for (Item item : items) {
            if ("收".equals(item.word)) {
                receiverItem = item;
            }
            if ("寄".equals(item.word)) {
                senderItem = item;
            }
        }

        Map<String, Item> phoneItems = new HashMap<>();
        Map<String, Item> dePhoneItems = new HashMap<>();
        Map<String, Item> pddDePhoneItems = new HashMap<>();
        PhoneTailItem phoneTail = new PhoneTailItem();
        // If several items mention payment on delivery, the last one's word is reported.
        String payText = "";
        boolean findCodText = false;
        for (Item item : items) { // foreach items
            if (TextUtils.isEmpty(item.word)) {
                continue;
            }
            if (item.word.contains("代收货款") || item.word.contains("到付")) {
                findCodText = true;
                payText = item.word;
            }

            // 检测是否含有[0000]类似结构的文字
            Matcher bracketCodeMatcher = BRACKET_CODE_PATTERN.matcher(item.word);
            // Only the first bracket match in a word is used, and a later matching item overwrites
            // the earlier prefix and suffix.
            if (bracketCodeMatcher.find()) {
                phoneTail.prefix = bracketCodeMatcher.group();
                phoneTail.suffix = item.word;
                // middle is set only when the word contains Chinese text, so a bare [1234] leaves
                // it untouched.
                if (PatternUtils.isContainChinese(item.word)) {
                    phoneTail.middle = item.word.replace(phoneTail.prefix, "");
                }
                XNLog.w(TAG, "分机号: " + phoneTail.prefix);
            } // end of 检测是否含有[0000]类似结构的文字

            // 检测脱敏电话
            Matcher deMatcher = DESENSITIZED_PATTERN.matcher(item.word);
            if (deMatcher.find()) {
                item.computeDegree();
                item.purePhone = deMatcher.group();
                item.findRelatedName(items, PhoneType.DESENSITIZE);

                // Items with identical word text overwrite each other, so the last one wins.
                dePhoneItems.put(item.word, item);

                XNLog.w(TAG, "desensitized phone: " + item.word);
            } // end of 检测脱敏电话

            // 拼多多的脱敏数据
            Matcher pddMatcher = PDD_DESENSITIZED_PATTERN.matcher(item.word);
            if (pddMatcher.find()) {
                item.computeDegree();
                item.purePhone = pddMatcher.group();
                item.findRelatedName(items, PhoneType.PDD_DESENSITIZE);

                pddDePhoneItems.put(item.word, item);
            }

            Matcher phoneMatcher = PHONE_PATTERN.matcher(item.word);
            if (phoneMatcher.find()) {
                // continue skips the rest of the loop body, so this item is not added to
                // phoneItems even if its matcher was already set.
                if (item.word.endsWith("个")) {
                    XNLog.i(TAG, "过滤疑似无效结果1: " + item.word);
                    continue;
                }

                String[] arr = item.word.split("/");
                if (arr.length >= 3) { // 过滤掉如：12345678910 / 6540 / 椒江区-路桥区这样的结果
                    XNLog.i(TAG, "过滤疑似无效结果2: " + item.word);
                    continue;
                }

                String phone = phoneMatcher.group();
                // For example, waybill YT1234567890 and phone 13812345678 share 12345678, eight
                // characters, so the item is dropped. A null waybill gives 0 and filters nothing.
                if (lcs(wayBillCode, phone) >= 5) {
                    XNLog.i(TAG, "过滤疑似单号子串: " + item.word);
                    continue; // 过滤疑似单号子串
                }

                // 最后确认电话格式
                Matcher longDigitsMatcher = LONG_DIGITS_PATTERN.matcher(item.word);
                if (longDigitsMatcher.find()) {
                    String longDigitsStr = longDigitsMatcher.group();
                    // The digit run is checked, not the phone match. For example, 8613812345678
                    // (13 digits, starts 861) is accepted, 13812345678 (11) is accepted, and a
                    // 14-digit run that does not start with 861 is rejected.
                    if (longDigitsStr.length() >= 13 && longDigitsStr.startsWith("861")) {
                        // matcher必须是纯手机号
                        item.matcher = phone;
                        XNLog.i(TAG, "匹配1: " + item.word);
                    } else if (longDigitsStr.length() == 11 || longDigitsStr.length() == 12) {
                        XNLog.i(TAG, "匹配2: " + item.word);
                        item.matcher = phone;
                    } else {
                        XNLog.i(TAG, "未匹配数字: " + item.word);
                    }
                } else {
                    XNLog.i(TAG, "未匹配: " + item.word);
                }

            }


            // Checks the field, not the outcome of this iteration, so a matcher already set on the
            // item also qualifies.
            if (item.matcher != null) {
                item.compute(receiverItem, senderItem);
                item.findRelatedName(items, PhoneType.PURE);
                if (phoneItems.containsKey(item.word)) {
                    Item old = phoneItems.get(item.word);
                    // For duplicate word text, the newer item replaces the stored one only when
                    // the comparator ranks it above the old one.
                    if (ITEM_COMPARATOR.compare(item, old) > 0) {
                        phoneItems.put(item.word, item);
                    }
                } else {
                    phoneItems.put(item.word, item);
                }
            }

        } // end of foreach items
        // Full numbers, four-star masked numbers and five-star masked numbers go into phoneItems,
        // nameItems and otherItems respectively.
        result.phoneItems = new ArrayList<>(phoneItems.values());
        result.nameItems = new ArrayList<>(dePhoneItems.values());
        result.otherItems = new ArrayList<>(pddDePhoneItems.values());
        result.phoneTail = phoneTail;
        Collections.sort(result.phoneItems, ITEM_COMPARATOR);
        Collections.sort(result.nameItems, ITEM_COMPARATOR);
        Collections.sort(result.otherItems, ITEM_COMPARATOR);
        // Cropping needs imageBase64 and item positions with at least three points; each list
        // decodes the image again.
        if (cropEnabled) {
            cropImages(result.phoneItems);
            cropImages(result.nameItems);
            cropImages(result.otherItems);
        }
        XNLog.w(TAG, "extract data cost " + (System.currentTimeMillis() - startTime) + " ms");
        // Only the masked word texts are serialised, and the extension prefix may still be null
        // here.
        String deNumbers = JSON.toJSONString(dePhoneItems.keySet());
        OperatePhoneSlsUtil.sendAlgorithmResultToSls(packageInfo, result, deNumbers, phoneTail.prefix);

        // 算法解析到代收货款或到付时上报
        if (findCodText) {
            OcrPhoneSlsUtil.algorithmResultCod(wayBillCode, payText);
        }
        return result;
    }

    private void cropImages(List<Item> items) {
        // The full image is decoded once per call and recycled at the end, after every item has
        // its own bitmap.
        byte[] buff = Base64.decode(imageBase64, Base64.DEFAULT);
        Bitmap bm = BitmapFactory.decodeByteArray(buff, 0, buff.length);
        for (Item item : items) {
            PointF[] pos = item.position;
            RectF rectF = computeBoundingBox(pos, bm.getWidth(), bm.getHeight());
            Matrix matrix = new Matrix();
            // createBitmap with this rotation returns the rotated bounding-box area, whose size is
            // generally larger than the box itself.
            matrix.setRotate(-item.degree, 0, 0);
            Bitmap subBmp = Bitmap.createBitmap(bm, (int) rectF.left, (int) rectF.top,
                    (int) rectF.width(), (int) rectF.height(), matrix, true);
            RectF subRect = new RectF();
            subRect.top = 0;
            subRect.left = 0;
            // The target size is the quadrilateral's own side lengths, taking pos[0]–pos[1] as
            // width and pos[1]–pos[2] as height, rather than its axis-aligned extent.
            subRect.right = distance(pos[0], pos[1]);
            subRect.bottom = distance(pos[2], pos[1]);
            // Centres a width by height window in the rotated bitmap.
            int x = (int) ((subBmp.getWidth() - subRect.width()) / 2);
            int y = (int) ((subBmp.getHeight() - subRect.height()) / 2);
            int width = (int) subRect.width(), height = (int) subRect.height();
            // An exact fit also takes this branch. For a 100×20 box at 0 degrees, x is 0 and 0+100
            // >= 100, so x is recomputed as 0 and a warning is logged.
            if (x + width >= subBmp.getWidth()) {
                int newX = subBmp.getWidth() - width;
                x = newX >= 0 ? newX : 0;
                XNLog.w(TAG, "width of phone area over size.");
            }
            if (y + height >= subBmp.getHeight()) {
                int newY = subBmp.getHeight() - height;
                y = newY >= 0 ? newY : 0;
                XNLog.w(TAG, "height of phone area over size.");
            }
            item.image = Bitmap.createBitmap(subBmp, x, y, width, height);
            // createBitmap can return its source unchanged, and recycling it then would invalidate
            // item.image.
            if (item.image != subBmp) {
                subBmp.recycle();
            }
        }

        bm.recycle();
    }

    /**
     * 求所有点的bounding box
     *
     * @param points 四边形四个点
     * @param bitmapW 图片的实际宽度
     * @param bitmapH 图片的实际高度
     */
    private RectF computeBoundingBox(PointF[] points, int bitmapW, int bitmapH) {
        // Starts inverted so the first point sets every edge. Points are clamped to zero or more,
        // so the small positive Float.MIN_VALUE start for right and bottom is overtaken by any
        // positive coordinate.
        RectF rectF = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, Float.MIN_VALUE, Float.MIN_VALUE);
        for (PointF point : points) {
            float x = point.x;
            float y = point.y;
            // Each coordinate is clamped into 0..bitmapW and 0..bitmapH so the crop stays inside
            // the image.
            if (x > bitmapW) {
                x = bitmapW;
            }
            if (y > bitmapH) {
                y = bitmapH;
            }
            if (x < 0) {
                XNLog.w(TAG, "position x is negative.");
                x = 0;
            }
            if (y < 0) {
                XNLog.w(TAG, "position y is negative.");
                y = 0;
            }
            rectF.left = Math.min(rectF.left, x);
            rectF.top = Math.min(rectF.top, y);
            rectF.right = Math.max(rectF.right, x);
            rectF.bottom = Math.max(rectF.bottom, y);
        }
        return rectF;
    }

    /**
     * 找出两个字符串中的最长公共子串
     */
    public static int lcs(String s1, String s2) {
        // With a null string, lcs returns 0, which never reaches the filter threshold of 5.
        if (s1 == null || s2 == null) {
            return 0;
        }
        // arr[i][j] holds the length of the common substring ending at s1[i-1] and s2[j-1]; cells
        // for unequal characters stay 0.
        int[][] arr = new int[s1.toCharArray().length + 1][s2.toCharArray().length + 1];
        int maxNum = 0;
        for (int i = 1; i <= s1.toCharArray().length; i++) {
            for (int j = 1; j <= s2.toCharArray().length; j++) {
                if (s1.toCharArray()[i - 1] == s2.toCharArray()[j - 1]) {
                    arr[i][j] = arr[i - 1][j - 1] + 1;
                }
            }
        }
        // A second pass takes the largest cell, which is the longest common substring length.
        for (int i = 0; i <= s1.toCharArray().length; i++) {
            for (int j = 0; j <= s2.toCharArray().length; j++) {
                if (maxNum < arr[i][j]) {
                    maxNum = arr[i][j];
                }
            }
        }
        return maxNum;
    }

    /**
     * 计算两个坐标的距离
     */
    private static int distance(PointF p1, PointF p2) {
        // Rounds down to whole pixels, e.g. (0,0) to (3,4) gives 5.
        return (int) Math.floor(Math.sqrt(Math.pow(p2.x - p1.x, 2) + Math.pow(p2.y - p1.y, 2)));
    }


    /**
     * 计算一张图片的灰度，返回0~255之间的灰度值
     */
    private static int averageBrightness(Bitmap bm) {
        long now = System.currentTimeMillis();
        int[] pixels = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(pixels, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        int r, g, b, count = 0, sum = 0;
        // Samples only every fourth pixel of the row-major array to cut cost.
        for (int i = 0; i < pixels.length; i += 4) {
            int pix = pixels[i];
            count++;
            //分离三原色
            r = Color.red(pix);
            g = Color.green(pix);
            b = Color.blue(pix);
            //转换成灰度像素
            sum = (int)(sum + r * 0.299 + g * 0.587 + b * 0.114);
        }
        XNLog.i(TAG, "bright cost " + (System.currentTimeMillis() - now));
        // Integer division of the summed sample luma by the number of samples gives a value in
        // 0..255.
        return sum / count;
    }

}
