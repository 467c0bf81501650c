/*
 * Abstract MVP fragment base that turns a failed asynchronous request into a "code:message" text
 * and can show it as a toast. Only an XnMtopImpl.MtopException supplies a code and message. Any
 * other exception, or an empty error message, falls back to the request-failed string resource.
 */
package com.jaldedor.android.sms.fragment;

import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.data.mtop.XnMtopImpl;
import com.jaldedor.android.sms.R;

public abstract class SMSBaseBridgeFragment<V extends MvpView, C extends BaseController<V>>
        extends AbstractMvpFragment<V,C>{

    /**
     * Get mtop response message
     * @param exception
     */
    public String getMTopResponseMessage(AsynEventException exception){

        String message = "";
        String code = "";
        // instanceof is false for null and for other exception types, so in those cases the code
        // stays "" and the message falls back to the resource.
        if(exception instanceof XnMtopImpl.MtopException){
            XnMtopImpl.MtopException mtopException = (XnMtopImpl.MtopException)exception;
            message = mtopException.getErrorMsg();
            code = mtopException.getRetCode();

        }

        if(StringUtils.isEmpty(message)){
            message = getString(R.string.xn_sms_request_failed_text);
        }

        // Each part goes through StringUtils.getEmptyParams before the two are joined with a
        // colon. For example, retCode "X" with an empty errorMsg yields "X:" followed by the
        // request-failed text.
        return String.format("%s:%s", StringUtils.getEmptyParams(code), StringUtils.getEmptyParams(message));
    }


    /**
     * 列出错误码跟错误消息提示
     * @param exception
     */
    public void showToastMTopMessage(AsynEventException exception){
        XNToast.show(getMTopResponseMessage(exception));
    }

}
