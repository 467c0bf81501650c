/*
 * Optionally dumps raw audio bytes to a timestamped .pcm file for debugging. The constructor flag
 * decides for the object's whole lifetime whether anything happens; when it is false, every method
 * returns at once. Calls go openFile, then writeData any number of times, then closeFile; writes
 * made while no stream is open are dropped.
 */
package com.alivc.rtc.share;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.webrtc.utils.AlivcLog;

public class FileWriteUtils {
    private static final String logTag = "FileWriteUtils";
    private final static String  recordDir="/sdcard/pcm/";
    private DataOutputStream outputStream = null;
    private boolean enabled = false;

    public FileWriteUtils(boolean on){
        enabled = on;
    }
    public void openFile(){
        if(!enabled)
            return;
        File dir = new File(recordDir);
        if(!dir.exists()) {
            dir.mkdirs();
        }

        // HH is the 24-hour clock, so morning and evening runs get different names; an
        // existing file with the same name is overwritten.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String time = sdf.format(new Date());
        String fileName = "/AudioShare-" + time + ".pcm";
        // File drops the trailing slash of recordDir, so the result is
        // /sdcard/pcm/AudioShare-<time>.pcm with a single separator.
        String borderFilePath = dir + fileName;

        AlivcLog.i(logTag, "record file path: " + borderFilePath);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(new File(borderFilePath));
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            outputStream = new DataOutputStream(bufferedOutputStream);
        }catch (FileNotFoundException e){
            AlivcLog.e(logTag, "[Debug] open audio share file error:" + e.getMessage());
        }
    }

    public void writeData(byte[] data, int len){
        if(!enabled)
            return;
        try {
            if(outputStream != null){
                // Only the first len bytes are written, so a caller can pass a reused buffer that
                // is larger than the frame.
                outputStream.write(data, 0, len);
            }
        }catch (IOException e){
            AlivcLog.e(logTag, "[Debug] write audio share file error:" + e.getMessage());
        }

    }

    public void closeFile(){
        if(!enabled)
            return;
        try{
            if(outputStream != null) {
                // The field is cleared before closing, so writes after closeFile are dropped even
                // if flush or close throws; the finally still closes the stream when flush fails.
                DataOutputStream out = outputStream;
                outputStream = null;
                try {
                    out.flush();
                } finally {
                    out.close();
                }
            }
        }catch (Exception e){
            AlivcLog.e(logTag, "[Debug] close audio share file error:" + e.getMessage());
        }
    }
}
