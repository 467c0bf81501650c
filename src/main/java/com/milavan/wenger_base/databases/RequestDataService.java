/*
 * A singleton that stores RequestData rows in wenger-data.db and converts them to and from
 * ReportRequest models. add(ReportRequest) copies six fields into a new RequestData and passes it
 * to add(RequestData), which logs any failure. queryAll reads rows through query() and copies the
 * same six fields back into new ReportRequest objects. As in the network service, the constructor
 * opens the database during class initialization, and exceptions are logged, not thrown.
 */
package com.milavan.wenger_base.databases;

import android.content.Context;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.model.ReportRequest;

import java.util.ArrayList;
import java.util.List;

public class RequestDataService {

    public static final String TAG = "Operation|RequestDataService";

    private static final RequestDataService ourInstance = new RequestDataService();
    private RequestDataDao requestDataDao;


    public static RequestDataService getInstance() {
        return ourInstance;
    }

    private RequestDataService() {
        init(WBasic.getContext());
    }

    /**
     * If this fails, requestDataDao stays null and each later call logs the resulting exception.
     */
    private void init(Context context) {
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "wenger-data.db", null);
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
            DaoSession session = daoMaster.newSession();
            requestDataDao = session.getRequestDataDao();
        }catch (Exception e) {
            WLog.e(TAG, "Init e: " + e.getMessage());
        }
    }

    /**
     * The arguments are passed by position: requestId, reportCode, apiName, reportTime,
     * reportDesc, partCode. A null reportRequest throws here, outside any try block.
     */
    public void add(ReportRequest reportRequest) {
        this.add(new RequestData(reportRequest.requestId, reportRequest.reportCode, reportRequest.apiName, reportRequest.reportTime,reportRequest.reportDesc,reportRequest.partCode));
    }

    /**
     * 本地存一条数据
     * @param data
     */
    public void add(RequestData data) {
        try {
            requestDataDao.insert(data);
        } catch (Exception e) {
            WLog.e(TAG, "Add e: " + e.getMessage());
        }
    }

    /**
     * 查询本地数据
     */
    public List<ReportRequest> queryAll() {
        // Never returns null: both a failed query, which gives null, and an empty table return
        // this empty list.
        List<ReportRequest> list = new ArrayList<>();
        List<RequestData> requestDatas = query();
        if (requestDatas == null || requestDatas.size() == 0) {
            return list;
        }

        // Each stored row becomes one new ReportRequest in loadAll order; for example, three rows
        // give a list of three.
        for (RequestData data: requestDatas) {
            ReportRequest reportRequest = new ReportRequest();
            reportRequest.apiName = data.apiName;
            reportRequest.partCode = data.partCode;
            reportRequest.reportTime = data.reportTime;
            reportRequest.reportDesc = data.reportDesc;
            reportRequest.reportCode = data.reportCode;
            reportRequest.requestId = data.requestId;
            list.add(reportRequest);
        }
        return list;

    }

    /**
     * 查询本地数据
     */
    public List<RequestData> query() {
        try {
            // Returns null on failure; queryAll turns that into an empty list.
            return requestDataDao.loadAll();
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
            // Removes every row of the table; failures are logged only.
            requestDataDao.deleteAll();
        } catch (Exception e) {
            WLog.e(TAG, "deleteAll e: " + e.getMessage());
        }
    }
}
