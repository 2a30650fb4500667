/*
 * Adds toolbar, title and floating action button helpers over bound views, plus a date picker with
 * a clear option. To show the FAB, it is made invisible at zero scale and alpha, and a pre-draw
 * listener is registered. On the next draw, that listener removes itself and calls show after 300
 * ms. Hiding removes the listener and calls hide. onStop hides the FAB, so a pending listener is
 * not left on the view tree.
 */
package pl.velrolor.seamansbook.activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;

import org.joda.time.DateTime;

import pl.itcraft.seamansbook.R;

public abstract class ViewManagerActivity extends SnackbarActivity {

    @BindView(R.id.title_text_view)
    protected TextView mTitle;

    @BindView(R.id.main_fab)
    protected FloatingActionButton mFab;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    /**
     * Created once and reused, so removeOnPreDrawListener finds the same instance that was added.
     */
    private ViewTreeObserver.OnPreDrawListener fabPreDrawListener;

    public void setFabClickListener(View.OnClickListener listener) {
        mFab.setOnClickListener(listener);
    }

    public void setFabShown(boolean shown) {
        if (shown) {
            if (fabPreDrawListener == null) {
                fabPreDrawListener = new FabShowListener();
            }

            mFab.setVisibility(View.INVISIBLE);
            mFab.setScaleX(0);
            mFab.setScaleY(0);
            mFab.setAlpha(0f);

            mFab.getViewTreeObserver().addOnPreDrawListener(fabPreDrawListener);
        } else {
            mFab.getViewTreeObserver().removeOnPreDrawListener(fabPreDrawListener);
            mFab.hide();
        }
    }

    @Override
    protected void onStop() {
        setFabShown(false);

        super.onStop();
    }

    public void hideTitle() {
        mTitle.setVisibility(View.GONE);
    }

    public void setBackNavigationEnabled(boolean enabled) {
        if (enabled) {
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            mToolbar.setNavigationIcon(null);
            mToolbar.setNavigationOnClickListener(null);
        }
    }

    /**
     * Same as setBackNavigationEnabled.
     */
    public void setBackButtonEnabled(boolean enabled) {
        setBackNavigationEnabled(enabled);
    }

    /**
     * DateTime months run 1 to 12, while DatePickerDialog expects 0 to 11, hence the minus one:
     * March (3) becomes 2.
     */
    public void showDatePicker(final DatePickerDialog.OnDateSetListener listener, DateTime date) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                listener, date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());

        // The dialog is its own click listener for OK and Cancel, so those buttons keep the
        // platform behavior, with OK reporting the picked date to listener.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), datePickerDialog);
        // Clear calls the same listener with a null picker and zeros for year, month and day, so
        // the listener must handle a null view.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.clear), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    listener.onDateSet(null, 0, 0, 0);
                }
            }
        });

        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), datePickerDialog);
        datePickerDialog.show();
    }

    public void setActionBarEnabled(boolean enabled) {
        getSupportActionBar().setDisplayShowHomeEnabled(enabled);
    }

    private class FabShowListener implements ViewTreeObserver.OnPreDrawListener {
        @Override
        public boolean onPreDraw() {
            mFab.getViewTreeObserver().removeOnPreDrawListener(this);
            mFab.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFab.show();
                }
            }, 300);
            // Returning true lets the current frame draw. The removal above makes the listener run
            // once per setFabShown(true).
            return true;
        }
    }

}
