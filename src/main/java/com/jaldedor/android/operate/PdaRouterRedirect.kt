/*
 * Rewrites ARouter path strings so that, while PDA mode is on in BizPrefUtils, seven operate
 * screens open their PDA counterparts instead. Other paths, and all Uri-based routes, pass through
 * unchanged. The @Route annotation registers this class as ARouter's PathReplaceService.
 */
package com.jaldedor.android.operate

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.PathReplaceService
import com.jaldedor.android.common.util.BizPrefUtils

/**
 * pda路由跳转重定向
 */
@Route(path = "/operate/pdaRedirect")
class PdaRouterRedirect : PathReplaceService {

	/**
	 * PDA mode is read on every call, so toggling it affects the next navigation. For example,
	 * "/operate/transitScan" becomes "/operate/PDATransitScan" only while the flag is set; any
	 * path not listed is returned as is.
	 */
	override fun forString(path: String): String {
		return when (path) {
			"/operate/scanRelated" -> {
				if (BizPrefUtils.isPdaModeOpened()) {
					"/operate/PDABatchMessage"
				} else {
					path
				}
			}
			"/operate/sorterPackageOut" -> {
				if (BizPrefUtils.isPdaModeOpened()) {
					"/operate/sorterPackageOutPda"
				} else {
					path
				}
			}
			"/operate/sorterPackagePrune" -> {
				if (BizPrefUtils.isPdaModeOpened()) {
					"/operate/sorterPackagePrunePda"
				} else {
					path
				}
			}
			"/operate/DeliveryMixScan" -> {
				if (BizPrefUtils.isPdaModeOpened()) {
					"/operate/PDADeliveryMixScan"
				} else {
					path
				}
			}
			"/operate/BatchUnbindLightBar" -> {
				if(BizPrefUtils.isPdaModeOpened()) {
					"/operate/PDABatchUnbindLightBar"
				} else {
					path
				}
			}
			"/operate/AutoDispatch" -> {
				if(BizPrefUtils.isPdaModeOpened()) {
					"/operate/PDAAutoDispatch"
				} else {
					path
				}
			}
			"/operate/transitScan" -> {
				if(BizPrefUtils.isPdaModeOpened()) {
					"/operate/PDATransitScan"
				} else {
					path
				}
			}
			else -> path
		}
	}

	/**
	 * Uri navigation is never redirected, so PDA substitution applies only to string paths.
	 */
	override fun forUri(uri: Uri): Uri {
		return uri
	}

	/**
	 * No setup is needed because the mode is read from BizPrefUtils at call time.
	 */
	override fun init(context: Context?) {}
}
