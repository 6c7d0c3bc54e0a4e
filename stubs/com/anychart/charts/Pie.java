// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart.charts;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.core.Chart;
import com.anychart.core.ui.LabelsFactory;
import com.anychart.core.ui.Legend;

import java.util.List;

public class Pie extends Chart {
    public void data(List<DataEntry> data) {
        for (DataEntry entry : data) {
            parts.add(entry.getValue("x") + ": " + entry.getValue("value"));
        }
    }

    public void title(String title) {
        this.title = title;
    }

    public LabelsFactory labels() {
        return new LabelsFactory();
    }

    public Legend legend() {
        return new Legend();
    }
}
