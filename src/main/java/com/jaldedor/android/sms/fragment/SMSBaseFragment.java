/*
 * Plain-fragment counterpart of the MVP base. It builds the same "code:message" text from a failed
 * request and shows it as a toast, using the request-failed resource when no message is available.
 */
package com.jaldedor.android.sms.fragment;

import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.base.BaseFragment;
import com.jaldedor.android.common.data.mtop.XnMtopImpl;
import com.jaldedor.android.sms.R;

public abstract class SMSBaseFragment extends BaseFragment {

    /**
     * Get mtop response message
     * @param exception
     */
    public String getMTopResponseMessage(AsynEventException exception){

        String message = "";
        String code = "";
        // Only an MtopException provides a code and message. A null or any other exception leaves
        // both empty.
        if(exception instanceof XnMtopImpl.MtopException){
            XnMtopImpl.MtopException mtopException = (XnMtopImpl.MtopException)exception;
            message = mtopException.getErrorMsg();
            code = mtopException.getRetCode();

        }

        if(StringUtils.isEmpty(message)){
            message = getString(R.string.xn_sms_request_failed_text);
        }

        // The code comes first, then a colon, then the message.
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
