package pl.velrolor.seamansbook.utils;

import java.util.ArrayList;
import java.util.List;

import pl.velrolor.seamansbook.api.data.details.DetailsTypeResolver;
import pl.velrolor.seamansbook.api.data.messages.MessagesResolver;
import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.dao.DBCourseGmdss;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.dao.DBEducation;
import pl.velrolor.seamansbook.dao.DBJobsOffer;
import pl.velrolor.seamansbook.dao.DBMessages;
import pl.velrolor.seamansbook.model.api.data.JobOfferDto;
import pl.velrolor.seamansbook.model.api.data.calendar.Event;
import pl.velrolor.seamansbook.model.api.data.calendar.EventDto;
import pl.velrolor.seamansbook.model.api.data.courses.CoursesDto;
import pl.velrolor.seamansbook.model.api.data.courses.CoursesGmdssDto;
import pl.velrolor.seamansbook.model.api.data.details.DetailsDto;
import pl.velrolor.seamansbook.model.api.data.education.EducationDto;
import pl.velrolor.seamansbook.model.api.data.messages.MessagesDto;

/**
 * Turns what the server sends into the app's rows: the app's id comes back as appId, the server's
 * date strings are parsed, backend type codes become the app's, and reminder levels start at 0, as
 * the uploads send them.
 */
public class DtoMapper {

    public static DBCourse toDbCourse(CoursesDto dto) {
        // A date the server sends empty becomes null; a malformed one makes parseIsoDate throw.
        return new DBCourse(dto.getAppId(), dto.getCourseName(), dto.getLocation(),
                DateHelper.parseIsoDate(dto.getCourseIssuedDate()), DateHelper.parseIsoDate(dto.getCourseExpiredDate()), 0);
    }

    public static DBCourseGmdss toDbCourseGmdss(CoursesGmdssDto dto) {
        return new DBCourseGmdss(dto.getAppId(), dto.getCountry(), DateHelper.parseIsoDate(dto.getExpiredDate()), dto.getCourseId());
    }

    public static DBDetails toDbDetails(DetailsDto dto) {
        // DetailsTypeResolver turns the backend code into the app's type, the same code that
        // CvPreviewBuilder's sections query.
        return new DBDetails(dto.getAppId(), dto.getName(), DateHelper.parseIsoDate(dto.getExpiredDate()),
                DetailsTypeResolver.fromBackend(dto.getType()), 0);
    }

    public static DBEducation toDbEducation(EducationDto dto) {
        return new DBEducation(dto.getAppId(), dto.getSchoolName(), DateHelper.parseIsoDate(dto.getStartDate()),
                DateHelper.parseIsoDate(dto.getEndDate()));
    }

    /**
     * Backend read statuses (0 unread, 1 read) are the app's own.
     */
    public static DBMessages toDbMessages(MessagesDto dto) {
        return new DBMessages(dto.getAppId(), dto.getObjectId(), dto.getMessageText(),
                MessagesResolver.fromBackendType(dto.getMessageType()), DateHelper.parseIsoDate(dto.getDate()), dto.getStatus());
    }

    /**
     * The type stays the backend code; CalendarDataAdapter converts it once the days are grouped.
     */
    public static Event toEvent(EventDto dto) {
        return new Event(DateHelper.parseIsoDate(dto.getDate()), dto.getType(), dto.getComment());
    }

    /**
     * An offer the user has not flagged yet is new (status 0), not banned and not rejected.
     */
    public static List<DBJobsOffer> toDbJobOffers(List<JobOfferDto> dtos) {
        List<DBJobsOffer> offers = new ArrayList<>();
        // dtos must not be null; an empty list gives an empty list.
        for (JobOfferDto dto : dtos) {
            DBJobsOffer offer = new DBJobsOffer(dto.getId(), dto.getCompanyName(), dto.getPositionTypeId(),
                    dto.getPositionDescription(), dto.getLanguageId(), dto.getVesselName(), dto.getVesselTypeId(),
                    dto.getVesselFlagId(), dto.getGrossTonnage(), dto.getOwnerNationality(), dto.getRequirements(),
                    DateHelper.parseIsoDate(dto.getStartDate()), dto.getSalary(), dto.getLenghtOfContract(), dto.getContactPerson(),
                    dto.getContactEmail(), dto.getContactPhone(), DateHelper.parseIsoDate(dto.getPublicationStartDate()),
                    DateHelper.parseIsoDate(dto.getPublicationEndDate()), dto.getDepartmentId(), dto.getStatus() == null ? 0 : dto.getStatus(),
                    Boolean.TRUE.equals(dto.getBanned()), Boolean.TRUE.equals(dto.getRejected()), null);
            // The candidate countries are set after construction, not through the constructor.
            offer.setCandidateCountriesList(dto.getCandidateCountries());
            offers.add(offer);
        }
        return offers;
    }
}
