/*
 * Gathers static helpers around the user's profile: it checks whether profile preferences and
 * stored detail records are present, builds a CvModel by mapping stored records to dictionary
 * backend ids, and drives synchronisation. syncAll starts the database, advert and training-centre
 * syncs. The database path first forces a reset when dictionaries are incomplete, then compares
 * the server version with the one in AppPreferences and downloads dictionaries only when the
 * server's is newer. The stored database and training-centre versions are the shared state that
 * decides whether a download happens. It also computes the reminder times NotificationAlarm uses,
 * and maps expiry dates to colour resources that resolveColor turns into colours.
 */
package pl.velrolor.seamansbook.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import pl.velrolor.seamansbook.activities.MainActivity;
import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.api.base.HttpUtils;
import pl.velrolor.seamansbook.api.base.RequestStatus;
import pl.velrolor.seamansbook.api.data.dictionary.DictionaryApi;
import pl.velrolor.seamansbook.application.SeaMansApplication;
import pl.velrolor.seamansbook.callbacks.IntCallback;
import pl.velrolor.seamansbook.callbacks.VoidCallback;
import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.dao.DBCourseGmdss;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.dao.DBDictionary;
import pl.velrolor.seamansbook.dao.DBEducation;
import pl.velrolor.seamansbook.dao.DBSeaServices;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.model.api.BaseDto;
import pl.velrolor.seamansbook.model.api.data.dictionary.DictionaryDto;
import pl.velrolor.seamansbook.model.api.data.dictionary.DictionaryResponseDto;
import pl.velrolor.seamansbook.model.api.data.dictionary.DictionaryResponseItemDto;
import pl.velrolor.seamansbook.model.json.CoursesModel;
import pl.velrolor.seamansbook.model.json.CvModel;
import pl.velrolor.seamansbook.model.json.DateValuePair;
import pl.velrolor.seamansbook.model.json.EducationModel;
import pl.velrolor.seamansbook.model.json.SeaServicesModel;
import pl.velrolor.seamansbook.remote.RemoteSync;
import pl.velrolor.seamansbook.values.DataChangedEvent;
import pl.itcraft.seamansbook.R;

@SuppressWarnings("deprecation")
public class AppDataHelper {


    /**
     * True only when the email, name and position preferences are all null and no detail records
     * exist; an empty string counts as present here, unlike in hasMissingData.
     */
    public static boolean isProfileEmpty(Context context) {
        return AppPreferences.getEmail(context) == null &&
                AppPreferences.getNameAndSurname(context) == null &&
                AppPreferences.getPosition(context) == null &&
                DaoRW.getDetails().isEmpty();
    }

    //checks if user's profile is missing any required data
    public static boolean hasMissingData(Context context){
        // Empty strings count as missing.
        boolean missingEmail = TextUtils.isEmpty(AppPreferences.getEmail(context));
        boolean missingName = TextUtils.isEmpty(AppPreferences.getNameAndSurname(context));
        boolean missingPosition = TextUtils.isEmpty(AppPreferences.getPosition(context));
        // Detail types 0, 4, 1 and 3 must each have at least one record; type 2, which
        // buildCvModel reads as visas, is not required.
        List<DBDetails> certificates = DaoRW.getDetailsWithType(0);
        boolean missingCertificate = certificates == null
                || certificates.isEmpty();
        List<DBDetails> seamanBooks = DaoRW.getDetailsWithType(4);
        boolean missingSeamanBook = seamanBooks == null
                || seamanBooks.isEmpty();
        List<DBDetails> passports = DaoRW.getDetailsWithType(1);
        boolean missingPassport = passports == null
                || passports.isEmpty();
        List<DBDetails> medicalCertificates = DaoRW.getDetailsWithType(3);
        boolean missingMedicalCertificate = medicalCertificates == null
                || medicalCertificates.isEmpty();

        return missingEmail || missingName || missingPosition || missingCertificate ||
                missingSeamanBook || missingPassport || missingMedicalCertificate ;
    }

    public static boolean isNetworkAvailable(Context context) {
        return HttpUtils.isNetworkAvailable(context);
    }

    /**
     * Reads profile preferences through the application context and loads every detail type,
     * education, courses sorted by name and the CV sea services. It then turns names into
     * dictionary backend ids; a name with no dictionary entry becomes id 0, in some places with
     * the raw text sent alongside.
     */
    public static CvModel buildCvModel(Context context, long jobOfferId) {

        String name = AppPreferences.getNameAndSurname(context.getApplicationContext());
        String email = AppPreferences.getEmail(context.getApplicationContext());
        String phone = AppPreferences.getPhoneNumber(context.getApplicationContext());
        String position = AppPreferences.getPosition(context.getApplicationContext());


        List<DBDetails> certificates = DaoRW.getDetailsWithType(0);
        List<DBDetails> passports = DaoRW.getDetailsWithType(1);
        List<DBDetails> visas = DaoRW.getDetailsWithType(2);
        List<DBDetails> medicalCertificates = DaoRW.getDetailsWithType(3);
        List<DBDetails> seamenBooks = DaoRW.getDetailsWithType(4);
        List<DBEducation> educations = DaoRW.getEducation();
        List<DBCourse> courses = DaoRW.getCoursesSortedByName();
        List<DBSeaServices> seaServices = DaoRW.getCvSeaServices();

        // The position preference is matched against the "positions" dictionary, and an unmatched
        // position leads to the else branch.
        DBDictionary positionDictionary = (DBDictionary) DaoRW.getInstance().getDictByName(position, "positions");

        CvModel model = new CvModel();
        model.setJob_offer_id(jobOfferId);
        model.setName_and_surname(name);
        model.setEmail(email);
        model.setPhone(phone);

        if(positionDictionary != null){
            model.setCertificate(positionDictionary.getBackendId());
        }else{
            //stanowisko moze byc spoza listy na liscie
            model.setCertificate(0L);
            model.setOther_position(position);
        }

        // All five detail lists are matched against the "countries" dictionary, since each
        // record's name is looked up there.
        model.setCertificate_endorsments(buildDetailPairs(certificates, "countries"));
        model.setPassport(buildDetailPairs(passports, "countries"));
        model.setVisa(buildDetailPairs(visas, "countries"));
        model.setMedical_certificate(buildDetailPairs(medicalCertificates, "countries"));
        model.setSeamans_book(buildDetailPairs(seamenBooks, "countries"));
        model.setEducation(buildEducationModels(educations));
        model.setCourses(buildCourseModels(courses));
        model.setSea_services(buildSeaServiceModels(seaServices));

        return model;

    }

    /**
     * Turns each detail into a pair of dictionary id and formatted expiry, in input order. An
     * unmatched name yields id 0 with no free text, so the name itself is not sent. An empty list
     * gives an empty array.
     */
    private static DateValuePair[] buildDetailPairs(List<DBDetails> details, String dictionaryType) {
        List<DateValuePair> pairs = new ArrayList<>();

        for (DBDetails detail : details) {
            DBDictionary dictionary = (DBDictionary) DaoRW.getInstance().getDictByName(detail.getName(), dictionaryType);
            long dictId = dictionary != null ? dictionary.getBackendId() : 0L;
            DateValuePair pair = new DateValuePair(dictId, DateHelper.formatDotted(detail.getExpiredDate()));
            pairs.add(pair);
        }

        return pairs.toArray(new DateValuePair[pairs.size()]);
    }


    /**
     * Education needs no dictionary lookup: the school name and both dates are copied, with the
     * dates formatted by DateHelper.formatDotted.
     */
    private static EducationModel[] buildEducationModels(List<DBEducation> educations) {
        List<EducationModel> models = new ArrayList<>();

        for(DBEducation education : educations) {
            EducationModel model = new EducationModel(
                    education.getSchoolName(),
                    DateHelper.formatDotted(education.getStartDate()),
                    DateHelper.formatDotted(education.getEndDate())
            );
            models.add(model);
        }

        return models.toArray(new EducationModel[models.size()]);
    }

    /**
     * Each course name is matched against the "certificates" dictionary. The course's local id
     * goes first, and the third constructor argument is always 0L.
     */
    private static CoursesModel[] buildCourseModels(List<DBCourse> courses) {
        List<CoursesModel> models = new ArrayList<>();
        for(DBCourse course : courses) {
            List<DBCourseGmdss> gmdssList = course.getDBCourseGmdssList();
            DBDictionary dictionary = (DBDictionary) DaoRW.getInstance().getDictByName(course.getCourseName(), "certificates");

            long certificateId = dictionary != null ? dictionary.getBackendId() : 0L;

            // A null expiry date is sent as the localised course_indefinite text instead of a
            // formatted date.
            CoursesModel model = new CoursesModel(
                    course.getId(),
                    certificateId,
                    0L,
                    course.getLocation(),
                    DateHelper.formatDotted(course.getCourseIssuedDate()),
                    course.getExpiredDate() != null ? DateHelper.formatDotted(course.getExpiredDate()) : SeaMansApplication.getInstance().getString(R.string.course_indefinite)
            );

            //jesli nie uda sie zmapowac wysylane sa wartosci wlasne
            if(certificateId == 0L) {
                model.setOther(course.getCourseName());
            }

            // The GMDSS array is set only when the course has GMDSS entries; otherwise the field
            // is left unset.
            if(!gmdssList.isEmpty()) {
                model.setGmdss_course(buildGmdssPairs(gmdssList));
            }

            models.add(model);
        }
        return models.toArray(new CoursesModel[models.size()]);
    }

    /**
     * Works like buildDetailPairs, but looks up each GMDSS entry's country rather than a record
     * name.
     */
    private static DateValuePair[] buildGmdssPairs(List<DBCourseGmdss> gmdssList) {
        List<DateValuePair> pairs = new ArrayList<>();

        for (DBCourseGmdss gmdssCert : gmdssList) {
            DBDictionary dictionary = (DBDictionary) DaoRW.getInstance().getDictByName(gmdssCert.getCountry(), "countries");
            long countryId = dictionary != null ? dictionary.getBackendId() : 0L;
            DateValuePair pair = new DateValuePair(countryId, DateHelper.formatDotted(gmdssCert.getExpiredDate()));
            pairs.add(pair);
        }

        return pairs.toArray(new DateValuePair[pairs.size()]);
    }

    private static SeaServicesModel[] buildSeaServiceModels(List<DBSeaServices> seaServices) {
        List<SeaServicesModel> models = new ArrayList<>();

        for(DBSeaServices service : seaServices) {
            SeaServicesModel model = new SeaServicesModel();
            DBDictionary positionDict = (DBDictionary) DaoRW.getInstance().getDictByName(service.getPosition(), "positions");
            DBDictionary countriesDict = (DBDictionary) DaoRW.getInstance().getDictByName(service.getVesselFlag(), "countries");
            DBDictionary vesselTypeDict = (DBDictionary) DaoRW.getInstance().getDictByName(service.getVesselType(), "vessels");

            // Position and vessel type fall back to 0 and are then sent as free text below; the
            // flag has neither a fallback id nor free text.
            long positionKey = positionDict != null ? positionDict.getBackendId() : 0L;
            long vesselTypeKey = vesselTypeDict != null ? vesselTypeDict.getBackendId() : 0L;

            model.setId(service.getId());
            model.setEngine_power(service.getEnginePower());
            model.setEngine_type(service.getEngineType());
            model.setGross_tonnage(service.getGrossTonnage());
            model.setPosition(positionKey);

            // An unmatched flag leaves vessel_flag unset instead of sending 0.
            if(countriesDict != null) {
                model.setVessel_flag(countriesDict.getBackendId());
            }

            model.setVessel_name(service.getVesselName());
            model.setVessel_type(vesselTypeKey);
            model.setSign_on(DateHelper.formatDotted(service.getSignOn()));
            model.setSign_off(DateHelper.formatDotted(service.getSignOff()));

            if(positionKey == 0L) {
                model.setOther_position(service.getPosition());
            }
            if(vesselTypeKey == 0L) {
                model.setOther(service.getVesselType());
            }

            models.add(model);
        }

        return models.toArray(new SeaServicesModel[models.size()]);
    }

    @SuppressWarnings("deprecation")
    public static int resolveColor(Context context, int colorId){
        // 0 is what getStatusColor returns for a null date or an unclassified status, so it maps
        // to white rather than being resolved as a resource.
        if(colorId == 0){
            return Color.WHITE;
        }else{
            // context.getColor exists only from API 23; older devices go through ContextCompat.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
                return context.getColor(colorId);
            }else{
                return ContextCompat.getColor(context, colorId);
            }
        }
    }

    /**
     * Starts the three syncs one after another; this method does not wait for any of their
     * results.
     */
    public static void syncAll(final Context context, final boolean shouldNotify) {
        syncDatabase(context, shouldNotify);
        RemoteSync.fetchAdverts(context);
        syncTcVersion(context);
    }

    public static void syncTcVersion(final Context context) {
        // The training-centre version comes from the "tcversion/" endpoint and is compared in
        // migrateTrainingCenters.
        RemoteSync.fetchVersion(context, "tcversion/", new IntCallback() {
            @Override
            public void onValue(int version) {
                migrateTrainingCenters(context, version);
            }
        });
    }

    public static void syncDatabase(final Context context, final boolean shouldNotify) {
       syncDatabaseWithCallback(context, shouldNotify, null);
    }

    public static void syncDatabaseWithCallback(final Context context, final boolean shouldNotify, final VoidCallback callback) {
        // Must run before the version fetch. Dropping the stored version to -1 makes any server
        // version from 0 up count as newer, so missing dictionaries are downloaded again.
        resetDictionariesIfIncomplete(context);

        RemoteSync.fetchVersion(context, "dbversion/", new IntCallback() {
            @Override
            public void onValue(int version) {
                // callback is null when called through syncDatabase, so updateDictionaries checks
                // it before each use.
                updateDictionaries(context, version, callback);
                if(shouldNotify) {
                    // Any version received triggers a DataChangedEvent when shouldNotify is set,
                    // even if no download follows.
                    EventBus.getDefault().post(new DataChangedEvent());
                }
            }
        });
    }

    /**
     * Downloads dictionaries only when the server version is newer; the callback runs once they are
     * up to date, downloaded or not, or the download failed.
     */
    public static void updateDictionaries(final Context context, int newDbVersion, final VoidCallback callback) {
        // Example: stored 5 and server 6 starts a download; stored 6 and server 6 skips it and
        // only runs the callback.
        if (AppPreferences.getDbVersion(context.getApplicationContext()) < newDbVersion) {
            // The new version is stored before the download starts; onFailure sets it back to -1
            // so the next sync retries.
            AppPreferences.setDbVersion(context, newDbVersion);

            DictionaryApi api = new DictionaryApi(context);
            api.fetchDictionaries(new ApiCallback() {
                @Override
                public void onSuccess(final BaseDto dto) {
                    processDictionaries((DictionaryResponseDto) dto);
                    if (callback != null) callback.onDone();
                }

                // Flattens the response: every entry of an item gets that item's type, and entries
                // of all types are written in a single call.
                public void processDictionaries(final DictionaryResponseDto dto) {
                    final List<DBDictionary> dictionaries = new ArrayList<>();

                    for(DictionaryResponseItemDto d : dto.getDictionaries()) {
                        String type = d.getType();

                        for(DictionaryDto e : d.getData()) {
                            DBDictionary entry = new DBDictionary();
                            entry.setType(type);
                            entry.setBackendId(e.getId());
                            entry.setIsActive(e.isActive());
                            entry.setKey(e.getName());
                            entry.setShortId(e.getCode());
                            dictionaries.add(entry);
                        }
                    }

                    DaoRW.getInstance().writeDictionaries(dictionaries);
                }

                @Override
                public void onFailure(RequestStatus status) {
                    super.onFailure(status);
                    // Posting it sticky keeps the error event for EventBus subscribers that
                    // register after the failure.
                    EventBus.getDefault().postSticky(new MainActivity.MessageEvent(R.string.error_loading_items));
                    Log.e(RemoteSync.class.getSimpleName(), "An error occurred while fetching dictionaries.");
                    AppPreferences.setDbVersion(context.getApplicationContext(), -1);
                    if (callback != null) callback.onDone();
                }
            });

        } else if (callback != null) {
            callback.onDone();
        }
    }

    /**
     * hasAllDicts decides the outcome; a complete set leaves the stored version untouched.
     */
    private static void resetDictionariesIfIncomplete(Context context) {
        boolean hasAllDicts = DaoRW.getInstance().hasAllDicts();

        if(!hasAllDicts) {
            AppPreferences.setDbVersion(context, -1);
        }
    }

    /**
     * Returns today at 09:00:00 in the default time zone, whether or not that moment has passed;
     * NotificationAlarm uses it when a reminder time was missed.
     */
    public static Date getMorningNotificationTime(){
        Calendar notificationTime = Calendar.getInstance();
        notificationTime.setTime(DateTime.now().toDate());
        notificationTime.set(Calendar.HOUR_OF_DAY, 9);
        notificationTime.set(Calendar.MINUTE, 0);
        notificationTime.set(Calendar.SECOND, 0);
        return new DateTime(notificationTime).toDate();
    }

    /**
     * Moves the time forward by one day when it is now or earlier, otherwise returns it unchanged.
     * Example: 09:00 today with the clock at 10:00 gives 09:00 tomorrow; only one day is added,
     * however old the time is.
     */
    public static Date getNextNotificationTime(Date time) {
        DateTime originalTime = new DateTime(time);

        if(!DateTime.now().isBefore(originalTime)){
            originalTime = originalTime.plusDays(1);
        }
        return originalTime.toDate();
    }

    private static void migrateTrainingCenters(Context context, int version) {
        // Deletes the stored training centres and fetches them again only when the server version
        // is higher; the new version is saved first.
        if(AppPreferences.getTrainingCentersVersion(context) < version){
            AppPreferences.setTrainingCentersVersion(context.getApplicationContext(), version);
            DaoRW.getInstance().deleteTrainingCenters();
            RemoteSync.fetchTrainingCenters(context);
        }
    }

    /**
     * Returns a colour resource id, not a colour, for DateHelper.classifyExpiry's status 0, 1 or
     * 2. A null date or any other status gives 0, which resolveColor turns into white.
     */
    public static int getStatusColor(@Nullable Date date) {
        if(date != null) {
            DateTime expiredDateTime = new DateTime(date);

            int status = DateHelper.classifyExpiry(expiredDateTime);

            if(status == 0) {
                return R.color.color_critical;
            } else if (status == 1) {
                return R.color.color_warning;
            } else if (status == 2) {
                return R.color.color_normal;
            }
        }

        return 0;
    }
}
