package com.velrinix.wrieless.advertisenment.api.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The data part of MtopMilavanNbnetflowAdsSdkRouterResponse; the SDK reads the answer from the raw data JSON, so it holds nothing.
 */
public class MtopMilavanNbnetflowAdsSdkRouterResponseData implements IMTOPDataObject {
}
