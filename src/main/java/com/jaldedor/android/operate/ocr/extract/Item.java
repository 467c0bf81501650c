/*
 * Holds one recognized text box: its text, confidence and four corner points, plus values derived
 * from them. compute fills fontSize, purePhone, degree and anchorDistance, which ItemComparator
 * and findRelatedName read later, so compute must run first. findRelatedName links a phone box to
 * a contact name, taken either from the box's own text or from a nearby Chinese box picked with
 * Line crossing tests.
 */
package com.jaldedor.android.operate.ocr.extract;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.operate.ocr.util.OcrResultHandlerUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

public class Item implements Serializable {

    public String word;
    public float prob;
    /**
     * Four corners in path order: corner 0 to 1 runs along the text and corner 0 to 3 runs across
     * it, and the geometry methods below assume this.
     */
    public PointF[] position;
    public String matcher;
    public String purePhone;
    public int fontSize;
    // 到收件人、寄件人锚点的距离，-1 表示没有锚点
    public int[] anchorDistance = { -1, -1 };
    // 文字方向的角度，单位为度
    public int degree;
    public SortKey sortKey;
    public String relatedName;
    public Bitmap image;
    /**
     * Set to this item itself when the name sits in the same box as the phone.
     */
    public Item relatedNameItem;

    /**
     * Anchor distances are measured between first corners and stay -1 when an anchor is null;
     * extractPhone runs before computeDegree only because computeDegree's log line prints
     * purePhone.
     */
    public void compute(Item receiverAnchor, Item senderAnchor) {
        computeFontSize();
        extractPhone();
        computeDegree();
        if (receiverAnchor != null) {
            anchorDistance[0] = distance(receiverAnchor.position[0], this.position[0]);
        }
        if (senderAnchor != null) {
            anchorDistance[1] = distance(senderAnchor.position[0], this.position[0]);
        }
    }

    /**
     * atan2 returns -180..180 and the int cast truncates. With y pointing down, corner 1 at
     * (10,10) from corner 0 at (0,0) gives 45, and text running right to left gives 180.
     */
    public void computeDegree() {
        degree = (int) Math.toDegrees(Math.atan2(this.position[1].y - this.position[0].y,
                this.position[1].x - this.position[0].x));
        XNLog.i("AlgoResultExtractor", purePhone + " degree " + degree);
    }

    private void computeFontSize() {
        fontSize = distance(this.position[0], this.position[3]);
    }

    /**
     * Example: "+86 138-0000-0000" loses its spaces and hyphens to become "+8613800000000", which
     * is 14 characters, so the prefix is dropped, leaving "13800000000". A prefix is kept when the
     * length differs.
     */
    private void extractPhone() {
        if (this.matcher != null) {
            String tmp = this.matcher.replaceAll("\\s+", "");
            // 去掉“-”
            tmp = tmp.replaceAll("-", "");
            if (tmp.startsWith("86") && tmp.length() == 13) {
                tmp = tmp.replaceFirst("86", "");
            }
            if (tmp.startsWith("+86") && tmp.length() == 14) {
                tmp = tmp.replaceFirst("\\+86", "");
            }
            this.purePhone = tmp;
        } else {
            this.purePhone = null;
        }
    }

    /**
     * When the text ends with the phone and is longer than it, the rest is the name:
     * "张三13800000000" gives "张三". A remainder of one character falls through to the search, which
     * leaves relatedName unchanged if nothing qualifies.
     */
    public void findRelatedName(List<Item> otherItems, PhoneType phoneType) {
        //这里有联系人
        if (word != null && purePhone != null && !(word.length() == purePhone.length()) && word.trim().endsWith(purePhone.trim())) {
            String name = word.replace(purePhone, "").trim();
            if (!TextUtils.isEmpty(name) && name.length() > 1) {
                relatedName = name;
                relatedNameItem = this;
                //如果有联系人直接返回
                return;
            }
        }
        // extractPddDesensitizePhone returns true only when it found a name, and then this type
        // skips the nearby-box search.
        if (phoneType == PhoneType.PDD_DESENSITIZE && extractPddDesensitizePhone(otherItems)) {
            return;
        }
        List<Item> tmp = new ArrayList<>();
        for (Item item : otherItems) {
            // A candidate's trailing side (corners 1 to 2) must cross this box's center line.
            // equals also skips any other box with the same text and first corner.
            if (!item.equals(this) && !"收".equals(item.word) && !"寄".equals(item.word) && item.getVerticalSideLine().intersects(getCenterLine())) {
                XNLog.w("AlgoResultExtractor", "found seemingly name: " + item.word);
                if (PatternUtils.isContainChinese(item.word)) {
                    tmp.add(item);
                } else {
                    XNLog.w("AlgoResultExtractor", "drop no chinese item: " + item.word);
                }
            }
        }
        // Picks the candidate whose corner 1 lies nearest this box's corner 0; on a tie, the
        // earlier one in the list wins.
        float minDistance = Float.MAX_VALUE;
        Item closer = null;
        for (Item item : tmp) {
            float distance = distance(item.position[1], this.position[0]);
            if (distance < minDistance) {
                minDistance = distance;
                closer = item;
            }
        }
        if (closer != null && closer.word != null) {
            relatedNameItem = closer;
            String name = closer.word;
            relatedName = replacePhoneTail(name);
        }
    }

    /**
     * Each bracket-coded box rewrites purePhone in turn, so several can apply before one
     * containing Chinese is found. A false return may still leave purePhone changed.
     */
    private boolean extractPddDesensitizePhone(List<Item> otherItems) {
        for (Item item : otherItems) {
            Matcher codeMatcher = AlgoResultExtractor.BRACKET_CODE_PATTERN.matcher(item.word);
            if (!codeMatcher.find()) {
                continue;
            }
            purePhone = OcrResultHandlerUtil.fillDesensitizePhoneTail(codeMatcher.group(), purePhone);
            if (PatternUtils.isContainChinese(item.word)) {
                relatedName = replacePhoneTail(item.word);
                relatedNameItem = item;
                return true;
            }
        }
        return false;
    }

    private String replacePhoneTail(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Removes each four-digit group in square, round or curly brackets, so "李四[1234]" becomes
        // "李四".
        name = name.replaceAll("(\\[[0-9]{4}\\])|(\\([0-9]{4}\\))|(\\{[0-9]{4}\\})", "");
        name = name.trim();
        return name;
    }

    /**
     * Emits only the plain fields; image and the related-name fields are left out, and position
     * must be non-null.
     */
    @Override
    public String toString() {
        JSONObject jo = new JSONObject();
        jo.put("word", word);
        jo.put("prob", prob);
        JSONArray pos = new JSONArray();
        for (PointF p : position) {
            JSONObject point = new JSONObject();
            point.put("x", p.x);
            point.put("y", p.y);
            pos.add(point);
        }
        jo.put("position", pos);
        jo.put("matcher", matcher);
        jo.put("purePhone", purePhone);
        jo.put("fontSize", fontSize);
        jo.put("anchorDistance", Arrays.toString(anchorDistance));
        jo.put("degree", degree);
        jo.put("sortKey", sortKey);
        return jo.toString();
    }

    private String id() {
        return word + "#" + position[0];
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof Item) {
            return ((Item) obj).id().equals(this.id());
        }
        return super.equals(obj);
    }

    // 从文字一侧边的中点沿文字方向延伸到画面边缘的线
    public Line getCenterLine() {
        // Below 90 degrees, the line runs from the midpoint of corners 1 to 2 back to x = 0. For
        // example, degree 0 with corners at (100,50) and (100,70) gives (100,60) to (0,60).
        // Otherwise it starts at the midpoint of corners 0 to 3 and runs to x = 1920.
        Line line = new Line();
        if (Math.abs(degree) < 90) {
            PointF p1 = new PointF();
            p1.x = (this.position[1].x + this.position[2].x) / 2;
            p1.y = (this.position[1].y + this.position[2].y) / 2;
            PointF p2 = new PointF();
            p2.x = 0;
            p2.y = (float) (p1.y - p1.x * Math.tan(Math.toRadians(degree)));
            line.start = p1;
            line.end = p2;
        } else {
            PointF p1 = new PointF();
            p1.x = (this.position[0].x + this.position[3].x) / 2;
            p1.y = (this.position[0].y + this.position[3].y) / 2;
            PointF p2 = new PointF();
            p2.x = 1920;
            p2.y = (float) (Math.tan(Math.toRadians(degree)) * p2.x + (p1.y - p1.x * Math.tan(Math.toRadians(degree))));
            line.start = p1;
            line.end = p2;
        }
        return line;
    }

    public Line getVerticalSideLine() {
        Line line = new Line();
        line.start = this.position[1];
        line.end = this.position[2];
        return line;
    }

    public Path getBoundsPath() {
        Path rectPath = new Path();
        rectPath.moveTo(position[0].x, position[0].y);
        rectPath.lineTo(position[1].x, position[1].y);
        rectPath.lineTo(position[2].x, position[2].y);
        rectPath.lineTo(position[3].x, position[3].y);
        rectPath.lineTo(position[0].x, position[0].y);
        return rectPath;
    }

    /**
     * Euclidean distance floored to an int: (0,0) to (3,4) gives 5, and (0,0) to (1,1) gives 1.
     */
    private int distance(PointF p1, PointF p2) {
        return (int) Math.floor(Math.sqrt(Math.pow(p2.x - p1.x, 2) + Math.pow(p2.y - p1.y, 2)));
    }


}
