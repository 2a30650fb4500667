/*
 * Connects RegisterActivity's annotated fields to views in the inflated layout and later undoes
 * that. The constructor runs the parent binding first, then looks up each view by id with a type
 * check, wires the create-account button to onCreateAccountClicked and resolves the two colors
 * from the source view's context. unbind may run once: it clears every view field and the button's
 * listener, then lets the parent clear its own bindings.
 */
package pl.velrolor.seamansbook.activities;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View registerCreateView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is absent from the layout or the view has a
    // different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.register_scroll_view, "field 'scrollView'", ScrollView.class);
    target.emailContainer = Utils.findRequiredViewAsType(source, R.id.register_email_container, "field 'emailContainer'", TextInputLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.register_email, "field 'emailEditText'", TextInputEditText.class);
    target.passwordContainer = Utils.findRequiredViewAsType(source, R.id.register_password_container, "field 'passwordContainer'", TextInputLayout.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'passwordEditText'", TextInputEditText.class);
    target.rePasswordContainer = Utils.findRequiredViewAsType(source, R.id.register_re_password_container, "field 'rePasswordContainer'", TextInputLayout.class);
    target.rePasswordEditText = Utils.findRequiredViewAsType(source, R.id.register_re_password, "field 'rePasswordEditText'", TextInputEditText.class);
    target.termsCheckBox = Utils.findRequiredViewAsType(source, R.id.terms_check_box, "field 'termsCheckBox'", AppCompatCheckBox.class);
    target.termsCheckBoxText = Utils.findRequiredViewAsType(source, R.id.terms_check_box_text, "field 'termsCheckBoxText'", AppCompatTextView.class);
    target.countrySpinnerError = Utils.findRequiredViewAsType(source, R.id.register_country_spinner_error, "field 'countrySpinnerError'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    view = Utils.findRequiredView(source, R.id.register_create, "method 'onCreateAccountClicked'");
    registerCreateView = view;
    // Debouncing drops a second tap that arrives before the first has been handled, so a quick
    // double tap does not start two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreateAccountClicked();
      }
    });

    // Colors are read once from the source view's context and stored as plain ints.
    Context context = source.getContext();
    target.black = ContextCompat.getColor(context, R.color.black);
    target.formError = ContextCompat.getColor(context, R.color.switch_off);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.scrollView = null;
    target.emailContainer = null;
    target.emailEditText = null;
    target.passwordContainer = null;
    target.passwordEditText = null;
    target.rePasswordContainer = null;
    target.rePasswordEditText = null;
    target.termsCheckBox = null;
    target.termsCheckBoxText = null;
    target.countrySpinnerError = null;
    target.bottomLine = null;

    // Removing the listener drops the button's reference to this binding and to the activity.
    registerCreateView.setOnClickListener(null);
    registerCreateView = null;

    // Parent bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
