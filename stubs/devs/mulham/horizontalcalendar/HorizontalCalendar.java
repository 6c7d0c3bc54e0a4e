// Stand-in for Horizontal Calendar (devs.mulham.horizontalcalendar), which no registry serves: a plain strip of tappable days.
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

public class HorizontalCalendar {
    private HorizontalCalendarListener listener;

    public void setCalendarListener(HorizontalCalendarListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private final Activity activity;
        private final int viewId;
        private Calendar start, end;
        private int number = 7;
        private final ConfigBuilder config = new ConfigBuilder(this);

        public Builder(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        public Builder range(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder datesNumberOnScreen(int number) {
            this.number = number;
            return this;
        }

        public ConfigBuilder configure() {
            return config;
        }

        public HorizontalCalendar build() {
            final HorizontalCalendar calendar = new HorizontalCalendar();
            final HorizontalCalendarView view = activity.findViewById(viewId);
            final int width = activity.getResources().getDisplayMetrics().widthPixels / number;
            Calendar today = Calendar.getInstance();
            int todayPosition = 0;
            Calendar day = (Calendar) start.clone();
            for (int i = 0; !day.after(end); i++) {
                final Calendar date = (Calendar) day.clone();
                final int position = i;
                TextView text = new TextView(activity);
                text.setText((format(config.top, date) + format(config.middle, date) + format(config.bottom, date)).trim());
                text.setGravity(Gravity.CENTER);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int c = 0; c < view.days.getChildCount(); c++) {
                            view.days.getChildAt(c).setBackgroundColor(Color.TRANSPARENT);
                        }
                        v.setBackgroundColor(Color.LTGRAY);
                        if (calendar.listener != null) {
                            calendar.listener.onDateSelected(date, position);
                        }
                    }
                });
                view.days.addView(text, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
                if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                    todayPosition = i;
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Scrolls so today's cell sits near the middle, but no day is highlighted until one is
            // tapped, whereas the library starts with today selected.
            final int scrollX = Math.max(0, todayPosition - number / 2) * width;
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.scrollTo(scrollX, 0);
                }
            });
            return calendar;
        }

        private static String format(String pattern, Calendar date) {
            return pattern == null ? "" : new SimpleDateFormat(pattern).format(date.getTime()) + "\n";
        }
    }
}
