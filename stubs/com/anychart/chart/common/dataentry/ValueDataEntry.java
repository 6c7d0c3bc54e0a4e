// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart.chart.common.dataentry;

public class ValueDataEntry extends DataEntry {
    public ValueDataEntry(String x, Number value) {
        setValue("x", x);
        setValue("value", value);
    }
}
