/*
 * Holds the outcome of analysing network flow samples over a time window: the window bounds,
 * whether any samples were found, an overall quality level, sample counts, distinct quality
 * descriptions and two spread measures of the per-sample levels. Instances are normally assembled
 * through the nested Builder, which collects values with chained calls and copies them into a
 * fresh object in build(). The plain setters stay public, so a result remains mutable after it is
 * built.
 */
package com.jaldedor.android.smart.base.network.analysis;

import java.util.List;

/**
 * 分析结果
 */
public class AnalyzeResult {
    private long startTime;
    private long endTime;
    /**
     * False when the window was inverted or held no samples; in that case only the two times are
     * meaningful and every other field keeps its default of zero, false or null.
     */
    private boolean effective;
    /**
     * Zero unless at least 20% of the samples fell short of the excellent level; otherwise the
     * rounded standard deviation, plus one when the stable value exceeds 1.5.
     */
    private int qualityLevel;
    private int sampleSize;
    /**
     * Number of samples whose level matched the excellent level; sampleSize minus this gives the
     * abnormal count used for the 20% rule.
     */
    private int highQualityCount;
    /**
     * Distinct descriptions in order of first appearance; null rather than empty for an
     * ineffective result.
     */
    private List<String> qualitySummaryList;
    /**
     * Mean absolute deviation of the non-negative sample levels, rounded to four decimals.
     */
    private double stableValue;
    /**
     * Population standard deviation of the same levels, not rounded.
     */
    private double standardDeviation;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean getEffective() {
        return effective;
    }

    public void setEffective(boolean effective) {
        this.effective = effective;
    }

    public int getQualityLevel() {
        return qualityLevel;
    }

    public void setQualityLevel(int qualityLevel) {
        this.qualityLevel = qualityLevel;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public int getHighQualityCount() {
        return highQualityCount;
    }

    public void setHighQualityCount(int highQualityCount) {
        this.highQualityCount = highQualityCount;
    }

    public List<String> getQualitySummaryList() {
        return qualitySummaryList;
    }

    public void setQualitySummaryList(List<String> qualitySummaryList) {
        this.qualitySummaryList = qualitySummaryList;
    }

    public double getStableValue() {
        return stableValue;
    }

    public void setStableValue(double stableValue) {
        this.stableValue = stableValue;
    }

    public double getStandardDeviation() {
        return standardDeviation;
    }

    public void setStandardDeviation(double standardDeviation) {
        this.standardDeviation = standardDeviation;
    }

    @Override
    public String toString() {
        return "AnalyzeResult{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", effective=" + effective +
                ", qualityLevel=" + qualityLevel +
                ", sampleSize=" + sampleSize +
                ", highQualityCount=" + highQualityCount +
                ", qualitySummaryList=" + qualitySummaryList +
                ", stableValue=" + stableValue +
                ", standardDiviation=" + standardDeviation +
                '}';
    }

    /**
     * Its fields mirror the outer class; any "with" call that is skipped leaves the Java default,
     * so build() never fails on a missing value.
     */
    public static final class Builder {
        private long startTime;
        private long endTime;
        private boolean effective;
        private int qualityLevel;
        private int sampleSize;
        private int highQualityCount;
        private List<String> qualitySummaryList;
        private double stableValue;
        private double standardDeviation;

        /**
         * Private so that instance() is the only way to obtain a builder.
         */
        private Builder() {
        }

        public static Builder instance() {
            return new Builder();
        }

        public Builder withStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder withEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder withEffective(boolean effective) {
            this.effective = effective;
            return this;
        }

        public Builder withQualityLevel(int qualityLevel) {
            this.qualityLevel = qualityLevel;
            return this;
        }

        public Builder withSampleSize(int sampleSize) {
            this.sampleSize = sampleSize;
            return this;
        }

        public Builder withHighQualityCount(int highQualityCount) {
            this.highQualityCount = highQualityCount;
            return this;
        }

        public Builder withQualitySummaryList(List<String> qualitySummaryList) {
            // Stores the caller's list reference itself, so later changes to that list show up in
            // the built result.
            this.qualitySummaryList = qualitySummaryList;
            return this;
        }

        public Builder withStableValue(double stableValue) {
            this.stableValue = stableValue;
            return this;
        }

        public Builder withStandardDeviation(double standardDiviation) {
            this.standardDeviation = standardDiviation;
            return this;
        }

        /**
         * Each call creates a new AnalyzeResult, so one builder can produce several separate
         * results, though they all hold the same summary list reference.
         */
        public AnalyzeResult build() {
            AnalyzeResult analyzeResult = new AnalyzeResult();
            analyzeResult.setEffective(effective);
            analyzeResult.setQualitySummaryList(qualitySummaryList);
            analyzeResult.setStartTime(startTime);
            analyzeResult.setEndTime(endTime);
            analyzeResult.setQualityLevel(qualityLevel);
            analyzeResult.setStableValue(stableValue);
            analyzeResult.setSampleSize(sampleSize);
            analyzeResult.setHighQualityCount(highQualityCount);
            analyzeResult.setStandardDeviation(standardDeviation);
            return analyzeResult;
        }
    }
}
