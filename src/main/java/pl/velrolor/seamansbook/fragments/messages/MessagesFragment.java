/*
 * Keeps the message list current only while the fragment is started. onStart registers with
 * EventBus and builds a fresh adapter from the database, and onStop unregisters, so
 * DataChangedEvent reloads arrive only between those calls. A tap marks the message READ, stores
 * it, schedules a sync of the "message" category and posts a TabSpec naming the screen to open. A
 * left swipe deletes the message by key, removes its row, reloads and schedules the same sync. The
 * options menu either posts a TabSpec for the information screen or calls openTabs(0, false).
 */
package pl.velrolor.seamansbook.fragments.messages;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MenuItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.velrolor.seamansbook.activities.ActivityFragments;
import pl.velrolor.seamansbook.adapters.MessagesRecyclerAdapter;
import pl.velrolor.seamansbook.adapters.spacing.SpacingItemDecoration;
import pl.velrolor.seamansbook.api.data.messages.MessagesResolver;
import pl.velrolor.seamansbook.dao.DBMessages;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.dao.DaoSession;
import pl.velrolor.seamansbook.values.DataChangedEvent;
import pl.velrolor.seamansbook.fragments.InformationFragment;
import pl.velrolor.seamansbook.fragments.RecyclerFragment;
import pl.velrolor.seamansbook.fragments.TabFragment;
import pl.velrolor.seamansbook.fragments.courses.CourseDetailsFragment;
import pl.velrolor.seamansbook.fragments.job.JobOfferDetailsFragment;
import pl.velrolor.seamansbook.fragments.MainTabFragment;
import pl.velrolor.seamansbook.callbacks.IntSelectionListener;
import pl.velrolor.seamansbook.sync.SyncScheduler;
import pl.velrolor.seamansbook.views.BetterRecyclerView;
import pl.itcraft.seamansbook.R;

/**
 * Lists stored messages, opens the matching screen on tap and deletes a message on a left swipe;
 * the list reloads whenever a DataChangedEvent is posted.
 */
public class MessagesFragment extends RecyclerFragment implements IntSelectionListener, TabFragment.TabPageListener {

    public static MessagesFragment newInstance() {return new MessagesFragment();}

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects registering the same subscriber twice, so this call stays paired with
        // the unregister in onStop.
        EventBus.getDefault().register(this);
        // This needs the fragment to be nested in a parent fragment, because getParentFragment()
        // is dereferenced directly.
        FragmentActivity activity = this.getParentFragment().getActivity();
        final List<DBMessages> messages = DaoRW.getMessages();
        // A new adapter is built on every start and replaces the one from the previous start, so
        // the list always reflects the database at start time.
        MessagesRecyclerAdapter messagesAdapter = new MessagesRecyclerAdapter.Builder()
                .withMessages(messages)
                .withActivity(activity)
                .withListener(this)
                .build();
        adapter = messagesAdapter;

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setHasFixedSize(true);
        // Added once per view: a restart that keeps the view reuses its decoration and touch helper.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new SpacingItemDecoration(10));

            SwipeToDeleteCallback swipeToDeleteCallback = new SwipeToDeleteCallback();
            new ItemTouchHelper(swipeToDeleteCallback).attachToRecyclerView(mRecyclerView);
        }

        // The empty view is hidden here; reloadMessages shows it again once the last message is
        // swiped away.
        if (messages != null && !messages.isEmpty()) {
            ((BetterRecyclerView) mRecyclerView).hideEmptyView();
        }

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Re-reads every message from the database and swaps the whole list into the existing adapter.
     * The casts require the adapter to be a MessagesRecyclerAdapter and the view to be a
     * BetterRecyclerView, as set up in onStart.
     */
    private void reloadMessages() {
        List<DBMessages> messages = DaoRW.getMessages();
        ((MessagesRecyclerAdapter) adapter).setMessages(messages);
        adapter.notifyDataSetChanged();
        if (messages != null && !messages.isEmpty()) {
            ((BetterRecyclerView) mRecyclerView).hideEmptyView();
        } else {
            ((BetterRecyclerView) mRecyclerView).showEmptyView();
        }
    }

    /**
     * MAIN delivery means the adapter and the empty view are updated on the UI thread even when
     * the event is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        reloadMessages();
    }

    @Override
    public boolean onTabMenuItemSelected(MenuItem item) {
        // Item ids not handled here fall through to the standard options handling, which returns
        // its own result.
        switch (item.getItemId()) {
            case R.id.menu_info:
                EventBus.getDefault().post(
                        new TabFragment.TabSpec(InformationFragment.TAG, new ActivityFragments.FragmentFactory() {
                            @Override
                            public Fragment createFragment() {
                                return InformationFragment.newInstance();
                            }
                        }, false)
                );
                return true;

            case R.id.menu_profile:
                openTabs(0, false);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_messages;
    }

    @Override
    public void refresh() {
    }

    @Override
    public int getTitleRes() {
        // Zero: this tab sets no title of its own.
        return 0;
    }

    @Override
    public void onSelected(int position) {
        String tabKey;
        // The message is captured as final so that the factories created below can read its object
        // id later.
        final DBMessages message = ((MessagesRecyclerAdapter) adapter).getMessage(position);
        ActivityFragments.FragmentFactory fragmentFactory;
        // types 10 and 11 point to a single job offer or course by the message's object id
        switch (message.getMessageType()) {
            // Types 0 to 4 (documents) all open the CV page, which lists them; they carry no object id.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                tabKey = MainTabFragment.TAG;
                fragmentFactory = new ActivityFragments.FragmentFactory
                        () {
                    @Override
                    public Fragment createFragment() {
                        return MainTabFragment.newInstance(0, -1L);
                    }
                };
                break;

            case 11:
                tabKey = CourseDetailsFragment.TAB_KEY;
                fragmentFactory = new ActivityFragments.FragmentFactory
                        () {
                    @Override
                    public Fragment createFragment() {
                        return CourseDetailsFragment.newInstance(message.getObjectId());
                    }
                };
                break;

            case 10:
                tabKey = JobOfferDetailsFragment.TAG;
                fragmentFactory = new ActivityFragments.FragmentFactory
                        () {
                    @Override
                    public Fragment createFragment() {
                        return JobOfferDetailsFragment.newInstance(message.getObjectId());
                    }
                };
                break;

            // The exception is thrown before the status change, so a message of an unknown type is
            // neither marked read nor written back.
            default:
                throw new IllegalStateException("Wrong item view type");
        }

        // The read status is saved locally first, and only then is a sync of the "message"
        // category scheduled and the target screen requested.
        message.setStatus(MessagesResolver.MessageBackendStatus.READ);
        DaoRW.getInstance().writeMessage(message);
        SyncScheduler.syncCategories(this.getActivity(), "message");
        EventBus.getDefault().post(new TabFragment.TabSpec(tabKey, fragmentFactory, true));
    }

    /**
     * Drag flags of 0 turn off reordering, and LEFT is the only swipe direction accepted.
     */
    private class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

        SwipeToDeleteCallback() {
            super(0, ItemTouchHelper.LEFT);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Returning false refuses every move, so drags never reorder the list.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The id is taken from the holder before anything is deleted, which requires every row
            // in this list to be a MessageHolder.
            final long id = ((MessagesRecyclerAdapter.MessageHolder) viewHolder).getId();
            DaoRW.getInstance().deleteEntity(new DaoRW.DeleteQueryBuilder() {
                @Override
                public void deleteEntity(DaoSession session) {
                    session.getDBMessagesDao().deleteByKey(id);
                }
            });

            // The row is removed by its current adapter position first, and then the reload below
            // replaces the list with what the database holds after the delete.
            if (adapter != null)
                ((MessagesRecyclerAdapter) adapter).removeAt(viewHolder.getAdapterPosition());

            reloadMessages();

            // The sync is scheduled only after the local delete and the list update have been
            // done.
            SyncScheduler.syncCategories(getActivity(), "message");
        }
    }
}
