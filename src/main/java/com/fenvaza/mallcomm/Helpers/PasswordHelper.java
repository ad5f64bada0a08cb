/*
 * Checks password strength and builds random strings from one SecureRandom shared by all calls.
 */
package com.fenvaza.mallcomm.Helpers;

import java.security.SecureRandom;

/**
 * Password rules and generation.
 */
public class PasswordHelper {

    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom random = new SecureRandom();

    /**
     * At least 8 characters with a letter and a digit.
     */
    public static boolean isComplexEnough(String password) {
        if (password == null || password.length() < 8) {
            return false;
        }
        boolean letter = false;
        boolean digit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // Any Unicode letter or digit counts, so "abcdefg1" passes while "abcdefgh" and
            // "12345678" fail.
            letter |= Character.isLetter(c);
            digit |= Character.isDigit(c);
        }
        return letter && digit;
    }

    public static boolean isValidPassword(String password) {
        return isComplexEnough(password);
    }

    public static String generateRandomPassword(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits; a length of 0
            // gives an empty string, and a negative one throws in the StringBuilder constructor.
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * The numbers written as digits, joined.
     */
    public static String intsToLetters(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int value : values) {
            // Values are appended in decimal with no separators, so {1, 23} gives "123", and a
            // negative value keeps its minus sign.
            sb.append(value);
        }
        return sb.toString();
    }
}
