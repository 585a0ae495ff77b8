/*
 * Stand-in for the single date and time picker library's dialog
 * (com.github.florent37.singledateandtimepicker, not served by any registry here), with only the
 * Builder calls that the app makes: display() shows the title, the picker and an OK button, in a
 * bottom sheet when asked, and hands the picked Date to the listener.
 */
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.util.Date;

public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    public interface DisplayListener {
        void onDisplayed(SingleDateAndTimePicker picker);
    }

    public static class Builder {
        private final Context context;
        private boolean bottomSheet, mustBeOnFuture, amPm;
        private boolean minutes, hours, days, month, years, daysOfMonth;
        private int mainColor = Color.BLACK;
        private String title;
        private Listener listener;
        private DisplayListener displayListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder bottomSheet() {
            bottomSheet = true;
            return this;
        }

        public Builder mainColor(int color) {
            mainColor = color;
            return this;
        }

        public Builder mustBeOnFuture() {
            mustBeOnFuture = true;
            return this;
        }

        public Builder displayMinutes(boolean display) {
            minutes = display;
            return this;
        }

        public Builder displayHours(boolean display) {
            hours = display;
            return this;
        }

        public Builder displayDays(boolean display) {
            days = display;
            return this;
        }

        public Builder displayMonth(boolean display) {
            month = display;
            return this;
        }

        public Builder displayYears(boolean display) {
            years = display;
            return this;
        }

        public Builder displayDaysOfMonth(boolean display) {
            daysOfMonth = display;
            return this;
        }

        /** The picker here always names months, so month numbers are never shown. */
        public Builder displayMonthNumbers(boolean display) {
            return this;
        }

        public Builder displayAmPm(boolean display) {
            amPm = display;
            return this;
        }

        public Builder displayListener(DisplayListener displayListener) {
            this.displayListener = displayListener;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public void display() {
            final Dialog dialog = bottomSheet ? new BottomSheetDialog(context) : new Dialog(context);
            final SingleDateAndTimePicker picker = new SingleDateAndTimePicker(context);
            picker.setMustBeOnFuture(mustBeOnFuture);
            // In the library each display flag controls its own wheel. Here any date flag shows
            // the whole date picker, and hours or minutes show the whole time picker, so turning
            // off one part alone hides nothing.
            picker.setDisplay(days || month || years || daysOfMonth, hours || minutes, amPm);

            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(mainColor);
            titleView.setPadding(32, 32, 32, 16);
            Button ok = new Button(context);
            ok.setText("OK");
            ok.setTextColor(mainColor);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) listener.onDateSelected(picker.getDate());
                }
            });

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.addView(titleView);
            content.addView(picker);
            content.addView(ok);
            dialog.setContentView(content);
            dialog.show();
            if (displayListener != null) displayListener.onDisplayed(picker);
        }
    }
}
