/*
 * Declares one hook that applies a sub-domain setting to a given MtopBusiness request.
 */
package com.jaldedor.android.common.data.mtop.common.interfaces;

import com.taobao.tao.remotebusiness.MtopBusiness;

public interface ICustomDomainSetting {

    void applyCustomDomain(MtopBusiness mtopBusiness, String subDomain);

}
