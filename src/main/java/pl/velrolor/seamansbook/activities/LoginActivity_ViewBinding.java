/*
 * Binds LoginActivity's fields and click handlers to views found in the source view, on top of the
 * main container bound by the BaseActivity binder. Each required lookup fails, naming the field or
 * method, if its view is missing. unbind undoes this in order: it clears the fields, removes the
 * click listeners, then lets the parent clear its own binding.
 */
package pl.velrolor.seamansbook.activities;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View signInView;

  private View createAccountView;

  private View forgotPasswordView;

  private View resendLinkView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The parent binds the main container first and keeps its own target reference for its unbind.
    super(target, source);

    this.target = target;

    View view;
    target.emailContainer = Utils.findRequiredViewAsType(source, R.id.login_email_container, "field 'emailContainer'", TextInputLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'emailEditText'", TextInputEditText.class);
    target.passwordContainer = Utils.findRequiredViewAsType(source, R.id.login_password_container, "field 'passwordContainer'", TextInputLayout.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'passwordEditText'", TextInputEditText.class);
    target.loginContactTextView = Utils.findRequiredViewAsType(source, R.id.login_contact_txt, "field 'loginContactTextView'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.login_sign_in, "method 'onSignInClicked'");
    // Each clicked view is kept so unbind can remove its listener.
    signInView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap cannot trigger the same
    // handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_create_account, "method 'onCreateAccountClicked'");
    createAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateAccountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forgot_password, "method 'onForgotPasswordClicked'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_resend_link, "method 'onResendLinkClicked'");
    resendLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResendLinkClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw rather than clear the fields again.
    this.target = null;

    target.emailContainer = null;
    target.emailEditText = null;
    target.passwordContainer = null;
    target.passwordEditText = null;
    target.loginContactTextView = null;

    signInView.setOnClickListener(null);
    signInView = null;
    createAccountView.setOnClickListener(null);
    createAccountView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    resendLinkView.setOnClickListener(null);
    resendLinkView = null;

    // The parent unbind runs last and clears the main container through its own target reference.
    super.unbind();
  }
}
