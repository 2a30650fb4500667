/*
 * Response model pairing the BaseDto fields with DBCourse rows that Gson reads from the JSON
 * "data" member; the list is null when that member is absent.
 */
package pl.velrolor.seamansbook.model.api.data.courses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.model.api.BaseDto;

public class CoursesResponseDto extends BaseDto {

    @SerializedName("data")
    private List<DBCourse> courseList;

    public List<DBCourse> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<DBCourse> courseList) {
        this.courseList = courseList;
    }
}
