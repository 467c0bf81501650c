/*
 * Looks up, by DAO class, the table name that MigrationHelper.restoreData inserts restored rows
 * into.
 */
package com.jaldedor.android.common.db.migration;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import org.greenrobot.greendao.AbstractDao;

public class MigrationTableMap {
    public static volatile transient IpChange $ipChange;
    /**
     * Keyed by DAO class; a class with no entry makes getMigrationTableName return null.
     */
    private static HashMap<Class<? extends AbstractDao>, String> tableNameMap = new HashMap<>();

    public static String getMigrationTableName(Class<? extends AbstractDao> cls) {
        IpChange affectedChangeQuickRedirect = $ipChange;
        if (affectedChangeQuickRedirect == null || !(affectedChangeQuickRedirect instanceof IpChange)) {
            return tableNameMap.get(cls);
        }
        return (String) affectedChangeQuickRedirect.ipc$dispatch("40ab524b", new Object[]{cls});
    }
}
