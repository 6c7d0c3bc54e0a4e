// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart.core.ui;

import com.anychart.enums.Align;
import com.anychart.enums.LegendLayout;

public class Legend {
    public Legend position(String position) {
        return this;
    }

    public Legend itemsLayout(LegendLayout layout) {
        return this;
    }

    public void align(Align align) {
    }
}
