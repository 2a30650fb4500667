/*
 * Turns one element of the education response into a DBEducation row: Gson parses it into an
 * EducationDto, and DtoMapper converts that DTO into the database entity.
 * EducationApi.getEducationList passes this class to execute.
 */
package pl.velrolor.seamansbook.api.data.education;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import pl.velrolor.seamansbook.api.base.BaseDataArrayDeserializer;
import pl.velrolor.seamansbook.dao.DBEducation;
import pl.velrolor.seamansbook.model.api.data.education.EducationDto;
import pl.velrolor.seamansbook.utils.DtoMapper;

public class EducationDeserializer extends BaseDataArrayDeserializer<DBEducation> {
    @Override
    public DBEducation map(JsonElement dataJson) {
        EducationDto educationDto = new Gson().fromJson(dataJson, new TypeToken<EducationDto>(){}.getType());
        return DtoMapper.toDbEducation(educationDto);
    }
}
