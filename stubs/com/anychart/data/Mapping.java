// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart.data;

import com.anychart.chart.common.dataentry.DataEntry;

import java.util.List;

public class Mapping {
    private final List<DataEntry> entries;
    private final String field;

    Mapping(List<DataEntry> entries, String field) {
        this.entries = entries;
        this.field = field;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (DataEntry entry : entries) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(entry.getValue("x")).append(": ").append(entry.getValue(field));
        }
        return sb.toString();
    }
}
