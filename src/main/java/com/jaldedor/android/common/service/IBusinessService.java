/*
 * Supplies two AbstractRefreshFragment factories: a plain one and a web one configured by a
 * Bundle.
 */
package com.jaldedor.android.common.service;

import android.os.Bundle;

import com.jaldedor.android.common.widget.AbstractRefreshFragment;

/**
 * 功能描述：Module subService
 *
 */
public interface IBusinessService extends IXNService {

    AbstractRefreshFragment getBusinessFragment();


    AbstractRefreshFragment getBusinessWebFragment(Bundle data);

}
