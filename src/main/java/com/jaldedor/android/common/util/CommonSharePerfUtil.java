/*
 * Stores ints, strings, booleans and longs in one private SharedPreferences file through a lazily
 * created singleton. The constructor opens the file from the global context, and every getter or
 * setter then checks that the preferences exist. If they do not, getters return the caller's
 * default and setters do nothing. All accessors are synchronized on the instance and write with a
 * blocking commit.
 */
package com.jaldedor.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;

public class CommonSharePerfUtil {

	public static transient volatile IpChange $ipChange;
			
	/**
	 * Stays null if the file could not be opened, and every accessor then falls back to its
	 * "missing" behaviour.
	 */
	private SharedPreferences mPreferences;
	/**
	 * Shared editor used by setBoolean, setLong and removeKey, whereas setInt and setString create
	 * a fresh editor per call.
	 */
	private SharedPreferences.Editor mEditor;
	/**
	 * Set only after the preferences open successfully, so initPref opens the file at most once
	 * per instance.
	 */
	private boolean mbInit = false;
	private static final String SP_BIZ_FILE_NAME = "xn_common_sharepref";

	private static volatile CommonSharePerfUtil INSTANCE = null;

	/**
	 * Opening the file here means getInstance needs ContextUtil to already hold a Context.
	 */
	private CommonSharePerfUtil(){
		init(ContextUtil.getContext());
	}

	public synchronized static CommonSharePerfUtil getInstance() {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			if (null == INSTANCE) {
				INSTANCE = new CommonSharePerfUtil();
			}
			return INSTANCE;
		} else {
			return (CommonSharePerfUtil) ipChange.ipc$dispatch("777e384", new Object[0]);
		}
	}

	/**
	 * Always returns true, even when initPref does nothing because the file is already open.
	 */
	public synchronized boolean init(Context context) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			initPref(context);
			return true;
		} else {
			return ((Boolean) ipChange.ipc$dispatch("609fd215", new Object[]{this, context})).booleanValue();
		}
	}

	private void initPref(Context context) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			// Uses the application context so the preferences do not keep a caller's Activity
			// alive.
			if (null == mPreferences && !mbInit) {
				mPreferences = context.getApplicationContext().getSharedPreferences(SP_BIZ_FILE_NAME, Context.MODE_PRIVATE);
				if (mPreferences != null) {
					mEditor = mPreferences.edit();
					mbInit = true;
				}
			}
		} else {
			ipChange.ipc$dispatch("be866eae", new Object[]{this, context});
		}
	}

	public synchronized int getInt(String spKey, int defaultValue) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			if (null == mPreferences || null == spKey) {
				return defaultValue;
			}
			return mPreferences.getInt(spKey, defaultValue);
		} else {
			return ((Number) ipChange.ipc$dispatch("235381ac", new Object[]{this, spKey, new Integer(defaultValue)})).intValue();
		}
	}

	public synchronized void setInt(String spKey, int value) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			if (null == mPreferences || null == spKey) {
				return;
			}
			SharedPreferences.Editor prefsPrivateEditor = mPreferences.edit();
			prefsPrivateEditor.putInt(spKey, value);
			// commit writes to disk synchronously on the calling thread before returning.
			prefsPrivateEditor.commit();
			return;
		} else {
			ipChange.ipc$dispatch("131237c5", new Object[]{this, spKey, new Integer(value)});
		}
	}

	public synchronized String getString(String spKey, String defaultValue) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			if (null == mPreferences) {
				return defaultValue;
			}
			// Unlike the other getters, a null key is passed through to SharedPreferences here.
			return mPreferences.getString(spKey, defaultValue);
		} else {
			return (String) ipChange.ipc$dispatch("7e264abe", new Object[]{this, spKey, defaultValue});
		}
	}

	public synchronized void setString(String spKey, String value) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			if (null == mPreferences || null == spKey) {
				return;
			}
			// A null value deletes the key instead of storing null, so a later getString returns
			// the default.
			if (null == value) {
				removeKey(spKey);
			} else {
				SharedPreferences.Editor prefsPrivateEditor = mPreferences.edit();
				prefsPrivateEditor.putString(spKey, value);
				prefsPrivateEditor.commit();
			}
			return;
		} else {
			ipChange.ipc$dispatch("2d492a2e", new Object[]{this, spKey, value});
		}
	}

	public synchronized boolean getBoolean(String spKey, boolean defaultValue) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			if (null == mPreferences || null == spKey) {
				return defaultValue;
			}
			return mPreferences.getBoolean(spKey, defaultValue);
		} else {
			return ((Boolean) ipChange.ipc$dispatch("a3915235", new Object[]{this, spKey, new Boolean(defaultValue)})).booleanValue();
		}
	}

	public synchronized void setBoolean(String spKey, boolean value) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			if (null == mPreferences || null == spKey) {
				return;
			}
			mEditor.putBoolean(spKey, value);
			mEditor.commit();
			return;
		} else {
			ipChange.ipc$dispatch("89ae223d", new Object[]{this, spKey, new Boolean(value)});
		}
	}

	public synchronized long getLong(String spKey, long defaultValue){
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			if (null == mPreferences || null == spKey) {
				return defaultValue;
			}
			return mPreferences.getLong(spKey, defaultValue);
		} else {
			return ((Number) ipChange.ipc$dispatch("b7efaf15", new Object[]{this, spKey, new Long(defaultValue)})).longValue();
		}
	}

	public synchronized void setLong(String spKey, long value) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			if (null == mPreferences || null == spKey) {
				return;
			}
			mEditor.putLong(spKey, value);
			mEditor.commit();
			return;
		} else {
			ipChange.ipc$dispatch("c007ba95", new Object[]{this, spKey, new Long(value)});
		}
	}

	public synchronized void removeKey(String spKey) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			// Checks the shared editor rather than the key, so a null key is passed to remove.
			if (null == mPreferences || null == mEditor) {
				return;
			}
			mEditor.remove(spKey);
			mEditor.commit();
			return;
		} else {
			ipChange.ipc$dispatch("ca9b7b8c", new Object[]{this, spKey});
		}
	}

	public synchronized boolean hasKey(String spKey) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			if (null == mPreferences || null == spKey) {
				return false;
			}
			// True even when the stored value's type differs from what a later getter expects.
			return mPreferences.contains(spKey);
		} else {
			return ((Boolean) ipChange.ipc$dispatch("7053463a", new Object[]{this, spKey})).booleanValue();
		}
	}


}
