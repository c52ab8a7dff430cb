package ru.lorrenia.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Phone field of a Russian number shown through the mask +7 (XXX) XXX-XX-XX while it is typed.
 * The leading 7 (or 8) is the country code; up to ten digits follow it. getText() gives the masked
 * text, noMask() the bare number ("7" and the digits typed).
 */
public class PhoneMaskView extends AppCompatEditText {

    private static final String COUNTRY_CODE = "7";
    private static final int NUMBER_LENGTH = 10;

    /**
     * Set while the watcher rewrites the text, so the rewrite does not format itself again.
     */
    private boolean mFormatting;

    public PhoneMaskView(Context context) {
        super(context);
        init();
    }

    public PhoneMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The replace below calls this watcher again at once; the flag makes that inner
                // call return without formatting.
                if (mFormatting) {
                    return;
                }
                String raw = s.toString();
                // hasDigits is checked on the raw text, not on the number, so typing only "7" or
                // "8" still gives "+7".
                String masked = mask(numberDigits(raw), hasDigits(raw));
                // Text already in mask form is left as it is, which is also where the rewrite's
                // own pass stops.
                if (!masked.equals(raw)) {
                    // getSelectionEnd() is -1 with no selection; clamping to 0..raw.length() keeps
                    // subSequence in range.
                    int cursor = Math.max(0, Math.min(getSelectionEnd(), raw.length()));
                    // Example: "91" with the cursor at the end counts 2 digits, plus 1 for the
                    // added 7 gives 3, the place after "+7 (91".
                    int cursorDigits = countDigits(raw.subSequence(0, cursor));
                    // Without a leading 7 or 8 typed, the mask adds the country code before them.
                    if (!startsWithCountryCode(raw)) {
                        cursorDigits++;
                    }
                    // The flag is set before the replace and cleared after it, since the nested
                    // watcher call happens inside replace.
                    mFormatting = true;
                    s.replace(0, s.length(), masked);
                    mFormatting = false;
                    // Typing at the end keeps the cursor at the end; elsewhere it stays by the same
                    // digit.
                    setSelection(cursor == raw.length() ? masked.length() : positionAfterDigits(masked, cursorDigits));
                }
            }
        });
    }

    /**
     * The number without the mask: the country code 7 and the digits after it, e.g. 79161234567.
     * Empty when no digit is typed.
     */
    public String noMask() {
        Editable text = getText();
        if (text == null || !hasDigits(text)) {
            return "";
        }
        // The code is always written as 7, so a number typed as 8916... comes back as 7916....
        return COUNTRY_CODE + numberDigits(text.toString());
    }

    /**
     * The digits after the country code: a leading 7 or 8 is taken as that code, the rest is cut to
     * ten digits.
     */
    private static String numberDigits(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        // The 7 of "+7" in the masked text is read back here on every pass, so it must be dropped,
        // or it would move into the number.
        if (digits.length() > 0 && (digits.charAt(0) == '7' || digits.charAt(0) == '8')) {
            digits.deleteCharAt(0);
        }
        // Digits past the tenth are dropped, so typing more leaves the text unchanged.
        if (digits.length() > NUMBER_LENGTH) {
            digits.setLength(NUMBER_LENGTH);
        }
        return digits.toString();
    }

    /**
     * +7 (XXX) XXX-XX-XX, written only as far as the digits go, so no separator is left dangling
     * at the end and deleting always removes a digit.
     */
    private static String mask(String number, boolean anyDigit) {
        if (!anyDigit) {
            return "";
        }
        // Example: seven digits 9161234 give "+7 (916) 123-4".
        StringBuilder out = new StringBuilder("+").append(COUNTRY_CODE);
        int n = number.length();
        if (n > 0) {
            out.append(" (").append(number, 0, Math.min(n, 3));
        }
        if (n > 3) {
            out.append(") ").append(number, 3, Math.min(n, 6));
        }
        if (n > 6) {
            out.append('-').append(number, 6, Math.min(n, 8));
        }
        if (n > 8) {
            out.append('-').append(number, 8, n);
        }
        return out.toString();
    }

    /**
     * Only the first digit counts; a "+" or blanks before it are passed over.
     */
    private static boolean startsWithCountryCode(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                return c == '7' || c == '8';
            }
        }
        return false;
    }

    private static boolean hasDigits(CharSequence text) {
        return countDigits(text) > 0;
    }

    private static int countDigits(CharSequence text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Position in the masked text just after the given number of digits (the country code counts
     * as one), so the cursor stays by the digit the user was editing.
     */
    private static int positionAfterDigits(String masked, int digits) {
        if (digits <= 0) {
            // With no digits before the cursor, it goes after "+7", or to 0 in an empty field.
            return masked.length() == 0 ? 0 : Math.min(masked.length(), 2);
        }
        int seen = 0;
        for (int i = 0; i < masked.length(); i++) {
            if (Character.isDigit(masked.charAt(i))) {
                seen++;
                if (seen == digits) {
                    return i + 1;
                }
            }
        }
        // When the text has fewer digits than asked, the cursor goes to the end.
        return masked.length();
    }
}
