/*
 * Holds three yes/no flags about learning: whether the site is old, whether learning is done, and
 * whether a popup is needed.
 */
package com.jaldedor.android.app.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

/**
 * @desc 是否学习过的业务model
 */
public class LearnedModel extends BaseModel {
    
    /**
     * 是否老站点
     */
    private boolean oldSite;
    
    /**
     * 是否学习过
     */
    private boolean learned;
    
    /**
     * 是否需要弹窗
     */
    private boolean pop;
    
    /**
     * All three flags are primitive booleans, so each reads false until its setter is called.
     */
    public void setOldSite(boolean oldSite) {
        this.oldSite = oldSite;
    }
    
    public boolean isOldSite() {
        return oldSite;
    }
    
    public void setLearned(boolean learned) {
        this.learned = learned;
    }
    
    public void setPop(boolean pop) {
        this.pop = pop;
    }
    
    public boolean isLearned() {
        return learned;
    }
    
    public boolean isPop() {
        return pop;
    }
    
}
