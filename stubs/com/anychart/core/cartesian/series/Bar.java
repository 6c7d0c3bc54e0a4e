// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart.core.cartesian.series;

import com.anychart.core.ui.LabelsFactory;
import com.anychart.data.Mapping;

public class Bar {
    private final Mapping mapping;

    public Bar(Mapping mapping) {
        this.mapping = mapping;
    }

    public LabelsFactory labels() {
        return new LabelsFactory();
    }

    public void color(String color) {
    }

    @Override
    public String toString() {
        return "Bar\n" + mapping;
    }
}
