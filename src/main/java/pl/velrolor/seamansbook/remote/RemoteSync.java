package pl.velrolor.seamansbook.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.api.base.Request;
import pl.velrolor.seamansbook.api.base.RequestStatus;
import pl.velrolor.seamansbook.api.data.DataConstants;
import pl.velrolor.seamansbook.callbacks.IntCallback;
import pl.velrolor.seamansbook.callbacks.VoidCallback;
import pl.velrolor.seamansbook.dao.DBAdverts;
import pl.velrolor.seamansbook.dao.DBCourseCenter;
import pl.velrolor.seamansbook.dao.DBJobsOffer;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.model.api.BaseDto;
import pl.velrolor.seamansbook.model.json.Advert;
import pl.velrolor.seamansbook.model.json.JobOffer;
import pl.velrolor.seamansbook.utils.AppDataHelper;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.velrolor.seamansbook.utils.CourseCenterProxyWriter;

/**
 * Server calls outside the account's data: the device's push token, job offers for guests and
 * pushes, sending a CV, adverts, training centres and the versions of dictionaries and training
 * centres. What comes back is written to the database; results arrive on the main thread.
 */
public class RemoteSync {
    public static final String TAG = "RemoteSync";
    private static final String API = "https://api.backend.example/api/";
    /**
     * Calls under this root need the user's token, which applyForJob adds with withUserToken.
     */
    private static final String USER_API = "https://api.backend.example/user_api/";
    /**
     * The status of a job offer the user applied for; changeJobOfferStatus keeps it.
     */
    private static final int JOB_OFFER_APPLIED = 2;

    /**
     * Sends nothing while no push token is stored; see sendGcmToken.
     */
    public static void registerGcm(Context context) {
        sendGcmToken(context, "gcm/register");
    }

    public static void unregisterGcm(Context context) {
        sendGcmToken(context, "gcm/unregister");
    }

    /**
     * Used for a push: fetches a single offer with no callback, so the caller is told nothing
     * about the result.
     */
    public static void prepareJobOffers(Context context, long offerId) {
        requestJobOffers(context, offerId, null);
    }

    /**
     * Fetches the offer with this id, or every offer for -1 (which then replaces the others), and
     * writes it; the callback runs once the answer or the failure is in.
     */
    public static void requestJobOffers(Context context, final long offerId, final VoidCallback callback) {
        get(context, "joboffers/" + offerId, new ApiCallback<DataDto>() {
            @Override
            public void onSuccess(DataDto result) {
                List<DBJobsOffer> offers = new ArrayList<>();
                // data must be a JSON array, even for a single id, because getAsJsonArray throws
                // otherwise. The offer id comes from the raw "id" key and is passed to toJobOffer
                // separately.
                for (JsonElement offer : result.data.getAsJsonArray()) {
                    offers.add(JobOffer.toJobOffer(new Gson().fromJson(offer, JobOffer.class), offer.getAsJsonObject().get("id").getAsLong()));
                }
                // True only for -1, so a single fetched offer leaves the other stored offers in
                // place.
                DaoRW.getInstance().writeJobOffers(offers, offerId == -1L);
                done();
            }

            @Override
            public void onFailure(RequestStatus status) {
                // The default ApiCallback failure handling runs first, then the callback still
                // ends the wait.
                super.onFailure(status);
                done();
            }

            // A null callback is allowed; prepareJobOffers passes none.
            private void done() {
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    /**
     * Sends the user's CV for the offer; once the server has it the offer is marked applied.
     */
    public static void applyForJob(Context context, final long jobOfferId) {
        new Request.Builder<DataDto>(context)
                .setMethod(Request.HttpMethod.POST)
                .setUrl(USER_API + "joboffer/apply")
                .withUserToken()
                .addParam(DataConstants.DATA, new Gson().toJson(AppDataHelper.buildCvModel(context, jobOfferId)))
                .setCallback(new ApiCallback<DataDto>() {
                    @Override
                    public void onSuccess(DataDto result) {
                        // Only success marks the offer as applied; a failed send leaves its stored
                        // status unchanged.
                        DaoRW.getInstance().changeJobOfferStatus(jobOfferId, JOB_OFFER_APPLIED);
                    }
                })
                .build()
                .execute(DataDto.class);
    }

    public static void fetchAdverts(Context context) {
        get(context, "adverts", new ApiCallback<DataDto>() {
            @Override
            public void onSuccess(DataDto result) {
                Advert[] adverts = new Gson().fromJson(result.data, Advert[].class);
                List<DBAdverts> rows = new ArrayList<>();
                // i + 1 numbers the adverts from 1 in the server's order, e.g. the third one
                // becomes 3.
                for (int i = 0; i < adverts.length; i++) {
                    rows.add(Advert.getAdvert(adverts[i], i + 1));
                }
                DaoRW.getInstance().writeAdverts(rows);
            }
        });
    }

    /**
     * relPath is "dbversion/" or "tcversion/"; the callback gets the server's version, or -1 (no
     * newer version than any stored) when the check fails, so its caller ends without a download.
     */
    public static void fetchVersion(Context context, String relPath, final IntCallback callback) {
        get(context, relPath, new ApiCallback<DataDto>() {
            @Override
            public void onSuccess(DataDto result) {
                // data must be a JSON number; getAsInt throws otherwise.
                callback.onValue(result.data.getAsInt());
            }

            @Override
            public void onFailure(RequestStatus status) {
                super.onFailure(status);
                callback.onValue(-1);
            }
        });
    }

    /**
     * Writes the centres and, for each, the certificates it offers (the promoted ones marked).
     */
    public static void fetchTrainingCenters(Context context) {
        get(context, "trainingcenters", new ApiCallback<DataDto>() {
            @Override
            public void onSuccess(DataDto result) {
                List<DBCourseCenter> centers = new ArrayList<>();
                // Each centre's certificate links are saved inside the loop, before any centre row
                // is written.
                for (TrainingCenter center : new Gson().fromJson(result.data, TrainingCenter[].class)) {
                    centers.add(new DBCourseCenter(center.id, center.name, center.countryId, center.active, center.icon, center.link));
                    CourseCenterProxyWriter.saveCourseCenterProxies(center.courses, center.promoted, center.id);
                }
                DaoRW.getInstance().writeTrainingCenters(centers);
            }
        });
    }

    /**
     * With no stored token nothing is sent. There is no callback, so the answer is not read.
     */
    private static void sendGcmToken(Context context, String path) {
        String gcmToken = AppPreferences.getGcmToken(context);
        if (gcmToken != null) {
            new Request.Builder<DataDto>(context)
                    .setMethod(Request.HttpMethod.POST)
                    .setUrl(API + path)
                    .addParam("gcmToken", gcmToken)
                    .addParam("gcmTokenType", "andr")
                    .build()
                    .execute(DataDto.class);
        }
    }

    /**
     * These GETs go to the public root and carry no user token.
     */
    private static void get(Context context, String path, ApiCallback<DataDto> callback) {
        new Request.Builder<DataDto>(context)
                .setMethod(Request.HttpMethod.GET)
                .setUrl(API + path)
                .setCallback(callback)
                .build()
                .execute(DataDto.class);
    }

    /**
     * The answer of these calls: its payload under "data".
     */
    static class DataDto extends BaseDto {
        /**
         * Kept as a raw JsonElement because the payload's shape differs per call: an array, or a
         * single number for the versions.
         */
        JsonElement data;
    }

    /**
     * One element of the trainingcenters answer; the field names are the JSON keys. countryId is
     * boxed, so a centre without a country stays null.
     */
    static class TrainingCenter {
        long id;
        String name;
        Long countryId;
        boolean active;
        String icon;
        String link;
        List<Long> courses;
        List<Long> promoted;
    }
}
