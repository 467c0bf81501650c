/*
 * Subclasses OkHttp's EventListener without overriding any callback, so each event hook keeps the
 * base class's empty behaviour.
 */
package com.jaldedor.android.common.data;

import okhttp3.EventListener;

public class HttpEventListener extends EventListener {
}
