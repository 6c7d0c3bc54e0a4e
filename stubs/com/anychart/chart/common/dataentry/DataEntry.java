// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart.chart.common.dataentry;

import java.util.HashMap;
import java.util.Map;

public class DataEntry {
    private final Map<String, Object> values = new HashMap<>();

    public void setValue(String key, Number value) {
        values.put(key, value);
    }

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }
}
