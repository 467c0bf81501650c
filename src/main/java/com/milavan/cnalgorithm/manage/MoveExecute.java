/*
 * Copies one asset stream to its output file with Okio, then reports through verify so the copy is
 * checked against the expected MD5.
 */
package com.milavan.cnalgorithm.manage;

import com.alibaba.fastjson.util.IOUtils;
import com.milavan.cnalgorithm.toolkit.FileToolkit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class MoveExecute extends AbsExecute<InputStream> {


    public MoveExecute(InputStream input, AlgorithmResource algorithmResource, AbsExecuteCallback<InputStream> absExecuteCallback) {
        super(input, algorithmResource, absExecuteCallback);
    }

    @Override
    public void onExecute(InputStream input,String outputDir ,String outputFileName) {
        // Ensures the directory exists and removes any earlier file before writing a fresh copy.
        FileToolkit.dir(outputDir);

        FileToolkit.delete(outputDir,outputFileName);

        BufferedSource assetsInputStream = null;
        BufferedSink sdcardOutputStream = null;
        try {


            assetsInputStream = Okio.buffer(Okio.source(input));

            File file = new File(outputDir, outputFileName);

            sdcardOutputStream = Okio.buffer(Okio.sink(file));

            // Copies until the asset stream is exhausted; the finally block closes both the sink
            // and the stream the manager opened.
            sdcardOutputStream.writeAll(assetsInputStream);
            sdcardOutputStream.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(assetsInputStream);
            IOUtils.close(sdcardOutputStream);
        }

        if (getCallback() != null) {
            // Runs even after a caught IOException; with an MD5 set, a failed or partial copy
            // shows up as a mismatch.
            getCallback().verify(MoveExecute.this);
        }


    }
}
