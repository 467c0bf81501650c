/*
 * Empty Serializable base class with an explicit serialVersionUID, so no computed one is used.
 */
package com.jaldedor.android.smart.base.data.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
    private static final long serialVersionUID = 75042254579106116L;

    public BaseModel() {
    }
}
