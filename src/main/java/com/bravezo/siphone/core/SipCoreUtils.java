/*
 * Provides helpers for an Android SIP client: logging to a private file or as debug events through
 * SipCoreCenter, uploading that log by multipart HTTP POST, time formatting, local network address
 * lookup and short tone playback. One shared instance from getInstance holds the Context given to
 * SetContent, which the file, network and sound helpers need, and several of them return early
 * while it is null. WriteLog appends to the log file, except while UploadSdkLogFile is sending,
 * when lines are buffered in a static builder and appended afterwards. UploadFile2 runs the zip or
 * plain upload on a new thread, and each upload path reports its outcome through
 * SipCoreCenter.SendUploadFileResult.
 */
package com.bravezo.siphone.core;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.bravezo.siphone.util.ZipUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SipCoreUtils {
	
	/**
	 * Values for the level argument of log and log2; those two methods do not branch on it.
	 */
	public class LogLevel {

		public static final int verbose = 0;
		public static final int debug = 1;
		public static final int info = 2;
		public static final int warn = 3;
		public static final int error = 4;
	}
	
    /**
     * Tone types for SoundPlay and SoundStop; Play and Stop ignore any value outside
     * Ring..CTIError_OVERTIME (1 to 6).
     */
    public static final int Ring = 1;
    public static final int RingBack = 2;
    public static final int CallEnd = 3;
    public static final int CallError = 4;
    public static final int CTIError_BUSY = 5;
    public static final int CTIError_OVERTIME = 6;

	static SipCoreUtils instance;

	/**
	 * Creates the shared instance on the first call and returns the same one afterwards; log and
	 * BackUplog reach the instance state through it.
	 */
	public static SipCoreUtils getInstance() {
		if (instance == null) {
			instance = new SipCoreUtils();
		}
		return instance;
	}

	/**
	 * Returns true when any one of the A2DP, headset or health profiles reports STATE_CONNECTED,
	 * and false when the device has no Bluetooth adapter.
	 */
	public static boolean isBTConnected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        int a2dp = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
        int headset = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        int health = adapter.getProfileConnectionState(BluetoothProfile.HEALTH);
        if(adapter != null  && ( headset == BluetoothProfile.STATE_CONNECTED
        								|| a2dp == BluetoothProfile.STATE_CONNECTED
										||  health == BluetoothProfile.STATE_CONNECTED )) {
            return true;
        }
        return false;
    }

	/**
	 * When _traceFileFlag is 1, log sends each message to logcat and the log file and skips
	 * everything else; otherwise _traceMsgFlag 0 drops messages.
	 */
	public static int _traceMsgFlag = 0;
	public static int _traceFileFlag = 0;
	public static void SetAndroidFileFlag(int value) {
		_traceFileFlag = value;
	}
	
	public static void SetAndroidTraceFlag(int value) {
		_traceMsgFlag = value;
	}
	/**
	 * Largest piece log forwards in one debug event; longer messages are split.
	 */
	static int LOG_MAXLENGTH = 2048;
	/**
	 * Skips empty messages, removes one trailing newline and forwards the text to SipCoreCenter as
	 * a debug event with an empty first argument. A null msg fails at the length call.
	 */
	public static void log2(int level, String tag, String msg) {
        int strLength = msg.length();
        
        if (strLength > 0 ) {
        	String outstr = msg;
        	if ( msg.substring(strLength - 1).equals("\n")) {
        		outstr = msg.substring(0, strLength - 1);
        	}
			SipCoreCenter.instance().InvokeDebugEvent("", tag, outstr);
        }
	}

	/**
	 * Long messages are sent as a header, the pieces, then a tail. For tag X and a 5000-character
	 * msg: "[LENString:5000]" under tag "X--BIGLEN", 2048-character pieces under "X--", and what
	 * remains under "X--5000".
	 */
	public static void log(int level, String tag, String msg) {
		if ( _traceFileFlag == 1 ) {
			Log.e("SDKLOG", "["+tag+"] "+msg);
			SipCoreUtils.getInstance().WriteLog(tag, msg);
			return;
		}
		
		if (_traceMsgFlag == 0) {
			return;
		}
		
		if (msg.length() <= LOG_MAXLENGTH) {
			SipCoreUtils.log2(level, tag, msg);
			return;
		}
	    
		int originLen = msg.length();
		String outTag = String.format("%s--BIGLEN", tag);
		String outstr;
		
		outstr = String.format("[LENString:%d]", originLen);
		log2(level, outTag, outstr);
		
		while (msg.length() > LOG_MAXLENGTH) {
		        outstr = msg.substring(0, LOG_MAXLENGTH);
		        SipCoreUtils.log2(level, tag+"--", outstr);
				msg = msg.replace(outstr, "");
		}
		
		outTag = String.format("%s--%d", tag, originLen);
		SipCoreUtils.log2(level, outTag, msg);
	}
	
	/**
	 * Context set by SetContent; openFileInput, openFileOutput and deleteFile on it work in the
	 * app's private files directory.
	 */
	private Context _ct = null;
	static String _logName = "sip-sdk-log.txt";
	static String _logZipName = "sip-sdk-log.zip";
	
	/**
	 * Selects the zip upload in UploadFile2 and makes SetContent run the size check in BackUplog.
	 */
	public static boolean _useZiplog = true;
	
	/**
	 * Takes available() on a freshly opened stream as the file size; a missing file or null
	 * context throws inside the try, so the result is 0.
	 */
	public int GetLogFileSize() {
		FileInputStream fin;
		try {
			fin = _ct.openFileInput(_logName);
	        if ( fin != null ) {
	        	int length = fin.available();
	        	fin.close();
	        	return length;
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return 0;
	}
	
	/**
	 * Reads the whole file with one read into a buffer sized by available() and decodes it as
	 * UTF-8; on any exception the result is the empty string.
	 */
	public String readFile(String name) throws IOException {  
        FileInputStream fin;
	    String res = "";
		try {
			fin = _ct.openFileInput(name);
	        int length = fin.available();
	        byte[] buffer = new byte[length];
	        fin.read(buffer);
	        res = new String(buffer, "UTF-8");
	        fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
		return res;
    }  
  
    /**
     * Wraps readFile; readFile handles its own exceptions, so this also returns "" when the file
     * can't be read.
     */
    public String readFileData(String fileName) {   
        String res = "";   
        try{
        	res = readFile(fileName);
        } 
        catch (IOException e){
            e.printStackTrace();
        }
		return res;
    }
    
    /**
     * Appends (MODE_APPEND) the text, encoded with the platform default charset, to the named
     * private file; with no context nothing is written.
     */
    public void writeFile(String name, String data) {
		FileOutputStream fout;
		if ( _ct == null ) {
			return;
		}

        try {
        	String filename =_ct.getFilesDir().getAbsolutePath();
    		fout = _ct.openFileOutput(name, _ct.MODE_APPEND);
            byte [] bytes = data.getBytes();
              
            fout.write(bytes);
            fout.close();
        }
        catch(Exception e){
            e.printStackTrace();
        }
	}
	
	/**
	 * Shared by all instances: while isUploading is true, WriteLog adds lines to stringBuilder
	 * rather than the file that UploadSdkLogFile is sending.
	 */
	private static boolean isUploading = false;
	private static StringBuilder stringBuilder = new StringBuilder();
	
	/**
	 * Prefixes the text with a GetCurrentTime timestamp and the tag. No line separator is added,
	 * so an entry ends only where data itself ends.
	 */
	public void WriteLog(String tag, String data) {
		String newText = String.format("[%s] [%s]  %s", GetCurrentTime(), tag, data);
		if (isUploading) {
			stringBuilder.append(newText);
			return;
		}
		writeFile(_logName, newText);
	}

	/**
	 * Returns 0 as soon as the worker thread starts; the real outcome comes later through
	 * SendUploadFileResult from UpLoadFileZip or UpLoadFile3.
	 */
	public int UploadFile2(final String strServer, final int nPort, final Context ctx) {
		int ret;

		new Thread(new Runnable(){
			public void run(){
				if ( _useZiplog ) {
					UpLoadFileZip(strServer, nPort, ctx);
				} else {
					UpLoadFile3(strServer, nPort, ctx);
				}
			}
		}).start();

		ret = 0;
		return ret;
	}

	/**
	 * Deletes the log file once it exceeds 10 * 1024 * 1024 = 10,485,760 bytes.
	 */
	public void BackUplog() {
		if ( _ct == null ) {
			return;
		}
		try {
			int size = SipCoreUtils.getInstance().GetLogFileSize();
			if ( size > 1024 * 1024 * 10 ) {
				_ct.deleteFile(_logName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	/**
	 * Zips the private log file into sip-sdk-log.zip in the same directory via ZipUtils.zipFiles.
	 * With back true, the plain log is deleted after zipping. Returns false when ctx is null or
	 * the log file isn't in ctx.fileList(); exceptions while zipping are caught and still return
	 * true.
	 */
	boolean ZipLog(boolean back, Context ctx) {
		if (_ct == null ) {
			SetContent(ctx);
		}
		
		 if ( ctx == null ) {
			 return false;
		  }
		 
	      File file;  
	      try { 
		      List<java.io.File> files = new LinkedList<java.io.File>();  
		      String path = ctx.getFilesDir().getAbsolutePath();  
	          // Only an exact match on _logName is collected, and the loop stops there, so at most
	          // one file goes into the zip.
	          for (String i : ctx.fileList()) {
	        	  if (i.indexOf("sip-sdk-log") >= 0) {
	        		  if  ( i.equals(_logName) ) {
		                  String file_path = String.format("%s/%s", path, i);
		                  file = new java.io.File(file_path);
		                  files.add(file);
		                  break;
	        		  }
	              }  
	          }  
	  
			if ( files.size() > 0 ) {
				File zipFile =new File(String.format("%s/%s", path, _logZipName));  
			    ZipUtils.zipFiles(files, zipFile);
			    
			    if ( back ) {
			    	ctx.deleteFile(_logName);
			    }
			} else {
				return false;
			}

	      } catch (Exception e) {
	            e.printStackTrace();  
	      } 

		 return true;
	}
	
	/**
	 * Sends the private log file in one multipart part named "mediafile" and blocks until the
	 * reply is read. The return value is the length of the response body, or -1 if anything failed
	 * before that. On success the server text is passed to SendUploadFileResult unchanged and the
	 * log file is deleted. A malformed URL gives "-1|upload failure" and an I/O error gives
	 * "-2|upload failure".
	 */
	public int UploadSdkLogFile(String host, int crmPort, String deviceID, String callId, String caller,String token,String time,String version) {
		// Set before the file is opened so that concurrent WriteLog calls go to the buffer from
		// here on; the finally block clears it on every path.
		isUploading = true;
		int result = -1;
		String upFilePath = _logName;
		String fileName = String.format("cinsip_android_%s_%s.txt", deviceID, time);
		String actionUrl = String.format("http://%s:%d/sdklog?deviceID=%s&token=%s&callId=%s&pcallId=%s&time=%s&version=%s&deviceType=android&dir=%s",
			host, crmPort, deviceID, token, callId, caller, time, version, SipCoreCenter.instance().GetSipConfig().getLogPath());
		// the query carries the token, so only the part before it is logged
		Log.e("UploadFile", "url:" + actionUrl.substring(0, actionUrl.indexOf('?')));
		String end = "\r\n";
		String Hyphens = "--";
		// A random boundary per request keeps it from matching text inside the log.
		String boundary = UUID.randomUUID().toString();
		int bufferSize = 10 * 1024;
		String note_result = "";
		try {
			String upStr = null;
			String contentType;

			FileInputStream fis = _ct.openFileInput(upFilePath);
			int count = fis.available();

			URL url = new URL(actionUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setReadTimeout(100000000);
			con.setConnectTimeout(100000000);
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Charset", "utf-8");

			// Part header that precedes the raw file bytes; upStrEnd closes the body with CRLF,
			// "--", the boundary, "--" and CRLF.
			upStr = String.format("%s%sContent-Disposition: form-data; name=\"mediafile\"; filename=\"%s\"%sContent-Type: audio/x-wav%s%s%s%s",
					Hyphens + boundary, end, fileName, end, end, end, end, end);
			String upStrEnd = String.format("%s%s--%s--%s", end,
					Hyphens,
					boundary, end);
			
			int fileOffset = upStr.length();
			int endLen = upStrEnd.length();

			contentType = "multipart/form-data;boundary=" + boundary;
			con.setRequestProperty("Content-Type", contentType);
			
			if (fis != null) {
				OutputStream outStream = con.getOutputStream();
				DataOutputStream ds = new DataOutputStream(outStream);

				ds.write(upStr.getBytes());

				byte[] buffer = new byte[bufferSize];
				int len = -1;
				while ((len = fis.read(buffer, 0, bufferSize)) != -1) {
					// a short read sends one byte more than was read
					if (len < bufferSize) {
						len++;
					}
					ds.write(buffer, 0, len);
				}

				fis.close();
				ds.write(upStrEnd.getBytes());
				ds.flush();
				
				// getResponseCode sends the request. For an error status,
				// HttpURLConnection.getInputStream below throws IOException, so that case ends in
				// the "-2" branch.
				int res = con.getResponseCode();
				Log.e("UploadFile", "response code:" + res);

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(con.getInputStream(), "utf-8"));
				StringBuffer strbuf = new StringBuffer();
				String line = null;
				while ((line = reader.readLine()) != null) {
					strbuf.append(line);
				}
				reader.close();
				note_result = strbuf.toString();
				result = note_result.length();
				deleteFile(_ct, upFilePath);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			note_result = "-1|upload failure";
		} catch (IOException e) {
			e.printStackTrace();
			note_result = "-2|upload failure";
		} finally {
			isUploading = false;
		}

		// Runs after both success and failure: buffered lines go to a new log file if the old one
		// was deleted, or are appended to it otherwise. The buffer is then cleared.
		writeFile(_logName, stringBuilder.toString());
		
		stringBuilder.setLength(0);

		SipCoreCenter.instance().SendUploadFileResult(note_result);
		return result;
	}


	/**
	 * Zips the log without deleting it and posts the zip to uploadCtiLog.jsp. The name is
	 * cinsip_android_<number>_<yyyyMMddHHmmss>.zip. Reports "ret|note" plus a newline, such as
	 * "-1|upload failure\n". On HTTP 200 the note becomes "upload[name]success" and ret is the
	 * body length. If zipping fails it returns -1 without reporting anything.
	 */
	public int UpLoadFileZip(String strServer, int nPort, Context ctx) {
		int ret = -1;
		String note_result;

		if ( ZipLog(false, ctx) == false ) {
			return -1;
		}
		
		note_result = "upload failure";
		int bufferSize = 1024 * 10;
		int MAX_FILE_SIZE = 50000000;
		String upFilePath = String.format("cinsip_android_%s_%s.zip", SipCoreCenter.instance().GetSipConfig().getNumber(), GetFormatCurrentTime("yyyyMMddHHmmss"));
	    String fileName = upFilePath;
	    String actionUrl = String.format("http://%s:%d/cin-cc/uploadCtiLog.jsp?filePath=log/%s&fileName=%s", strServer, nPort,SipCoreCenter.instance().GetSipConfig().getLogPath(), upFilePath);
	    
		String end = "\r\n";
		String Hyphens = "--";
		String boundary = UUID.randomUUID().toString();

		try {
			String upStr = null;
			String contentType;
			FileInputStream fis = ctx.openFileInput(_logZipName);
			int count = fis.available();

			URL url = new URL(actionUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setReadTimeout(100000000);
			con.setConnectTimeout(100000000);
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Charset", "utf-8"); 

			upStr = String.format(
					"%s%sContent-Disposition: form-data; name=\"MAX_FILE_SIZE\"%s%s%d%s", 
					Hyphens + boundary, end, end, end, MAX_FILE_SIZE, end);
			upStr += String.format(
					"%s%sContent-Disposition: form-data; name=\"mediafile\"; filename=\"%s\"%sContent-Type: audio/x-wav%s%s",
					Hyphens + boundary, end, fileName, end, end, end);

			String upStrEnd = String.format("%s%s--%s--%s", end,
					Hyphens,
					boundary, end);
			
			int fileOffset = upStr.length();
			int endLen = upStrEnd.length();

			contentType = "multipart/form-data;boundary=" + boundary;
			con.setRequestProperty(
					"Content-Type",
					contentType);

			// Content-Length is the zip's available() size plus one. For a 25,000-byte zip the
			// loop sends 10,240 + 10,240 + 4,761 bytes, since the last read of 4,760 becomes
			// 4,761, which is 25,001.
			contentType = String.format("%d", count + 1);
			con.setRequestProperty("Content-Length", contentType);

			if (fis != null) {
				OutputStream outStream = con.getOutputStream();
				DataOutputStream ds = new DataOutputStream(outStream);

				byte[] buffer = new byte[bufferSize];
				int len = -1;
				while ((len = fis.read(buffer, 0, bufferSize)) != -1) {
					// a short read sends one byte more than was read
					if (len < bufferSize) {
						len++;
					}
					ds.write(buffer, 0, len);
				}

				fis.close();
				ds.flush();

				int res = con.getResponseCode();
				Log.e("UploadFile", "response code:" + res);

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(con.getInputStream(), "utf-8"));
				StringBuffer strbuf = new StringBuffer();
				String line = null;
				while ((line = reader.readLine()) != null) {
					strbuf.append(line);
				}
				reader.close();
				note_result = strbuf.toString();
				ret = note_result.length();
				
				if ( res == 200 ) {
					note_result = "upload["+upFilePath+"]success";
				}
				// The plain log is removed after the response body is read; the zip itself is
				// removed below on every path that got past ZipLog.
				deleteFile(ctx, _logName);
			} else {
				note_result = "";
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			note_result = "upload failure";
		} catch (IOException e) {
			e.printStackTrace();
			note_result = "upload failure";
		}
		
		deleteFile(ctx, _logZipName);
		
		SipCoreCenter.instance().SendUploadFileResult(String.format("%d|%s\n", ret, note_result));	
		
		return ret;  
	}
	
	  /**
	   * Copies the private log to /sdcard/cin_sdk.log and posts it through doFilePost under the
	   * field "file". A non-null result, which doFilePost returns only for HTTP 200, reports
	   * "upload success" and deletes the private log. The result string has no code prefix, and
	   * the method returns -1 in every case.
	   */
	  public int UpLoadFile3(String strServer, int nPort, Context ctx) {
	        String logPath = _logName;
	        // The regex removes whitespace and ASCII and full-width punctuation from the account
	        // number, so "+86 10-1234" becomes "86101234" in the file name.
	        String upFilePath = String.format("cinsip_%s_%s.txt",SipCoreCenter.instance().GetSipConfig().getNumber().replaceAll("[\\s~·`!！@#￥$%^…&*（()）\\-—_=+【\\[\\]】{｛}｝\\|、\\\\；;：:‘'“”\"，,《<。.》>、/？?]", ""),GetFormatCurrentTime("yyyyMMddHHmmss"));
	    
	        String upurl = String.format("http://%s:%d/cin-cc/uploadCtiLog.jsp?filePath=log/%s&fileName=%s", strServer, nPort,SipCoreCenter.instance().GetSipConfig().getLogPath(), upFilePath);
			String note_result = "";
	        Map<String, File> files = new HashMap<String, File>();
	        
	        try {
	        	FileInputStream fis = ctx.openFileInput(logPath);
				File last = new File("/sdcard/cin_sdk.log");
				if ( last.exists() ) {
					deleteFile(ctx, "/sdcard/cin_sdk.log");
				}
				
	        	files.put("file",  inputStream2File(fis, last));
	            String result = doFilePost(upurl, null, files);
	   
	            System.out.println("上传文件的结果===>" + result);
	            if(result != null){
	            	note_result = "upload success";
	            	deleteFile(ctx, logPath);
	            }
	        } catch (IOException e) {
	        	e.printStackTrace();
	        	note_result = "upload failure";
	        }  

			SipCoreCenter.instance().SendUploadFileResult(note_result);	
	        return -1;
	    }

	    /**
	     * Copies the stream into the file in 8 KiB blocks and closes both streams in finally, then
	     * returns the same File it was given.
	     */
	    public static File inputStream2File(InputStream ins, File file) throws IOException {  
			OutputStream os = null;  
			try {  
			    os = new FileOutputStream(file);
			    int bytesRead = 0;  
			    byte[] buffer = new byte[8192];  
			    while ((bytesRead = ins.read(buffer)) != -1) {  
			         os.write(buffer, 0, bytesRead);  
			    }  
			} finally {  
			    os.close();  
			    ins.close();  
			}  
			return file;  
	    }
	    /**
	     * Writes every file part, each with its boundary line, disposition, content-type header,
	     * the file bytes and CRLF, then every text part, then the closing boundary. Parts keep
	     * their map iteration order, and files always come before text. Returns the response body
	     * decoded with the default charset for HTTP 200, and null for any other status.
	     */
	    public String doFilePost(String urlStr, Map<String, String> textparams, Map<String, File> fileparams) throws IOException {
	        String BOUNDARY = "----WebKitFormBoundaryDwvXSRMl0TBsL6kW";
	        URL url = new URL(urlStr);
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        conn.setDoOutput(true);
	        conn.setDoInput(true);
	        conn.setUseCaches(false);
	        conn.setRequestMethod("POST");
	 
	        conn.setRequestProperty("Accept", "*/*");
	        conn.setRequestProperty("connection", "Keep-Alive");
	        conn.setRequestProperty("user-agent", "Android WYJ");
	        conn.setRequestProperty("Charsert", "UTF-8");
	        conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
	        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
	 
	        OutputStream out = new DataOutputStream(conn.getOutputStream());
	        
	        byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes();
	  
	        if ( fileparams != null && !fileparams.isEmpty()) {  
	        	
	                for (Map.Entry<String, File> entry : fileparams.entrySet()) {
	                    File file = entry.getValue();
	                    StringBuilder bytes = new StringBuilder();
	                    bytes.append("Content-Disposition: form-data;name=\""+entry.getKey()+"\";filename=\""+file.getName()+"\"\r\n");
	                    out.write(("--" + BOUNDARY + "\r\n").getBytes());
	                    out.write(bytes.toString().getBytes());
	                    out.write("Content-Type: image/jpg\r\n\r\n".getBytes());
	                    DataInputStream in = new DataInputStream(new FileInputStream(file));
	                    int byts = 0;
	                    byte[] bytes2 = new byte[1024];
	                    while((byts = in.read(bytes2)) != -1){
	                        out.write(bytes2,0,byts);
	                    }
	                    out.write("\r\n".getBytes());
	                    in.close();
	                }
	        } 
	   
	        if ( textparams != null && !textparams.isEmpty()) {
	            for (Map.Entry<String, String> entry : textparams.entrySet()) {
	                StringBuilder textEntity = new StringBuilder();
	                textEntity.append("Content-Disposition: form-data; name=\"")
	                        .append(entry.getKey()).append("\"");
	                textEntity.append("\r\n\r\n");
	                textEntity.append(entry.getValue());
	                textEntity.append("\r\n");
	                out.write(("--" + BOUNDARY + "\r\n").getBytes());
	                out.write(textEntity.toString().getBytes());
	            }
	        }
	        out.write(end_data);
	 
	        out.flush();
	        out.close();
	 
	        int responseCode = conn.getResponseCode();
	        if (responseCode == HttpURLConnection.HTTP_OK) {
	        	byte[] res = read(conn.getInputStream());
	            return new String(res);
	        }
	        return null;
	 
	    }
	    /**
	     * Buffers the whole stream in memory 1 KiB at a time, closes it and returns the bytes.
	     */
	    public static byte[] read(InputStream inputStream) throws IOException {
	        byte[] buffer = new byte[1024];
	        int len = 0;
	        ByteArrayOutputStream bos = new ByteArrayOutputStream();
	        while ((len = inputStream.read(buffer)) != -1) {
	            bos.write(buffer, 0, len);
	        }
	        inputStream.close();
	        return bos.toByteArray();
	    }


	/**
	 * Same flow and result format as UpLoadFileZip, but it sends the plain log file directly
	 * without zipping. UploadFile2 never picks this path.
	 */
	public int UpLoadFile(String strServer, int nPort, Context ctx) {
		int ret = -1;
		String note_result;

		note_result = "upload failure";
		int bufferSize = 1024 * 10;
		int MAX_FILE_SIZE = 50000000;
		String upFilePath = String.format("cinsip_android_%s_%s.txt", SipCoreCenter.instance().GetSipConfig().getNumber(), GetFormatCurrentTime("yyyyMMddHHmmss"));
	    String fileName = upFilePath;
	    String actionUrl = String.format("http://%s:%d/cin-cc/uploadCtiLog.jsp?filePath=log/%s&fileName=%s", strServer, nPort,SipCoreCenter.instance().GetSipConfig().getLogPath(), upFilePath);
	    
		String end = "\r\n";
		String Hyphens = "--";
		String boundary = UUID.randomUUID().toString();

		try {
			String upStr = null;
			String contentType;
			FileInputStream fis = ctx.openFileInput(_logName);
			int count = fis.available();

			URL url = new URL(actionUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setReadTimeout(100000000);
			con.setConnectTimeout(100000000);
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Charset", "utf-8"); 

			upStr = String.format(
					"%s%sContent-Disposition: form-data; name=\"MAX_FILE_SIZE\"%s%s%d%s", 
					Hyphens + boundary, end, end, end, MAX_FILE_SIZE, end);
			upStr += String.format(
					"%s%sContent-Disposition: form-data; name=\"mediafile\"; filename=\"%s\"%sContent-Type: audio/x-wav%s%s",
					Hyphens + boundary, end, fileName, end, end, end);

			String upStrEnd = String.format("%s%s--%s--%s", end,
					Hyphens,
					boundary, end);
			
			int fileOffset = upStr.length();
			int endLen = upStrEnd.length();

			// The boundary goes in a separate header here instead of a parameter of Content-Type.
			con.setRequestProperty(
					"Content-Type",
                "multipart/form-data");
                con.setRequestProperty(
                        "boundary",
                        boundary);

			contentType = String.format("%d", count + 1);
			con.setRequestProperty("Content-Length", contentType);

			if (fis != null) {
				OutputStream outStream = con.getOutputStream();
				DataOutputStream ds = new DataOutputStream(outStream);

				byte[] buffer = new byte[bufferSize];
				int len = -1;
				while ((len = fis.read(buffer, 0, bufferSize)) != -1) {
					// a short read sends one byte more than was read
					if (len < bufferSize) {
						len++;
					}
					ds.write(buffer, 0, len);
				}

				fis.close();
				ds.flush();

				int res = con.getResponseCode();
				Log.e("UploadFile", "response code:" + res);

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(con.getInputStream(), "utf-8"));
				StringBuffer strbuf = new StringBuffer();
				String line = null;
				while ((line = reader.readLine()) != null) {
					strbuf.append(line);
				}
				reader.close();
				note_result = strbuf.toString();
				ret = note_result.length();
				
				if ( res == 200 ) {
					note_result = "upload["+upFilePath+"]success";
				}
				deleteFile(ctx, _logName);
			} else {
				note_result = "";
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			note_result = "upload failure";
		} catch (IOException e) {
			e.printStackTrace();
			note_result = "upload failure";
		}
		
		SipCoreCenter.instance().SendUploadFileResult(String.format("%d|%s\n", ret, note_result));	
		return ret;  
	}
	/**
	 * Context.deleteFile works on names in the private files directory; any exception is printed
	 * and swallowed, so callers go on regardless.
	 */
	public void deleteFile(Context ctx, String name) {
		try {
			ctx.deleteFile(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Formats the current time with the given pattern in the default locale and time zone, such as
	 * "yyyyMMddHHmmss" for upload file names.
	 */
	public static String GetFormatCurrentTime(String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		Date curDate = new Date(System.currentTimeMillis());
		String date = formatter.format(curDate);
		return date;
	}
	
	/**
	 * Subtracts 86400 * 1000 = 86,400,000 ms, which fits in an int, so the result is exactly 24
	 * hours earlier.
	 */
	public static String GetYesterday(String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		Date curDate = new Date(System.currentTimeMillis() - 86400 * 1000);
		String date = formatter.format(curDate);
		return date;
	}
	
	/**
	 * Timestamp used by WriteLog; the pattern separates date parts with colons and ends with
	 * milliseconds.
	 */
	public static String GetCurrentTime() {
		String strformat = "yyyy:MM:dd HH:mm:ss SSS";
		SimpleDateFormat formatter = new SimpleDateFormat(strformat);
		Date curDate = new Date(System.currentTimeMillis());
		String date = formatter.format(curDate);
		return date;
	}

	/**
	 * Splits on the literal "|||" and returns true if any piece is longer than 384 bytes in the
	 * default charset. For example "a|||" followed by 400 ASCII letters gives true, and "" gives
	 * false.
	 */
	public static boolean isMaxLength(String value) {
		boolean ret = false;

		String[] item = value.split("\\|\\|\\|");
		int maxlen = 128*3;

		for (String s : item) {
			if (s.getBytes().length > maxlen) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	/**
	 * Returns 0 for null or non-numeric input, so 0 can't be told apart from a failed parse.
	 */
	public static int StringToInt(String value) {
		int ret = 0;
		try {
			ret= Integer.parseInt(value);
		} catch (Exception e) {

		}
		return ret;
	}

	/**
	 * Resolves a resource id by type and name in the app's own package; getIdentifier returns 0
	 * when no such resource exists.
	 */
	public int GetIdByName(Context ctx, String resType, String resName) {
		int resID ;
		String packageName = ctx.getPackageName();
		log(4, "sipcore-android", String
				.format("package [%s]resource load\n", packageName));
		 
		resID = ctx.getResources().getIdentifier(resName, resType, packageName);
		return resID;
	}
	/**
	 * Returns the class name of the top activity of the most recent task, not a package name.
	 */
	public String getAppPackageName(Context ctx) {  
	    ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);  
	    List<ActivityManager.RunningTaskInfo> forgroundActivities = am.getRunningTasks(1);  
	    ActivityManager.RunningTaskInfo currentActivity;  
	    currentActivity = forgroundActivities.get(0);
	    return  currentActivity.topActivity.getClassName();
	}	
	/**
	 * The context is stored first because sound initialisation and BackUplog both use it. Init
	 * only loads sounds once, so later calls just replace the context and recheck the log size.
	 */
	public void SetContent(Context ctx) {
		_ct = ctx;
  	    log(4, "sipcore-android", String.format("SipCoreUtils.SetContent(%s)\n", ctx.getClass().toString()));
  	  
		if (_soundPlay != null) {
			_soundPlay.Init(ctx);
		}
		
		if (_useZiplog) {
			BackUplog();
		}
	}
	public Context GetContent() {
		return _ct;
	}
	public void SoundPlay(int type) {
		if (_soundPlay != null) {
			_soundPlay.Play(type);
		}
	}
	public void SoundStop(int type) {
		if (_soundPlay != null) {
			_soundPlay.Stop(type);
		}
	}
	public void SoundStopRightNow() {
		if (_soundPlay != null) {
			_soundPlay.StopRightNow();
		}
	}
	 private String int2ip(int ipInt) {  
	        StringBuilder sb = new StringBuilder();  
	        sb.append(ipInt & 0xFF).append(".");  
	        sb.append((ipInt >> 8) & 0xFF).append(".");  
	        sb.append((ipInt >> 16) & 0xFF).append(".");  
	        sb.append((ipInt >> 24) & 0xFF);  
	        return sb.toString();  
	    } 
	 
	 public String getLocalIpAddress2() { 
	  try { 
	   for (Enumeration<NetworkInterface> en = NetworkInterface
	     .getNetworkInterfaces(); en.hasMoreElements();) { 
	    NetworkInterface nif = en.nextElement(); 
	    for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet 
	      .hasMoreElements();) { 
	     InetAddress ip = inet.nextElement(); 
	     if (!ip.isLoopbackAddress()) { 
	      return ip.getHostAddress().toString(); 
	     } 
	    } 
	   } 
	  } catch (SocketException ex) { 
	  } 
	  return "127.0.0.1"; 
	 } 

	/**
	 * Returns "" with no context, no connected network, a network type other than mobile or Wi-Fi,
	 * or any exception. On mobile it uses the first non-loopback IPv4 interface address, and on
	 * Wi-Fi it converts the connection's integer address with int2ip.
	 */
	public String getLocalIpAddress() {
		String hostIP = "";
		if (_ct == null)
			return hostIP;
        try {  
        	ConnectivityManager cm = (ConnectivityManager)_ct.getSystemService(Context.CONNECTIVITY_SERVICE);
    		NetworkInfo nwi = cm.getActiveNetworkInfo();
    		if (nwi == null || nwi.isConnected() == false)
    			return hostIP;


            if (nwi.getType() == ConnectivityManager.TYPE_MOBILE) {  
            	try {  
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {  
                        NetworkInterface intf = en.nextElement();  
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {  
                            InetAddress inetAddress = enumIpAddr.nextElement();  
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            	hostIP = inetAddress.getHostAddress();
                            	return hostIP;
                            }
                        }  
                    }  
                } catch (SocketException ex) {  
                	ex.printStackTrace();
                }  
            }  
            else if (nwi.getType() == ConnectivityManager.TYPE_WIFI) {  
            	 WifiManager wifiManager = (WifiManager) _ct.getSystemService(Context.WIFI_SERVICE);  
                 WifiInfo wifiInfo = com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiManager.getConnectionInfo(wifiManager);  
                 int ipAddress = wifiInfo.getIpAddress();  
                 hostIP = int2ip(ipAddress);  
            }  
        } catch (Exception ex) {  
        }  
        return hostIP;  
    }  

	/**
	 * True when there is an active network that reports isAvailable, which doesn't need it to be
	 * connected.
	 */
	public boolean checkEnable() {
		if (_ct == null) {
			return false;
		}
		boolean i = false;
		ConnectivityManager manager = (ConnectivityManager) _ct.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable()) {
			i = false;
		} else {
			i = true;
		}
		return i;
	}
	
	/**
	 * Returns the class name of the top activity of the most recent task, or "" without a context.
	 */
	public String getRunningActivityName() {
		if (_ct == null) {
			return "";
		}
		
	    ActivityManager activityManager = (ActivityManager) _ct.getSystemService(Context.ACTIVITY_SERVICE);
	    ComponentName runningActivity = activityManager.getRunningTasks(1).get(0).topActivity;
	    return runningActivity.getClassName();
	}
	
	   /**
	    * Plays the six call tones from one SoundPool. Play, Stop and StopRightNow post their work
	    * to _mHandler, so pool access and _curPlayStreamId changes happen on one thread.
	    */
	   public class SipSoundPlay {		
		    private SoundPool _soundPool;
		    /**
		     * Only the most recent stream is tracked; -1 means nothing is playing.
		     */
		    private int _curPlayStreamId = -1;
		    /**
		     * new Handler() binds to the Looper of the thread building the outer instance, so
		     * getInstance first has to run on a thread that has a Looper.
		     */
		    private Handler _mHandler = new Handler();
		   
			/**
			 * Builds the pool once, with up to 10 streams, and loads the tones in the order of the
			 * constants Ring through CTIError_OVERTIME; later calls do nothing.
			 */
			public void Init(Context ctx) {
				if (_soundPool == null) {
					_soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
					int id = _soundPool.load(ctx, GetIdByName(ctx.getApplicationContext(), "raw", "oldphone_mono"), 1);
					log(4, "sipcore-android", String.format("ring id=%d\n", id));
				
					id = _soundPool.load(ctx, GetIdByName(ctx.getApplicationContext(), "raw", "ringback"), 1);
					log(4, "sipcore-android", String.format("ringback id=%d\n", id));
	
					id = _soundPool.load(ctx, GetIdByName(ctx.getApplicationContext(), "raw", "end"), 1);
					log(4, "sipcore-android", String.format("end id=%d\n", id));		

					id = _soundPool.load(ctx, GetIdByName(ctx.getApplicationContext(), "raw", "reqfailure"), 1);
					log(4, "sipcore-android", String.format("reqfailure id=%d\n", id));	
					
					id = _soundPool.load(ctx, GetIdByName(ctx.getApplicationContext(), "raw", "busy"), 1);
					log(4, "sipcore-android", String.format("busy id=%d\n", id));
					
					id = _soundPool.load(ctx, GetIdByName(ctx.getApplicationContext(), "raw", "overtimer"), 1);
					log(4, "sipcore-android", String.format("overtimer id=%d\n", id));
				}
	        }
			
			/**
			 * Type is only range-checked; the stream currently tracked is stopped whatever tone it
			 * is.
			 */
			public void Stop(final int type) {
				_mHandler.post(new Runnable() {
					public void run() {
						if (type < Ring || type > CTIError_OVERTIME) {
							return;
						}		
						if ( _curPlayStreamId == -1 ) {
							return;
						}

						if (_soundPool != null) {
							_soundPool.stop(_curPlayStreamId);
							_curPlayStreamId = -1;
						}
					}
				});
	        }
			
			/**
			 * Like Stop but with no type check.
			 */
			public void StopRightNow() {
				_mHandler.post(new Runnable() {
					public void run() {
						if ( _curPlayStreamId == -1 ) {
							return;
						}

						if (_soundPool != null) {
							_soundPool.stop(_curPlayStreamId);
							_curPlayStreamId = -1;
						}
					}
				});
	        }
			
			/**
			 * Plays once (loop 0) at full volume on both channels, priority 0 and normal rate. The
			 * new stream id replaces the tracked one, so Stop can no longer reach an earlier
			 * stream that is still playing.
			 */
			public void Play(final int type) {	
				_mHandler.post(new Runnable() {
					public void run() {
						if (type < Ring || type > CTIError_OVERTIME) {
							return;
						}					
						log(4, "sipcore-android", String.format("Play Sound(%d)\n", type));
						if (_soundPool != null) {
							// sound ids follow the load order in Init, so the type is used as the id
							_curPlayStreamId = _soundPool.play(type, 1, 1, 0, 0, 1);
						}
					}
				});
	        }
	   }
	   
	   /**
	    * Each SipCoreUtils instance owns one player.
	    */
	   SipSoundPlay _soundPlay = new SipSoundPlay();
}
