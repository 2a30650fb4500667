/*
 * Checks the messages page of MainActivity for a signed-in user with two stored messages: the
 * rows, the tap handling and swipe-to-delete. Before each test a local AccountServer starts, the
 * messages are written to the database, the view pager moves to page 1 and the looper is idled.
 * The list is then found and laid out by hand so that its rows exist as children. synced() runs
 * the SyncService the page queued and reads back what the server stored under the account's data.
 */
package pl.velrolor.seamansbook.fragments.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import pl.itcraft.seamansbook.R;
import pl.velrolor.seamansbook.AppTestSupport;
import pl.velrolor.seamansbook.activities.MainActivity;
import pl.velrolor.seamansbook.dao.DBMessages;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.fragments.MainTabFragment;
import pl.velrolor.seamansbook.fragments.job.JobOfferDetailsFragment;
import pl.velrolor.seamansbook.sync.SyncService;
import stubs.server.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages page of the main screen: the list, a tap that marks a message read, a swipe that deletes one. */
@RunWith(RobolectricTestRunner.class)
public class MessagesFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AccountServer server;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void openMessagesPage() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(context, "anna@example.com");
        // The first message has the later date and status 0, the second status 1; the row test
        // expects them in this order, with only the first drawn bold.
        DaoRW.getInstance().writeMessage(new DBMessages(null, 0L, "Visa USA", 2, new Date(2000), 0));
        DaoRW.getInstance().writeMessage(new DBMessages(null, 7L, "Master wanted", 10, new Date(1000), 1));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.fragment_view_pager)).setCurrentItem(1);
        // Lets the page switch and the fragment creation finish before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        list = messagesList();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listShowsTitleDateAndTextWithUnreadBold() {
        assertEquals(2, list.getChildCount());
        // Row 0 holds the status-0 message, drawn bold; row 1, already read, is plain.
        assertRow(0, "Visa", "01.01.1970", "Visa USA", true);
        assertRow(1, "Job offer", "01.01.1970", "Master wanted", false);
    }

    @Test
    public void tapMarksReadOpensTheProfileAndSyncs() throws Exception {
        // Tapping the unread message stores status 1, puts MainTabFragment in the container and
        // queues a sync that sends both messages.
        list.getChildAt(0).findViewById(R.id.message_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, (int) DaoRW.getMessages().get(0).getStatus());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragments_container) instanceof MainTabFragment);
        JsonArray stored = synced();
        assertEquals(2, stored.size());
        assertEquals(1, stored.get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void tapOnAJobOfferMessageWhoseOfferIsGoneOpensItsEmptyDetails() {
        // The second message still opens JobOfferDetailsFragment even though no job offer is
        // stored.
        list.getChildAt(1).findViewById(R.id.message_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragments_container) instanceof JobOfferDetailsFragment);
    }

    @Test
    public void swipeDeletesTheMessageAndSyncs() throws Exception {
        // ItemTouchHelper attaches itself as an item decoration, so the loop finds it there, reads
        // its private mCallback by reflection and calls onSwiped directly, as a finished left
        // swipe would.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i)))
                        .onSwiped(list.getChildViewHolder(list.getChildAt(0)), ItemTouchHelper.LEFT);
            }
        }

        // After the swipe only the older message remains, in the database, in the adapter and in
        // the synced data.
        List<DBMessages> messages = DaoRW.getMessages();
        assertEquals(1, messages.size());
        assertEquals("Master wanted", messages.get(0).getMessageText());
        assertEquals(1, list.getAdapter().getItemCount());
        JsonArray stored = synced();
        assertEquals(1, stored.size());
        assertEquals("Master wanted", stored.get(0).getAsJsonObject().get("messageText").getAsString());
    }

    /**
     * Bold means a typeface whose style is exactly BOLD; a null typeface counts as not bold.
     */
    private void assertRow(int row, String title, String date, String text, boolean bold) {
        assertEquals(title, ((TextView) list.getChildAt(row).findViewById(R.id.message_title)).getText().toString());
        assertEquals(date, ((TextView) list.getChildAt(row).findViewById(R.id.message_date)).getText().toString());
        TextView name = list.getChildAt(row).findViewById(R.id.message_item_name);
        assertEquals(text, name.getText().toString());
        assertEquals(bold, name.getTypeface() != null && name.getTypeface().getStyle() == Typeface.BOLD);
    }

    /** Runs the sync the page started and returns the messages the server stand-in stored. */
    private JsonArray synced() throws Exception {
        // Takes the next queued service intent, which must be the sync the page started, and runs
        // one command with it.
        Robolectric.buildService(SyncService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        JsonObject data = server.accounts.get("anna@example.com").getAsJsonObject("data");
        // Waits until the server's data for the account has a message array.
        AppTestSupport.idleUntil(() -> data.has("message"));
        return data.getAsJsonArray("message");
    }

    /**
     * Searches the child fragments of every top-level fragment for the MessagesFragment and lays
     * its list out at 320 by 2000 pixels so that getChildAt finds the rows; returns null if no
     * such page exists.
     */
    private RecyclerView messagesList() {
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof MessagesFragment) {
                    RecyclerView view = page.getView().findViewById(R.id.main_recycler_view);
                    view.measure(0, 0);
                    view.layout(0, 0, 320, 2000);
                    return view;
                }
            }
        }
        return null;
    }
}
