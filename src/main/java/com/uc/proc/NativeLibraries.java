/*
 * Native library names; empty until assigned, read by ChildProcessInfo.
 */
package com.uc.proc;

public abstract class NativeLibraries {
    public static String[] libs = new String[0];
}
