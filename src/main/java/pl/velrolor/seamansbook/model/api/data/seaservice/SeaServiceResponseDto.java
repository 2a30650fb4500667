/*
 * Response model pairing the BaseDto fields with DBSeaServices rows that Gson reads from the JSON
 * "data" member; the list is left null when that member is missing.
 */
package pl.velrolor.seamansbook.model.api.data.seaservice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.velrolor.seamansbook.dao.DBSeaServices;
import pl.velrolor.seamansbook.model.api.BaseDto;

public class SeaServiceResponseDto extends BaseDto {

    @SerializedName("data")
    private List<DBSeaServices> seaServicesList;

    public List<DBSeaServices> getSeaServicesList() {
        return seaServicesList;
    }

    public void setSeaServicesList(List<DBSeaServices> seaServicesList) {
        this.seaServicesList = seaServicesList;
    }
}
