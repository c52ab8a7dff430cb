/*
 * Builds a platform date picker dialog that opens on a preset year, month and day, with optional
 * earliest and latest dates, and reports the picked date to a listener set earlier. The listener,
 * date and limits must be set before the dialog is created, because onCreateDialog reads them only
 * then. onDateSet only stores the starting date for the next creation. The fragment dismisses
 * itself when paused and drops the listener when detached.
 */
package ru.lorrenia.profile.ui.fragment;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import ru.lorrenia.R;

/**
 * Диалог для выбора даты - день, месяц, год.
 */

public class DatePickerDialogFragment extends DialogFragment {
    private DatePickerDialog.OnDateSetListener mListener;

    private int mYear, mMonth, mDay;
    private long mMinDate, mMaxDate;

    public void setDateListener(DatePickerDialog.OnDateSetListener listener) {
        mListener = listener;
    }

    @Override
    public DatePickerDialog onCreateDialog(Bundle savedInstanceState) {
        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, mListener, mYear, mMonth, mDay);
        final DatePicker datePicker = datePickerDialog.getDatePicker();
        // Zero means no limit, so a bound of exactly 0 ms, the epoch, cannot be applied on either
        // side.
        if (mMaxDate != 0) {
            datePicker.setMaxDate(mMaxDate);
        }
        if (mMinDate != 0) {
            datePicker.setMinDate(mMinDate);
        }


        return datePickerDialog;
    }

    public interface Callback {
        void success(int year, int month, int day);
    }

    public void onDateSet(int year, int monthOfYear,
                          int dayOfMonth) {

        mYear = year;
        mMonth = monthOfYear;
        mDay = dayOfMonth;
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setOnDismissListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    /**
     * Bounds are in milliseconds, as DatePicker takes them; pass 0 for a side that should stay
     * open.
     */
    public void setLimit(long min, long max) {
        mMaxDate = max;
        mMinDate = min;
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }
}
