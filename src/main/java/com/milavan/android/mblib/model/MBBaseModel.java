/*
 * Serializable root of the library's models, and NO_VALUE gives subclasses a shared -1 marker.
 */
package com.milavan.android.mblib.model;

import java.io.Serializable;

public class MBBaseModel implements Serializable {

    private static final long serialVersionUID = -1223225484906328362L;

    public static final int NO_VALUE = -1;
}
