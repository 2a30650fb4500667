package pl.velrolor.seamansbook.dialogs;

import android.content.Context;
import android.view.ViewGroup;

import pl.itcraft.seamansbook.R;

/**
 * Asks for the e-mail address of the account whose password is to be reset.
 */
public class ForgotPasswordDialog extends InputDialogs {

    /**
     * The title names the request; the field, the buttons and the listener come from InputDialogs.
     */
    public ForgotPasswordDialog(Context context, ViewGroup root) {
        super(context, root, R.string.login_forgot_password);
    }
}
