/*
 * Declares an empty public class in the log package, with no members.
 */
package com.milavan.android.mblib.biz.log;

public class MBLogBuilder {
}
