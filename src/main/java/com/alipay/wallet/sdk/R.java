package com.alipay.wallet.sdk;

public final class R {
	private R() {
		// 禁止实例化
	}
}
