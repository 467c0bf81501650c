// Stands in for the Alipay stream-media QR engine's config: detect size, one-D mode and model paths.
package com.alipay.streammedia.qr;

public class QrEngineConfig {
    public final int detectWidth;
    public final int detectHeight;
    public final int onedMode;
    public final String[] modelFiles;

    private QrEngineConfig(Builder b) {
        detectWidth = b.width;
        detectHeight = b.height;
        onedMode = b.onedMode;
        modelFiles = b.models;
    }

    public static class Builder {
        private final int width;
        private final int height;
        private final int onedMode;
        private String[] models = new String[0];

        public Builder(int width, int height, int onedMode) {
            this.width = width;
            this.height = height;
            this.onedMode = onedMode;
        }

        private Builder add(String... files) {
            String[] all = new String[models.length + files.length];
            System.arraycopy(models, 0, all, 0, models.length);
            System.arraycopy(files, 0, all, models.length, files.length);
            models = all;
            return this;
        }

        public Builder setQrModelFile(String qrModel) {
            return add(qrModel);
        }

        public Builder setOnedModelFile(String seg, String code128Whole, String code128OneByOne, String ean13Whole, String ean13OneByOne) {
            return add(seg, code128Whole, code128OneByOne, ean13Whole, ean13OneByOne);
        }

        public Builder setOcrModelFiles(String det, String rec, String lexicon, String config, String transform) {
            return add(det, rec, lexicon, config, transform);
        }

        public QrEngineConfig build() {
            return new QrEngineConfig(this);
        }
    }
}
