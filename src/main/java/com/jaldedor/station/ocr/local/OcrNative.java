package com.jaldedor.station.ocr.local;

public class OcrNative {

    static {
        // Runs once, on first use of the class. A missing library throws UnsatisfiedLinkError, and
        // later uses then fail with NoClassDefFoundError.
        System.loadLibrary("xn_ocr_wrap");
    }

    /**
     * ocr 初始化
     * @param modelPath 模型路径
     * @return 初始化结果码
     */
    public static native int init(String modelPath);


    /**
     * ocr 处理
     * @param addr 图片数据
     * @param width 图片宽
     * @param height 图片长
     * @return 返回识别结果
     */
    public static native String process(byte[] addr, int width, int height);



    /**
     * ocr 销毁
     */
    public static native void destroy();

    /**
     * 获取版本
     * @return 版本号
     */
    public static native String  getVersion();

    /***
     *  YUV 图片质量检测
     * @param bytes 图片数组
     * @param width
     * @param height
     * @return 图片质量结果
     */
    public static native int processQualityYuv(byte[] bytes, int width, int height);

    public static native int processQualityBgr(byte[] bytes, int width, int height);

}
