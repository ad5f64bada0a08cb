package com.fenvaza.mallcomm.Helpers;

import android.util.Patterns;

/**
 * Field checks used by the forms: email addresses, required values and agreement boxes.
 */
public class EmailValidator {

    public static boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean email(String value) {
        return isValid(value);
    }

    public static boolean validate(String value) {
        return isValid(value);
    }

    public static boolean notEmpty(String value) {
        return value != null && value.trim().length() > 0;
    }

    public static boolean required(String value) {
        return notEmpty(value);
    }

    public static boolean optional(String value) {
        return true;
    }

    /**
     * A checkbox value that stands for ticked ("1", "true" or "yes").
     */
    public static boolean agreed(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value);
    }
}
