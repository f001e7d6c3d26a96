/*
 * Turns a password into its MD5 digest as lowercase hex, giving 32 characters when hashing
 * succeeds.
 */
package com.ralravan.ming.base;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static String md5Password(String password) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            MessageDigest instance = MessageDigest.getInstance("md5");
            // A null password throws NullPointerException here, unlike MD5.md5, which returns an
            // empty string.
            byte[] digest = instance.digest(password.getBytes());
            for (byte b : digest) {
                int number = b & 0xFF;
                String hex = Integer.toHexString(number);
                // A byte of 0x0a gives "a", so a leading "0" keeps it at two digits.
                if (hex.length() == 1) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(hex);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If the lookup failed, the buffer is still empty.
        return stringBuffer.toString();
    }
}
