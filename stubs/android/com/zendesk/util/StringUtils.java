// Stand-in for the Zendesk support SDK, which no registry here serves: its string helper, written
// from the app's one call (StringUtils.hasLength).
package com.zendesk.util;

public final class StringUtils {

    private StringUtils() {}

    /** True when the string is not null and holds at least one character. */
    public static boolean hasLength(String value) {
        return value != null && value.length() > 0;
    }
}
