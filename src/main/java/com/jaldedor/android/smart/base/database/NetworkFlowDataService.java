/*
 * Stores and reads network measurements through one shared service that converts between the
 * in-memory NetworkFlowStat and the stored NetworkFlowData row. insertStat turns a stat into a row
 * with toData and writes it through insert, while queryStatsByTimestamp reads rows back and turns
 * each into a stat with toStat. The DAO comes from setDao, called by SmartDatabaseFactory.init,
 * and every other method reads it without a null check, so init must run first.
 */
package com.jaldedor.android.smart.base.database;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.smart.base.database.builder.NetworkFlowDataBuilder;
import com.jaldedor.android.smart.base.database.gen.NetworkFlowDataDao;
import com.jaldedor.android.smart.base.network.analysis.NetworkFlowStat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class NetworkFlowDataService {
    /**
     * While non-null, each method forwards its call to this hook under a fixed key instead of
     * running its body.
     */
    public static transient volatile IpChange $ipChange;
    private static NetworkFlowDataService instance;
    private NetworkFlowDataDao dao;

    /**
     * Private, so getInstance is the only way to obtain the service.
     */
    private NetworkFlowDataService(){
    }

    public void setDao(NetworkFlowDataDao dao) {
        final IpChange ipChange$annotation = NetworkFlowDataService.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            this.dao = dao;
        }
        else {
            ipChange$annotation.ipc$dispatch("3ea1a9ab", new Object[] { this, dao });
        }
    }

    public static synchronized NetworkFlowDataService getInstance() {
        final IpChange ipChange$annotation = NetworkFlowDataService.$ipChange;
        if (ipChange$annotation instanceof IpChange) {
            return (NetworkFlowDataService)ipChange$annotation.ipc$dispatch("f9b1c851", new Object[0]);
        }
        if (NetworkFlowDataService.instance == null) {
            synchronized (NetworkFlowDataService.class) {
                if (NetworkFlowDataService.instance == null) {
                    NetworkFlowDataService.instance = new NetworkFlowDataService();
                }
            }
        }
        return NetworkFlowDataService.instance;
    }

    public List<NetworkFlowData> queryAll() {
        final IpChange ipChange$annotation = NetworkFlowDataService.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            try {
                // Rows come back newest id first; any exception yields null instead of a list, so
                // callers see either null or a possibly empty list.
                return this.dao.queryBuilder().orderDesc(NetworkFlowDataDao.Properties.Id).list();
            }
            catch (Exception e) {
                return null;
            }
        }
        return (List)ipChange$annotation.ipc$dispatch("627608df", new Object[] { this });
    }

    public void insertStat(final NetworkFlowStat stat) {
        final IpChange ipChange$annotation = NetworkFlowDataService.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            this.insert(this.toData(stat));
        }
        else {
            ipChange$annotation.ipc$dispatch("84993ae8", new Object[] { this, stat });
        }
    }

    public void insert(final NetworkFlowData data) {
        final IpChange ipChange$annotation = NetworkFlowDataService.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            // Unlike queryAll, failures from the insert are not caught and reach the caller.
            this.dao.insert(data);
        }
        else {
            ipChange$annotation.ipc$dispatch("61d7ab34", new Object[] { this, data });
        }
    }

    public List<NetworkFlowStat> queryStatsByTimestamp(final long startTimestamp, final long endTimestamp) {
        final IpChange ipChange$annotation = NetworkFlowDataService.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            final QueryBuilder<NetworkFlowData> builder = this.dao.queryBuilder();
            // The time range only applies when both bounds are positive and ordered
            if (startTimestamp > 0L && endTimestamp > 0L && startTimestamp <= endTimestamp) {
                // between includes both ends; when the bounds fail the test the query has no
                // filter and every row is returned, for example a start of 0 returns the whole
                // table.
                builder.where(NetworkFlowDataDao.Properties.Timestamp.between(startTimestamp, endTimestamp));
            }
            final List<NetworkFlowData> dataList = builder.orderDesc(NetworkFlowDataDao.Properties.Id).list();
            final List<NetworkFlowStat> flowStats = new ArrayList<NetworkFlowStat>();
            // The query order is kept, so stats come out newest id first.
            for (final NetworkFlowData data : dataList) {
                flowStats.add(this.toStat(data));
            }
            return flowStats;
        }
        return (List)ipChange$annotation.ipc$dispatch("a597da5f", new Object[] { this, startTimestamp, endTimestamp });
    }

    public void deleteExpired(final long timestamp, final int rows) {
        final IpChange ipChange$annotation = NetworkFlowDataService.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            // Read once, so every row in the batch is aged against the same moment.
            final long currentTimeMillis = System.currentTimeMillis();
            // Only the rows oldest by id, up to rows of them, are examined; expired rows beyond
            // that batch wait for a later call.
            final List<NetworkFlowData> rawFlowDatas = this.dao.queryBuilder().orderAsc(NetworkFlowDataDao.Properties.Id).limit(rows).list();
            if (rawFlowDatas != null && !rawFlowDatas.isEmpty()) {
                for (final NetworkFlowData flowData : rawFlowDatas) {
                    // The first argument is a maximum age, not a cutoff: with now at 10000 and
                    // timestamp 3000, a row stamped 6000 is 4000 old and is deleted, while one
                    // stamped 8000 is kept; each match is deleted in its own transaction.
                    if (currentTimeMillis - flowData.getTimestamp() > timestamp) {
                        this.dao.deleteInTx(new NetworkFlowData[] { flowData });
                    }
                }
            }
        }
        else {
            ipChange$annotation.ipc$dispatch("5c11c727", new Object[] { this, timestamp, rows });
        }
    }

    private NetworkFlowData toData(final NetworkFlowStat stat) {
        final IpChange ipChange$annotation = NetworkFlowDataService.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            return NetworkFlowDataBuilder.instance().setTimestamp(stat.getTimestamp()).setOnline(stat.isWifi()).setCount(stat.getApCount()).setUploadRate(stat.getDownloadSpeed()).setDownloadRate(stat.getUploadSpeed()).setAverageRate(stat.getPingDelay()).setNetworkType(stat.getPingLoss()).setSignalStrength(stat.getMcs()).setErrorCount(stat.getWifiSignal()).setRetryCount(stat.getQualityLevel()).setRemark(stat.getQualityDesc()).build();
        }
        return (NetworkFlowData)ipChange$annotation.ipc$dispatch("4429eb59", new Object[] { this, stat });
    }

    private NetworkFlowStat toStat(final NetworkFlowData rawFlowData) {
        final IpChange ipChange$annotation = NetworkFlowDataService.$ipChange;
        if (!(ipChange$annotation instanceof IpChange)) {
            // Each stored field goes to one stat setter, as noted at the getters of
            // NetworkFlowData; the row id is not carried over.
            return NetworkFlowStat.Builder.instance(rawFlowData.getTimestamp()).setWifi(rawFlowData.isConnected()).setApCount(rawFlowData.getRetryCount()).setDownloadSpeed(rawFlowData.getDownloadSpeed()).setUploadSpeed(rawFlowData.getUploadSpeed()).setPingDelay(rawFlowData.getAverageSpeed()).setPingLoss(rawFlowData.getNetworkType()).setMcs(rawFlowData.getSignalLevel()).setWifiSignal(rawFlowData.getErrorCount()).setQualityLevel(rawFlowData.getStatusCode()).setQualityDesc(rawFlowData.getSsid()).build();
        }
        return (NetworkFlowStat)ipChange$annotation.ipc$dispatch("ea808b41", new Object[] { this, rawFlowData });
    }
}
