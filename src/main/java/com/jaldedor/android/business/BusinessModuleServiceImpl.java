/*
 * Exposes the business module's fragments through IBusinessService. The class is registered with
 * ARouter under the business service path so that it can be looked up by route. init does nothing
 * beyond the hook check. Each getter builds a new fragment on every call: either the native
 * business page, or the web page, which takes the given Bundle as its arguments.
 */
package com.jaldedor.android.business;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.service.IBusinessService;
import com.jaldedor.android.common.widget.AbstractRefreshFragment;

@Route(path = "/business/business_service")
public class BusinessModuleServiceImpl implements IBusinessService {

    public static transient  volatile IpChange $ipChange;
    @Override
    public void init(Context context) {
        final IpChange ipChange = BusinessModuleServiceImpl.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("609fd211",new Object[]{this,context});return;}

    }

    @Override
    public AbstractRefreshFragment getBusinessFragment() {
        final IpChange ipChange = BusinessModuleServiceImpl.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){return (AbstractRefreshFragment)ipChange.ipc$dispatch("3a8455dd",new Object[]{this});}

        return BusinessFragment.newInstance();
    }

    @Override
    public AbstractRefreshFragment getBusinessWebFragment(Bundle bundle) {
        final IpChange ipChange = BusinessModuleServiceImpl.$ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){return (AbstractRefreshFragment)ipChange.ipc$dispatch("8aea2ecb",new Object[]{this,bundle});}

        return com.jaldedor.android.business.BusinessWebFragment.newInstance(bundle);
    }

}
