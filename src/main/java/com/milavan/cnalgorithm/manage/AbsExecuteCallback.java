/*
 * Receives the outcome of one resource task; verify turns a finished task into a success flag by
 * checking the output file's MD5.
 */
package com.milavan.cnalgorithm.manage;

import android.text.TextUtils;

import com.milavan.cnalgorithm.toolkit.MD5Util;

import java.io.File;

public abstract class AbsExecuteCallback<Input> {
    public abstract void callback(boolean success,AlgorithmResource executorResult);

    public void verify(AbsExecute<Input> absExecute) {
        // With no MD5 to check, the task counts as successful without looking at the file.
        if (TextUtils.isEmpty(absExecute.getFileMd5())) {
            callback(true,absExecute.getAlgorithmResource());
        }else {
            File file = new File(absExecute.getOutputDir(),absExecute.getOutputFileName());

            boolean verify = MD5Util.md5(file.getAbsolutePath(), absExecute.getFileMd5());

            callback(verify,absExecute.getAlgorithmResource());


        }
    }
}
