/*
 * Static access to sign records held by the SignImpl from XNDBFactory. Each method is diverted to
 * ipc$dispatch when the static $ipChange field is set. Deletion is the only path with a side
 * effect beyond the database, because it also reports the delete through DBSlsUtils.
 */
package com.jaldedor.android.common.db.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.SignEntity;
import com.jaldedor.android.common.db.util.sls.DBSlsUtils;

import java.util.List;

public class SignDBUtil {
    public static transient volatile IpChange $ipChange;

    public static void insert(SignEntity signEntity) {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if (isSwitch) {
            ipChange.ipc$dispatch("insert.(Lcom/jaldedor/android/common/db/entity/SignEntity;)V", new Object[]{signEntity});
        } else {
            XNDBFactory.getInstance().getSignImpl().insert(signEntity);
        }
    }

    public static List<SignEntity> getSignListByUserId(String userId) {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        // Returns whatever SignImpl yields for that user id; this class adds no filtering or
        // copying.
        return isSwitch ? (List<SignEntity>) ipChange.ipc$dispatch("getSignListByUserId.(Ljava/lang/String;)Ljava/util/List;", new Object[]{userId}) : XNDBFactory.getInstance().getSignImpl().getSignListByUserId(userId);
    }

    public static void deleteSignByUserId(String mUserId) {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if (isSwitch) {
            ipChange.ipc$dispatch("deleteSignByUserId.(Ljava/lang/String;)V", new Object[]{mUserId});
        } else {
            XNDBFactory.getInstance().getSignImpl().deleteByUserId(mUserId);
            // The report is sent only after the delete returns, so a delete that throws is never
            // reported. It carries the label "Sign" and the user id, with null as its third
            // argument.
            DBSlsUtils.uploadSlsOnDbDelete("Sign", mUserId, null);
        }
    }
}
