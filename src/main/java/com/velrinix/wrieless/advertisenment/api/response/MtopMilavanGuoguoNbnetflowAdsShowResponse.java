/*
 * Response holder for one mtop call whose payload is kept in the public data field; getData
 * narrows the BaseOutDo return type to that payload class so no cast is needed.
 */
package com.velrinix.wrieless.advertisenment.api.response;

import com.velrinix.wrieless.advertisenment.api.response.data.MtopMilavanGuoguoNbnetflowAdsShowResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 
 *  * @package com.velrinix.wrieless.advertisenment.api.response 
 * @description mtop出参对象
 */
public class MtopMilavanGuoguoNbnetflowAdsShowResponse extends BaseOutDo {
	public MtopMilavanGuoguoNbnetflowAdsShowResponseData data;

	public void setData(MtopMilavanGuoguoNbnetflowAdsShowResponseData data) {
		this.data = data;
	}

	@Override
	public MtopMilavanGuoguoNbnetflowAdsShowResponseData getData() {
		return this.data;
	}
}
