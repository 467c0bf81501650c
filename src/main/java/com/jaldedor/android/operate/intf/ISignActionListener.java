/*
 * Contract between a signing and scan panel and the host that drives it. Seven methods have no
 * default and must be implemented. Every other method defaults to doing nothing or to returning a
 * neutral value, so hosts override only the events they handle. Callers must cope with those
 * defaults: isSignEnabled reports false, and both lookupFrame and loadImageBytes return null
 * unless the host supplies them.
 */
package com.jaldedor.android.operate.intf;

import com.jaldedor.android.scanner.decode.DecodeMode;
import com.jaldedor.android.scanner.result.DecodeResult;

public interface ISignActionListener {

    /**
     * 全局标识
     *
     * @return 标识
     */
    String getSignCode();

    /**
     * 点击取消
     */
    void onCancel();

    /**
     * Optional retry hook; a host that has no retry action need not override it.
     */
    default void onRetry() {

    }

    /**
     * 获取签单焦点
     */
    void onScanStart();

    /**
     * 失去签单焦点
     */
    void onScanStop();

    /**
     * 签单成功
     */
    void onSignCompleted(String data, String filePath, long bitmapWidth,
                         long bitmapHeight);

    /**
     * 点击提交
     */
    void onSubmit();

    /**
     * 点击撤销
     */
    void onClear();

    /**
     * 面板
     */
    default void onPanelShown() {
    }

    /**
     * Counterpart of onPanelShown; by default, hiding the panel is ignored.
     */
    default void onPanelHidden() {
    }

    /**
     * Receives the newly selected decode mode; nothing happens unless the host overrides it.
     */
    default void onDecodeModeChanged(DecodeMode mode) {
    }

    /**
     * reset
     */
    default void onReset() {
    }

    /**
     * @param enabled 当前是否可标记
     */
    default void onSignEnabledChanged(boolean enabled) {
    }

    /**
     * 当前是否可标记
     */
    default boolean isSignEnabled() {
        // A host that does not override this is treated as not allowing marking.
        return false;
    }

    /**
     * 手电筒状态变化
     */
    default void onFlashStateChanged(boolean on) {
    }

    /**
     * 签单拍照的原生尺寸
     */
    default void onSizeChanged(int width, int height) {
    }

    /**
     * 按 key 查找解码帧
     */
    default DecodeResult.Frame lookupFrame(String key) {
        // Null means no frame is known for the key, and it is the default, so callers must handle
        // it.
        return null;
    }

    /**
     * 拍照预览开关
     */
    default void setPreviewEnabled(boolean enabled) {
    }

    /**
     * 面板关闭
     */
    default void onDismiss() {
    }

    /**
     * 列表数量变化
     */
    default void onListCountChanged(int emptyState, int count) {
    }

    /**
     * 加载图片
     */
    default byte[] loadImageBytes(String path) {
        // Null by default, so callers must be ready for no bytes when the host does not load
        // images.
        return null;
    }
}
