// Stand-in for SpinnerDatePicker: a frame holding android's DatePicker in spinner mode (no
// calendar), themed with the given spinner style, whose day spinner can be hidden.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DatePicker extends FrameLayout {

    private final android.widget.DatePicker picker;

    DatePicker(Context context, int spinnerTheme) {
        super(context);
        Context themed = spinnerTheme != 0 ? new ContextThemeWrapper(context, spinnerTheme) : context;
        // With no style attribute or style resource the platform picker falls back to spinner mode.
        picker = new android.widget.DatePicker(themed, null, 0, 0);
        picker.setCalendarViewShown(false);
        picker.setSpinnersShown(true);
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public int getYear() {
        return picker.getYear();
    }

    /** The month, counted from 0. */
    public int getMonth() {
        return picker.getMonth();
    }

    public int getDayOfMonth() {
        return picker.getDayOfMonth();
    }

    /** Sets the date, month counted from 0; a date outside the min/max range is clamped to it. */
    public void updateDate(int year, int month, int dayOfMonth) {
        picker.updateDate(year, month, dayOfMonth);
    }

    void setMinDate(long millis) {
        picker.setMinDate(millis);
    }

    void setMaxDate(long millis) {
        picker.setMaxDate(millis);
    }

    void setDaySpinnerShown(boolean shown) {
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        View day = dayId != 0 ? picker.findViewById(dayId) : null;
        if (day != null) {
            day.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    void setOnDateChangedListener(Runnable onChanged) {
        picker.setOnDateChangedListener((view, year, month, day) -> onChanged.run());
    }

    /** Ends any typing in a spinner so the typed value counts. */
    void commitInput() {
        picker.clearFocus();
    }
}
