package ru.lorrenia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Phone field of the profile's contacts screen. It masks the number as PhoneMaskView does:
 * getText() gives the formatted number the profile stores as the phone's format, noMask() the bare
 * number it stores as the phone's number.
 */
public class PhoneProfileMaskView extends PhoneMaskView {

    /**
     * Adds nothing to PhoneMaskView; the constructors pass straight through so the view can be
     * inflated from a layout, with or without a style.
     */
    public PhoneProfileMaskView(Context context) {
        super(context);
    }

    public PhoneProfileMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneProfileMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
