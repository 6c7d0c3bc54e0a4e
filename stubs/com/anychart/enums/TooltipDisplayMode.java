// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart.enums;

public enum TooltipDisplayMode {
    UNION
}
