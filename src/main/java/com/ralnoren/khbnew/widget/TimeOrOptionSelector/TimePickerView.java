/*
 * Lets the user pick a date and time with the framework's DatePicker and TimePicker inside the
 * BasePickerView dialog. The whole Builder is kept as a field. The constructor reads it once to
 * set texts, colours, the range, which pickers show and their starting values. onSubmit reads it
 * again for type, date and range. onSubmit begins from setDate's value (or now), writes over the
 * date and the hour and minute from whichever pickers are visible, sets seconds to zero unless
 * asked for, always zeroes milliseconds and then clamps to the range.
 */
package com.ralnoren.khbnew.widget.TimeOrOptionSelector;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ralnoren.khbnew.R;

import java.util.Calendar;
import java.util.Date;

/**
 * A date and time picker: the framework's DatePicker when setType asks for year, month or day,
 * its TimePicker (24 h) when it asks for hour or minute. It opens on setDate (default now), keeps
 * to setRangDate, and submit calls onTimeSelect with the picked time (seconds 0 unless asked for).
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Kept by reference, so Builder calls made after build change what onSubmit reads (date,
     * range, type) but not how the pickers were set up.
     */
    private final Builder builder;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.isDialog, builder.titleSize, builder.subCalSize);
        this.builder = builder;
        // Must hold at least six entries; indexes 0 to 5 are read here and in onSubmit.
        boolean[] type = builder.type;
        this.<TextView>find(R.id.picker_title).setText(builder.titleText);
        // A null text keeps the label from the widget_picker layout.
        if (builder.cancelText != null) {
            this.<TextView>find(R.id.picker_cancel).setText(builder.cancelText);
        }
        if (builder.submitText != null) {
            this.<TextView>find(R.id.picker_submit).setText(builder.submitText);
        }
        // Boxed so null can mean unset while any int colour, even 0, can still be applied.
        if (builder.titleColor != null) {
            this.<TextView>find(R.id.picker_title).setTextColor(builder.titleColor);
        }
        if (builder.bgColor != null) {
            content.setBackgroundColor(builder.bgColor);
        }
        // Affects only taps outside the dialog; it does not change how the back key behaves.
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        datePicker = find(R.id.picker_date);
        timePicker = find(R.id.picker_time);
        // For example, type {false, false, false, true, true, false} hides the date picker and
        // shows only the 24-hour time picker.
        datePicker.setVisibility(type[0] || type[1] || type[2] ? View.VISIBLE : View.GONE);
        timePicker.setVisibility(type[3] || type[4] ? View.VISIBLE : View.GONE);
        timePicker.setIs24HourView(true);
        // The range is set before updateDate below, so the DatePicker holds a starting date that
        // lies outside the range within its bounds.
        if (builder.startDate != null) {
            datePicker.setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            datePicker.setMaxDate(builder.endDate.getTimeInMillis());
        }
        // Read without copying here; onSubmit copies its millis into a fresh Calendar, so the
        // caller's Calendar is never changed.
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(date.get(Calendar.MINUTE));
    }

    @Override
    protected void onSubmit(View submit) {
        boolean[] type = builder.type;
        Calendar picked = Calendar.getInstance();
        // Fields that no visible picker covers keep the value from setDate, or from now if none
        // was set: a time-only picker keeps setDate's day.
        if (builder.date != null) {
            picked.setTimeInMillis(builder.date.getTimeInMillis());
        }
        if (datePicker.getVisibility() == View.VISIBLE) {
            // Sets only year, month and day, so the hour and minute from the step above survive;
            // with setDate at 14:37:25 and only the date picker shown, the result is the picked
            // day at 14:37:00.
            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker.getVisibility() == View.VISIBLE) {
            picked.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            picked.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        }
        // With type[5] true the seconds come from setDate or the current time, because no picker
        // edits them.
        if (!type[5]) {
            picked.set(Calendar.SECOND, 0);
        }
        picked.set(Calendar.MILLISECOND, 0);
        // Compared as instants: with a start of 10:00 and a pick of 09:30 the result becomes
        // exactly the start, including its seconds and milliseconds.
        if (builder.startDate != null && picked.before(builder.startDate)) {
            picked.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && picked.after(builder.endDate)) {
            picked.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
        // The dialog has already closed by this point.
        builder.listener.onTimeSelect(picked.getTime(), submit);
    }

    /**
     * The framework pickers draw their own wheels and labels, so setContentSize, isCyclic,
     * setLabel and isCenterLabel are taken and not used.
     */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /**
         * By default all six fields are picked, so both pickers show and seconds are kept.
         */
        private boolean[] type = {true, true, true, true, true, true};
        private String cancelText;
        private String submitText;
        private String titleText = "";
        private int titleSize;
        private int subCalSize;
        private Integer titleColor;
        private Integer bgColor;
        private boolean outSideCancelable = true;
        private boolean isDialog;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Year, month, day, hour, minute, second: which of them are picked. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        /** Text size of the cancel and submit buttons. */
        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * Either bound may be null, which leaves that side unbounded both in the DatePicker and in
         * the clamp in onSubmit.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
