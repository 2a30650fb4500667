/*
 * Shows one stored job offer as a list of preview items in a RecyclerView and handles applying for
 * it or rejecting it. The offer id travels in the "jobOfferId" argument set by newInstance and is
 * read back in onCreate. onViewCreated then builds the items from the database through DaoRW,
 * resolving position, flag country, vessel type and language through dictionary lookups. Building
 * the items also updates the offer's stored status and schedules a "joboffer" sync. A dismissable
 * hint banner keeps its shown state in AppPreferences. Apply first checks CV data, then sea
 * services, before opening JobApplyFragment.
 */
package pl.velrolor.seamansbook.fragments.job;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import de.greenrobot.dao.query.QueryBuilder;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.velrolor.seamansbook.adapters.preview.BasePreviewAdapter;
import pl.velrolor.seamansbook.adapters.preview.PreviewAdapter;
import pl.velrolor.seamansbook.adapters.preview.viewholders.LabeledTextHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.PersonDetailsHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.PersonHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.PreviewTextHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.TypedItem;
import pl.velrolor.seamansbook.dao.DBDictionary;
import pl.velrolor.seamansbook.dao.DBDictionaryDao;
import pl.velrolor.seamansbook.dao.DBJobsOffer;
import pl.velrolor.seamansbook.dao.DBSeaServices;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.dao.DaoSession;
import pl.velrolor.seamansbook.fragments.ActivityFragment;
import pl.velrolor.seamansbook.fragments.MainTabFragment;
import pl.velrolor.seamansbook.sync.SyncScheduler;
import pl.velrolor.seamansbook.utils.AppDataHelper;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.velrolor.seamansbook.utils.DateHelper;
import pl.itcraft.seamansbook.R;

public class JobOfferDetailsFragment extends ActivityFragment {

    public static final String TAG = "JobOfferDetailsFragment";

    /**
     * Stays 0 when the fragment has no arguments; used both to build the items and by
     * OfferActionListener for apply and reject.
     */
    private long offerId;

    @BindView(R.id.close_hint) View mCloseHintView;
    @BindView(R.id.job_offer_hint_container) View mHintContainer;
    @BindView(R.id.job_details_recycler_view) RecyclerView mJobDetailsRecyclerView;

    private BasePreviewAdapter adapter;

    /**
     * Storing the id in the arguments bundle lets it survive the system recreating the fragment;
     * onCreate reads it back under the same key.
     */
    public static JobOfferDetailsFragment newInstance(long offerId) {
        JobOfferDetailsFragment f = new JobOfferDetailsFragment();
        Bundle args = new Bundle();
        args.putLong("jobOfferId", offerId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            offerId = getArguments().getLong("jobOfferId");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setBackButtonEnabled(true);
        // buildItems runs here, on the main thread, and also writes the offer status and schedules
        // a sync, so those side effects repeat each time the view is created.
        adapter = new PreviewAdapter(buildItems(offerId), new OfferActionListener());
        mJobDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mJobDetailsRecyclerView.setHasFixedSize(true);
        mJobDetailsRecyclerView.setAdapter(adapter);

        // The banner is only ever made visible here; it is hidden again by onCloseHint.
        boolean hintVisible = AppPreferences.isJobOfferHintVisible(getActivity().getApplicationContext());
        if (hintVisible) {
            mHintContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_job_offer_details;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Setting the title in onStart rather than onViewCreated reapplies it each time the
        // fragment starts again.
        activity.setTitle(R.string.title_fragment_job_offer_details);
    }

    @OnClick(R.id.close_hint)
    void onCloseHint(View v) {
        // Hiding the banner and storing false means later onViewCreated calls leave it hidden.
        mHintContainer.setVisibility(View.GONE);
        AppPreferences.setJobOfferHintVisible(getActivity().getApplicationContext(), false);
    }

    /**
     * Returns items in a fixed order: header, candidate countries text, optional date, salary and
     * contact-hours rows, then a description section, then a contact section, and a closing
     * TypedItem.
     */
    private List<Object> buildItems(long offerId) {
        // An offer that is gone, e.g. dropped by a refresh after its message came, shows no items.
        DBJobsOffer dbJobsOffer = (DBJobsOffer) loadOfferEntity(offerId);
        if (dbJobsOffer == null) {
            return new ArrayList<>();
        }
        // Any of these lookups may give null, either because there is no id or because there is no
        // dictionary row; the related field is then treated as missing below.
        DBDictionary position = dbJobsOffer.containPositionTypeId() ? DaoRW.getInstance().getPosition(dbJobsOffer.getPositionTypeId()) : null;
        final DBDictionary country = DaoRW.getCountry(dbJobsOffer.getVesselFlag());
        DBDictionary vesselType = dbJobsOffer.getVesselTypeId() != null ? (DBDictionary) loadVesselType(dbJobsOffer.getVesselTypeId()) : null;

        final String companyPositionKey = position != null ? position.getKey() : null;
        final String companyPositionDesc = dbJobsOffer.getPositionDescription();
        final Long language = dbJobsOffer.getLanguage();
        final String vessel = dbJobsOffer.getVesselName();
        final String vesselFlag = country != null ? country.getKey() : null;
        final String requirements = dbJobsOffer.getRequirements();
        final Date startDate = dbJobsOffer.getStartDate();
        final String salary = dbJobsOffer.getSalary();
        final String contactHours = dbJobsOffer.getContactTime();
        final String contactPerson = dbJobsOffer.getContactPerson();
        final String companyName = dbJobsOffer.getCompanyName();
        final String grossTonnage = dbJobsOffer.getGrossTonnage();

        List<Object> items = new ArrayList<>();

        // Picks the header text. With both values, the description is the main text and the key
        // the secondary one. With a key only, the key is the main text, e.g. key "Master" and no
        // description gives PersonItem(0, "Master", null, vessel). Otherwise the description,
        // which may be null, is used alone.
        if (companyPositionKey != null && companyPositionDesc != null) {
            items.add(new PersonHolder.PersonItem(0,
                    companyPositionDesc, companyPositionKey, vessel));
        } else if (companyPositionKey != null && companyPositionDesc == null) {
            items.add(new PersonHolder.PersonItem(0,
                    companyPositionKey, null, vessel));
        } else {
            items.add(new PersonHolder.PersonItem(0,
                    companyPositionDesc, null, vessel));
        }

        // Added for every offer; it falls back to the worldwide text when no candidate countries
        // are listed.
        items.add(new PreviewTextHolder.TextItem(7, getCandidateCountriesText(dbJobsOffer)));

        // Each of these three rows is added only for a non-null value; salary is wrapped in a
        // formatted string resource.
        if (startDate != null) {
            items.add(new PersonDetailsHolder.PersonDetailItem(
                    1, DateHelper.formatDotted(startDate), R.drawable.ic_calendar));
        }

        if (salary != null) {
            items.add(new PersonDetailsHolder.PersonDetailItem(
                    1, getString(R.string.job_offer_salary_field, salary),
                    R.drawable.ic_wallet));
        }

        if (contactHours != null) {
            items.add(new PersonDetailsHolder.PersonDetailItem(
                    1, contactHours, R.drawable.ic_clock));
        }

        // Section headers are added only before the first item of their section
        PreviewTextHolder.TextItem desc = new PreviewTextHolder.TextItem(3,
                getString(R.string.job_offer_description));
        // Carries across the next four blocks whether the description header is already in the
        // list, so that whichever field comes first adds it exactly once.
        boolean descAdded = false;

        if (vesselType != null) {
            LabeledTextHolder.LabeledTextItem vesselTypeItem =
                    new LabeledTextHolder.LabeledTextItem(5,
                            vesselType.getKey(), R.string.job_offer_vessels_type);
            // Vessel type is the first possible entry of the section, so it adds the header
            // without checking.
            items.add(desc);
            items.add(vesselTypeItem);
            descAdded = true;
        }

        if (vesselFlag != null) {
            LabeledTextHolder.LabeledTextItem vesselFlagItem =
                    new LabeledTextHolder.LabeledTextItem(5,
                            vesselFlag, R.string.job_offer_vessels_flag);
            if (!descAdded) {
                items.add(desc);
                descAdded = true;
            }
            items.add(vesselFlagItem);
        }

        if (grossTonnage != null) {
            LabeledTextHolder.LabeledTextItem grossTonnageItem =
                    new LabeledTextHolder.LabeledTextItem(5,
                            grossTonnage, R.string.job_offer_gt);
            if (!descAdded) {
                items.add(desc);
                descAdded = true;
            }
            items.add(grossTonnageItem);
        }

        // A language of 0 is treated the same as no language, and so is one with no dictionary
        // row, e.g. before the dictionaries are downloaded.
        DBDictionary lang = language != null && language != 0 ? (DBDictionary) loadLanguage(language) : null;
        if (lang != null) {
            LabeledTextHolder.LabeledTextItem languageItem =
                    new LabeledTextHolder.LabeledTextItem(5,
                            lang.getKey(), R.string.job_offer_lang);
            if (!descAdded) {
                items.add(desc);
                descAdded = true;
            }
            items.add(languageItem);
        }

        // Requirements is the last entry of the section, so descAdded is not updated after it.
        if (requirements != null) {
            LabeledTextHolder.LabeledTextItem requirementsItem =
                    new LabeledTextHolder.LabeledTextItem(5,
                            requirements, R.string.job_offer_requirements);
            if (!descAdded) {
                items.add(desc);
            }
            items.add(requirementsItem);
        }

        PreviewTextHolder.TextItem contact = new PreviewTextHolder.TextItem(3,
                getString(R.string.job_offer_contact));
        boolean contactAdded = false;

        // The contact section follows the same pattern: its header comes before the contact person
        // or, if there is none, before the company name. With neither, no header is added.
        if (contactPerson != null) {
            LabeledTextHolder.LabeledTextItem contactPersonItem =
                    new LabeledTextHolder.LabeledTextItem(5,
                            contactPerson, R.string.job_offer_contact_person);
            items.add(contact);
            items.add(contactPersonItem);
            contactAdded = true;
        }

        if (companyName != null) {
            LabeledTextHolder.LabeledTextItem companyNameItem =
                    new LabeledTextHolder.LabeledTextItem(5,
                            companyName, R.string.job_offer_company);
            if (!contactAdded) {
                items.add(contact);
            }
            items.add(companyNameItem);
        }

        // Appended last in every case, even when both sections are empty.
        items.add(new TypedItem(6));

        // Unless the current status is 3, the status is set to 1 and a "joboffer" sync is
        // scheduled. Because this happens while building the items, opening the details is enough
        // to trigger it.
        int status = dbJobsOffer.getStatus();
        if (status != 3) {
            DaoRW.getInstance().changeJobOfferStatus(offerId, 1);
            SyncScheduler.syncCategories(getActivity(), "joboffer");
        }

        return items;
    }

    /**
     * Joins the dictionary keys with ", " in the order getCountries returns them; e.g. keys
     * "Poland" and "Norway" give "Poland, Norway". A null or empty id list keeps the worldwide
     * text.
     */
    private String getCandidateCountriesText(DBJobsOffer dbJobsOffer) {
        String candidateCountriesText = getString(R.string.job_offer_worldwide);
        List<Long> countries = dbJobsOffer.getCandidateCountriesList();
        if (countries != null && !countries.isEmpty()) {
            List<DBDictionary> candidateCountries = DaoRW.getInstance()
                    .getCountries(dbJobsOffer.getCandidateCountriesList());

            List<CharSequence> candidateCountriesNames = new ArrayList<>(candidateCountries.size());
            for (DBDictionary candidateCountry : candidateCountries) {
                candidateCountriesNames.add(candidateCountry.getKey());
            }

            candidateCountriesText = TextUtils.join(", ", candidateCountriesNames);
        }
        return candidateCountriesText;
    }

    /**
     * greenDAO's load returns null when no row has this key, which buildItems turns into an empty
     * list.
     */
    private static Object loadOffer(long offerId, DaoSession session) {
        return session.getDBJobsOfferDao().load(offerId);
    }

    private Object loadOfferEntity(long offerId) {
        // The lambda defers the query so that getEntityByParam runs it with a session it supplies;
        // callers cast the Object result to the entity type.
        DaoRW.SingleEntityQueryBuilder<Object> q = session -> loadOffer(offerId, session);
        return DaoRW.getInstance().getEntityByParam(q);
    }

    private Object loadLanguage(final Long language) {
        DaoRW.SingleEntityQueryBuilder<Object> q = session -> queryLanguage(language, session);
        return DaoRW.getInstance().getEntityByParam(q);
    }

    /**
     * Matches a dictionary row by backend id and type "languages". greenDAO's unique() gives null
     * when nothing matches and throws when more than one row matches.
     */
    private static Object queryLanguage(final Long language, DaoSession session) {
        final QueryBuilder<DBDictionary> languageQuery = session.getDBDictionaryDao().queryBuilder();
        languageQuery.where(languageQuery.and(DBDictionaryDao.Properties.BackendId.eq(language),
                DBDictionaryDao.Properties.Type.eq("languages")));
        return languageQuery.unique();
    }

    private Object loadVesselType(final long vesselTypeId) {
        DaoRW.SingleEntityQueryBuilder<Object> q = session -> queryVesselType(vesselTypeId, session);
        return DaoRW.getInstance().getEntityByParam(q);
    }

    /**
     * Unlike the language query, limit(1) keeps unique() from failing when several "vessels" rows
     * share this id; the first row returned is used.
     */
    private static Object queryVesselType(final long vesselTypeId, DaoSession session) {
        final QueryBuilder<DBDictionary> vesselByIdQuery = session.getDBDictionaryDao().queryBuilder();
        vesselByIdQuery.where(vesselByIdQuery.and(DBDictionaryDao.Properties.BackendId.eq(vesselTypeId),
                DBDictionaryDao.Properties.Type.eq("vessels"))).limit(1);

        return vesselByIdQuery.build().unique();
    }

    /**
     * A null list and an empty list both count as having no sea services.
     */
    private boolean hasNoSeaServices() {
        List<DBSeaServices> seaServices = DaoRW.getSeaServices();
        return seaServices == null || seaServices.isEmpty();
    }

    /**
     * onApply checks in order: missing CV data first, then missing sea services, and only when
     * both pass does it open the apply screen directly.
     */
    private class OfferActionListener implements PreviewAdapter.ButtonsListener {
        @Override
        public void onApply() {
            if (AppDataHelper.hasMissingData(getActivity())) {
                // The message's action opens MainTabFragment through showCvHint instead of the
                // apply screen.
                activity.showMessageWithAction(R.string.error_empty_cv, R.string.action_complete, view
                        -> showCvHint(view));
            } else if (hasNoSeaServices()) {
                // The positive button still opens JobApplyFragment, as the direct path does; the
                // negative button opens MainTabFragment with first argument 2.
                new AlertDialog.Builder(getContext())
                        .setMessage(R.string.no_sea_service_dialog_msg)
                        .setPositiveButton(R.string.no_sea_service_dialog_positive, (dialog, which) -> onSeaServicePositive(dialog, which))
                        .setNegativeButton(R.string.no_sea_service_dialog_negative, (dialog, which) -> onSeaServiceNegative(dialog, which)).show();
            } else {
                // The fragment is passed as a supplier, so JobApplyFragment is only created if
                // openFragment calls it.
                activity.openFragment(JobApplyFragment.TAG, () -> createApplyFragment(), true);
            }
        }

        @Override
        public void onReject() {
            // The rejection is stored and the sync scheduled before the screen is left, so the
            // change is recorded even though the fragment closes right after.
            rejectJobOffer();
            getActivity().onBackPressed();
        }

        private void rejectJobOffer() {
            DaoRW.getInstance().rejectJobOffer(offerId);
            SyncScheduler.syncCategories(getActivity(), "joboffer");
        }


        private void showCvHint(View view) {
            activity.openFragment(MainTabFragment.TAG, () -> createCvFragment(), false);
        }

        private Fragment createApplyFragment() {
            return JobApplyFragment.newInstance(offerId);
        }

        private void onSeaServicePositive(DialogInterface dialogInterface, int i) {
            activity.openFragment(JobApplyFragment.TAG, () -> createApplyFragmentFromDialog(), true);
        }

        private Fragment createApplyFragmentFromDialog() {
            return JobApplyFragment.newInstance(offerId);
        }

        private void onSeaServiceNegative(DialogInterface dialogInterface, int i) {
            activity.openFragment(MainTabFragment.TAG, () -> createSeaServiceFragment(), false);
        }

    }

    /**
     * Both factories pass 0L as the second argument; only the first argument differs (0 here, 2 in
     * createSeaServiceFragment).
     */
    private static Fragment createCvFragment() {
        return MainTabFragment.newInstance(0, 0L);
    }

    private static Fragment createSeaServiceFragment() {
        return MainTabFragment.newInstance(2, 0L);
    }
}
