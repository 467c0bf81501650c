/*
 * Classifies single network flow samples into quality categories and summarises a window of stored
 * samples into an AnalyzeResult. insertFlowStat classifies a sample whose level is still negative
 * through qualityAnalyze, then stores it with NetworkFlowDataService and logs it. startAnalyze
 * later reads the stored samples for a time window, counts the excellent ones, measures their
 * spread with getStableValue and getStandardDiviation, and derives an overall level and a list of
 * distinct descriptions. The static thresholds are shared by every caller, so changing one alters
 * all later classifications.
 */
package com.jaldedor.android.smart.base.network.analysis;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldedor.android.smart.base.database.NetworkFlowDataService;
import com.jaldedor.android.smart.base.log.SmartLog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 本地网络质量诊断与统计分析。
 */
public class NetworkAnalysis {

    /**
     * Read by qualityAnalyze on every call: a speed below its threshold counts as slow, a signal
     * below wifiSignalThreshold counts as weak, and mcs and ping are compared strictly against
     * theirs.
     */
    public static int uploadSpeedThreshold = 10;
    public static int downloadSpeedThreshold = 15;
    public static int mcsThreshold = 100;
    public static int wifiSignalThreshold = -65;
    public static float pingDelayThreshold = 100;

    // 从网络统计数据中提出网络数据，
    public static AnalyzeResult startAnalyze() {
        // 统计24小时以内的数据
        Calendar calendar = Calendar.getInstance();
        // Truncating to local midnight makes the window end at the start of today whatever the
        // call time; a call at 15:30 queries from yesterday 00:00 up to today 00:00.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long endTime = calendar.getTimeInMillis();
        // 86,400,000 ms fits in an int, so the product does not overflow before it is widened to
        // long.
        long startTime = endTime - 24 * 60 * 60 * 1000;    // 一天前的00:00:00开始，只获取昨天的数据
        return NetworkAnalysis.startAnalyze(startTime, endTime);
    }

    // 从网络统计数据中提取网络开销数据。
    public static AnalyzeResult startAnalyze(long startTime, long endTime) {
        // An empty or inverted window yields an ineffective result without querying the database.
        if (startTime >= endTime) {
            return AnalyzeResult.Builder.instance().withEffective(false)
                    .withStartTime(startTime).withEndTime(endTime).build();
        }
        List<NetworkFlowStat> statList = NetworkFlowDataService.getInstance()
                .queryStatsByTimestamp(startTime, endTime);
        if (statList == null || statList.isEmpty()) {
            return AnalyzeResult.Builder.instance().withEffective(false)
                    .withStartTime(startTime).withEndTime(endTime).build();
        } else {
            int sampleSize = statList.size();
            double stableValue = getStableValue(statList);              // 再计算一下方差或者稳定度指标
            double standardDeviation = getStandardDiviation(statList);
            int highQualityCount = 0;
            for (NetworkFlowStat stat : statList) {
                if (stat.getQualityLevel() == NetworkQuality.EXCELLENT.level) {
                    highQualityCount++;
                }
            }
            // 20%及以上的网络数据异常，则存在瓶颈
            int qualityLevel = 0;
            // Example: 10 samples with 7 excellent give 3/10 = 0.3, which passes the 0.2 gate;
            // with 9 excellent the ratio is 0.1 and the level stays 0. sampleSize is never zero
            // here because the empty case returned above.
            float abnormalRatio = 1F * (sampleSize - highQualityCount) / sampleSize;
            if (abnormalRatio >= 0.2F) {
                boolean networkStable = stableValue <= 1.5;     // 网络不稳定:稳定值大于1.5
                // Math.rint rounds halves to the even neighbour, so 2.5 gives 2 and 1.5 gives 2;
                // levels [0, 2, 4] give a deviation of about 1.633, hence level 2, and a stable
                // value of 1.3333, so no extra point is added.
                qualityLevel = (int) Math.rint(standardDeviation);
                if (!networkStable) {
                    qualityLevel += 1;
                }
            }

            // 将差异数据归纳一下
            List<String> qualitySummaryList = new ArrayList<>();
            for (NetworkFlowStat stat : statList) {
                int level = stat.getQualityLevel();
                String desc = stat.getQualityDesc();
                boolean contains = false;
                for (String string : qualitySummaryList) {
                    if (TextUtils.equals(desc, string)) {
                        contains = true;
                        break;
                    }
                }
                // A description is kept once, and only when the sample matches the overall
                // verdict: levels above 0 when the overall level exceeds 1, level 0 when it is 1
                // or less; negative levels are never listed. TextUtils.equals treats two null
                // descriptions as equal.
                if (!contains
                        && ((level > 0 && qualityLevel > 1) || (level == 0 && qualityLevel <= 1))) {
                    qualitySummaryList.add(desc);
                }
            }
            return AnalyzeResult.Builder.instance()
                    .withStartTime(startTime).withEndTime(endTime)
                    .withEffective(true)
                    .withQualityLevel(qualityLevel)
                    .withSampleSize(sampleSize)
                    .withHighQualityCount(highQualityCount)
                    .withQualitySummaryList(qualitySummaryList)
                    .withStableValue(stableValue)
                    .withStandardDeviation(standardDeviation)
                    .build();
        }
    }

    // 网络质量稳定分析：平均绝对偏差，保留4位小数
    public static double getStableValue(List<NetworkFlowStat> statList) {
        // Callers must pass a non-empty list; startAnalyze guarantees that.
        int count = statList.size();

        double sum = 0;
        for (NetworkFlowStat stat : statList) {
            int value = stat.getQualityLevel();
            if (value >= 0) {
                sum += value;
            }
        }

        // Locale.US fixes '.' as the decimal separator so parseDouble can read the formatted text
        // back; this format step is what rounds to four decimals.
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(4);
        // Negative levels are left out of both sums but still counted in count, so they pull the
        // average and the result toward zero.
        double avg = sum / count;
        double total = 0;
        for (NetworkFlowStat stat : statList) {
            int value = stat.getQualityLevel();
            if (value >= 0) {
                total += Math.abs(avg - value);
            }
        }
        double result = total / count;
        return Double.parseDouble(numberFormat.format(result));
    }

    // 标准差，网络质量强度分析
    public static double getStandardDiviation(List<NetworkFlowStat> statList) {
        int count = statList.size();
        double sum = 0;
        for (NetworkFlowStat stat : statList) {
            int value = stat.getQualityLevel();
            if (value >= 0) {
                sum += value;
            }
        }
        double avg = sum / count;
        double total = 0;
        for (NetworkFlowStat stat : statList) {
            int value = stat.getQualityLevel();
            if (value >= 0) {
                total += (value - avg) * (value - avg);
            }
        }
        // Population form, dividing by count rather than count minus one, with the same exclusion
        // of negative levels as getStableValue.
        return Math.sqrt(total / count);
    }

    // 记录流量统计信息
    public static void insertFlowStat(@NonNull NetworkFlowStat flowStat) {
        // A negative level marks an unclassified sample; classifying before the insert means the
        // stored row already carries its level and description.
        if (flowStat.getQualityLevel() < 0) {
            qualityAnalyze(flowStat);
        }
        NetworkFlowDataService.getInstance().insertStat(flowStat);
        // Any failure while building or sending the JSON log is swallowed; the sample has already
        // been stored by then.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("qualityLevel", flowStat.getQualityLevel());
            jsonObject.put("qualityDesc", flowStat.getQualityDesc());
            jsonObject.put("isWifi", flowStat.isWifi());
            jsonObject.put("apCount", flowStat.getApCount());
            jsonObject.put("download_speed", flowStat.getDownloadSpeed());
            jsonObject.put("upload_speed", flowStat.getUploadSpeed());
            jsonObject.put("ping_delay", flowStat.getPingDelay());
            jsonObject.put("ping_loss", flowStat.getPingLoss());
            jsonObject.put("mcs", flowStat.getMcs());
            jsonObject.put("wifi_signal", flowStat.getWifiSignal());
            SmartLog.sls("NetworkAnalysis", "本地网络分析", jsonObject);
        } catch (Exception exception) {
        }
        SmartLog.e("NetworkAnalysis", flowStat.toString());
    }

    // 对每一段时间的网络流量信息进行诊断，分析出当前网络的类型及其质量
    public static void qualityAnalyze(NetworkFlowStat flowStat) {
        float downSpeed = flowStat.getDownloadSpeed();
        float upSpeed = flowStat.getUploadSpeed();
        // Exact zero for both speeds marks an idle interval, which gets NONE instead of any
        // rating.
        if (downSpeed == 0 && upSpeed == 0) {   // 网络不在使用中，不进行分析
            flowStat.setQualityLevel(NetworkQuality.NONE.level);
            flowStat.setQualityDesc(NetworkQuality.NONE.desc);
            return;
        }
        boolean isWifi = flowStat.isWifi();
        int ap = flowStat.getApCount();
        int wifiSignal = flowStat.getWifiSignal();
        int mcs = flowStat.getMcs();
        float pingDelay = flowStat.getPingDelay();

        boolean normal = true;      // 是否正常
        NetworkQuality quality = NetworkQuality.EXCELLENT;     // 质量优秀

        // Checks run in order and later matches overwrite earlier ones; Wi-Fi with 3 access points
        // and signal -70 first gets WEAK_WIFI_SIGNAL, then LOW_MCS.
        if (isWifi && wifiSignal < wifiSignalThreshold) {
            quality = NetworkQuality.WEAK_WIFI_SIGNAL;      // Wifi信号弱
            normal = false;
        }
        // 周围Wifi大于2个
        if (isWifi && ap > 2 && (wifiSignal < wifiSignalThreshold || mcs < mcsThreshold)) {
            quality = NetworkQuality.LOW_MCS;              // 信号差，低速率
            normal = false;
        }
        // Wifi正常时再检查网速与延时
        if (normal) {
            boolean flowQuality = downSpeed < downloadSpeedThreshold
                    || upSpeed < uploadSpeedThreshold;      // 速度太低
            if ((!isWifi || (wifiSignal > wifiSignalThreshold && mcs > mcsThreshold)) && flowQuality) {
                quality = NetworkQuality.LIMITED_BANDWIDTH;    // 带宽受限
                normal = false;
            }
            // Runs only when speeds are not low, so a sample is never both bandwidth-limited and
            // high-delay; non-Wi-Fi with download 20, upload 12 and ping 150 gets HIGH_PING_DELAY.
            if ((!isWifi || (wifiSignal > wifiSignalThreshold && mcs > mcsThreshold)) && !flowQuality
                    && pingDelay > pingDelayThreshold) {        // 延时过高
                quality = NetworkQuality.HIGH_PING_DELAY;      // 延时过高
                normal = false;
            }
            if (normal) {
                quality = NetworkQuality.EXCELLENT;        // 网络状态良好
            }
        }
        flowStat.setQualityLevel(quality.level);
        flowStat.setQualityDesc(quality.desc);
    }
}
