/*
 * Provides app-level hooks for the login task name, a post-init task with an untyped environment,
 * and the agreement-signed notice.
 */
package com.jaldedor.android.common.service;

public interface IAppService extends IXNService {
    String getLoginTaskName();

    void postApplicationInitTask(Object env);

    void onAgreementSigned();
}
