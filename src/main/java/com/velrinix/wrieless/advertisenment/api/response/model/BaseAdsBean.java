/*
 * Holds one ad as delivered in a response, mapped by the project's db annotations to a table named
 * adsInfo with id as the @Id column and every other field as a @Property column; it is also an
 * mtop data object and an Android Parcelable. The Parcel constructor and writeToParcel move all
 * sixteen fields in one shared order. Identity for equals and hashCode rests on
 * materialContentMapperMD5 alone, so two beans with different ids or timestamps still count as the
 * same ad when that digest matches.
 */
package com.velrinix.wrieless.advertisenment.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Id;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Property;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Table;

import mtopsdk.mtop.domain.IMTOPDataObject;

public @Table(name = "adsInfo")
class BaseAdsBean implements Parcelable, IMTOPDataObject {
	/**
	 * 广告ID,DB主键
	 */
	public @Id
	long id;

	/**
	 * 具体的广告位ID
	 */
	public @Property
	long pitId;

	/**
	 * 广告位的类型名称
	 */
	public @Property
	String pitTypeName;

	/**
	 * 广告素材编号
	 */
	public @Property
	long materialId;

	/**
	 * 统计埋点参数
	 */
	public @Property
	String utLdArgs;

	/**
	 * 广告统计埋点参数
	 */
	public @Property
	String adUtArgs;

	/**
	 * 业务参数
	 */
	public @Property
	String adsBizParameter;

	/**
	 * materialContentMapper的MD5值
	 */
	public @Property
	String materialContentMapperMD5;

	/**
	 * 具体的广告内容 Json格式
	 */
	public @Property
	String materialContentMapper;

	/**
	 * 时效结束时间
	 */
	public @Property
	long endTimestamp;

	/**
	 * 时效开始时间
	 */
	public @Property
	long startTimestamp;

	/**
	 * 服务器当前时间
	 */
	public @Property
	long currTimestamp;

	/**
	 * 广告在页面上的位置
	 */
	public @Property
	String showPos;
	
	/**
	 * 广告版本
	 */
	public @Property
	String newVer;

	/**
	 * 归属的场景
	 */
	public @Property
	String reportId;
	
	/**
	 * 广告顺序
	 */
	public @Property
	int sequence;

	/**
	 * No-argument constructor: every long and int starts at 0 and every string at null until the
	 * caller sets them.
	 */
	public BaseAdsBean() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; a Parcel carries no field
	 * names, so a new field must go at the same position in both methods.
	 */
	public BaseAdsBean(Parcel in) {
		id = in.readLong();
		pitId = in.readLong();
		pitTypeName = in.readString();
		materialId = in.readLong();
		utLdArgs = in.readString();
		adUtArgs = in.readString();
		adsBizParameter = in.readString();
		materialContentMapperMD5 = in.readString();
		materialContentMapper = in.readString();
		endTimestamp = in.readLong();
		startTimestamp = in.readLong();
		currTimestamp = in.readLong();
		showPos = in.readString();
		newVer = in.readString();
		reportId = in.readString();
		sequence = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(pitId);
		dest.writeString(pitTypeName);
		dest.writeLong(materialId);
		dest.writeString(utLdArgs);
		dest.writeString(adUtArgs);
		dest.writeString(adsBizParameter);
		dest.writeString(materialContentMapperMD5);
		dest.writeString(materialContentMapper);
		// The three timestamps are written end, start, current; since all are longs, a mismatch
		// with the reader would not fail but would shift values between fields.
		dest.writeLong(endTimestamp);
		dest.writeLong(startTimestamp);
		dest.writeLong(currTimestamp);
		dest.writeString(showPos);
		dest.writeString(newVer);
		dest.writeString(reportId);
		dest.writeInt(sequence);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getPitId() {
		return pitId;
	}

	public void setPitId(long pitId) {
		this.pitId = pitId;
	}

	public String getPitTypeName() {
		return pitTypeName;
	}

	public void setPitTypeName(String pitTypeName) {
		this.pitTypeName = pitTypeName;
	}

	public long getMaterialId() {
		return materialId;
	}

	public void setMaterialId(long materialId) {
		this.materialId = materialId;
	}

	public String getUtLdArgs() {
		return utLdArgs;
	}

	public void setUtLdArgs(String utLdArgs) {
		this.utLdArgs = utLdArgs;
	}

	public String getAdUtArgs() {
		return adUtArgs;
	}

	public void setAdUtArgs(String adUtArgs) {
		this.adUtArgs = adUtArgs;
	}

	public String getAdsBizParameter() {
		return adsBizParameter;
	}

	public void setAdsBizParameter(String adsBizParameter) {
		this.adsBizParameter = adsBizParameter;
	}

	public String getMaterialContentMapperMD5() {
		return materialContentMapperMD5;
	}

	public void setMaterialContentMapperMD5(String materialContentMapperMD5) {
		this.materialContentMapperMD5 = materialContentMapperMD5;
	}

	public String getMaterialContentMapper() {
		return materialContentMapper;
	}

	public void setMaterialContentMapper(String materialContentMapper) {
		this.materialContentMapper = materialContentMapper;
	}

	public long getEndTimestamp() {
		return endTimestamp;
	}

	public void setEndTimestamp(long endTimestamp) {
		this.endTimestamp = endTimestamp;
	}

	public long getStartTimestamp() {
		return startTimestamp;
	}

	public void setStartTimestamp(long startTimestamp) {
		this.startTimestamp = startTimestamp;
	}

	public long getCurrTimestamp() {
		return currTimestamp;
	}

	public void setCurrTimestamp(long currTimestamp) {
		this.currTimestamp = currTimestamp;
	}

	public String getShowPos() {
		return showPos;
	}

	public void setShowPos(String showPos) {
		this.showPos = showPos;
	}

	public String getNewVer() {
		return newVer;
	}

	public void setNewVer(String newVer) {
		this.newVer = newVer;
	}

	public String getReportId() {
		return reportId;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	/**
	 * Equality ignores every field except materialContentMapperMD5, and the exact class check
	 * means a subclass instance never equals a BaseAdsBean even with the same digest.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj == null || BaseAdsBean.class != obj.getClass()) {
			return false;
		}
		BaseAdsBean adsInfoDO = (BaseAdsBean) obj;
		// This object's digest must be non-null here or the call throws NullPointerException; a
		// null digest on the other object only yields false.
		return this.materialContentMapperMD5
				.equals(adsInfoDO.materialContentMapperMD5);
	}

	@Override
	public int hashCode() {
		// Stays consistent with equals because it depends only on the digest: the added constant
		// 527 (17 * 31) shifts every hash equally, so a digest whose hashCode is 100 gives 627,
		// and int overflow wraps silently. A null digest throws NullPointerException here too.
		return this.materialContentMapperMD5.hashCode() + 17 * 31;
	}
}
