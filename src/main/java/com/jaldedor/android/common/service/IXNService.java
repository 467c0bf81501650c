/*
 * Acts as the base of the module services: an ARouter IProvider whose init(Context) does nothing
 * by default.
 */
package com.jaldedor.android.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IXNService extends IProvider {

    @Override
    default void init(Context context) {
    }
}
