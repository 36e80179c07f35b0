// Stand-in for material-calendarview (com.prolificinteractive.materialcalendarview.MaterialCalendarView):
// a month calendar, here the platform android.widget.CalendarView inside a FrameLayout; picking a
// day tells the OnDateChangedListener.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import java.util.Date;

public class MaterialCalendarView extends FrameLayout {
    private final CalendarView calendarView;
    private OnDateChangedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendarView = new CalendarView(context);
        addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    listener.onDateChanged(MaterialCalendarView.this, new CalendarDay(year, month, dayOfMonth));
                }
            }
        });
    }

    /**
     * A null date throws here, whereas the library's setSelectedDate accepts null to clear the
     * selection.
     */
    public void setSelectedDate(Date date) {
        calendarView.setDate(date.getTime());
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }
}
