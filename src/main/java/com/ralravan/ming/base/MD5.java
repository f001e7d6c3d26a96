/*
 * Hashes a string with MD5 and returns the digest as lowercase hexadecimal text, or an empty
 * string for null or empty input or when the algorithm lookup fails.
 */
package com.ralravan.ming.base;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public static String md5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that encoding.
            byte[] result = messageDigest.digest(text.getBytes());
            // lowercase hex, two digits per byte
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                // Masking maps a negative byte such as -1 to 255, so toHexString yields "ff"
                // rather than "ffffffff".
                int number = b & 255;
                String str = Integer.toHexString(number);
                if (str.length() == 1) {
                    sb.append("0");
                }
                sb.append(str);
            }

            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
