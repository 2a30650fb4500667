/*
 * A header row with four buttons, each passing its fixed index to a listener that can be set or
 * cleared at any time.
 */
package pl.velrolor.seamansbook.adapters.jobs.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import pl.velrolor.seamansbook.adapters.BaseViewHolder;
import pl.itcraft.seamansbook.R;

/**
 * Header row of the jobs list: one button per page of the main tabs, reported as its index (0 CV,
 * 1 courses, 2 sea services, 3 calendar).
 */
public class Menu extends RecyclerView.ViewHolder {

    private static final int[] OPTIONS = {R.id.menu_cv, R.id.menu_courses, R.id.menu_sea_services, R.id.menu_calendar};

    private MenuActionListener listener;

    public Menu(View view) {
        super(view);
        for (int i = 0; i < OPTIONS.length; i++) {
            // A final copy of the loop index, so each click handler reports its own option.
            final int option = i;
            view.findViewById(OPTIONS[i]).setOnClickListener(v -> {
                // Clicks made after clearListener, or before setListener, are ignored.
                if (listener != null) {
                    listener.onMenuItemSelected(option);
                }
            });
        }
    }

    public void setListener(MenuActionListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public interface MenuActionListener {
        void onMenuItemSelected(int option);
    }

    public static class MenuItem extends BaseViewHolder.AdapterItem {

        public MenuItem(int viewType) {
            super(viewType);
        }
    }
}
