/*
 * Holds one recognized text box as four corner points plus its text, and derives the values used
 * to pick out phone numbers and the names near them. compute must run first: it fills fontSize,
 * purePhone, degree and anchorDistance, which findRelatedName, getCenterLine and ItemComparator
 * then read. findRelatedName tries the box's own text first, then, for PDD_DESENSITIZE, items
 * matching VIRTUAL_NUM_PATTERN, and last a geometric search that crosses this box's center line
 * with every other box's trailing side.
 */
package com.jaldedor.ocr.service.extract;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.ocr.utils.OcrResultUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

public class Item implements Serializable {
    /**
     * Corners as used throughout: 0→1 runs along the text and gives degree, 0→3 gives the height
     * used as fontSize, and 1→2 is the trailing side other boxes test against.
     */
    public PointF[] position;
    public String word;
    public float prob;
    /**
     * Raw phone text as matched; extractPhone strips it into purePhone.
     */
    public String matcher;
    public String purePhone;
    public String relatedName;
    public Item relatedNameItem;
    public int fontSize;
    /**
     * -1 means that anchor was absent; otherwise the floored distance between the two boxes'
     * corner 0.
     */
    public int[] anchorDistance = {-1, -1}; //0: receiverAnchor, 1: senderAnchor

    public Bitmap image;
    
    // runtime
    public int degree;
    public SortKey sortKey;

    /**
     * The order matters: extractPhone runs before computeDegree because computeDegree logs
     * purePhone.
     */
    public void compute(Item receiverAnchor, Item senderAnchor) {
        computeFontSize();
        extractPhone();
        computeDegree();
        if (receiverAnchor != null) {
            anchorDistance[0] = distance(receiverAnchor.position[0], position[0]);
        }
        if (senderAnchor != null) {
            anchorDistance[1] = distance(senderAnchor.position[0], position[0]);
        }
    }

    public void computeDegree() {
        PointF point1 = position[1];
        PointF point0 = position[0];
        // atan2 gives the angle of the top edge in degrees, truncated toward zero: level text
        // gives 0, and upside-down text gives about ±180.
        degree = (int) Math.toDegrees(Math.atan2(point1.y - point0.y, point1.x - point0.x));
        XNLog.i("CloudOcrResultExtractor", purePhone + " degree " + degree);
    }

    private void computeFontSize() {
        this.fontSize = distance(position[0], position[3]);
    }

    private void extractPhone() {
        if (matcher != null) {
            String phone = matcher.replaceAll("\\s+", "").replaceAll("-", "");
            // A 13-character string starting with 86 is 86 plus 11 digits, so the prefix is
            // dropped; replaceFirst hits the prefix because startsWith already matched.
            if (phone.startsWith("86") && phone.length() == 13) {
                phone = phone.replaceFirst("86", "");
            }
            if (phone.startsWith("+86") && phone.length() == 14) {
                phone = phone.replaceFirst("\\+86", "");
            }
            this.purePhone = phone;
        } else {
            this.purePhone = null;
        }
    }

    /**
     * Needs compute first, since purePhone and degree drive every step.
     */
    public void findRelatedName(List<Item> items, PhoneType phoneType) {
        // 1. when the word ends with the phone number, take the text left before it (more than one char) as name.
        if (word != null && purePhone != null && word.length() != purePhone.length()
                && word.trim().endsWith(purePhone.trim())) {
            // Example: word "ab12345" with purePhone "12345" gives "ab"; a one-character remainder
            // is rejected and the search goes on.
            String name = word.replace(purePhone, "").trim();
            if (!TextUtils.isEmpty(name) && name.length() > 1) {
                relatedName = name;
                relatedNameItem = this;
                return;
            }
        }
        // 2. pdd desensitized text carries the phone tail in brackets, in this case extract the phone tail from it.
        if (phoneType == PhoneType.PDD_DESENSITIZE) {
            // This returns true only when a name was found there, and then the line search
            // below does not run.
            if (extractPddDesensitizePhone(items)) return;
        }
        // 4. find name with lines
        List<Item> candidate = new ArrayList<>();
        // A box is a candidate when its trailing side crosses this box's center line and its text
        // has Chinese; the single characters 收 and 寄 are never candidates.
        for (Item o : items) {
            // equals compares word and corner 0, so this also skips any other box with the same
            // text at the same point.
            if (o.equals(this)) continue;                       // skip itself
            if ("收".equals(o.word) || "寄".equals(o.word)) continue;  // skip 收/寄
            if (o.getVerticalSideLine().intersects(this.getCenterLine())) {
                XNLog.w("CloudOcrResultExtractor", "found seemingly name: " + o.word);
                if (PatternUtils.isContainChinese(o.word)) {
                    candidate.add(o);
                } else {
                    XNLog.w("CloudOcrResultExtractor", "drop no chinese item: " + o.word);
                }
            }
        }
        float distance = Float.MAX_VALUE;
        Item result = null;
        for (Item item : candidate) {
            // Among candidates, the one whose corner 1 lies closest to this box's corner 0 wins.
            float current = distance(item.position[1], this.position[0]);
            if (current < distance) {    // nearest to top right corner
                result = item;
                distance = current;
            }
        }
        if (result != null && result.word != null) {
            relatedNameItem = result;
            // relatedName has any bracketed four-digit tail stripped, while relatedNameItem keeps
            // the raw box.
            relatedName = replacePhoneTail(result.word);
        }
    }

    private boolean extractPddDesensitizePhone(List<Item> items) {
        boolean fast_path = false;
        Item nameItem;
        // Scans every item, this one included; each match rewrites purePhone, and the loop stops
        // at the first match whose text also has Chinese.
        for (Item item : items) {
            Matcher m = CloudOcrResultExtractor.VIRTUAL_NUM_PATTERN.matcher(item.word);
            if (!m.find()) {
                continue;
            }
            purePhone = OcrResultUtils.fillDesensitizePhoneTail(m.group(), purePhone);
            //如果顺带得到的名字合规，则直接返回
            if (PatternUtils.isContainChinese(item.word)) {
                relatedName = replacePhoneTail(item.word);
                nameItem = item;
                relatedNameItem = nameItem;
                fast_path = true;
                break;
            }
        }
        return fast_path;
    }

    private String replacePhoneTail(String word) {
        if (TextUtils.isEmpty(word)) {
            return "";
        }
        // Removes four-digit groups in [], () or {}: "Ann(1234) " becomes "Ann".
        String newValue = word.replaceAll("(\\[[0-9]{4}\\])|(\\([0-9]{4}\\))|(\\{[0-9]{4}\\})", "");
        return newValue.trim();
    }

    @Override
    public String toString() {
        // Serializes the main fields as JSON for logging; position must be non-null here.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("word", word);
        jsonObject.put("prob", prob);
        JSONArray positionArray = new JSONArray();
        for (PointF pointF : position) {
            JSONObject p = new JSONObject();
            p.put("x", pointF.x);
            p.put("y", pointF.y);
            positionArray.add(p);
        }
        jsonObject.put("position", positionArray);
        jsonObject.put("matcher", matcher);
        jsonObject.put("purePhone", purePhone);
        jsonObject.put("fontSize", fontSize);
        jsonObject.put("anchorDistance", Arrays.toString(anchorDistance));
        jsonObject.put("degree", degree);
        jsonObject.put("sortKey", sortKey);

        return jsonObject.toString();
    }

    private String id() {
        // Equality key: text plus the string form of corner 0.
        return word + "#" + position[0];
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof Item) {
            return ((Item) obj).id().equals(this.id());
        } else {
            return super.equals(obj);
        }
    }

    public Line getCenterLine() {
        Line line = new Line();
        // Below 90° the line starts at the middle of the trailing side and runs back to x=0 along
        // the text direction, so it reaches boxes placed before this one.
        if (Math.abs(degree) < 90) {        // center line top right
            PointF pointF1 = new PointF();    // ((position[1]+position[2])/2, (position[1]+position[2])/2)
            pointF1.x = (position[1].x + position[2].x) / 2;
            pointF1.y = (position[1].y + position[2].y) / 2;
            PointF pointF2 = new PointF();    // set x=0 compute y
            pointF2.x = 0;
            // y at x=0 on the line through pointF1 with slope tan(degree); for degree 0 and
            // pointF1 (100,20) this gives (0,20).
            pointF2.y = (float) (pointF1.y - pointF1.x * Math.tan(Math.toRadians(degree)));
            line.start = pointF1;
            line.end = pointF2;
        } else {                            // center line bottom right
            PointF pointF1 = new PointF();
            pointF1.x = (position[0].x + position[3].x) / 2;
            pointF1.y = (position[0].y + position[3].y) / 2;
            PointF pointF2 = new PointF();    // set x=maxWidth compute y
            int maxWidth = 1920;
            pointF2.x = maxWidth;
            // Same line evaluated at x=1920; near ±180° the tangent is about 0, so the line stays
            // level with the leading side's midpoint.
            pointF2.y = (float) ((maxWidth) * Math.tan(Math.toRadians(degree)) + (pointF1.y - pointF1.x * Math.tan(Math.toRadians(degree))));
            line.start = pointF1;
            line.end = pointF2;
        }
        return line;
    }

    public Line getVerticalSideLine() {
        Line line = new Line();
        line.start = position[1];
        line.end = position[2];
        return line;
    }


    /**
     * Closed outline through corners 0, 1, 2, 3 and back to 0, for drawing the box.
     */
    public Path getBoundsPath() {
        Path path = new Path();
        path.moveTo(position[0].x, position[0].y);
        path.lineTo(position[1].x, position[1].y);
        path.lineTo(position[2].x, position[2].y);
        path.lineTo(position[3].x, position[3].y);
        path.lineTo(position[0].x, position[0].y);
        return path;
    }

    private int distance(PointF p1, PointF p2) {
        // Euclidean distance floored to int: (0,0)–(3,4) gives 5, while (0,0)–(1,1) gives 1.
        return (int) Math.floor(Math.sqrt(Math.pow(p2.x - p1.x, 2) + Math.pow(p2.y - p1.y, 2)));
    }
}
