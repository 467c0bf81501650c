/*
 * Adds nothing, so each instance gets BaseRequest's version fields on construction.
 */
package com.jaldedor.android.common.data.mtop;

public class XNMtopRequest extends BaseRequest {

}
