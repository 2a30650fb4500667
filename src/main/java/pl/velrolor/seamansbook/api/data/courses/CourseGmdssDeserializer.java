/*
 * Supplies the map step of BaseDataArrayDeserializer for GMDSS courses: one JSON element is parsed
 * as a CoursesGmdssDto with a new Gson and converted by DtoMapper into a DBCourseGmdss entity.
 */
package pl.velrolor.seamansbook.api.data.courses;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import pl.velrolor.seamansbook.api.base.BaseDataArrayDeserializer;
import pl.velrolor.seamansbook.dao.DBCourseGmdss;
import pl.velrolor.seamansbook.model.api.data.courses.CoursesGmdssDto;
import pl.velrolor.seamansbook.utils.DtoMapper;

public class CourseGmdssDeserializer extends BaseDataArrayDeserializer<DBCourseGmdss> {

    @Override
    public DBCourseGmdss map(JsonElement data) {
	    CoursesGmdssDto dto = new Gson().fromJson(data, new TypeToken<CoursesGmdssDto>() {
	    }.getType());

	    return DtoMapper.toDbCourseGmdss(dto);
    }
}
