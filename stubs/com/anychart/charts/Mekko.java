// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart.charts;

import com.anychart.core.Chart;
import com.anychart.core.axes.Linear;
import com.anychart.core.ui.Tooltip;
import com.anychart.data.Mapping;

public class Mekko extends Chart {
    public com.anychart.core.mekko.series.Mekko mekko(Mapping mapping) {
        com.anychart.core.mekko.series.Mekko series = new com.anychart.core.mekko.series.Mekko(mapping);
        parts.add(series);
        return series;
    }

    public Linear xAxis(Number index) {
        return new Linear();
    }

    public Tooltip tooltip() {
        return new Tooltip();
    }
}
