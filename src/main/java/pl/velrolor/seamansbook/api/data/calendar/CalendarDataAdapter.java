/*
 * Converts between locally stored calendar tasks and the event lists exchanged with the server.
 * Going out, every task of every local group becomes an EventDto with a group counter, start date,
 * backend type and comment. Coming in, events are sorted and merged into groups of same-type
 * events at most one day apart, and their types are mapped to local values. Each group is then
 * expanded into cached tasks.
 */
package pl.velrolor.seamansbook.api.data.calendar;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

import pl.velrolor.seamansbook.dao.DBCalendarTask;
import pl.velrolor.seamansbook.dao.DBTaskGroup;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.model.api.data.calendar.Event;
import pl.velrolor.seamansbook.model.api.data.calendar.EventDto;
import pl.velrolor.seamansbook.utils.CalendarCacheBuilder;
import pl.velrolor.seamansbook.utils.DateHelper;

public class CalendarDataAdapter {
	public static final String TAG = CalendarDataAdapter.class.getSimpleName();

	public CalendarDataAdapter() {
	}

	public List<EventDto> intoEventDto() {
		List<EventDto> calendarData = new ArrayList<>();

		LongSparseArray<String> taskComments = DaoRW.getInstance().getTaskComments();
		// appId numbers groups by their position in getAllGroups, starting at 1, and every task in
		// a group shares it: groups with 3 and 2 tasks give 1, 1, 1, 2, 2.
		long appId = 1;
		for (DBTaskGroup group : DaoRW.getAllGroups()) {
			for (DBCalendarTask task : DaoRW.getCalendarTasksForGroup(group.getId())) {
				EventDto event = new EventDto();
				event.setAppId(appId);
				event.setDate(DateHelper.formatDateTime(task.getStartDate()));
				event.setType(EventTypeResolver.toBackend(task.getType()));
				event.setComment(taskComments.get(task.getId()));
				calendarData.add(event);
			}

			appId++;
		}

		return calendarData;
	}

	/**
	 * Rebuilds local tasks by regrouping the events and generating cached tasks for each group's
	 * date range; a group ends at 23:59:59 of its last day, as the task form writes it.
	 */
	public void intoLocalSchema(List<Event> events) {
		// split has already mapped each group's type to the local value, so generateTasks receives
		// local types.
		List<DBTaskGroup> groups = split(events);
		for (DBTaskGroup group : groups) {
			CalendarCacheBuilder.generateTasks(new DateTime(group.getStartDate()), new DateTime(group.getEndDate()).withTime(23, 59, 59, 0), group.getGroupType(), group.getComment());
		}
	}

	public List<DBTaskGroup> split(List<Event> events) {
		// Sorts the caller's list in place; the grouping below relies on events being in order,
		// and an empty list yields no groups.
		Collections.sort(events);
		List<DBTaskGroup> dbTaskGroupList = new ArrayList<>();
		DBTaskGroup group = new DBTaskGroup();
		// -1 means no group is open, so the next event starts a new group and supplies its start
		// date, type and comment.
		int openGroupType = -1;
		for (int i = 0; i < events.size(); i++) {
			if (openGroupType == -1) {
				group = new DBTaskGroup();
				group.setStartDate(events.get(i).getDate());
				group.setGroupType(events.get(i).getType());
				group.setComment(events.get(i).getComment());
				openGroupType = group.getGroupType();
			}

			if (i + 1 <= events.size()) {
				if ((i + 1) < events.size()) {
					// A group closes when the next event has another type or lies more than one
					// whole day later. For example, type 0 on days 1, 2 and 4 and type 1 on day 5
					// give the groups 1–2, 4–4 and 5–5.
					if (openGroupType != events.get(i + 1).getType()) {
						group.setEndDate(events.get(i).getDate());
						dbTaskGroupList.add(group);
						openGroupType = -1;
					} else if (isMoreThanDayBetweenNextEvent(events, i)) {
						group.setEndDate(events.get(i).getDate());
						dbTaskGroupList.add(group);
						openGroupType = -1;
					}
				} else if ((i + 1) == events.size()) {
					group.setEndDate(events.get(i).getDate());
					dbTaskGroupList.add(group);
				}
			}
		}

		for (DBTaskGroup row : dbTaskGroupList) {
			int localType = EventTypeResolver.fromBackend(row.getGroupType());
			row.setGroupType(localType);
		}

		return dbTaskGroupList;
	}

	private boolean isMoreThanDayBetweenNextEvent(List<Event> events, int i) {
		return Days.daysBetween(new DateTime(events.get(i).getDate()), new DateTime(events.get(i + 1).getDate())).isGreaterThan(Days.ONE);
	}

	public static class EventTypeResolver {

		// Maps a backend event type to the local task type.
		public static int fromBackend(int groupType) {
			// Backend types 0 and 1 swap, 2 becomes 3, and anything else becomes 2. toBackend
			// inverts this for 0 to 3, so backend 5 comes back as 3.
			switch (groupType) {
				case 0:
					return 1;
				case 1:
					return 0;
				case 2:
					return 3;
				default:
					return 2;
			}
		}

		// Maps a local task type to the backend event type.
		public static int toBackend(int type) {
			switch (type) {
				case 0:
					return 1;
				case 1:
					return 0;
				case 3:
					return 2;
				default:
					return 3;
			}
		}
	}
}
