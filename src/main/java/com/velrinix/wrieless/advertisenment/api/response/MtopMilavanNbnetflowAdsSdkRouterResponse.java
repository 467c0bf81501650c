/*
 * Holds the router response of an mtop call: setData stores the payload, and the overriding
 * getData returns it typed as the router data class instead of the base type.
 */
package com.velrinix.wrieless.advertisenment.api.response;

import com.velrinix.wrieless.advertisenment.api.response.data.MtopMilavanNbnetflowAdsSdkRouterResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 
 *  * @package com.velrinix.wrieless.advertisenment.api.response 
 * @description mtop出参对象
 */
public class MtopMilavanNbnetflowAdsSdkRouterResponse extends BaseOutDo {

	public MtopMilavanNbnetflowAdsSdkRouterResponseData data;

	public void setData(MtopMilavanNbnetflowAdsSdkRouterResponseData data) {
		this.data = data;
	}

	@Override
	public MtopMilavanNbnetflowAdsSdkRouterResponseData getData() {
		return this.data;
	}
}
