/*
 * Records timestamps for the stages of one manual signing and turns them into stage durations.
 * Callers stamp each stage with its mark method, which stores System.currentTimeMillis() in that
 * stage's field. markFinish stamps the end and passes the whole object to
 * OperateSlsUtils.submitManualSignPerformance, so the other stamps should be set before it. reset
 * zeroes every timestamp but keeps waybillNo, so the object can be reused.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.utils.OperateSlsUtils;

//手动签收业务性能监控埋点
public class ManualSignPerformance {

    /**
     * When an IpChange is installed here, every method below forwards to its ipc$dispatch with the
     * instance and leaves the fields untouched.
     */
    public static volatile transient IpChange $ipChange;

    /**
     * All stamps are epoch milliseconds; 0 means not yet stamped, the value they start at and
     * return to on reset.
     */
    private long startTime;        // 开始时间
    private long scanTime;         // 扫码时间
    private long confirmTime;      // 确认时间
    private long inputTime;        // 开始输入时间
    private long inputDoneTime;    // 输入完成时间
    private long uploadTime;       // 开始上传时间
    private long finishTime;       // 上传完成时间
    private String waybillNo;      // 运单号

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.waybillNo = waybillNo;
        } else {
            ipChange.ipc$dispatch("go.(Ljava/lang/String;)V", new Object[]{this, waybillNo});
        }
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        return !(ipChange instanceof IpChange) ? waybillNo : (String) ipChange.ipc$dispatch("go.()Ljava/lang/String;", new Object[]{this});
    }

    // 开始
    public void markStart() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            startTime = System.currentTimeMillis();
        } else {
            ipChange.ipc$dispatch("O1.()V", new Object[]{this});
        }
    }

    // 扫码
    public void markScan() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            scanTime = System.currentTimeMillis();
        } else {
            ipChange.ipc$dispatch("VU.()V", new Object[]{this});
        }
    }

    // 确认签收
    public void markConfirm() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            confirmTime = System.currentTimeMillis();
        } else {
            ipChange.ipc$dispatch("VN.()V", new Object[]{this});
        }
    }

    // 开始输入
    public void markInput() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            inputTime = System.currentTimeMillis();
        } else {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        }
    }

    // 输入完成
    public void markInputDone() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            inputDoneTime = System.currentTimeMillis();
        } else {
            ipChange.ipc$dispatch("vV.()V", new Object[]{this});
        }
    }

    // 开始上传
    public void markUpload() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            uploadTime = System.currentTimeMillis();
        } else {
            ipChange.ipc$dispatch("HT.()V", new Object[]{this});
        }
    }

    // 上传完成 - 触发打点
    public void markFinish() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // finishTime is set before the submit call because the object itself is handed over,
            // and getTotalDuration reads finishTime. Each call submits again, so calling
            // markFinish twice sends two reports.
            finishTime = System.currentTimeMillis();
            // 上传Sls性能报告
            OperateSlsUtils.submitManualSignPerformance(this);
        } else {
            ipChange.ipc$dispatch("AU.()V", new Object[]{this});
        }
    }

    // 获取各阶段耗时（毫秒）
    public long getStartToScanDuration() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return scanTime - startTime;
        }
        return ((Number) ipChange.ipc$dispatch("Kd.()J", new Object[]{this})).longValue();
    }

    public long getScanToConfirmDuration() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return confirmTime - scanTime;
        }
        return ((Number) ipChange.ipc$dispatch("SX.()J", new Object[]{this})).longValue();
    }

    public long getInputDuration() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return inputDoneTime - inputTime;
        }
        return ((Number) ipChange.ipc$dispatch("GV.()J", new Object[]{this})).longValue();
    }

    public long getConfirmToUploadDuration() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Only this duration guards an unset stamp: with uploadTime 0 it returns 0 instead of
            // a negative value. For example, confirm 5000 and upload 5200 give 200, and no upload
            // gives 0; an unset confirmTime is not guarded.
            return uploadTime == 0 ? 0 : uploadTime - confirmTime;
        }
        return ((Number) ipChange.ipc$dispatch("a.()J", new Object[]{this})).longValue();
    }

    public long getTotalDuration() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Spans start to finish, so it includes every stage between; for example, start 1000
            // and finish 4000 give 3000.
            return finishTime - startTime;
        }
        return ((Number) ipChange.ipc$dispatch("b.()J", new Object[]{this})).longValue();
    }

    // 重置
    public void reset() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            startTime = 0;
            scanTime = 0;
            confirmTime = 0;
            inputTime = 0;
            inputDoneTime = 0;
            uploadTime = 0;
            finishTime = 0;
        } else {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        }
    }
}
