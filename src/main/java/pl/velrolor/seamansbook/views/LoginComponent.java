/*
 * Compound view that inflates its own layout into itself, binds its children and colors, and shows
 * a login or logout label and color depending on whether stored preferences say the user is logged
 * in. The state is read only once, during construction.
 */
package pl.velrolor.seamansbook.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.itcraft.seamansbook.R;

public class LoginComponent extends LinearLayout {

    @BindView(R.id.login_state_txt)
    TextView loginStateText;
    @BindView(R.id.login_state)
    View loginStateView;

    @BindColor(R.color.switch_on)
    int logoutColor;
    @BindColor(R.color.switch_off)
    int loginColor;

    public LoginComponent(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflation must come before binding, because the bound views come from the inflated
        // layout.
        inflateLayout(context);
        ButterKnife.bind(this);
        updateLoginState();
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view places the layout's children directly under it.
        inflater.inflate(R.layout.login_component_view, this, true);
    }

    private void updateLoginState() {
        boolean logged = AppPreferences.isUserLoggedIn(getContext());

        // A logged-in user sees the logout label with the switch-on color; otherwise the login
        // label with the switch-off color.
        if(logged){
            loginStateText.setText(R.string.logout);
            loginStateView.setBackgroundColor(logoutColor);
        }else {
            loginStateText.setText(R.string.login);
            loginStateView.setBackgroundColor(loginColor);
        }
    }
}
