/*
 * Keeps one Calendar as the dialog's state. setDateTime and setMinDateToNow prepare it, and show()
 * loads it into a date picker and a 24-hour time picker stacked in an alert dialog. Confirming
 * writes the picked values back into the calendar before formatting them for the listener. Because
 * the calendar survives between calls, showing again without setDateTime starts at the last
 * confirmed time.
 */
package com.ixvonor.cmssellers.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog picking a date and a time (24-hour). Confirming hands the choice to the listener as
 * "yyyy-MM-dd HH:mm:ss" with seconds 00.
 */
public class DateTimePickDialogUtil {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public interface DateTimePickListener {
        void onDateTimePicked(String dateTime);
    }

    private final Context context;
    private DateTimePickListener dateTimePickListener;
    private final Calendar calendar = Calendar.getInstance();
    private boolean minDateNow = false;

    public DateTimePickDialogUtil(Context context) {
        this.context = context;
    }

    public void setDateTimePickListener(DateTimePickListener listener) {
        this.dateTimePickListener = listener;
    }

    /**
     * Starts the pickers at this time ("yyyy-MM-dd", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd
     * HH:mm:ss"); empty or unreadable text starts them at now.
     */
    public void setDateTime(String dateTime) {
        // Reset first, so empty or unreadable text leaves the pickers at now rather than at an
        // earlier value.
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (StringHelper.isEmpty(dateTime)) {
            return;
        }
        // Longest pattern first: parse needs only a matching start of the text, so with
        // "yyyy-MM-dd" tried first, a date followed by a time would be accepted and the time
        // dropped.
        String[] patterns = {FORMAT, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINESE);
                // Strict parsing turns out-of-range fields, such as a thirteenth month, into a
                // failure instead of rolling them over.
                format.setLenient(false);
                calendar.setTime(format.parse(dateTime));
                return;
            } catch (ParseException ignored) {
            }
        }
    }

    /**
     * Days before today cannot be picked.
     */
    public void setMinDateToNow() {
        minDateNow = true;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        final TimePicker timePicker = new TimePicker(context);
        if (minDateNow) {
            Calendar now = Calendar.getInstance();
            // A start time earlier than now is moved to now, so the pickers never open before the
            // minimum.
            if (calendar.before(now)) {
                calendar.setTimeInMillis(now.getTimeInMillis());
            }
            datePicker.setMinDate(now.getTimeInMillis() - 1000);
        }
        // DatePicker months are 0-based like Calendar.MONTH, so the value passes through
        // unchanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);

        new AlertDialog.Builder(context)
                .setTitle("选择时间")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Writes into the shared calendar, which is why a later show() reopens at
                        // this choice.
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        if (dateTimePickListener != null) {
                            // A new formatter is made per click, with the same pattern and Chinese
                            // locale used for parsing.
                            dateTimePickListener.onDateTimePicked(
                                    new SimpleDateFormat(FORMAT, Locale.CHINESE).format(calendar.getTime()));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
