/*
 * Wires a TimePeriodSummary to its layout. The container view is stored and given a debounced
 * click listener that calls onClick, and the three text views are found by id. unbind releases
 * them and removes the listener, and it fails on a second call.
 */
package pl.velrolor.seamansbook.adapters.calendar.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.itcraft.seamansbook.R;

public class TimePeriodSummary_ViewBinding implements Unbinder {
  private TimePeriodSummary target;

  private View containerTarget;

  public TimePeriodSummary_ViewBinding(final TimePeriodSummary target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.history_summary_container, "field 'mContainer' and method 'onClick'");
    target.mContainer = view;
    containerTarget = view;
    // Debouncing drops a second tap until the main thread re-enables clicks, so a double tap
    // reports only one selection.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mYear = Utils.findRequiredViewAsType(source, R.id.year, "field 'mYear'", TextView.class);
    target.mWorkSummary = Utils.findRequiredViewAsType(source, R.id.work_summary, "field 'mWorkSummary'", TextView.class);
    target.mHomeSummary = Utils.findRequiredViewAsType(source, R.id.home_summary, "field 'mHomeSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    TimePeriodSummary target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mYear = null;
    target.mWorkSummary = null;
    target.mHomeSummary = null;

    // Without this, the container could still call onClick on a holder whose fields are now null.
    containerTarget.setOnClickListener(null);
    containerTarget = null;
  }
}
