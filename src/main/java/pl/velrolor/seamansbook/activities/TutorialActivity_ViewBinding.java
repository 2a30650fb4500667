/*
 * Binds TutorialActivity's pager and radio group to views found in the source view. It routes
 * clicks on the skip, sign-in and create-account views to the matching handler methods through
 * debouncing listeners. The constructor fails if a required view is missing, and it keeps the
 * clickable views so unbind can detach their listeners. unbind clears the fields and listeners,
 * then lets the superclass unbind its part, and throws if called twice.
 */
package pl.velrolor.seamansbook.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class TutorialActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TutorialActivity target;

  private View skipButton;
  private View signInButton;
  private View createAccountButton;

  public TutorialActivity_ViewBinding(TutorialActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted strings name the binding target in the error raised when the view is absent or of
    // another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tutorial_skip, "method 'onSkipClicked'");
    skipButton = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tutorial_sign_in, "method 'onSignInClicked'");
    signInButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tutorial_create_account, "method 'onCreateAccountClicked'");
    createAccountButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateAccountClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TutorialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.radioGroup = null;

    skipButton.setOnClickListener(null);
    skipButton = null;
    signInButton.setOnClickListener(null);
    signInButton = null;
    createAccountButton.setOnClickListener(null);
    createAccountButton = null;

    super.unbind();
  }
}
