/*
 * Validates the profile form held in a RowAdapter and, when it passes, saves it. Name, e-mail,
 * phone and position go to AppPreferences; details and education go to the database; removed items
 * are deleted; then a sync is scheduled and the screen moves on. onClick first makes one pass over
 * the rows. It collects the values, counts the entries of each required detail type and records
 * which row positions need redrawing. It then checks that each required type has at least one
 * entry. On failure it redraws the recorded rows and passes the first recorded position to
 * errorHandler. saveDetails and saveEducation write preview rows inside DaoRW save callbacks.
 */
package pl.velrolor.seamansbook.fragments.profile;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.velrolor.seamansbook.activities.ActivityFragments;
import pl.velrolor.seamansbook.activities.DialogBaseActivity;
import pl.velrolor.seamansbook.adapters.rowadapter.RowAdapter;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.DateSpinner;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.EducationField;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.Field;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.Preview;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.SpinnerHolder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.ValidatedDataHolder;
import pl.velrolor.seamansbook.callbacks.ChangeListener;
import pl.velrolor.seamansbook.callbacks.ClickListenerBase;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.dao.DBEducation;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.dao.DaoSession;
import pl.velrolor.seamansbook.fragments.TabFragment;
import pl.velrolor.seamansbook.fragments.cv.CvPreviewFragment;
import pl.velrolor.seamansbook.model.DoubleDateDataObject;
import pl.velrolor.seamansbook.model.simple.SimpleIdObject;
import pl.velrolor.seamansbook.sync.SyncScheduler;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.itcraft.seamansbook.R;

public class SaveProfileClickListener extends ClickListenerBase {

  /**
   * Receives the position of the first recorded error row, so the screen can move to it.
   */
  private final ChangeListener errorHandler;

  private final RowAdapter adapter;

  private final Activity activity;

  /**
   * Decides where the screen goes after a successful save: the CV preview when false, leaving the
   * screen when true.
   */
  private final boolean inTabMode;

  public SaveProfileClickListener(final Activity activity, final RowAdapter adapter, final boolean inTabMode,
                                  final ChangeListener errorHandler) {
    this.activity = activity;
    this.adapter = adapter;
    this.inTabMode = inTabMode;
    this.errorHandler = errorHandler;
  }

  @Override
  public void onClick(final View view) {
    final List<Object> items = adapter.getItems();
    // Items the user removed from the list; they are deleted from the database only when the form
    // is valid.
    final List<SimpleIdObject> itemsToRemove = adapter.getRemovedItems();
    // Positions to redraw when validation fails. This includes rows whose error was set or
    // cleared, and every education row.
    final List<Integer> errorPosition = new ArrayList<>();
    boolean valid = true;
    final Context appContext = activity.getApplicationContext();
    String name = null;
    String email = null;
    String phoneNumber = null;
    String preferredPosition = null;
    // Index of the last DateSpinner row of each required detail type found in the pass, or -1
    // until one is found. The missing-entry error is shown on that row.
    int certificate = -1;
    int medicalCertificate = -1;
    int passport = -1;
    int seamansBook = -1;
    // Per-type counts that sum valid spinner rows and preview rows, so a type is satisfied by
    // either kind. Example: two passport previews and an empty passport spinner give
    // passportCounter 2.
    int certificateCounter = 0;
    int medicalCertificateCounter = 0;
    int passportCounter = 0;
    int seamansBookCounter = 0;
    for (int i = 0; i < items.size(); i++) {
      final Object object = items.get(i);
      if (object instanceof Field.FieldEntry) {
        final Field.FieldEntry field = (Field.FieldEntry) object;
        // 0: name and surname, 1: e-mail, 2: optional phone number; a computed value of 0 means the input is valid
        switch (field.getValidationMode()) {
          case 0:
            if (field.computeErrorResId() == 0) {
              name = field.getText();
            } else {
              valid = false;
              errorPosition.add(i);
            }
            break;

          case 1:
            if (field.computeErrorResId() == 0) {
              email = field.getText();
            } else {
              valid = false;
              errorPosition.add(i);
            }
            break;

          // An invalid phone number does not block saving; it is simply not collected.
          case 2:
            if (field.computeErrorResId() == 0) {
              phoneNumber = field.getText();
            }
            break;

          default:
            throw new IllegalStateException("Wrong holder type:" + field.getValidationMode());
        }
      } else if (object instanceof SpinnerHolder.SpinnerData) {
        final SpinnerHolder.SpinnerData spinnerData = (SpinnerHolder.SpinnerData) object;
        if (spinnerData.validate(activity)) {
          preferredPosition = spinnerData.getSelectedKey();
        } else {
          valid = false;
          errorPosition.add(i);
        }
      } else if (object instanceof DateSpinner.DateSpinnerData) {
        final DateSpinner.DateSpinnerData spinnerData = (DateSpinner.DateSpinnerData) object;
        // Detail types 0, 1, 3 and 4 each need at least one entry
        switch (spinnerData.getDetailsType()) {
          case 0:
            // Only a row that validates adds to the count, but its position is recorded either
            // way, so a later missing-entry error has a row to attach to.
            if (spinnerData.validate(activity)) {
              certificateCounter++;
            }
            certificate = i;
            break;

          case 3:
            if (spinnerData.validate(activity)) {
              medicalCertificateCounter++;
            }
            medicalCertificate = i;
            break;

          case 1:
            if (spinnerData.validate(activity)) {
              passportCounter++;
            }
            passport = i;
            break;

          case 4:
            if (spinnerData.validate(activity)) {
              seamansBookCounter++;
            }
            seamansBook = i;
            break;

          default:
            // The &= keeps any earlier failure. The position is recorded even when the row is
            // valid, so it is redrawn if the form fails.
            valid &= spinnerData.validate(activity);
            errorPosition.add(i);
        }
      } else if (object instanceof EducationField.EducationEntry) {
        final EducationField.EducationEntry educationData = (EducationField.EducationEntry) object;
        // Each education row is validated the same way and queued for redraw whatever its result.
        valid &= educationData.validate(activity);
        errorPosition.add(i);
      } else if (object instanceof Preview.PreviewEntry) {
        final Preview.PreviewEntry previewEntry = (Preview.PreviewEntry) object;
        // Preview rows count toward their detail type; type 6 (education) and any other type are
        // not counted.
        if (previewEntry.getDetailsType() == 4) {
          seamansBookCounter++;
        } else if (previewEntry.getDetailsType() == 1) {
          passportCounter++;
        } else if (previewEntry.getDetailsType() == 3) {
          medicalCertificateCounter++;
        } else if (previewEntry.getDetailsType() == 0) {
          certificateCounter++;
        }
      }
    }

    final DateSpinner.DateSpinnerData certificateData =
        (DateSpinner.DateSpinnerData) items.get(certificate);
    final DateSpinner.DateSpinnerData medicalCertificateData =
        (DateSpinner.DateSpinnerData) items.get(medicalCertificate);
    final DateSpinner.DateSpinnerData passportData = (DateSpinner.DateSpinnerData) items.get(passport);
    final DateSpinner.DateSpinnerData seamansBookData =
        (DateSpinner.DateSpinnerData) items.get(seamansBook);
    // When no entry of the type exists, the error is set and saving is blocked. Otherwise a
    // leftover error is cleared and the row queued for redraw so the message goes away. Example:
    // the seaman's book row showed an error, and then a type 4 preview was added; the counter is
    // now 1, so the error is reset to 0.
    if (seamansBookCounter < 1) {
      seamansBookData.setErrorResId(R.string.validation_error_empty_field);
      errorPosition.add(seamansBook);
      valid = false;
    } else {
      if (seamansBookData.getErrorResId() != 0) {
        seamansBookData.setErrorResId(0);
        errorPosition.add(seamansBook);
      }
    }

    if (passportCounter < 1) {
      passportData.setErrorResId(R.string.validation_error_empty_field);
      errorPosition.add(passport);
      valid = false;
    } else {
      if (passportData.getErrorResId() != 0) {
        passportData.setErrorResId(0);
        errorPosition.add(passport);
      }
    }

    if (medicalCertificateCounter < 1) {
      medicalCertificateData.setErrorResId(R.string.validation_error_empty_field);
      errorPosition.add(medicalCertificate);
      valid = false;
    } else {
      if (medicalCertificateData.getErrorResId() != 0) {
        medicalCertificateData.setErrorResId(0);
        errorPosition.add(medicalCertificate);
      }
    }

    if (certificateCounter < 1) {
      certificateData.setErrorResId(R.string.validation_error_empty_field);
      errorPosition.add(certificate);
      valid = false;
    } else {
      if (certificateData.getErrorResId() != 0) {
        certificateData.setErrorResId(0);
        errorPosition.add(certificate);
      }
    }

    // Saves in this order: preferences, detail previews, then education previews and form rows,
    // then deletions, then the sync request.
    if (valid) {
      AppPreferences.setNameAndSurname(appContext, name);
      AppPreferences.setEmail(appContext, email);
      // The phone number is written only when it is non-empty, so an empty field leaves the stored
      // number unchanged.
      if ((phoneNumber != null) && !phoneNumber.isEmpty()) {
        AppPreferences.setPhoneNumber(appContext, phoneNumber);
      }
      AppPreferences.setPosition(appContext, preferredPosition);
      for (int i = 0; i < items.size(); i++) {
        final Object object = items.get(i);
        // Every preview except type 6 is a detail entry.
        if (object instanceof Preview.PreviewEntry && ((Preview.PreviewEntry) object).getDetailsType() != 6) {
          saveDetails((Preview.PreviewEntry) object);
        }
      }

      for (int i = 0; i < items.size(); i++) {
        final Object object = items.get(i);
        if (object instanceof Preview.PreviewEntry) {
          final Preview.PreviewEntry educationEntry = (Preview.PreviewEntry) object;
          // Type 6 marks an education entry
          if (educationEntry.getDetailsType() == 6) {
            saveEducation(educationEntry);
          }
        } else if (object instanceof ValidatedDataHolder) {
          final ValidatedDataHolder dataHolder = (ValidatedDataHolder) object;
          // Rows that are not complete are skipped for saving and only redrawn.
          if (dataHolder.isComplete(activity)) {
            Object entity = null;
            if (dataHolder instanceof EducationField.EducationEntry) {
              final EducationField.EducationEntry educationEntry = (EducationField.EducationEntry) dataHolder;
              final DBEducation educationToSave = new DBEducation();
              // As with previews, an id of 0 means a new row, so insertOrReplace assigns a key.
              if (educationEntry.getItemId() != 0) {
                educationToSave.setId(educationEntry.getItemId());
              }
              educationToSave.setSchoolName(educationEntry.getTitle());
              educationToSave.setStartDate(educationEntry.getStartDate());
              educationToSave.setEndDate(educationEntry.getEndDate());
              entity = educationToSave;
            } else if (dataHolder instanceof DateSpinner.DateSpinnerData) {
              final DateSpinner.DateSpinnerData spinnerEntry = (DateSpinner.DateSpinnerData) dataHolder;
              DBDetails oldDetailsData = null;
              final DBDetails detailsToSave = new DBDetails();
              if (spinnerEntry.getId() != 0) {
                detailsToSave.setId(spinnerEntry.getId());
                // The stored row is loaded so its message level can be kept when nothing relevant
                // changed.
                oldDetailsData = DaoRW.getInstance().getDetail(spinnerEntry.getId(), 0);
              }
              detailsToSave.setName(spinnerEntry.getCountry());
              detailsToSave.setExpiredDate(spinnerEntry.getExpiredDate());
              detailsToSave.setType(spinnerEntry.getDetailsType());
              // The message level drops to 0 when the name or expiry date differs, or when either
              // date is null; otherwise the stored level is carried over. New rows with no id
              // never set it.
              if (oldDetailsData != null) {
                if (!detailsToSave.getName().equals(oldDetailsData.getName()) || (detailsToSave.getExpiredDate() == null)
                    || (oldDetailsData.getExpiredDate() == null)
                    || (detailsToSave.getExpiredDate().getTime() != oldDetailsData.getExpiredDate().getTime())) {
                  detailsToSave.setMessageLevel(0);
                } else {
                  detailsToSave.setMessageLevel(oldDetailsData.getMessageLevel());
                }
              }
              entity = detailsToSave;
            }
            if (entity != null) {
              // Copied to a final local so the anonymous save callback can capture it.
              final Object entityToSave = entity;
              DaoRW.getInstance().saveEntity(new DaoRW.SaveEntityBuilder() {

                @Override
                public void save(final DaoSession daoSession) {
                  daoSession.insertOrReplace(entityToSave);
                }
              });
            }
          } else {
            adapter.notifyItemChanged(i);
          }
        }
      }

      // Type 6 entries are deleted from the education table and all others from the details table,
      // each by its object id.
      for (final SimpleIdObject selected : itemsToRemove) {
        if (selected.getType() == 6) {
          DaoRW.getInstance().deleteEntity(new DaoRW.DeleteQueryBuilder() {

            @Override
            public void deleteEntity(final DaoSession daoSession) {
              daoSession.getDBEducationDao().deleteByKey(selected.getObjectId());
            }
          });
        } else {
          DaoRW.getInstance().deleteEntity(new DaoRW.DeleteQueryBuilder() {

            @Override
            public void deleteEntity(final DaoSession daoSession) {
              daoSession.getDBDetailsDao().deleteByKey(selected.getObjectId());
            }
          });
        }
      }
      // Requests a sync of the three categories written above.
      SyncScheduler.syncCategories(appContext, "userprofile", "details", "education");
      // Outside tab mode, the CV preview is opened through the event bus. In tab mode, the activity
      // leaves the form, or goes back.
      if (!inTabMode) {
        EventBus.getDefault().post(
            new TabFragment.TabSpec(CvPreviewFragment.TAG, new ActivityFragments.FragmentFactory() {

              @Override
              public Fragment createFragment() {
                return CvPreviewFragment.newInstance();
              }
            }, false));
      } else {
        if (activity instanceof DialogBaseActivity) {
          ((DialogBaseActivity) activity).leaveScreen(true);
        } else {
          activity.onBackPressed();
        }
      }
    } else {
      // Redraws every recorded row so its error state shows. The focus target is the first
      // position recorded, which follows row order when the pass found a failure.
      for (final Integer position : errorPosition) {
        adapter.notifyItemChanged(position);
      }
      errorHandler.onChanged(errorPosition.get(0));
    }
  }

  /**
   * Runs inside a DaoRW save callback and uses its session, including for reading the stored row.
   * An id above 0 is treated as existing; otherwise the id stays null so the insert gets a new
   * key. The message level follows the same rule as for form rows: reset to 0 on a change of name
   * or date or a null date, and otherwise kept.
   */
  private void saveDetails(final Preview.PreviewEntry entry) {
    DaoRW.getInstance().saveEntity(new DaoRW.SaveEntityBuilder() {

      @Override
      public void save(final DaoSession daoSession) {
        final DoubleDateDataObject object = (DoubleDateDataObject) entry.getDataObject();
        Long dbId = null;
        DBDetails oldDetailsData = null;
        if (object.getId() > 0) {
          dbId = object.getId();
        }
        if (dbId != null) {
          oldDetailsData = DaoRW.getInstance().getDetail(dbId, 0, daoSession);
        }
        final DBDetails details = new DBDetails();
        details.setId(dbId);
        details.setType(entry.getDetailsType());
        details.setName(object.getTitle());
        details.setExpiredDate(object.getFirstDate());

        if (oldDetailsData != null) {
          if (!details.getName().equals(oldDetailsData.getName()) || (details.getExpiredDate() == null)
              || (oldDetailsData.getExpiredDate() == null)
              || (details.getExpiredDate().getTime() != oldDetailsData.getExpiredDate().getTime())) {
            details.setMessageLevel(0);
          } else {
            details.setMessageLevel(oldDetailsData.getMessageLevel());
          }
        }
        daoSession.insertOrReplace(details);
      }
    });
  }

  /**
   * Writes a type 6 preview as an education row. The id (null unless above 0), title, first date
   * and second date go to the DBEducation constructor in that order, and insertOrReplace updates
   * or adds the row.
   */
  private void saveEducation(final Preview.PreviewEntry entry) {
    DaoRW.getInstance().saveEntity(new DaoRW.SaveEntityBuilder() {

      @Override
      public void save(final DaoSession daoSession) {
        final DoubleDateDataObject object = (DoubleDateDataObject) entry.getDataObject();
        Long dbId = null;
        if (object.getId() > 0) {
          dbId = object.getId();
        }
        daoSession
            .insertOrReplace(new DBEducation(dbId, object.getTitle(), object.getFirstDate(), object.getSecondDate()));
      }
    });
  }
}
