/*
 * Describes one grayscale-check API call with four string parameters, usually taken from
 * GetAIUrlConstants. Any parameter left unset stays null.
 */
package com.jaldedor.android.common.ai;

import com.jaldedor.android.common.data.mtop.XNMtopRequest;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;

/**
 * Binds the API name to GetAIUrlResponse as the class the reply is parsed into, and turns on both
 * the ecode and session flags.
 */
@MtopApi(api = "mtop.milavan.cnt.assistant.behavior.grayscaleCheck.cn", clazz = GetAIUrlResponse.class,
        NEED_ECODE = true, NEED_SESSION = true)
public class GetAIUrlRequest extends XNMtopRequest {

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    private String bizName;

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    private String scenario;

    public String getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(String entranceType) {
        this.entranceType = entranceType;
    }

    private String entranceType;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    private String source;
}
