// Stand-in for SpinnerDatePicker: an alert dialog around a spinner DatePicker; its OK button
// reports the chosen date to the listener, Cancel just closes it.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.text.DateFormat;
import java.util.Calendar;

public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        /** monthOfYear counts from 0. */
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker datePicker;

    DatePickerDialog(Context context, DatePicker datePicker, OnDateSetListener callback,
                     boolean showTitle) {
        super(context);
        this.datePicker = datePicker;
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            datePicker.commitInput();
            if (callback != null) {
                callback.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                        datePicker.getDayOfMonth());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);
        if (showTitle) {
            updateTitle();
            datePicker.setOnDateChangedListener(this::updateTitle);
        }
    }

    /** The title shows the currently chosen date. */
    private void updateTitle() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        setTitle(DateFormat.getDateInstance(DateFormat.LONG).format(calendar.getTime()));
    }
}
