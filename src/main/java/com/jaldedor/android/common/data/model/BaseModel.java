/*
 * Serializable base, with a fixed serialVersionUID, for the data models here.
 */
package com.jaldedor.android.common.data.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
    private static final long serialVersionUID = 75042254579106116L;
}
