/*
 * Holds a web configuration tree as plain serializable objects: a top-level Config plus a
 * string-keyed map of Router entries, where each Router carries one UrlConfigDTO and a list of
 * PrefetchDto items, and each PrefetchDto can hold a further list of PrefetchDto items in its
 * before field. Every class here implements Serializable, so Java serialization writes and reads
 * the whole tree together, as long as the concrete map and list objects put into it are
 * serializable too. Nothing here validates or fills in values: fields stay null, or 0 for expires,
 * until a setter or deserialization assigns them. Each accessor first checks its own class's
 * $ipChange field and, when that field is set, hands the call to it instead of touching the field.
 */
package com.jaldedor.android.common.web;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WebConfigModel implements Serializable {
    /**
     * Static, so it is shared by all instances and is not part of the serialized state. When it
     * holds a non-null IpChange, getConfig, setConfig, getRouter and setRouter pass the receiver
     * and any argument to ipc$dispatch under a fixed string key and return that result, skipping
     * their own field access. While it is null they act as plain accessors. Router, PrefetchDto
     * and UrlConfigDTO each declare a separate field of the same name, so setting this one does
     * not redirect their methods.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Null until setConfig or deserialization assigns it; getConfig returns this same object, so
     * changes made through the returned reference show up in this model.
     */
    private Config config;

    /**
     * getRouter returns this same map object rather than a copy, so a caller that adds or removes
     * entries changes this model directly.
     */
    private Map<String, Router> router;

    public Config getConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The dispatched result is cast to Config, so the dispatch target must return a Config
            // or null here, otherwise a ClassCastException is thrown.
            return (Config) ipChange.ipc$dispatch("17f94995", new Object[]{this});
        }
        return config;
    }

    public void setConfig(Config config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e094933b", new Object[]{this, config});
            return;
        }
        this.config = config;
    }

    public Map<String, Router> getRouter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Map<String, Router>) ipChange.ipc$dispatch("6febe6fb", new Object[]{this});
        }
        return router;
    }

    public void setRouter(Map<String, Router> router) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cf1ef7f3", new Object[]{this, router});
            return;
        }
        this.router = router;
    }

    /**
     * Unlike the other nested classes, Config declares no $ipChange field and no methods, so no
     * method in this file reads or writes error.
     */
    public static class Config implements Serializable {

        private String error;
    }

    /**
     * One value of the enclosing router map, pairing a url and errorUrl holder with a prefetch
     * list. As a static nested class it keeps no reference to the WebConfigModel that contains it,
     * so a Router can be serialized or passed around on its own.
     */
    public static class Router implements Serializable {
        /**
         * Separate from WebConfigModel.$ipChange; when non-null it takes over the four Router
         * accessors in the same way.
         */
        public transient static volatile IpChange $ipChange;

        private UrlConfigDTO urlConfig;
        /**
         * Null until set; getPrefetch returns this same list, so nothing protects it from changes
         * made by callers.
         */
        private List<PrefetchDto> prefetch;

        public UrlConfigDTO getUrlConfig() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (UrlConfigDTO) ipChange.ipc$dispatch("efb47793", new Object[]{this});
            }
            return urlConfig;
        }

        public void setUrlConfig(UrlConfigDTO urlConfig) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("f38165f5", new Object[]{this, urlConfig});
                return;
            }
            this.urlConfig = urlConfig;
        }

        public List<PrefetchDto> getPrefetch() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (List<PrefetchDto>) ipChange.ipc$dispatch("cdb2f653", new Object[]{this});
            }
            return prefetch;
        }

        public void setPrefetch(List<PrefetchDto> prefetch) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("be4f4d71", new Object[]{this, prefetch});
                return;
            }
            this.prefetch = prefetch;
        }

        /**
         * One prefetch item, with api, method, data, version, appid and pageid kept as raw strings
         * that are not parsed or checked here, and expires as a long. The before list holds more
         * objects of this same type, so items form a tree of any depth. Java serialization writes
         * the whole tree, and an item referenced twice is written once and restored as a shared
         * reference.
         */
        public static class PrefetchDto implements Serializable {
            public transient static volatile IpChange $ipChange;

            private List<PrefetchDto> before;
            private String version;
            private String appid;
            private String pageid;
            private String api;
            private String method;
            private String data;
            /**
             * Primitive long, so an unset value reads as 0 rather than null, and a reader cannot
             * tell an unset value from an explicit 0.
             */
            private long expires;

            public List<PrefetchDto> getBefore() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (List<PrefetchDto>) ipChange.ipc$dispatch("597a264b", new Object[]{this});
                }
                return before;
            }

            public void setBefore(List<PrefetchDto> before) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a0436f79", new Object[]{this, before});
                    return;
                }
                this.before = before;
            }

            public String getVersion() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("2a8fef97", new Object[]{this});
                }
                return version;
            }

            public void setVersion(String version) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("2e718c27", new Object[]{this, version});
                    return;
                }
                this.version = version;
            }

            public String getAppid() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("da36ad73", new Object[]{this});
                }
                return appid;
            }

            public void setAppid(String appid) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("197796cb", new Object[]{this, appid});
                    return;
                }
                this.appid = appid;
            }

            public String getPageid() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("9b4f9019", new Object[]{this});
                }
                return pageid;
            }

            public void setPageid(String pageid) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("6e4c607d", new Object[]{this, pageid});
                    return;
                }
                this.pageid = pageid;
            }

            public String getApi() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("67b7a95", new Object[]{this});
                }
                return api;
            }

            public void setApi(String api) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b780bae9", new Object[]{this, api});
                    return;
                }
                this.api = api;
            }

            public String getMethod() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("5e63d782", new Object[]{this});
                }
                return method;
            }

            public void setMethod(String method) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("dc10634", new Object[]{this, method});
                    return;
                }
                this.method = method;
            }

            public String getData() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("3f6b2ad9", new Object[]{this});
                }
                return data;
            }

            public void setData(String data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("427970bd", new Object[]{this, data});
                    return;
                }
                this.data = data;
            }

            public long getExpires() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    // The dispatched result comes back boxed and is unboxed through
                    // Number.longValue, so a null result would throw NullPointerException here.
                    return ((Number) ipChange.ipc$dispatch("d513b879", new Object[]{this})).longValue();
                }
                return expires;
            }

            public void setExpires(long expires) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    // The long argument is boxed into a Long so that it fits the Object array
                    // passed to ipc$dispatch.
                    ipChange.ipc$dispatch("3acc9eb", new Object[]{this, new Long(expires)});
                    return;
                }
                this.expires = expires;
            }
        }

        /**
         * Holds the two strings a Router points to, url and errorUrl, without any format check.
         * Either one may be null, and nothing here falls back from one to the other.
         */
        public static class UrlConfigDTO implements Serializable {
            public transient static volatile IpChange $ipChange;

            private String url;
            private String errorUrl;

            public String getUrl() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("de8f0660", new Object[]{this});
                }
                return url;
            }

            public void setUrl(String url) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("e1dea87e", new Object[]{this, url});
                    return;
                }
                this.url = url;
            }

            public String getErrorUrl() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("1843bb5c", new Object[]{this});
                }
                return errorUrl;
            }

            public void setErrorUrl(String errorUrl) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7b110a9a", new Object[]{this, errorUrl});
                    return;
                }
                this.errorUrl = errorUrl;
            }

        }
    }

}
