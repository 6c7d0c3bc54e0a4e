// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart.core.ui;

public class LabelsFactory {
    public void format(String format) {
    }

    public void enabled(Boolean enabled) {
    }

    public void position(String position) {
    }
}
