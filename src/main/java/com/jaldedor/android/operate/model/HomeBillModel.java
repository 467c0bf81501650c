/*
 * Holds one bill's display and permission state on top of BillModel and derives flags from it:
 * operation permission, interception, problem and signed states, a numeric status code and
 * outbound-sign permission. The derived checks read the inherited getStatus() and getId() together
 * with the authorityMap, querySource, interceptFlag and outboundStatus fields, so those values
 * must be set before the checks give meaningful answers. hasSignOutBoundAuthority builds on
 * isCollectionSign, which builds on isSigned. Every method first reads the static $ipChange hook.
 * When it holds an IpChange, the call is forwarded to ipc$dispatch with the receiver and boxed
 * arguments, and the hook's result is returned instead of running the body.
 */
package com.jaldedor.android.operate.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class HomeBillModel extends BillModel {

    /**
     * Static hook shared by all instances; while it is null, every method runs its own body.
     * Because it is volatile, a value assigned on one thread is seen by later reads on other
     * threads.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Same value that isIntercept compares interceptFlag with, but isIntercept uses the literal,
     * so changing this constant alone does not change that check.
     */
    public static final String INTERCEPT_FLAG = "10";

    private boolean showRealNameFinderIcon;

    private int position;

    private AuthorityMapModel authorityMap;

    private String photoSignLink;

    private String allowOperateDesc;

    private String querySource;

    private String interceptFlag;

    /**
     * Starts at 1, which isCollectionSign treats as not collected; only 2 passes that check, and a
     * null set through setOutboundStatus fails it too.
     */
    private Integer outboundStatus = 1;

    private boolean isValidPhone;

    private String fullPhone;

    private String fullName;

    private boolean isPhoneEyeOpen;

    public boolean isShowRealNameFinderIcon() {
        // The hook is read into a local once, so the instanceof test and the dispatch use the same
        // object even if another thread replaces $ipChange between them; every method repeats this
        // pattern.
        IpChange ipChange = $ipChange;
        // The hook's result is unboxed, so it must return a non-null Boolean or this line throws
        // NullPointerException.
        if (ipChange instanceof IpChange) return ((Boolean) ipChange.ipc$dispatch("6c22789a", new Object[]{this})).booleanValue();
        return this.showRealNameFinderIcon;
    }

    public void setShowRealNameFinderIcon(boolean showRealNameFinderIcon) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Primitives are boxed because ipc$dispatch takes an Object array, with the receiver
            // always in the first slot.
            ipChange.ipc$dispatch("b14fdac6", new Object[]{this, new Boolean(showRealNameFinderIcon)});
            return;
        }
        this.showRealNameFinderIcon = showRealNameFinderIcon;
    }

    public int getPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Number) ipChange.ipc$dispatch("62e7f399", new Object[]{this})).intValue();
        return this.position;
    }

    public void setPosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8ced5a91", new Object[]{this, new Integer(position)});
            return;
        }
        this.position = position;
    }

    public AuthorityMapModel getAuthorityMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (AuthorityMapModel) ipChange.ipc$dispatch("d87c3377", new Object[]{this});
        return this.authorityMap;
    }

    public void setAuthorityMap(AuthorityMapModel authorityMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70acb319", new Object[]{this, authorityMap});
            return;
        }
        this.authorityMap = authorityMap;
    }

    public String getPhotoSignLink() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (String) ipChange.ipc$dispatch("dda1cce6", new Object[]{this});
        return this.photoSignLink;
    }

    public void setPhotoSignLink(String photoSignLink) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b37b1b8", new Object[]{this, photoSignLink});
            return;
        }
        this.photoSignLink = photoSignLink;
    }

    public String getAllowOperateDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (String) ipChange.ipc$dispatch("437c3997", new Object[]{this});
        return this.allowOperateDesc;
    }

    public void setAllowOperateDesc(String allowOperateDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("684d87bf", new Object[]{this, allowOperateDesc});
            return;
        }
        this.allowOperateDesc = allowOperateDesc;
    }

    public String getQuerySource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (String) ipChange.ipc$dispatch("272ac34c", new Object[]{this});
        return this.querySource;
    }

    public void setQuerySource(String querySource) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d5e4d512", new Object[]{this, querySource});
            return;
        }
        this.querySource = querySource;
    }

    public String getInterceptFlag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (String) ipChange.ipc$dispatch("73183e61", new Object[]{this});
        return this.interceptFlag;
    }

    public void setInterceptFlag(String interceptFlag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("248f6f9d", new Object[]{this, interceptFlag});
            return;
        }
        this.interceptFlag = interceptFlag;
    }

    public boolean isValidPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Boolean) ipChange.ipc$dispatch("1a05ae27", new Object[]{this})).booleanValue();
        return this.isValidPhone;
    }

    public void setValidPhone(boolean isValidPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1323c2d9", new Object[]{this, new Boolean(isValidPhone)});
            return;
        }
        this.isValidPhone = isValidPhone;
    }

    /**
     * Unlike the primitive fields, this accepts null; a null value makes isCollectionSign return
     * false rather than throw.
     */
    public void setOutboundStatus(Integer outboundStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6a40f60c", new Object[]{this, outboundStatus});
            return;
        }
        this.outboundStatus = outboundStatus;
    }

    public Integer getOutboundStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (Integer) ipChange.ipc$dispatch("51c65e6", new Object[]{this});
        return this.outboundStatus;
    }

    public void setFullPhone(String fullPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3d5c64ae", new Object[]{this, fullPhone});
            return;
        }
        this.fullPhone = fullPhone;
    }

    public String getFullPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (String) ipChange.ipc$dispatch("e500fd30", new Object[]{this});
        return this.fullPhone;
    }

    public String getFullName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (String) ipChange.ipc$dispatch("cf3c1dc9", new Object[]{this});
        return this.fullName;
    }

    public void setFullName(String fullName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a324f5cd", new Object[]{this, fullName});
            return;
        }
        this.fullName = fullName;
    }

    public boolean isPhoneEyeOpen() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Boolean) ipChange.ipc$dispatch("4c78ba22", new Object[]{this})).booleanValue();
        return this.isPhoneEyeOpen;
    }

    public void setPhoneEyeOpen(boolean isPhoneEyeOpen) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("de3ae43e", new Object[]{this, new Boolean(isPhoneEyeOpen)});
            return;
        }
        this.isPhoneEyeOpen = isPhoneEyeOpen;
    }

    public boolean hasOperationAuthority() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Boolean)ipChange.ipc$dispatch("e7e7bb61", new Object[]{this})).booleanValue();
        // Starts as denied; any one of the four authority values equal to 1 clears it, while a
        // null authorityMap leaves it set. For example, signAuthority 1 with the other three at 0
        // grants permission.
        boolean noAuthority = true;
        if (this.authorityMap != null && (this.authorityMap.getExceptionAuthority() == 1 || this.authorityMap.getSignAuthority() == 1 || this.authorityMap.getSmsAuthority() == 1 || this.authorityMap.getPhotoSignAuthority() == 1)) {
            noAuthority = false;
        }
        // All three must hold for true: querySource exactly "practice" (a null source fails, since
        // equals is called on the literal), an id that is neither null nor empty, and some
        // authority. For example, source "practice", id "A1" and smsAuthority 1 give true; the
        // same bill with an empty id gives false.
        if (!"practice".equals(this.querySource) || TextUtils.isEmpty(this.getId()) || noAuthority) return false;
        return true;
    }

    public boolean isIntercept() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Boolean)ipChange.ipc$dispatch("52e6cb43", new Object[]{this})).booleanValue();
        // Case-sensitive exact match; a null flag gives false without throwing.
        return "10".equals(this.interceptFlag);
    }

    public boolean isProblem() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Boolean)ipChange.ipc$dispatch("aa267c20", new Object[]{this})).booleanValue();
        // Status codes 2400 and 2450 count as problems; convertStatus maps these same codes to 4
        // and 12.
        String status = this.getStatus();
        if ("2400".equals(status)) return true;
        if ("2450".equals(status)) {
            return true;
        }
        return false;
    }

    public boolean isSigned() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Boolean)ipChange.ipc$dispatch("46f10271", new Object[]{this})).booleanValue();
        // Only status 2300 counts as signed, the code that convertStatus maps to 3.
        if (!"2300".equals(this.getStatus())) return false;
        return true;
    }

    public int convertStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Number)ipChange.ipc$dispatch("3c68c17f", new Object[]{this})).intValue();
        // Compared in order against fixed codes; a null or unlisted status falls through to 0.
        String status = this.getStatus();
        if ("2100".equals(status)) {
            return 1;
        }
        if ("2200".equals(status)) {
            return 2;
        }
        if ("2300".equals(status)) {
            return 3;
        }
        if ("2400".equals(status)) {
            return 4;
        }
        if ("3500".equals(status)) {
            return 5;
        }
        // "2450" returns 12 rather than the next number in sequence, while "2500" or null returns
        // 0.
        if (!"2450".equals(status)) return 0;
        return 12;
    }

    public boolean hasSignOutBoundAuthority() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Boolean)ipChange.ipc$dispatch("9c2ee227", new Object[]{this})).booleanValue();
        // Needs signOutBoundAuthority equal to 1 on a non-null authorityMap; the four authorities
        // used by hasOperationAuthority play no part here.
        boolean hasAuthority = this.authorityMap != null && this.authorityMap.getSignOutBoundAuthority() == 1;
        if (!hasAuthority) return false;
        // A bill that has the authority but a status other than 2300, or an outboundStatus other
        // than 2, still gets false.
        if (!this.isCollectionSign()) return false;
        return true;
    }

    public boolean isCollectionSign() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Boolean)ipChange.ipc$dispatch("81e96350", new Object[]{this})).booleanValue();
        // The signed state is checked first, so outboundStatus is only looked at for status 2300.
        if (!this.isSigned()) return false;
        // Copied to a local before the null check, because 2 != outboundStatus unboxes the value
        // and would throw on null.
        Integer outboundStatus = this.outboundStatus;
        if (outboundStatus == null) return false;
        if (2 != outboundStatus) return false;
        return true;
    }

    public static Object ipc$super(HomeBillModel model, String s, Object... os) throws InstantReloadException {
        // A null s throws NullPointerException here, before any message is built.
        s.hashCode();
        // Always throws, because no super method names are handled; the message carries the name,
        // its hash code and this class's path.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/model/HomeBillModel"));
    }
}
