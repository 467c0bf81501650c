/*
 * Reads and writes plain text files. Writes append to a file named ".data", the same name as
 * DEFAULT_DATA_FILENAME, and reads return the whole file as one string.
 */
package com.milavan.wireless.cndevice.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class FileUitl {
	
	public static void localWriteFile(String path, String content){
		BufferedWriter out = null;
		try {  
			  File file = new File(path, ".data");  
			  // The true flag makes FileWriter append. The file is created if missing, and
			  // repeated writes are joined with no separator.
			  out = new BufferedWriter(new FileWriter(file, true));  
			  out.write(content);  
			  out.flush(); // 把缓存区内容压入文件  
			  System.out.println("~~~~~~~~~~:写入成功");
			} catch (Exception e) {  
				// A failure is only logged under the "DeviceUtil" tag, so the caller cannot tell a
				// write failed.
				Log.e("DeviceUtil", "~~~ write content failed!");
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
					}
				}
			}
	}
	
	/** 
     *  读取本地文件内容 
     **/  
    public static String readLocalFile(String fullFileName){  
        String content = "";  
        try {  
            File file = new File(fullFileName);  
            if (!file.exists()) {  
                // A missing file is created empty, so the first read of a new path returns "".
                file.createNewFile();  
            }  
            BufferedReader bufferedReader = new BufferedReader(  
                    new FileReader(file));  
            StringBuffer stringBuffer = new StringBuffer();  
            String temp = null;  
            while ((temp = bufferedReader.readLine()) != null) {  
                // readLine drops line breaks, so "a\nb" comes back as "ab".
                stringBuffer.append(temp);  
            }  
            bufferedReader.close();  
            content = stringBuffer.toString();  
            System.out.println("读取成功：" + stringBuffer.toString());  
        } catch (Exception e) {  
        }  
        // Any exception leaves content as "", so an error looks the same as an empty file.
        return content;
    }  
}
