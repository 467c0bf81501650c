/*
 * Holds a static no-op init that takes the service and a Context, matching IXNService's default
 * init.
 */
package com.jaldedor.android.common.service;

import android.content.Context;

public final class IXNService$_CC {
    public static void $default$init(IXNService service, Context context) {
    }
}
