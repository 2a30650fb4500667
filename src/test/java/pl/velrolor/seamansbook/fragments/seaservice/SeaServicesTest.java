/*
 * Tests the sea services page opened through CvProfileTest.openTab(2) and reuses that class's
 * static helpers for clicks, dates, spinners, rows and sync. Before each test a local
 * AccountServer starts and two sea services, one from 2019 and one from 2021, are stored. The form
 * opens inside the same RecyclerView, so at(n) reaches its fields by adapter position: 0 vessel
 * name, 1 position spinner, 2 the date pair, 3 gross tonnage, 4 vessel type, 7 flag and 8 the save
 * button.
 */
package pl.velrolor.seamansbook.fragments.seaservice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import pl.itcraft.seamansbook.R;
import pl.velrolor.seamansbook.AppTestSupport;
import pl.velrolor.seamansbook.activities.MainActivity;
import pl.velrolor.seamansbook.dao.DBSeaServices;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.utils.DateHelper;
import stubs.server.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pl.velrolor.seamansbook.fragments.cv.CvProfileTest.click;
import static pl.velrolor.seamansbook.fragments.cv.CvProfileTest.date;
import static pl.velrolor.seamansbook.fragments.cv.CvProfileTest.idle;
import static pl.velrolor.seamansbook.fragments.cv.CvProfileTest.list;
import static pl.velrolor.seamansbook.fragments.cv.CvProfileTest.pickDate;
import static pl.velrolor.seamansbook.fragments.cv.CvProfileTest.row;
import static pl.velrolor.seamansbook.fragments.cv.CvProfileTest.select;
import static pl.velrolor.seamansbook.fragments.cv.CvProfileTest.synced;
import static pl.velrolor.seamansbook.fragments.cv.CvProfileTest.text;
import static pl.velrolor.seamansbook.fragments.cv.CvProfileTest.texts;

/**
 * The sea services page (main tab 2) from MainActivity: the list, and the form behind its button
 * and its rows that adds, edits and deletes a sea service and syncs the category "seaservice".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SeaServicesTest {
    private AccountServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Stored oldest first; the list test expects the 2021 service at the top.
        DaoRW.getInstance().writeSeaServices(new DBSeaServices(null, "Baltic Star", "Master", date(2019, 1, 10), date(2019, 6, 20),
                "5000", "Bulk carrier", null, null, "Poland"));
        DaoRW.getInstance().writeSeaServices(new DBSeaServices(null, "Nordic Wind", "Chief Officer", date(2021, 3, 1), date(2021, 9, 30),
                "12000", "Container ship", "MAN B&W", "9000", "Norway"));
        activity = pl.velrolor.seamansbook.fragments.cv.CvProfileTest.openTab(2);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears robolectric.useRealSpinnerSelection so that a value set during one test does not
        // reach the next.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void listShowsStoredSeaServicesNewestFirst() {
        // Each row gives vessel, position, and the sign-on and sign-off dates joined by a dash.
        assertEquals(Arrays.asList("Nordic Wind", "Chief Officer", "01.03.2021-30.09.2021", "Baltic Star", "Master", "10.01.2019-20.06.2019"),
                texts(list(activity)));
    }

    @Test
    public void addFormRefusesEmptyRequiredFieldsThenSavesAndSyncs() throws Exception {
        // The floating button opens an empty form.
        activity.findViewById(R.id.main_fab).performClick();
        idle();
        // Saving the empty form shows errors on the name, position and tonnage fields and stores
        // nothing.
        click(at(8), R.id.cv_save_button);
        assertEquals("This field is required", ((MaterialEditText) at(0).findViewById(R.id.cv_field)).getError());
        assertEquals("Select an item", text(at(1), R.id.spinner_error));
        assertEquals("This field is required", ((MaterialEditText) at(3).findViewById(R.id.cv_field)).getError());
        assertEquals(2, DaoRW.getSeaServices().size());
        // The holder with the error, bound to a row without one (as when it is recycled), shows none.
        RecyclerView.Adapter adapter = list(activity).getAdapter();
        // Binding the holder that shows the error to position 4 must clear the error text; it is
        // then bound back to position 1 before the form is filled.
        adapter.onBindViewHolder(list(activity).findViewHolderForAdapterPosition(1), 4);
        assertEquals("", text(at(1), R.id.spinner_error));
        adapter.onBindViewHolder(list(activity).findViewHolderForAdapterPosition(1), 1);

        ((TextView) at(0).findViewById(R.id.cv_field)).setText("Ocean Pearl");
        select(at(1), "Able Seaman");
        pickDate(at(2), R.id.start_date, 2023, 2, 1);
        pickDate(at(2), R.id.end_date, 2023, 8, 15);
        ((TextView) at(3).findViewById(R.id.cv_field)).setText("8000");
        select(at(4), "Bulk carrier");
        select(at(7), "Philippines");
        click(at(8), R.id.cv_save_button);

        // Engine type and power were left empty, which gives the three spaces before the flag.
        assertEquals("Ocean Pearl Able Seaman 01.02.2023 15.08.2023 8000 Bulk carrier   Philippines", describe(DaoRW.getSeaServices().get(0)));
        assertEquals("Ocean Pearl", texts(list(activity)).get(0));
        // synced returns an object holding the account's data, and the new service comes first of
        // three.
        JsonArray stored = synced(server, "seaservice").getAsJsonObject("data").getAsJsonArray("seaservice");
        assertEquals(3, stored.size());
        assertEquals("Ocean Pearl", stored.get(0).getAsJsonObject().get("vesselName").getAsString());
    }

    @Test
    public void rowOpensItsFormToEditAndDelete() throws Exception {
        // Tapping a row opens its form filled with the stored values.
        click(row(activity, "Baltic Star"), R.id.sea_service_item_container);
        assertEquals("Baltic Star", text(at(0), R.id.cv_field));
        ((TextView) at(3).findViewById(R.id.cv_field)).setText("5200");
        click(at(8), R.id.cv_save_button);
        List<DBSeaServices> services = DaoRW.getSeaServices();
        // Baltic Star stays second after the edit, and its null engine fields come back as empty
        // strings.
        assertEquals("Baltic Star Master 10.01.2019 20.06.2019 5200 Bulk carrier   Poland", describe(services.get(1)));

        click(row(activity, "Nordic Wind"), R.id.sea_service_item_container);
        // The delete option of the open form removes Nordic Wind, which leaves one row and one
        // synced record that carries the edited tonnage.
        shadowOf(activity).clickMenuItem(R.id.option_delete);
        idle();
        assertEquals(1, DaoRW.getSeaServices().size());
        assertEquals(Arrays.asList("Baltic Star", "Master", "10.01.2019-20.06.2019"), texts(list(activity)));
        JsonArray stored = synced(server, "seaservice").getAsJsonObject("data").getAsJsonArray("seaservice");
        assertEquals(1, stored.size());
        assertEquals("5200", stored.get(0).getAsJsonObject().get("grossTonnage").getAsString());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, and then
     * reading itemView throws.
     */
    private View at(int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Joins the fields with single spaces and shows the dates in dotted form; a null field prints
     * as the word null.
     */
    private static String describe(DBSeaServices s) {
        return s.getVesselName() + " " + s.getPosition() + " " + DateHelper.formatDotted(s.getSignOn()) + " " + DateHelper.formatDotted(s.getSignOff())
                + " " + s.getGrossTonnage() + " " + s.getVesselType() + " " + s.getEngineType() + " " + s.getEnginePower() + " " + s.getVesselFlag();
    }
}
