/*
 * Response model pairing the BaseDto fields with DBEducation rows that Gson reads from the JSON
 * "data" member; the list is left null when that member is missing.
 */
package pl.velrolor.seamansbook.model.api.data.education;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.velrolor.seamansbook.dao.DBEducation;
import pl.velrolor.seamansbook.model.api.BaseDto;

public class EducationResponseDto extends BaseDto {

    @SerializedName("data")
    private List<DBEducation> educationList;

    public List<DBEducation> getEducationList() {
        return educationList;
    }

    public void setEducationList(List<DBEducation> educationList) {
        this.educationList = educationList;
    }
}
