package com.jaldedor.android.operate.model;

import java.io.Serializable;
import java.util.List;

/**
 * A problem-package type or reason a courier accepts, with the extra inputs (params) it asks for.
 */
public class ProblemTypeAndReasonModel implements Serializable {
    private String id;
    private String code;
    private String name;
    private String type;
    private String xpCode;
    private String abnormalVersion;
    private boolean uploadImage;
    private boolean needDesc;
    private List<String> bracketInDesc;
    private String issueSupplement;
    private List<ParamsDTO> params;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getXpCode() {
        return xpCode;
    }

    public void setXpCode(String xpCode) {
        this.xpCode = xpCode;
    }

    public String getAbnormalVersion() {
        return abnormalVersion;
    }

    public void setAbnormalVersion(String abnormalVersion) {
        this.abnormalVersion = abnormalVersion;
    }

    public boolean isUploadImage() {
        return uploadImage;
    }

    public void setUploadImage(boolean uploadImage) {
        this.uploadImage = uploadImage;
    }

    public boolean isNeedDesc() {
        return needDesc;
    }

    public void setNeedDesc(boolean needDesc) {
        this.needDesc = needDesc;
    }

    public List<String> getBracketInDesc() {
        return bracketInDesc;
    }

    public void setBracketInDesc(List<String> bracketInDesc) {
        this.bracketInDesc = bracketInDesc;
    }

    public String getIssueSupplement() {
        return issueSupplement;
    }

    public void setIssueSupplement(String issueSupplement) {
        this.issueSupplement = issueSupplement;
    }

    public List<ParamsDTO> getParams() {
        return params;
    }

    public void setParams(List<ParamsDTO> params) {
        this.params = params;
    }

    /** The courier asks for a description: the reason says so, or ZTO asks for its params. */
    public boolean isNeedDesc(String customerCode) {
        return needDesc || ("ZTO".equalsIgnoreCase(customerCode) && params != null && !params.isEmpty());
    }

    /** One of the inputs is a time to pick. */
    public boolean isNeedSelectTime() {
        if (params != null) {
            for (ParamsDTO param : params) {
                if (param != null && "time".equals(param.getType())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static class ParamsDTO implements Serializable {
        private String code;
        private String name;
        private String type;
        private String value;
        private String valueLabel;
        private String placeholder;
        private String regex;
        private boolean must;
        private List<OptionsDTO> options;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValueLabel() {
            return valueLabel;
        }

        public void setValueLabel(String valueLabel) {
            this.valueLabel = valueLabel;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

        public String getRegex() {
            return regex;
        }

        public void setRegex(String regex) {
            this.regex = regex;
        }

        public boolean isMust() {
            return must;
        }

        public void setMust(boolean must) {
            this.must = must;
        }

        public List<OptionsDTO> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsDTO> options) {
            this.options = options;
        }

        public static class OptionsDTO implements Serializable {
            private String code;
            private String label;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }
        }
    }
}
