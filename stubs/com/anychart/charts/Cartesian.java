// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart.charts;

import com.anychart.core.Chart;
import com.anychart.core.axes.Linear;
import com.anychart.core.cartesian.series.Bar;
import com.anychart.core.cartesian.series.JumpLine;
import com.anychart.core.ui.Tooltip;
import com.anychart.core.utils.Interactivity;
import com.anychart.data.Mapping;

public class Cartesian extends Chart {
    public Cartesian animation(Boolean enabled) {
        return this;
    }

    public Cartesian title(String title) {
        this.title = title;
        return this;
    }

    public Bar bar(Mapping mapping) {
        Bar bar = new Bar(mapping);
        parts.add(bar);
        return bar;
    }

    public JumpLine jumpLine(Mapping mapping) {
        JumpLine jumpLine = new JumpLine(mapping);
        parts.add(jumpLine);
        return jumpLine;
    }

    /**
     * Each call returns a new scale that belongs to no chart, so a minimum set on it changes
     * nothing; AnyChart returns the chart's own y scale.
     */
    public com.anychart.scales.Linear yScale() {
        return new com.anychart.scales.Linear();
    }

    public Cartesian labels(Boolean enabled) {
        return this;
    }

    public Tooltip tooltip() {
        return new Tooltip();
    }

    public Interactivity interactivity() {
        return new Interactivity();
    }

    public Cartesian xAxis(Boolean enabled) {
        return this;
    }

    public Cartesian yAxis(Boolean enabled) {
        return this;
    }

    public Linear yAxis(Number index) {
        return new Linear();
    }
}
