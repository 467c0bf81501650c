/*
 * ARouter interceptor registered as "StationVerify" with priority 3; process hands every postcard
 * straight on, so it never blocks routing, and init does nothing.
 */
package com.jaldedor.android.user.station;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

@Interceptor(name = "StationVerify", priority = 3)
public class StationVerifyInterceptor implements IInterceptor {
  @Override
  public void process(Postcard postcard, InterceptorCallback callback) {
    // Continuing unconditionally lets the route carry on to the next interceptor or its
    // destination unchanged.
    callback.onContinue(postcard);
  }

  @Override
  public void init(Context context) {
  }
}
