// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart.core.utils;

import com.anychart.enums.HoverMode;

public class Interactivity {
    public void hoverMode(HoverMode mode) {
    }
}
