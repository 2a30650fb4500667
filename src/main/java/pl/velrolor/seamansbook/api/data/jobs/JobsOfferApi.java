/*
 * Sends the user's job offer states to the backend and fetches the job offers chosen for the user.
 * saveJobsOffers builds each JSON object by hand instead of serialising the whole entity, and
 * posts the array as one "data" parameter. getProfiledJobOffers reads a separate path,
 * joboffer/all, and passes no custom deserializer, so the reply is parsed straight into
 * JobOffersResponseDto. Both calls carry the user token.
 */
package pl.velrolor.seamansbook.api.data.jobs;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.api.base.Request;
import pl.velrolor.seamansbook.dao.DBJobsOffer;
import pl.velrolor.seamansbook.model.api.data.DataResponseArrayDto;
import pl.velrolor.seamansbook.model.api.data.JobOffersResponseDto;

public class JobsOfferApi {
    public static final String TAG = "JobsOfferApi";
    /**
     * Kept only to hand to Request.Builder on each call.
     */
    private Context context;

    public JobsOfferApi(Context context) {
        this.context = context;
    }

    public Request<DataResponseArrayDto> saveJobsOffers(List<DBJobsOffer> jobsOfferList, ApiCallback<DataResponseArrayDto> callback){
        JsonArray dataArray = new JsonArray();

        for (DBJobsOffer jobsOffer : jobsOfferList){
            JsonObject offerObject = new JsonObject();
            // The id is passed to addProperty as getId returns it, not through String.valueOf as
            // in the other save calls. Its JSON type therefore follows that getter's type.
            offerObject.addProperty("appId", jobsOffer.getId());
            offerObject.addProperty("isBanned", jobsOffer.getIsBanned());
            offerObject.addProperty("isRejected", jobsOffer.getIsRejected());
            // Only these four fields are sent; every other field of DBJobsOffer stays out of the
            // upload.
            offerObject.addProperty("status", jobsOffer.getStatus());

            dataArray.add(offerObject);
        }

        // An empty list still posts "data" as "[]".
        return new Request.Builder<DataResponseArrayDto>(context)
                .setMethod(Request.HttpMethod.POST)
                .setUrl("https://api.backend.example/user_api/data/joboffer")
                .withUserToken()
                .addParam("data", dataArray.toString())
                .setCallback(callback)
                .build()
                .execute(DataResponseArrayDto.class);
    }

    public Request<JobOffersResponseDto> getProfiledJobOffers(ApiCallback<JobOffersResponseDto> callback){
        return new Request.Builder<JobOffersResponseDto>(context)
                .setMethod(Request.HttpMethod.GET)
                .setUrl("https://api.backend.example/user_api/joboffer/all")
                .withUserToken()
                .setCallback(callback)
                .build()
                .execute(JobOffersResponseDto.class);
    }

}
