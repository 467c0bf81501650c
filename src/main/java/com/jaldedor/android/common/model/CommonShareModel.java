package com.jaldedor.android.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * H5 分享参数：type 为 text / image / web；content 为文字或图片地址；web 类型的链接信息在 webData；
 * platforms 为要展示的分享渠道。
 */
public class CommonShareModel implements Serializable {

    private String type;

    private String content;

    private List<String> platforms;

    private WebData webData;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(List<String> platforms) {
        this.platforms = platforms;
    }

    public WebData getWebData() {
        return webData;
    }

    public void setWebData(WebData webData) {
        this.webData = webData;
    }

    public static class WebData implements Serializable {

        private String url;

        private String title;

        private String description;

        private String thumbImage;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getThumbImage() {
            return thumbImage;
        }

        public void setThumbImage(String thumbImage) {
            this.thumbImage = thumbImage;
        }
    }
}
