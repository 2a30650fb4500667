/*
 * Supplies the map step of BaseDataArrayDeserializer for courses, parsing one JSON element as a
 * CoursesDto with a new Gson and converting it to a DBCourse entity through DtoMapper.
 */
package pl.velrolor.seamansbook.api.data.courses;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import pl.velrolor.seamansbook.api.base.BaseDataArrayDeserializer;
import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.model.api.data.courses.CoursesDto;
import pl.velrolor.seamansbook.utils.DtoMapper;

public class CoursesDeserializer extends BaseDataArrayDeserializer<DBCourse> {

	@Override
	public DBCourse map(JsonElement data) {
		CoursesDto dto = new Gson().fromJson(data, new TypeToken<CoursesDto>() {
		}.getType());
		return DtoMapper.toDbCourse(dto);
	}
}
