/*
 * Response wrapper holding a list of DataResponse entries, which Gson reads from the JSON key
 * updatedAt rather than from a key named responses.
 */
package pl.velrolor.seamansbook.model.api.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import pl.velrolor.seamansbook.model.api.BaseDto;

public class DataResponseArrayDto extends BaseDto {

    @SerializedName("updatedAt")
    private ArrayList<DataResponse> responses;

    public ArrayList<DataResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<DataResponse> responses) {
        this.responses = responses;
    }
}
