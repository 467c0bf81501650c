/*
 * Base for request objects that fill in shared context as they are built: the distribution center
 * id looked up through UserManager, the login session, app version data and a SecurityData block.
 * Each constructor resolves the center from a different key (product id, center code or numeric
 * id), then sets the session and, where one is given, the permission code. addSecurityLogInfo runs
 * last because it copies getDistCenterId into station_id, so the center must already be set.
 */
package com.milavan.android.cnwhapp.base.mtop;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.mtop.SecurityData;
import com.milavan.middleware.common.permission.Permission;
import com.milavan.middleware.common.permission.Product;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.middleware.common.utils.NetworkUtil;
import com.milavan.middleware.common.utils.PackageUtils;
import com.milavan.middleware.common.utils.StringUtils;
import com.milavan.middleware.mtop.BaseMtopRequest;

public abstract class BaseRequest extends BaseMtopRequest {
    /**
     * Stays null unless a constructor that takes a permission code, or the setter, assigns one.
     */
    public String permissionCode = null;

    /**
     * 当前操作的分拨中心ID
     */
    public long distCenterId = 0;

    /**
     * Kept equal to distCenterId only through setDistCenterId; writing the public distCenterId
     * field directly leaves this stale.
     */
    public long disSiteId = 0;

    /**
     * 用户登录Token
     */
    public String session;

    /**
     * c端版本号
     */
    public String appVersion;

    /**
     * c端版本类型
     */
    public String appType;

    /**
     * c端版本号
     */
    public int appVersionCode;

    /**
     * Stays null if building the block in addSecurityLogInfo threw.
     */
    public SecurityData securityData;

    public BaseRequest(Product product) {
        // If no center is found, distCenterId and disSiteId stay 0.
        if (product != null && UserManager.getDistCenter(product.getId()) != null) {
            this.setDistCenterId(UserManager.getDistCenter(product.getId()).getId());
        }
        this.setSession(UserManager.getSession());
        addVersionInfo();
        addSecurityLogInfo();
    }

    public BaseRequest(String permissionCode, Product product) {
        if (product != null && UserManager.getDistCenter(product.getId()) != null) {
            this.setDistCenterId(UserManager.getDistCenter(product.getId()).getId());
        }
        this.setSession(UserManager.getSession());
        this.setPermissionCode(permissionCode);
        addVersionInfo();
        addSecurityLogInfo();
    }

    public BaseRequest(String distCenterCode) {
        if (!StringUtils.isBlank(distCenterCode) && UserManager.getDistCenter(distCenterCode) != null) {
            this.setDistCenterId(UserManager.getDistCenter(distCenterCode).getId());
        }
        this.setSession(UserManager.getSession());
        addVersionInfo();
        addSecurityLogInfo();
    }

    public BaseRequest(String permissionCode, String distCenterCode) {
        // Only null is screened here; unlike the String-only constructor, an empty or blank code
        // still goes to the lookup.
        if (distCenterCode != null && UserManager.getDistCenter(distCenterCode) != null) {
            this.setDistCenterId(UserManager.getDistCenter(distCenterCode).getId());
        }
        this.setSession(UserManager.getSession());
        this.setPermissionCode(permissionCode);
        addVersionInfo();
        addSecurityLogInfo();
    }

    public BaseRequest(String permissionCode, long distCenterId) {
        // The id is looked up as its decimal string, so 42 becomes "42"; 0 passes the > -1 check
        // and is looked up too. The stored id is the found center's id, not the argument.
        if (distCenterId > -1 && UserManager.getDistCenter(distCenterId + "") != null) {
            this.setDistCenterId(UserManager.getDistCenter(distCenterId + "").getId());
        }
        this.setSession(UserManager.getSession());
        this.setPermissionCode(permissionCode);
        addVersionInfo();
        addSecurityLogInfo();
    }

    public BaseRequest(Permission permission) {
        // Delegates to the (String, String) constructor with the product's value as the center
        // code; permission and its product must be non-null.
        this(permission.getCode(), permission.getProduct().getValue());
    }

    public String getPermissionCode() {
        return permissionCode;
    }

    public void setPermissionCode(String permissionCode) {
        this.permissionCode = permissionCode;
    }

    public long getDistCenterId() {
        return distCenterId;
    }

    public void setDistCenterId(long distCenterId) {
        this.distCenterId = distCenterId;
        this.disSiteId = distCenterId;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getSession() {
        return session;
    }

    /**
     * 增加版本信息
     */
    private void addVersionInfo() {
        // Reads the version info three times, once per field.
        this.appVersion = PackageUtils.getAppVersionInfo().appVersion;
        this.appVersionCode = PackageUtils.getAppVersionInfo().appVersionCode;
        this.appType = PackageUtils.getAppVersionInfo().appType;
    }

    /**
     * 增加日志数据
     */
    private void addSecurityLogInfo() {
        // Any exception is logged and securityData keeps its previous value, which is null during
        // construction.
        try {
            SecurityData securityData = new SecurityData();
            if (XCommonManager.getContext() != null) {
                securityData.source_mac = NetworkUtil.getInstance(XCommonManager.getContext()).getWifiMacAddress();
                ApplicationInfo applicationInfo = XCommonManager.getContext().getApplicationInfo();
                if (applicationInfo != null) {
                    String packageName = applicationInfo.packageName;
                    // Takes the text after the last dot: "com.example.scanner" gives "scanner".
                    // The > 0 test skips names with no dot (-1) or only a leading dot (0).
                    if (!TextUtils.isEmpty(packageName) && packageName.lastIndexOf(".") > 0) {
                        securityData.source_application = packageName.substring(packageName.lastIndexOf(".") + 1);
                    }
                }
            }
            securityData.source_type = "android";
            // Copied once, so it reads "0" when no center was found, and later setDistCenterId
            // calls do not update it.
            securityData.station_id = String.valueOf(getDistCenterId());
            this.securityData = securityData;

        } catch (Exception e) {
            LogUtil.printErr(e);
        }

    }
}
