/*
 * Base for activities that report messages in a Snackbar anchored to the main container view, with
 * text wrapped over a configurable number of lines and an optional action button.
 */
package pl.velrolor.seamansbook.activities;

import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import pl.itcraft.seamansbook.R;

public abstract class SnackbarActivity extends FragmentContainerActivity {
    @BindView(R.id.main_container) protected View mMainContainer;

    public void showSnackbar(@StringRes int message) {
        // Passing 0 and null means no action button is attached.
        showSnackbarWithAction(message, 0, null);
    }

    public void showSnackbarWithAction(@StringRes int message, @StringRes int actionTitle,
            View.OnClickListener onClickListener) {
        Snackbar snackbar = Snackbar
                .make(mMainContainer, message, Snackbar.LENGTH_LONG);

        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(getSnackbarMaxLines());

        // The action is added only when there is a listener and a positive string resource id; if
        // either is missing, a plain message shows.
        if (onClickListener != null && actionTitle > 0) {
            snackbar.setAction(actionTitle, onClickListener);
        }

        snackbar.show();
    }

    public void showMessageWithAction(@StringRes int message, @StringRes int actionTitle,
            View.OnClickListener onClickListener) {
        showSnackbarWithAction(message, actionTitle, onClickListener);
    }

    /**
     * Subclasses can override this to allow more or fewer message lines.
     */
    protected int getSnackbarMaxLines() {
        return 5;
    }
}
