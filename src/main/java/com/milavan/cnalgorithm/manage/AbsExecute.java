/*
 * Runnable that produces one resource file in its output directory. run first checks whether the
 * file already exists with the expected MD5. If it does, run reports success at once. Otherwise it
 * hands off to the subclass's onExecute, which must report through the callback itself; both
 * subclasses do so via AbsExecuteCallback.verify once their work ends.
 */
package com.milavan.cnalgorithm.manage;

import android.text.TextUtils;

import com.milavan.cnalgorithm.toolkit.MD5Util;

import java.io.File;

public abstract class AbsExecute<Input> implements Runnable {

    private final Input input;
    private final AlgorithmResource algorithmResource;
    private final AbsExecuteCallback<Input> absExecuteCallback;

    public AbsExecute(Input input, AlgorithmResource algorithmResource, AbsExecuteCallback<Input> absExecuteCallback) {
        this.input = input;
        this.algorithmResource = algorithmResource;
        this.absExecuteCallback = absExecuteCallback;
    }

    /**
     * Called on the worker thread; implementations may finish asynchronously but must report the
     * outcome through getCallback().
     */
    public abstract void onExecute(Input input,String outputDir,String outputFileName);


    @Override
    public final void run() {

        // Skipping when the MD5 matches avoids recopying or redownloading a file that is already
        // in place.
        if (!outputVerify(algorithmResource.getParentDir(),algorithmResource.getFileName(),algorithmResource.getFileMd5())) {
            onExecute(input,algorithmResource.getParentDir(),algorithmResource.getFileName());
        }else {
            if (absExecuteCallback != null) {
                absExecuteCallback.callback(true, algorithmResource);
            }
        }
    }


    /**
     * Returns false if the directory, name or MD5 is empty, so a resource without an MD5 is always
     * produced again.
     */
    private boolean outputVerify(String outputDir,String outputFileName,String outputMd5){

        if (!TextUtils.isEmpty(outputDir) && !TextUtils.isEmpty(outputFileName) && !TextUtils.isEmpty(outputMd5) ) {

            File file = new File(outputDir, outputFileName);

            return MD5Util.md5(file.getAbsolutePath(), outputMd5);

        }

        return false;

    }

    public Input getInput() {
        return input;
    }

    public String getOutputDir() {
        return algorithmResource.getParentDir();
    }

    public String getOutputFileName() {
        return algorithmResource.getFileName();
    }

    public String getFileMd5() {
        return algorithmResource.getFileMd5();
    }

    public AbsExecuteCallback<Input> getCallback() {
        return absExecuteCallback;
    }

    public AlgorithmResource getAlgorithmResource() {
        return algorithmResource;
    }
}
