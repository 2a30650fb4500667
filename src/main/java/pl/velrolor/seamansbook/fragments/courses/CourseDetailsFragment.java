/*
 * Builds and saves an editable form for one course: a course spinner, a course-center spinner, an
 * issue/expiry date pair and a save button, prefilled from the database when a nonzero course id
 * arrives in the arguments. createAdapter builds the row list and the CourseAdapterCallback, and
 * onCreateView attaches that callback, the GMDSS add listener and the save listener to the
 * adapter. When a course is picked, the callback replaces the rows below the button with course
 * centers grouped by country. For the GMDSS special item it also inserts GMDSS date rows after the
 * date row. Saving walks every row by view type, validates it and writes the course and its GMDSS
 * entries, then schedules a sync; deleting removes the course, its type-11 messages and its GMDSS
 * rows.
 */
package pl.velrolor.seamansbook.fragments.courses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import pl.velrolor.seamansbook.adapters.rowadapter.CourseRowAdapter;
import pl.velrolor.seamansbook.adapters.rowadapter.RowAdapter;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.ButtonHolder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.DateSpinner;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.DoubleDateHolder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.Header;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.Preview;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.SpinnerHolder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.builders.DateSpinnerBuilder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.builders.DoubleDateBuilder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.builders.SpinnerDataBuilder;
import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.course.TextMessageHolder;
import pl.velrolor.seamansbook.adapters.spacing.SpacingItemDecoration;
import pl.velrolor.seamansbook.callbacks.ClickListenerBase;
import pl.velrolor.seamansbook.callbacks.ItemListener;
import pl.velrolor.seamansbook.callbacks.ScreenActions;
import pl.velrolor.seamansbook.dao.DBCourse;
import pl.velrolor.seamansbook.dao.DBCourseCenter;
import pl.velrolor.seamansbook.dao.DBCourseGmdss;
import pl.velrolor.seamansbook.dao.DBCourseGmdssDao;
import pl.velrolor.seamansbook.dao.DBDictionary;
import pl.velrolor.seamansbook.dao.DBMessages;
import pl.velrolor.seamansbook.dao.DBMessagesDao;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.dao.DaoSession;
import pl.velrolor.seamansbook.fragments.EditableFragment;
import pl.velrolor.seamansbook.model.DataObject;
import pl.velrolor.seamansbook.model.DoubleDateDataObject;
import pl.velrolor.seamansbook.model.StaticDataHolder;
import pl.velrolor.seamansbook.model.simple.SimpleIdObject;
import pl.velrolor.seamansbook.sync.SyncScheduler;
import pl.velrolor.seamansbook.utils.MessageBuilder;
import pl.itcraft.seamansbook.R;

/**
 * Course editor screen; the shared adapter list is the single source of the form state, and the
 * nested listeners read and rewrite that list in place.
 */
public class CourseDetailsFragment extends EditableFragment {
    /**
     * Key under which this screen is navigated to; CourseListFragment uses it for both new and
     * existing courses.
     */
    public static final String TAB_KEY = "a";

    /**
     * 0 means a new course; the save listener replaces 0 with a fresh id from DaoRW before
     * building the GMDSS entities.
     */
    private long courseId;
    /**
     * Created in createAdapter and handed to the adapter in onCreateView, so both must run before
     * spinner events arrive.
     */
    private CourseAdapterCallback callback;

    /**
     * Stores the id under "courseId"; passing 0 opens an empty form for a new course.
     */
    public static CourseDetailsFragment newInstance(long courseId) {
        CourseDetailsFragment fragment = new CourseDetailsFragment();
        Bundle args = new Bundle();
        args.putLong("courseId", courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments courseId keeps its default 0, so the screen behaves as the new-course
        // form.
        if (getArguments() != null) {
            courseId = getArguments().getLong("courseId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // The callback handles spinner changes, the data listener handles GMDSS add actions and
        // the click listener runs the save.
        adapter.setHolderCallback(callback);
        adapter.setDataListener(new GmdssItemAddListener());
        adapter.setClickListener(new SaveClickListener());
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(10));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A zero id shows the plain details title, any other id the edit title.
        activity.setTitle(courseId == 0 ? R.string.title_fragment_course_details : R.string.title_fragment_course_details_edit);
    }

    @Override
    protected List<Object> getItems() {
        final List<Object> items = new ArrayList<>();
        // Spinner type 1 is the value CourseAdapterCallback checks to react to a course choice,
        // and the save loop treats every non-type-4 spinner as the course name.
        final SpinnerHolder.SpinnerData courses = new SpinnerDataBuilder()
                .setDictionaryName("certificates")
                .setTitleResId(R.string.field_courses)
                .setSpinnerType(1)
                .setHintResId(R.string.field_other_course)
                .setSubtitleResId(R.string.hint_course_other)
                .setEnabled(true)
                .build();
        // Spinner type 4 is read back as the course location during save; it starts with no
        // dictionary and no selection and is optional.
        final SpinnerHolder.SpinnerData courseCenter = new SpinnerDataBuilder()
                .setDictionaryName(null)
                .setTitleResId(R.string.field_course_center)
                .setSpinnerType(4)
                .setSelectedKey(null)
                .setHintResId(R.string.field_course_center_other)
                .setSubtitleResId(R.string.field_course_center_other)
                .setEnabled(true)
                .setRequired(false)
                .build();
        // Only the start date is mandatory, so a course may be saved without an expiry date.
        final DoubleDateHolder.DoubleDateData doubleDateHolder = new DoubleDateBuilder()
                .setStartLabelId(R.string.field_course_start_date)
                .setEndLabelId(R.string.field_course_end_date)
                .setEndRequired(false)
                .build();

        // The button label depends on whether a course is being added or edited.
        final ButtonHolder.ButtonData buttonData = new ButtonHolder.ButtonData(courseId == 0 ? R.string.button_add_new_course : R.string.button_add_new_course_edit);

        // Existing course: its name and location become the spinners' selected keys, and each date
        // is wrapped in a DateTime only when present, so a missing date leaves that field empty.
        if (courseId != 0) {
            //load data
            DBCourse course = (DBCourse) DaoRW.getCourse(courseId);
            if (course != null) {
                courses.setSelectedKey(course.getCourseName());
                courseCenter.setSelectedKey(course.getLocation());
                if (course.getCourseIssuedDate() != null) {
                    doubleDateHolder.setStartDate(new DateTime(course.getCourseIssuedDate()));
                }
                if (course.getExpiredDate() != null) {
                    doubleDateHolder.setEndDate(new DateTime(course.getExpiredDate()));
                }
            }

        }

        // Row order is course, center, dates, button; the callback later finds the button and the
        // date row by type and inserts rows right after them.
        items.add(courses);
        items.add(courseCenter);
        items.add(doubleDateHolder);
        items.add(buttonData);
        return items;
    }

    @Override
    protected int getMenuResId() {
        // The edit menu appears only for a stored course; 0 is returned for a new one.
        if (courseId != 0) {
            return R.menu.edit_options;
        }
        return 0;
    }

    @Override
    protected boolean onDeleteItem(int id) {
        // All three deletes run inside one DeleteQueryBuilder: the course by key, messages whose
        // ObjectId is this course and whose MessageType is 11, and every GMDSS row linked by
        // CourseId.
        DaoRW.getInstance().deleteEntity(new DaoRW.DeleteQueryBuilder() {
            @Override
            public void deleteEntity(final DaoSession session) {
                session.getDBCourseDao().deleteByKey(courseId);
                QueryBuilder<DBMessages> messagesQuery = session.getDBMessagesDao().queryBuilder();
                messagesQuery.where(messagesQuery.and(DBMessagesDao.Properties.ObjectId.eq(courseId),
                        DBMessagesDao.Properties.MessageType.eq(11)));
                messagesQuery.buildDelete().executeDeleteWithoutDetachingEntities();
                session.getDBCourseGmdssDao()
                        .queryBuilder()
                        .where(DBCourseGmdssDao.Properties.CourseId.eq(courseId)).buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            }
        });
        // Both course categories are scheduled for sync before leaving the screen, and returning
        // true marks the delete as handled.
        SyncScheduler.syncCategories(getContext(), "courses", "coursesgmdss");
        activity.goBack();
        return true;
    }

    @Override
    protected RowAdapter createAdapter() {
        // Rows are built first, so a stored course is already loaded into them when the adapter is
        // created.
        final List<Object> list = getItems();
        callback = new CourseAdapterCallback();
        return new CourseRowAdapter(list);
    }

    @Override
    protected boolean isEditable() {
        return true;
    }

    /**
     * Reacts to adapter events; gmdssListShown records whether GMDSS rows were inserted so that
     * clearing the course spinner removes them again.
     */
    public class CourseAdapterCallback implements ItemListener {
        private boolean gmdssListShown = false;

        @Override
        public void onItemUpdated(int position, Object data, int spinnerType) {
            // Only a dictionary entry chosen in the course spinner (type 1) rebuilds the rows;
            // other spinners are ignored.
            if (spinnerType == 1 && data instanceof DBDictionary) {
                final List<Object> list = adapter.getItems();
                final int itemsCount = list.size();
                DBDictionary dict = (DBDictionary) data;
                int buttonPosition = -1;
                List<Integer> toDelete = new ArrayList<>();
                // Finds the button row and collects every index after it. Example: with course,
                // center, dates, button, message, header and center rows, the button is at 3 and
                // indices 4, 5 and 6 are queued.
                for (int i = 0; i < itemsCount; i++) {
                    if (list.get(i) instanceof ButtonHolder.ButtonData) {
                        buttonPosition = i;
                    }
                    if (buttonPosition > -1 && i > buttonPosition) {
                        toDelete.add(i);
                    }
                }
                if (!toDelete.isEmpty()) {
                    // Indices are removed from the highest down so earlier positions stay valid,
                    // and pos is an int so the remove-by-index overload is used.
                    for (int i = toDelete.size() - 1; i >= 0; i--) {
                        int pos = toDelete.get(i);
                        list.remove(pos);
                    }
                    // One range notification covers the block that starts right after the button.
                    adapter.notifyItemRangeRemoved(buttonPosition + 1, toDelete.size());
                }

                // Course centers are looked up only for dictionary entries that carry a backend
                // id; an empty result adds no rows at all.
                if (dict.getBackendId() != null) {
                    final List<DBCourseCenter> centers = DaoRW.getInstance().getCourseCenters(dict.getBackendId(), false);
                    if (!centers.isEmpty()) {
                        Map<Long, ArrayList<DBCourseCenter>> groups = groupByCountry(centers);
                        // Layout below the button is a renewal message, then per country a header
                        // followed by its centers. Example: button at 3 with groups of 2 and 1
                        // centers gives the message at 4, a header at 5, centers at 6–7, a header
                        // at 8 and a center at 9, so 6 rows are reported from 4.
                        int firstInserted = buttonPosition + 1;
                        list.add(firstInserted, new TextMessageHolder.MessageData(9, R.string.message_course_renew));
                        int insertPosition = firstInserted + 1;

                        List<CourseCenterGroup> items = new ArrayList<>();
                        for (Map.Entry<Long, ArrayList<DBCourseCenter>> entry : groups.entrySet()) {
                            // The grouping key is the backend id of the centers' country, which
                            // getCountry resolves here,
                            // and the result is used without a null check.
                            DBDictionary country = DaoRW.getCountry(entry.getKey());
                            CourseCenterGroup group = new CourseCenterGroup(country.getKey(), entry.getValue());
                            items.add(group);
                        }
                        // Countries are sorted by their names through compareByName before the
                        // headers are inserted.
                        Collections.sort(items);

                        for (CourseCenterGroup centerGroup : items) {
                            //add header for course center
                            list.add(insertPosition, new Header.HeaderEntry(centerGroup.getName()));
                            insertPosition++;
                            list.addAll(insertPosition, centerGroup.getCenters());
                            insertPosition += centerGroup.getCenters().size();
                        }
                        adapter.notifyItemRangeInserted(firstInserted, insertPosition - firstInserted);
                    }
                }
                // The GMDSS course is recognised by comparing the dictionary key with a string
                // resource.
                if (getString(R.string.country_spinner_special_item_gmdss).equals(dict.getKey())) {
                    // The removed items are cleared before GMDSS rows are inserted. Afterwards,
                    // positions before the inserted block are dropped from the removed items.
                    adapter.clearRemovedItems();
                    //show list of gmdss items
                    int datePosition = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) instanceof DoubleDateHolder.DoubleDateData) {
                            datePosition = i;
                            break;
                        }
                    }

                    // Loads the stored GMDSS entries of this course; a new course still has id 0
                    // at this point.
                    List<DBCourseGmdss> gmdss = DaoRW.getInstance().getAll(new DaoRW.EntitiesQueryBuilder<DBCourseGmdss>() {
                        @Override
                        public List<DBCourseGmdss> buildEntityQuery(DaoSession daoSession) {
                            return daoSession.getDBCourseGmdssDao().queryBuilder()
                                    .where(DBCourseGmdssDao.Properties.CourseId.eq(courseId)).list();
                        }
                    });

                    // Details type 5 is the editable GMDSS row that the save loop reads back as
                    // view type 2.
                    DateSpinner.DateSpinnerData gmdssData = new DateSpinnerBuilder()
                            .setDetailsType(5)
                            .build();
                    int bound;
                    // Exactly one stored entry fills the editable row itself, so no preview rows
                    // appear. Zero or several entries give an empty editable row followed by one
                    // preview per entry, and the whole list is refreshed.
                    if (gmdss.size() == 1) {
                        DBCourseGmdss entity = gmdss.get(0);
                        gmdssData.setId(entity.getId());
                        gmdssData.setExpiredDate(entity.getExpiredDate());
                        gmdssData.setCountry(entity.getCountry());

                        bound = datePosition + 1;
                        list.add(bound, gmdssData);

                        adapter.notifyItemInserted(bound);
                    } else {
                        list.add(datePosition + 1, gmdssData);
                        list.addAll(datePosition + 2, MessageBuilder.toPreviewGmdss(gmdss));
                        // bound is the index of the last inserted row. Example: date row at 2 with
                        // three entries puts the editable row at 3 and previews at 4–6, so bound
                        // is 6; with no entries it is 3.
                        bound = datePosition + gmdss.size() + 1;
                        adapter.notifyDataSetChanged();
                    }

                    for (int i = 0; i < bound; i++) {
                        adapter.getRemovedItems().remove(new Integer(i));
                    }
                    gmdssListShown = true;
                }
            }
        }

        @Override
        public void onItemClick(int position) {
            // A click only redraws its own row.
            adapter.notifyItemChanged(position);
        }

        @Override
        public void onItemRemoved(int spinnerType) {
            // Runs only when the course spinner is cleared while GMDSS rows are on screen.
            if (spinnerType == 1 && gmdssListShown) {
                // Walks from the end so removing a row never shifts the rows still to visit.
                for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
                    final Object data = adapter.getItems().get(i);
                    if (data instanceof DateSpinner.DateSpinnerData) {
                        // Rows with a positive id came from the database and go through
                        // adapter.removeItem, while unsaved rows are dropped from the list with
                        // their own notification.
                        if (((DateSpinner.DateSpinnerData) data).getId() > 0) {
                            //was saved
                            adapter.removeItem(i);
                        } else {
                            //not saved
                            adapter.getItems().remove(i);
                            adapter.notifyItemRemoved(i);
                        }
                    } else if (data instanceof Preview.PreviewEntry) {
                        adapter.removeItem(i);
                    }
                }
                // Reset so a later course choice can insert the GMDSS rows again.
                gmdssListShown = false;
            }
        }

        /**
         * Groups centers by the backend id of their country, looked up per center; the
         * LinkedHashMap keeps the order in which countries were first met, and the caller sorts
         * the groups afterwards.
         */
        private Map<Long, ArrayList<DBCourseCenter>> groupByCountry(List<DBCourseCenter> centers) {
            Map<Long, ArrayList<DBCourseCenter>> map = new LinkedHashMap<>();
            for (DBCourseCenter center : centers) {
                DBDictionary country = (DBDictionary) DaoRW.getCourseCenterCountry(center.getCountryId());

                long countryId = country.getBackendId();
                ArrayList<DBCourseCenter> countryCenters = map.get(countryId);
                if (map.get(countryId) != null) {
                    countryCenters.add(center);
                } else {
                    ArrayList<DBCourseCenter> list = new ArrayList<>();
                    list.add(center);
                    map.put(countryId, list);
                }
            }
            return map;
        }
    }

    /**
     * Pairs a country name with its centers; it implements raw Comparable, so compareTo casts its
     * argument and sorting only works on lists holding this type.
     */
    private class CourseCenterGroup implements Comparable {
        private final String name;
        private final List<DBCourseCenter> centers;

        @Override
        public int compareTo(Object o) {
            return compareByName((CourseCenterGroup) o);
        }

        private CourseCenterGroup(String name, List<DBCourseCenter> centers) {
            this.name = name;
            this.centers = centers;
        }

        public String getName() {
            return name;
        }

        public List<DBCourseCenter> getCenters() {
            return centers;
        }

        /**
         * Compares ignoring case first and falls back to a case-sensitive compare on ties.
         * Example: "Malta" and "malta" tie ignoring case, then 'M' (77) sorts before 'm' (109).
         */
        public int compareByName(final CourseCenterGroup other) {
            int value = String.CASE_INSENSITIVE_ORDER.compare(getName(), other.getName());
            if (value == 0) {
                value = getName().compareTo(other.getName());
            }
            return value;
        }
    }

    /**
     * When a GMDSS row is added, turns its data into a preview entry inserted directly below that
     * row.
     */
    private class GmdssItemAddListener implements ScreenActions {
        @Override
        public void onAddData(ScreenActions.DataProvider dataProvider, int position, int viewType) {
            //Handle add gmdss

            //Add to gmdss list
            final DateSpinner.DateSpinnerData data = (DateSpinner.DateSpinnerData) dataProvider.getData();
            Preview.PreviewEntry entry = null;
            // Null data means nothing was added, so the row is only redrawn.
            if (data != null) {
                DBCourseGmdss gmdss = new DBCourseGmdss();
                if (courseId != 0) {
                    gmdss.setCourseId(courseId);
                }
                gmdss.setCountry(data.getCountry());
                gmdss.setExpiredDate(data.getExpiredDate());
                // Copying the row's id lets a stored entry keep its identity in the preview.
                gmdss.setId(data.getId());
                entry = new Preview.PreviewEntry(DataObject.getFromEntity(gmdss), viewType);

                final List<Object> items = adapter.getItems();
                items.add(position + 1, entry);
                adapter.notifyItemInserted(position + 1);
            } else {
                //refresh the row that was not added
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Collects every row into a DBCourse plus its GMDSS entities, stops with row highlights if any
     * check fails and writes everything otherwise.
     */
    private class SaveClickListener extends ClickListenerBase {
        @Override
        public void onClick(View v) {
            final DBCourse course = new DBCourse();
            final List<DBCourseGmdss> gmdssList = new ArrayList<>();
            final List<Integer> errorObjects = new ArrayList<>();
            // Rows removed earlier through the adapter; their object ids are deleted from the
            // GMDSS table only after a successful save.
            final List<SimpleIdObject> toDelete = adapter.getRemovedItems();
            // Set to false when the GMDSS course is chosen, which then demands at least one GMDSS
            // entry.
            boolean isSubmitEnabled = true;
            boolean isValid = true;
            // Index of the last editable GMDSS row, used to flag it when no entry was given.
            int gmdssPosition = 0;

            // A new course takes its id from DaoRW here, so the GMDSS entities below get a nonzero
            // course id.
            if (courseId != 0) {
                course.setId(courseId);
            } else {
                courseId = DaoRW.getInstance().getNewCourseId();
            }

            for (int i = 0; i < adapter.getItems().size(); i++) {
                Object data = adapter.getItems().get(i);
                if (data instanceof StaticDataHolder) {
                    StaticDataHolder input = (StaticDataHolder) data;
                    // View types map to rows: 7 is a spinner, 8 the date pair, 2 the editable
                    // GMDSS row and 3 a GMDSS preview.
                    if (input.getViewType() == 7) {
                        //Validate course, course center
                        SpinnerHolder.SpinnerData spinnerData = (SpinnerHolder.SpinnerData) input;
                        boolean inputIsValid = spinnerData.validate(getActivity());
                        boolean inputIsComplete = spinnerData.isComplete(getActivity());

                        isValid = isValid && inputIsValid;

                        // A valid but incomplete spinner leaves the course field unset and is not
                        // flagged.
                        if (inputIsValid) {
                            if (spinnerData.getSpinnerType() == 4 && inputIsComplete) {
                                //check if course center
                                course.setLocation(spinnerData.getSelectedKey());
                            } else if (inputIsComplete) {
                                //course or other
                                course.setCourseName(spinnerData.getSelectedKey());
                                // Choosing the GMDSS special item disables a plain submit until a
                                // GMDSS entry is collected.
                                isSubmitEnabled = !getString(R.string.country_spinner_special_item_gmdss)
                                        .equals(spinnerData.getSelectedKey());
                            }
                        } else {
                            errorObjects.add(i);
                        }
                    } else if (input.getViewType() == 8) {
                        //Validate issue and expiry dates
                        DoubleDateHolder.DoubleDateData dateData = (DoubleDateHolder.DoubleDateData) input;
                        boolean inputIsValid = dateData.validate(getActivity());

                        isValid = isValid && inputIsValid;

                        if (inputIsValid) {
                            // Each date is copied only when set, so an empty optional expiry
                            // leaves the field null.
                            if (dateData.getStartDate() != null) {
                                course.setCourseIssuedDate(dateData.getStartDate().toDate());
                            }
                            if (dateData.getEndDate() != null) {
                                course.setExpiredDate(dateData.getEndDate().toDate());
                            }
                        } else {
                            errorObjects.add(i);
                        }
                    } else if (input.getViewType() == 2) {
                        //Handle add gmdss

                        DateSpinner.DateSpinnerData gmdssData = (DateSpinner.DateSpinnerData) input;
                        boolean inputIsValid = gmdssData.validate(getActivity());
                        isValid = isValid && inputIsValid;

                        // Complete rows become entities; id 0 leaves the id unset so the entity is
                        // written as a new row.
                        if (gmdssData.isComplete(getActivity())) {
                            DBCourseGmdss gmdss = new DBCourseGmdss();
                            gmdss.setCountry(gmdssData.getCountry());
                            gmdss.setExpiredDate(gmdssData.getExpiredDate());
                            if (gmdssData.getId() != 0) {
                                gmdss.setId(gmdssData.getId());
                            }
                            if (courseId != 0) {
                                gmdss.setCourseId(courseId);
                            }
                            gmdssList.add(gmdss);
                        } else {
                            errorObjects.add(i);
                        }
                        // Overwritten on each editable GMDSS row, so it ends at the last one.
                        gmdssPosition = i;
                    } else if (input.getViewType() == 3) {
                        //add old gmdss
                        Preview.PreviewEntry previewEntry = (Preview.PreviewEntry) data;
                        DoubleDateDataObject gmdssData = (DoubleDateDataObject) previewEntry.getDataObject();

                        DBCourseGmdss gmdss = new DBCourseGmdss();
                        gmdss.setCountry(gmdssData.getTitle());
                        gmdss.setExpiredDate(gmdssData.getFirstDate());
                        // Only positive preview ids are kept, so unsaved previews are written as
                        // new rows.
                        if (gmdssData.getId() > 0) {
                            gmdss.setId(gmdssData.getId());
                        }
                        if (courseId != 0) {
                            gmdss.setCourseId(courseId);
                        }
                        gmdssList.add(gmdss);
                    }
                }
            }
            // GMDSS course with no entries: the editable row is marked and the save is blocked.
            if (!isSubmitEnabled && gmdssList.isEmpty()) {
                //show error, can't submit without gmdss entry
                DateSpinner.DateSpinnerData gmdssData = (DateSpinner.DateSpinnerData) adapter.getItems().get(gmdssPosition);
                gmdssData.setValidationError();
                errorObjects.add(gmdssPosition);
                isValid = false;
            }

            if (isValid) {
                // The stored row is read before the write, so its message level can be kept.
                final DBCourse oldCourse = (DBCourse) DaoRW.getCourse(courseId);

                // GMDSS course: the course is written, then each entry is linked through the
                // course's id and written.
                if (course.getCourseName().equals(getString(R.string.country_spinner_special_item_gmdss))) {
                    DaoRW.getInstance().writeCourse(course);
                    //Save in db
                    for (DBCourseGmdss gmdss : gmdssList) {
                        gmdss.setCourseId(course.getId());
                        DaoRW.getInstance().writeCourseGmdss(gmdss);
                    }
                } else {
                    // The message level is kept only when both the name and the expiry time are
                    // unchanged; a new course or any change sets it to 0 so warnings start again.
                    //keep or reset message level
                    if (oldCourse != null && oldCourse.getCourseName().equals(course.getCourseName()) &&
                            oldCourse.getExpiredDate() != null && course.getExpiredDate() != null &&
                            oldCourse.getExpiredDate().getTime() == course.getExpiredDate().getTime()) {
                        course.setMessageLevel(oldCourse.getMessageLevel());
                    } else {
                        course.setMessageLevel(0);
                    }
                    DaoRW.getInstance().writeCourse(course);
                    //Delete potential gmdss relations with course
                    DaoRW.getInstance().deleteEntity(new DaoRW.DeleteQueryBuilder() {
                        @Override
                        public void deleteEntity(DaoSession daoSession) {
                            daoSession.getDBCourseGmdssDao()
                                    .queryBuilder()
                                    .where(DBCourseGmdssDao.Properties.CourseId.eq(course.getId())).buildDelete()
                                    .executeDeleteWithoutDetachingEntities();
                        }
                    });
                }

                //Remove deleted items
                for (final SimpleIdObject object : toDelete) {
                    // Each removed entry is deleted through its own DeleteQueryBuilder call.
                    DaoRW.getInstance().deleteEntity(new DaoRW.DeleteQueryBuilder() {
                        @Override
                        public void deleteEntity(DaoSession daoSession) {
                            daoSession.getDBCourseGmdssDao().deleteByKey(object.getObjectId());
                        }
                    });
                }
                // Sync is scheduled before save success is reported to the activity.
                SyncScheduler.syncCategories(getContext(), "courses", "coursesgmdss");
                activity.setSaveSuccessful(true);
            } else {
                //Refresh invalid rows
                for (Integer position : errorObjects) {
                    // Only the rows that failed validation are redrawn, so they can show their
                    // errors.
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }
}
