/*
 * Declares a clock contract: current time, elapsed realtime, sync state, offset validity, last
 * sync.
 */
package com.jaldedor.android.smart.base.ntp;

public interface TrustedTime {
	public long getCurrentTimeMillis();
	public long getElapsedRealtime();
	
	public boolean isSynced();
	/**
	 * 判断NTP是否失效
	 * @return 已失效返回false，否则返回true
	 */
	public boolean isOffsetValid();
	public long getLastSyncTime();
}
