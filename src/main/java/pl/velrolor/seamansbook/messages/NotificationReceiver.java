/*
 * Handles the scheduled "ACTION_NOTIFY" broadcast. For type 1 it gathers courses from three expiry
 * windows and documents from three windows, builds one notification title and text from what it
 * found, records DBMessages and raises each record's message level. For type 0 it shows a
 * job-offer notice and asks RemoteSync to prepare the offer. Stored messages trigger a "message"
 * category sync and a DataChangedEvent. Whatever the action, a broadcast that gets past the switch
 * clears the reminder flag and schedules the next alarm.
 */
package pl.velrolor.seamansbook.messages;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.velrolor.seamansbook.activities.MainActivity;
import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.dao.DBMessages;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.values.DataChangedEvent;
import pl.velrolor.seamansbook.model.NotificationHelper;
import pl.velrolor.seamansbook.remote.RemoteSync;
import pl.velrolor.seamansbook.sync.SyncScheduler;
import pl.velrolor.seamansbook.utils.AppDataHelper;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.velrolor.seamansbook.utils.MessageBuilder;
import pl.velrolor.seamansbook.utils.NotificationAlarm;
import pl.velrolor.seamansbook.utils.ViewUtils;
import pl.itcraft.seamansbook.R;

public class NotificationReceiver extends BroadcastReceiver {

    public final static String TAG = "NotificationReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: received push notification.");

        // Any other action, such as boot completion, skips straight to rescheduling below.
        if ("ACTION_NOTIFY".equals(intent.getAction())) {

            NotificationHelper<DBDetails> detailsHelperLevel1;
            NotificationHelper<DBDetails> detailsHelperLevel2;
            NotificationHelper<DBDetails> detailsHelperLevel3;
            NotificationHelper<DBCourse> coursesHelperLevel1;
            NotificationHelper<DBCourse> coursesHelperLevel2;
            NotificationHelper<DBCourse> coursesHelperLevel3;

            String notificationMessage = null;
            String notificationTitle = null;
            List<DBMessages> messagesList = new ArrayList<>();

            Bundle data = intent.getExtras();
            // A missing TYPE gives -1, which hits the default case and throws. That exception
            // leaves onReceive before the flag reset and rescheduling at the end.
            int type = data.getInt("TYPE", -1);

            switch (type) {
                case 1:
                    // Default title; it is replaced below once anything is found.
                    notificationTitle = context.getString(R.string.notification_courses_warning_title);

                    // Get list of notification objects for every level
                    coursesHelperLevel1 = getCoursesHelper(context, 29);
                    coursesHelperLevel2 = getCoursesHelper(context, 3);
                    coursesHelperLevel3 = getCoursesHelper(context, 6);

                    // Detail level 1 falls into the "today" branch of queryDetailsByLevel, since
                    // it is neither 3 nor 29. Course level 6 likewise takes the three-to-six-month
                    // branch. In both sets the helpers are ordered from nearest window to
                    // farthest.
                    detailsHelperLevel1 = getDetailsHelper(context, 1);
                    detailsHelperLevel2 = getDetailsHelper(context, 29);
                    detailsHelperLevel3 = getDetailsHelper(context, 3);

                    // For details, getDataSize is the number of document types with matches, not
                    // the number of records. A size of 1 can stand for several visas, for example.
                    int detailsLevelSize1 = detailsHelperLevel1.getDataSize();
                    int detailsLevelSize2 = detailsHelperLevel2.getDataSize();
                    int detailsLevelSize3 = detailsHelperLevel3.getDataSize();


                    int courseLevelSize1 = coursesHelperLevel1.getDataSize();
                    int courseLevelSize2 = coursesHelperLevel2.getDataSize();
                    int courseLevelSize3 = coursesHelperLevel3.getDataSize();

                    // Example: one course in the three-month window and two visas due today give
                    // totalCoursesSize 1 and totalDetailsSize 1, so the combined title below is
                    // used.
                    int totalCoursesSize = courseLevelSize1 + courseLevelSize2 + courseLevelSize3;
                    int totalDetailsSize = detailsLevelSize1 + detailsLevelSize2 + detailsLevelSize3;
                    StringBuilder details = null;

                    // notificationMessage stays null when nothing was found, which suppresses the
                    // notification at the check further down. details is created only here, which
                    // is safe because every branch that appends needs a total above zero.
                    if (totalCoursesSize + totalDetailsSize > 0) {
                        notificationMessage = "";
                        details = new StringBuilder();
                    }

                    // When both kinds are present, only the combined message is shown. details
                    // stays empty, so appending it below adds nothing.
                    if ((totalCoursesSize > 0) && (totalDetailsSize > 0)) {
                        notificationTitle = context.getString(R.string.notification_courses_visas_warning_title);
                        notificationMessage += context.getString(R.string.notification_courses_visas_warning_msg);
                    } else if ((totalCoursesSize > 0) && (totalDetailsSize == 0)) {
                        notificationTitle = context.getString(R.string.notification_courses_warning_title);

                        // If any two course windows have matches, a single generic text is used.
                        // Otherwise the one non-empty window's helper message is followed by a
                        // month phrase chosen with 1, 3 or 6.
                        if ((courseLevelSize1 >= 1 && courseLevelSize2 >= 1) || (courseLevelSize1 >= 1 && courseLevelSize3 >= 1) || (courseLevelSize2 >= 1 && courseLevelSize3 >= 1)) {
                            details.append(context.getString(R.string.notification_courses_warning_many_types));
                        } else if (courseLevelSize1 > 0) {
                            details.append(coursesHelperLevel1.getNotificationMessage())
                                .append(" ")
                                .append(ViewUtils.formatArrayChoice(context, R.array.notification_months, 1, 1));
                        } else if (courseLevelSize2 > 0) {
                            details.append(coursesHelperLevel2.getNotificationMessage())
                                .append(" ")
                                .append(ViewUtils.formatArrayChoice(context, R.array.notification_months, 3, 3));
                        } else if (courseLevelSize3 > 0) {
                            details.append(coursesHelperLevel3.getNotificationMessage())
                                .append(" ")
                                .append(ViewUtils.formatArrayChoice(context, R.array.notification_months, 6, 6));
                        }
                    } else if (totalDetailsSize > 0) {
                        notificationTitle = context.getString(R.string.notification_visa_title);

                        // The same rule applies to documents. Here a window size of 1 means one
                        // document type, so its helper text is wrapped in a single-type template,
                        // while several types already carry the multiple-documents text.
                        if ((detailsLevelSize1 >= 1 && detailsLevelSize2 >= 1) || (detailsLevelSize1 >= 1 && detailsLevelSize3 >= 1) || (detailsLevelSize2 >= 1 && detailsLevelSize3 >= 1)) {
                            details.append(context.getString(R.string.notification_multiple_cv));
                        } else if (detailsLevelSize1 > 0) {

                            if (detailsLevelSize1 == 1) {
                                // The "today" case gets its own template and no month phrase.
                                details.append(context.getString(R.string.notification_details_warning_today_single, detailsHelperLevel1.getNotificationMessage()));
                            } else {
                                details.append(detailsHelperLevel1.getNotificationMessage());
                            }

                        } else if (detailsLevelSize2 > 0) {

                            if (detailsLevelSize2 == 1) {
                                details.append(context.getString(R.string.notification_details_warning_one, detailsHelperLevel2.getNotificationMessage()))
                                    .append(" ")
                                    .append(ViewUtils.formatArrayChoice(context, R.array.notification_months, 1, 1));
                            } else {
                                details.append(detailsHelperLevel2.getNotificationMessage());
                            }
                        } else if (detailsLevelSize3 > 0) {

                            if (detailsLevelSize3 == 1) {
                                details.append(context.getString(R.string.notification_details_warning_one, detailsHelperLevel3.getNotificationMessage()))
                                    .append(" ")
                                    .append(ViewUtils.formatArrayChoice(context, R.array.notification_months, 3, 3));
                            } else {
                                details.append(detailsHelperLevel3.getNotificationMessage());
                            }
                        }
                    }

                    // details is null only when nothing at all was found, and then
                    // notificationMessage is null too.
                    if (details != null) {
                        notificationMessage += details;
                    }

                    // Windows nearest to farthest get levels 3, 2, 1 for both kinds, matching the
                    // lt() thresholds in NotificationQueries. Example: a course notified at six
                    // months gets 1; it still matches the three-month query, lt(2), and is raised
                    // to 2 there. Each call also writes the records, even when the list is empty.
                    addCourseMessages(context, messagesList, coursesHelperLevel1.getDataSet(), 3);
                    addCourseMessages(context, messagesList, coursesHelperLevel2.getDataSet(), 2);
                    addCourseMessages(context, messagesList, coursesHelperLevel3.getDataSet(), 1);
                    addDetailMessages(context, messagesList, detailsHelperLevel1.getDataSet(), 3);
                    addDetailMessages(context, messagesList, detailsHelperLevel2.getDataSet(), 2);
                    addDetailMessages(context, messagesList, detailsHelperLevel3.getDataSet(), 1);
                    break;
                // A job-offer broadcast adds no DBMessages and changes no message levels.
                case 0:
                    notificationMessage = "";
                    notificationTitle = context.getString(R.string.notification_job_offer_title);

                    // getLong returns 0 when the extra is absent.
                    long offerId = data.getLong("JOB_OFFER");

                    notificationMessage += context.getString(R.string.notification_job_offer_title_many);
                    RemoteSync.prepareJobOffers(context, offerId);
                    break;
                default:
                    throw new IllegalArgumentException("Wrong intent type: " + type);
            }

            // Only the type 0 and type 1 paths reach this point; type 1 reaches it with null when
            // nothing matched.
            if (notificationMessage != null) {
                showNotification(context, notificationTitle, notificationMessage, data);
            }

            // Messages are stored, synced and announced only if some record matched a window.
            if (!messagesList.isEmpty()) {
                DaoRW.getInstance().writeMessages(messagesList);
                SyncScheduler.syncCategories(context, "message");
                EventBus.getDefault().post(new DataChangedEvent());
            }
        }

        // Runs for every action, including boot, so the next alarm is always planned here.
        AppPreferences.setNotificationReminderTriggered(context.getApplicationContext(), false);
        // The flag tells the scheduler whether this broadcast came from device boot.
        NotificationAlarm.scheduleNotification(context, Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()));
    }


    /**
     * Shows push notification
     */
    private static void showNotification(Context context, String title, String contentText, Bundle data) {

        // TYPE decides the channel; a missing TYPE gives -1 and so the offers channel.
        int type = data.getInt("TYPE", -1);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Type 1 uses the reminders channel id; every other type uses the offers channel id.
        String channelId = context.getString(type == 1 ? R.string.remindersNotificationChannelId : R.string.offersNotificationChannelId);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification))
            .setContentTitle(title)
            .setContentText(contentText)
            .setSound(alarmSound)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true);


        // Tapping opens MainActivity with action "OPEN" and the broadcast's extras, TYPE included.
        // addParentStack gives Back the activity's declared parents.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("OPEN");
        intent.putExtras(data);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a newer
        // notification replaces the extras of an older one.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        // Accent-coloured light, 250 ms on and 1000 ms off.
        builder.setLights(AppDataHelper.resolveColor(context, R.color.colorAccent), 250, 1000);

        // Fixed id 2, so each new notification of either type replaces the one still shown.
        notificationManager.notify(2, builder.build());
    }

    /**
     * Returns all {@link DBDetails} objects for this notification level.
     *
     * @param context Context
     * @param level   Notification level
     */
    private static NotificationHelper<DBDetails> getDetailsHelper(Context context, int level) {
        // Type codes 2, 1, 4, 0 and 3 match the cases in getDetailsMessage. Each code costs one
        // query at this level.
        NotificationHelper<DBDetails> detailsHelper = new NotificationHelper<>();
        List<DBDetails> visas = NotificationQueries.queryDetailsByLevel(level, 2);
        List<DBDetails> passports = NotificationQueries.queryDetailsByLevel(level, 1);
        List<DBDetails> seamansBooks = NotificationQueries.queryDetailsByLevel(level, 4);
        List<DBDetails> certificates = NotificationQueries.queryDetailsByLevel(level, 0);
        List<DBDetails> medicalCertificates = NotificationQueries.queryDetailsByLevel(level, 3);
        // Records are concatenated in the order of the checks below, and counter counts only the
        // non-empty types. Example: two visas and nothing else give counter 1 and a data set of
        // two records.
        List<DBDetails> combineList = new ArrayList<>();

        boolean visasEmpty = visas.isEmpty();
        boolean passportsEmpty = passports.isEmpty();
        boolean seamansBooksEmpty = seamansBooks.isEmpty();
        boolean certificatesEmpty = certificates.isEmpty();
        boolean medicalCertificatesEmpty = medicalCertificates.isEmpty();
        int counter = 0;

        if (!visasEmpty) {
            counter++;
            combineList.addAll(visas);
        }

        if (!passportsEmpty) {
            counter++;
            combineList.addAll(passports);
        }

        if (!seamansBooksEmpty) {
            counter++;
            combineList.addAll(seamansBooks);
        }

        if (!certificatesEmpty) {
            counter++;
            combineList.addAll(certificates);
        }

        if (!medicalCertificatesEmpty) {
            counter++;
            combineList.addAll(medicalCertificates);
        }

        detailsHelper.setDataSize(counter);
        detailsHelper.setDataSet(combineList);

        // With counter 0, no message is set. With counter 1, exactly one of the five lists is
        // non-empty, so only one of the following calls sets the message.
        if (counter != 0) {
            if (counter > 1) {
                detailsHelper.setNotificationMessage(context.getString(R.string.notification_multiple_cv));
            } else {
                if (!visasEmpty) {
                    detailsHelper.setNotificationMessage(getDetailsMessage(context, visas, 2));
                }

                if (!passportsEmpty) {
                    detailsHelper.setNotificationMessage(getDetailsMessage(context, passports, 1));
                }

                if (!seamansBooksEmpty) {
                    detailsHelper.setNotificationMessage(getDetailsMessage(context, seamansBooks, 4));
                }

                if (!certificatesEmpty) {
                    detailsHelper.setNotificationMessage(getDetailsMessage(context, certificates, 0));
                }

                if (!medicalCertificatesEmpty) {
                    detailsHelper.setNotificationMessage(getDetailsMessage(context, medicalCertificates, 3));
                }
            }
        }

        return detailsHelper;
    }

    /**
     * Unlike getDetailsHelper, the size here is the number of course records from one query.
     */
    private static NotificationHelper<DBCourse> getCoursesHelper(Context context, int level) {
        NotificationHelper<DBCourse> coursesHelper = new NotificationHelper<>();
        List<DBCourse> courseList = NotificationQueries.queryCoursesByLevel(level);
        int dataSize = courseList.size();
        coursesHelper.setDataSize(dataSize);
        coursesHelper.setDataSet(courseList);

        if (dataSize != 0) {
            // There's more than one course in this notification
            if (dataSize > 1) {
                // Several courses in this window share one generic text. A single course gets a
                // text naming it.
                coursesHelper.setNotificationMessage(context.getString(R.string.notification_courses_warning_many_types));
            } else {
                if (courseList.size() == 1) {
                    // ..only one course with specified notification level
                    coursesHelper.setNotificationMessage(context.getString(R.string.notification_courses_warning_one, courseList.get(0).getCourseName()));
                } else {
                    coursesHelper.setNotificationMessage(context.getString(R.string.notification_courses_warning_many));
                }
            }
        }

        return coursesHelper;
    }

    /**
     * Get correct notification message depending on details type
     */
    private static String getDetailsMessage(Context context, List<DBDetails> list, int type) {
        String details = null;

        if (!list.isEmpty()) {
            int size = list.size();
            DBDetails first = list.get(0);

            switch (type) {
                case 1:

                    if (size == 1) {
                        details = ViewUtils.formatArrayChoice(context, R.array.notification_details_passport, size, first.getName());
                    } else {
                        details = ViewUtils.formatArrayChoice(context, R.array.notification_details_passport, size, size);
                    }

                    break;
                case 2:

                    if (size == 1) {
                        details = ViewUtils.formatArrayChoice(context, R.array.notification_details_visa, size, first.getName());
                    } else {
                        details = ViewUtils.formatArrayChoice(context, R.array.notification_details_visa, size, size);
                    }

                    break;
                case 4:

                    if (size == 1) {
                        details = ViewUtils.formatArrayChoice(context, R.array.notification_details_seamans_book, size, first.getName());
                    } else {
                        details = ViewUtils.formatArrayChoice(context, R.array.notification_details_seamans_book, size, size);
                    }

                    break;
                case 0:

                    if (size == 1) {
                        details = ViewUtils.formatArrayChoice(context, R.array.notification_details_certificates, size, first.getName());
                    } else {
                        details = ViewUtils.formatArrayChoice(context, R.array.notification_details_certificates, size, size);
                    }

                    break;
                case 3:

                    if (size == 1) {
                        details = ViewUtils.formatArrayChoice(context, R.array.notification_details_medical_certificate, size, first.getName());
                    } else {
                        details = ViewUtils.formatArrayChoice(context, R.array.notification_details_medical_certificate, size, size);
                    }

                    break;
                default:
                    Log.e(TAG, "Wrong details type");
                    break;
            }
        }

        return details;
    }

    /**
     * Builds course messages but not saves it to database.
     *
     * @param context    Context
     * @param addTo      List to add built course messages
     * @param courses    Courses to get the details about course
     * @param level      Message level to set
     */
    private static void addCourseMessages(Context context, List<DBMessages> addTo, List<DBCourse> courses, int level) {
        // Only the messages are handed back. The caller stores them, while the raised course
        // levels are written here immediately.
        addTo.addAll(MessageBuilder.buildCourseMessages(courses, context));
        NotificationQueries.setCourseMessageLevel(courses, level);
    }

    /**
     * Detail counterpart of addCourseMessages; MessageBuilder gets no context here.
     */
    private static void addDetailMessages(Context context, List<DBMessages> addTo, List<DBDetails> details, int level) {
        addTo.addAll(MessageBuilder.buildDetailMessages(details));
        NotificationQueries.setDetailsMessageLevel(details, level);
    }
}
