package pl.velrolor.seamansbook.activities;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import pl.itcraft.seamansbook.R;

/**
 * Base activity with view binding, optional event bus registration and snackbar helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @BindView(R.id.main_container)
    protected View mMainContainer;

    /**
     * Maximum number of text lines shown in a snackbar.
     *
     * @return integer
     */
    protected int getSnackbarMaxLines() {
        // Subclasses may override this to allow more or fewer wrapped lines.
        return 5;
    }

    protected abstract int getLayoutResId();

    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before binding, or the lookups of the bound views fail.
        setContentView(getLayoutResId());

        // Binds the annotated fields; views missing from the layout fail here rather than later.
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isEventBusEnabled()) {
            // Registration is paired with the unregister in onStop, so events reach this activity
            // only between onStart and onStop.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Checks registration instead of the flag, so a subclass whose flag changed never gets an
        // unregister for a subscriber that was not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * Returns the root content view.
     *
     * @return ViewGroup
     */
    protected final ViewGroup getContentView() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    /**
     * Show snackbar with specific string.
     *
     * @param text String resource
     */
    public void showSnackbar(final int text) {
        showSnackbarAction(text, 0, null);
    }

    /**
     * Show snackbar with specific string and action button that calls the normal
     * listener.
     *
     * @param contentRes    text id
     * @param actionTextRes button id
     * @param listener      on click listener
     */
    public void showSnackbarAction(final int contentRes, final int actionTextRes,
                                   final View.OnClickListener listener) {
        final Snackbar snackbar = Snackbar.make(mMainContainer, contentRes,
                Snackbar.LENGTH_LONG);
        // The snackbar text view is looked up by id so long messages can wrap up to
        // getSnackbarMaxLines() lines instead of the default.
        final TextView textView = (TextView) snackbar
                .getView().findViewById(pl.itcraft.seamansbook.R.id.snackbar_text);
        textView.setMaxLines(getSnackbarMaxLines());

        // The action button appears only with both a listener and a positive resource id;
        // showSnackbar(int) passes 0 and null to show plain text.
        if (null != listener && actionTextRes > 0) {
            snackbar.setAction(actionTextRes, listener);
        }
        snackbar.show();
    }

    /**
     * Show Snackbar with specific string.
     *
     * @param text CharSequence
     */
    public void showSnackbar(final CharSequence text) {
        final Snackbar snackbar = Snackbar.make(mMainContainer, text,
                Snackbar.LENGTH_LONG);
        final TextView textView = (TextView) snackbar
                .getView().findViewById(pl.itcraft.seamansbook.R.id.snackbar_text);
        textView.setMaxLines(getSnackbarMaxLines());
        snackbar.show();
    }
}
