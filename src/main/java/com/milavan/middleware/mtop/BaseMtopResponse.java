/*
 * Common abstract base for response types, adding nothing to BaseOutDo.
 */
package com.milavan.middleware.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public abstract class BaseMtopResponse extends BaseOutDo {

}
