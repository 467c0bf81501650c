/*
 * Formats a slice of the current thread's stack as a one-line log prefix. The thread name comes
 * first in brackets. Frames follow as SimpleClass>method>line, outermost first, separated by '|'
 * and ending with ": ".
 */
package com.milavan.android.mblib.utils;

public class MBLogUtils {

    private static String getStackTraceStr(int depth, int count) {
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        int maxDepth = stackTraces.length;

        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(Thread.currentThread().getName());
        sb.append("] ");

        int firstDepth = depth;
        // The slice covers count frames starting at depth, with the last index clamped to the end
        // of the stack. For example, depth 3 and count 2 print frame 4 and then frame 3.
        int lastDepth  = depth+count-1;
        if(lastDepth>maxDepth-1){
            lastDepth  = maxDepth-1;
        }

        for(int i=lastDepth; i>=firstDepth; i--) {
            StackTraceElement stackTraceElement = stackTraces[i];

            // Keeps only the part of the class name after its last dot.
            sb.append(stackTraceElement.getClassName().substring(stackTraceElement.getClassName().lastIndexOf(".")+1));
            sb.append(">");
            sb.append(stackTraceElement.getMethodName());
            sb.append(">");
            sb.append(stackTraceElement.getLineNumber());
            if(i==firstDepth) {
                sb.append(": ");
            }
            else{
                sb.append("|");
            }
        }

        return sb.toString();
    }
}
