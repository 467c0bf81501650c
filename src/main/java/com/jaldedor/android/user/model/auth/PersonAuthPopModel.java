package com.jaldedor.android.user.model.auth;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 支付宝实名认证弹窗内容
 */
@Keep
public class PersonAuthPopModel implements Serializable {

    private String content;
    private boolean allowClose;
    private List<PersonDialogBtnModel> buttons;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isAllowClose() {
        return allowClose;
    }

    public void setAllowClose(boolean allowClose) {
        this.allowClose = allowClose;
    }

    public List<PersonDialogBtnModel> getButtons() {
        return buttons;
    }

    public void setButtons(List<PersonDialogBtnModel> buttons) {
        this.buttons = buttons;
    }
}
