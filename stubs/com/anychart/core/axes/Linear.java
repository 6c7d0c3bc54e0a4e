// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart.core.axes;

import com.anychart.core.ui.LabelsFactory;
import com.anychart.enums.Orientation;

public class Linear {
    public LabelsFactory labels() {
        return new LabelsFactory();
    }

    public void orientation(Orientation orientation) {
    }
}
