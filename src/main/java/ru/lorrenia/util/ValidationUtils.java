package ru.lorrenia.util;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Date;

/**
 * Checks of form input, and watchers that show or clear the error of a TextInputLayout as its
 * field is edited. An error stays enabled on the layout until the input is fixed, so a form can
 * refuse to save while isErrorEnabled() is true.
 */
public class ValidationUtils {

    private static final int MIN_AGE = 14;
    private static final int MAX_AGE = 70;

    /**
     * The age from a birthday ("yyyy-MM-dd") must be 14 to 70 years; an unreadable date fails.
     */
    public static boolean isValidAge(String birthday) {
        // A date that can't be read fails the check, like an empty one.
        Date date = TextUtils.isEmpty(birthday) ? null : DateUtils.getDateWithoutTime(birthday);
        if (date == null) {
            return false;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // When this year's birthday is still to come, one year is taken off.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Both limits pass: 14 and 70 are valid ages.
        return age >= MIN_AGE && age <= MAX_AGE;
    }

    /**
     * An age range "from" to "to" is valid when from is not above to. An empty bound means no
     * bound, so it is valid.
     */
    public static boolean isValidAge(String from, String to) {
        Integer ageFrom = parseAge(from);
        Integer ageTo = parseAge(to);
        // Only two readable bounds are compared: "20" to "18" fails, while "abc" to "18" passes,
        // because "abc" counts as no bound.
        return ageFrom == null || ageTo == null || ageFrom <= ageTo;
    }

    /**
     * An age typed as a bound of the search must be 14 to 70; an empty field (no bound) passes.
     */
    public static boolean isAgeInLimits(String age) {
        if (TextUtils.isEmpty(age)) {
            return true;
        }
        Integer value = parseAge(age);
        // Unlike the range check, text that is not a number fails here.
        return value != null && value >= MIN_AGE && value <= MAX_AGE;
    }

    /**
     * A period is valid unless its end is before its start. An open period (no end, as for a job
     * still held) or a date that can't be read is not judged.
     */
    public static boolean isValidDate(String from, String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return true;
        }
        Date dateFrom = DateUtils.getDateWithoutTime(from);
        Date dateTo = DateUtils.getDateWithoutTime(to);
        // A period that starts and ends on the same day passes.
        return dateFrom == null || dateTo == null || !dateTo.before(dateFrom);
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    public static boolean isValidPhone(String phone) {
        return StringUtils.isValidPhone(phone);
    }

    public static boolean isValidEmail(String email) {
        return StringUtils.isValidEmail(email);
    }

    public static void setURLValidation(final TextInputLayout layout) {
        watch(layout, new Check() {
            @Override
            public void onText(String text) {
                // An empty field shows no error, so the link is optional.
                showError(layout, TextUtils.isEmpty(text) || isValidUrl(text) ? null : "Неверный адрес ссылки");
            }
        });
    }

    /**
     * Besides the error, shows the phone's comment field, and the block that depends on this
     * phone (the second phone), only while a valid phone is typed.
     */
    public static void setPhoneValidation(final TextInputLayout layout, final View commentView,
                                          final View dependentBlock) {
        watch(layout, new Check() {
            @Override
            public void onText(String text) {
                // An empty field also hides the comment field and the dependent block, because
                // only a valid phone shows them.
                boolean valid = isValidPhone(text);
                showError(layout, TextUtils.isEmpty(text) || valid ? null : "Неверный формат телефона");
                if (commentView != null) {
                    commentView.setVisibility(valid ? View.VISIBLE : View.GONE);
                }
                if (dependentBlock != null) {
                    dependentBlock.setVisibility(valid ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public static void setEmailValidation(final TextInputLayout layout) {
        watch(layout, new Check() {
            @Override
            public void onText(String text) {
                showError(layout, TextUtils.isEmpty(text) || isValidEmail(text) ? null : "Неверный формат email");
            }
        });
    }

    /**
     * For the one field that takes either a phone or an email.
     */
    public static void setPhoneEmailValidation(final TextInputLayout layout) {
        watch(layout, new Check() {
            @Override
            public void onText(String text) {
                // Valid when the text passes either check.
                boolean valid = TextUtils.isEmpty(text) || isValidPhone(text) || isValidEmail(text);
                showError(layout, valid ? null : "Неверный телефон или email");
            }
        });
    }

    public static void setCityValidation(TextInputLayout layout) {
        setEmptyTextValidation(layout, "Поле Город не должно быть пустым!");
    }

    public static void setEmptyTextValidation(final TextInputLayout layout, final String message) {
        watch(layout, new Check() {
            @Override
            public void onText(String text) {
                // The text is trimmed, so a field holding only blanks counts as empty.
                showError(layout, TextUtils.isEmpty(text) ? message : null);
            }
        });
    }

    /**
     * Marks the field with the message at once, whatever it holds.
     */
    public static void showValidation(TextInputLayout layout, String message) {
        showError(layout, message);
    }

    /**
     * Clearing also disables the error, so isErrorEnabled() becomes false once the input is fixed.
     */
    private static void showError(TextInputLayout layout, String message) {
        if (message == null) {
            layout.setError(null);
            layout.setErrorEnabled(false);
        } else {
            layout.setErrorEnabled(true);
            layout.setError(message);
        }
    }

    private static Integer parseAge(String age) {
        if (TextUtils.isEmpty(age)) {
            return null;
        }
        try {
            return Integer.valueOf(age.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private interface Check {
        void onText(String text);
    }

    /**
     * Runs the check on every change of the layout's field, with the trimmed text.
     */
    private static void watch(TextInputLayout layout, final Check check) {
        // A layout without an EditText gets no watcher, and its check never runs.
        EditText editText = layout.getEditText();
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only changes run the check: text set before watch() is not checked until it is
                // edited.
                check.onText(s.toString().trim());
            }
        });
    }
}
