// Stand-in for the Aliyun SLS log producer client: there is no log service here, so added records
// are kept in memory (oldest dropped past the configured count or byte limit) and nothing is sent.
package com.aliyun.sls.android.producer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final LinkedList<Log> records = new LinkedList<>();
    private long bytes;

    public LogProducerClient(LogProducerConfig config) throws LogProducerException {
        this(config, null);
    }

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) {
            throw new LogProducerException("config is null");
        }
        this.config = config;
        this.callback = callback;
    }

    public LogProducerResult addLog(Log log) {
        if (log == null) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        synchronized (records) {
            records.addLast(log);
            bytes += size(log);
            while (!records.isEmpty() && (records.size() > Math.max(1, config.persistentMaxLogCount)
                    || bytes > Math.max(1, config.maxBufferLimit))) {
                bytes -= size(records.removeFirst());
            }
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }

    /** The records added and still held, oldest first. */
    public List<Log> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    private static long size(Log log) {
        long n = 0;
        for (Map.Entry<String, String> e : log.getContent().entrySet()) {
            n += e.getKey().length() + e.getValue().length();
        }
        return n;
    }
}
