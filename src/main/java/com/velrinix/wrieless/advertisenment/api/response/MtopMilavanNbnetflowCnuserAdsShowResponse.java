/*
 * Response object for one mtop call that keeps its typed payload in data; the getData override
 * returns that payload class directly, so callers of BaseOutDo need no cast.
 */
package com.velrinix.wrieless.advertisenment.api.response;

import com.velrinix.wrieless.advertisenment.api.response.data.MtopMilavanNbnetflowCnuserAdsShowResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 
 *  * @package com.velrinix.wrieless.advertisenment.api.response 
 * @description mtop出参对象
 */
public class MtopMilavanNbnetflowCnuserAdsShowResponse extends BaseOutDo {

	public MtopMilavanNbnetflowCnuserAdsShowResponseData data;

	public void setData(MtopMilavanNbnetflowCnuserAdsShowResponseData data) {
		this.data = data;
	}

	@Override
	public MtopMilavanNbnetflowCnuserAdsShowResponseData getData() {
		return this.data;
	}
}
