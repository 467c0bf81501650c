/*
 * A process-wide singleton that inserts, loads all and deletes all NETWORK_DATA rows in
 * wenger-data.db. The constructor runs during class initialization and opens the database with
 * WBasic.getContext(). Every public operation catches and logs exceptions instead of throwing
 * them.
 */
package com.milavan.wenger_base.databases;

import android.content.Context;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;

import java.util.List;

public class NetworkDataService {

    public static final String TAG = "NRM|NetworkDataService";

    private static final NetworkDataService ourInstance = new NetworkDataService();
    private NetworkDataDao networkDataDao;


    public static NetworkDataService getInstance() {
        return ourInstance;
    }

    private NetworkDataService() {
        init(WBasic.getContext());
    }

    /**
     * If opening fails, networkDataDao stays null; later calls then throw NullPointerException
     * inside their own try blocks, and that exception is logged.
     */
    private void init(Context context) {
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "wenger-data.db", null);
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
            DaoSession session = daoMaster.newSession();
            networkDataDao = session.getNetworkDataDao();
        }catch (Exception e) {
            WLog.e(TAG, "Init e: " + e.getMessage());
        }
    }

    /**
     * 本地存一条数据
     * @param data
     */
    public void add(NetworkData data) {
        try {
            networkDataDao.insert(data);
        } catch (Exception e) {
            WLog.e(TAG, "Add e: " + e.getMessage());
        }
    }

    /**
     * 查询本地数据
     */
    public List<NetworkData> query() {
        try {
            // Returns null on failure, which callers can tell apart from the empty list returned
            // for an empty table.
            return networkDataDao.loadAll();
        } catch (Exception e) {
            WLog.e(TAG, "queryAll e: " + e.getMessage());
        }
        return null;
    }

    /**
     * 清空本地数据
     * */
    public void deleteAll() {
        try {
            networkDataDao.deleteAll();
        } catch (Exception e) {
            WLog.e(TAG, "deleteAll e: " + e.getMessage());
        }
    }
}
