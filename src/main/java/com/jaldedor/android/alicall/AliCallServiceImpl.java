/*
 * Provides the IAliCallService implementation, registered with ARouter under the path on its
 * @Route annotation. A call is allowed only while the WindowController singleton reports that its
 * window is not showing. Observer registration and removal are logged and then passed on to the
 * DorsaRixRTCHelper singleton, so observers are held there, not here.
 */
package com.jaldedor.android.alicall;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.alicall.util.DorsaRixRTCHelper;
import com.jaldedor.android.alicall.widget.WindowController;
import com.jaldedor.android.base.observer.XObserver;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.service.IAliCallService;

@Route(path = "/aliCall/ali_call_service")
public class AliCallServiceImpl implements IAliCallService {

    private static final String TAG = "AliCallServiceImpl";

    @Override
    public boolean isCanCall() {
        return !WindowController.getInstance().isShowing();
    }


    @Override
    public void addObserver(XObserver observer) {
        LogUtils.i(TAG, ">>>addObserver");
        DorsaRixRTCHelper.getInstance().addObserver(observer);
    }

    @Override
    public void removeObserver(XObserver observer) {
        LogUtils.i(TAG, ">>>removeObserver");
        DorsaRixRTCHelper.getInstance().removeObserver(observer);
    }

}
