// Stand-in for UT analytics hit builders: each builds the field map of one hit.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {
    public static final String FIELD_PAGE = "_page";
    public static final String FIELD_EVENT_ID = "_eventId";
    public static final String FIELD_ARG1 = "_arg1";
    public static final String FIELD_DURATION = "_duration";

    public static class UTHitBuilder {
        protected final Map<String, String> fields = new HashMap<>();

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                for (Map.Entry<String, String> e : properties.entrySet()) {
                    if (e.getKey() != null && !e.getKey().startsWith("_")) {
                        fields.put(e.getKey(), e.getValue());
                    }
                }
            }
            return this;
        }

        public UTHitBuilder setProperty(String key, String value) {
            if (key != null) {
                fields.put(key, value);
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    /** A click on a control; event id 2101. */
    public static class UTControlHitBuilder extends UTHitBuilder {
        public UTControlHitBuilder(String controlName) {
            this(UTPageHitHelper.getInstance().getCurrentPageName(), controlName);
        }

        public UTControlHitBuilder(String pageName, String controlName) {
            fields.put(FIELD_EVENT_ID, "2101");
            fields.put(FIELD_PAGE, pageName);
            fields.put(FIELD_ARG1, (pageName == null ? "" : pageName + "_") + controlName);
        }
    }

    /** A custom event; event id 19999. */
    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventLabel) {
            fields.put(FIELD_EVENT_ID, "19999");
            fields.put(FIELD_ARG1, eventLabel);
        }

        public UTCustomHitBuilder setEventPage(String page) {
            fields.put(FIELD_PAGE, page);
            return this;
        }

        public UTCustomHitBuilder setDurationOnEvent(long duration) {
            fields.put(FIELD_DURATION, String.valueOf(Math.max(0, duration)));
            return this;
        }
    }
}
