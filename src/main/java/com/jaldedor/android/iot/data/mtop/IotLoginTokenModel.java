/*
 * Declares an empty model class with no fields or methods.
 */
package com.jaldedor.android.iot.data.mtop;

public class IotLoginTokenModel {
}
