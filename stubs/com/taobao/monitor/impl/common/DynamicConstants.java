// Stand-in for the APM page monitor's feature switches.
package com.taobao.monitor.impl.common;

public class DynamicConstants {
    public static boolean needWeex = true;
    public static boolean needFragment = true;
    public static boolean needFragmentPop = true;
}
