/*
 * Fills a LoginComponent's two views and two colors from a source view, throwing if a required
 * view is missing or the text view has the wrong type. Unbinding clears only the views, leaving
 * the plain int colors in place, and a second unbind throws.
 */
package pl.velrolor.seamansbook.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class LoginComponent_ViewBinding implements Unbinder {
  private LoginComponent target;

  public LoginComponent_ViewBinding(LoginComponent target, View source) {
    this.target = target;

    target.loginStateText = Utils.findRequiredViewAsType(source, R.id.login_state_txt, "field 'loginStateText'", TextView.class);
    target.loginStateView = Utils.findRequiredView(source, R.id.login_state, "field 'loginStateView'");
    // Colors are resolved against the source view's context.
    Context context = source.getContext();
    target.logoutColor = ContextCompat.getColor(context, R.color.switch_on);
    target.loginColor = ContextCompat.getColor(context, R.color.switch_off);
  }

  @Override
  public void unbind() {
    LoginComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginStateText = null;
    target.loginStateView = null;
  }
}
