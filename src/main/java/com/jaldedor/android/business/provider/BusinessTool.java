/*
 * Defines the fixed set of business tools, each with a numeric id, a display name and a link URL,
 * and maps a numeric id back to its constant. getTool(int) is the lookup that getLinkUrl(int)
 * builds on, and it falls back to UNKNOWN, so the local path never returns null. Every method
 * first reads the shared static $ipChange. When that field holds an IpChange, the call goes to
 * ipc$dispatch with a key and the arguments and the result is cast back; otherwise the method's
 * own body runs.
 */
package com.jaldedor.android.business.provider;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum BusinessTool {
    /**
     * Ids do not follow declaration order (BUSINESS_SCHOOL is 4 and PAID_SHARE is 3), so ordinal()
     * cannot be used in place of getId().
     */
    UNKNOWN(-1, "未知", ""),
    FANS_INVITE(1, "邀请粉丝", ""),
    ORDER_CENTER(2, "粉丝订单", ""),
    BUSINESS_SCHOOL(4, "商学院", ""),
    PAID_SHARE(3, "分享赚钱", "");

    /**
     * All constants and every method below share this field, and while it is null each method runs
     * its own body.
     */
    public static transient volatile IpChange $ipChange;
    private int id;
    private String name;
    private String linkUrl;

    private BusinessTool(int id, String name, String linkUrl) {
        this.id = id;
        this.name = name;
        this.linkUrl = linkUrl;
    }

    public int getId() {
        IpChange $change = BusinessTool.$ipChange;
        if ($change instanceof IpChange) {
            return ((Number)$change.ipc$dispatch("1ddaaf0b", new Object[]{this})).intValue();
        } else {
            return this.id;
        }
    }

    public String getName() {
        IpChange $change = BusinessTool.$ipChange;
        return $change instanceof IpChange ? (String)$change.ipc$dispatch("7c09e698", new Object[]{this}) : this.name;
    }

    public String getLinkUrl() {
        IpChange $change = BusinessTool.$ipChange;
        return $change instanceof IpChange ? (String)$change.ipc$dispatch("a02c617a", new Object[]{this}) : this.linkUrl;
    }

    /**
     * Resolves the id through getTool first, so an unknown id yields UNKNOWN's link URL instead of
     * throwing a NullPointerException.
     */
    public static String getLinkUrl(int id) {
        IpChange $change = BusinessTool.$ipChange;
        return $change instanceof IpChange ? (String)$change.ipc$dispatch("a6deb663", new Object[]{id}) : getTool(id).getLinkUrl();
    }

    public static BusinessTool getTool(int id) {
        IpChange $change = BusinessTool.$ipChange;
        if ($change instanceof IpChange) {
            return (BusinessTool)$change.ipc$dispatch("f1252171", new Object[]{id});
        } else {
            // Checks ids in the order 1, 2, 4, 3 and returns the first match. For example,
            // getTool(4) fails against 1 and 2 and returns BUSINESS_SCHOOL, while getTool(5) falls
            // through all four checks and returns UNKNOWN.
            BusinessTool tool = UNKNOWN;
            BusinessTool match = FANS_INVITE;
            if (id != match.id) {
                match = ORDER_CENTER;
                if (id != match.id) {
                    match = BUSINESS_SCHOOL;
                    if (id != match.id) {
                        match = PAID_SHARE;
                        if (id != match.id) {
                            match = tool;
                        }
                    }
                }
            }
            return match;
        }
    }

    /**
     * Resolves no method name: it always throws InstantReloadException carrying the given string,
     * its hash code and this class path.
     */
    public static Object ipc$super(BusinessTool tool, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/business/provider/BusinessTool"));
    }
}
