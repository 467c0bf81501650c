/*
 * Holds a count of service entries with parallel id and name arrays, which equals compares entry
 * by entry.
 */
package com.uc.proc;

public final class ServiceSettings {
    /**
     * The flag comes from ServiceSettingsHost, so the negative-count check follows that class's
     * assertion status.
     */
    private static final boolean assertionsDisabled = !ServiceSettingsHost.class.desiredAssertionStatus();
    final int count;
    final String[] names;
    final boolean valid = true;
    final int[] ids;

    public ServiceSettings(int i, int[] iArr, String[] strArr) {
        String configValue = ServiceConfig.configValue;
        if (!assertionsDisabled && i < 0) {
            throw new AssertionError();
        }
        this.count = i;
        this.ids = iArr;
        this.names = strArr;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServiceSettings)) {
            return false;
        }
        ServiceSettings serviceSettings = (ServiceSettings) obj;
        if (this.count != serviceSettings.count) {
            return false;
        }
        // Only the first count entries are compared, so both arrays need at least count elements.
        // Names compare by equals, and a null name equals only another null.
        for (int i = 0; i < this.count; i++) {
            if (this.ids[i] != serviceSettings.ids[i]) {
                return false;
            }
            if (this.names[i] == null) {
                if (serviceSettings.names[i] != null) {
                    return false;
                }
            } else if (!this.names[i].equals(serviceSettings.names[i])) {
                return false;
            }
        }
        return true;
    }
}
