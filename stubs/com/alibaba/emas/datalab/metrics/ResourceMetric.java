// Stands in for the EMAS datalab metric base (com.alibaba.emas.datalab.metrics.ResourceMetric): a
// metric registers its dimensions and measures, and each submit is kept in memory (records()).
package com.alibaba.emas.datalab.metrics;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ResourceMetric<T extends ResourceMetric<T>> {
    private static final List<Map<String, Object>> RECORDS = Collections.synchronizedList(new ArrayList<>());
    protected final String name;
    protected final String module;
    private final Set<String> dimensions = new HashSet<>();
    private final Set<String> measures = new HashSet<>();

    protected ResourceMetric(String name, String module) {
        this.name = name;
        this.module = module;
    }

    public abstract void register(Set<String> dimensions, Set<String> measures);

    public abstract void submit();

    protected void doRegister(Set<String> dimensions, Set<String> measures) {
        this.dimensions.addAll(dimensions);
        this.measures.addAll(measures);
    }

    /** Keeps the registered dimensions of dvs and the registered measures. */
    protected void doSubmit(DimensionValueSet dvs, Map<String, Double> measureValues) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("metric", name);
        record.put("module", module);
        for (Map.Entry<String, String> entry : dvs.getMap().entrySet()) {
            if (dimensions.contains(entry.getKey())) {
                record.put(entry.getKey(), entry.getValue());
            }
        }
        if (measureValues != null) {
            for (Map.Entry<String, Double> entry : measureValues.entrySet()) {
                if (measures.contains(entry.getKey())) {
                    record.put(entry.getKey(), entry.getValue());
                }
            }
        }
        RECORDS.add(record);
    }

    public static List<Map<String, Object>> records() {
        return RECORDS;
    }
}
