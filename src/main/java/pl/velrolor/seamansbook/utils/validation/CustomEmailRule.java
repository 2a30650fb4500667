/*
 * Validation rule for the Email annotation: a string passes only when Android's built-in email
 * pattern matches all of it.
 */
package pl.velrolor.seamansbook.utils.validation;

import android.util.Patterns;

import com.mobsandgeeks.saripaar.AnnotationRule;

public class CustomEmailRule extends AnnotationRule<Email, String> {

    protected CustomEmailRule(Email rule) {
        super(rule);
    }

    @Override
    public boolean isValid(String email)  {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

}
