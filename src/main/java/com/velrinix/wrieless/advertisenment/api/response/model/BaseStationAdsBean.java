/*
 * Holds one station ad entry: db annotations map it to a table named stationAdsInfo with id as the
 * @Id column, and it also serves as an mtop data object and an Android Parcelable. StationAdsBean
 * rebuilds its three lists from parcels through this class's CREATOR, so those lists depend on the
 * field order that writeToParcel and the Parcel constructor share here. As in BaseAdsBean,
 * equality and hashing use only materialContentMapperMD5.
 */
package com.velrinix.wrieless.advertisenment.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Id;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Property;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Table;
import com.velrinix.wrieless.advertisenment.api.service.BaseStationAdsBeanCreator;

import mtopsdk.mtop.domain.IMTOPDataObject;

public @Table(name = "stationAdsInfo")
class BaseStationAdsBean implements Parcelable, IMTOPDataObject {

	/**
	 * 广告展示总限制时间
	 */
	public @Property
	String adsTotalMillisecondLimit;

	/**
	 * 广告主ID
	 */
	public @Property
	String advertiserId;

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
	 * materialContentMapper的MD5值
	 */
	public @Property
	String materialContentMapperMD5;

	/**
	 * 车站广告JSON串
	 */
	public @Property
	String stationAdJson;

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
	 * 广告单日投放结束时间
	 */
	public @Property
	long adsPlanEndHhMm;

	/**
	 * 广告单日投放起始时间
	 */
	public @Property
	long adsPlanStartHhMm;

	/**
	 * 广告位上不同商品的编号
	 */
	public @Property
	long boothId;

	/**
	 * 广告类型
	 */
	public @Property
	int stationAdType;

	/**
	 * 广告排序序号
	 */
	public @Property
	int sequence;

	/**
	 * No-argument constructor: longs and ints start at 0 and strings at null until set directly or
	 * through the setters.
	 */
	public BaseStationAdsBean() {
	}

	/**
	 * The reads begin at id and follow writeToParcel's order; adsTotalMillisecondLimit and
	 * advertiserId, though declared first, are not part of this sequence.
	 */
	public BaseStationAdsBean(Parcel in) {
		id = in.readLong();
		pitId = in.readLong();
		materialId = in.readLong();
		utLdArgs = in.readString();
		adUtArgs = in.readString();
		materialContentMapperMD5 = in.readString();
		stationAdJson = in.readString();
		endTimestamp = in.readLong();
		startTimestamp = in.readLong();
		currTimestamp = in.readLong();
		// End is read before start for both the timestamp pair and the daily plan pair, matching
		// the writer; each pair is two longs, so reversing one side would swap the values without
		// any error.
		adsPlanEndHhMm = in.readLong();
		adsPlanStartHhMm = in.readLong();
		boothId = in.readLong();
		stationAdType = in.readInt();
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
		dest.writeLong(materialId);
		dest.writeString(utLdArgs);
		dest.writeString(adUtArgs);
		dest.writeString(materialContentMapperMD5);
		dest.writeString(stationAdJson);
		dest.writeLong(endTimestamp);
		dest.writeLong(startTimestamp);
		dest.writeLong(currTimestamp);
		dest.writeLong(adsPlanEndHhMm);
		dest.writeLong(adsPlanStartHhMm);
		dest.writeLong(boothId);
		// stationAdType and sequence are the only int fields and close the record, so the reading
		// side must use readInt for both, in this order.
		dest.writeInt(stationAdType);
		dest.writeInt(sequence);
	}

	/**
	 * adsTotalMillisecondLimit is a String here, while StationAdsBean keeps a field of the same
	 * name as a long, so any copy between the two needs a conversion.
	 */
	public String getAdsTotalMillisecondLimit() {
		return adsTotalMillisecondLimit;
	}

	public void setAdsTotalMillisecondLimit(String adsTotalMillisecondLimit) {
		this.adsTotalMillisecondLimit = adsTotalMillisecondLimit;
	}

	public String getAdvertiserId() {
		return advertiserId;
	}

	public void setAdvertiserId(String advertiserId) {
		this.advertiserId = advertiserId;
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

	public String getMaterialContentMapperMD5() {
		return materialContentMapperMD5;
	}

	public void setMaterialContentMapperMD5(String materialContentMapperMD5) {
		this.materialContentMapperMD5 = materialContentMapperMD5;
	}

	public String getStationAdJson() {
		return stationAdJson;
	}

	public void setStationAdJson(String stationAdJson) {
		this.stationAdJson = stationAdJson;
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

	public long getAdsPlanEndHhMm() {
		return adsPlanEndHhMm;
	}

	public void setAdsPlanEndHhMm(long adsPlanEndHhMm) {
		this.adsPlanEndHhMm = adsPlanEndHhMm;
	}

	public long getAdsPlanStartHhMm() {
		return adsPlanStartHhMm;
	}

	public void setAdsPlanStartHhMm(long adsPlanStartHhMm) {
		this.adsPlanStartHhMm = adsPlanStartHhMm;
	}

	public long getBoothId() {
		return boothId;
	}

	public void setBoothId(long boothId) {
		this.boothId = boothId;
	}

	public int getStationAdType() {
		return stationAdType;
	}

	public void setStationAdType(int stationAdType) {
		this.stationAdType = stationAdType;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	/**
	 * Two entries are equal when their materialContentMapperMD5 strings match, whatever their ids,
	 * booth or time window; the exact class comparison keeps subclasses from matching.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj == null || BaseStationAdsBean.class != obj.getClass()) {
			return false;
		}
		BaseStationAdsBean adsInfoDO = (BaseStationAdsBean) obj;
		// Throws NullPointerException when this object's digest is null; a null digest on the
		// argument only returns false.
		return this.materialContentMapperMD5
				.equals(adsInfoDO.materialContentMapperMD5);
	}

	@Override
	public int hashCode() {
		// Adds 527 (17 * 31) to the digest's hash, so 42 becomes 569 and the result tracks equals;
		// a null digest fails here the same way.
		return this.materialContentMapperMD5.hashCode() + 17 * 31;
	}

	/**
	 * StationAdsBean passes this creator to createTypedArrayList for each of its three lists.
	 */
	public static final Parcelable.Creator<BaseStationAdsBean> CREATOR = new BaseStationAdsBeanCreator();

}
