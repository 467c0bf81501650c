/*
 * Builds one log-report record. The base constructor stamps the app key, device id, current time,
 * a new sequence id and the app version. Each subclass constructor then fixes the log type, and
 * chained setters fill in the other fields. create() returns the same object the builder keeps
 * editing, so calling setters after create() still changes the returned record.
 */
package com.milavan.android.mblib.model.put;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.mblib.biz.MBClient;
import com.milavan.android.mblib.biz.MBSetting;
import com.milavan.android.mblib.biz.time.MBTimeManager;
import com.milavan.android.mblib.model.MBLogTypeEnum;
import com.milavan.android.mblib.model.MBNodeTypeEnum;
import com.milavan.android.mblib.utils.MBSeqUtils;
import com.milavan.tms.mb.protocol.request.TmsMbPutRequest;

import java.util.ArrayList;
import java.util.List;

public class MBPutInfoModel extends TmsMbPutRequest {
	/**
	 * Private, so records are only made through a Builder, which is where the stamped header
	 * fields are set.
	 */
	private MBPutInfoModel() {
		
	}
	
	/**
	 * The log-type subclasses differ only in the log type their constructor writes after the base
	 * constructor has run.
	 */
	public static class DurablePutBuilder extends Builder{

		public DurablePutBuilder() throws Exception{
			putInfoModel.setLogType(MBLogTypeEnum.DURABLE.getCode());
		}
	}

	public static class BatteryPutBuilder extends Builder{

		public BatteryPutBuilder() throws Exception {
			putInfoModel.setLogType(MBLogTypeEnum.BATTERY.getCode());
		}
	}

	public static class AppLogPutBuilder extends Builder{

		public AppLogPutBuilder() throws Exception {
			putInfoModel.setLogType(MBLogTypeEnum.APPLOG.getCode());
		}
	}

	public static class DebugLogPutBuilder extends Builder{

		public DebugLogPutBuilder() throws Exception{
			putInfoModel.setLogType(MBLogTypeEnum.DEBUGLOG.getCode());
		}
	}

	public static class ActionPutBuilder extends Builder{

		public ActionPutBuilder() throws Exception {
			putInfoModel.setLogType(MBLogTypeEnum.ACTION.getCode());
		}
	}

	public static class LoginPutBuilder extends Builder{

		public LoginPutBuilder() throws Exception {
			putInfoModel.setLogType(MBLogTypeEnum.LOGIN.getCode());
		}
	}

	public static class Builder {
		/**
		 * Each builder owns exactly one record; this initialiser runs before any constructor body,
		 * so subclass constructors can already write to it.
		 */
		protected MBPutInfoModel putInfoModel = new MBPutInfoModel();

		/**
		 * logTime and seq are taken here, when the builder is created, not when create() is
		 * called; any exception from these lookups escapes the constructor.
		 */
		public Builder() throws Exception {
			putInfoModel.setAppKey(MBClient.instance().getAppkey());
			putInfoModel.setDeviceId(MBClient.instance().getUtdid());
			putInfoModel.setLogTime(MBTimeManager.currentTimeMillis());
			putInfoModel.setSeq(MBSeqUtils.getNewId());
			putInfoModel.setClientVersion(MBSetting.getAppVersion());
		}

		public MBPutInfoModel create() {
			return putInfoModel;
		}

		public Builder setUid(String uid) {
			putInfoModel.setUid(uid);
			return this;
		}

		public Builder setCpCode(String cpCode) {
			putInfoModel.setCpCode(cpCode);
			return this;
		}

		/**
		 * A null enum leaves the current type untouched, so the type preset by a subclass survives
		 * setLogType(null).
		 */
		public Builder setLogType(MBLogTypeEnum logTypeEnum) {
			if (logTypeEnum != null) {
				putInfoModel.setLogType(logTypeEnum.getCode());
			}
			return this;
		}

		public Builder setNodeType(MBNodeTypeEnum nodeTypeEnum) {
			if (nodeTypeEnum != null) {
				putInfoModel.setNodeType(nodeTypeEnum.getCode());
			}
			return this;
		}

		public Builder setNodeCode(String nodeCode) {
			putInfoModel.setNodeCode(nodeCode);
			return this;
		}

		public Builder setNodeId(String nodeId) {
			putInfoModel.setNodeId(nodeId);
			return this;
		}

		/**
		 * Null or empty strings are ignored and duplicates are kept; the list is created lazily,
		 * so a record that never gets a waybill keeps a null list.
		 */
		public Builder addWaybill(String waybill) {
			if (!TextUtils.isEmpty(waybill)) {
				if (putInfoModel.getWaybill() == null) {
					ArrayList<String> waybillArrayList = new ArrayList<>();
					putInfoModel.setWaybill(waybillArrayList);
				}
				putInfoModel.getWaybill().add(waybill);
			}
			return this;
		}

		/**
		 * A null or empty list adds nothing; the list is created the same lazy way as in
		 * addWaybill, and all given entries are appended in order.
		 */
		public Builder addWaybills(List<String> waybills) {
			if (waybills != null && waybills.size() > 0) {
				if (putInfoModel.getWaybill() == null) {
					ArrayList<String> waybillArrayList = new ArrayList<>();
					putInfoModel.setWaybill(waybillArrayList);
				}
				putInfoModel.getWaybill().addAll(waybills);
			}
			return this;
		}

		/**
		 * 设置业务数据的实体对象，序列化为JSON字符串
		 */
		public Builder setFeature(Object feature) {
			// If JSON serialisation throws, the exception is swallowed and feature keeps whatever
			// value it had before.
			if (feature != null) {
				try {
					String featureStr = JSON.toJSONString(feature);
					putInfoModel.setFeature(featureStr);
				} catch (Exception e) {
				}
			}
			return this;
		}

	}

}
