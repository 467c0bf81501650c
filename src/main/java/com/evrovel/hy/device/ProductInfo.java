/*
 * Reads and writes a serial number and a key stored together in one NvRAM record, and otherwise
 * falls back to a device identifier for the serial. At class load, platformDetect picks the record
 * id from the hardware and model. Each accessor then fetches the NvRAMAgent binder, reads the
 * whole record and works on fixed regions: bytes 0 to 63 hold the serial and bytes 64 to 127 hold
 * the key, both zero-padded. The setters read, modify and write the full record, so each one keeps
 * the other region's bytes.
 */
package com.evrovel.hy.device;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import norbeto.android.app.NorbetoJNI;

public class ProductInfo {

	private final String TAG = "ProductInfo";
	private final int SN_LENGTH = 64;
	private final int KEY_LENGTH = 64;
	private final int DEVICE_NUMBER_DIGITS = 128;
	/**
	 * Record id passed to NvRAMAgent readFile and writeFile. platformDetect sets it once, and it
	 * stays 0 when no hardware prefix matches.
	 */
	private static int DEVICE_NUMBER_ID;
	
	static{
		platformDetect();
	}
	
	/**
	 * Joins Build.HARDWARE and Build.MODEL with an underscore and matches only the prefix, so
	 * every model on mt6735 hardware gets 59. The first matching branch wins.
	 */
	private static void platformDetect(){
		String mHardware = Build.HARDWARE;
		String build = mHardware + "_" + Build.MODEL;
		if (build.startsWith("mt6577")) {
			DEVICE_NUMBER_ID = 25;
		} else if (build.startsWith("mt6572")) {
			DEVICE_NUMBER_ID = 35;
		} else if (build.startsWith("mt6735")) {
			DEVICE_NUMBER_ID = 59;
		}
	}
	
	/**
	 * Looks up the NvRAMAgent binder through the hidden ServiceManager.getService by reflection,
	 * reads the whole record and returns a copy of its first 64 bytes, the serial region. A record
	 * shorter than 64 bytes, or any of the caught reflection or remote failures, yields null.
	 */
	private byte[] getSNArray(){
		try {
			IBinder binder = null;
			Object object = new Object();
			Class<?> cls = Class.forName("android.os.ServiceManager");
			Method method = cls.getMethod("getService", String.class);
			binder = (IBinder) method.invoke(object, new String("NvRAMAgent"));
			System.out.println(binder.toString());
			NvRAMAgent agent = NvRAMAgent.Stub.asInterface(binder);
			byte[] temp = agent.readFile(DEVICE_NUMBER_ID);
			if(temp.length<SN_LENGTH){
				Log.d(TAG, "buf length illegal:"+temp.length);
				return null;
			}
			
			byte[] buf = new byte[SN_LENGTH];
			System.arraycopy(temp, 0, buf, 0, SN_LENGTH);
			return buf;
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * EVROVEL_Z2 and EVROVEL_X9 try their own sources first; an empty Z2 machine code or an X9
	 * reflection failure falls through to the telephony id.
	 */
	private String getIMEI(Context context) {
		if (Build.MODEL.equals("EVROVEL_Z2")){
			String imei = NorbetoJNI.getInstance(context).GetMachineCode();
			if (!TextUtils.isEmpty(imei)) {
				return imei;
			}
		} else if(Build.MODEL.equals("EVROVEL_X9")){
				try {
					Class clazz = Class.forName("android.os.SystemProperties");
					Method method;
					method = clazz.getMethod("get", String.class);
					String imei = (String) method.invoke(clazz, "gsm.serial1");
					return imei;
				} catch (Exception e) {
					// fall back to the telephony device id
				}
		}

		TelephonyManager telephonyManager =
				(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		// On the Z3 the telephony id loses its last character, so a 15-digit id becomes its first
		// 14 digits.
		if(Build.MODEL.equals("Z3")) {
			return imei.substring(0,imei.length()-1);
		} else {
			return imei;
		}
	}
	
	/**
	 * Only the S5 and X5 models read the serial from NvRAM; every other model returns the
	 * identifier from getIMEI.
	 */
	public String getSN(Context context){
		if(Build.MODEL.equals("S5") || Build.MODEL.equals("X5")){
			byte[] sn = getSNArray();
			if(sn==null)return null;
			// The serial is the bytes before the first zero. A region starting 'A','B',0 gives len
			// 2 and the string AB. A zero first byte means nothing was written, so null is
			// returned.
			int len = 0;
			for(int i=0; i<sn.length; i++){
				if(sn[i]==0)
					break;
				len++;
			}

			if(len==0){
				Log.d(TAG, "barcode not initialed");
				return null;
			}
			return new String(sn, 0 , len).trim();
		}else{
			return getIMEI(context);
		}
	}
	
	/**
	 * Replaces only bytes 0 to 63 of the record, so the key region after them is written back
	 * unchanged. Input longer than 64 bytes is cut: 70 bytes keep the first 64. Positions past the
	 * input are zeroed, so a shorter serial also clears the old tail. Success means writeFile
	 * returned a positive value.
	 */
	public boolean setSN(byte[] sn){
		if(sn==null)
			return false;
		if(sn.length==0)
			return false;
		int len = sn.length;
		if(len>SN_LENGTH)
			len= SN_LENGTH;

		try {
			IBinder binder = null;
			Object object = new Object();
			Class<?> cls = Class.forName("android.os.ServiceManager");
			Method method = cls.getMethod("getService", String.class);
			binder = (IBinder) method.invoke(object, new String("NvRAMAgent"));
			System.out.println(binder.toString());
			NvRAMAgent agent = NvRAMAgent.Stub.asInterface(binder);
			byte[] b1 = agent.readFile(DEVICE_NUMBER_ID);
			StringBuilder buff = new StringBuilder();
			Log.d(TAG, "buff length:"+b1.length);
			if(b1 != null && b1.length > 0){
				for(int ii = 0; ii < b1.length; ii++){
					Log.d(TAG, Integer.toHexString(b1[ii]));
					buff.append(Integer.toHexString(b1[ii]) + ",");
				}
			}
			for(int i=0; i<SN_LENGTH; i++){
				if(i<len){
					b1[i] = sn[i];
				}else
					b1[i] = 0;
			}

			int ret = agent.writeFile(DEVICE_NUMBER_ID, b1);
			return ret > 0;
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean setSN(String sn){
		if(sn==null)
			return false;
		if(sn.length()==0)
			return false;
		// Encodes with the platform default charset; the emptiness check counts characters, not
		// bytes.
		return setSN(sn.getBytes());
	}
	
	/**
	 * Uses the same binder lookup as getSNArray, but requires at least 128 bytes and returns a
	 * copy of bytes 64 to 127, the key region.
	 */
	private byte[] getKeyArray(){
		try {
			IBinder binder = null;
			Object object = new Object();
			Class<?> cls = Class.forName("android.os.ServiceManager");
			Method method = cls.getMethod("getService", String.class);
			binder = (IBinder) method.invoke(object, new String("NvRAMAgent"));
			System.out.println(binder.toString());
			NvRAMAgent agent = NvRAMAgent.Stub.asInterface(binder);
			byte[] temp = agent.readFile(DEVICE_NUMBER_ID);
			if(temp.length<SN_LENGTH+KEY_LENGTH){
				Log.d(TAG, "buf length illegal:"+temp.length);
				return null;
			}		
			byte[] buf = new byte[KEY_LENGTH];
			System.arraycopy(temp, KEY_LENGTH, buf, 0, KEY_LENGTH);
			return buf;
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return null;
	}
	/**
	 * Decodes the key the way getSN decodes the serial, up to the first zero byte, but without
	 * trimming whitespace.
	 */
	public String getKey(){
		byte[] sn = getKeyArray();
		if(sn==null)return null;
		int len = 0;
		for(int i=0; i<sn.length; i++){
			if(sn[i]==0)
				break;
			len++;
		}
		
		if(len==0){
			Log.d(TAG, "barcode not initialed");
			return null;
		}
		return new String(sn, 0 , len);
	}

	/**
	 * Writes the key into bytes 64 to 127 of the record and keeps the serial bytes before them. A
	 * 10-byte key fills 64 to 73 and zeroes 74 to 127; keys over 64 bytes are cut to 64.
	 */
	public boolean setKey(byte[] sn){
		if(sn==null)
			return false;
		if(sn.length==0)
			return false;
		int len = sn.length;
		if(len>KEY_LENGTH)
			len= KEY_LENGTH;

		try {
			IBinder binder = null;
			Object object = new Object();
			Class<?> cls = Class.forName("android.os.ServiceManager");
			Method method = cls.getMethod("getService", String.class);
			binder = (IBinder) method.invoke(object, new String("NvRAMAgent"));
			System.out.println(binder.toString());
			NvRAMAgent agent = NvRAMAgent.Stub.asInterface(binder);
			byte[] b1 = agent.readFile(DEVICE_NUMBER_ID);
			StringBuilder buff = new StringBuilder();
			Log.d(TAG, "buff length:"+b1.length);
			if(b1 != null && b1.length > 0){
				for(int ii = KEY_LENGTH; ii < b1.length; ii++){
					Log.d(TAG, Integer.toHexString(b1[ii]));
					buff.append(Integer.toHexString(b1[ii]) + ",");
				}
			}
			for(int i=KEY_LENGTH; i<DEVICE_NUMBER_DIGITS; i++){
				try {
					if (i < len+KEY_LENGTH) {
						b1[i] = sn[i - KEY_LENGTH];
					} else
						b1[i] = 0;
				} catch (Exception e){
					e.printStackTrace();
					break;
				}
			}

			int ret = agent.writeFile(DEVICE_NUMBER_ID, b1);
			return ret > 0;
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Uses the same default-charset encoding and character-count check as setSN(String).
	 */
	public boolean setKey(String key){
		if(key==null)
			return false;
		if(key.length()==0)
			return false;
		return setKey(key.getBytes());
	}
}
