/*
 * Checks phone strings against a precompiled mobile-number pattern; matches() requires the whole
 * string to fit.
 */
package com.ralravan.ming.base.utils;

import java.util.regex.Pattern;

public class Utils {
    /** Mainland China mobile number: 11 digits, "1" then 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobilePhone(String phone) {
        return MOBILE.matcher(phone).matches();
    }
}
