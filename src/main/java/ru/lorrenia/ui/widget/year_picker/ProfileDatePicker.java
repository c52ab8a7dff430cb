/*
 * Builds a dialog with a year wheel and, depending on PICKER_TYPE, month and day wheels. Their
 * starting values come from the setters or, when left at 0, from today's date. The setters and
 * setYearLimits must be called before showPickerDialog, because the values are read while the
 * wheels are built. The change listeners keep curYear, curMonth and curDay updated and shrink the
 * day wheel's maximum to fit the chosen month. OK builds a Calendar from the wheels and hands
 * DateUtils' formatted string to the DatePickerListener.
 */
package ru.lorrenia.ui.widget.year_picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ru.lorrenia.R;
import ru.lorrenia.util.DateUtils;

public class ProfileDatePicker {

    /**
     * curMonth is 1-based like the month wheel, and 0 means "use the current month". The deltas
     * are year offsets from the current year, so by default the wheel runs from 100 years ago up
     * to the current year.
     */
    private int curYear = 0, curMonth = 0, curDay = 0, minDelta = -100, maxDelta = 0;
    private DatePickerListener dateListener;
    private PICKER_TYPE pickerType;
    private NumberPicker yearPicker, monthPicker, dayPicker;

    public static enum PICKER_TYPE {
        YEAR, YEAR_MONTH, DATE
    }

    public ProfileDatePicker(DatePickerListener dateListener, PICKER_TYPE pickerType) {
        this.dateListener = dateListener;
        this.pickerType = pickerType;
    }

    public void showPickerDialog(Activity activity) {
        // Any missing argument makes the call return silently without showing a dialog.
        if (activity == null || dateListener == null || pickerType == null) {
            return;
        }
        final Dialog yearDialog = new Dialog(activity);
        yearDialog.setContentView(R.layout.number_picker_dialog);
        final Button okButton = (Button) yearDialog.findViewById(R.id.ok_button);
        final Button cancelButton = (Button) yearDialog.findViewById(R.id.cancel_button);
        // The day wheel is built first, so its maximum comes from curMonth and curYear as the
        // setters left them, before the month and year wheels fill in defaults.
        if (pickerType == PICKER_TYPE.DATE) {
            dayPicker = initDayPicker(yearDialog);
        }
        if (pickerType == PICKER_TYPE.YEAR_MONTH || pickerType == PICKER_TYPE.DATE) {
            monthPicker = initMonthPicker(yearDialog);
        }
        yearPicker = initYearPicker(yearDialog);
        okButton.setOnClickListener(view -> {
            // getInstance starts from the current time. Only the year, month and day are
            // overwritten below, so the time-of-day fields keep the current clock values.
            final Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, yearPicker.getValue());
            if (pickerType == PICKER_TYPE.YEAR_MONTH || pickerType == PICKER_TYPE.DATE) {
                // The wheel shows months 1 to 12 while Calendar.MONTH runs 0 to 11; for example,
                // wheel value 3 becomes Calendar.MONTH 2 (March).
                cal.set(Calendar.MONTH, monthPicker.getValue() - 1);
            } else {
                // YEAR mode always reports January 1 of the chosen year, and YEAR_MONTH reports
                // the first day of the chosen month.
                cal.set(Calendar.MONTH, 0);
            }
            if (pickerType == PICKER_TYPE.DATE) {
                cal.set(Calendar.DAY_OF_MONTH, dayPicker.getValue());
            } else {
                cal.set(Calendar.DAY_OF_MONTH, 1);
            }
            dateListener.okDate(DateUtils.getBaseFormatedDate(cal.getTime()));
            yearDialog.dismiss();
        });
        cancelButton.setOnClickListener(view -> yearDialog.dismiss());
        yearDialog.show();
    }

    private NumberPicker initYearPicker(Dialog yearDialog) {
        yearPicker = (NumberPicker) yearDialog.findViewById(R.id.year_picker);
        final Calendar cal = Calendar.getInstance();
        // The maximum is set before the minimum, both as offsets from today's year;
        // setYearLimits(-50, 10) gives a range from 50 years back to 10 years ahead.
        yearPicker.setMaxValue(cal.get(Calendar.YEAR) + maxDelta);
        yearPicker.setMinValue(cal.get(Calendar.YEAR) + minDelta);
        if (curYear == 0) {
            curYear = cal.get(Calendar.YEAR);
        }
        yearPicker.setValue(curYear);
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            curYear = newVal;
            // The day wheel exists only in DATE mode. A year change matters for February, which
            // has 29 days in a leap year and 28 otherwise.
            if (dayPicker != null) {
                dayPicker.setMaxValue(getDaysOfMonth(curMonth - 1, curYear));
                if (!isValidDate(curDay)) {
                    dayPicker.setValue(getDaysOfMonth(curMonth - 1, curYear));
                }
            }
        });
        return yearPicker;
    }

    private NumberPicker initMonthPicker(Dialog monthDialog) {
        monthPicker = (NumberPicker) monthDialog.findViewById(R.id.month_picker);
        monthDialog.findViewById(R.id.month_block).setVisibility(View.VISIBLE);
        final Calendar cal = Calendar.getInstance();
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        if (pickerType == PICKER_TYPE.DATE) {
            // The labels replace the numbers 1 to 12 on the wheel, one label per value, while
            // getValue still returns the number.
            monthPicker.setDisplayedValues(DateUtils.ruMonths);
        } else {
            monthPicker.setDisplayedValues(DateUtils.simpleMonths);
        }
        if (curMonth == 0) {
            // picker values are 1-based, Calendar.MONTH is 0-based
            curMonth = cal.get(Calendar.MONTH) + 1;
        }
        monthPicker.setValue(curMonth);
        monthPicker.setWrapSelectorWheel(false);
        monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            curMonth = newVal;
            if (dayPicker != null) {
                dayPicker.setMaxValue(getDaysOfMonth(curMonth - 1, curYear));
                if (!isValidDate(curDay)) {
                    // For example, with day 31 selected, switching to April (30 days) lowers the
                    // wheel maximum to 30 and moves curDay to 30.
                    curDay = getDaysOfMonth(curMonth - 1, curYear);
                    dayPicker.setValue(curDay);
                }
            }
        });
        return monthPicker;
    }

    private NumberPicker initDayPicker(Dialog dayDialog) {
        dayPicker = (NumberPicker) dayDialog.findViewById(R.id.day_picker);
        dayDialog.findViewById(R.id.day_block).setVisibility(View.VISIBLE);
        final Calendar cal = Calendar.getInstance();
        dayPicker.setMaxValue(getDaysOfMonth(curMonth - 1, curYear));
        dayPicker.setMinValue(1);
        if (curDay == 0) {
            curDay = cal.get(Calendar.DAY_OF_MONTH);
        }
        dayPicker.setValue(curDay);
        dayPicker.setWrapSelectorWheel(false);
        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                curDay = newVal;
                // Only an upper bound is checked; the wheel's minimum of 1 already keeps days from
                // going below 1.
                if (!isValidDate(curDay)) {
                    curDay = getDaysOfMonth(curMonth - 1, curYear);
                    dayPicker.setValue(curDay);
                }
            }
        });
        return dayPicker;
    }

    public void setCurYear(int curYear) {
        this.curYear = curYear;
    }

    public void setCurMont(int curMont) {
        // Takes a 0-based Calendar month and stores it 1-based, so passing Calendar.MONTH for
        // January (0) stores 1.
        this.curMonth = curMont + 1;
    }

    /**
     * Leaving the day at 0 makes initDayPicker start on today's day of the month.
     */
    public void setCurDay(int curDay) {
        this.curDay = curDay;
    }

    private int getDaysOfMonth(int month, int year) {
        // GregorianCalendar takes a 0-based month, which is why every caller passes curMonth - 1.
        GregorianCalendar cal = new GregorianCalendar(year, month, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private boolean isValidDate(int day) {
        final int maxDay = getDaysOfMonth(curMonth - 1, curYear);
        return day <= maxDay ? true : false;
    }

    /**
     * Both deltas are added to the year current when the dialog opens; they take effect only if
     * set before showPickerDialog.
     */
    public void setYearLimits(int minDelta, int maxDelta) {
        this.minDelta = minDelta;
        this.maxDelta = maxDelta;
    }

}
