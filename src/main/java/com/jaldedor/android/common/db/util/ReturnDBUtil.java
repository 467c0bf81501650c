/*
 * Static shortcuts for ReturnEntity storage. Each method fetches the return DAO from XNDBFactory's
 * singleton on every call and performs one insert, query or delete on it. Deleting by user id also
 * reports the delete through DBSlsUtils under the table name "Return"; deleting a single entity
 * does not.
 */
package com.jaldedor.android.common.db.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.ReturnEntity;
import com.jaldedor.android.common.db.util.sls.DBSlsUtils;

import java.util.List;

public class ReturnDBUtil {
    public static volatile transient IpChange $ipChange;

    public static void insert(ReturnEntity returnEntity) {
        IpChange affectedChangeQuickRedirect = $ipChange;
        if (affectedChangeQuickRedirect == null || !(affectedChangeQuickRedirect instanceof IpChange)) {
            XNDBFactory.getInstance().getReturnDao().insert(returnEntity);
        } else {
            affectedChangeQuickRedirect.ipc$dispatch("d0b7ec4", new Object[]{returnEntity});
        }
    }

    public static List<ReturnEntity> getReturnByUserId(String userId) {
        IpChange affectedChangeQuickRedirect = $ipChange;
        if (affectedChangeQuickRedirect == null || !(affectedChangeQuickRedirect instanceof IpChange)) {
            // Returns whatever the DAO's listByUserId gives for this user.
            return XNDBFactory.getInstance().getReturnDao().listByUserId(userId);
        }
        return (List) affectedChangeQuickRedirect.ipc$dispatch("843629b3", new Object[]{userId});
    }

    public static void deleteReturnByUserId(String userId) {
        IpChange affectedChangeQuickRedirect = $ipChange;
        if (affectedChangeQuickRedirect == null || !(affectedChangeQuickRedirect instanceof IpChange)) {
            XNDBFactory.getInstance().getReturnDao().deleteByUserId(userId);
            // Reported only after the delete returns, so a delete that throws is never reported;
            // the third argument is always null here.
            DBSlsUtils.uploadSlsOnDbDelete("Return", userId, null);
            return;
        }
        affectedChangeQuickRedirect.ipc$dispatch("9dac6de9", new Object[]{userId});
    }

    public static void deleteItem(ReturnEntity returnEntity) {
        IpChange affectedChangeQuickRedirect = $ipChange;
        if (affectedChangeQuickRedirect == null || !(affectedChangeQuickRedirect instanceof IpChange)) {
            XNDBFactory.getInstance().getReturnDao().delete(returnEntity);
        } else {
            affectedChangeQuickRedirect.ipc$dispatch("2ccb55a9", new Object[]{returnEntity});
        }
    }
}
