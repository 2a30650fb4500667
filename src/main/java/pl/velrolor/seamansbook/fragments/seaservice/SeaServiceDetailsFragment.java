/*
 * Shows an editable form for one sea-service record and saves it to the local database. getItems
 * loads the record for seaServiceId and builds the rows, and createAdapter wraps them for the base
 * class. On save, SaveClickListener validates every row, copies the values back onto the entity by
 * each row's view type and its validation mode or spinner type, writes it and schedules a
 * "seaservice" sync before closing the form. The delete menu is offered only for a stored record.
 */
package pl.velrolor.seamansbook.fragments.seaservice;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import pl.velrolor.seamansbook.activities.DialogBaseActivity;
import pl.velrolor.seamansbook.adapters.rowadapter.RowAdapter;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.ButtonHolder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.DoubleDateHolder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.Field;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.SpinnerHolder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.ValidatedDataHolder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.builders.DoubleDateBuilder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.builders.FieldBuilder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.builders.SpinnerDataBuilder;
import pl.velrolor.seamansbook.callbacks.ClickListenerBase;
import pl.velrolor.seamansbook.dao.DBSeaServices;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.dao.DaoSession;
import pl.velrolor.seamansbook.fragments.EditableFragment;
import pl.velrolor.seamansbook.model.StaticDataHolder;
import pl.velrolor.seamansbook.sync.SyncScheduler;
import pl.itcraft.seamansbook.R;

public class SeaServiceDetailsFragment extends EditableFragment {

    public static final String TAG = "SeaServiceDetailsFragment";

    /**
     * 0 stands for a new record and hides the delete menu; any other value is used to load that
     * record and write it back.
     */
    private long seaServiceId;

    public SeaServiceDetailsFragment() {
    }

    public static SeaServiceDetailsFragment newInstance(long seaServiceId) {
        SeaServiceDetailsFragment fragment = new SeaServiceDetailsFragment();
        Bundle args = new Bundle();
        args.putLong("seaServiceId", seaServiceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key matches newInstance; without arguments the id stays 0, the value used for a
            // new record.
            seaServiceId = getArguments().getLong("seaServiceId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // adapter is dereferenced right after this call, so the base class must already have
        // created it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        adapter.setClickListener(new SaveClickListener());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.setTitle(R.string.title_fragment_sea_service_details);
    }

    @Override
    protected int getMenuResId() {
        // Returns the edit menu only for a stored record; a form opened with id 0, as the list's
        // add button does, gets 0 instead.
        return seaServiceId != 0 ? R.menu.edit_options : 0;
    }

    @Override
    protected boolean onDeleteItem(int itemId) {
        if (itemId == R.id.option_delete) {
            // Deletes by key, then schedules a sync of the "seaservice" category so the server
            // learns of the removal; then the activity leaves the form.
            DaoRW.getInstance().deleteEntity(new DaoRW.DeleteQueryBuilder() {
                @Override
                public void deleteEntity(DaoSession daoSession) {
                    daoSession.getDBSeaServicesDao().deleteByKey(seaServiceId);
                }
            });
            SyncScheduler.syncCategories(getContext(), "seaservice");
            activity.leaveScreen(true);
            return true;
        }
        // Other menu items are left for the caller to handle.
        return false;
    }

    @Override
    protected List<Object> getItems() {
        List<Object> items = new ArrayList<>();
        // A null result sets exist to false, so every field below starts empty and the date pair
        // is left unset.
        DBSeaServices seaService = DaoRW.getSeaService(seaServiceId);
        Date signOnDate = null;
        Date signOffDate = null;
        boolean exist = seaService != null;
        String vesselName = exist ? seaService.getVesselName() : null;
        String position = exist ? seaService.getPosition() : null;
        String tonnage = exist ? seaService.getGrossTonnage() : null;
        String vesselType = exist ? seaService.getVesselType() : null;
        String engineType = exist ? seaService.getEngineType() : null;
        String enginePower = exist ? seaService.getEnginePower() : null;
        String vesselFlag = exist ? seaService.getVesselFlag() : null;
        if (exist) {
            signOnDate = seaService.getSignOn();
            signOffDate = seaService.getSignOff();
        }

        // The validation mode set here (3 to 6) is read back when saving, which
        // decides which entity field receives the text, so each number must stay unique among the
        // text fields.
        Field.FieldEntry vesselNameEntry = new FieldBuilder()
                .setLabelResId(R.string.field_vessel_name)
                .setMaxLength(0)
                .setValidationMode(3)
                .setText(vesselName)
                .build();

        // Spinner type 2 here, 3 for vessel type and 0 for flag are what the save handler uses to
        // pick the entity field, so they must stay distinct.
        SpinnerHolder.SpinnerData positionSpinner = new SpinnerDataBuilder()
                .setDictionaryName("positions")
                .setTitleResId(R.string.field_position)
                .setSpinnerType(2)
                .setSelectedKey(position)
                .setHintResId(R.string.field_other_position)
                .setSubtitleResId(0)
                .setEnabled(true)
                .build();

        // Both dates are required; the pair's values are filled in further down, and only for an
        // existing record.
        DoubleDateHolder.DoubleDateData doubleDateData = new DoubleDateBuilder()
                .setStartLabelId(R.string.field_sea_services_start_date)
                .setEndLabelId(R.string.field_sea_services_end_date)
                .setStartRequired(true)
                .setEndRequired(true)
                .build();

        // Gross tonnage is stored as text under mode 4, like the other text rows.
        Field.FieldEntry grossTonnageEntry = new FieldBuilder()
                .setLabelResId(R.string.field_gross_tonnage)
                .setMaxLength(0)
                .setValidationMode(4)
                .setText(tonnage)
                .build();

        // Engine type and power are not required.
        Field.FieldEntry engineTypeEntry = new FieldBuilder()
                .setLabelResId(R.string.field_engine_type)
                .setMaxLength(0)
                .setValidationMode(5)
                .setRequired(false)
                .setText(engineType)
                .build();

        Field.FieldEntry enginePowerEntry = new FieldBuilder()
                .setLabelResId(R.string.field_engine_power)
                .setMaxLength(0)
                .setValidationMode(6)
                .setRequired(false)
                .setText(enginePower)
                .build();

        // Vessel type and flag are marked not required; position and the date pair are built
        // without that call.
        SpinnerHolder.SpinnerData vesselTypeSpinner = new SpinnerDataBuilder()
                .setDictionaryName("vessels")
                .setRequired(false)
                .setTitleResId(R.string.field_vessel_type)
                .setSpinnerType(3)
                .setSelectedKey(vesselType)
                .setHintResId(R.string.field_other_vessel_type)
                .setSubtitleResId(0)
                .setEnabled(true)
                .build();

        // The flag list uses the "countries" dictionary, has no hint and is optional.
        SpinnerHolder.SpinnerData vesselFlagSpinner = new SpinnerDataBuilder()
                .setDictionaryName("countries")
                .setTitleResId(R.string.field_vessel_flag)
                .setSpinnerType(0)
                .setSelectedKey(vesselFlag)
                .setHintResId(0)
                .setSubtitleResId(0)
                .setRequired(false)
                .build();

        // Its view type is the one the save handler skips (case 6).
        ButtonHolder.ButtonData buttonData = new ButtonHolder.ButtonData(R.string.button_save);

        // Done after building so that both dates come from the loaded record; a new record leaves
        // the pair empty for the user to pick.
        if (exist) {
            doubleDateData.setStartDate(new DateTime(signOnDate));
            doubleDateData.setEndDate(new DateTime(signOffDate));
        }

        // Rows appear in this order. The save handler dispatches by view type rather than by
        // position, so reordering is possible, but the scroll after a failed save uses positions
        // in this list.
        items.add(vesselNameEntry);
        items.add(positionSpinner);
        items.add(doubleDateData);
        items.add(grossTonnageEntry);
        items.add(vesselTypeSpinner);
        items.add(engineTypeEntry);
        items.add(enginePowerEntry);
        items.add(vesselFlagSpinner);
        items.add(buttonData);
        return items;
    }

    @Override
    protected boolean isEditable() {
        // Always editable, for new and existing records alike.
        return true;
    }

    /**
     * Items are read from the database each time an adapter is created.
     */
    @Override
    protected RowAdapter createAdapter() {
        return new RowAdapter(getItems());
    }

    private class SaveClickListener extends ClickListenerBase {
        @Override
        public void onClick(View v) {
            // The record is fetched again rather than reused from getItems, so stored values the
            // form does not show are kept. When no record is found, a new entity receives the
            // form's values.
            DBSeaServices seaService = DaoRW.getSeaService(seaServiceId);
            if (seaService == null) {
                seaService = new DBSeaServices();
            }
            boolean proceed = true;
            // The rows come from the adapter, so they carry the user's edits rather than the
            // values first built in getItems.
            List<Object> itemList = adapter.getItems();
            List<Integer> invalidIndexes = new ArrayList<>();
            // First pass: validate is called on every validated row, not just until the first
            // failure, so each invalid row is found and its position collected in ascending order.
            for (int i = 0; i < itemList.size(); i++) {
                Object userData = itemList.get(i);
                if (userData instanceof ValidatedDataHolder) {
                    boolean check = ((ValidatedDataHolder) userData).validate(v.getContext());
                    proceed = proceed && check;
                    if (!check) {
                        invalidIndexes.add(i);
                    }
                }
            }

            // The second pass runs only if all rows passed. Rows that are not a StaticDataHolder
            // are ignored; a StaticDataHolder with an unknown view type throws.
            if (proceed) {
                for (Object userData : itemList) {
                    if (userData instanceof StaticDataHolder) {
                        StaticDataHolder holder = (StaticDataHolder) userData;
                        switch (holder.getViewType()) {
                            case 1: // text field
                                // The cast holds as long as only FieldEntry rows use view type 1.
                                Field.FieldEntry fieldEntry = (Field.FieldEntry) holder;
                                // Matches the validation modes given in getItems; an unknown mode throws
                                // rather than dropping the value silently.
                                if (fieldEntry.getValidationMode() == 3) {
                                    seaService.setVesselName(fieldEntry.getText());
                                } else if (fieldEntry.getValidationMode() == 6) {
                                    seaService.setEnginePower(fieldEntry.getText());
                                } else if (fieldEntry.getValidationMode() == 5) {
                                    seaService.setEngineType(fieldEntry.getText());
                                } else if (fieldEntry.getValidationMode() == 4) {
                                    seaService.setGrossTonnage(fieldEntry.getText());
                                } else {
                                    throw new IllegalStateException("Wrong holder type");
                                }
                                break;
                            case 8: // sign on / sign off dates
                                DoubleDateHolder.DoubleDateData dateData = (DoubleDateHolder.DoubleDateData) holder;
                                // Both dates are converted from the pair's Joda DateTime values to
                                // java.util.Date for the entity.
                                seaService.setSignOn(dateData.getStartDate().toDate());
                                seaService.setSignOff(dateData.getEndDate().toDate());
                                break;
                            case 7: // spinner
                                SpinnerHolder.SpinnerData spinnerData = (SpinnerHolder.SpinnerData) holder;
                                // An incomplete spinner choice writes null, so saving clears a
                                // stored value that the user left incomplete instead of keeping
                                // it.
                                boolean isKeyValid = spinnerData.isComplete(getActivity());
                                if (spinnerData.getSpinnerType() == 2) {
                                    if (isKeyValid) {
                                        seaService.setPosition(spinnerData.getSelectedKey());
                                    } else {
                                        seaService.setPosition(null);
                                    }
                                } else if (spinnerData.getSpinnerType() == 3) {
                                    if (isKeyValid) {
                                        seaService.setVesselType(spinnerData.getSelectedKey());
                                    } else {
                                        seaService.setVesselType(null);
                                    }
                                } else if (spinnerData.getSpinnerType() == 0) {
                                    if (isKeyValid) {
                                        seaService.setVesselFlag(spinnerData.getSelectedKey());
                                    } else {
                                        seaService.setVesselFlag(null);
                                    }
                                }

                                // A spinner of any other type is ignored rather than rejected.
                                break;
                            case 6: // save button
                                break;
                            default:
                                throw new IllegalStateException("Wrong item type");
                        }
                    }
                }
                // The entity is written before the sync is scheduled, so the sync sees the new
                // data.
                DaoRW.getInstance().writeSeaServices(seaService);
                SyncScheduler.syncCategories(getContext(), "seaservice");
                Activity activity = getActivity();
                // Inside a dialog activity the activity leaves the form; otherwise the form closes
                // by going back.
                if (activity instanceof DialogBaseActivity) {
                    ((DialogBaseActivity) activity).leaveScreen(true);
                } else {
                    activity.onBackPressed();
                }
            } else {
                // Each failed row is redrawn after validation, then the list scrolls to the
                // topmost one. invalidIndexes cannot be empty here, because proceed only turns
                // false when an index is added.
                for (Integer index : invalidIndexes) {
                    adapter.notifyItemChanged(index);
                }
                mRecyclerView.scrollToPosition(invalidIndexes.get(0));
            }
        }


    }
}
