/*
 * Connects a TaskFormHolder to its item layout. The constructor finds each required view by id,
 * casts it into the holder's field and installs listeners that forward clicks and check changes to
 * pickDate, save and onChecked. The four views with listeners are kept in their own fields so
 * unbind can detach the listeners and drop every reference. unbind may run only once; a second
 * call throws IllegalStateException.
 */
package pl.velrolor.seamansbook.adapters.calendar.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import pl.itcraft.seamansbook.R;

public class TaskFormHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private TaskFormHolder target;

  private View startDateTarget;

  private View endDateTarget;

  private View addButtonTarget;

  private View deleteTarget;

  public TaskFormHolder_ViewBinding(final TaskFormHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the message names the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.start_date, "field 'mStartDateView' and method 'pickDate'");
    target.mStartDateView = Utils.castView(view, R.id.start_date, "field 'mStartDateView'", MaterialEditText.class);
    startDateTarget = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap posts only one DateSelectedEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickDate(v);
      }
    });
    // The end date field also calls pickDate. That method tells the two fields apart by view
    // id, so this routing is intended.
    view = Utils.findRequiredView(source, R.id.end_date, "field 'mEndDateView' and method 'pickDate'");
    target.mEndDateView = Utils.castView(view, R.id.end_date, "field 'mEndDateView'", MaterialEditText.class);
    endDateTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickDate(v);
      }
    });
    target.mTypeSea = Utils.findRequiredViewAsType(source, R.id.type_sea, "field 'mTypeSea'", RadioButton.class);
    target.mTypeCourse = Utils.findRequiredViewAsType(source, R.id.type_course, "field 'mTypeCourse'", RadioButton.class);
    target.mTypeTravel = Utils.findRequiredViewAsType(source, R.id.type_travel, "field 'mTypeTravel'", RadioButton.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", MaterialEditText.class);
    target.mDateError = Utils.findRequiredViewAsType(source, R.id.date_error, "field 'mDateError'", TextView.class);
    target.mTypeError = Utils.findRequiredViewAsType(source, R.id.type_error, "field 'mTypeError'", TextView.class);
    // save is reached only through this debounced listener, so one double tap runs validation and
    // the listener call once.
    view = Utils.findRequiredView(source, R.id.add_button, "field 'mAddButton' and method 'save'");
    target.mAddButton = Utils.castView(view, R.id.add_button, "field 'mAddButton'", Button.class);
    addButtonTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onChecked'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", CheckBox.class);
    deleteTarget = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    TaskFormHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the holder's view fields lets the layout be released even if the holder object
    // stays alive.
    target.mStartDateView = null;
    target.mEndDateView = null;
    target.mTypeSea = null;
    target.mTypeCourse = null;
    target.mTypeTravel = null;
    target.mComment = null;
    target.mDateError = null;
    target.mTypeError = null;
    target.mAddButton = null;
    target.mDelete = null;

    // The listeners are removed so a late click or check change can't call into a holder whose
    // view fields are now null.
    startDateTarget.setOnClickListener(null);
    startDateTarget = null;
    endDateTarget.setOnClickListener(null);
    endDateTarget = null;
    addButtonTarget.setOnClickListener(null);
    addButtonTarget = null;
    ((CompoundButton) deleteTarget).setOnCheckedChangeListener(null);
    deleteTarget = null;
  }
}
