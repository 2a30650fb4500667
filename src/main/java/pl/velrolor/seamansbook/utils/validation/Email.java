/*
 * Marks a field for Saripaar validation through CustomEmailRule. It is kept at runtime so the
 * library can read it, and its three elements have defaults.
 */
package pl.velrolor.seamansbook.utils.validation;

import com.mobsandgeeks.saripaar.annotation.ValidateUsing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ValidateUsing(CustomEmailRule.class)
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Email {

    String message() default "Invalid email!";

    int messageResId() default -1;

    int sequence() default -1;

}
