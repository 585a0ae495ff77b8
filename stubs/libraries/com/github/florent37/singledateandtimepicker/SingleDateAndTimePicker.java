/*
 * Stand-in for the single date and time picker library's picker view
 * (com.github.florent37.singledateandtimepicker, not served by any registry here): a date picker
 * above a time picker, giving one Date, which is never in the past when it must be on the future.
 */
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SingleDateAndTimePicker extends LinearLayout {
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private boolean mustBeOnFuture;

    public SingleDateAndTimePicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        addView(datePicker);
        addView(timePicker);
    }

    public void setMustBeOnFuture(boolean mustBeOnFuture) {
        this.mustBeOnFuture = mustBeOnFuture;
        if (mustBeOnFuture) datePicker.setMinDate(System.currentTimeMillis() - 1000);
    }

    public void setDisplay(boolean date, boolean time, boolean amPm) {
        datePicker.setVisibility(date ? VISIBLE : GONE);
        timePicker.setVisibility(time ? VISIBLE : GONE);
        timePicker.setIs24HourView(!amPm);
    }

    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute(), 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date now = new Date();
        return mustBeOnFuture && calendar.getTime().before(now) ? now : calendar.getTime();
    }
}
