/*
 * Parcelable route entry pairing a list of Long ids and an int type with an mtop API name and
 * version, written and read in the order list, name, version, type.
 */
package com.velrinix.wrieless.advertisenment.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.service.MtopRouterBeanCreator;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 
 *  * @package com.velrinix.wrieless.advertisenment.api.response.model 
 * @description 路由表对象
 */
public class MtopRouterBean implements Parcelable,IMTOPDataObject{

	public List<Long> parameterIdList;
	
	public String mtopApiName;
	
	public String mtopApiVersion;
	
	public int parameterIdType;
	
	public MtopRouterBean(){
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(parameterIdList);
		dest.writeString(mtopApiName);
		dest.writeString(mtopApiVersion);
		dest.writeInt(parameterIdType);
	}

	public static final Parcelable.Creator<MtopRouterBean> CREATOR = new MtopRouterBeanCreator();

	/**
	 * readList fills a fresh ArrayList, using Long's class loader to resolve the boxed values that
	 * writeList stored with type tags.
	 */
	public MtopRouterBean(Parcel in) {
		parameterIdList = new ArrayList<Long>();
		in.readList(parameterIdList, Long.class.getClassLoader());
		mtopApiName = in.readString();
		mtopApiVersion = in.readString();
		parameterIdType = in.readInt();
	}
}
