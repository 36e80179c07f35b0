// Stand-in for material-calendarview's older date listener
// (com.prolificinteractive.materialcalendarview.OnDateChangedListener): the user picked a day.
package com.prolificinteractive.materialcalendarview;

public interface OnDateChangedListener {
    void onDateChanged(MaterialCalendarView widget, CalendarDay date);
}
