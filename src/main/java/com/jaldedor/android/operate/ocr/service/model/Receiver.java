/*
 * Carries one receiver candidate: name, mobile and address, plus matching details such as tag,
 * match type, source, confidence, input word, edit distance and history flag. All of these are
 * plain mutable fields.
 */
package com.jaldedor.android.operate.ocr.service.model;

public class Receiver {
    private String name;
    private String mobile;
    private String address;
    // 对于pda输出，表示标记
    private String tag;
    // 匹配类型
    private String matchType;
    // 对于pda输出，表示该记录的来源
    private int source;
    // 对于pda输出，如果出现在社区，表示该记录是对于自己的小区的自己的记录
    private boolean veryConfident;
    // 对于pda输出，输入字符串
    private String word;
    // 对于pda输出，输入字符串与匹配到的记录之间的编辑距离
    private int dis;
    // 对于pda输出，表示是否是历史记录
    private boolean isHistory;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isVeryConfident() {
        return veryConfident;
    }

    public void setVeryConfident(boolean veryConfident) {
        this.veryConfident = veryConfident;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getDis() {
        return dis;
    }

    public void setDis(int dis) {
        this.dis = dis;
    }

    public boolean isHistory() {
        return isHistory;
    }

    /**
     * The accessors describe a property called history, but the field is isHistory. Bean-based
     * mappings and field-based mappings therefore see different names.
     */
    public void setHistory(boolean history) {
        isHistory = history;
    }
}
