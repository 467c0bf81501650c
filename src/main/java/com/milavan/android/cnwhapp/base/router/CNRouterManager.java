/*
 * Declares a public class with no fields or methods, so it holds no state.
 */
package com.milavan.android.cnwhapp.base.router;

public class CNRouterManager {
}
