// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart;

import com.anychart.charts.Cartesian;
import com.anychart.charts.Mekko;
import com.anychart.charts.Pie;

public class AnyChart {
    public static Pie pie() {
        return new Pie();
    }

    public static Cartesian vertical() {
        return new Cartesian();
    }

    public static Mekko mosaic() {
        return new Mekko();
    }
}
