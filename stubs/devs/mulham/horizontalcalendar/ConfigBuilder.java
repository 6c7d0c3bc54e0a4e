// Stand-in for Horizontal Calendar (devs.mulham.horizontalcalendar), which no registry serves: a plain strip of tappable days.
package devs.mulham.horizontalcalendar;

public class ConfigBuilder {
    private final HorizontalCalendar.Builder builder;
    String top, middle, bottom;

    ConfigBuilder(HorizontalCalendar.Builder builder) {
        this.builder = builder;
    }

    public ConfigBuilder formatTopText(String format) {
        top = format;
        return this;
    }

    public ConfigBuilder formatMiddleText(String format) {
        middle = format;
        return this;
    }

    public ConfigBuilder formatBottomText(String format) {
        bottom = format;
        return this;
    }

    public HorizontalCalendar.Builder end() {
        return builder;
    }
}
