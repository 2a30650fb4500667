package pl.velrolor.seamansbook.dialogs;

import android.content.Context;
import android.view.ViewGroup;

import pl.itcraft.seamansbook.R;

/**
 * Asks for the e-mail address to which the account's activation link is sent again.
 */
public class ResendLinkDialog extends InputDialogs {

    /**
     * The same e-mail form as InputDialogs, titled for resending the activation link.
     */
    public ResendLinkDialog(Context context, ViewGroup root) {
        super(context, root, R.string.login_resend_link);
    }
}
