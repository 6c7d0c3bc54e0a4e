// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart.core.mekko.series;

import com.anychart.data.Mapping;

public class Mekko {
    private final Mapping mapping;
    private String name = "Mekko";

    public Mekko(Mapping mapping) {
        this.mapping = mapping;
    }

    public Mekko color(String color) {
        return this;
    }

    public Mekko name(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        return name + "\n" + mapping;
    }
}
