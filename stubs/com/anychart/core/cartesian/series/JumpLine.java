// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart.core.cartesian.series;

import com.anychart.core.ui.LabelsFactory;
import com.anychart.data.Mapping;

public class JumpLine {
    private final Mapping mapping;

    public JumpLine(Mapping mapping) {
        this.mapping = mapping;
    }

    public void stroke(String stroke) {
    }

    public LabelsFactory labels() {
        return new LabelsFactory();
    }

    @Override
    public String toString() {
        return "JumpLine\n" + mapping;
    }
}
