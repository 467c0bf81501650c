/*
 * Marker type for views a controller can attach to; it declares no methods.
 */
package com.jaldedor.android.base.mvp;

public interface MvpView {

}
