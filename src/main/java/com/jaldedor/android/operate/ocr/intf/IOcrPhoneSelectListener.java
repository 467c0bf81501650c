package com.jaldedor.android.operate.ocr.intf;

/**
 * Only onPhoneSelected has a default; implementers must supply the code, cancel and confirm
 * callbacks.
 */
public interface IOcrPhoneSelectListener {

    /**
     * 选择手机号
     * @param phone
     */
    default void onPhoneSelected(String phone){}

    /**
     * 选择手机号
     * @param phone
     */
    void onPhoneSelectedWithCode(String phone, String sourceCode);

    /**
     * 取消
     */
    void onCancel();

    /**
     * 确定
     */
    void onConfirm();
}
