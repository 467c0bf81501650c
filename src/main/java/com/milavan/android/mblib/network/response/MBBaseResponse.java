/*
 * Common abstract base that ties this package's response types to BaseOutDo.
 */
package com.milavan.android.mblib.network.response;

import mtopsdk.mtop.domain.BaseOutDo;

public abstract class MBBaseResponse extends BaseOutDo {
}
