/*
 * Holds the scanner's decoding options, built through Builder and read by decoders. Builder fields
 * carry the defaults, and build() copies them into a new instance, because the constructor is
 * private. Several getters are second names for the same field, so the two naming sets must stay
 * in step: getDecodeMode reads mode, getFilterCodeLength reads retryCount, isBlurCheckEnabled
 * reads blurDetect, isPerformanceEnabled reads focusEnabled and isCnAllowed reads retryEnabled.
 */
package com.jaldedor.android.scanner.decode;

import com.jaldedor.android.scanner.bizbridge.DecodeResultInterceptor;
import com.jaldedor.android.scanner.result.callback.CameraFrameCallback;

public class DecoderConfig {

    private boolean repeatScan;
    /**
     * Optional; when set, it can veto a frame after the main decode by returning true.
     */
    private DecodeResultInterceptor interceptor;
    /**
     * Passed straight into the decode result that CnFirstDecoder builds.
     */
    private boolean fastFocus;
    /**
     * Receives raw frames in Stream mode instead of decoding.
     */
    private CameraFrameCallback frameCallback;
    /**
     * Turns on the focus-stability gate in CnFirstDecoder, which drops unfocused frames.
     */
    private boolean retryEnabled;
    private boolean focusEnabled;
    /**
     * Also serves as the stability checker's threshold in CnFirstDecoder.
     */
    private float zoom;

    /**
     * Chooses whether CnFirstDecoder wraps its Laplace stability checker.
     */
    private boolean lowLatency;
    /**
     * Defaults to Bar through Builder; setMode and setDecodeMode both write it, and Stream makes
     * CnFirstDecoder forward frames instead of decoding.
     */
    private DecodeMode mode;

    private int retryCount;

    /**
     * When set, CnFirstDecoder filters blurry frames before the main decode.
     */
    private boolean blurDetect;

    public boolean getFastFocus() {
        return fastFocus;
    }

    public boolean getBlurDetect() {
        return blurDetect;
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Setters such as this one let a built config change later; CnFirstDecoder reads zoom only
     * when it first creates its checker.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public boolean getRepeatScan() {
        return repeatScan;
    }

    public DecodeMode getMode() {
        return mode;
    }

    public void setMode(DecodeMode mode) {
        this.mode = mode;
    }

    public void setRepeatScan(boolean repeatScan) {
        this.repeatScan = repeatScan;
    }

    public DecodeResultInterceptor getInterceptor() {
        return interceptor;
    }

    public CameraFrameCallback getFrameCallback() {
        return frameCallback;
    }

    public boolean getRetryEnabled() {
        return retryEnabled;
    }

    public boolean getLowLatency() {
        return lowLatency;
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    public boolean getFocusEnabled() {
        return focusEnabled;
    }

    public void setFocusEnabled(boolean focusEnabled) {
        this.focusEnabled = focusEnabled;
    }

    public int getRetryCount() {
        return retryCount;
    }

    // 解码器(Xnn)按另一版本的名称读取配置
    private float stableThreshold;
    private boolean alipayEnabled;

    public DecodeMode getDecodeMode() {
        return mode;
    }

    public int getFilterCodeLength() {
        return retryCount;
    }

    public boolean isBlurCheckEnabled() {
        return blurDetect;
    }

    public boolean isPerformanceEnabled() {
        return focusEnabled;
    }

    public boolean isCnAllowed() {
        return retryEnabled;
    }

    public float getStableThreshold() {
        return stableThreshold;
    }

    public boolean isAlipayEnabled() {
        return alipayEnabled;
    }

    // 扫码页(BaseScanActivity)按另一版本的名称设置
    private boolean barOnly;
    private boolean debug;
    private boolean accurateMode;
    private boolean onlyWaybill;
    private boolean pictureDecode;
    private int decodeOption;
    private int checkLevel;
    private boolean photoMode;

    public void setDecodeMode(DecodeMode mode) {
        this.mode = mode;
    }

    /**
     * barOnly and photoMode are set only through these setters; Builder has no fields for them, so
     * a built config starts with both false.
     */
    public void setBarOnly(boolean barOnly) {
        this.barOnly = barOnly;
    }

    public boolean isBarOnly() {
        return barOnly;
    }

    public void setPhotoMode(boolean photoMode) {
        this.photoMode = photoMode;
    }

    public boolean isPhotoMode() {
        return photoMode;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isAccurateMode() {
        return accurateMode;
    }

    public boolean isOnlyWaybill() {
        return onlyWaybill;
    }

    public boolean isPictureDecode() {
        return pictureDecode;
    }

    public int getDecodeOption() {
        return decodeOption;
    }

    public int getCheckLevel() {
        return checkLevel;
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private DecoderConfig() {
    }

    /**
     * Collects options with defaults and produces a config; each setter returns this for chaining.
     * Defaults: repeat scan, focus, low latency, fast focus and blur detection on; retry off; mode
     * Bar; zoom 0; retryCount 3; checkLevel 3.
     */
    public static final class Builder {

        private boolean repeatScan = true;
        private DecodeResultInterceptor interceptor;
        private CameraFrameCallback frameCallback;
        private DecodeMode mode = DecodeMode.Bar;
        private boolean retryEnabled = false;
        private float zoom = 0;
        private boolean focusEnabled = true;
        private boolean lowLatency = true;

        private boolean fastFocus = true;
        private int retryCount = 3;

        private boolean blurDetect = true;

        public Builder setRepeatScan(boolean repeatScan) {
            this.repeatScan = repeatScan;
            return this;
        }

        public Builder setInterceptor(DecodeResultInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setFrameCallback(CameraFrameCallback callback) {
            this.frameCallback = callback;
            return this;
        }

        public Builder setMode(DecodeMode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setRetryEnabled(boolean enabled) {
            this.retryEnabled = enabled;
            return this;
        }

        public Builder setZoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder setFocusEnabled(boolean focusEnabled) {
            this.focusEnabled = focusEnabled;
            return this;
        }

        public Builder setLowLatency(boolean lowLatency) {
            this.lowLatency = lowLatency;
            return this;
        }

        public Builder setFastFocus(boolean fastFocus) {
            this.fastFocus = fastFocus;
            return this;
        }


        public Builder setBlurDetect(boolean blurDetect) {
            this.blurDetect = blurDetect;
            return this;
        }

        /**
         * Alias of setFrameCallback; both write the same field.
         */
        public Builder setCameraFrameCallback(CameraFrameCallback callback) {
            return setFrameCallback(callback);
        }

        private boolean debug;
        private boolean accurateMode;
        private boolean onlyWaybill;
        private boolean pictureDecode;
        private int decodeOption;
        /**
         * Among these extra options, only checkLevel has a non-zero default.
         */
        private int checkLevel = 3;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAccurateMode(boolean accurateMode) {
            this.accurateMode = accurateMode;
            return this;
        }

        public Builder setOnlyWaybill(boolean onlyWaybill) {
            this.onlyWaybill = onlyWaybill;
            return this;
        }

        public Builder setPictureDecode(boolean pictureDecode) {
            this.pictureDecode = pictureDecode;
            return this;
        }

        public Builder setDecodeOption(int decodeOption) {
            this.decodeOption = decodeOption;
            return this;
        }

        public Builder setCheckLevel(int checkLevel) {
            this.checkLevel = checkLevel;
            return this;
        }

        /**
         * Copies every builder field into a new config, so reassigning builder fields afterwards
         * doesn't touch configs already built, and the builder can build again.
         */
        public DecoderConfig build() {
            DecoderConfig config = new DecoderConfig();
            config.setRepeatScan(repeatScan);
            config.interceptor = interceptor;
            config.setMode(mode);
            config.setRetryEnabled(retryEnabled);
            config.setFocusEnabled(focusEnabled);
            config.setZoom(zoom);
            config.lowLatency = lowLatency;
            config.frameCallback = frameCallback;
            config.fastFocus = fastFocus;
            config.retryCount = retryCount;
            config.blurDetect = blurDetect;
            config.debug = debug;
            config.accurateMode = accurateMode;
            config.onlyWaybill = onlyWaybill;
            config.pictureDecode = pictureDecode;
            config.decodeOption = decodeOption;
            config.checkLevel = checkLevel;

            return config;
        }
    }
}
