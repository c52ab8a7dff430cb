package ru.lorrenia.util;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import java.util.List;

/**
 * String helpers: joining lists for display and for comma-separated request parameters, and the
 * email and phone checks.
 */
public class StringUtils {

    /**
     * Joins the items with the separator, e.g. ["a", "b"] and ", " give "a, b". An empty list gives
     * "", and a null item is written as "null".
     */
    public static String join(List<String> items, String separator) {
        return TextUtils.join(separator, items);
    }

    /**
     * Same as join for numbers, e.g. [3, 7] and "," give "3,7".
     */
    public static String joinInt(List<Integer> items, String separator) {
        return TextUtils.join(separator, items);
    }

    /**
     * Upper-cases the first letter and leaves the rest as it is; null and "" come back unchanged.
     */
    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * The field's text without leading and trailing blanks, never null.
     */
    public static String getClearString(EditText editText) {
        CharSequence text = editText.getText();
        return text == null ? "" : text.toString().trim();
    }

    public static boolean isValidEmail(String email) {
        // Blanks around the address are ignored by the check, but the caller's string still has
        // them.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * A Russian number of 10 or 11 digits (with or without the leading 7 or 8), written with or
     * without "+", spaces, brackets and dashes, e.g. "+7 (913) 123-45-67" or "89131234567".
     */
    public static boolean isValidPhone(String phone) {
        return isPhoneWithDigits(phone, 10, 11);
    }

    /**
     * A looser check for phones given by other people (a recommender's), which may be landlines
     * without a code: 5 to 15 digits, written with the same signs as isValidPhone allows.
     */
    public static boolean isValidPhone2(String phone) {
        return isPhoneWithDigits(phone, 5, 15);
    }

    /**
     * Both bounds are inclusive.
     */
    private static boolean isPhoneWithDigits(String phone, int minDigits, int maxDigits) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String text = phone.trim();
        // Only one optional leading "+" is allowed; letters, dots or a "+" anywhere else fail.
        if (!text.matches("\\+?[0-9 ()\\-]+")) {
            return false;
        }
        // Example: "+7 (913) 123-45-67" counts 11 digits.
        int digits = text.replaceAll("[^0-9]", "").length();
        return digits >= minDigits && digits <= maxDigits;
    }
}
