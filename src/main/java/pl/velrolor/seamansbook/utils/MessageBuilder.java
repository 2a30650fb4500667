/*
 * Converts stored courses, detail records, education and GMDSS entries into unread DBMessages or
 * Preview.PreviewEntry rows. The message builders give every message from one call the same
 * current time and return an empty list for null input. The preview converters tag each entry with
 * a fixed or record-supplied type number and have no null check.
 */
package pl.velrolor.seamansbook.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.Preview;
import pl.velrolor.seamansbook.api.data.messages.MessagesResolver;
import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.dao.DBCourseGmdss;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.dao.DBEducation;
import pl.velrolor.seamansbook.dao.DBMessages;
import pl.velrolor.seamansbook.model.DataObject;
import pl.itcraft.seamansbook.R;

public class MessageBuilder {

    /**
     * Every course message has type 11 and the course's id as object id. Its text fills the
     * localised notification_course_name template with the course name and the formatted expiry.
     */
    public static List<DBMessages> buildCourseMessages(List<DBCourse> courses, Context context) {
        List<DBMessages> messages = new ArrayList<>();
        if(courses != null) {
            DateTime now = DateTime.now();

            for (DBCourse c : courses) {
                DBMessages message = new DBMessages();
                message.setMessageText(context.getString(R.string.notification_course_name, c.getCourseName(), DateHelper.formatDotted(c.getExpiredDate())));
                message.setMessageType(11);
                message.setObjectId(c.getId());
                message.setDate(now.toDate());
                message.setStatus(MessagesResolver.MessageBackendStatus.UNREAD);
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * The detail's own type becomes the message type and its name the whole message text, so no
     * template or context is needed.
     */
    public static List<DBMessages> buildDetailMessages(List<DBDetails> details) {
        List<DBMessages> messages = new ArrayList<>();
        if(details != null) {
            DateTime now = DateTime.now();

            for(DBDetails d : details) {
                DBMessages message = new DBMessages();
                message.setMessageText(d.getName());
                message.setMessageType(d.getType());
                message.setObjectId(d.getId());
                message.setDate(now.toDate());
                message.setStatus(MessagesResolver.MessageBackendStatus.UNREAD);
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * Detail previews keep each record's own type, while the education and GMDSS previews below
     * use the fixed types 6 and 5.
     */
    public static List<Preview.PreviewEntry> toPreviewDetails(List<DBDetails> details) {
        List<Preview.PreviewEntry> previewDetails = new ArrayList<>();
        for(DBDetails d : details) {
            previewDetails.add(new Preview.PreviewEntry(DataObject.getFromEntity(d), d.getType()));
        }
        return previewDetails;
    }

    public static List<Preview.PreviewEntry> toPreviewEducation(List<DBEducation> educations) {
        List<Preview.PreviewEntry> preview = new ArrayList<>();
        for(DBEducation e : educations) {
            preview.add(new Preview.PreviewEntry(DataObject.getFromEntity(e), 6));
        }
        return preview;
    }

    public static List<Preview.PreviewEntry> toPreviewGmdss(List<DBCourseGmdss> gmdss) {
        List<Preview.PreviewEntry> preview = new ArrayList<>();
        for(DBCourseGmdss g : gmdss) {
            preview.add(new Preview.PreviewEntry(DataObject.getFromEntity(g), 5));
        }
        return preview;
    }
}
