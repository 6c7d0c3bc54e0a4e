// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart.core.ui;

import com.anychart.enums.TooltipDisplayMode;
import com.anychart.enums.TooltipPositionMode;

public class Tooltip {
    public Tooltip fontColor(String color) {
        return this;
    }

    public Tooltip displayMode(TooltipDisplayMode mode) {
        return this;
    }

    public Tooltip positionMode(TooltipPositionMode mode) {
        return this;
    }

    public void unionFormat(String format) {
    }
}
