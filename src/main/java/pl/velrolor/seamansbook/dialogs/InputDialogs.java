/*
 * Shows an AlertDialog with a subclass-chosen title around one inflated e-mail field, and on OK
 * passes the field's trimmed text to the registered EmailInputListener; Cancel just closes it.
 * ForgotPasswordDialog is one such subclass, supplying only its title.
 */
package pl.velrolor.seamansbook.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import pl.itcraft.seamansbook.R;

/**
 * Base of the dialogs that ask for an e-mail address: a title, one e-mail field, OK and Cancel.
 * OK hands the trimmed address to the listener.
 */
public abstract class InputDialogs {

    public interface EmailInputListener {
        void onEmailEntered(String email);
    }

    private final Context context;
    private final int titleRes;
    private final View view;
    private EmailInputListener listener;

    protected InputDialogs(Context context, ViewGroup root, int titleRes) {
        this.context = context;
        this.titleRes = titleRes;
        // Passing root with false borrows its layout parameters without attaching the view, since
        // the dialog adds the view itself.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_email_input, root, false);
    }

    public InputDialogs setListener(EmailInputListener listener) {
        this.listener = listener;
        // Returning this allows chaining, as in new
        // ForgotPasswordDialog(...).setListener(l).show().
        return this;
    }

    public void show() {
        final EditText email = (EditText) view.findViewById(R.id.dialog_email);
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener field is read when OK is tapped, not when show runs;
                        // trimming turns " name " into "name".
                        listener.onEmailEntered(email.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }
}
