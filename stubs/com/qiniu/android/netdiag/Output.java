// Stand-in for the Qiniu netdiag SDK's output sink: receives the diagnosis text line by line.
package com.qiniu.android.netdiag;

public interface Output {
    void write(String line);
}
