package com.jaldedor.android.common.db.entity;

import android.text.TextUtils;

import com.jaldedor.android.common.db.entity.ext.InBoundNeedVerifyExt;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 揽入模式需要人工审核记录表
 */
@Entity(indexes = {
        @Index(value = "taskId ASC", unique = false),
        @Index(value = "waybillNo ASC", unique = false),
        @Index(value = "status ASC", unique = false),
})
@SuppressWarnings("FieldCanBeLocal")
public class InBoundNeedVerifyEntity {

    public static final int STATUS_WAIT_VERIFY = 0;  // 待审核
    public static final int STATUS_NEED_VERIFY_BUT_ALREADY_IN = 1;  // 本地数据标记为需要审核，但实际已经到站
    public static final int STATUS_SUCCESS = 100;    // 审核成功
    public static final int STATUS_TASK_FAIL_ADVANCE_IN = 99;    // 任务失败提前揽入
    public static final int STATUS_SUCCESS_BUT_NOT_FOUND = 101;    // 审核成功（未找到面单）
    public static final int STATUS_MANUAL_IN = 102;    // 人工揽入
    public static final int STATUS_MISS_IN = -1;  // 找不到面单


    /**
     * 自定义ID
     */
    @Id
    private Long id;
    /**
     * 运单号
     */
    private String waybillNo;
    /**
     * 所属任务ID
     */
    private Long taskId;

    /**
     * 取件码
     */
    private String takeOutPickUpCode;

    /**
     * 确认的取件码
     */
    private String confirmedPickUpCode;

    /**
     * 自定义的取件码
     */
    private String xnTakeOutPickUpCode;

    /**
     * 状态，取值见 STATUS_* 常量
     */
    private int status;

    /**
     * 初次审核时间
     */
    private String firstCheckTime;

    /**
     * 最近审核时间
     */
    private String lastCheckTime;

    /**
     * 应用类型
     */
    private String appType;

    /**
     * 扩展字段
     */
    @Convert(converter = ExtJsonConverter.class, columnType = String.class)
    private InBoundNeedVerifyExt ext;

    /**
     * 耗时
     */
    private long timeCost;

    /**
     * 图片耗时
     */
    private long imgTimeCost;

    /**
     * 操作日期
     */
    private String optTime;

    /**
     * CP 编码
     */
    private String cpCode;

    @Keep
    public InBoundNeedVerifyEntity(Long id, String waybillNo, String takeOutPickUpCode, String confirmedPickUpCode, String xnTakeOutPickUpCode, int status, String firstCheckTime, String lastCheckTime, String appType, String cpCode, long timeCost, long imgTimeCost, String optTime, Long taskId, InBoundNeedVerifyExt ext) {
        this.id = id;
        this.waybillNo = waybillNo;
        this.takeOutPickUpCode = takeOutPickUpCode;
        this.confirmedPickUpCode = confirmedPickUpCode;
        this.xnTakeOutPickUpCode = xnTakeOutPickUpCode;
        this.status = status;
        this.firstCheckTime = firstCheckTime;
        this.lastCheckTime = lastCheckTime;
        this.appType = appType;
        this.cpCode = cpCode;
        this.timeCost = timeCost;
        this.imgTimeCost = imgTimeCost;
        this.optTime = optTime;
        this.taskId = taskId;
        this.ext = ext;
    }

    @Generated(hash = 1163434102)
    public InBoundNeedVerifyEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWaybillNo() {
        return this.waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getTakeOutPickUpCode() {
        return this.takeOutPickUpCode;
    }

    public void setTakeOutPickUpCode(String takeOutPickUpCode) {
        this.takeOutPickUpCode = takeOutPickUpCode;
    }

    public String getConfirmedPickUpCode() {
        return this.confirmedPickUpCode;
    }

    public void setConfirmedPickUpCode(String confirmedPickUpCode) {
        this.confirmedPickUpCode = confirmedPickUpCode;
    }

    public String getXnTakeOutPickUpCode() {
        return this.xnTakeOutPickUpCode;
    }

    public void setXnTakeOutPickUpCode(String xnTakeOutPickUpCode) {
        this.xnTakeOutPickUpCode = xnTakeOutPickUpCode;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFirstCheckTime() {
        return this.firstCheckTime;
    }

    public void setFirstCheckTime(String firstCheckTime) {
        this.firstCheckTime = firstCheckTime;
    }

    public String getLastCheckTime() {
        return this.lastCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public InBoundNeedVerifyExt getExt() {
        return this.ext;
    }

    public void setExt(InBoundNeedVerifyExt ext) {
        this.ext = ext;
    }

    public String getAppType() {
        return this.appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public long getTimeCost() {
        return this.timeCost;
    }

    public void setTimeCost(long timeCost) {
        this.timeCost = timeCost;
    }

    public long getImgTimeCost() {
        return this.imgTimeCost;
    }

    public void setImgTimeCost(long imgTimeCost) {
        this.imgTimeCost = imgTimeCost;
    }

    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    /** The APP_MARK column of InBoundNeedVerifyEntityDao holds appType. */
    public String getAppMark() {
        return appType;
    }

    public void setAppMark(String appMark) {
        this.appType = appMark;
    }

    /** The LAST_UPDATE_TIME column of InBoundNeedVerifyEntityDao holds taskId. */
    public Long getLastUpdateTime() {
        return taskId;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.taskId = lastUpdateTime;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    @Override
    public String toString() {
        return "InBoundNeedVerifyEntity{" +
                "id=" + id +
                ", waybillNo='" + waybillNo + '\'' +
                ", takeOutPickUpCode='" + takeOutPickUpCode + '\'' +
                ", confirmedPickUpCode='" + confirmedPickUpCode + '\'' +
                ", xnTakeOutPickUpCode='" + xnTakeOutPickUpCode + '\'' +
                ", status=" + status +
                ", firstCheckTime='" + firstCheckTime + '\'' +
                ", lastCheckTime='" + lastCheckTime + '\'' +
                ", appType='" + appType + '\'' +
                ", ext=" + ext +
                ", timeCost=" + timeCost + '\'' +
                ", imgTimeCost=" + imgTimeCost + '\'' +
                ", optTime='" + optTime + '\'' +
                ", cpCode='" + cpCode + '\'' +
                '}';
    }

    /**
     * 扩展字段与数据库中 JSON 字符串之间的转换
     */
    public static class ExtJsonConverter implements PropertyConverter<InBoundNeedVerifyExt, String> {

        @Override
        public InBoundNeedVerifyExt convertToEntityProperty(String databaseValue) {
            return fromJson(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(InBoundNeedVerifyExt entityProperty) {
            return toJson(entityProperty);
        }

        public InBoundNeedVerifyExt fromJson(String json) {
            InBoundNeedVerifyExt ext = new InBoundNeedVerifyExt();
            if (!TextUtils.isEmpty(json)) {
                ext.parseJson(json);
            }
            return ext;
        }

        public String toJson(InBoundNeedVerifyExt json) {
            if (json != null) {
                return json.toJsonString();
            }
            return null;
        }
    }
}
