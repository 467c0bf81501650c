/*
 * Serves as the base for request parameter objects: buildParams fills session, user, version and
 * executing-user fields from the account and config services before the superclass turns the
 * object into a sorted parameter map. That map is kept and later becomes the URL-encoded form
 * body, so buildParams must run before createHttpBody. Each instance registers a listener that
 * times the request from start to success or failure. The listener reports that duration to a
 * static monitor shared by all instances, when one has been set.
 */
package com.milavan.sdk.user.api;

import android.text.TextUtils;

import com.milavan.bgx.bgxcommon.AbsConfig;
import com.milavan.sdk.service.ServiceContainer;
import com.milavan.sdk.top.ITopSign;
import com.milavan.wireless.common.service.account.IAccountService;
import com.milavan.wireless.common.service.account.Session;
import com.milavan.wireless.common.service.account.User;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.content.UrlEncodedFormBody;
import com.litesuits.http.request.param.HttpParam;
import com.litesuits.http.request.param.NonHttpParam;
import com.litesuits.http.request.query.JsonQueryBuilder;
import com.litesuits.http.request.query.ModelQueryBuilder;
import com.litesuits.http.response.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class ApiBaseParam<T> extends ApiAction<T> {

    /**
     * These keys are passed to accountService.session and userInfo to select the personal, default
     * and group accounts.
     */
    public static final String TYPE_SESSION_PERSON = "type_session_person";
    public static final String TYPE_SESSION_DEFAULT = "type_session_default";
    public static final String TYPE_SESSION_GROUP = "type_session_group";

    @HttpParam("open_id")
    public String open_id;
    @HttpParam("session_code")
    public String session_code;
    @HttpParam("user_id")
    public String user_id;
    /**
     * Both version fields keep "1.0.0" only when no ConfigService is registered; otherwise
     * buildParams sets both to the config's appVersion.
     */
    @HttpParam("sdk_version")
    public String sdk_version = "1.0.0";
    @HttpParam("app_version")
    public String app_version = "1.0.0";

    @HttpParam("personal_session")
    public String personal_session;

    @HttpParam("personal_user_id")
    public String personal_user_id;

    @HttpParam("execute_user_list")
    public List<UIDDto> execute_user_list;

    /**
     * Stays null until buildParams completes; createHttpBody and getParams return whatever was
     * stored by the last successful build.
     */
    @NonHttpParam
    private TreeMap<String, String> allParamMap;
    @NonHttpParam
    private IAccountService accountService =
            (IAccountService) ServiceContainer.getInstance().getService(IAccountService.class);

    /**
     * Pairs a type tag (PERSON, CP or FWD in assignSessionAndUid) with that account's user id.
     */
    public static class UIDDto implements Serializable {
        @HttpParam("execute_user_type")
        public String execute_user_type;
        @HttpParam("execute_user_id")
        public String execute_user_id;

        public UIDDto(String execute_user_type, String execute_user_id) {
            this.execute_user_type = execute_user_type;
            this.execute_user_id = execute_user_id;
        }
    }

    /**
     * Instance initializers run before the constructor body, so this listener already exists when
     * the constructor registers it.
     */
    private HttpListener httpListener = new CNCHttpListener(this);
    @NonHttpParam
    protected static ICNTopRequestMonitor sTopRequestMonitor;
    public static void setTopMonitor(ICNTopRequestMonitor monitor)
    {
        sTopRequestMonitor = monitor;
    }

    /**
     * start and end are both set at creation and start is reset in onStart, so the reported
     * duration runs from onStart to the outcome callback.
     */
    static class CNCHttpListener extends HttpListener
    {
        ApiBaseParam rawRequest = null;
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();


        CNCHttpListener(ApiBaseParam request)
        {
            this.rawRequest = request;
        }

        @Override
        public void onStart(AbstractRequest request) {
            super.onStart(request);
            start = System.currentTimeMillis();
        }

        @Override
        public void onSuccess(Object data, Response response) {
            super.onSuccess(data, response);
            end = System.currentTimeMillis();
            if (sTopRequestMonitor != null)
            {
                sTopRequestMonitor.onSuccess(rawRequest,response, end - start);
            }
        }

        @Override
        public void onFailure(HttpException e, Response response) {
            super.onFailure(e, response);
            end = System.currentTimeMillis();
            if (sTopRequestMonitor != null)
            {
                sTopRequestMonitor.onFail(rawRequest,response, end - start);
            }
        }
    }

    protected HttpBody createHttpBody() {
        // Built from the map stored by buildParams, so calling this before a successful build
        // passes a null map.
        return new UrlEncodedFormBody(allParamMap);
    }

    public ApiBaseParam() {
        setHttpListener(httpListener);
    }

    @Override
    public TreeMap<String, String> buildParams(String url, ITopSign keySecretSign) {
        try {
            // The personal-account fields and the executing-user list are filled first,
            // independently of the bizSessionType lookup below.
            assignSessionAndUid();

            Session session = null;
            User userInfo = null;
            Map<String, String> extraMap = getExtraMap();
            // A null extra map or a missing or empty bizSessionType falls back to the default
            // session and user.
            String bizSessionType = extraMap == null ? "" : extraMap.get("bizSessionType");
            if (TextUtils.isEmpty(bizSessionType)) {
                session = accountService.session();
                userInfo = accountService.userInfo();
            } else {
                session = accountService.session(bizSessionType);
                userInfo = accountService.userInfo(bizSessionType);
            }
            // open_id and session_code change only when both lookups succeed and the session is
            // OK; otherwise they keep earlier values. user_id is filled only if the caller left it
            // empty.
            if (userInfo != null && session != null && session.isOK()) {
                open_id = userInfo.getUserId();
                session_code = session.getSession();
                if(TextUtils.isEmpty(user_id)){
                    user_id = userInfo.getUserId();
                }
            }

            AbsConfig config = (AbsConfig)ServiceContainer.getInstance().getService("ConfigService");
            if (config != null) {
                sdk_version = config.appVersion;
                app_version = config.appVersion;
            }
            allParamMap = super.buildParams(url, keySecretSign);
            return allParamMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public TreeMap<String, String> getParams() {
        return allParamMap;
    }

    private void assignSessionAndUid(){

        // personal_session
        Session personalSession = accountService.session(TYPE_SESSION_PERSON);
        // A missing personal session clears personal_session, so a value from an earlier build
        // does not linger.
        if(personalSession != null){
            personal_session = personalSession.getSession();
        }else {
            personal_session = null;
        }

        // personalUser
        List<ApiBaseParam.UIDDto> execute_user_list = new ArrayList<>();
        User personalUser = accountService.userInfo(TYPE_SESSION_PERSON);
        if (personalUser != null){ // 如果 有个人用户 personal_user_id 就取得其id
            personal_user_id = personalUser.getUserId();
            // Example: with personal, default and group users all having ids, the list becomes
            // PERSON, CP, FWD in that order; users with empty ids are skipped.
            if(!TextUtils.isEmpty(personal_user_id)) {
                ApiBaseParam.UIDDto personUid = new ApiBaseParam.UIDDto("PERSON",
                        personal_user_id);
                execute_user_list.add(personUid);
            }
        }else {
            personal_user_id = null;
        }

        //defaultUser
        User defaultUser = accountService.userInfo(TYPE_SESSION_DEFAULT);
        // The default user's id goes only into the list, with no dedicated field.
        if(defaultUser != null){
            if(!TextUtils.isEmpty(defaultUser.getUserId())) {
                ApiBaseParam.UIDDto defaultUid = new ApiBaseParam.UIDDto("CP",
                        defaultUser.getUserId());
                execute_user_list.add(defaultUid);
            }
        }
        //groupUser
        User groupUser = accountService.userInfo(TYPE_SESSION_GROUP);
        if(groupUser != null){
            if(!TextUtils.isEmpty(groupUser.getUserId())) {
                ApiBaseParam.UIDDto groupUid = new ApiBaseParam.UIDDto("FWD",
                        groupUser.getUserId());
                execute_user_list.add(groupUid);
            }
        }
        this.execute_user_list = execute_user_list;
    }

    protected ModelQueryBuilder createQueryBuilder() {
        return new JsonQueryBuilder();
    }

    public boolean isFieldsAttachToUrl() {
        return false;
    }

    @Override
    public String toString() {
        return "ApiBaseParam{" +
                "open_id='" + open_id + '\'' +
                ", session_code='" + session_code + '\'' +
                ", user_id='" + user_id + '\'' +
                ", sdk_version='" + sdk_version + '\'' +
                ", app_version='" + app_version + '\'' +
                ", allParamMap=" + allParamMap +
                "} " + super.toString();
    }
}
