/*
 * Helpers for JSON text: reading an asset into a string, checking text with fastjson,
 * pretty-printing by scanning characters, and writing the pretty-printed text to a file.
 * createJsonFile runs formatJson before writing, and formatJson uses indent for each nesting
 * level.
 */
package com.milavan.android.barcode;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class JsonUtil {
    private static final String SPACE="   ";
    /**
     * Lines are joined without separators, so line breaks are dropped. Returns null if the asset
     * cannot be opened or read.
     */
    public static String getJsonFromAssetFile(Context context,String fileName){
        String result = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputReader);
            StringBuilder sb=new StringBuilder();
            String line;
            while ((line=bufferedReader.readLine())!=null){
                sb.append(line);
            }
            bufferedReader.close();
            inputReader.close();
            result = sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        }
        return result;
    }
    /**
     * True exactly when fastjson's parseObject does not throw on the text.
     */
    public static boolean isJsonFormat(String message){
        try {
            JSON.parseObject(message);
            return true;
        }catch (Exception error){
            return false;
        }
    }
    public static boolean createJsonFile(String jsonString,
            String filePath,
            String fileName) {
        boolean flag = true;
        // ".json" is appended, so fileName is given without an extension, e.g. ("/data/x", "cfg")
        // writes "/data/x/cfg.json".
        String jsonFile = filePath + File.separator + fileName + ".json";
        try {
            File file = new File(jsonFile);
            if(!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }
            // An existing file is deleted and recreated, so its old contents are replaced.
            if(file.exists()){
                file.delete();
            }
            file.createNewFile();
            String result = formatJson(jsonString);
            // Written as UTF-8, and the finally block closes the writer even when writing throws.
            Writer write = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try {
                write.write(result);
                write.flush();
            } finally {
                write.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * Each opening bracket raises the indent by one level and each closing bracket lowers it. An
     * opening bracket right after ':' moves to its own line, e.g. {"a":[1,2]} puts "[" under "a":
     * at three spaces and 1 and 2 at six spaces.
     */
    public static String formatJson(String json){
        StringBuffer sb = new StringBuffer();
        int len=json.length();
        int indent=0;
        for(int i=0;i<len;i++){
            char cur=json.charAt(i);
            if((cur=='[')||(cur=='{')){
                if((i-1>0)&&(json.charAt(i-1)==':')){
                    sb.append('\n');
                    sb.append(indent(indent));
                }
                sb.append(cur);
                sb.append('\n');
                indent++;
                sb.append(indent(indent));
            }else if((cur==']')||(cur=='}')){
                sb.append('\n');
                indent--;
                sb.append(indent(indent));
                sb.append(cur);
                // A closing bracket followed by a comma gets no newline here, so "}," stays
                // together and the comma branch adds the break.
                if(i+1<len){
                    // 下一个字符非逗号才能换行
                    if(json.charAt(i+1)!=','){
                        sb.append('\n');
                    }
                }
            }else if(cur==','){
                sb.append(cur);
                sb.append('\n');
                sb.append(indent(indent));
            }else{
                sb.append(cur);
            }
        }
        return sb.toString();
    }

    //换行后的每一行缩进
    private static String indent(int len){
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<len;i++){
            sb.append(SPACE);
        }
        return sb.toString();
    }
}
