// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart.core;

import java.util.ArrayList;
import java.util.List;

public class Chart {
    protected String title;
    protected final List<Object> parts = new ArrayList<>();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(title == null ? "" : title);
        for (Object part : parts) {
            sb.append('\n').append(part);
        }
        return sb.toString();
    }
}
