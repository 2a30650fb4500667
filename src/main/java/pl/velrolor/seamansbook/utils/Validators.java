package pl.velrolor.seamansbook.utils;

import android.text.TextUtils;
import android.util.Patterns;

import pl.itcraft.seamansbook.R;

/**
 * Form checks. The validate methods give 0 for a valid text, otherwise the string resource of the
 * error to show.
 */
public class Validators {

    /**
     * The register form's check beyond its annotations: at least one letter and one digit.
     */
    public static boolean isValidPassword(String password) {
        // (?s) lets . match line breaks. The look-aheads need a letter and a digit anywhere, and
        // .+ refuses "". So "secret1" passes and "secretpw" fails. \d counts only ASCII 0-9.
        return password != null && password.matches("(?s)(?=.*\\p{L})(?=.*\\d).+");
    }

    public static int validateNotEmpty(String text) {
        // TextUtils.isEmpty is true for both null and "". Text of only spaces counts as filled.
        return TextUtils.isEmpty(text) ? R.string.validation_error_empty_field : 0;
    }

    public static int validateEmail(String text) {
        // The empty check comes first, so the matcher never gets null.
        int empty = validateNotEmpty(text);
        if (empty != 0) {
            return empty;
        }
        // matches() needs the whole text to fit, so surrounding spaces fail.
        return Patterns.EMAIL_ADDRESS.matcher(text).matches() ? 0 : R.string.validation_email_incorrect;
    }

    public static int validatePhone(String text) {
        int empty = validateNotEmpty(text);
        if (empty != 0) {
            return empty;
        }
        return Patterns.PHONE.matcher(text).matches() ? 0 : R.string.validation_phone_incorrect;
    }
}
