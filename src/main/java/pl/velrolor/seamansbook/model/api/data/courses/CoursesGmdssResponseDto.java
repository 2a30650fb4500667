/*
 * Response model that adds to the BaseDto fields a list of DBCourseGmdss rows, which Gson fills
 * from the JSON "data" member.
 */
package pl.velrolor.seamansbook.model.api.data.courses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.velrolor.seamansbook.dao.DBCourseGmdss;
import pl.velrolor.seamansbook.model.api.BaseDto;

public class CoursesGmdssResponseDto extends BaseDto {

    /**
     * Left null when the response carries no "data" member.
     */
    @SerializedName("data")
    private List<DBCourseGmdss> courseGmdssList;

    public List<DBCourseGmdss> getCourseGmdssList() {
        return courseGmdssList;
    }

    public void setCourseGmdssList(List<DBCourseGmdss> courseGmdssList) {
        this.courseGmdssList = courseGmdssList;
    }
}
