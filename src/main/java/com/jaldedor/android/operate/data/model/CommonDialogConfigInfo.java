/*
 * Holds the text for a dialog: a numeric type, a title, body content, two button labels and a
 * second link. Unlike the other models here, it extends no base class and declares no ipc$super,
 * so it has only the accessor dispatch. Every getter and setter checks the static $ipChange hook
 * first and otherwise touches its field directly, with no validation. String fields start as null
 * and type starts as 0.0 until set.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.IpChange;

public class CommonDialogConfigInfo {

    public static transient volatile IpChange $ipChange;

    /**
     * Stored as a double, so comparing it for equality with a whole number such as 1 matches only
     * when the value is exactly 1.0.
     */
    private double type;
    private String title;
    private String content;
    private String buttonOne;
    private String buttonTwo;
    private String linkTwo;

    public double getType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The patch result is unboxed through Number.doubleValue, so either an Integer or a
            // Double return works. A null return throws.
            return ((Number) ipChange.ipc$dispatch("53782425", new Object[]{this})).doubleValue();
        }
        return this.type;
    }

    public void setType(double type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Double.valueOf boxes the argument for the Object array. NaN or any other value is
            // stored as given, since no range check exists.
            ipChange.ipc$dispatch("77e0835b", new Object[]{this, Double.valueOf(type)});
            return;
        }
        this.type = type;
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b5267f97", new Object[]{this});
        }
        return this.title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9c820927", new Object[]{this, title});
            return;
        }
        // Null or empty text is kept unchanged, so code that shows the dialog has to handle a
        // missing title.
        this.title = title;
    }

    public String getContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f1ec9696", new Object[]{this});
        }
        return this.content;
    }

    public void setContent(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("52a9c508", new Object[]{this, content});
            return;
        }
        this.content = content;
    }

    public String getButtonOne() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("5a0129b", new Object[]{this});
        }
        return this.buttonOne;
    }

    public void setButtonOne(String buttonOne) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("309ffca3", new Object[]{this, buttonOne});
            return;
        }
        // Button labels are stored as given. A null here reads back as null from getButtonOne.
        this.buttonOne = buttonOne;
    }

    public String getButtonTwo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ce9f8a75", new Object[]{this});
        }
        return this.buttonTwo;
    }

    public void setButtonTwo(String buttonTwo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("878f8009", new Object[]{this, buttonTwo});
            return;
        }
        this.buttonTwo = buttonTwo;
    }

    public String getLinkTwo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("aab400bd", new Object[]{this});
        }
        return this.linkTwo;
    }

    public void setLinkTwo(String linkTwo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b2cf9fc1", new Object[]{this, linkTwo});
            return;
        }
        // Stored as a plain string with no format check.
        this.linkTwo = linkTwo;
    }
}
