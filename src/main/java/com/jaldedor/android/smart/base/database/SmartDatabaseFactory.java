/*
 * Opens the shared database file and hands its DAOs to the two data services, so init must run
 * before any query or write on NetworkFlowDataService or LocalWaybillDataService.
 */
package com.jaldedor.android.smart.base.database;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.smart.base.database.gen.DaoMaster;
import com.jaldedor.android.smart.base.database.gen.DaoSession;
import com.jaldedor.android.smart.base.database.gen.LocalWaybillDataDao;
import com.jaldedor.android.smart.base.database.gen.NetworkFlowDataDao;
import com.jaldedor.android.smart.base.database.helper.SmartBaseOpenHelper;

public class SmartDatabaseFactory {
    public static transient volatile IpChange $ipChange;

    public SmartDatabaseFactory() {
    }

    public static void init () {
        final IpChange ipChange$annotation = SmartDatabaseFactory.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            // Takes the context from ContextUtil, which must be available at call time; calling
            // init again opens a new helper and replaces both services' DAOs.
            final SmartBaseOpenHelper helper = new SmartBaseOpenHelper(ContextUtil.getContext(), "smart-base-data.db", null);
            // getWritableDatabase creates or opens the file here, on the calling thread.
            final DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
            final DaoSession daoSession = daoMaster.createSession();
            final NetworkFlowDataDao dao = daoSession.getNetworkFlowDataDao();
            NetworkFlowDataService.getInstance().setDao(dao);

            final LocalWaybillDataDao waybillDataDao = daoSession.getLocalWaybillDataDao();
            LocalWaybillDataService.getInstance().setDao(waybillDataDao);
        }
        else {
            ipChange$annotation.ipc$dispatch("fede197", new Object[0]);
        }
    }
}
