// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart.data;

import com.anychart.chart.common.dataentry.DataEntry;

import java.util.ArrayList;
import java.util.List;

public class Set {
    private final List<DataEntry> entries = new ArrayList<>();

    public static Set instantiate() {
        return new Set();
    }

    public void data(List<DataEntry> data) {
        entries.addAll(data);
    }

    public Mapping mapAs(String mapping) {
        return new Mapping(entries, mapping.replaceAll(".*value: '([^']*)'.*", "$1"));
    }
}
