package com.jaldedor.android.common.db.entity;

/**
 * SLS 日志缓存表: a log waiting for upload, with the log store it is bound for.
 */
public class SlsEntity {

    private Long id;
    private int logStoreType;
    private String content;
    private long createTime;

    public SlsEntity() {
    }

    /** Column order of the Sls table; the DAO's readEntity passes cursor columns in this order. */
    public SlsEntity(Long id, int logStoreType, String content, long createTime) {
        this.id = id;
        this.logStoreType = logStoreType;
        this.content = content;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLogStoreType() {
        return logStoreType;
    }

    public void setLogStoreType(int logStoreType) {
        this.logStoreType = logStoreType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
