/*
 * Contract for the wrapped algorithm; BaseEngine treats init returning 0 as success.
 */
package com.milavan.cnalgorithm;

import android.content.Context;

public interface IAlgorithm {

    public int init(Context context,String config);
    public void deinit();
    public String version();

}
