/*
 * Holds the API name, version, HTTP method and string parameters for one request, and offers a
 * fluent builder that fills the same four fields. The wrapper in this package reads these getters
 * to assemble an MtopRequest. Nothing here checks for null, so the caller must set api and v.
 */
package com.milavan.joystick.mtop;

import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;

public class JoystickRequest {
    private String api;
    private MethodEnum method;
    private String v;
    private Map<String, String> params;

    public MethodEnum getMethod() {
        return method;
    }

    public String getApi() {
        return api;
    }

    public String getV() {
        return v;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setMethod(MethodEnum method) {
        this.method = method;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setV(String v) {
        this.v = v;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * The constructor is private, so a builder is obtained only through instance(). Each method
     * returns the same builder so calls chain, and a later call to the same method overwrites the
     * earlier value.
     */
    public static final class JoystickRequestBuilder {
        private String api;
        private MethodEnum method;
        private String v;
        private Map<String, String> params;

        private JoystickRequestBuilder() {
        }

        public static JoystickRequestBuilder instance() {
            return new JoystickRequestBuilder();
        }

        public JoystickRequestBuilder method(MethodEnum method) {
            this.method = method;
            return this;
        }

        public JoystickRequestBuilder api(String api) {
            this.api = api;
            return this;
        }

        public JoystickRequestBuilder v(String v) {
            this.v = v;
            return this;
        }

        public JoystickRequestBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * Copies the four fields into a new request. The params map is stored as given, not
         * copied, so changes made to it after build() show up in the built request.
         */
        public JoystickRequest build() {
            JoystickRequest joystickRequest = new JoystickRequest();
            joystickRequest.api = this.api;
            joystickRequest.v = this.v;
            joystickRequest.params = this.params;
            joystickRequest.method = this.method;
            return joystickRequest;
        }
    }
}
