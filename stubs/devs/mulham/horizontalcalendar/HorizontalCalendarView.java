// Stand-in for Horizontal Calendar (devs.mulham.horizontalcalendar), which no registry serves: a plain strip of tappable days.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class HorizontalCalendarView extends HorizontalScrollView {
    final LinearLayout days;

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        days = new LinearLayout(context);
        addView(days);
    }
}
