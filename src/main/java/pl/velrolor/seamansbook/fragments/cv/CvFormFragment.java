/*
 * Builds the editable CV form as one flat list of row objects for a RowAdapter. Name, email and
 * phone are read from preferences, followed by a position spinner and then a section for each
 * document type: certificate, seaman's book, passport, visa and medical. Each section has a header
 * and an entry row, followed either by preview rows or by the entry filled from a single stored
 * record. Education and a save or update button come last. onCreateView attaches the profile data
 * and save listeners to the adapter, and onChanged scrolls to the position it is given.
 */
package pl.velrolor.seamansbook.fragments.cv;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import pl.velrolor.seamansbook.adapters.rowadapter.RowAdapter;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.ButtonHolder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.DateSpinner;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.EducationField;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.Field;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.Header;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.SpinnerHolder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.builders.DateSpinnerBuilder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.builders.FieldBuilder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.builders.SpinnerDataBuilder;
import pl.velrolor.seamansbook.callbacks.ChangeListener;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.dao.DBDetailsDao;
import pl.velrolor.seamansbook.dao.DBEducation;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.dao.DaoSession;
import pl.velrolor.seamansbook.fragments.EditableFragment;
import pl.velrolor.seamansbook.fragments.profile.ProfileScreenActions;
import pl.velrolor.seamansbook.fragments.profile.SaveProfileClickListener;
import pl.velrolor.seamansbook.model.DoubleDateDataObject;
import pl.velrolor.seamansbook.utils.AppDataHelper;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.velrolor.seamansbook.utils.MessageBuilder;
import pl.itcraft.seamansbook.R;

public class CvFormFragment extends EditableFragment implements ChangeListener {
    public static final String TAG = "CvFormFragment";
    /**
     * Starts at -1; getItems turns the index of the visa matching visaId into a row position.
     */
    private int selectedVisaIndex = -1;
    /**
     * Stays 0 when the fragment has no arguments, and Bundle.getLong also gives 0 when the "visa"
     * key is absent.
     */
    private long visaId;

    public CvFormFragment() {
    }

    public static CvFormFragment newInstance() {
        return new CvFormFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            visaId = getArguments().getLong("visa");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // adapter and mRecyclerView are used right after the super call, so they must already
        // exist by then.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        adapter.setDataListener(new ProfileScreenActions(adapter));
        // This fragment is passed in alongside the adapter and activity.
        adapter.setClickListener(new SaveProfileClickListener(getActivity(),
                adapter, true, this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the same empty-profile check as the button label, choosing the add title or the
        // update title.
        activity.setTitle(AppDataHelper.isProfileEmpty(getActivity()
                .getApplicationContext()) ? R.string.title_fragment_cv_add : R.string
                .title_fragment_cv_update);
    }

    /**
     * Returns every details record whose Type column equals type. The codes 0 to 4 used in
     * getItems match the setDetailsType values of the rows below.
     */
    private List<DBDetails> getDetailsByType(final int type) {
        return DaoRW.getInstance().getList(new DaoRW.DaoQueryBuilder<DBDetails>() {
            @Override
            public QueryBuilder<DBDetails> buildQuery(DaoSession daoSession) {
                return daoSession.getDBDetailsDao()
                        .queryBuilder()
                        .where(DBDetailsDao.Properties.Type.eq(type));
            }
        });
    }

    @Override
    protected List<Object> getItems() {
        Context context = null;
        // A nested fragment takes its context from the parent's activity; the application context
        // is used for the preference reads.
        if (getParentFragment() != null) {
            context = getParentFragment().getActivity().getApplicationContext();
        } else {
            context = getActivity().getApplicationContext();
        }
        List<DBDetails> certificates = getDetailsByType(0);
        List<DBDetails> passports = getDetailsByType(1);
        List<DBDetails> visas = getDetailsByType(2);
        List<DBDetails> medicalCerts = getDetailsByType(3);
        List<DBDetails> smbs = getDetailsByType(4);
        List<DBEducation> educations = DaoRW.getEducation();
        // The three fields use validation modes 0, 1 and 2. Only phone calls setRequired(false),
        // so name and email keep the builder's default.
        Field.FieldEntry
                name = new FieldBuilder().setLabelResId(R
                .string.field_name_surname).setMaxLength(0)
                .setValidationMode
                (0)
                .setText
                        (AppPreferences.getNameAndSurname(context))
                .build();
        Field.FieldEntry
                email = new FieldBuilder().setLabelResId(R.string
                .field_email).setMaxLength(0)
                .setValidationMode
                (1)
                .setText
                        (AppPreferences.getEmail(context))
                .build();
        Field.FieldEntry
                phone = new FieldBuilder().setLabelResId(R.string
                .field_phone).setMaxLength(0)
                .setValidationMode
                (2)
                .setText
                        (AppPreferences.getPhoneNumber(context))
                .setRequired(false)
                .build();
        // The selected key comes from the stored position, with hint and subtitle resources for an
        // "other" entry.
        SpinnerHolder.SpinnerData certificatePicker = new SpinnerDataBuilder()
                .setDictionaryName("positions")
                .setTitleResId(R.string.field_certificate)
                .setSpinnerType(2)
                .setSelectedKey(AppPreferences.getPosition(context))
                .setHintResId(R.string.field_certificate_other)
                .setSubtitleResId(R.string.field_certificate_other_hint)
                .setEnabled(true)
                .build();
        Header.HeaderEntry certificatesHeader = new Header.HeaderEntry(getString(R.string.cv_section_certificates));
        // setRequired is called twice, and the later call with true is the one that holds.
        DateSpinner.DateSpinnerData certificateData = new DateSpinnerBuilder()
                .setRequired(false)
                .setDetailsType(0)
                .setRequired(true)
                .setDateRequired(false)
                .setExtra(0)
                .build();
        Header.HeaderEntry seamansBookHeader = new Header.HeaderEntry(getString(R.string.cv_section_sea_mans_book));
        DateSpinner.DateSpinnerData smbData = new DateSpinnerBuilder()
                .setDetailsType(4)
                .setRequired(true)
                .setDateRequired(false)
                .setExtra(0)
                .build();
        Header.HeaderEntry passportHeader = new Header.HeaderEntry(getString(R.string.cv_section_passport));
        // Unlike the certificate and seaman's book rows, passport does not call setDateRequired,
        // and the visa row calls neither setRequired nor setDateRequired.
        DateSpinner.DateSpinnerData passportData = new DateSpinnerBuilder()
                .setDetailsType(1)
                .setRequired(true)
                .setExtra(0)
                .build();
        Header.HeaderEntry visaHeader = new Header.HeaderEntry(getString(R.string.cv_section_visa));
        DateSpinner.DateSpinnerData visaData = new DateSpinnerBuilder().setDetailsType(2)
                .setExtra(0)
                .build();
        Header.HeaderEntry medicalCertificatesHeader = new Header.HeaderEntry(getString(R.string.cv_section_medical_certificates));
        DateSpinner.DateSpinnerData
                medData = new DateSpinnerBuilder().setDetailsType(3).setRequired(true).setExtra(0).build();
        Header.HeaderEntry educationHeader = new Header.HeaderEntry(getString(R.string.cv_section_education));
        EducationField.EducationEntry eduData = new EducationField.EducationEntry(R.string
                .field_school);
        // Defaults to the save label and switches to update when the profile already has data.
        int resId = R.string.button_cv_save;
        if (!AppDataHelper.isProfileEmpty(getActivity().getApplicationContext())) {
            resId = R.string.button_cv_update;
        }
        ButtonHolder.ButtonData btnSaveData = new ButtonHolder.ButtonData
                (resId);
        // The order of the adds fixes each row's position, and the visa position below is computed
        // from it.
        List<Object> items = new LinkedList<Object>();
        items.add(name);
        items.add(email);
        items.add(phone);
        items.add(certificatePicker);
        items.add(certificatesHeader);
        items.add(certificateData);
        // More than one record adds preview rows after a blank entry row, exactly one record fills
        // the entry row in place, and none leaves it blank. The same rule applies to every
        // section.
        if (certificates.size() > 1) {
            items.addAll(MessageBuilder.toPreviewDetails(certificates));
        } else if (certificates.size() > 0) {
            DBDetails details = certificates.get(0);
            certificateData.update(details.getName(), details
                    .getExpiredDate(), details.getId());
        }
        items.add(seamansBookHeader);
        items.add(smbData);
        if (smbs.size() > 1) {
            items.addAll(MessageBuilder.toPreviewDetails(smbs));
        } else if (smbs.size() > 0) {
            DBDetails details = smbs.get(0);
            smbData.update(details.getName(), details
                    .getExpiredDate(), details.getId());
        }
        items.add(passportHeader);
        items.add(passportData);
        if (passports.size() > 1) {
            items.addAll(MessageBuilder.toPreviewDetails(passports));
        } else if (passports.size() > 0) {
            DBDetails details = passports.get(0);
            passportData.update(details.getName(), details
                    .getExpiredDate(), details.getId());
        }
        // Position of the requested visa, offset by the rows added so far
        if (visas.size() > 0) {
            for (int i = 0; i < visas.size(); i++) {
                if (visas.get(i).getId() == visaId) {
                    selectedVisaIndex = i;
                    break;
                }
            }
            // Example: with no preview rows before this point there are 10 rows (four profile rows
            // plus a header and entry for each of three sections), so a match at index 1 gives 11.
            selectedVisaIndex += items.size();
        }
        items.add(visaHeader);
        items.add(visaData);
        if (visas.size() > 1) {
            items.addAll(MessageBuilder.toPreviewDetails(visas));
        } else if (visas.size() > 0) {
            DBDetails details = visas.get(0);
            // A single visa is filled field by field, with its name stored as the country, instead
            // of through update.
            visaData.setCountry(details.getName());
            visaData.setExpiredDate(details
                    .getExpiredDate());
            visaData.setId(details.getId());
        }
        items.add(medicalCertificatesHeader);
        items.add(medData);
        if (medicalCerts.size() > 1) {
            items.addAll(MessageBuilder.toPreviewDetails(medicalCerts));
        } else if (medicalCerts.size() > 0) {
            DBDetails details = medicalCerts.get(0);
            medData.update(details.getName(), details
                    .getExpiredDate(), details.getId());
        }
        items.add(educationHeader);
        items.add(eduData);
        // Education follows the same one-or-many rule, and a single record is loaded with its id,
        // school name, entity and both dates.
        if (educations.size() > 1) {
            items.addAll(MessageBuilder.toPreviewEducation(educations));
        } else if (educations.size() > 0) {
            DBEducation education = educations.get(0);
            long id = education.getId();
            String title = education.getSchoolName();
            Date startDate = education.getStartDate();
            Date endDate = education.getEndDate();
            eduData.load(new DoubleDateDataObject(id, title, education,
                    startDate, endDate));
        }
        items.add(btnSaveData);
        return items;
    }

    @Override
    protected RowAdapter createAdapter() {
        // Each new adapter runs getItems again and so re-reads preferences and the database.
        return new RowAdapter(getItems());
    }

    @Override
    public void onChanged(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    @Override
    protected boolean onDeleteItem(int itemId) {
        // Returns false for every item id.
        return false;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected boolean isEditable() {
        return true;
    }
}
