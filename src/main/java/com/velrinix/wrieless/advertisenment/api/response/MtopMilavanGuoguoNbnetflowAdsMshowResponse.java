/*
 * Wraps the result of one mtop call: the parsed payload sits in the public data field, and getData
 * overrides the BaseOutDo accessor with a narrower return type so callers read the typed payload
 * without a cast.
 */
package com.velrinix.wrieless.advertisenment.api.response;

import com.velrinix.wrieless.advertisenment.api.response.data.MtopMilavanGuoguoNbnetflowAdsMshowResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 
 *  * @package com.velrinix.wrieless.advertisenment.api.response 
 * @description mtop出参对象
 */
public class MtopMilavanGuoguoNbnetflowAdsMshowResponse extends BaseOutDo {
	public MtopMilavanGuoguoNbnetflowAdsMshowResponseData data;

	public void setData(MtopMilavanGuoguoNbnetflowAdsMshowResponseData data) {
		this.data = data;
	}

	@Override
	public MtopMilavanGuoguoNbnetflowAdsMshowResponseData getData() {
		return this.data;
	}
}
