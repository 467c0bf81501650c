/*
 * Plain holder pairing a problem content text with an enabled flag, read and written only through
 * its getters and setters.
 */
package com.jaldedor.android.operate.operate.manage;

public class BatchProblemNewParams {

    private String problemContent;
    private boolean enabled;

    public String getProblemContent() {
        return problemContent;
    }

    public void setProblemContent(String problemContent) {
        this.problemContent = problemContent;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
