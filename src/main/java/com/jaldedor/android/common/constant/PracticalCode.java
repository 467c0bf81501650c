/*
 * Six int constants, each equal to its suffix, zero through five.
 */
package com.jaldedor.android.common.constant;

public class PracticalCode {

    public static final int CODE_0 = 0,CODE_1 = 1,CODE_2 = 2,CODE_3 = 3,CODE_4 = 4,CODE_5 = 5;

}
