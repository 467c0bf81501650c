/*
 * Empty serializable base class with no fields or methods of its own.
 */
package com.jaldedor.android.windvane.model.base;

import java.io.Serializable;

public class WvBaseModel implements Serializable {

}
