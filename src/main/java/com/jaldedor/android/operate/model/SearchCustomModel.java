package com.jaldedor.android.operate.model;

import com.jaldedor.android.common.data.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Customers found by the home search (name, phone, source, labels and their limits).
 */
public class SearchCustomModel implements Serializable {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO extends BaseModel {
        private long id;
        private String name;
        private String phone;
        private String source;
        private List<String> labels;
        private LimitInfoDTO limitInfo;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public List<String> getLabels() {
            return labels;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public LimitInfoDTO getLimitInfo() {
            return limitInfo;
        }

        public void setLimitInfo(LimitInfoDTO limitInfo) {
            this.limitInfo = limitInfo;
        }

        public static class LimitInfoDTO implements Serializable {
            private int fr;
            private int rwr;
            private int dwr;

            public int getFr() {
                return fr;
            }

            public void setFr(int fr) {
                this.fr = fr;
            }

            public int getRwr() {
                return rwr;
            }

            public void setRwr(int rwr) {
                this.rwr = rwr;
            }

            public int getDwr() {
                return dwr;
            }

            public void setDwr(int dwr) {
                this.dwr = dwr;
            }
        }
    }
}
