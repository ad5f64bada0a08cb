package validation;

import forms.FieldStyle;

/**
 * Ready-made field validators.
 */
public class Validators {

    /**
     * Accepts text that fits one of the masks: '9' stands for a digit, 'A' for a letter, any other
     * character for itself.
     */
    public static FieldStyle matching(final String[] masks) {
        return (text) -> {
            // Null text never matches, and an empty mask array rejects all text.
            if (text == null) {
                return false;
            }
            for (String mask : masks) {
                if (fits(mask, text)) {
                    return true;
                }
            }
            return false;
        };
    }

    private static boolean fits(String mask, String text) {
        // Lengths must be equal, so "999" accepts "123" but not "12" or "1234".
        if (mask.length() != text.length()) {
            return false;
        }
        for (int i = 0; i < mask.length(); i++) {
            char m = mask.charAt(i);
            char c = text.charAt(i);
            // isDigit and isLetter accept any Unicode digit or letter, not only ASCII.
            if (m == '9') {
                if (!Character.isDigit(c)) return false;
            } else if (m == 'A') {
                if (!Character.isLetter(c)) return false;
            } else if (m != c) {
                return false;
            }
        }
        return true;
    }
}
