/*
 * Turns a filled-in form row into a read-only preview row and inserts it at the end of the form's
 * section in the adapter's list. onAddData takes the holder from the provider, copies its fields
 * into a new database entity, and wraps that entity in a PreviewEntry. insertEntry then places the
 * entry just before the next section header and notifies the adapter. The adapter's item list is
 * changed in place, so the adapter passed in must be the one on screen.
 */
package pl.velrolor.seamansbook.fragments.profile;

import pl.velrolor.seamansbook.adapters.rowadapter.RowAdapter;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.DateSpinner;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.EducationField;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.Header;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.Preview;
import pl.velrolor.seamansbook.callbacks.ScreenActions;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.dao.DBEducation;
import pl.velrolor.seamansbook.model.DataObject;
import pl.velrolor.seamansbook.model.StaticDataHolder;

public class ProfileScreenActions implements ScreenActions {

  /**
   * Its item list is edited directly, so every insertion must be paired with a notify call on this
   * same adapter.
   */
  private final RowAdapter adapter;

  public ProfileScreenActions(final RowAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onAddData(final ScreenActions.DataProvider dataProvider, final int position, final int viewType) {
    final StaticDataHolder staticDataHolder = dataProvider.getData();
    if (staticDataHolder == null) {
      return;
    }
    // 4: education form, shown as a preview of type 6; 2: detail form
    if (viewType == 4) {
      final EducationField.EducationEntry educationEntry = (EducationField.EducationEntry) staticDataHolder;
      final DBEducation dbEducation = new DBEducation();
      // An id of 0 means the row was never stored, so the id is left unset; a nonzero id keeps the
      // preview linked to its stored row when it is saved again.
      if (educationEntry.getItemId() != 0) {
        dbEducation.setId(educationEntry.getItemId());
      }
      dbEducation.setSchoolName(educationEntry.getTitle());
      dbEducation.setStartDate(educationEntry.getStartDate());
      dbEducation.setEndDate(educationEntry.getEndDate());
      final DataObject dataObject = DataObject.getFromEntity(dbEducation);
      final Preview.PreviewEntry newEntry = new Preview.PreviewEntry(dataObject, 6);
      insertEntry(newEntry, position);
    } else if (viewType == 2) {
      final DateSpinner.DateSpinnerData dataHolder = (DateSpinner.DateSpinnerData) staticDataHolder;
      final DBDetails details = new DBDetails();
      if (dataHolder.getId() != 0) {
        details.setId(dataHolder.getId());
      }
      details.setName(dataHolder.getCountry());
      details.setExpiredDate(dataHolder.getExpiredDate());
      details.setType(dataHolder.getDetailsType());
      // The preview's type is the detail type itself, so later counting of previews per type sees
      // this entry under that type.
      final Preview.PreviewEntry newEntry =
          new Preview.PreviewEntry(DataObject.getFromEntity(details), dataHolder.getDetailsType());
      insertEntry(newEntry, position);
    }
  }

  /**
   * Walks forward from position + 1 to the first HeaderEntry and returns its index. If no header
   * follows, it returns itemCount - 1. Example: items [Header, form, row, Header] with position 1
   * checks index 2, then finds the header at 3 and returns 3.
   */
  private int findNextHeaderPosition(final int position) {
    int result = position;
    final int itemCount = adapter.getItemCount();
    do {
      if (++result >= itemCount) {
        return itemCount - 1;
      }
    } while (!(adapter.getItems().get(result) instanceof Header.HeaderEntry));
    return result;
  }

  private void insertEntry(final Object newEntry, final int position) {
    final int headerPosition = findNextHeaderPosition(position);
    // Adding at the header's index pushes the header down one place, so the new entry becomes the
    // last row of the current section.
    adapter.getItems().add(headerPosition, newEntry);
    adapter.notifyItemInserted(headerPosition);
  }
}
