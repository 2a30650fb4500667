/*
 * Response wrapper that adds a bulk payload, read from the data key, to whatever BaseDto carries.
 */
package pl.velrolor.seamansbook.model.api.data;

import com.google.gson.annotations.SerializedName;

import pl.velrolor.seamansbook.model.api.BaseDto;

public class BulkDto extends BaseDto {
    @SerializedName("data")
    private BulkData data;

    public BulkData getData() {
        return data;
    }

    public void setData(BulkData data) {
        this.data = data;
    }
}
