// Stand-in for Horizontal Calendar (devs.mulham.horizontalcalendar), which no registry serves: a plain strip of tappable days.
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

public abstract class HorizontalCalendarListener {
    public abstract void onDateSelected(Calendar date, int position);
}
