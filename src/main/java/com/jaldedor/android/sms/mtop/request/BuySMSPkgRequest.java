/*
 * Carries the fields of a request to buy an SMS package: account id, cpCode, package id and number
 * of packages. SMSDataManager.buySmsPackage fills these fields and sends the request. The @MtopApi
 * annotation names the remote api and the BuySMSPkgResponse class, and asks for ecode and session.
 * Each getter and setter defers to $ipChange when it is set.
 */
package com.jaldedor.android.sms.mtop.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;
import com.jaldedor.android.sms.mtop.SmsMtopRequest;
import com.jaldedor.android.sms.mtop.response.BuySMSPkgResponse;

/**
 * Unlike ConfirmNotesRequest and DeleteTmplRequest, no VERSION is given here, so the annotation's
 * default applies.
 */
@MtopApi(api = "mtop.milavan.tms.wireless.smspkgdetls.buysmspkg", clazz = BuySMSPkgResponse.class, NEED_ECODE = true, NEED_SESSION = true)
public class BuySMSPkgRequest extends SmsMtopRequest {
    public static transient volatile IpChange $ipChange;
    /**
     * Filled from XNLogin.getCNAccountId by SMSDataManager, and 0 if setPostmanId is never called.
     */
    private long postmanId;

    public long getPostmanId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("bb4809ba", new Object[]{this})).longValue();
        }
        return postmanId;
    }

    public void setPostmanId(long postmanId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("75b00dca", new Object[]{this, new Long(postmanId)});
            return;
        }
        this.postmanId = postmanId;
    }

    /**
     * 用户的cpCode
     */
    private String cpCode;

    public String getCpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("22c01209", new Object[]{this});
        }
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d4ec1c8d", new Object[]{this, cpCode});
            return;
        }
        this.cpCode = cpCode;
    }

    /**
     * 短信包的id
     */
    private long smsPackageId;

    public long getSmsPackageId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("3256f299", new Object[]{this})).longValue();
        }
        return smsPackageId;
    }

    public void setSmsPackageId(long smsPackageId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f41de533", new Object[]{this, new Long(smsPackageId)});
            return;
        }
        this.smsPackageId = smsPackageId;
    }

    /**
     * 购买套餐的个数
     */
    private int packageNum;

    public int getPackageNum() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("73a4f2d0", new Object[]{this})).intValue();
        }
        return packageNum;
    }

    public void setPackageNum(int packageNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("37d0753a", new Object[]{this, new Integer(packageNum)});
            return;
        }
        this.packageNum = packageNum;
    }

    /**
     * Always throws InstantReloadException, naming the method, its hash code and this class.
     */
    public static Object ipc$super(BuySMSPkgRequest request, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/sms/mtop/request/BuySMSPkgRequest"));
    }

}
