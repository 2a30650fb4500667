/*
 * Maps one bulk JSON payload through Gson: a user profile, a settings object and seven lists of
 * records and events. Each @SerializedName string must match its JSON key exactly, including case.
 * The Java field names can change without affecting the mapping, but the annotation values cannot.
 * A key missing from the JSON leaves its field null rather than an empty list.
 */
package pl.velrolor.seamansbook.model.api.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.dao.DBCourseGmdss;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.dao.DBEducation;
import pl.velrolor.seamansbook.dao.DBMessages;
import pl.velrolor.seamansbook.dao.DBSeaServices;
import pl.velrolor.seamansbook.model.api.data.calendar.Event;
import pl.velrolor.seamansbook.model.api.user.SettingsDto;
import pl.velrolor.seamansbook.model.api.user.User;

public class BulkData {

    /**
     * The profile key is lower-case, while the record lists below use capitalised keys such as
     * Courses.
     */
    @SerializedName("profile")
    private User user;
    @SerializedName("Courses")
    private List<DBCourse> courses;
    @SerializedName("CoursesGmdss")
    private List<DBCourseGmdss> courseGmdssList;
    /**
     * Each DBDetails here can be wrapped by DataObject.getFromEntity, which titles it by name and
     * carries its expiry date.
     */
    @SerializedName("Details")
    private List<DBDetails> detailsList;
    @SerializedName("Education")
    private List<DBEducation> educationList;
    @SerializedName("SeaService")
    private List<DBSeaServices> seaServices;
    /**
     * Event is the only list element type here that is not a DB-prefixed entity class.
     */
    @SerializedName("Event")
    private List<Event> events;
    @SerializedName("Message")
    private List<DBMessages> messages;
    /**
     * Settings arrive under a lower-case key, like profile.
     */
    @SerializedName("settings")
    private SettingsDto settingsDto;

    /**
     * Getters hand back the stored list itself and setters store the caller's list, so changes
     * made through either reference are shared.
     */
    public List<DBCourse> getCourses() {
        return courses;
    }

    public void setCourses(List<DBCourse> courses) {
        this.courses = courses;
    }

    public List<DBCourseGmdss> getCourseGmdssList() {
        return courseGmdssList;
    }

    public void setCourseGmdssList(List<DBCourseGmdss> courseGmdssList) {
        this.courseGmdssList = courseGmdssList;
    }

    public List<DBDetails> getDetailsList() {
        return detailsList;
    }

    public void setDetailsList(List<DBDetails> detailsList) {
        this.detailsList = detailsList;
    }

    public List<DBEducation> getEducationList() {
        return educationList;
    }

    public void setEducationList(List<DBEducation> educationList) {
        this.educationList = educationList;
    }

    public List<DBSeaServices> getSeaServices() {
        return seaServices;
    }

    public void setSeaServices(List<DBSeaServices> seaServices) {
        this.seaServices = seaServices;
    }

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public List<DBMessages> getMessages() {
        return messages;
    }

    public void setMessages(List<DBMessages> messages) {
        this.messages = messages;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public SettingsDto getSettingsDto() {
        return settingsDto;
    }

    public void setSettingsDto(SettingsDto settingsDto) {
        this.settingsDto = settingsDto;
    }
}
