/*
 * Carries one departure record for a package: identifiers, cell, waybill count, status texts and
 * four timestamps kept as strings. Plain getters and setters hold the data. Four format methods
 * turn a timestamp into a short month-day-time label by slicing fixed character positions. Every
 * method first checks the static hot-patch hook; when one is set, it forwards the call with this
 * object and any argument instead of touching the fields.
 */
package com.jaldedor.android.operate.sorter.fragment;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import org.jetbrains.annotations.Nullable;

@Keep
public class DepartureRecordModel {
    // Hot-patch hook: when set, calls are dispatched to the patched implementation
    public static transient volatile IpChange $ipChange;
    /**
     * Numeric record key; zero until set.
     */
    private long id;
    /**
     * 包牌号
     */
    private String packageNo;

    /**
     * rfid
     */
    private String packageRfid;

    /**
     * 任务号
     */
    private String taskNo;
    /**
     * 格口号
     */
    private String cellNo;
    /**
     * 包裹中的运单总数
     */
    private int waybillCount;
    /**
     * 集包时间
     */
    private String bunchingTime;
    /**
     * 扫描时间
     */
    private String scanTime;
    /**
     * 发货状态
     */
    private String sendStatus;
    /**
     * 集包状态
     */
    private String bunchingStatus;
    /**
     * 上传时间
     */
    private String uploadTime;
    /**
     * Sending time, stored as text and shortened by formatSendTime; null until set.
     */
    private String sendTime;

    /**
     * Reads the hook into a local once, so the null check and the dispatch see the same value even
     * if another thread replaces it. A patched result arrives as an Object and is narrowed through
     * Number.
     */
    public long getId() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("1ddaaf0c", new Object[]{this})).longValue();
        }
        return id;
    }

    /**
     * A patched setter gets the value boxed as a Long and returns early, so the field here stays
     * untouched.
     */
    public void setId(long id) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("10ecf820", new Object[]{this, new Long(id)});
            return;
        }
        this.id = id;
    }

    public String getPackageNo() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("bf0c49a8", new Object[]{this});
        }
        return packageNo;
    }

    /**
     * Stores the tag number as given; null or empty values are accepted and later returned
     * unchanged.
     */
    public void setPackageNo(String packageNo) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a4baa736", new Object[]{this, packageNo});
            return;
        }
        this.packageNo = packageNo;
    }

    public String getPackageRfid() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("27849da", new Object[]{this});
        }
        return packageRfid;
    }

    public void setPackageRfid(String packageRfid) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("64482044", new Object[]{this, packageRfid});
            return;
        }
        this.packageRfid = packageRfid;
    }

    public String getTaskNo() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("8f64a35d", new Object[]{this});
        }
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("fcd9b5b9", new Object[]{this, taskNo});
            return;
        }
        this.taskNo = taskNo;
    }

    public String getCellNo() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("271746e0", new Object[]{this});
        }
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("5b7b8296", new Object[]{this, cellNo});
            return;
        }
        this.cellNo = cellNo;
    }

    /**
     * Same pattern as getId, with the patched result narrowed to int through Number.intValue.
     */
    public int getWaybillCount() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("6e0c62a9", new Object[]{this})).intValue();
        }
        return waybillCount;
    }

    /**
     * Boxes the count as an Integer for the patch; any int, including a negative one, is stored
     * unchecked.
     */
    public void setWaybillCount(int waybillCount) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("2f167381", new Object[]{this, new Integer(waybillCount)});
            return;
        }
        this.waybillCount = waybillCount;
    }

    public String getBunchingTime() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("4efb3f4", new Object[]{this});
        }
        return bunchingTime;
    }

    public void setBunchingTime(String bunchingTime) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("29a53f02", new Object[]{this, bunchingTime});
            return;
        }
        this.bunchingTime = bunchingTime;
    }

    public String getScanTime() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("7ffd6699", new Object[]{this});
        }
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a8cc6fd", new Object[]{this, scanTime});
            return;
        }
        this.scanTime = scanTime;
    }

    public String getSendStatus() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("9222cb69", new Object[]{this});
        }
        return sendStatus;
    }

    /**
     * Status is kept as free text, so no value is checked or normalised.
     */
    public void setSendStatus(String sendStatus) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("2920292d", new Object[]{this, sendStatus});
            return;
        }
        this.sendStatus = sendStatus;
    }

    public String getBunchingStatus() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("f17985ef", new Object[]{this});
        }
        return bunchingStatus;
    }

    public void setBunchingStatus(String bunchingStatus) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("4e835967", new Object[]{this, bunchingStatus});
            return;
        }
        this.bunchingStatus = bunchingStatus;
    }

    /**
     * Returns the raw text; formatUploadTime gives the shortened month-day-time label.
     */
    public String getUploadTime() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("9732f115", new Object[]{this});
        }
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("c614b901", new Object[]{this, uploadTime});
            return;
        }
        this.uploadTime = uploadTime;
    }

    public String getSendTime() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("38400fee", new Object[]{this});
        }
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("5a9f4848", new Object[]{this, sendTime});
            return;
        }
        this.sendTime = sendTime;
    }

    /**
     * Yields an empty string, not null, on this path when uploadTime is null, empty or under 16
     * characters; the length check keeps substring(5, 16) from going out of range.
     */
    @Nullable
    public String formatUploadTime() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("175fb454", new Object[]{this});
        }
        if (TextUtils.isEmpty(uploadTime) || uploadTime.length() < 16) {
            return "";
        } else {
            // Keeps characters 5 to 15 and turns T into a space, so a value shaped
            // YYYY-MM-DDThh:mm:ss becomes MM-DD hh:mm, dropping the year and the seconds. The cut
            // is by position only, so a longer or differently laid out string is sliced the same
            // way.
            return uploadTime.substring(5, 16).replace("T", " ");
        }
    }

    /**
     * Same rule and slicing as formatUploadTime, applied to bunchingTime.
     */
    @Nullable
    public String formatBunchingTime() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("2cf8a373", new Object[]{this});
        }
        if (TextUtils.isEmpty(bunchingTime) || bunchingTime.length() < 16) {
            return "";
        } else {
            return bunchingTime.substring(5, 16).replace("T", " ");
        }
    }

    /**
     * Same slicing for scanTime; a 15-character value still gives an empty string.
     */
    @Nullable
    public String formatScanTime() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("e2afed98", new Object[]{this});
        }
        if (TextUtils.isEmpty(scanTime) || scanTime.length() < 16) {
            return "";
        } else {
            return scanTime.substring(5, 16).replace("T", " ");
        }
    }

    /**
     * Same slicing for sendTime; every T inside the kept eleven characters becomes a space, not
     * only the date separator.
     */
    @Nullable
    public String formatSendTime() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("9af296ed", new Object[]{this});
        }
        if (TextUtils.isEmpty(sendTime) || sendTime.length() < 16) {
            return "";
        } else {
            return sendTime.substring(5, 16).replace("T", " ");
        }
    }
}
