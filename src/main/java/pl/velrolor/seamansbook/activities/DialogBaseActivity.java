/*
 * Base for edit screens that shows the app's standard alert dialogs and the calendar total dialog,
 * on top of the toolbar and FAB helpers it inherits. Subclasses supply leaveScreen and
 * setEditMode, and setSaveSuccessful passes the save result to leaveScreen whether it is true or
 * false. The confirm helpers share one shape: a caller-supplied positive listener and a negative
 * button that only dismisses. The total dialog stores the initial total in AppPreferences, may
 * consume days through DaoRW, schedules a settings sync and announces the change on EventBus.
 */
package pl.velrolor.seamansbook.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import pl.velrolor.seamansbook.values.DataChangedEvent;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.sync.SyncScheduler;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.velrolor.seamansbook.views.calendar.TotalDialog;
import pl.itcraft.seamansbook.R;

public abstract class DialogBaseActivity extends ViewManagerActivity {

    public abstract void leaveScreen(boolean saved);

    public abstract void setEditMode(boolean editMode);

    public void setSaveSuccessful(boolean saveSuccessful) {
        leaveScreen(saveSuccessful);
    }

    /**
     * Shows a single OK button that dismisses the dialog. Passing 0 as the negative label tells
     * showAlertDialog to add no second button.
     */
    public void showMessageDialog(int title, int message) {
        showAlertDialog(title, message, R.string.alert_dialog_ok, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, null);
    }

    /**
     * All int arguments are string resource ids. The positive button is always added, but the
     * negative one is added only when negative is non-zero, so 0 means "no negative button".
     */
    protected void showAlertDialog(int title, int message, int positive, int negative,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener);

        if (negative != 0) {
            dialogBuilder.setNegativeButton(negative, negativeListener);
        }

        dialogBuilder.show();
    }

    /**
     * Uses the same leave-style button labels as showEditDialog. Only the title and message
     * differ.
     */
    public void showCalendarConflictDialog(DialogInterface.OnClickListener listener) {
        showConfirmDialog(R.string.alert_dialog_calendar_conflict_title,
                R.string.alert_dialog_calendar_conflict_text, listener);
    }

    public void showEditDialog(DialogInterface.OnClickListener listener) {
        showConfirmDialog(R.string.alert_dialog_edit_title, R.string.alert_dialog_edit_text, listener);
    }

    /**
     * daysSelected is passed unchanged into the TotalDialog built below.
     */
    public void showTotalDialog(int daysSelected) {
        buildTotalDialog(daysSelected);
    }

    /**
     * Builds an alert dialog: the positive button runs the caller's listener and the negative one
     * only dismisses.
     */
    private void showConfirmDialog(int title, int message, DialogInterface.OnClickListener listener) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.alert_dialog_leave_positive, listener)
                .setNegativeButton(R.string.alert_dialog_leave_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void buildTotalDialog(final int daysSelected) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.calendar_dialog_title);

        // Inflated with a null parent because the dialog supplies the container through setView.
        View layout = LayoutInflater.from(this).inflate(R.layout.total_dialog, null);
        // Seeded with the stored initial total and the day count. The positive handler later reads
        // the user's values back from this instance.
        final TotalDialog totalDialog = new TotalDialog(layout,
                AppPreferences.getInitialTotal(getApplicationContext()), daysSelected);

        builder.setView(layout);

        // Saves the new initial total, consumes days only when both values are non-negative, then
        // syncs settings and posts a DataChangedEvent(true).
        builder.setPositiveButton(R.string.calendar_dialog_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                int initial = totalDialog.getInitialValue();
                int difference = totalDialog.getWorkDays() - totalDialog.getMinusDays();
                int consumption = totalDialog.getMinusDays();

                // Saved before the consumption check, so the initial total is kept even when no
                // days are consumed.
                AppPreferences.setInitialTotal(getApplicationContext(), initial);

                // Example: with 10 work days and 3 minus days, difference is 7 and consumption is
                // 3, so 3 days are consumed. With 2 work days and 3 minus days, difference is -1
                // and nothing is consumed.
                if (consumption >= 0 && difference >= 0) {
                    DaoRW.getInstance().consumeDays(consumption);
                }

                SyncScheduler.syncCategories(DialogBaseActivity.this, "settings");
                EventBus.getDefault().post(new DataChangedEvent(true));
            }
        });
        builder.setNegativeButton(R.string.calendar_dialog_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
