/*
 * Log-put request. setup() copies a built MBPutInfoModel into these fields and turns missing
 * numeric values into 0, while the annotation supplies the API name and response type. appKey
 * comes from the client at construction rather than from the model. Every setter returns this for
 * chaining, and toString() lists every field.
 */
package com.milavan.android.mblib.network.request;

import com.milavan.android.mblib.biz.MBClient;
import com.milavan.android.mblib.model.put.MBPutInfoModel;
import com.milavan.android.mblib.network.MtopApi;
import com.milavan.android.mblib.network.response.MBPutResponse;

import java.util.List;

@MtopApi(API_NAME = "mtop.milavan.tms.log.put", responseClazz = MBPutResponse.class)
public class MBPutRequest extends MBBaseRequest {
	// 应用key
	private String appKey = MBClient.instance().getAppkey();
	// 上报端唯一标识
	private String deviceId;
	// 用户Id
	private String uid;
	// 运营商Id
	private String cpCode;
	// 节点类型
	private int nodeType;
	// 节点ID
	private String nodeId;
	// 网点编号
	private String nodeCode;
	// 运单号
	private List<String> waybill;
	// 日志类型
	private int logType;
	// 扩展字段
	private String feature;
	// 客户端日志产生时间戳
	private long logTime;
	// 全局唯一ID
	private long seq;

	/**
	 * model 日志对象
	 * 将model中的相关数据设置到相对应的属性上
	 */
	public void setup(MBPutInfoModel model) {
		// A null model leaves every field at its default value.
		if (model == null) {
			return;
		}

		this.deviceId = model.getDeviceId();
		this.uid = model.getUid();
		this.cpCode = model.getCpCode();
		// The model holds nullable wrapper values while these fields are primitives, so a missing
		// value becomes 0; for example, a record built without setNodeType sends nodeType 0.
		this.nodeType = model.getNodeType() == null ? 0 : model.getNodeType();
		this.nodeId = model.getNodeId();
		this.nodeCode = model.getNodeCode();
		this.waybill = model.getWaybill();
		this.logType = model.getLogType() == null ? 0 : model.getLogType();
		this.feature = model.getFeature();
		// logTime and seq are stamped by the builder constructor, but a null value would still map
		// to 0 here.
		this.logTime = model.getLogTime() == null ? 0 : model.getLogTime();
		this.seq = model.getSeq() == null ? 0 : model.getSeq();
	}

	public String getAppKey() {
		return appKey;
	}

	public MBPutRequest setAppKey(String appKey) {
		this.appKey = appKey;
		return this;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public MBPutRequest setDeviceId(String deviceId) {
		this.deviceId = deviceId;
		return this;
	}

	public String getUid() {
		return uid;
	}

	public MBPutRequest setUid(String uid) {
		this.uid = uid;
		return this;
	}

	public String getCpCode() {
		return cpCode;
	}

	public MBPutRequest setCpCode(String cpCode) {
		this.cpCode = cpCode;
		return this;
	}

	public int getNodeType() {
		return nodeType;
	}

	public MBPutRequest setNodeType(int nodeType) {
		this.nodeType = nodeType;
		return this;
	}

	public String getNodeCode() {
		return nodeCode;
	}

	public MBPutRequest setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
		return this;
	}

	public List<String> getWaybill() {
		return waybill;
	}

	public MBPutRequest setWaybill(List<String> waybill) {
		this.waybill = waybill;
		return this;
	}

	public int getLogType() {
		return logType;
	}

	public MBPutRequest setLogType(int logType) {
		this.logType = logType;
		return this;
	}

	public String getFeature() {
		return feature;
	}

	public MBPutRequest setFeature(String feature) {
		this.feature = feature;
		return this;
	}

	public long getLogTime() {
		return logTime;
	}

	public MBPutRequest setLogTime(long logTime) {
		this.logTime = logTime;
		return this;
	}

	public long getSeq() {
		return seq;
	}

	public MBPutRequest setSeq(long seq) {
		this.seq = seq;
		return this;
	}

	public String getNodeId() {
		return nodeId;
	}

	public MBPutRequest setNodeId(String nodeId) {
		this.nodeId = nodeId;
		return this;
	}

	@Override
	public String toString() {
		// The output ends with ", }" after the seq value.
		return "MBPutRequest:{"
				+ "appKey="
				+ appKey
				+ ", deviceId="
				+ deviceId
				+ ", uid="
				+ uid
				+ ", cpCode="
				+ cpCode
				+ ", nodeType="
				+ nodeType
				+ ", nodeId="
				+ nodeId
				+ ", nodeCode="
				+ nodeCode
				+ ", waybill="
				+ waybill
				+ ", logType="
				+ logType
				+ ", feature="
				+ feature
				+ ", logTime="
				+ logTime
				+ ", seq="
				+ seq
				+ ", }";
	}
}
