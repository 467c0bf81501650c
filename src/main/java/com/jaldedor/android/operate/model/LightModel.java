package com.jaldedor.android.operate.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The light bars lit for one receiver's phone: the colour, how many of the receiver's packages lie
 * on light bars, how long they stay lit, and the lit partitions when there are several.
 */
public class LightModel implements Serializable {
    private String color;
    private int lightPackageNum;
    private int totalPackageNum;
    private long lightTime;
    private List<LightPartitionInfoDTO> lightPartitionInfo = new ArrayList<>();

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getLightPackageNum() {
        return lightPackageNum;
    }

    public void setLightPackageNum(int lightPackageNum) {
        this.lightPackageNum = lightPackageNum;
    }

    public int getTotalPackageNum() {
        return totalPackageNum;
    }

    public void setTotalPackageNum(int totalPackageNum) {
        this.totalPackageNum = totalPackageNum;
    }

    public long getLightTime() {
        return lightTime;
    }

    public void setLightTime(long lightTime) {
        this.lightTime = lightTime;
    }

    public List<LightPartitionInfoDTO> getLightPartitionInfo() {
        return lightPartitionInfo;
    }

    public void setLightPartitionInfo(List<LightPartitionInfoDTO> lightPartitionInfo) {
        this.lightPartitionInfo = lightPartitionInfo != null ? lightPartitionInfo : new ArrayList<LightPartitionInfoDTO>();
    }

    /** One lit partition: its name, its colour and how many packages are lit there. */
    public static class LightPartitionInfoDTO implements Serializable {
        private String partition;
        private String color;
        private int num;

        public String getPartition() {
            return partition;
        }

        public void setPartition(String partition) {
            this.partition = partition;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
