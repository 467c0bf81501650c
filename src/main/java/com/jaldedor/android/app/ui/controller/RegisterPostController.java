/*
 * Sends one employee name to HomeData.memberAddToCooperation and reports the outcome to
 * IRegisterPostView. The view gets success, the server's error message, or a fixed error text when
 * the request itself fails. Every callback checks getView() for null before using it.
 */
package com.jaldedor.android.app.ui.controller;

import com.jaldedor.android.app.data.HomeData;
import com.jaldedor.android.app.ui.controller.view.IRegisterPostView;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class RegisterPostController extends BaseController<IRegisterPostView> {

	public void addEmployee(String employeeName) {
		Map<String, Object> params = new HashMap<>();
		params.put("employeeName", employeeName);
		HomeData.memberAddToCooperation(params)
			.compose(bindUntilDestroy())
			.subscribe(new NetworkObserver<BaseResponse>() {
				@Override
				public void handleNext(BaseResponse response) {
					if (response.isSuccess()) {
						if (getView() != null) {
							getView().showRegisterSuccess();
						}
					}
					else {
						if (getView() != null) {
							getView().showRegisterError(response.errorMsg);
						}
					}

				}

				@Override
				public void handleError(Throwable e) {
					if (getView() != null) {
						// Transport failures show this fixed text rather than anything taken from
						// the exception.
						getView().showRegisterError("请求异常");
					}
				}
			});
	}

}
