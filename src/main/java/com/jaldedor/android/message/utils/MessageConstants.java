/*
 * Holds integer skip-type codes and the string code for all message types.
 */
package com.jaldedor.android.message.utils;

public interface MessageConstants {
    int SKIP_TYPE_CONTENT = 0;
    int SKIP_TYPE_H5 = 1;
    int SKIP_TYPE_TODO_TASK = 2;
    int SKP_TYPE_NATIVE_PAGE = 3;

    String MESSAGE_TYPE_ALL = "0";
}
