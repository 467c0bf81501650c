/*
 * Builds a resource-usage metric for one module that always carries an "action" dimension.
 * register merges the caller's dimension and measure sets (null is treated as empty) with "action"
 * before passing them to doRegister. submit sends the action set by withAction, or "-" if none was
 * set, through doSubmit with null as its second argument.
 */
package com.alibaba.emas.datalab.metrics;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;

import java.util.HashSet;
import java.util.Set;

public class ResourceUse extends ResourceMetric<ResourceUse> {

    private String action;

    private ResourceUse(String module) {
        super("ResourceUse", module);
    }

    public static ResourceUse create(String module) {
        return new ResourceUse(module);
    }

    public ResourceUse withAction(String action) {
        this.action = action;
        return this;
    }

    @Override
    public void register(Set<String> dimensions, Set<String> measures) {
        Set<String> combineDims = new HashSet<>();

        if (dimensions != null) {
            combineDims.addAll(dimensions);
        }
        // Added after the caller's set so "action" is declared even when dimensions is null; if
        // the caller already named it, the HashSet keeps one copy.
        combineDims.add("action");

        Set<String> combineMeas = new HashSet<>();
        if (measures != null) {
            combineMeas.addAll(measures);
        }
        doRegister(combineDims, combineMeas);
    }


    @Override
    public void submit() {
        DimensionValueSet dvs = DimensionValueSet.create();
        String action = this.action;
        if (action != null) {
            dvs.setValue("action", action);
        } else {
            // A placeholder keeps the dimension filled when withAction was never called.
            dvs.setValue("action", "-");
        }
        doSubmit(dvs, null);
    }
}
