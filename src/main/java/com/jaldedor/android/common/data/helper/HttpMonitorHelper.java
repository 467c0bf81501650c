/*
 * An empty public class with no fields or methods.
 */
package com.jaldedor.android.common.data.helper;

public class HttpMonitorHelper {
}
