/*
 * Response model pairing the BaseDto fields with DBDetails rows that Gson reads from the JSON
 * "data" member; the list is null when that member is absent.
 */
package pl.velrolor.seamansbook.model.api.data.details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.model.api.BaseDto;

public class DetailsResponseDto extends BaseDto {

    @SerializedName("data")
    private List<DBDetails> detailsList;

    public List<DBDetails> getDetailsList() {
        return detailsList;
    }

    public void setDetailsList(List<DBDetails> detailsList) {
        this.detailsList = detailsList;
    }
}
